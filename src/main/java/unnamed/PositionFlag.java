/*
 * Immutable pair of a position and a flag; the constructor's index argument is not kept.
 */
package unnamed;

public final class PositionFlag {
    public final int position;
    public final boolean flag;

    public PositionFlag(int index, int position, boolean flag) {
        this.position = position;
        this.flag = flag;
    }
}
