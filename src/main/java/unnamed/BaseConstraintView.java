package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintView extends ConstraintLayout implements ViewContract {
    protected BaseConstraintView() {
        // Passes null for both arguments of the ConstraintLayout constructor.
        super(null, null);
    }

    public static final int defaultViewType = 0;
}
