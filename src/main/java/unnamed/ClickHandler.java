package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.aldelio.notecal.R;

// Shared click listener; actionId selects what a click does with owner and payload. In the build:
// copying a results-dialog value (8); the other actions, the settings' key sound preview (9) and
// validated text dialog among them, stand unchanged in ClickHandlerOther, out of the build.
public final class ClickHandler implements View.OnClickListener {
    /**
     * actionId picks the onClick branch. owner and payload are cast to whatever types that branch
     * expects.
     */
    public final int actionId;
    public final Object owner;
    public final Object payload;

    /**
     * A mismatch between id and the owner or data types surfaces only at click time, as a
     * ClassCastException.
     */
    public ClickHandler(int id, Object owner, Object data) {
        this.actionId = id;
        this.owner = owner;
        this.payload = data;
    }

    @Override
    public final void onClick(View v) {
        int index;
        switch (actionId) {
            // A value of the results dialog is copied.
            case 8: {
                ClipData.Item item = new ClipData.Item((String)payload);
                String[] types = new String[]{"text/plain"};
                ClipData clipData = new ClipData("text_data", types, item);
                ResultsDialogFragment fragment = (ResultsDialogFragment)owner;
                Activity activity = fragment.getActivity();
                ClipboardManager manager = (ClipboardManager) activity.getSystemService("clipboard");
                manager.setPrimaryClip(clipData);
                Context context = fragment.getActivity();
                // From API 33 the system shows its own clipboard confirmation, so the toast is
                // shown only below that.
                if (Build.VERSION.SDK_INT < 33) {
                    String message = ResourceStrings.format(R.string.toast_copy_to_clipboard, (String)payload);
                    ToastUtils.show(context, Toast.LENGTH_SHORT, message);
                }
                break;
            }
            default:
                // The key sound preview (9) and the validated text dialog (any other id) stand
                // unchanged in ClickHandlerOther until the settings screens join the build.
                break;
        }
    }

}
