/*
 * A callback that receives a position value.
 */
package unnamed;

public interface TimeListener extends BaseCallback {
    void onPosition(long position);
}
