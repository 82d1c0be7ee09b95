/*
 * Lets the user pick an action for a button by drilling through nested lists, then returns the
 * choice to the caller as an activity result. Each level is an adapter pushed onto navigationStack
 * and shown in the ListView. onItemClick either pushes a deeper level or builds a button-action
 * object, puts it into the result Intent with the caller's view ID, and finishes. Each push made
 * from a tap also appends a text step to categoryPath; onSaveInstanceState stores that path and
 * onCreate replays it to rebuild the same stack after recreation. The back callback is enabled
 * only while more than one level is open.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.ButtonActionCategory;
import com.aldelio.notecal.model.CurrencyConverterButtonAction;
import com.aldelio.notecal.model.DynamicButtonAction;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.model.UnitConverterButtonAction;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionButtonAction;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantButtonAction;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionButtonAction;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListButtonAction;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

import java.util.ArrayList;
import java.util.Stack;

import unnamed.ButtonActionAdapter;
import unnamed.ButtonActionAdapter2;
import unnamed.ButtonActionListAdapter;
import unnamed.CategoryListAdapter;
import unnamed.Currency;
import unnamed.CurrencyListAdapter;
import unnamed.EditorLayoutUtils;
import unnamed.AlignmentStrategy;
import unnamed.MenuTinter;
import unnamed.Operator;
import unnamed.SelectableListAdapter;
import unnamed.UnitCategory;
import unnamed.UnitCategoryListAdapter;
import unnamed.UnitListAdapter;

public class SelectButtonActionActivity extends LocalizationActivity implements AdapterView.OnItemClickListener {

    /**
     * The extra keys are prefixed with the class name, which makes clashes with other extras in
     * the same Intent unlikely. EXTRA_VIEW_ID is read on start and copied unchanged into every OK
     * result, so the caller can tell which view the chosen action belongs to.
     */
    public static final String EXTRA_SCREEN_ORIENTATION = SelectButtonActionActivity.class.getName() + ".ScreenOrientation";

    public static final String EXTRA_VIEW_ID = SelectButtonActionActivity.class.getName() + ".ViewID";

    /**
     * Key for the chosen action in the result; it is absent when the user unassigns.
     */
    public static final String EXTRA_BUTTON_ACTION = SelectButtonActionActivity.class.getName() + ".ButtonAction";

    /**
     * Read with a default of true, so the unassign button stays enabled unless the caller passes
     * false.
     */
    public static final String EXTRA_ENABLE_UNASSIGN = SelectButtonActionActivity.class.getName() + ".EnableUnassign";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.liner_bottom_buttons)
    LinearLayout linearBottomButtons;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.button_unassign)
    Button buttonUnassign;

    public AppearanceSettings appearanceSettings;

    /**
     * Stays 0 if the caller passed no view ID.
     */
    public int viewId = 0;

    /**
     * Adapters for every level opened so far, root first. Its size decides whether the back
     * callback is enabled.
     */
    public final Stack navigationStack = new Stack<>();

    /**
     * Top of navigationStack and the adapter the list shows. onItemClick checks its type to tell
     * which level a tapped unit or currency came from.
     */
    public ButtonActionAdapter2 currentAdapter;

    /**
     * One string per level opened by a tap, in order, such as category:NAME, unitCategory:NAME,
     * unit:NAME or currency:CODE. This list, not the adapters, is what survives recreation.
     */
    public final ArrayList categoryPath = new ArrayList<>();

    public final BackPressCallback backPressedCallback = new BackPressCallback(this, 3);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlignmentStrategy.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_select_button_action);
        ButterKnife.bind(this);
        this.appearanceSettings = AppearanceSettings.getInstance();
        EditorLayoutUtils.applyToolbarInsets(this, this.toolbar,
                null, this.linearBottomButtons, this.appearanceSettings, null);
        this.setSupportActionBar(this.toolbar);

        this.viewId = this.getIntent().getIntExtra(EXTRA_VIEW_ID, 0);

        this.listView.setOnItemClickListener(this);
        // The root level is pushed first, so the restore loop below replays the saved steps on top
        // of it in the same way the original taps did.
        this.pushAdapter(new ButtonActionListAdapter(this, this, 0));

        if (savedInstanceState != null) {
            // Replays each saved step in order. For a unit category X and a unit Y, the path
            // category:UNIT_CONVERTER_FUNCTION, unitCategory:X, unit:Y pushes a
            // ButtonActionListAdapter, then a UnitCategoryListAdapter, then a UnitListAdapter,
            // leaving four adapters on the stack.
            ArrayList<String> saved = savedInstanceState.getStringArrayList("category_path");
            if (saved != null) {
                for (String step : saved) {
                    if (step.startsWith("category:")) {
                        String categoryName = step.substring("category:".length());
                        // Enum valueOf throws IllegalArgumentException if the saved name no longer
                        // matches a ButtonActionCategory constant.
                        this.selectCategory(ButtonActionCategory.valueOf(categoryName));
                    } else if (step.startsWith("unitCategory:")) {
                        String categoryName = step.substring("unitCategory:".length());
                        this.pushAdapter(new UnitCategoryListAdapter(this, this,
                                UnitCategory.valueOf(categoryName)));
                    } else if (step.startsWith("unit:")) {
                        String unitName = step.substring("unit:".length());
                        // A unit step is matched by name against the items of the level just
                        // restored, and every item is cast to Operator. If no item matches,
                        // nothing is pushed, but the step is still recorded below.
                        for (int i = 0; i < this.currentAdapter.getCount(); i++) {
                            Operator unit = (Operator) this.currentAdapter.getItem(i);
                            if (unit.name().equals(unitName)) {
                                this.pushAdapter(new UnitListAdapter(this, this, unit));
                                break;
                            }
                        }
                    } else if (step.startsWith("currency:")) {
                        String currencyCode = step.substring("currency:".length());
                        this.pushAdapter(new ButtonActionAdapter(this, this, Currency.valueOf(currencyCode)));
                    }
                    // Steps are re-added because categoryPath starts empty in the new instance; a
                    // later save then writes the same path again.
                    this.categoryPath.add(step);
                }
            }
        }

        // Registered with this activity as lifecycle owner, so the dispatcher uses the callback
        // only while the activity is started. pushAdapter has already set the callback's enabled
        // state.
        this.getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
        boolean enableUnassign = this.getIntent().getBooleanExtra(EXTRA_ENABLE_UNASSIGN, true);
        this.buttonUnassign.setEnabled(enableUnassign);
    }

    @OnClick(R.id.button_cancel)
    public void onClickCancel(final View view) {
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    @OnClick(R.id.button_unassign)
    public void onClickUnassign(final View view) {
        // Unassign reports RESULT_OK with only the view ID and no EXTRA_BUTTON_ACTION, which sets
        // it apart from a selection.
        Intent data = new Intent();
        data.putExtra(EXTRA_VIEW_ID, this.viewId);
        this.setResult(RESULT_OK, data);
        this.finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Toolbar colors are refreshed on every resume from the appearance settings fetched in
        // onCreate.
        this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
        this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
        this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);
        MenuTinter.tintToolbar(this.toolbar, this.appearanceSettings.actionbarTextColor);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Branches on the type of the tapped item. Categories, unit categories, and units or
        // currencies on certain levels open a deeper level. Every other matched type finishes with
        // an OK result carrying EXTRA_VIEW_ID and EXTRA_BUTTON_ACTION, and items of any other type
        // are ignored.
        final Object item = parent.getItemAtPosition(position);
        if (item instanceof ButtonActionCategory) {
            ButtonActionCategory category = (ButtonActionCategory) item;
            this.selectCategory(category);
            // The step is recorded after selectCategory pushes, so categoryPath keeps the same
            // order as navigationStack.
            this.categoryPath.add("category:" + category.name());
        } else if (item instanceof StaticButtonAction) {
            StaticButtonAction buttonAction = (StaticButtonAction) item;
            Intent data = new Intent();
            data.putExtra(EXTRA_VIEW_ID, this.viewId);
            // The cast selects the Parcelable overload of putExtra.
            data.putExtra(EXTRA_BUTTON_ACTION, (Parcelable) buttonAction);
            this.setResult(RESULT_OK, data);
            this.finish();
        } else if (item instanceof DynamicButtonAction) {
            DynamicButtonAction buttonAction = (DynamicButtonAction) item;
            Intent data = new Intent();
            data.putExtra(EXTRA_VIEW_ID, this.viewId);
            data.putExtra(EXTRA_BUTTON_ACTION, buttonAction);
            this.setResult(RESULT_OK, data);
            this.finish();
        } else if (item instanceof UnitCategory) {
            UnitCategory category = (UnitCategory) item;
            this.pushAdapter(new UnitCategoryListAdapter(this, this, category));
            this.categoryPath.add("unitCategory:" + category.name());
        } else if (item instanceof Operator)  {
            Operator unit = (Operator) item;
            // An Operator means different things on different levels. In a UnitCategoryListAdapter
            // a tap opens that unit's list. In a UnitListAdapter the tapped unit becomes the
            // target, paired with the adapter's sourceUnit in a UnitConverterButtonAction. On any
            // other level the tap does nothing.
            if (this.currentAdapter instanceof UnitCategoryListAdapter) {
                this.pushAdapter(new UnitListAdapter(this, this, unit));
                this.categoryPath.add("unit:" + unit.name());
            } else if (this.currentAdapter instanceof UnitListAdapter) {
                UnitConverterButtonAction buttonAction =
                        new UnitConverterButtonAction(((UnitListAdapter) this.currentAdapter).sourceUnit, unit);
                Intent data = new Intent();
                data.putExtra(EXTRA_VIEW_ID, this.viewId);
                data.putExtra(EXTRA_BUTTON_ACTION, buttonAction);
                this.setResult(RESULT_OK, data);
                this.finish();
            }
        } else if (item instanceof Currency) {
            Currency currency = (Currency) item;
            // Currency follows the same pattern. In the CurrencyListAdapter a tap opens a
            // ButtonActionAdapter for that currency. In a ButtonActionAdapter the tapped currency
            // becomes the target, paired with the adapter's baseCurrency.
            if (this.currentAdapter instanceof CurrencyListAdapter) {
                this.pushAdapter(new ButtonActionAdapter(this, this, currency));
                this.categoryPath.add("currency:" + currency.name());
            } else if (this.currentAdapter instanceof ButtonActionAdapter) {
                Currency baseCurrency = ((ButtonActionAdapter) this.currentAdapter).baseCurrency;
                CurrencyConverterButtonAction buttonAction = new CurrencyConverterButtonAction(baseCurrency, currency);
                Intent data = new Intent();
                data.putExtra(EXTRA_VIEW_ID, this.viewId);
                data.putExtra(EXTRA_BUTTON_ACTION, buttonAction);
                this.setResult(RESULT_OK, data);
                this.finish();
            }
        } else if (item instanceof UserDefinedConstant) {
            // User-defined constants, functions, actions and lists each wrap the tapped item in
            // their own button-action type and finish at once, without opening another level.
            UserDefinedConstant constant = ((UserDefinedConstant) item);
            UserDefinedConstantButtonAction buttonAction = new UserDefinedConstantButtonAction(constant);
            Intent data = new Intent();
            data.putExtra(EXTRA_VIEW_ID, this.viewId);
            data.putExtra(EXTRA_BUTTON_ACTION, buttonAction);
            this.setResult(RESULT_OK, data);
            this.finish();
        } else if (item instanceof UserDefinedFunction) {
            UserDefinedFunction function = (UserDefinedFunction) item;
            UserDefinedFunctionButtonAction buttonAction = new UserDefinedFunctionButtonAction(function);
            Intent data = new Intent();
            data.putExtra(EXTRA_VIEW_ID, this.viewId);
            data.putExtra(EXTRA_BUTTON_ACTION, buttonAction);
            this.setResult(RESULT_OK, data);
            this.finish();
        } else if (item instanceof UserDefinedAction) {
            UserDefinedAction function = (UserDefinedAction) item;
            UserDefinedActionButtonAction buttonAction = new UserDefinedActionButtonAction(function);
            Intent data = new Intent();
            data.putExtra(EXTRA_VIEW_ID, this.viewId);
            data.putExtra(EXTRA_BUTTON_ACTION, buttonAction);
            this.setResult(RESULT_OK, data);
            this.finish();
        } else if (item instanceof UserDefinedList) {
            UserDefinedList function = (UserDefinedList) item;
            UserDefinedListButtonAction buttonAction = new UserDefinedListButtonAction(function);
            Intent data = new Intent();
            data.putExtra(EXTRA_VIEW_ID, this.viewId);
            data.putExtra(EXTRA_BUTTON_ACTION, buttonAction);
            this.setResult(RESULT_OK, data);
            this.finish();
        }
    }

    /**
     * Chooses the next level for a category. Each converter and user-defined category gets a fixed
     * ButtonActionListAdapter variant or the CurrencyListAdapter, and any other category falls
     * back to a CategoryListAdapter for that category. It pushes but does not touch categoryPath,
     * so both callers record the step themselves.
     */
    public final void selectCategory(ButtonActionCategory category) {
        switch (category) {
            case UNIT_CONVERTER_FUNCTION: {
                pushAdapter(new ButtonActionListAdapter(this, this, 1));
                break;
            }
            case CURRENCY_CONVERTER_FUNCTION: {
                pushAdapter(new CurrencyListAdapter(this, this));
                break;
            }
            case USER_DEFINED_CONSTANT:
            {
                pushAdapter(new ButtonActionListAdapter(this, this, 3));
                break;
            }
            case USER_DEFINED_FUNCTION:
                pushAdapter(new ButtonActionListAdapter(this, this, 4));
                break;
            case USER_DEFINED_ACTION:
                pushAdapter(new ButtonActionListAdapter(this, this, 2));
                break;
            case USER_DEFINED_LIST:
                pushAdapter(new ButtonActionListAdapter(this, this, 5));
                break;
            default:
            {
                pushAdapter(new CategoryListAdapter(this, this, category));
                break;
            }
        }
    }

    /**
     * Every level is opened through this method: it sets currentAdapter, updates the toolbar
     * title, pushes onto navigationStack and shows the adapter. Each adapter passed in must also
     * be a SelectableListAdapter, or the cast throws ClassCastException.
     */
    public final void pushAdapter(ButtonActionAdapter2 adapter) {
        this.currentAdapter = adapter;
        ((SelectableListAdapter) adapter).updateToolbarTitle();
        this.navigationStack.push(this.currentAdapter);
        this.listView.setAdapter(this.currentAdapter);
        // With only the root adapter on the stack the callback is disabled, so back presses go to
        // the dispatcher's default handling. From the second level on, the callback receives them.
        boolean backEnabled = this.navigationStack.size() > 1;
        this.backPressedCallback.setEnabled(backEnabled);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saved as a copy, so the bundle holds the path as it is at this moment. The adapters
        // themselves are not saved; onCreate rebuilds them from this path.
        outState.putStringArrayList(
                "category_path", new ArrayList<>(this.categoryPath));
        super.onSaveInstanceState(outState);
    }
}
