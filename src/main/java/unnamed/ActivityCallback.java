/*
 * Marks the wrapped FragmentActivity's fragment state as not saved when it receives a
 * configuration change or a new intent; kind decides which of the two argument types accept
 * expects.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

public final class ActivityCallback implements ValueConsumer {
    public final int kind;
    public final FragmentActivity activity;

    public ActivityCallback(FragmentActivity ctx, int kind) {
        this.kind = kind;
        this.activity = ctx;
    }

    @Override
    public final void accept(Object function) {
        // Kind 0 expects a Configuration and every other kind an Intent, so passing the wrong type
        // throws ClassCastException; both branches end in the same noteStateNotSaved call.
        switch (this.kind) {
            case 0: {
                FragmentActivity ctx = this.activity;
                Configuration cfg = (Configuration) function;
                ctx.mFragments.noteStateNotSaved();
                break;
            }
            default: {
                FragmentActivity activity = this.activity;
                Intent intent = (Intent) function;
                activity.mFragments.noteStateNotSaved();
                break;
            }
        }
    }
}
