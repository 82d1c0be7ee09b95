/*
 * Configuration exposing an enabled flag, a scale and a timeout, plus a continuation-based value
 * wait.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface TimedConfig {
    Boolean getEnabled();

    Double getScale();

    Duration getTimeout();

    Object awaitValue(Continuation continuation);
}
