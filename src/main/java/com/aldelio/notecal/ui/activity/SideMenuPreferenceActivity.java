/*
 * Lets the user set which side-menu items are visible, using a RecyclerView of ActionSideMenuItem
 * rows from SideMenuAdapter with an ItemTouchHelper attached. The options menu offers a help tour
 * that spotlights the icon and checkbox of the second row on screen. It also offers a select-all
 * action that flips the visible flags, saves the items through AlignmentStrategy.saveSideMenuItems
 * and refreshes the list. onResume and onPrepareOptionsMenu repaint the toolbar and its menu icons
 * from AppearanceSettings, and onDestroy releases the banner in disposable.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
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

import sidemenu.ActionSideMenuItem;
import sidemenu.SideMenuAction;

import unnamed.AdFeature;
import unnamed.AlignmentStrategy;
import unnamed.ConsentAdManager;
import androidx.core.content.ContextCompat;
import unnamed.EditorLayoutUtils;
import unnamed.HelpSpotlightBuilder;
import unnamed.ItemMoveCallback;
import unnamed.DividerItemDecoration;
import unnamed.MenuTinter;
import unnamed.ResourceStrings;
import unnamed.SideMenuAdapter;
import unnamed.SpotlightBuilder;
import unnamed.ToolbarMenuItem;
import unnamed.TouchTarget;

public class SideMenuPreferenceActivity extends LocalizationActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Optional view that stays null when the layout lacks it; every use checks it first.
     */
    @BindView(R.id.ad_view_container) @Nullable
    LinearLayout adViewContainer;

    public AdView disposable;
    public AppearanceSettings appearanceSettings;
    public SideMenuAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlignmentStrategy.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_preference_side_menu);
        ButterKnife.bind(this);
        this.appearanceSettings = AppearanceSettings.getInstance();
        // Insets and status-bar styling go to the ad container when the layout has one and to the
        // toolbar otherwise. This screen has no floating button, so that argument is null.
        ViewGroup rootView = (this.adViewContainer != null) ? this.adViewContainer : this.toolbar;
        EditorLayoutUtils.applyToolbarInsets(this, rootView, this.recyclerView,
                null, this.appearanceSettings, null);
        this.setSupportActionBar(this.toolbar);

        // ad_view_container is used only when ads are enabled and the layout contains it.
        if (AdFeature.INSTANCE.isEnabled() && this.adViewContainer != null) {
            this.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ActivityLayoutListener2(this, 3));
        }

        this.adapter = new SideMenuAdapter(this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this));
        // ItemTouchHelper routes the list's drag and swipe gestures to ItemMoveCallback once
        // attached.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(this, 2));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ConsentAdManager.destroyAdView(this.disposable);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        this.getMenuInflater().inflate(R.menu.activity_preference_side_menu, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Menu icons are tinted with the toolbar text color each time the menu is prepared, so
        // they match the toolbar colors that onResume applies.
        MenuTinter.tintMenu(
                this, this.toolbar, menu,
                ToolbarMenuItem.values(),
                this.appearanceSettings.actionbarTextColor);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // getChildAt(1) is the second row currently laid out, not adapter position 1, so after
        // scrolling the tour points at whichever row is second in view.
        if (id == R.id.action_help && this.recyclerView.getChildCount() > 1) {
            // Both spotlights point at the second row on screen, so they are shown only when at
            // least two rows are laid out.
            final ArrayList<TouchTarget> touchTargets = new ArrayList<>();
            // The spotlight size is half the view's width plus 20. For a 48-pixel-wide icon that
            // is 24 + 20 = 44.
            HelpSpotlightBuilder iconTarget = new HelpSpotlightBuilder(this)
                    .setTargetView(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_icon))
                    .setSize(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_icon).getWidth() / 2 + 20);
            iconTarget.description = ResourceStrings.getString(R.string.help_changing_display_order);
            touchTargets.add(iconTarget.build());
            HelpSpotlightBuilder checkboxTarget = new HelpSpotlightBuilder(this)
                    .setTargetView(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_checkbox))
                    .setSize(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_checkbox).getWidth() / 2 + 20);
            checkboxTarget.description = ResourceStrings.getString(R.string.help_hiding_list_items);
            touchTargets.add(checkboxTarget.build());
            // The tour receives the targets as an array in the order they were added: the icon
            // first, then the checkbox. Overlay color, a 300 ms duration and a decelerate
            // interpolator with factor 2 are all set before start.
            final SpotlightBuilder spotlightBuilder
                    = SpotlightBuilder.with(this);
            spotlightBuilder.overlayColor = ContextCompat.getColor(this, R.color.spotlight_background);
            spotlightBuilder.duration = 300L;
            spotlightBuilder.interpolator = new DecelerateInterpolator(2f);
            spotlightBuilder.setTargets(touchTargets.toArray(new TouchTarget[0]));
            spotlightBuilder.start();
        } else if (id == R.id.action_select_all) {
            // Only hideable items are counted; SETTING, FILES, RESERVED and TEMPLATES entries take
            // no part in the decision.
            ArrayList<ActionSideMenuItem> items = this.adapter.items;
            int countChecked = 0;
            int countUnchecked = 0;
            for (ActionSideMenuItem item2 : items) {
                SideMenuAction category = item2.action;
                if (category == SideMenuAction.SETTING
                        || category == SideMenuAction.FILES
                        || category == SideMenuAction.RESERVED
                        || category == SideMenuAction.TEMPLATES) {
                    continue;
                }
                if (item2.visible) {
                    countChecked++;
                } else {
                    countUnchecked++;
                }
            }

            // Check everything when at least half of the hideable items are unchecked,
            // otherwise uncheck only the hideable items.
            for (ActionSideMenuItem item2 : items) {
                // The counts are fixed, so checked is the same for every item. With 5 hideable
                // items, 2 visible and 3 hidden, 3 >= 2 makes every item visible. With 3 visible
                // and 2 hidden the result is false, so the hideable ones are hidden and the four
                // fixed kinds keep their flag. A tie, or no hideable items at all (0 >= 0), checks
                // everything.
                boolean checked = countUnchecked >= countChecked;
                SideMenuAction category = item2.action;
                if (checked
                        || (category != SideMenuAction.SETTING
                        && category != SideMenuAction.FILES
                        && category != SideMenuAction.RESERVED
                        && category != SideMenuAction.TEMPLATES)) {
                    item2.visible = checked;
                }
            }

            // Stores the new flags, then redraws every row, since any item may have changed.
            AlignmentStrategy.saveSideMenuItems(items);
            this.adapter.notifyDataSetChanged();
        }
        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ViewGroup rootView = (this.adViewContainer != null) ? this.adViewContainer : this.toolbar;
        EditorLayoutUtils.applyStatusBarStyle(this, rootView, this.appearanceSettings);
        // Toolbar colors are reapplied on every resume; menu icon tinting happens separately in
        // onPrepareOptionsMenu.
        this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
        this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
        this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);
    }
}
