package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * A text field that works as a spinner: it is not typed into, a touch opens the list of its
 * adapter's items, and choosing one puts the item's text in the field (listeners added with
 * addTextChangedListener see the choice). selectedPosition is the chosen row, -1 for none.
 */
public class DropDownSpinner extends AppCompatAutoCompleteTextView implements AdapterView.OnItemClickListener {
    public int selectedPosition = -1;

    public DropDownSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // defStyleAttr is not passed on: the callers' 0 would drop the default autoCompleteTextView style.
    public DropDownSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        setKeyListener(null);
        setThreshold(Integer.MAX_VALUE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            requestFocus();
            showDropDown();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
    }
}
