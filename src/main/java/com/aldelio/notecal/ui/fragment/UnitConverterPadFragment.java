/*
 * Shows unit converters as pages of a ViewPager2 with a TabLayout above it, and takes its colors
 * and background settings from the appearanceSettings argument. saveSelectedUnit stores the
 * current page's category, entered value and unit in the "unit_converter_pad" SharedPreferences.
 * onResume reads the category back and reopens that page. Values from a numeric pad arrive as a
 * child fragment result, are passed to writeToBundle, written into the current row and saved
 * again.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import unnamed.BackgroundImageSupport;
import unnamed.BundleWriter;
import unnamed.CompatUtils;
import unnamed.LayoutOnceListener;
import unnamed.MenuTinter;
import unnamed.PageChangeCallback;
import unnamed.PopupNumericPadFragment;
import unnamed.ScrollToCategoryRunnable;
import unnamed.TabConfigurationCallbacks;
import unnamed.UnitCategory;
import unnamed.UnitConverterRow;

public class UnitConverterPadFragment extends Fragment implements BundleWriter, BackgroundImageSupport {

  /**
   * This is the argument key under which the caller passes the AppearanceSettings parcelable that
   * onCreateView reads.
   */
  public static final String appearanceSettingsKey = UnitConverterPadFragment.class.getName() + ".appearanceSettings";

  public AppearanceSettings appearanceSettings;

  public UnitPagerAdapter pagerAdapter;

  public Unbinder binding;

  @BindView(R.id.tab_unit_converters)
  public TabLayout tabLayout;

  @BindView(R.id.view_pager)
  public ViewPager2 viewPager;

  /**
   * Starts out true, is reread from the arguments in onCreateView and is turned off by
   * disableBackgroundImage.
   */
  public boolean supportsBackgroundImage = true;

  /**
   * Width and height are 0 before layout, so the opacity is applied through a listener that runs
   * once the view has a size.
   */
  public final void applyBackgroundOpacity(final View view) {
    if (view == null) {
      return;
    }

    if (view.getWidth() > 0 && view.getHeight() > 0) {
      MenuTinter.applyOpacity(view, appearanceSettings.backgroundOpacity, false);
      return;
    }

    // not laid out yet: apply once the size is known
    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
    viewTreeObserver.addOnGlobalLayoutListener(new LayoutOnceListener(view, 2, this));
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle onSaveInstanceState) {

    // No arguments, or no flag in them, means a background image is supported.
    this.supportsBackgroundImage = getArguments() == null || getArguments().getBoolean("support_background_image", true);
    View v = inflater.inflate(R.layout.fragment_unit_converter_keypad, container, false);
    binding = ButterKnife.bind(this, v);

    // The settings must be present in the arguments, since the next line and the background check
    // below dereference them.
    this.appearanceSettings = getArguments().getParcelable(appearanceSettingsKey);
    int tabSelectedBg = appearanceSettings.secondaryButtonBackgroundColor;

    pagerAdapter = new UnitPagerAdapter(this, getActivity());
    viewPager.setAdapter(pagerAdapter);

    tabLayout.setBackgroundColor(tabSelectedBg);

    TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabConfigurationCallbacks(this, 29));
    mediator.attach();

    tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

    // Swiping is turned off, so the page changes only through the tabs or through code.
    viewPager.setUserInputEnabled(false);
    viewPager.registerOnPageChangeCallback(new PageChangeCallback(this, 3));

    // Opacity is applied only when a background image path is set and support has not been turned
    // off.
    if (!TextUtils.isEmpty(appearanceSettings.backgroundImagePath) && supportsBackgroundImage) {
      applyBackgroundOpacity(v);
    }

    return v;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    if (binding != null) {
      binding.unbind();
    }
  }

  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The result listener is tied to the view lifecycle, so it is removed with the view. The
    // request key is passed on as the type.
    this.getChildFragmentManager().setFragmentResultListener("REQUEST_CODE_INPUT_VALUE", getViewLifecycleOwner(), (requestKey, result) -> writeToBundle(result, requestKey));
  }

  /**
   * A delay of 0 does nothing. Otherwise the scroll is posted, so it runs after the pager's
   * pending work.
   */
  public final void scrollToCategory(final UnitCategory category, final int delay) {

    if (delay == 0) {
      return;
    }

    viewPager.post(new ScrollToCategoryRunnable(this, category, delay, 6, false));
  }

  /**
   * The value and unit keys end with the category name, so each category keeps its own entry, for
   * example "selected_unit_" + name. commit writes synchronously, and any exception is recorded as
   * non-fatal.
   */
  public final void saveSelectedUnit() {

    try {
      Context context = this.getActivity();
      if (context != null) {
        UnitConverterRow holder = this.pagerAdapter.getCurrentHolder();

        if (holder != null) {
          SharedPreferences pref = context.getSharedPreferences("unit_converter_pad", Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = pref.edit();
          editor.putString("selected_unit_category", holder.category.name());
          editor.putString("entered_unit_value_" + holder.category.name(), holder.inputView.getText().toString());
          editor.putString("selected_unit_" + holder.category.name(), holder.unitView.getText().toString());
          editor.commit();
        }
      }
    } catch (final Exception e) {
      CompatUtils.recordNonFatal(e);
    }
  }

  @Override
  public final void disableBackgroundImage() {
    this.supportsBackgroundImage = false;

    if (this.getArguments() == null) {
      this.setArguments(new Bundle());
    }

    // The flag is written to the arguments, so onCreateView reads false when the view is created
    // again.
    this.getArguments().putBoolean("support_background_image", false);
  }

  @Override
  public final void writeToBundle(final Bundle result, final String type) {

    // Results with any other type are ignored, and so is a result that arrives when there is no
    // current row or input view.
    if (type.equals("REQUEST_CODE_INPUT_VALUE")) {
      UnitConverterRow holder = this.pagerAdapter.getCurrentHolder();
      if (holder != null && holder.inputView != null) {
        holder.inputView.setText(result.getString(PopupNumericPadFragment.VALUE_KEY));
        saveSelectedUnit();
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    try {
      Context context = this.getActivity();
      if (context != null) {
        SharedPreferences pref = context.getSharedPreferences("unit_converter_pad", Context.MODE_PRIVATE);

        if (pref.contains("selected_unit_category")) {
          // valueOf throws on a stored name that is no longer a UnitCategory, and the catch below
          // records that.
          UnitCategory category = UnitCategory.valueOf(pref.getString("selected_unit_category", null));
          int index = this.pagerAdapter.categories.indexOf(category);

          // The first page needs only the scroll, with no page switch. Index -1, meaning the
          // category is not in the list, leaves the pager unchanged.
          if (index == 0) {
            scrollToCategory(category, 10);
          } else if (index > 0) {
            tabLayout.setScrollPosition(index, 0.0F, true, true);
            viewPager.setCurrentItem(index, false);
            scrollToCategory(category, 10);
          }
        }
      }
    } catch (Exception e) {
      CompatUtils.recordNonFatal(e);
    }
  }
}
