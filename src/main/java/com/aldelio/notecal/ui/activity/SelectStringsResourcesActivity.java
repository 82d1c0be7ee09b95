/*
 * Shows a searchable list backed by StringsResourcesAdapter in a RecyclerView. onCreate inflates
 * the layout, binds the views, applies the shared AppearanceSettings and wires the adapter.
 * onCreateOptionsMenu adds a SearchView whose text changes reach onQueryTextChange, which hands
 * each query to the adapter's filter, and onResume recolors the toolbar. The menu and resume code
 * read appearanceSettings, so they depend on onCreate having set it.
 */
package com.aldelio.notecal.ui.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

import java.lang.reflect.Field;

import unnamed.AppearanceUtils;
import unnamed.DividerDecoration;
import unnamed.ErrorLogger;
import unnamed.QueryTextListener;
import unnamed.StringsResourcesAdapter;
import unnamed.ToolbarUtils;
import unnamed.WindowUtils;

public class SelectStringsResourcesActivity extends LocalizationActivity implements QueryTextListener {

  /**
   * Both names are prefixed with the fully qualified class name, so they cannot clash with extra
   * keys that lack that prefix.
   */
  public static final String EXTRA_KEY = SelectStringsResourcesActivity.class.getName() + ".Key";
  public static final String EXTRA_VALUE = SelectStringsResourcesActivity.class.getName() + ".Value";

  /**
   * The three bound fields are assigned by SelectStringsResourcesActivity_ViewBinding when
   * ButterKnife.bind runs.
   */
  @BindView
  Toolbar toolbar;
  @BindView
  RecyclerView recyclerView;
  @BindView
  ProgressBar progressBar;

  public StringsResourcesAdapter adapter;
  public SearchView searchView;
  public AppearanceSettings appearanceSettings;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowUtils.setDecorFitsSystemWindows(getWindow(), false);
    setContentView(R.layout.activity_select_strings_resources);
    // Binding must follow setContentView, since the lookups search the inflated layout, and
    // precede setSupportActionBar, which needs toolbar.
    ButterKnife.bind(this);

    this.setSupportActionBar(toolbar);
    this.appearanceSettings = AppearanceSettings.getInstance();
    AppearanceUtils.apply(this, toolbar, recyclerView, null, appearanceSettings);

    this.adapter = new StringsResourcesAdapter(this);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.recyclerView.setAdapter(this.adapter);
    this.recyclerView.addItemDecoration(new DividerDecoration(this));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.search, menu);
    final MenuItem searchItem = menu.findItem(R.id.menu_search);
    this.searchView = (SearchView)searchItem.getActionView();
    this.searchView.setOnQueryTextListener(this);
    try {
      // getDeclaredField finds only a field declared on the runtime class itself; if it is absent,
      // the exception lands in the catch below and the hint, close-button and search-icon styling
      // after it are skipped too.
      Field searchField = this.searchView.getClass().getDeclaredField("mSearchHintIcon");
      searchField.setAccessible(true);
      searchField.set(this.searchView, null);
      searchField.setAccessible(false);
      SearchView.SearchAutoComplete searchText = this.searchView.findViewById(R.id.search_src_text);
      searchText.setHint("");

      // SRC_ATOP paints the action-bar text color over each icon's opaque pixels, so the icons
      // match the toolbar text.
      PorterDuffColorFilter porterDuffColorFilter
          = new PorterDuffColorFilter(this.appearanceSettings.actionbarTextColor, PorterDuff.Mode.SRC_ATOP);

      ImageView closeButton = this.searchView.findViewById(R.id.search_close_btn);
      closeButton.setColorFilter(porterDuffColorFilter);

      ImageView searchIcon  = this.searchView.findViewById(R.id.search_button);
      searchIcon.setColorFilter(porterDuffColorFilter);
    } catch (Exception e) {
      ErrorLogger.log(e);
    }
    return true;
  }

  @Override
  public boolean onQueryTextChange(String s) {
    this.adapter.filter.filter(s);
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, not only at creation, so the toolbar colors are re-read from
    // appearanceSettings each time the activity returns to the foreground.
    this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
    this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
    this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);
    ToolbarUtils.tintIcons(this.toolbar, this.appearanceSettings.actionbarTextColor);
  }

}
