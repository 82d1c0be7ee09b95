package unnamed;

import android.app.Dialog;
import android.view.View;

import dialog.OnPopupPadListener;

/**
 * The buttons of the popup function-argument pad. Kind 0 (OK) hands the entered argument to the
 * activity: before the last parameter it adds the argument separator and moves the title's
 * highlight on, at the last one it also steps the caret over the closing parenthesis and closes
 * the pad. Kind 1 (Close) and 2 (Cancel) close the pad without inserting.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final DialogShowListener listener;
    public final int kind;

    public DialogButtonClickListener(DialogShowListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DialogShowListener listener = this.listener;
        if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
            listener.dialogState.vibrate();
        }
        Dialog dialog = listener.owner.getDialog();
        if (this.kind != 0) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        String value = listener.inputField.getText().toString();
        listener.items.add(value);
        OnPopupPadListener host = (OnPopupPadListener) listener.owner.getActivity();
        if (listener.items.size() < listener.requestCode) {
            host.onPopupPadInput(value + listener.callbackHolder.argumentSeparator.symbol(), false);
            listener.inputField.setText("");
            listener.titleView.setText(PopupFunctionArgumentPadFragment.buildTitleWithHighlight(
                    listener.owner.getActivity(), listener.popupRequest, listener.items.size() + 1, listener.callbackHolder));
            return;
        }
        host.onPopupPadInput(value, listener.popupRequest.isFunction());
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
