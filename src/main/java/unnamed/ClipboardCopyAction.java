/*
 * Span action on a calculation line: a tap reports the line's number and result to the listener,
 * and a long press copies the stored text to the clipboard.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.aldelio.notecal.R;

public final class ClipboardCopyAction extends NoUnderlineSpan {
    public final CalculationLine owner;
    public final String text;

    public ClipboardCopyAction(CalculationLine owner, String str) {
        this.owner = owner;
        this.text = str;
    }

    @Override
    public final void onLongClick() {
        Context context = (Context) this.owner.owner.contextRef.get();
        // Nothing is copied when the context reference yields null.
        if (context != null) {
            // The clip is labeled text_data and carries a plain text MIME type.
            ClipData clip = new ClipData(new ClipDescription("text_data", new String[]{"text/plain"}), new ClipData.Item(this.text));
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clip);
            // Android 13+ shows its own clipboard confirmation
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                ToastUtils.showToastWithDuration(context, Toast.LENGTH_SHORT, ResourceStrings.getFormatted(R.string.toast_copy_to_clipboard, this.text));
            }
        }
    }

    @Override
    public final void onClick(View view) {
        CalculationLine owner = this.owner;
        ResultListener2 listener = owner.owner.resultListenerRef.get();
        // Clicks are dropped when no listener is reachable; the line number comes from
        // updateLineNumber at click time.
        if (listener != null) {
            listener.onResult(owner.updateLineNumber(), owner.result);
        }
    }
}
