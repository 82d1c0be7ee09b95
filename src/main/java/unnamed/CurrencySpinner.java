package unnamed;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The currency picker of the currency converter pad: a drop-down list that is not typed into; a
 * tap opens it and a choice becomes its text.
 */
public final class CurrencySpinner extends AppCompatAutoCompleteTextView {

    public CurrencySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_NULL);
        setFocusable(false);
        setThreshold(1000);
        setOnClickListener(v -> showDropDown());
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }
}
