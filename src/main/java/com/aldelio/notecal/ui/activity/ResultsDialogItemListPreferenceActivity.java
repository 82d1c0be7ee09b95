/*
 * Hosts a list screen: a RecyclerView fed by FunctionListAdapter, a toolbar, a floating add button
 * and, when the layout has one and ads are enabled, a banner container. onCreate binds the views,
 * applies window insets, and wires the adapter, a row divider, an ItemTouchHelper and the button's
 * click handler. onResume repaints the toolbar and button from AppearanceSettings each time the
 * screen returns. Two activity-result launchers are registered as fields and hand returned results
 * to TaggedDelegate and TaggedHolder. The AdView in disposable is released in onDestroy.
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
import androidx.recyclerview.widget.ItemTouchHelper;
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
import unnamed.EditorLayoutUtils;
import unnamed.FunctionListAdapter;
import unnamed.ItemMoveCallback;
import unnamed.DividerItemDecoration;
import unnamed.MenuTinter;
import unnamed.TaggedDelegate;
import unnamed.TaggedHolder;

/**
 * ButterKnife.bind fills the view fields through the matching _ViewBinding class. adViewContainer
 * is optional and stays null when the layout lacks it, so every use checks it first.
 */
public class ResultsDialogItemListPreferenceActivity extends LocalizationActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fab_new_result)
    FloatingActionButton fabNewResult;
    @BindView(R.id.ad_view_container) @Nullable
    LinearLayout adViewContainer;

    /**
     * Banner view that onDestroy passes to ConsentAdManager.destroyAdView.
     */
    public AdView disposable;
    public AppearanceSettings appearanceSettings;
    public FunctionListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlignmentStrategy.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_preference_results_dialog_item_list);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // every view field is null until this call.
        ButterKnife.bind(this);
        this.appearanceSettings = AppearanceSettings.getInstance();
        // Insets and status-bar styling go to the ad container when the layout has one and to the
        // toolbar otherwise; onResume makes the same choice.
        ViewGroup rootView = (this.adViewContainer != null) ? this.adViewContainer : this.toolbar;
        EditorLayoutUtils.applyToolbarInsets(this, rootView, this.recyclerView,
                this.fabNewResult, this.appearanceSettings, null);
        this.setSupportActionBar(this.toolbar);

        // The container is used only when ads are enabled and the layout contains
        // ad_view_container.
        if (AdFeature.INSTANCE.isEnabled() && this.adViewContainer != null) {
            this.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ActivityLayoutListener2(this, 2));
        }

        this.adapter = new FunctionListAdapter(this, this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this));
        // ItemTouchHelper routes the list's drag and swipe gestures to ItemMoveCallback once it is
        // attached to the RecyclerView.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(this, 1));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        this.fabNewResult.setOnClickListener(new ClickDispatcher(this, 19));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ConsentAdManager.destroyAdView(this.disposable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ViewGroup rootView = (this.adViewContainer != null) ? this.adViewContainer : this.toolbar;
        EditorLayoutUtils.applyStatusBarStyle(this, rootView, this.appearanceSettings);
        // Colors are reapplied on every resume, not only once in onCreate, so changes made to the
        // appearance settings while another screen was on top show on return.
        this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
        this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
        this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);
        MenuTinter.tintToolbar(this.toolbar, this.appearanceSettings.actionbarTextColor);
        int backgroundColor = this.appearanceSettings.actionbarBackgroundColor;
        // The button takes the toolbar's background color as its tint and the toolbar's text color
        // for its icon, so the two stay matched.
        this.fabNewResult.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        int textColor = this.appearanceSettings.actionbarTextColor;
        this.fabNewResult.setImageTintList(ColorStateList.valueOf(textColor));
    }

    /**
     * registerForActivityResult must run before the activity is started; as a field initializer it
     * runs during construction, ahead of onCreate. Results launched through this launcher go to
     * TaggedDelegate.
     */
    public final ActivityResultLauncher<Intent> addResultLauncher
            = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new TaggedDelegate(this, 14));

    /**
     * Registered with the same timing as addResultLauncher; results launched through this launcher
     * go to TaggedHolder.
     */
    public final ActivityResultLauncher<Intent> editResultLauncher
            = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new TaggedHolder(this, 22));
}
