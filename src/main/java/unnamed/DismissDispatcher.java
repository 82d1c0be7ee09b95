/*
 * Routes a dialog's dismissal by type. Type 0 calls CheckpointWorkflowPresenter.a with the target.
 * Any other value calls com.vungle.ads.internal.presenter.w.a. The target must be of the class
 * matching the type, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;

import com.revenuecat.purchases.ui.revenuecatui.checkpoints.CheckpointWorkflowPresenter;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {

    public final int type;

    public final Object target;

    public DismissDispatcher(Object obj, int i) {

        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:

                CheckpointWorkflowPresenter.a((CheckpointWorkflowPresenter) this.target, dialogInterface);
                return;

            default:

                com.vungle.ads.internal.presenter.w.a((com.vungle.ads.internal.presenter.w) this.target, dialogInterface);
                return;
        }
    }
}
