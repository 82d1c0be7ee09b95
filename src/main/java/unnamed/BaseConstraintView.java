package unnamed;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintView extends ConstraintLayout implements ViewContract {
    protected BaseConstraintView(Context context) {
        // Passes null for the attribute set of the ConstraintLayout constructor.
        super(context, null);
    }

    public static final int defaultViewType = 0;
}
