/*
 * Shows unit categories in a RecyclerView whose rows can be moved through an ItemTouchHelper,
 * styled from AppearanceSettings. onCreate binds the toolbar and list, applies insets against the
 * toolbar, and wires UnitCategoryAdapter, dividers and ItemMoveCallback. onResume repaints the
 * toolbar colours. The help menu item spotlights the icon and checkbox of the second visible row.
 * Unlike the toolbar editor it has no ad container and sets no status-bar style on resume.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlignmentStrategy;
import unnamed.EditorLayoutUtils;
import androidx.core.content.ContextCompat;
import unnamed.HelpSpotlightBuilder;
import unnamed.ItemMoveCallback;
import unnamed.DividerItemDecoration;
import unnamed.MenuTinter;
import unnamed.SpotlightBuilder;
import unnamed.ResourceStrings;
import unnamed.ToolbarMenuItem;
import unnamed.TouchTarget;
import unnamed.UnitCategoryAdapter;

public class UnitKeypadEditorPreferenceActivity extends LocalizationActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  public UnitCategoryAdapter adapter;
  public AppearanceSettings appearanceSettings;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AlignmentStrategy.setDecorFitsSystemWindows(this.getWindow(), false);
    setContentView(R.layout.activity_preference_unit_keypad_editor);
    ButterKnife.bind(this);

    this.appearanceSettings = AppearanceSettings.getInstance();

    // The toolbar is always the inset anchor here, since this layout has no ad container to bind.
    EditorLayoutUtils.applyToolbarInsets(this, this.toolbar, this.recyclerView, null, this.appearanceSettings, null);
    setSupportActionBar(this.toolbar);

    // The adapter is set before the touch helper is attached, so moves apply to a populated list.
    this.adapter = new UnitCategoryAdapter(this, this);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.recyclerView.setAdapter(this.adapter);
    this.recyclerView.addItemDecoration(new DividerItemDecoration(this));

    ItemTouchHelper helper = new ItemTouchHelper(new ItemMoveCallback(this, 4));
    helper.attachToRecyclerView(this.recyclerView);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Re-read on every resume, so colour changes made elsewhere show when the user returns.
    this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
    this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
    this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    // The toolbar editor's menu holds the help item alone, which is all this screen offers.
    this.getMenuInflater().inflate(R.menu.activity_preference_toolbar, menu);
    return true;
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    // Tints the help icon with the action bar text colour each time the menu is prepared.
    MenuTinter.applyTint(this, this.toolbar, menu, ToolbarMenuItem.values(), this.appearanceSettings.actionbarTextColor);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Both spotlight targets come from child 1, so help is shown only when two or more rows are
    // laid out.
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
      // Targets are added icon first, then checkbox, and the spotlight shows them in the order of
      // the array built from this list.
      targets.add(checkboxTarget.build());

      SpotlightBuilder spotlightBuilder = SpotlightBuilder.with(this);
      spotlightBuilder.overlayColor = ContextCompat.getColor(this, R.color.spotlight_background);
      spotlightBuilder.duration = 300;
      spotlightBuilder.interpolator = new DecelerateInterpolator(2f);
      spotlightBuilder.setTargets(targets.toArray(new TouchTarget[0]));
      spotlightBuilder.start();
    }
    // The superclass sees every item, help included, so its return value decides whether the event
    // is consumed.
    return super.onOptionsItemSelected(item);
  }
}
