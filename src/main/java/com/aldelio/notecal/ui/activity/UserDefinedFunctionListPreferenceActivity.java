/*
 * Shows a list in a RecyclerView, with a floating button for adding an entry, a settings menu item
 * and, when ads are enabled and the layout has a container for them, a banner area. onCreate binds
 * the views, sizes the layout around the system bars, installs the adapter and hooks the button
 * and ad container. onResume reapplies the toolbar and button colors from the shared
 * AppearanceSettings instance, so color changes made on another screen show when the user returns.
 * onDestroy hands adapterHolder to ConsentAdManager for release.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionSettingsDialog;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.AdFeature;
import unnamed.ClickDispatcher;
import unnamed.CompatUtils;
import unnamed.ConsentAdManager;
import unnamed.DividerItemDecoration;
import unnamed.EditorLayoutUtils;
import unnamed.FragmentDialogs;
import unnamed.FunctionListAdapter;
import unnamed.MenuTinter;
import unnamed.ResultCallback4;
import unnamed.ToolbarMenuItem;
import unnamed.AlignmentStrategy;

public class UserDefinedFunctionListPreferenceActivity extends LocalizationActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.fab_new_function)
  FloatingActionButton fabNewFunction;
  @Nullable
  @BindView(R.id.ad_view_container)
  LinearLayout adViewContainer;

  public FunctionListAdapter functionAdapter;
  public AppearanceSettings settings;
  /**
   * Banner view that onDestroy passes to ConsentAdManager.destroyAdView.
   */
  public AdView adapterHolder;

  /**
   * Registered as a field initializer, so registration happens while the activity is constructed,
   * before it reaches STARTED as the Activity Result API requires; results go to ResultCallback4.
   */
  public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
    new ActivityResultContracts.StartActivityForResult(),
    new ResultCallback4(this, 0)
  );

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Turns off fitting to system windows, so the content draws behind the system bars; the
    // applyToolbarInsets call below pads the views for them.
    AlignmentStrategy.setDecorFitsSystemWindows(getWindow(), false);

    setContentView(R.layout.activity_preference_user_defined_function_list);
    // Must follow setContentView, because binding looks the views up in the inflated layout; the
    // bound fields are null before this call.
    ButterKnife.bind(this);

    settings = AppearanceSettings.getInstance();

    // The ad container is optional; when the layout has it, it replaces the toolbar as the top
    // view that receives the insets.
    ViewGroup anchorView = this.adViewContainer != null ? this.adViewContainer : this.toolbar;
    EditorLayoutUtils.applyToolbarInsets(this, anchorView, this.recyclerView, this.fabNewFunction, this.settings, null);

    this.setSupportActionBar(this.toolbar);

    // ad_view_container is used only when ads are enabled and the layout contains it.
    if (AdFeature.INSTANCE.isEnabled() && this.adViewContainer != null) {
      LinearLayout adContainerView = this.adViewContainer;
      adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
        new ActivityLayoutListener2(this, 7)
      );
    }

    // The adapter is attached before the button listener is set, so the list is in place before
    // the first tap.
    functionAdapter = new FunctionListAdapter(this, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(functionAdapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(this));

    // Taps on the button go through ClickDispatcher.
    fabNewFunction.setOnClickListener(new ClickDispatcher(this, 26));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Runs after super.onDestroy, so the banner is released as the final step of teardown.
    ConsentAdManager.destroyAdView(adapterHolder);
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Recomputed on every resume rather than once in onCreate, so status bar styling follows the
    // current AppearanceSettings values.
    ViewGroup anchorView = this.adViewContainer != null ? this.adViewContainer : this.toolbar;
    EditorLayoutUtils.applyStatusBarStyle(this, anchorView, this.settings);

    toolbar.setBackgroundColor(settings.actionbarBackgroundColor);
    toolbar.setTitleTextColor(settings.actionbarTextColor);
    toolbar.setSubtitleTextColor(settings.actionbarTextColor);

    fabNewFunction.setBackgroundTintList(ColorStateList.valueOf(settings.actionbarBackgroundColor));
    fabNewFunction.setImageTintList(ColorStateList.valueOf(settings.actionbarTextColor));
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Only the settings item is handled here; every other item goes straight to the superclass.
    if (item.getItemId() == R.id.action_settings) {
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      // Any exception thrown while showing the dialog is caught and passed to
      // CompatUtils.recordNonFatal, so a failed show leaves the activity running.
      try {
        FragmentDialogs.showDialog(
          fragmentManager,
          new UserDefinedFunctionSettingsDialog(),
          "UserDefinedFunctionSettingsDialog"
        );
      } catch (Exception e) {
        CompatUtils.recordNonFatal(e);
      }

    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.activity_preference_user_defined_function_list, menu);
    // Returning true makes the inflated menu visible.
    return true;
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    // Called before each display of the menu, so item icons are tinted with the current
    // actionbarTextColor.
    MenuTinter.tint(this, toolbar, menu, ToolbarMenuItem.values(), settings.actionbarTextColor);
    return super.onPrepareOptionsMenu(menu);
  }

}
