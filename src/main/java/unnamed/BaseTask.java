package unnamed;

import android.view.View;

/**
 * A click listener whose work is run(): the floating calculator's buttons each hand one to
 * setOnClickListener.
 */
public abstract class BaseTask implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        run();
    }

    public abstract void run();
}
