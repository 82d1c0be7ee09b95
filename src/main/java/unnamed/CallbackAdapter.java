/*
 * Forwards each view-state event it receives to the single Kotlin function given at construction,
 * so a lambda can serve as a ViewStateCallback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackAdapter extends BaseFragment implements ViewStateCallback {
    public final Function1 callback;

    public CallbackAdapter(Function1 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onEvent(PropertyStore event) {
        callback.invoke(event);
    }
}
