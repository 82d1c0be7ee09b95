/*
 * Lists the user-defined constants, with a floating button for adding one, styled from the shared
 * appearance settings. onCreate applies insets, hooks the optional ad container, attaches the list
 * adapter and sets the button's click handler; onResume reapplies colors; onDestroy releases the
 * ad view. Results from screens started here come back through the two launchers declared as
 * fields.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.AdFeature;
import unnamed.AdapterDelegate;
import unnamed.AlignmentStrategy;
import unnamed.ClickDispatcher;
import unnamed.ConsentAdManager;
import unnamed.EditorLayoutUtils;
import unnamed.FunctionListAdapter;
import unnamed.FunctionResultCallback;
import unnamed.DividerItemDecoration;
import unnamed.MenuTinter;

public class UserDefinedConstantListPreferenceActivity extends LocalizationActivity {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.fab_new_constant) FloatingActionButton fabNewConstant;
  /**
   * Nullable because it is bound with an optional lookup; layouts without the ad container leave
   * it null, and each use below checks for that.
   */
  @BindView(R.id.ad_view_container) @Nullable LinearLayout adViewContainer;

  public AppearanceSettings appearanceSettings;
  public FunctionListAdapter constantListAdapter;
  /**
   * Passed to ConsentAdManager.destroyAdView in onDestroy.
   */
  public AdView adapterHolder;

  /**
   * Launchers are registered as field initializers, since AndroidX requires registration before
   * the activity is started; each result goes to the callback given beside it.
   */
  public final ActivityResultLauncher<Intent> editorResultLauncher = this.registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      new AdapterDelegate(this, 29)
  );

  public final ActivityResultLauncher<Intent> listResultLauncher = this.registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      new FunctionResultCallback(this, 0)
  );

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AlignmentStrategy.setDecorFitsSystemWindows(this.getWindow(), false);

    this.setContentView(R.layout.activity_preference_user_defined_constant_list);
    ButterKnife.bind(this);

    this.appearanceSettings = AppearanceSettings.getInstance();

    // Insets go to the ad container when the layout has one, otherwise to the toolbar, together
    // with the list and the floating button.
    EditorLayoutUtils.applyToolbarInsets(this, this.adViewContainer != null ? this.adViewContainer : this.toolbar,
        this.recyclerView, this.fabNewConstant, this.appearanceSettings, null);

    this.setSupportActionBar(this.toolbar);

    // The ad container is used here only when ads are enabled and the inflated layout includes
    // it.
    if (AdFeature.INSTANCE.isEnabled() && this.adViewContainer != null) {
      // The listener is attached to the container's view tree and is called on global layout
      // passes.
      this.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(
          new ActivityLayoutListener2(this, 6));
    }

    this.constantListAdapter = new FunctionListAdapter(this, this);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.recyclerView.setAdapter(this.constantListAdapter);
    this.recyclerView.addItemDecoration(new DividerItemDecoration(this));

    this.fabNewConstant.setOnClickListener(new ClickDispatcher(this, 25));
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Uses the same ad-container-or-toolbar choice as the insets in onCreate.
    EditorLayoutUtils.applyStatusBarStyle(this,
        this.adViewContainer != null ? this.adViewContainer : this.toolbar, this.appearanceSettings);

    this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
    this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
    this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);

    MenuTinter.tintToolbar(this.toolbar, this.appearanceSettings.actionbarTextColor);

    // The button takes the toolbar background as its fill and the toolbar text color for its icon,
    // so it matches the toolbar.
    this.fabNewConstant.setBackgroundTintList(ColorStateList.valueOf(this.appearanceSettings.actionbarBackgroundColor));
    this.fabNewConstant.setImageTintList(ColorStateList.valueOf(this.appearanceSettings.actionbarTextColor));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Releases the ad view held in adapterHolder once the activity is destroyed.
    ConsentAdManager.destroyAdView(this.adapterHolder);
  }
}
