/*
 * Shows the toolbar's function entries in a RecyclerView whose rows can be moved through an
 * ItemTouchHelper, with an optional ad container above it. onCreate binds the views and applies
 * insets against the ad container when the layout has one, else against the toolbar. When ads are
 * enabled it attaches a layout listener to that container, then wires FunctionListAdapter,
 * dividers and ItemMoveCallback. onResume reapplies the status-bar style and toolbar colours, and
 * the help menu item spotlights the icon and checkbox of the second row. onDestroy passes the
 * subscription AdView to ConsentAdManager.destroyAdView.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdFeature;
import unnamed.AlignmentStrategy;
import unnamed.ConsentAdManager;
import androidx.core.content.ContextCompat;
import unnamed.DividerItemDecoration;
import unnamed.EditorLayoutUtils;
import unnamed.FunctionListAdapter;
import unnamed.HelpSpotlightBuilder;
import unnamed.ItemMoveCallback;
import unnamed.MenuTinter;
import unnamed.SpotlightBuilder;
import unnamed.ResourceStrings;
import unnamed.ToolbarMenuItem;
import unnamed.TouchTarget;

public class ToolbarPreferenceActivity extends LocalizationActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.ad_view_container)
  @Nullable
  LinearLayout adViewContainer;

  public FunctionListAdapter adapter;
  public AppearanceSettings appearanceSettings;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AlignmentStrategy.setDecorFitsSystemWindows(this.getWindow(), false);
    setContentView(R.layout.activity_preference_toolbar);
    ButterKnife.bind(this);

    this.appearanceSettings = AppearanceSettings.getInstance();

    // The inset anchor is the ad container when the layout includes it, otherwise the toolbar;
    // onResume makes the same choice for the status-bar style.
    EditorLayoutUtils.applyToolbarInsets(this, this.adViewContainer != null ? this.adViewContainer : this.toolbar, this.recyclerView, null, this.appearanceSettings, null);
    setSupportActionBar(this.toolbar);

    // The field is nullable, so this branch uses it only when ads are enabled and the layout
    // contains ad_view_container.
    if (AdFeature.INSTANCE.isEnabled() && this.adViewContainer != null) {
      this.adViewContainer.getViewTreeObserver()
          .addOnGlobalLayoutListener(new ActivityLayoutListener2(this, 4));
    }

    // The adapter must be set before the touch helper is attached below, since moves act on the
    // adapter's rows.
    this.adapter = new FunctionListAdapter(this, this);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.recyclerView.setAdapter(this.adapter);
    this.recyclerView.addItemDecoration(new DividerItemDecoration(this));

    ItemTouchHelper helper = new ItemTouchHelper(new ItemMoveCallback(this, 3));
    helper.attachToRecyclerView(this.recyclerView);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // subscription stays null unless something assigns it, and whatever it holds is passed on.
    ConsentAdManager.destroyAdView(this.subscription);
  }

  @Override
  public final void onResume() {
    super.onResume();
    EditorLayoutUtils.applyStatusBarStyle(
        this, this.adViewContainer != null ? this.adViewContainer : this.toolbar,
        this.appearanceSettings);
    this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
    this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
    this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.activity_preference_toolbar, menu);
    return true;
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    // Menu icons are tinted with the action bar text colour each time the menu is prepared, so
    // colour changes show on the next prepare.
    MenuTinter.applyTint(this, this.toolbar, menu, ToolbarMenuItem.values(), this.appearanceSettings.actionbarTextColor);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // The spotlight points at child 1, the second visible row, so it is shown only when at least
    // two rows are laid out.
    if (item.getItemId() == R.id.action_help && this.recyclerView.getChildCount() > 1) {
      List<TouchTarget> targets = new ArrayList<>();
      HelpSpotlightBuilder iconTarget = new HelpSpotlightBuilder(this)
          .setTargetView(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_icon))
          .setSize(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_icon).getWidth() / 2 + 20);
      iconTarget.description = ResourceStrings.getString(R.string.help_changing_display_order);
      targets.add(iconTarget.build());
      HelpSpotlightBuilder checkboxTarget = new HelpSpotlightBuilder(this)
          .setTargetView(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_checkbox))
          .setSize(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_checkbox).getWidth() / 2 + 20);
      checkboxTarget.description = ResourceStrings.getString(R.string.help_hiding_list_items);
      targets.add(checkboxTarget.build());

      SpotlightBuilder spotlightBuilder = SpotlightBuilder.with(this);
      spotlightBuilder.overlayColor = ContextCompat.getColor(this, R.color.spotlight_background);
      // Duration 300 with a decelerate factor of 2, so the overlay slows toward the end.
      spotlightBuilder.duration = 300;
      spotlightBuilder.interpolator = new DecelerateInterpolator(2f);
      spotlightBuilder.setTargets(targets.toArray(new TouchTarget[0]));
      spotlightBuilder.start();
    }
    // Every item, help included, is passed on to the superclass, so this method never reports help
    // as consumed itself.
    return super.onOptionsItemSelected(item);
  }

  // ---- Fields ----
  public AdView subscription;
}
