package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout parameters of a SwipeableKeypadView child; only the margins are used.
 */
public class KeypadLayoutParams extends ViewGroup.MarginLayoutParams {

    public KeypadLayoutParams(int width, int height) {
        super(width, height);
    }

    public KeypadLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
