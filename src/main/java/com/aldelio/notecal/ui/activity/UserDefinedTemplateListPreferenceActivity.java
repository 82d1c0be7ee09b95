/*
 * Screen that lists user-defined templates in a RecyclerView, with a button for new templates,
 * colored from AppearanceSettings and drawn edge to edge. onCreate binds views, applies insets,
 * optionally registers an ad layout listener, and attaches the adapter, divider and row touch
 * handling. onResume reapplies toolbar, status bar and button colors. The help menu action builds
 * a spotlight tour over the new-template button, one list row and a screen point.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdFeature;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import unnamed.AlignmentStrategy;
import androidx.core.content.ContextCompat;
import unnamed.DelegatingCallback;
import unnamed.DisplayUtils2;
import unnamed.EditorLayoutUtils;
import unnamed.FunctionListAdapter;
import unnamed.FunctionResultCallback;
import unnamed.HelpSpotlightBuilder;
import unnamed.ItemMoveCallback;
import unnamed.DividerItemDecoration;
import unnamed.MenuTinter;
import unnamed.PreferenceClickListener4;
import unnamed.ConsentAdManager;
import unnamed.ResourceStrings;
import unnamed.SpotlightBuilder;
import unnamed.TouchTarget;
import unnamed.ToolbarMenuItem;

/**
 * To display and edit user defined template list
 */
public class UserDefinedTemplateListPreferenceActivity extends LocalizationActivity {

	/**
	 * Absent from some layouts; wherever it is null, the toolbar takes its place for insets and
	 * status bar styling.
	 */
	@BindView(R.id.ad_view_container)
	@Nullable
	LinearLayout adViewContainer;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	@BindView(R.id.fab_new_template)
	FloatingActionButton fabNewTemplate;

	/**
	 * Both launchers are registered in field initializers, during construction, since AndroidX
	 * rejects registerForActivityResult once the activity has reached STARTED.
	 */
	public final ActivityResultLauncher<Intent> editorResultLauncher = this.registerForActivityResult(
		new ActivityResultContracts.StartActivityForResult(),
			new FunctionResultCallback(this, 2));

	public final ActivityResultLauncher<Intent> listResultLauncher = this.registerForActivityResult(
		new ActivityResultContracts.StartActivityForResult(),
		new DelegatingCallback(this, 7));

	public FunctionListAdapter adapter;

	public AdView templateManagerSubscription;

	/**
	 * Shared AppearanceSettings instance fetched in onCreate; onPrepareOptionsMenu and onResume
	 * read its colors, so both rely on onCreate having run first.
	 */
	public AppearanceSettings settings;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With decor fitting off, the content draws under the system bars, which is why insets are
		// applied by hand just below.
		WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
		this.setContentView(R.layout.activity_preference_user_defined_template_list);
		// Must follow setContentView: binding looks up the @BindView ids in the layout just set,
		// and a missing required id throws.
		ButterKnife.bind(this);
		this.settings = AppearanceSettings.getInstance();
		// The first view passed is the ad container when the layout has one, else the toolbar; the
		// list and the button are passed as well.
		EditorLayoutUtils.applyToolbarInsets(this,
			(null != this.adViewContainer ? this.adViewContainer : this.toolbar),
			this.recyclerView, this.fabNewTemplate, this.settings, null);
		this.setSupportActionBar(this.toolbar);
		// This branch uses adViewContainer only when ads are enabled and the layout contains it.
		if (AdFeature.INSTANCE.isEnabled() && this.adViewContainer != null) {
			// ad banner
			ViewTreeObserver observer = this.adViewContainer.getViewTreeObserver();
			// Deferred to a global layout pass, which fires once the container has been measured
			// and laid out.
			observer.addOnGlobalLayoutListener(new ActivityLayoutListener2(this, 9));
		}
		this.adapter = new FunctionListAdapter(this, this);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		this.recyclerView.setAdapter(this.adapter);
		this.recyclerView.addItemDecoration(new DividerItemDecoration(this));
		// ItemTouchHelper routes touch gestures on rows to ItemMoveCallback; the help tour points
		// at each row's item_row_icon for changing display order.
		new ItemTouchHelper(new ItemMoveCallback(this, 6)).attachToRecyclerView(this.recyclerView);
		this.fabNewTemplate.setOnClickListener(new PreferenceClickListener4(this, 0));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		ConsentAdManager.destroyAdView(this.templateManagerSubscription);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_help) {
			final List<UserDefinedTemplate> list = UserDefinedTemplateManager.load();
			final List<TouchTarget> spotlightList = new ArrayList<>();
			HelpSpotlightBuilder createTarget = new HelpSpotlightBuilder(this)
				.setTargetView(this.fabNewTemplate).setSize(this.fabNewTemplate.getWidth() / 2 + 20);
			createTarget.description = ResourceStrings.getString(R.string.help_custom_template_list_creating);
			spotlightList.add(createTarget.build());
			// Row targets appear only when templates exist; the second child row is used if there
			// are two or more templates, else the first.
			if (!list.isEmpty()) {
				int index = list.size() == 1? 0 : 1;
				HelpSpotlightBuilder dragTarget = new HelpSpotlightBuilder(this)
					.setTargetView(this.recyclerView.getChildAt(index).findViewById(R.id.item_row_icon))
					.setSize(this.recyclerView.getChildAt(index).findViewById(R.id.item_row_icon).getWidth() / 2 + 20);
				dragTarget.description = ResourceStrings.getString(R.string.help_changing_display_order);
				spotlightList.add(dragTarget.build());
				HelpSpotlightBuilder editTarget = new HelpSpotlightBuilder(this)
					.setTargetView(this.recyclerView.getChildAt(index).findViewById(R.id.item_row_image_button))
					.setSize(this.recyclerView.getChildAt(index).findViewById(R.id.item_row_image_button).getWidth() / 2 + 20);
				editTarget.description = ResourceStrings.getString(R.string.help_custom_template_list_editing);
				spotlightList.add(editTarget.build());
			}
			// The closing target sits at x = -10, just off the left edge, a third of the way down
			// and with size 0: a 2400 px tall display gives y = 800.
			Point point = DisplayUtils2.getDisplaySize(this.getWindowManager().getDefaultDisplay());
			HelpSpotlightBuilder usingTarget = new HelpSpotlightBuilder(this)
				.setPoint(-10.0F, point.y / 3).setSize(0.0F);
			usingTarget.description = ResourceStrings.getString(R.string.help_custom_template_list_using);
			spotlightList.add(usingTarget.build());
			SpotlightBuilder spotlight = SpotlightBuilder.with(this);
			spotlight.overlayColor = ContextCompat.getColor(this, R.color.spotlight_background);
			spotlight.duration = 300L;
			spotlight.interpolator = new DecelerateInterpolator(2f);
			spotlight.setTargets(spotlightList.toArray(new TouchTarget[0]));
			spotlight.start();
		}
		// The help item is still handed to super, so super's result is returned for every item.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		// Menu icons are tinted with the action bar text color before the menu shows.
		MenuTinter.tintMenuItems(this,
			this.toolbar, menu,
				ToolbarMenuItem.values(), this.settings.actionbarTextColor);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Colors are reapplied on each resume, not only in onCreate, so the screen shows the
		// values settings holds whenever it returns to the front.
		EditorLayoutUtils.applyStatusBarStyle(this,
			(null != this.adViewContainer ? this.adViewContainer : this.toolbar), this.settings);
		this.toolbar.setBackgroundColor(this.settings.actionbarBackgroundColor);
		this.toolbar.setTitleTextColor(settings.actionbarTextColor);
		this.toolbar.setSubtitleTextColor(settings.actionbarTextColor);
		this.fabNewTemplate.setBackgroundTintList(ColorStateList.valueOf(
			this.settings.actionbarBackgroundColor));
		this.fabNewTemplate.setImageTintList(ColorStateList.valueOf(this.settings.actionbarTextColor));
	}
}
