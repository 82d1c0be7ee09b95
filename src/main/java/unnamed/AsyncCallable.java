/*
 * Single-method interface whose call starts work and returns a listenable future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public interface AsyncCallable {
   ListenableFuture call() throws ExecutionException;
}
