/*
 * Dialog click handler that passes a Boolean, fixed at construction, to a callback and then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {


    public final int which;
    public final TaskCallback callback;

    public ConfirmClickListener(
            TaskCallback callback,
            int which) {
        this.which = which;
        this.callback = callback;
    }

    @Override
	public void onClick(final DialogInterface dialogInterface, final int ignored) {

        // The button index from the dialog is ignored: a stored which of 0 reports FALSE and any
        // other value reports TRUE.
        switch (which) {
            case 0: {
                callback.onResult(Boolean.FALSE);
                break;
            }
            default: {
                callback.onResult(Boolean.TRUE);
                break;
            }
        }
        dialogInterface.dismiss();
    }
}
