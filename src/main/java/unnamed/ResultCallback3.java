/*
 * Callback with a failure path that receives the Throwable and a success path that receives the
 * result.
 */
package unnamed;

public interface ResultCallback3 {
    void onFailure(Throwable th);

    void onSuccess(Object obj);
}
