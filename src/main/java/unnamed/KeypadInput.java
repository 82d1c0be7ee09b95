package unnamed;

import android.text.Editable;
import android.widget.EditText;

/**
 * Typing on the popup pads: the text replaces the selection and the caret goes after it.
 */
public final class KeypadInput {
    private KeypadInput() {
    }

    public static void insert(EditText editText, StringBuilder builder, String text) {
        Editable editable = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        builder.append(text);
        editable.replace(start, end, builder);
        editText.setSelection(start + builder.length());
    }
}
