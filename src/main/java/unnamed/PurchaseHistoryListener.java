/*
 * Runs a purchase-history query. startQuery passes a BillingRunnable, built from this listener and
 * 5, to the function stored as onFailure. onResult turns a null list into an empty list before
 * handing it to onHistoryReceived, so receivers never see null. The superclass also receives the
 * client, the error callback and the success callback.
 */
package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PurchaseHistoryListener extends PurchaseCallbackBase {

    public final Function1 onErrorCallback;
    public final BillingClient client;
    public final Function1 onFailure;
    public final Function1 onHistoryReceived;

    public PurchaseHistoryListener(BillingClient client, Function1 onHistoryReceived, Function1 onErrorCallback,
            Function1 onFailure, Function2 onSuccess) {
        super(client, onErrorCallback, onSuccess);

        this.client = client;
        this.onHistoryReceived = onHistoryReceived;
        this.onErrorCallback = onErrorCallback;
        this.onFailure = onFailure;
    }

    @Override
    public final void startQuery() {
        BillingRunnable runnable = new BillingRunnable(this, 5);
        this.onFailure.invoke(runnable);
    }

    @Override
    public final String getErrorMessage() {
        return "Error receiving purchase history";
    }

    @Override
    public final void onResult(Object obj) {
        List list = (List) obj;
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        this.onHistoryReceived.invoke(list);
    }
}
