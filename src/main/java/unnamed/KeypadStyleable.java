package unnamed;

import com.aldelio.notecal.R;

/**
 * The styleable attribute sets of the keypad views, read by index.
 */
public final class KeypadStyleable {
    /** PadButton: main, sub1 and sub2 action ids. */
    public static final int[] attributes = R.styleable.PadButton;
    /** SwipeableKeypadView: column and row counts. */
    public static final int[] ATTRS = R.styleable.SwipeableKeypadView;
    /** CircleIndicator2: animators, drawables and dot size. */
    public static final int[] circleIndicator = R.styleable.CircleIndicator2;

    private KeypadStyleable() {
    }
}
