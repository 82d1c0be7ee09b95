/*
 * Lists the user-defined actions in a RecyclerView, with a floating button for adding a new one
 * and an optional banner ad container. Two result launchers are registered for the activity flows
 * that return here. onCreate binds the views, applies insets, sets up the list and wires the
 * button. onResume reapplies the appearance colours each time the screen is shown, and onDestroy
 * hands the banner view to ConsentAdManager.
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
import unnamed.AlignmentStrategy;
import unnamed.ClickDispatcher;
import unnamed.ConsentAdManager;
import unnamed.DelegatingCallback;
import unnamed.EditorLayoutUtils;
import unnamed.FunctionListAdapter;
import unnamed.DividerItemDecoration;
import unnamed.MenuTinter;
import unnamed.TaggedDelegate;

public class UserDefinedActionListPreferenceActivity extends LocalizationActivity {
  
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.fab_new_action)
  FloatingActionButton fabNewAction;
  /**
   * Optional in the layout; every use below checks for null first.
   */
  @BindView(R.id.ad_view_container)
  @Nullable
  LinearLayout adViewContainer;

  public FunctionListAdapter adapter;
  /**
   * The banner view, passed to ConsentAdManager.destroyAdView when the activity is destroyed.
   */
  public AdView disposable;
  public AppearanceSettings appearanceSettings;

  /**
   * Registered as field initializers, because registerForActivityResult has to be called before
   * the activity reaches STARTED. Each callback object receives this activity.
   */
  public final ActivityResultLauncher<Intent> editorLauncher = registerForActivityResult(
    new ActivityResultContracts.StartActivityForResult(),
    new DelegatingCallback(this, 4)
  );

  public final ActivityResultLauncher<Intent> createLauncher = registerForActivityResult(
    new ActivityResultContracts.StartActivityForResult(),
    new TaggedDelegate(this, 24)
  );

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AlignmentStrategy.setDecorFitsSystemWindows(this.getWindow(), false);

    this.setContentView(R.layout.activity_preference_user_defined_action_list);
    ButterKnife.bind(this);

    this.appearanceSettings = AppearanceSettings.getInstance();

    // Insets go to the ad container when it exists and to the toolbar otherwise; the same choice
    // is repeated in onResume.
    EditorLayoutUtils.applyToolbarInsets(this, this.adViewContainer != null ? this.adViewContainer : this.toolbar,
        this.recyclerView, this.fabNewAction, this.appearanceSettings, null);

    this.setSupportActionBar(this.toolbar);

    // The layout listener is only attached when the ad feature is enabled and the layout has an ad
    // container.
    if (AdFeature.INSTANCE.isEnabled() && this.adViewContainer != null) {
      this.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(
          new ActivityLayoutListener2(this, 5));
    }

    // The list shows one row per item, separated by divider lines.
    this.adapter = new FunctionListAdapter(this, this);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.recyclerView.setAdapter(this.adapter);
    this.recyclerView.addItemDecoration(new DividerItemDecoration(this));

    // The floating button click is routed through ClickDispatcher with this activity.
    this.fabNewAction.setOnClickListener(new ClickDispatcher(this, 24));
  }

  @Override
  public final void onResume() {
    super.onResume();

    EditorLayoutUtils.applyStatusBarStyle(this, this.adViewContainer != null ? this.adViewContainer : this.toolbar, this.appearanceSettings);
    this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
    this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
    this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);
    MenuTinter.tintTitle(this.toolbar, this.appearanceSettings.actionbarTextColor);

    // The floating button reuses the toolbar colours: its background takes the bar's background
    // colour and its icon takes the bar's text colour.
    this.fabNewAction.setBackgroundTintList(ColorStateList.valueOf(this.appearanceSettings.actionbarBackgroundColor));
    this.fabNewAction.setImageTintList(ColorStateList.valueOf(this.appearanceSettings.actionbarTextColor));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Runs after super.onDestroy, receiving whatever banner view the field holds at that point.
    ConsentAdManager.destroyAdView(this.disposable);
  }
}
