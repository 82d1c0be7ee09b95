/*
 * Shows a settings list of currency preferences in a RecyclerView, with an ItemTouchHelper driven
 * by ReorderCallback and two menu actions. onCreate binds the toolbar and list, reads the shared
 * AppearanceSettings, and wires the adapter, divider and touch helper. onResume and
 * onPrepareOptionsMenu later read colors from those settings. The help action places a two-step
 * spotlight on the second visible row. Select all rewrites the enabled flag of every item in
 * adapter.items, saves the list through CurrencyManager and redraws it.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.CurrencyManager;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.CurrencyPreferenceAdapter;
import unnamed.Currency;
import unnamed.DividerItemDecoration;
import unnamed.EditorLayoutUtils;
import unnamed.AlignmentStrategy;
import unnamed.HelpSpotlightBuilder;
import unnamed.ReorderCallback;
import unnamed.ResourceStrings;
import unnamed.SpotlightBuilder;
import unnamed.MenuTinter;
import unnamed.ToolbarMenuItem;
import unnamed.TouchTarget;

public class CurrencyKeypadEditorPreferenceActivity extends LocalizationActivity {

  /**
   * Holds items, the list of currency preferences that select all reads, changes and saves.
   */
  public CurrencyPreferenceAdapter adapter;

  /**
   * Shared settings instance read on each resume and each menu preparation, so onCreate must set
   * it before those run.
   */
  public AppearanceSettings appearanceSettings;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AlignmentStrategy.setDecorFitsSystemWindows(getWindow(), false);
    setContentView(R.layout.activity_preference_currency_keypad_editor);
    // Must come before any use of toolbar and recyclerView, which stay null until the binding
    // fills them.
    ButterKnife.bind(this);

    this.appearanceSettings = AppearanceSettings.getInstance();
    
    EditorLayoutUtils.applyToolbarInsets(this, this.toolbar, this.recyclerView, null, appearanceSettings, null);
    
    setSupportActionBar(this.toolbar);

    this.adapter = new CurrencyPreferenceAdapter(this, this);

    this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.recyclerView.setAdapter(this.adapter);
    this.recyclerView.addItemDecoration(new DividerItemDecoration(this));
    new ItemTouchHelper(new ReorderCallback(this)).attachToRecyclerView(this.recyclerView);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Colors are reapplied on every resume, not only in onCreate, so a change to the shared
    // settings made on another screen shows when this one returns.
    this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
    this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
    this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    // The side menu editor's menu holds the same two items, help and select all.
    this.getMenuInflater().inflate(R.menu.activity_preference_side_menu, menu);
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // The help spotlight points at the second visible row (getChildAt(1)), so it is shown only
    // when at least two rows are on screen.
    if (item.getItemId() == R.id.action_help && this.recyclerView.getChildCount() > 1) {
      List<TouchTarget> targets = new ArrayList<>();

      // handle
      View targetRowIcon = this.recyclerView.getChildAt(1).findViewById(R.id.item_row_icon);
      HelpSpotlightBuilder iconTarget = new HelpSpotlightBuilder(this)
          .setTargetView(targetRowIcon)
          .setSize(targetRowIcon.getWidth() / 2 + 20);
      iconTarget.description = ResourceStrings.getString(R.string.help_changing_display_order);
      targets.add(iconTarget.build());

      // checkbox
      View targetRowCheckbox = this.recyclerView.getChildAt(1).findViewById(R.id.item_row_checkbox);
      HelpSpotlightBuilder checkboxTarget = new HelpSpotlightBuilder(this)
          .setTargetView(targetRowCheckbox)
          .setSize(targetRowCheckbox.getWidth() / 2 + 20);
      checkboxTarget.description = ResourceStrings.getString(R.string.help_hiding_list_items);
      targets.add(checkboxTarget.build());

      SpotlightBuilder spotlight = SpotlightBuilder.with(this);
      spotlight.overlayColor = ContextCompat.getColor(this, R.color.spotlight_background);
      spotlight.duration = 300L;
      spotlight.interpolator = new DecelerateInterpolator(2f);
      // Targets are shown in list order: the handle first, then the checkbox.
      spotlight.setTargets(targets.toArray(new TouchTarget[0]));
      spotlight.start();
    } else if (item.getItemId() == R.id.action_select_all) {
      // determine the target flag state
      boolean targetState = false;
      {
        // Worked cases: 3 enabled and 5 disabled gives true, so every row is enabled; 5 enabled
        // and 3 disabled gives false. A 4 to 4 tie and an empty list both give true.
        int countEnabled = 0;
        int countDisabled = 0;
        for (CurrencyManager.CurrencyPreference entry : this.adapter.items) {
          if (entry.isEnabled()) {
            countEnabled++;
          } else {
            countDisabled++;
          }
        }
        if (countDisabled >= countEnabled) {
          targetState = true;
        }
      }

      // apply flags
      for (CurrencyManager.CurrencyPreference entry : this.adapter.items) {
        // When clearing, USD and EUR are forced on even if they were off before. So after a select
        // all that disables, those two are the only enabled rows.
        if (!targetState && (entry.getCurrency() == Currency.USD || entry.getCurrency() == Currency.EUR)) {
          // don't disable USD or EUR
          entry.setEnabled(true);
        } else {
          // otherwise apply targetState
          entry.setEnabled(targetState);
        }
      }

      // Saves before redrawing so the stored flags match what the list shows; the whole list is
      // saved, unchanged rows included.
      CurrencyManager.save(this.adapter.items);
      this.adapter.notifyDataSetChanged();
    }
    // Both handled actions still fall through to the superclass, so its return value is the result
    // for every item.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    // Tints the toolbar's menu icons with the action bar text color each time the menu is
    // prepared.
    MenuTinter.tintMenu(this, this.toolbar, menu, ToolbarMenuItem.values(), appearanceSettings.actionbarTextColor);
    return super.onPrepareOptionsMenu(menu);
  }
}
