/*
 * Lists stored keypad definitions in a RecyclerView, with a main floating button plus landscape
 * and portrait buttons that toggleFabVisibility shows or hides together. onCreate binds the views,
 * builds a KeypadListOwner adapter for the screen type read from a string resource, attaches
 * ItemMoveCallback through an ItemTouchHelper, wires the buttons and counts enabled keypads per
 * orientation. addDefinition inserts or replaces a ButtonKeypadDefinition in the saved list and
 * then swaps in a new adapter. Both result launchers are registered in field initializers, before
 * the activity starts, as registerForActivityResult requires. onResume and onPrepareOptionsMenu
 * color the screen from AppearanceSettings, and the help item runs a spotlight tour.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdFeature;
import unnamed.AlignmentStrategy;
import unnamed.ConsentAdManager;
import unnamed.DispatchHolder;
import unnamed.DividerItemDecoration;
import unnamed.EditorLayoutUtils;
import unnamed.HelpSpotlightBuilder;
import unnamed.ItemMoveCallback;
import unnamed.KeypadListClickListener;
import unnamed.KeypadListOwner;
import unnamed.MenuTinter;
import unnamed.PolymorphicHolder;
import unnamed.PostedRunnable;
import unnamed.ResourceStrings;
import unnamed.SpotlightBuilder;
import unnamed.ToolbarMenuItem;
import unnamed.TouchTarget;

public class KeypadListPreferenceActivity extends LocalizationActivity
{

    /** The adapter. */
    public KeypadListOwner adapter;

    /**
     * ButterKnife cannot assign private fields, so the bound views are package-private for the
     * generated binding to set.
     */
    @BindView(R.id.toolbar)
    Toolbar                 toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView            recyclerView;

    @BindView(R.id.fab_new_keypad)
    FloatingActionButton    fabNewKeypad;

    /**
     * The landscape and portrait buttons are always shown or hidden as a pair by
     * toggleFabVisibility.
     */
    @BindView(R.id.fab_new_keypad_landscape)
    FloatingActionButton    fabNewKeypadLandscape;

    @BindView(R.id.fab_new_keypad_portrait)
    FloatingActionButton    fabNewKeypadPortrait;

    @BindView(R.id.ad_view_container)
    @Nullable
    LinearLayout adViewContainer;

    /** The appearance settings. */
    public AppearanceSettings appearanceSettings;

    /** The portrait keypad amount. */
    public int                portraitKeypadCount = 0;

    /** The landscape keypad amount. */
    public int                landscapeKeypadCount = 0;

    /** True if the landscape and portrait buttons are hidden on the next toggle. */
    public boolean            fabsHidden      = false;

    /** The banner shown in the ad container. */
    public AdView resourceHolder;

    /** The create keypad result launcher. */
    public final ActivityResultLauncher<Intent> createKeypadResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DispatchHolder(this, 22));

    /** The edit keypad result launcher. */
    public final ActivityResultLauncher<Intent> editKeypadResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PolymorphicHolder(this, 20));

    /**
     * Toggles floating action button visibility.
     *
     * @param keypadListPreferenceActivity the keypad list preference activity
     */
    public static void toggleFabVisibility(KeypadListPreferenceActivity keypadListPreferenceActivity)
    {
        // The flag is read before it is flipped. Starting from false, the first call shows both
        // buttons and sets the flag to true; the next call hides them and sets it back to false.
        if (keypadListPreferenceActivity.fabsHidden)
        {
            keypadListPreferenceActivity.fabNewKeypadLandscape.setVisibility(View.GONE);
            keypadListPreferenceActivity.fabNewKeypadPortrait.setVisibility(View.GONE);
        }
        else
        {
            keypadListPreferenceActivity.fabNewKeypadLandscape.setVisibility(View.VISIBLE);
            keypadListPreferenceActivity.fabNewKeypadPortrait.setVisibility(View.VISIBLE);
        }
        keypadListPreferenceActivity.fabsHidden = !keypadListPreferenceActivity.fabsHidden;
    }

    /**
     * Save keypad definition.
     *
     * @param keypadListPreferenceActivity the keypad list preference activity
     * @param definition the definition
     */
    public static void addDefinition(KeypadListPreferenceActivity keypadListPreferenceActivity, ButtonKeypadDefinition definition)
    {
        // The whole loaded list is edited and passed to save below, including definitions of other
        // screen types and of other kinds.
        List<KeypadDefinition> keypadDefinitionList = KeypadManager.loadAll(keypadListPreferenceActivity);

        // -1 means no match. A match needs a ButtonKeypadDefinition with both the same id and the
        // same screen type, so the same id under another screen type is a separate entry. Example:
        // with A of the phone type at index 0 and A of another type at index 1, saving the second
        // one replaces index 1 and leaves index 0 alone.
        int targetDefinitionIndex = -1;
        for (int i = 0; i < keypadDefinitionList.size(); i++)
        {
            KeypadDefinition d = keypadDefinitionList.get(i);
            if (!(d instanceof ButtonKeypadDefinition))
            {
                continue;
            }
            // TextUtils.equals treats two null ids as equal and a null id against a non-null one
            // as different.
            if (TextUtils.equals(d.getId(), definition.getId()) == false)
            {
                continue;
            }
            if (d.getScreenType() != definition.getScreenType())
            {
                continue;
            }
            targetDefinitionIndex = i;
            // The first match wins, and any later duplicate is left unchanged.
            break;
        }

        // On a match the definition keeps its position, so its place in the display order survives
        // an edit; a new definition goes to the end.
        if (targetDefinitionIndex >= 0)
        {
            keypadDefinitionList.set(targetDefinitionIndex, definition);
        }
        else
        {
            keypadDefinitionList.add(definition);
        }

        KeypadManager.save(keypadListPreferenceActivity, keypadDefinitionList);

        // After saving, the adapter is rebuilt with the same arguments as in onCreate. The keypad
        // counts computed in onCreate are not recomputed here.
        ScreenType currentScreenType = ScreenType.fromString(keypadListPreferenceActivity.getString(R.string.screen_type_from_resource));
        keypadListPreferenceActivity.adapter = new KeypadListOwner(keypadListPreferenceActivity, keypadListPreferenceActivity, currentScreenType == ScreenType.PHONE);
        keypadListPreferenceActivity.recyclerView.setAdapter(keypadListPreferenceActivity.adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AlignmentStrategy.setDecorFitsSystemWindows(this.getWindow(), false);

        setContentView(R.layout.activity_preference_keypad_list);

        // bind must follow setContentView because it looks up every @BindView id in the content
        // just set, and it throws for any missing required view.
        ButterKnife.bind(this);

        // appearance
        this.appearanceSettings = AppearanceSettings.getInstance();
        // When the layout has an ad container, it takes the toolbar's place as the top view passed
        // for inset handling; onResume makes the same choice.
        EditorLayoutUtils.applyToolbarInsets(this, this.adViewContainer != null ? this.adViewContainer : toolbar, this.recyclerView, this.fabNewKeypad, this.appearanceSettings, null);

        // toolbar
        setSupportActionBar(this.toolbar);

        // The layout listener is added only when the ad feature is enabled and the layout actually
        // has a container.
        if (AdFeature.INSTANCE.isEnabled() && this.adViewContainer != null)
        {
            ViewTreeObserver vto = this.adViewContainer.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ActivityLayoutListener2(this, 1));
        }

        // create and set adapter
        ScreenType currentScreenType = ScreenType.fromString(this.getString(R.string.screen_type_from_resource));
        // The boolean tells the adapter whether the screen type read from the string resource is
        // PHONE.
        this.adapter = new KeypadListOwner(this, this, currentScreenType == ScreenType.PHONE);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this));

        // item move callback
        final ItemMoveCallback callback = new ItemMoveCallback(this, 0);
        // Attaching the helper to the list is what activates the touch handling defined by
        // ItemMoveCallback.
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(this.recyclerView);

        // floating action button
        this.fabNewKeypad.setOnClickListener(new KeypadListClickListener(this, 0));
        // All three buttons share KeypadListClickListener and differ only in the index: 0 for the
        // main button, 1 for landscape, 2 for portrait.
        this.fabNewKeypadLandscape.setOnClickListener(new KeypadListClickListener(this, 1));
        this.fabNewKeypadPortrait.setOnClickListener(new KeypadListClickListener(this, 2));

        // calculate keypad amount
        {
            // Only enabled keypads of the current screen type count, separately per orientation.
            // For example, two enabled portrait keypads and one disabled one give
            // portraitKeypadCount 2.
            List<KeypadDefinition> keypadDefinitionList = KeypadManager.loadAll(this);
            ScreenType screenType = ScreenType.fromString(this.getString(R.string.screen_type_from_resource));
            // Both counts run the same filter chain over one loaded list and differ only in
            // orientation.
            this.portraitKeypadCount =
                    new KeypadManager.KeypadFilter(keypadDefinitionList).screenType(screenType).orientation(KeypadOrientation.PORTRAIT).enabled(true).filter().size();
            this.landscapeKeypadCount =
                    new KeypadManager.KeypadFilter(keypadDefinitionList).screenType(screenType).orientation(KeypadOrientation.LANDSCAPE).enabled(true).filter().size();
        }

        // Posting runs the window set-up on this thread's looper only after onCreate has returned
        // and the current message is done, as on the settings hub.
        new Handler().post(new PostedRunnable(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 0 : 1));

    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // The banner is passed to ConsentAdManager.destroyAdView after the superclass teardown.
        // resourceHolder keeps its default null unless a banner was assigned to it.
        ConsentAdManager.destroyAdView(this.resourceHolder);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // The toolbar editor's menu holds the help item alone, which is all this screen offers.
        this.getMenuInflater().inflate(R.menu.activity_preference_toolbar, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // help menu
        if (item.getItemId() == R.id.action_help && this.recyclerView.getChildCount() > 1)
        {
            // Three targets anchor on child index 1, the second row attached to the RecyclerView,
            // so help is shown only when at least two rows are on screen.
            List<TouchTarget> targetList = new ArrayList<>();

            // Each spotlight size is half the target's width plus 20; for example, an icon 48 px
            // wide gives 24 + 20 = 44.
            HelpSpotlightBuilder t1 = new HelpSpotlightBuilder(this);
            t1.setTargetView(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_icon));
            t1.setSize(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_icon).getWidth() / 2 + 20);
            t1.description = ResourceStrings.getString(R.string.help_changing_display_order);
            targetList.add(t1.build());

            HelpSpotlightBuilder t2 = new HelpSpotlightBuilder(this);
            t2.setTargetView(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_checkbox));
            t2.setSize(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_checkbox).getWidth() / 2 + 20);
            t2.description = ResourceStrings.getString(R.string.help_hiding_list_items);
            targetList.add(t2.build());

            HelpSpotlightBuilder t3 = new HelpSpotlightBuilder(this);
            // This target is the main floating button rather than a list row, so it does not
            // depend on the row check above.
            t3.setTargetView(this.fabNewKeypad);
            t3.setSize(this.fabNewKeypad.getWidth() / 2 + 20);
            t3.description = ResourceStrings.getString(R.string.help_custom_keypad_list_creating);
            targetList.add(t3.build());

            HelpSpotlightBuilder t4 = new HelpSpotlightBuilder(this);
            t4.setTargetView(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_image_button));
            t4.setSize(this.recyclerView.getChildAt(1).findViewById(R.id.item_row_image_button).getWidth() / 2 + 20);
            t4.description = ResourceStrings.getString(R.string.help_custom_keypad_list_editing);
            targetList.add(t4.build());

            // The targets are handed over in list order: row icon, row checkbox, main button, then
            // the row's image button.
            SpotlightBuilder builder = SpotlightBuilder.with(this);
            builder.overlayColor = ContextCompat.getColor(this, R.color.spotlight_background);
            // The duration is 300 ms, and the interpolator decelerates with a factor of 2.
            builder.duration = 300L;
            builder.interpolator = new DecelerateInterpolator(2);
            // toArray with an empty array returns a new array sized to the list, four entries
            // here.
            builder.setTargets(targetList.toArray(new TouchTarget[0]));
            builder.start();
        }

        // Selection always falls through to super, including after the tour starts and when the
        // row check fails.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        // Menu icons are tinted with the action bar text color each time the menu is prepared, so
        // they match the toolbar title color set in onResume.
        MenuTinter.tint(this, this.toolbar, menu, ToolbarMenuItem.values(), this.appearanceSettings.actionbarTextColor);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Colors are applied on every resume rather than once, using the appearanceSettings
        // reference obtained in onCreate.
        EditorLayoutUtils.applyStatusBarStyle(this, this.adViewContainer != null ? this.adViewContainer : toolbar, this.appearanceSettings);
        this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
        this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
        this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);
        this.fabNewKeypad.setBackgroundTintList(ColorStateList.valueOf(this.appearanceSettings.actionbarBackgroundColor));
        this.fabNewKeypad.setImageTintList(ColorStateList.valueOf(this.appearanceSettings.actionbarTextColor));
        // Only the main button also gets an image tint; the two orientation buttons get a
        // background tint alone.
        this.fabNewKeypadLandscape.setBackgroundTintList(ColorStateList.valueOf(this.appearanceSettings.actionbarBackgroundColor));
        this.fabNewKeypadPortrait.setBackgroundTintList(ColorStateList.valueOf(this.appearanceSettings.actionbarBackgroundColor));
    }

}
