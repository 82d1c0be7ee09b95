/*
 * One click handler holds a kind and three untyped references, and each branch casts those
 * references to the types it needs. Kind 3 pastes the first clipboard item into an EditText and
 * then vibrates if touch vibration is enabled. Any other kind returns without doing anything.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Click listener whose kind picks the action. Kind 3: the paste key of the popup numeric pad
 * (owner the pad, first its EditText, second its HapticsHelper) inserts the clipboard text.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public ClickActionListener(int kind, Object owner, Object first, Object second) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 3: {
                // first must be an EditText, or the click throws ClassCastException.
                EditText editText = (EditText) this.first;
                // If the clipboard service is missing or the clip is empty, the insert is skipped
                // but the vibration check still runs.
                ClipboardManager clipboard = (ClipboardManager) editText.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    // coerceToText turns non-text clips, such as URIs or intents, into text, so
                    // any item can be pasted.
                    CharSequence text = clip.getItemAt(0).coerceToText(editText.getContext());
                    KeypadInput.insert(editText, new StringBuilder(), text.toString());
                }
                if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                    ((HapticsHelper) this.second).vibrate();
                }
                return;
            }
            default:
                return;
        }
    }
}
