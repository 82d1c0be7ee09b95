package com.aldelio.notecal.ui.fragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the chosen unit category: each tab change is saved with its page.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final UnitConverterPadFragment fragment;

    public TabSelectedListener(UnitConverterPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.fragment.saveSelectedUnit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
