package unnamed;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/**
 * A drop-down field that offers only its adapter's values (the number of arguments of a
 * function); a tap opens the list and the chosen value becomes the text.
 */
public class ArgumentCountSpinner extends MaterialAutoCompleteTextView {

    public ArgumentCountSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setInputType(InputType.TYPE_NULL);
        this.setOnClickListener(v -> this.showDropDown());
    }
}
