/*
 * Handles a bridge command by checking the argument map for the keys start, stop and cancel, and
 * acts on the holder returned by jsBridge.b(). The values under those keys are never read. Each
 * branch that acts ends by calling d() on that holder.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AdSessionCommandHandler implements CommandHandler {

    @Override
    public final boolean isAsync() {
        return true;
    }

    @Override
    public final int getPriority() {
        return 8;
    }

    @Override
    public final Object handle(ads_mobile_sdk.s41 jsBridge, Map map, Continuation continuation) {
        Set<String> keys = map.keySet();
        // The keys are tested in the order start, stop, cancel, and the first match returns, so a
        // map holding both start and stop only increments m.
        if (keys.contains("start")) {
            ads_mobile_sdk.h51 holder = jsBridge.b();
            holder.m.incrementAndGet();
            holder.d();
            return Unit.INSTANCE;
        }
        if (keys.contains("stop")) {
            ads_mobile_sdk.h51 holder = jsBridge.b();
            holder.m.decrementAndGet();
            holder.d();
            return Unit.INSTANCE;
        }
        if (keys.contains("cancel")) {
            ads_mobile_sdk.h51 holder = jsBridge.b();
            holder.l.set(true);
            AsyncLauncher.launch(
                    holder.c,
                    null,
                    null,
                    new ads_mobile_sdk.a51(
                            holder,
                            null,
                            2
                    ),
                    3
            );
            holder.d();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
