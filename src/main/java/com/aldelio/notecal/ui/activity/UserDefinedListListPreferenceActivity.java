/*
 * Shows a list in a RecyclerView, with a floating button for adding an entry and, when ads are
 * enabled and the layout has a container for them, a banner area. onCreate binds the views,
 * applies insets, attaches the adapter and sets the button listener. onResume reapplies colors
 * from AppearanceSettings each time, including the toolbar title tint. Two result launchers are
 * registered while the activity is constructed, one for an editor and one for settings, each with
 * its own callback. onDestroy passes adapterHolder to ConsentAdManager.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.ViewGroup;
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

import unnamed.DelegatingCallback;
import unnamed.EditorLayoutUtils;
import unnamed.AlignmentStrategy;
import unnamed.AdFeature;
import unnamed.PreferenceClickListener4;
import unnamed.FunctionListAdapter;
import unnamed.DividerItemDecoration;
import unnamed.ConsentAdManager;
import unnamed.FunctionResultCallback;
import unnamed.MenuTinter;

public class UserDefinedListListPreferenceActivity extends LocalizationActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.fab_new_list)
  FloatingActionButton fabNewList;
  @Nullable
  @BindView(R.id.ad_view_container)
  LinearLayout adViewContainer;

  public FunctionListAdapter listAdapter;
  public AppearanceSettings settings;
  /**
   * Banner view released in onDestroy.
   */
  public AdView adapterHolder;

  /**
   * Field initializers register both launchers before the activity starts, as the Activity Result
   * API requires; each result goes to the callback created here.
   */
  public final ActivityResultLauncher<Intent> editorLauncher = registerForActivityResult(
    new ActivityResultContracts.StartActivityForResult(),
    new FunctionResultCallback(this, 1)
  );

  public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
    new ActivityResultContracts.StartActivityForResult(),
    new DelegatingCallback(this, 6)
  );

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Edge-to-edge drawing; the applyToolbarInsets call below pads for the system bars.
    AlignmentStrategy.setDecorFitsSystemWindows(getWindow(), false);

    setContentView(R.layout.activity_preference_user_defined_list_list);
    // Binding must follow setContentView; before it, the bound fields are null.
    ButterKnife.bind(this);
    settings = AppearanceSettings.getInstance();

    // The optional ad container, when present, takes the toolbar's place as the top view that
    // receives the insets.
    ViewGroup anchorView = this.adViewContainer != null ? this.adViewContainer : this.toolbar;
    EditorLayoutUtils.applyToolbarInsets(this, anchorView, this.recyclerView, this.fabNewList, this.settings, null);

    this.setSupportActionBar(this.toolbar);

    // ad_view_container is used only when ads are enabled and the layout contains it.
    if (AdFeature.INSTANCE.isEnabled() && this.adViewContainer != null) {
      LinearLayout adContainerView = this.adViewContainer;
      adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
        new ActivityLayoutListener2(this, 8)
      );
    }

    // Uses the same adapter type as the function list screen, but with DividerItemDecoration instead
    // of FunctionItemDecoration.
    listAdapter = new FunctionListAdapter(this, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(listAdapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(this));

    // Taps on the add button go to PreferenceClickListener4.
    fabNewList.setOnClickListener(new PreferenceClickListener4(this, 1));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Called after super.onDestroy, so the banner is released last.
    ConsentAdManager.destroyAdView(adapterHolder);
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Status bar styling is recomputed on each resume from the current settings.
    ViewGroup anchorView = this.adViewContainer != null ? this.adViewContainer : this.toolbar;
    EditorLayoutUtils.applyStatusBarStyle(this, anchorView, this.settings);

    toolbar.setBackgroundColor(settings.actionbarBackgroundColor);
    toolbar.setTitleTextColor(settings.actionbarTextColor);
    toolbar.setSubtitleTextColor(settings.actionbarTextColor);
    // Also tints the toolbar title through MenuTinter, after the plain color setters above.
    MenuTinter.tintTitle(toolbar, settings.actionbarTextColor);

    fabNewList.setBackgroundTintList(ColorStateList.valueOf(settings.actionbarBackgroundColor));
    fabNewList.setImageTintList(ColorStateList.valueOf(settings.actionbarTextColor));
  }

}
