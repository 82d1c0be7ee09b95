/*
 * Connects UnitConverterPadFragment's tab layout and view pager to the inflated layout and clears
 * them on unbind. A lookup for a missing view throws in the constructor. A second unbind only logs
 * a warning, because the target reference is cleared first.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.Logger3;

public class UnitConverterPadFragment_ViewBinding implements Unbinder {
  public UnitConverterPadFragment target;

  public UnitConverterPadFragment_ViewBinding(UnitConverterPadFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_unit_converters, "field 'tabLayout'", TabLayout.class);
    // This is the same required lookup and cast as findRequiredViewAsType on the previous line,
    // written as two steps.
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public final void unbind() {
    UnitConverterPadFragment target = this.target;
    if (target == null) {
      Logger3.warn("Bindings already cleared.");
      return;
    }

    this.target = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
