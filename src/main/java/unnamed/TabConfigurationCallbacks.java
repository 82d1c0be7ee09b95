/*
 * Configures each tab the mediator creates from the category at the same position in the
 * fragment's pager adapter, so tab order follows the adapter's category list.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * The unit converter pad's tabs: each shows its category's icon and name.
 */
public final class TabConfigurationCallbacks implements TabLayoutMediator.TabConfigurationStrategy {
    public final UnitConverterPadFragment fragment;
    public final int kind;

    public TabConfigurationCallbacks(UnitConverterPadFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // The position must be within the adapter's category list, or get throws.
        UnitCategory category = this.fragment.pagerAdapter.categories.get(position);
        tab.setIcon(category.iconRes);
        // The name goes only into the content description, not the tab text, so the tab shows just
        // its icon.
        tab.setContentDescription(category.nameRes);
    }
}
