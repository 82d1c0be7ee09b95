/*
 * Adapts a single result callback to one of four behaviours chosen by kind; target and argument
 * are cast to the types that kind expects. Kind 0 forwards a fetch result. Kind 1 fans one result
 * out to the listeners queued under a string key. Kind 2 answers with empty product detail lists.
 * Any other kind triggers a refresh.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultCallback2 implements ResultListener {
    public final int kind;
    public final Object target;

    public ResultCallback2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                FetchResult result = (FetchResult) obj;
                // A null result is replaced by a FetchResult built with -3, so the callback never
                // receives null.
                if (result == null) {
                    result = new FetchResult(-3);
                }
                ((AdCallback) this.target).onResult(result);
                return;
            case 1:
                FetchResult result2 = (FetchResult) obj;
                ArrayList arrayList;
                synchronized (PendingRequests.LOCK) {
                    arrayList = (ArrayList) PendingRequests.callbacks.get((String) this.target);
                    // The key's list is removed under the lock, so only the first result for a key
                    // reaches its listeners. Later results find no list and return.
                    if (arrayList == null) {
                        return;
                    }
                    PendingRequests.callbacks.remove((String) this.target);
                }
                // Listeners are notified outside the lock
                for (int i = 0; i < arrayList.size(); i++) {
                    ((ResultListener) arrayList.get(i)).accept(result2);
                }
                return;
            case 2:
                FlowView flowView = (FlowView) obj;
                ProductDetailsLists details = new ProductDetailsLists(new ArrayList<>(), new ArrayList<>());
                ((SurfaceBinding) this.target).onProductDetailsResponse(flowView, details);
                return;
            default:
                ((MultiCallback) this.target).refreshAll((FlowView) obj);
                return;
        }
    }
}
