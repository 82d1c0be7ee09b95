/*
 * A raw Callable that declares no methods of its own.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface CallableTask extends Callable {

}
