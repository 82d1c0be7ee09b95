package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

/**
 * OK on the popup numeric pad: the entered value goes back to the fragment that opened the pad, as
 * a fragment result under the request key, with the value under PopupNumericPadFragment.VALUE_KEY.
 */
public final class NumericValueConfirmListener implements DialogInterface.OnClickListener {
    public final DialogFragment fragment;
    public final EditText editText;
    public final String requestKey;

    public NumericValueConfirmListener(DialogFragment fragment, EditText editText, String requestKey) {
        this.fragment = fragment;
        this.editText = editText;
        this.requestKey = requestKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle result = new Bundle();
        result.putString(PopupNumericPadFragment.VALUE_KEY, this.editText.getText().toString());
        this.fragment.getParentFragmentManager().setFragmentResult(this.requestKey, result);
    }
}
