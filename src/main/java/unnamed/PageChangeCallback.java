/*
 * Page-change callback for a ViewPager2: each page selection makes a UnitConverterPadFragment
 * owner save its selected unit, while any other owner, including the null one from the no-argument
 * constructor, ignores selections.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;

/**
 * Saves the unit converter pad's page when another category is shown.
 */
public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final Object owner;
    public final int kind;

    public PageChangeCallback() {
        this(null, 0);
    }

    public PageChangeCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        if (this.owner instanceof UnitConverterPadFragment) {
            ((UnitConverterPadFragment) this.owner).saveSelectedUnit();
        }
    }
}
