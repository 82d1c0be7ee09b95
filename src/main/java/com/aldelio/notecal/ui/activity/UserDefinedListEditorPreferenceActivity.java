/*
 * Edits one UserDefinedList, made of a name and an ordered set of items, and returns it to the
 * caller. onCreate takes the list from saved state first, then from the intent extra, and
 * otherwise creates an empty one. The same instance is held in editingList, shown through
 * ListEditorAdapter, saved again in onSaveInstanceState and finally put into the result Intent.
 * The help menu item builds a spotlight tour over the screen. The save item checks the name and
 * the items, and finishes with RESULT_OK only when every check passes. updateEmptyView switches
 * between the list and its empty text.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import unnamed.UserDefinedFunctionFinder;
import unnamed.ItemMoveCallback;
import unnamed.ResourceStrings;
import unnamed.HelpTargetBuilder;
import unnamed.ClickDispatcher;
import unnamed.ListEditorAdapter;
import unnamed.DoubleFunctions;
import androidx.core.content.ContextCompat;
import unnamed.EditorLayoutUtils;
import unnamed.AlignmentStrategy;
import unnamed.ListEditorHost;
import unnamed.ToolbarMenuItem;
import unnamed.HelpSpotlightBuilder;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ReservedNames;
import unnamed.DividerItemDecoration;
import unnamed.TouchTarget;
import unnamed.MenuTinter;
import unnamed.SpotlightBuilder;

public class UserDefinedListEditorPreferenceActivity extends LocalizationActivity implements ListEditorHost {

  /**
   * The key is derived from the class name, e.g.
   * "com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity.UserDefinedList".
   * The same key carries the incoming list and the returned result.
   */
  public static final String EXTRA_USER_DEFINED_LIST = UserDefinedListEditorPreferenceActivity.class.getName() + ".UserDefinedList";

  /**
   * Its height positions the text-only steps of the help tour.
   */
  @BindView(R.id.relative_container)
  RelativeLayout container;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.text_name)
  TextView textName;
  @BindView(R.id.text_input_name)
  TextInputLayout textInputName;
  @BindView(R.id.edit_name)
  TextInputEditText editName;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.recycler_empty_view)
  TextView recyclerEmptyView;
  @BindView(R.id.fab_new_value)
  FloatingActionButton fabNewValue;

  public AppearanceSettings settings;
  /**
   * The list being edited; the adapter gets this same instance, and save writes the validated name
   * into it before returning it.
   */
  public UserDefinedList editingList;
  public ListEditorAdapter listAdapter;
  /**
   * The empty view's default text color, restored after a failed save has turned it red.
   */
  public int originalEmptyTextColor;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AlignmentStrategy.setDecorFitsSystemWindows(getWindow(), false);

    setContentView(R.layout.activity_preference_user_defined_list_editor);
    ButterKnife.bind(this);

    this.settings = AppearanceSettings.getInstance();

    // The scroll container, not the RecyclerView, receives the insets here.
    EditorLayoutUtils.applyToolbarInsets(this, this.toolbar, this.findViewById(R.id.list_editor_scroll), this.fabNewValue, this.settings, null);

    this.setSupportActionBar(this.toolbar);

    // Saved state takes precedence over the intent extra, so edits made before a recreation are
    // not replaced by the list that was first passed in.
    if (savedInstanceState != null && savedInstanceState.containsKey("editing_list")) {
      editingList = savedInstanceState.getParcelable("editing_list");
    } else {
      if (getIntent().hasExtra(EXTRA_USER_DEFINED_LIST)) {
        editingList = getIntent().getParcelableExtra(EXTRA_USER_DEFINED_LIST);
      } else {
        editingList = new UserDefinedList();
      }
    }

    // The name field is filled once here; save reads it back from the field instead of from
    // editingList.
    editName.setText(editingList.getName());

    listAdapter = new ListEditorAdapter(this, this, editingList);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(listAdapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(this));

    // Attaches the touch handling built by ItemMoveCallback to the RecyclerView.
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
      new ItemMoveCallback(this,
        5)
    );
    itemTouchHelper.attachToRecyclerView(recyclerView);

    fabNewValue.setOnClickListener(new ClickDispatcher(this, 27));

    // Captured once after binding, before any failed save can set the color to red.
    originalEmptyTextColor = recyclerEmptyView.getCurrentTextColor();
    // Sets the initial visibility from the item count of the starting list.
    updateEmptyView();
  }

  @Override
  public final void onResume() {
    super.onResume();

    toolbar.setBackgroundColor(settings.actionbarBackgroundColor);
    toolbar.setTitleTextColor(settings.actionbarTextColor);
    toolbar.setSubtitleTextColor(settings.actionbarTextColor);

    fabNewValue.setBackgroundTintList(ColorStateList.valueOf(settings.actionbarBackgroundColor));
    fabNewValue.setImageTintList(ColorStateList.valueOf(settings.actionbarTextColor));
  }

  /**
   * Shows exactly one of the list and its empty text: with 0 items the list is GONE and the empty
   * text is VISIBLE, and with 1 or more items it is the other way round.
   */
  public final void updateEmptyView() {
    if (listAdapter.getItemCount() == 0) {
      recyclerView.setVisibility(View.GONE);
      recyclerEmptyView.setVisibility(View.VISIBLE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      recyclerEmptyView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    // Stored under "editing_list", the key that onCreate checks before it looks at the intent.
    outState.putParcelable("editing_list", editingList);
    super.onSaveInstanceState(outState);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.activity_preference_user_defined_list_editor, menu);
    return true;
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    // Re-tinted each time the menu is prepared, so the icons use the current actionbarTextColor.
    MenuTinter.tint(this, toolbar, menu, ToolbarMenuItem.values(), settings.actionbarTextColor);

    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // The help tour collects its steps in the order they are shown.
    if (itemId == R.id.action_help) {
      ArrayList<TouchTarget> targets = new ArrayList<TouchTarget>();

      HelpSpotlightBuilder helpSpotlightBuilder = new HelpSpotlightBuilder(this);
      // A zero-size target at x = -10 and one third of the container height carries each of the
      // first three texts; for example, a container 1500 px tall gives y = 500.
      helpSpotlightBuilder.setPoint(-10, container.getHeight() / 3);
      helpSpotlightBuilder.setSize(0);
      helpSpotlightBuilder.description = ResourceStrings.getString(R.string.help_custom_list1);
      targets.add(helpSpotlightBuilder.build());

      helpSpotlightBuilder = new HelpSpotlightBuilder(this);
      helpSpotlightBuilder.setPoint(-10, container.getHeight() / 3);
      helpSpotlightBuilder.setSize(0);
      helpSpotlightBuilder.description = ResourceStrings.getString(R.string.help_custom_list2);
      targets.add(helpSpotlightBuilder.build());

      helpSpotlightBuilder = new HelpSpotlightBuilder(this);
      helpSpotlightBuilder.setPoint(-10, container.getHeight() / 3);
      helpSpotlightBuilder.setSize(0);
      helpSpotlightBuilder.description = ResourceStrings.getString(R.string.help_custom_list3);
      targets.add(helpSpotlightBuilder.build());

      HelpTargetBuilder helpTargetBuilder = new HelpTargetBuilder(this);
      final int[] locationNameTitle = new int[2];
      // Window coordinates of the name label; the target box extends 10 px beyond the label and
      // field on each side. For example, a label at (40, 200), a field 600 px wide, and heights of
      // 50 and 120 give point (30, 190), width 620 and height 50 + 120 + 20 = 190.
      textName.getLocationInWindow(locationNameTitle);
      helpTargetBuilder.setPoint(locationNameTitle[0] - 10, locationNameTitle[1] - 10);
      helpTargetBuilder.setSize(editName.getWidth() + 10 * 2);
      helpTargetBuilder.setHeight(textName.getHeight() + editName.getHeight() + 10 * 2);
      helpTargetBuilder.description = ResourceStrings.getString(R.string.help_custom_list_name);
      targets.add(helpTargetBuilder.build());

      helpSpotlightBuilder = new HelpSpotlightBuilder(this);
      helpSpotlightBuilder.setTargetView(fabNewValue);
      // The highlight is 80% of the button width; for example, 140 px gives 112.
      helpSpotlightBuilder.setSize((float) (fabNewValue.getWidth() * 0.8));
      helpSpotlightBuilder.description = ResourceStrings.getString(R.string.help_custom_list_items);
      targets.add(helpSpotlightBuilder.build());

      // For each ActionMenuView in the toolbar, adds one step for its first ActionMenuItemView,
      // described with the help_custom_save text; the break stops the scan after that item.
      for (int i = 0; i < toolbar.getChildCount(); i++) {
        View v = toolbar.getChildAt(i);
        if (v instanceof ActionMenuView) {
          for (int j = 0; j < ((ActionMenuView) v).getChildCount(); j++) {
            final View innerView = ((ActionMenuView) v).getChildAt(j);
            if (innerView instanceof ActionMenuItemView) {
              helpSpotlightBuilder = new HelpSpotlightBuilder(this);
              helpSpotlightBuilder.setTargetView(innerView);
              helpSpotlightBuilder.setSize(innerView.getWidth() / 2);
              helpSpotlightBuilder.description = ResourceStrings.getString(R.string.help_custom_save);
              targets.add(helpSpotlightBuilder.build());
              break;
            }
          }
        }
      }


      // Dims the screen with the spotlight_background color and animates each step over 300 ms
      // with a decelerating curve.
      SpotlightBuilder spotlight = SpotlightBuilder.with(this);
      spotlight.overlayColor = ContextCompat.getColor(this, R.color.spotlight_background);
      spotlight.duration = 300L;
      spotlight.interpolator = new DecelerateInterpolator(2f);
      spotlight.setTargets(targets.toArray(new TouchTarget[0]));
      spotlight.start();
    } else if (itemId == R.id.action_save) {
      boolean hasError = false;

      String listName = editName.getText().toString();
      // An empty name gets the "field required" error and skips the collision checks.
      if (TextUtils.isEmpty(listName)) {
        textInputName.setError(ResourceStrings.getString(R.string.input_error_field_required));
        hasError = true;
      } else {
        // The check against other lists runs only when the name has changed, so saving a list
        // under its own name passes; for example, editing "colors" and keeping "colors" skips
        // isDefined.
        if (!TextUtils.equals(editingList.getName(), listName) &&
          UserDefinedListManager.isDefined(listName))
        {
          textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
          hasError = true;
        } else if (ReservedNames.NAMES.containsKey(listName) || UserDefinedConstantManager.isDefined(listName)
          || UserDefinedActionManager.isDefined(listName)
          || (DoubleFunctions.find(listName) != null)
          || (UserDefinedFunctionFinder.find(listName) != null)
          || TextUtils.equals(listName, PreferenceStore.INSTANCE.getString(PreferenceKey.COMPUTATION_SUBTOTAL_KEYWORD))) {
          textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
          hasError = true;
        } else {
          // Clears an error left by an earlier failed save.
          textInputName.setError(null);
        }
      }

      // The item check runs whatever the name result was, so both errors can show after a single
      // tap.
      if (editingList.getItems().isEmpty()) {
        recyclerEmptyView.setText(ResourceStrings.getString(R.string.input_error_field_required));
        recyclerEmptyView.setTextColor(Color.RED);
        hasError = true;
      } else {
        // Restores the normal empty text and its original color once items exist.
        recyclerEmptyView.setText(ResourceStrings.getString(R.string.empty_list_items_not_found));
        recyclerEmptyView.setTextColor(originalEmptyTextColor);
      }

      // On any error the activity stays open with the messages shown.
      if (hasError) {
        // noop
      } else {
        // The new name is written only after validation, so during the checks editingList still
        // holds the old name that the unchanged-name comparison relies on.
        editingList.setName(listName);

        Intent intent = new Intent();
        // Returned under the same key that carried the list in.
        intent.putExtra(EXTRA_USER_DEFINED_LIST, editingList);
        setResult(RESULT_OK, intent);
        finish();
      }
    }

    return super.onOptionsItemSelected(item);
  }

}
