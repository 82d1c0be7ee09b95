/*
 * Selects the unit converter pad's tab for a category. While the strip has no width yet, it posts
 * a copy of itself with one fewer attempt. A run with attempts 3 therefore reposts at most twice,
 * and the last attempt selects whatever the width is. It stops quietly when the strip is gone or
 * the category isn't in the pager's list.
 */
package unnamed;

import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Scrolls the unit converter pad's tab strip to a category once the strip is laid out, trying again
 * on the next frame up to attempts times.
 */
public final class ScrollToCategoryRunnable implements Runnable {
    public final UnitConverterPadFragment fragment;
    public final UnitCategory category;
    public final int attempts;
    public final int kind;
    public final boolean smooth;

    public ScrollToCategoryRunnable(UnitConverterPadFragment fragment, UnitCategory category, int attempts, int kind, boolean smooth) {
        this.fragment = fragment;
        this.category = category;
        this.attempts = attempts;
        this.kind = kind;
        this.smooth = smooth;
    }

    @Override
    public void run() {
        TabLayout tabLayout = this.fragment.tabLayout;
        if (tabLayout == null) {
            return;
        }
        int index = this.fragment.pagerAdapter.categories.indexOf(this.category);
        if (index < 0) {
            return;
        }
        // With attempts at 1 or less, it goes on to select even while the width is still 0.
        if (tabLayout.getWidth() == 0 && this.attempts > 1) {
            tabLayout.post(new ScrollToCategoryRunnable(this.fragment, this.category, this.attempts - 1, this.kind, this.smooth));
            return;
        }
        // getTabAt gives null for an index past the tab count, and then nothing is selected.
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }
}
