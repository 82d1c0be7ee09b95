/*
 * Routes the outcome of one HTTP call to callbacks parked in the owner's pendingCallbacks map
 * under the keys list. With kind 0 the owner is a PendingRequest and createResult builds a GET;
 * any other kind expects a ServiceContainer and builds a POST. For the non-zero kind, a successful
 * response must carry an access token whose decoded payload holds a user ID. Both are saved to the
 * session store before callbacks run, and any other outcome goes through onFailure. Each batch is
 * removed from the map while the owner is locked, so only the first dispatcher to remove a key
 * delivers its callbacks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class CallbackDispatcher extends LambdaBase {
    /**
     * Selects the branch in every method: 0 expects a PendingRequest owner and any other value a
     * ServiceContainer; a mismatch fails with ClassCastException.
     */
    public final int kind;
    public final Object owner;
    /**
     * Passed to the request builder; the non-zero branch casts it to LinkedHashMap.
     */
    public final Map extras;
    /**
     * Key into the owner's pendingCallbacks map. The kind-0 branch casts it to ArrayList, and
     * removal finds an entry only if an equal list was used when the callbacks were registered.
     */
    public final List keys;

    public CallbackDispatcher(Object owner, Map extras, List keys, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.extras = extras;
        this.keys = keys;
    }

    @Override
    public final HttpResponse createResult() {
        switch (this.kind) {
            case 0:
                // GET to the configured base URL, carrying the owner's header values and
                // interceptors alongside the extras.
                return Environment.build$default(
                    ((PendingRequest) this.owner).request,
                    AppConfig.baseUrl,
                    HttpMethod.GET,
                    this.extras,
                    null,
                    (Map) ((PendingRequest) this.owner).headers.values,
                    ((PendingRequest) this.owner).config.interceptors,
                    null, 928);
            default:
                ServiceContainer container = (ServiceContainer) this.owner;
                // POST to the container's API URL; the container's colorMap goes in the slot the
                // GET branch fills with header values.
                return Environment.build$default(
                    (Environment) container.request,
                    ((AppConfig) container.appConfig).apiUrl,
                    HttpMethod.POST,
                    (LinkedHashMap) this.extras,
                    null,
                    (Map) ((ColorsObject) container.colorsObject).colorMap,
                    null, null, 992);
        }
    }

    @Override
    public final void onResponse(HttpResponse response) {
        switch (this.kind) {
            case 0: {
                // Fails fast with NullPointerException on a null response.
                response.getClass();
                PendingRequest owner = (PendingRequest) this.owner;
                ArrayList keyList = (ArrayList) this.keys;
                List list;
                // The inner block re-enters the same monitor. Removal happens while the owner is
                // locked, so a concurrent onResponse or onFailure for the same key finds nothing.
                synchronized (owner) {
                    Map pendingMap;
                    synchronized (owner) {
                        pendingMap = owner.pendingCallbacks;
                    }
                    list = (List) pendingMap.remove(keyList);
                }
                // Null means the key was already drained or never registered, and no callback
                // runs.
                if (list != null) {
                    for (Pair pair : (List<Pair>) list) {
                        Function1 function1 = (Function1) pair.getFirst();
                        Function2 function2 = (Function2) pair.getSecond();
                        if (AppUtils2.isSuccessful(response)) {
                            function1.invoke(response.body());
                        } else {
                            Product purchasesError = ByteUtils.parseError(response);
                            // The flag is true for any 5xx status or a NetworkError code; for
                            // example, 503 gives true and 404 with another code gives false.
                            function2.invoke(
                                purchasesError,
                                response.statusCode >= 500
                                || purchasesError.code == PurchaseErrorCode.NetworkError);
                        }
                    }
                }
                return;
            }
            default: {
                ServiceContainer owner2 = (ServiceContainer) this.owner;
                response.getClass();
                Object result;
                if (!AppUtils2.isSuccessful(response)) {
                    result = new AuthError(ByteUtils.parseError(response));
                } else {
                    JSONObject body = response.body();
                    body.getClass();
                    // An empty access_token counts as missing and leaves tokens null, which leads
                    // to the "Token response missing access token" error.
                    String optString = FragmentDialogs.optString("access_token", body);
                    Tokens tokens = null;
                    if (optString != null) {
                        if (optString.length() <= 0) {
                            optString = null;
                        }
                        if (optString != null) {
                            tokens = new Tokens(
                                optString,
                                FragmentDialogs.optString("refresh_token", body),
                                FragmentDialogs.optString("id_token", body));
                        }
                    }
                    String str = null;
                    if (tokens != null) {
                        // The user ID comes from the rc.app_user_id claim in the access token's
                        // payload. A token that fails to decode or lacks the claim yields the "JWT
                        // missing RC user ID" error.
                        DecodedJwt decodeJwtPayload = TextUtils2.decodeJwtPayload(tokens.accessToken);
                        if (decodeJwtPayload != null) {
                            str = FragmentDialogs.optString("rc.app_user_id", (JSONObject) decodeJwtPayload.payload);
                        }
                    }
                    if (tokens == null) {
                        result = new AuthError(new Product(
                            PurchaseErrorCode.UnexpectedBackendResponseError,
                            "Token response missing access token"));
                    } else if (str == null) {
                        result = new AuthError(new Product(
                            PurchaseErrorCode.UnexpectedBackendResponseError,
                            "JWT missing RC user ID"));
                    } else {
                        result = new AuthSuccess(tokens, str);
                    }
                }
                // The session is saved before any waiting callback is handed the user ID, so
                // callbacks run with it already stored.
                if (result instanceof AuthSuccess) {
                    AuthSuccess authSuccess = (AuthSuccess) result;
                    String str2 = authSuccess.userId;
                    Tokens tokens2 = authSuccess.tokens;
                    ((SessionStore) owner2.sessionStore).saveSession(
                        str2, tokens2.accessToken, tokens2.refreshToken, tokens2.idToken);
                    Map pendingMap2 = (LinkedHashMap) owner2.pendingCallbacks;
                    List keyList = this.keys;
                    List list2;
                    synchronized (owner2) {
                        List list3 = (List) pendingMap2.remove(keyList);
                        if (list3 == null) {
                            // A missing entry becomes an empty list, so the loop below does
                            // nothing.
                            list3 = EmptyList.INSTANCE;
                        }
                        list2 = list3;
                    }
                    for (PendingCallback pendingCallback : (List<PendingCallback>) list2) {
                        pendingCallback.onSuccess.invoke(str2);
                    }
                    return;
                }
                if (result instanceof AuthError) {
                    // Reuses onFailure, so parse errors and HTTP errors drain the same key's
                    // callbacks in the same way.
                    onFailure(((AuthError) result).error);
                }
                return;
            }
        }
    }

    @Override
    public final void onFailure(Product purchasesError) {
        switch (this.kind) {
            case 0: {
                PendingRequest owner = (PendingRequest) this.owner;
                ArrayList keyList = (ArrayList) this.keys;
                List list;
                synchronized (owner) {
                    Map pendingMap;
                    synchronized (owner) {
                        pendingMap = owner.pendingCallbacks;
                    }
                    list = (List) pendingMap.remove(keyList);
                }
                if (list != null) {
                    // Here the flag reflects only a NetworkError code, because there is no status
                    // code to check.
                    for (Pair pair : (List<Pair>) list) {
                        ((Function2) pair.getSecond()).invoke(
                            purchasesError, purchasesError.code == PurchaseErrorCode.NetworkError);
                    }
                }
                return;
            }
            default: {
                ServiceContainer owner2 = (ServiceContainer) this.owner;
                Map pendingMap2 = (LinkedHashMap) owner2.pendingCallbacks;
                List keyList = this.keys;
                List list2;
                synchronized (owner2) {
                    // Same drain-under-lock as in onResponse; each waiting callback receives the
                    // error.
                    List list3 = (List) pendingMap2.remove(keyList);
                    if (list3 == null) {
                        list3 = EmptyList.INSTANCE;
                    }
                    list2 = list3;
                }
                for (PendingCallback pendingCallback : (List<PendingCallback>) list2) {
                    pendingCallback.onFailure.invoke(purchasesError);
                }
                return;
            }
        }
    }
}
