/*
 * Passes an InsetsWrapper together with either a platform WindowInsets or another
 * ComposedWindowInsets straight to WindowInsetsImpl30, and adds no behaviour of its own.
 */
package unnamed;

import android.view.WindowInsets;

public class ComposedWindowInsets extends WindowInsetsImpl30 {

    public ComposedWindowInsets(InsetsWrapper insetsWrapper, WindowInsets windowInsets) {
        super(insetsWrapper, windowInsets);
    }

    public ComposedWindowInsets(InsetsWrapper insetsWrapper, ComposedWindowInsets composedWindowInsets) {
        super(insetsWrapper, composedWindowInsets);
    }
}
