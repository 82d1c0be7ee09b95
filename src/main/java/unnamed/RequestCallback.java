/*
 * Fetches the remote configuration with a GET and hands the outcome to every caller waiting on the
 * same key in the repository's pending-callback map. Each waiting entry is a pair whose first
 * function receives a ConfigResult and whose second receives an error Product. Both completion
 * paths first remove the key's list under the repository lock, so a list is delivered at most
 * once, and the callbacks then run outside the lock. A successful response is parsed and tagged
 * with where it was served from; a JSON failure, an unsuccessful response or a transport error
 * goes to the failure functions.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestCallback extends NetworkTask {
    public final ConfigRepository repository;
    public final String key;

    public RequestCallback(ConfigRepository repository, String key) {
        super(1);
        this.repository = repository;
        this.key = key;
    }

    @Override
    public final HttpExchange createRequest() {
        ConfigRepository repository = this.repository;
        // The request uses the repository's configured URL, shared header values and request tag;
        // the other arguments are null or the fixed 928 as written.
        return RequestFactory.create(repository.requestFactory, repository.config.configUrl, HttpMethod.GET, null, null, (Map)repository.headerStore.values, repository.config.requestTag, null, 928);
    }

    @Override
    public final void onResponse(HttpExchange exchange) {
        exchange.getClass();
        ConfigRepository repository = this.repository;
        String key = this.key;
        List callbacks;
        // The inner synchronized on the same repository re-enters the monitor already held, so
        // reading the map and removing the key happen as one step.
        synchronized(repository) {
            Map pending;
            synchronized(repository) {
                pending = repository.pendingCallbacks;
            }
            callbacks = (List)pending.remove(key);
        }
        // A null list means the key had no pending entry, for example because an earlier
        // completion already removed it.
        if(callbacks != null) {
            for(Pair pair: (List<Pair>)callbacks) {
                Function1 onSuccess = (Function1)pair.getFirst();
                Function1 onFailure = (Function1)pair.getSecond();
                // Success is checked and the JSON parsed again for each pair, so every success
                // function gets its own ConfigResult.
                if(ResponseChecks.isSuccessful(exchange)) {
                    try {
                        JSONObject json = exchange.responseJson();
                        json.getClass();
                        ShedderMode mode;
                        ConfigResult parsed = HexUtils.parseConfig(json, false);
                        // Fallback takes precedence: a response flagged both as fallback and as
                        // load-shedder is reported as FALLBACK; otherwise the mode is LOAD_SHEDDER
                        // or MAIN.
                        if(!exchange.fromFallback) {
                            mode = exchange.fromLoadShedder ? ShedderMode.LOAD_SHEDDER : ShedderMode.MAIN;
                        }
                        else {
                            mode = ShedderMode.FALLBACK;
                        }
                        // Values and the completeness flag are copied from the parse; only the
                        // mode is replaced.
                        ConfigResult result = new ConfigResult(parsed.values, mode, parsed.complete);
                        onSuccess.invoke(result);
                    }
                    catch(JSONException jsonException) {
                        Product error = ErrorFactory.fromException(jsonException);
                        RequestLogger.logError(error);
                        onFailure.invoke(error);
                    }
                }
                else {
                    Product error = ErrorFactory.fromResponse(exchange);
                    RequestLogger.logError(error);
                    onFailure.invoke(error);
                }
            }
        }
    }

    @Override
    public final void onError(Product error) {
        ConfigRepository repository = this.repository;
        String key = this.key;
        List callbacks;
        synchronized(repository) {
            Map pending;
            synchronized(repository) {
                pending = repository.pendingCallbacks;
            }
            callbacks = (List)pending.remove(key);
        }
        if(callbacks != null) {
            for(Pair pair: (List<Pair>)callbacks) {
                Function1 onFailure = (Function1)pair.getSecond();
                onFailure.invoke(error);
            }
        }
    }
}
