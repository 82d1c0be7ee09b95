/*
 * Edits the expressions of a UserDefinedTemplate, taken from saved state, the launching intent or
 * a fresh instance, and writes the text back into it on pause, on state save and before the save
 * dialog. An EditorTextWatcher2 made in onCreate holds the execution context, the undo history and
 * the per-line results. onCreate wires the views and keyboard-height tracking, onResume rebuilds
 * the keypad pager and reapplies appearance preferences, and onPause stores the text and the
 * current keypad label for the next resume. Keypad presses go through onClickButton into
 * inputButtonAction or executeEditorCommand, which edit the Editable directly using the min/max of
 * the selection.
 */
package com.aldelio.notecal.ui.activity;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.DateFormat;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.InputTextButtonAction;
import com.aldelio.notecal.model.KeypadMenuSize;
import com.aldelio.notecal.model.ResultAlignment;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.model.UserDefinedActionButtonAction;
import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.model.UserDefinedActionPart;
import com.aldelio.notecal.model.UserDefinedFunctionButtonAction;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListButtonAction;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.ui.fragment.SelectUserDefinedListDialog;
import com.aldelio.notecal.ui.fragment.SelectVariableDialog;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.CircleIndicator2;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.EditorHighlightLinearLayout;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.SearchReplacePanel;
import com.aldelio.notecal.ui.view.UnderlineTextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import unnamed.AdFeature;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import unnamed.AlignmentStrategy;
import widget.InsetsKeypadHeightProvider;
import format.AutoFormatter;
import unnamed.ButtonActionResult;
import unnamed.CompatUtils;
import unnamed.ConsentAdManager;
import unnamed.DialogCancelListener;
import unnamed.DisplayUtils2;
import unnamed.EditorHost;
import unnamed.EditorLayoutUtils;
import unnamed.EditorTextWatcher2;
import unnamed.Expression;
import unnamed.ExecutionContextProvider;
import unnamed.ExpressionParser;
import unnamed.FragmentDialogs;
import unnamed.KeyboardHeightListener;
import widget.KeypadHeightProvider;
import unnamed.KeyboardLayoutHelper;
import unnamed.KeypadDefinitionsLoader;
import widget.GlobalLayoutKeypadHeightProvider;
import unnamed.CalculationLine;
import unnamed.LineSpan;
import unnamed.OnScrollStoppedListener;
import unnamed.OnSelectVariableListener;
import unnamed.PreImeKeyListener;
import dialog.OnPopupPadListener;
import unnamed.PadButtonListener;
import unnamed.LineResults;
import unnamed.FormulaFormatter;
import unnamed.PendingInsertion;
import unnamed.PopupFunctionArgumentPadFragment;
import unnamed.PreDrawUtils;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ReferenceMatch;
import unnamed.ResultCallback4;
import unnamed.ResultListener2;
import unnamed.ResultsDialogFragment;
import unnamed.ResourceStrings;
import unnamed.ScrollRestoreRunnable;
import unnamed.StatusBarUtils;
import unnamed.SummarizerType;
import unnamed.TaskDispatchRunnable;
import unnamed.TemplateNameInputDialogFragment;
import unnamed.TextReplaceListener;
import unnamed.ToastUtils;
import unnamed.ToolbarMenuItem;
import unnamed.MenuTinter;
import widget.EditorMovementMethod;

/**
 * Implements many listener interfaces so the keypad pages, dialogs, scroll view, search panel and
 * keyboard height provider can all call back into one object; those callbacks act on editFormulas
 * and editorController.
 */
public class UserDefinedTemplateEditorPreferenceActivity extends LocalizationActivity implements KeyboardHeightListener,
        EditorHost, PadButtonListener, OnPopupPadListener, ExecutionContextProvider, ResultListener2,
        OnSelectVariableListener, TextReplaceListener, OnScrollStoppedListener, PreImeKeyListener {

    /**
     * Intent extra key for the template parcel, built from this class's fully qualified name plus
     * a suffix; onCreate reads it only when no saved state holds a template.
     */
    public static final String EXTRA_USER_DEFINED_TEMPLATE = UserDefinedTemplateEditorPreferenceActivity.class.getName().concat(".USER_DEFINED_TEMPLATE");

    /**
     * One Handler shared by every instance of this activity; it is handed to the
     * EditorTextWatcher2 in onCreate and also carries the delayed task posted when the alphabetic
     * keyboard is chosen.
     */
    public static final Handler handler = new Handler();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.linear_editor)
    EditorHighlightLinearLayout editorLinearLayout;

    @BindView(R.id.root_view)
    LinearLayout rootView;

    @BindView(R.id.scroll_view)
    DetectableScrollView scrollView;

    @BindView(R.id.text_line_no)
    TextView textLineNo;

    /**
     * Holds the template text; its content is what onPause, onSaveInstanceState and the save
     * action copy into the template.
     */
    @BindView(R.id.edit_formulas)
    public CalculatorEditText editFormulas;

    @BindView(R.id.linear_total)
    LinearLayout totalLayout;

    @BindView(R.id.text_summarizer)
    TextView textSummarizer;

    @BindView(R.id.text_results)
    UnderlineTextView textResults;

    @BindView(R.id.text_total)
    TextView textTotal;

    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    @BindView(R.id.view_pager_indicator)
    CircleIndicator2 viewPagerIndicator;

    @BindView(R.id.text_keypad_numeric)
    TextView textKeyPadNumeric;

    @BindView(R.id.text_keypad_alpha)
    TextView textKeyPadAlpha;

    @BindView(R.id.image_hide_keyboard)
    ImageView imageHideKeyboard;

    @BindView(R.id.search_replace_panel)
    SearchReplacePanel searchReplacePanel;

    /**
     * Absent from some layouts, hence nullable; when null the toolbar takes its place as the
     * anchor for insets and status-bar styling, and no ad layout listener is added.
     */
    @Nullable
    @BindView(R.id.ad_view_container)
    LinearLayout adViewContainer;

    /**
     * Created once in onCreate and registered as the text watcher of editFormulas;
     * getExecutionContext returns null until it exists, and onResults detaches and reattaches it
     * around bulk replacements.
     */
    public EditorTextWatcher2 editorController;

    /**
     * Registered when the activity is constructed, as the activity result API requires
     * registration before the activity starts; launched from the add-placeholder menu item.
     */
    public final ActivityResultLauncher<Intent> placeholderLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ResultCallback4(this, 1));

    /**
     * Never null after onCreate. Its expressions lag behind editFormulas until onPause,
     * onSaveInstanceState or the save action copies the text in.
     */
    public UserDefinedTemplate template;

    /**
     * Captured from the inflated layout in onCreate; onResume builds fresh params from these
     * weights, so repeated resumes start from the layout's weights instead of adding the
     * line-number weight again each time.
     */
    public LinearLayout.LayoutParams summarizerLayoutParams;
    public LinearLayout.LayoutParams editorLayoutParams;

    /**
     * Refreshed from preferences in each onResume; when true, operator and input values pass
     * through AutoFormatter before insertion, and onPreImeKey may rewrite hardware-key operators.
     */
    public boolean autoFormat = true;

    public AppearanceSettings appearanceSettings;

    /**
     * Set after the first onResume copies the template text into the editor, so later resumes keep
     * the user's edits and caret instead of reloading the template.
     */
    public boolean templateLoaded;

    /**
     * Released only in onDestroy, through ConsentAdManager.destroyAdView.
     */
    public AdView keyboardObserver;
    /**
     * Recreated on every onResume while the keypad is enabled; its keypadDefinitions size decides
     * whether the pager can be swiped and whether the page indicator shows.
     */
    public KeypadDefinitionsLoader keypadAdapter;

    /**
     * Caret range restored from saved state and applied, clamped to the text length, on the first
     * onResume; both stay 0 on a fresh start, putting the caret at the beginning.
     */
    public int savedSelectionStart;
    public int savedSelectionEnd;

    /**
     * Label of the keypad page last shown, saved by onPause and onSaveInstanceState; onResume
     * reopens the page carrying the same label or falls back to page 1.
     */
    public String savedKeypadIdentity;

    /**
     * Text waiting to be inserted at a recorded range; onResume applies it after the template text
     * is in place and then sets this back to null.
     */
    public PendingInsertion pendingInsertion;

    /**
     * Kept as one final instance so onResume can unregister exactly the callback it registered on
     * the previous resume.
     */
    public final PagerChangeListener pageChangeCallback = new PagerChangeListener(this, 1);

    /**
     * Pixel height the keypad panel should fill: -1 until known, a percentage of screen height in
     * manual mode, the reported height in auto mode, or 0 when an auto reading is rejected.
     */
    public int keyboardHeight = -1;
    /**
     * Chosen in onCreate; its listener is this activity while resumed and null while paused, and
     * it is closed after the first non-zero auto reading and again in onDestroy.
     */
    public KeypadHeightProvider keyboardHeightProvider;

    /**
     * Built from the views whose positions depend on the keyboard; onRefresh clears the weak
     * reference it keeps to this activity.
     */
    public KeyboardLayoutHelper keyboardLayoutHelper;

    /**
     * Binds views, chooses the keyboard height provider, restores or creates the template and
     * builds the editor controller; the editor text itself is not set here but in the first
     * onResume.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content extend behind the system bars; the EditorLayoutUtils calls below deal with
        // the resulting insets.
        AlignmentStrategy.setDecorFitsSystemWindows(getWindow(), false);
        this.setContentView(R.layout.activity_preference_user_defined_template_editor);

        // dependency injection
        ButterKnife.bind(this);

        // Needs the views bound by ButterKnife, so it must stay after bind.
        EditorLayoutUtils.wrapInViewport(
                this,
                this.rootView,
                this.viewPager,
                this.editFormulas,
                this.searchReplacePanel
        );

        // disable automatic restore except data to be persisted
        this.editFormulas.setSaveEnabled(false);
        this.textLineNo.setSaveEnabled(false);
        this.textResults.setSaveEnabled(false);
        this.textTotal.setSaveEnabled(false);

        this.appearanceSettings = AppearanceSettings.getInstance();
        EditorLayoutUtils.applyToolbarInsets(
                this,
                this.adViewContainer != null ? this.adViewContainer : this.toolbar,
                this.rootView,
                null,
                this.appearanceSettings,
                this.editFormulas
        );

        // let the editor report caret row changes to EditorLinearLayout
        this.editFormulas.setCaretRowChangeListener(this.editorLinearLayout);

        // The pre-IME hook is installed only when a hardware keyboard is in use, so onPreImeKey
        // never runs for soft-keyboard input.
        if (CalcNoteApplication.getInstance().usesHardwareKeyboard()) {
            this.editFormulas.setOnKeyPreImeListener(this);
        }

        // set callback to DetectableScrollView
        this.scrollView.setOnScrollStoppedListener(this);

        // On Android 11 and later a non-zero saved keypad height selects
        // InsetsKeypadHeightProvider, otherwise GlobalLayoutKeypadHeightProvider is used;
        // onKeyboardHeightChanged trusts heights from the insets provider without a range check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int savedHeight = PreferenceStore.getInt(PreferenceKey.KEYPAD_HEIGHT_ANDROID11_HIGHER);
            this.keyboardHeightProvider = (savedHeight != 0)
                    ? new InsetsKeypadHeightProvider(this)
                    : new GlobalLayoutKeypadHeightProvider(this);
        } else {
            this.keyboardHeightProvider = new GlobalLayoutKeypadHeightProvider(this);
        }
        this.keyboardHeightProvider.setListener(this);

        // The provider's own view is part of the anchors handed to KeyboardLayoutHelper, so the
        // provider must be created before this array.
        View[] anchorViews = {
                this.rootView,
                this.viewPager,
                this.textLineNo,
                this.editFormulas,
                this.textResults,
                this.textTotal,
                this.keyboardHeightProvider.getView(),
        };
        this.keyboardLayoutHelper = new KeyboardLayoutHelper(this, anchorViews);

        this.rootView.post(new TaskDispatchRunnable(this, 23));

        this.summarizerLayoutParams = (LinearLayout.LayoutParams) this.textSummarizer.getLayoutParams();
        this.editorLayoutParams = (LinearLayout.LayoutParams) this.editFormulas.getLayoutParams();

        this.setSupportActionBar(this.toolbar);

        // restore the saved state
        if (savedInstanceState != null && savedInstanceState.containsKey("editingTemplate")) {
            // Saved state wins over the intent extra, so after a configuration change the edited
            // template comes back rather than the one first passed in; these keys must match those
            // written in onSaveInstanceState.
            this.template = (UserDefinedTemplate) savedInstanceState.getParcelable("editingTemplate");

            this.savedSelectionStart = savedInstanceState.getInt("selection_start");
            this.savedSelectionEnd = savedInstanceState.getInt("selection_end");
            this.savedKeypadIdentity = savedInstanceState.getString("keypad_identity");

            this.searchReplacePanel.restoreState(savedInstanceState.getBundle("search_panel"));
        }
        else if (this.getIntent().hasExtra(EXTRA_USER_DEFINED_TEMPLATE)) {
            this.template = this.getIntent().getParcelableExtra(EXTRA_USER_DEFINED_TEMPLATE);
        }
        else {
            // With neither source, editing starts from a new template object.
            this.template = new UserDefinedTemplate();
        }

        // Creates the controller once; it then sees every change to editFormulas through the text
        // watcher registration and uses the shared static handler.
        if (this.editorController == null) {
            EditorTextWatcher2 editorTextWatcher = new EditorTextWatcher2(
                    this,
                    handler,
                    this,
                    null,
                    this.textLineNo,
                    this.editFormulas,
                    this.textResults,
                    this.textTotal,
                    this.scrollView
            );
            this.editorController = editorTextWatcher;
            this.editFormulas.addTextChangedListener(editorTextWatcher);
        }

        // with a manually set keyboard height, show the keypad as soon as the pager indicator is laid out
        if (this.isKeypadEnabled() &&
                !PreferenceStore.getBoolean(PreferenceKey.KEYBOARD_HEIGHT_AUTO) &&
                this.viewPagerIndicator != null) {
            // calculate the keyboard height now
            final float screenHeight = EditorLayoutUtils.getScreenHeight(this);
            int percentage = PreferenceStore.getInt(PreferenceKey.KEYBOARD_HEIGHT_MANUAL);
            // Manual height is a percentage of the screen height, e.g. 40 on a 2000 px screen
            // gives (int) (0.40 * 2000) = 800 px. In auto mode keyboardHeight stays -1 until
            // onKeyboardHeightChanged reports.
            this.keyboardHeight = (int) (percentage / 100f * screenHeight);

            // A zero width means the indicator has not been laid out yet, so its height cannot be
            // subtracted; a layout listener takes over in that case, otherwise the panel is sized
            // at once.
            if (this.viewPagerIndicator.getWidth() == 0) {
                this.viewPagerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ActivityLayoutListener(this, 0));
            } else {
                this.restoreKeypadPanel();
            }
        }

        // Binds search and replace to the editor; replace actions call back into
        // replaceCurrentMatch and replaceAllMatches.
        this.searchReplacePanel.setTargetEditText(this.editFormulas);
        this.searchReplacePanel.setOnTextReplaceListener(this);

        // A layout listener goes on the ad container only when ads are enabled and the layout has
        // that container.
        if (AdFeature.INSTANCE.isEnabled() && this.adViewContainer != null) {
            this.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ActivityLayoutListener(this, 1));
        }
    }

    /**
     * Sizes the keypad pager to keyboardHeight minus the indicator height when the indicator is
     * visible, e.g. 800 - 24 = 776 px, shows it, switches the window to pan mode with the soft
     * keyboard hidden, and hides any open keyboard. The finally block runs updateKeypadVisibility
     * even when an earlier step throws.
     */
    public final void restoreKeypadPanel() {
        try {
            int indicatorHeight = this.viewPagerIndicator.getVisibility() == View.VISIBLE ?
                    this.viewPagerIndicator.getHeight() : 0;

            EditorLayoutUtils.setKeypadRequestedHeight(
                    this.keyboardHeight - indicatorHeight,
                    this.viewPager
            );
            this.viewPager.setVisibility(View.VISIBLE);
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            this.hideSoftKeyboard();
        } finally {
            this.updateKeypadVisibility();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Closing the provider stops its height callbacks before the ad view held in
        // keyboardObserver is released.
        this.keyboardHeightProvider.close();

        ConsentAdManager.destroyAdView(this.keyboardObserver);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to super.onOptionsItemSelected, whose value is what this
        // method returns.
        switch (item.getItemId()) {
            case R.id.action_undo: {
                if (!this.editorController.undo()) {
                    ToastUtils.showToast(this, R.string.failed_undo);
                }
                break;
            }
            case R.id.action_redo: {
                if (!this.editorController.redo()) {
                    ToastUtils.showToast(this, R.string.failed_redo);
                }
                break;
            }
            case R.id.action_add_placeholder: {
                // show add-placeholder activity
                final Intent intent = new Intent(this, TemplatePlaceholderActivity.class);
                // The current selection goes with the intent so the placeholder screen can tell
                // where its text belongs; the result comes back through placeholderLauncher's
                // callback.
                final int selectionStart = this.editFormulas.getSelectionStart();
                final int selectionEnd = this.editFormulas.getSelectionEnd();
                // passing the position where cursor is
                intent.putExtra(TemplatePlaceholderActivity.EXTRA_EDITOR_SELECTION_START, selectionStart);
                intent.putExtra(TemplatePlaceholderActivity.EXTRA_EDITOR_SELECTION_END, selectionEnd);
                this.placeholderLauncher.launch(intent, null);
                break;
            }
            case R.id.action_format_formula: {
                this.formatFormulas();
                break;
            }
            case R.id.action_save: {
                // An empty editor makes save do nothing; otherwise the text is copied into the
                // template first, so the template holds the current text while the name dialog is
                // open.
                if (TextUtils.isEmpty(this.editFormulas.getText())) {
                    break;
                }
                this.template.setExpressions(this.editFormulas.getText().toString());
                final String name = this.template.getName();
                try {
                    final TemplateNameInputDialogFragment dialog = new TemplateNameInputDialogFragment();
                    final Bundle arguments = new Bundle();
                    arguments.putString(TemplateNameInputDialogFragment.ARG_TEMPLATE_NAME, name);
                    arguments.putInt(TemplateNameInputDialogFragment.ARG_ACTION, 0);
                    dialog.setArguments(arguments);
                    FragmentDialogs.showDialog(this.getSupportFragmentManager(), dialog, "TemplateNameInputDialog");
                } catch (Exception e) {
                    // A failure to show the dialog is recorded as non-fatal instead of ending the
                    // menu handler with an exception.
                    CompatUtils.recordNonFatal(e);
                }
                break;
            }
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.activity_preference_user_defined_template_editor, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Tinting runs each time the menu is prepared, using the toolbar text color from the
        // appearance settings.
        MenuTinter.tintToolbarMenu(this, this.toolbar, menu, ToolbarMenuItem.values(), this.appearanceSettings.actionbarTextColor);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the live text into the template before parcelling it, then stores the caret
        // range, the current keypad page label when a keypad adapter exists, and the search panel
        // state, under the keys onCreate reads back.
        this.template.setExpressions(this.editFormulas.getText().toString());
        outState.putParcelable("editingTemplate", this.template);
        outState.putInt("selection_start", this.editFormulas.getSelectionStart());
        outState.putInt("selection_end", this.editFormulas.getSelectionEnd());
        if (this.keypadAdapter != null) {
            outState.putString("keypad_identity",
                    this.keypadAdapter.getKeypadLabel(this.viewPager.getCurrentItem()));
        }
        Bundle searchPanelState = this.searchReplacePanel.saveState();
        outState.putBundle("search_panel", searchPanelState);
    }

    /**
     * Reapplies keypad, formatting and appearance preferences every time the screen returns, and
     * loads the template text on the first resume only.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // resume receiving keyboard height updates
        this.keyboardHeightProvider.setListener(this);

        EditorLayoutUtils.applyStatusBarStyle(this, this.adViewContainer != null ? this.adViewContainer : this.toolbar, this.appearanceSettings);

        final ScreenType screenType = ScreenType.fromString(
                this.getString(R.string.screen_type_from_resource));

        // With the keypad enabled the editor runs keyboardless and a new KeypadDefinitionsLoader
        // is built on each resume.
        if (this.isKeypadEnabled()) {
            // numeric keypad
            this.editFormulas.setKeyboardless(true);
            this.keypadAdapter = new KeypadDefinitionsLoader(this, this, this.appearanceSettings);
            // set keypad menu adapter
            this.viewPager.setAdapter(this.keypadAdapter);
            // Swiping between keypad pages is allowed only when there is more than one keypad
            // definition.
            if (this.keypadAdapter.keypadDefinitions.size() > 1) {
                this.viewPager.setUserInputEnabled(true);
            } else {
                this.viewPager.setUserInputEnabled(false);
            }
            // clear the change listener registered by a previous onResume()
            this.viewPager.unregisterOnPageChangeCallback(this.pageChangeCallback);

            this.viewPager.registerOnPageChangeCallback(this.pageChangeCallback);

            // An offscreen limit equal to the item count keeps every keypad page created, so
            // switching pages does not rebuild one.
            this.viewPager.setOffscreenPageLimit(this.keypadAdapter.getItemCount());

            // find the page of the keypad shown last, falling back to page 1
            int page = 1;
            // Pages are checked from 1 up to the definition count inclusive, e.g. with three
            // definitions and the saved label on page 2 the loop stops at 2. A null
            // savedKeypadIdentity on first start matches no label, so page runs to count + 1 and
            // is reset to 1.
            while (page <= this.keypadAdapter.keypadDefinitions.size()
                    && !this.keypadAdapter.getKeypadLabel(page).equals(this.savedKeypadIdentity)) {
                page++;
            }
            if (page > this.keypadAdapter.keypadDefinitions.size()) {
                page = 1;
            }
            // Passing false skips the scroll animation, so the restored page appears directly.
            this.viewPager.setCurrentItem(page, false);

            // reset overscroll on each resume
            this.viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

            // page indicator
            this.viewPagerIndicator.setViewPager(this.viewPager);

            // A single keypad definition needs no page indicator; the same rule is repeated in
            // updateKeypadVisibility and showKeypadPanel.
            if (this.keypadAdapter.keypadDefinitions.size() == 1) {
                this.viewPagerIndicator.setVisibility(View.GONE);
            } else {
                this.viewPagerIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            this.editFormulas.setKeyboardless(false);
        }

        this.autoFormat = PreferenceStore.getBoolean(PreferenceKey.EDITOR_AUTO_FORMAT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // set line spacing
            float lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(PreferenceStore.getString(PreferenceKey.EDITOR_LINE_SPACING)), getResources().getDisplayMetrics());
            this.textLineNo.setLineSpacing(lineSpacing, 1.0f);
            this.editFormulas.setLineSpacing(lineSpacing, 1.0f);
            this.textResults.setLineSpacing(lineSpacing, 1.0f);
        }

        // The line-number view gets LinkMovementMethod so clickable spans in it respond to taps.
        this.editFormulas.setMovementMethod(EditorMovementMethod.INSTANCE);
        this.textLineNo.setMovementMethod(LinkMovementMethod.getInstance());

        // set result alignment
        ResultAlignment resultAlignment = (ResultAlignment) PreferenceStore.getValue(PreferenceKey.COMPUTATION_RESULT_ALIGNMENT);
        // Only LEFT and RIGHT change gravity and add a 2 px side padding; any other value leaves
        // the result views as they were.
        if (resultAlignment == ResultAlignment.LEFT) {
            this.textResults.setGravity(Gravity.TOP | Gravity.LEFT);
            this.textTotal.setGravity(Gravity.TOP | Gravity.LEFT);
            this.textResults.setPadding(2, 0, 0, 0);
            this.textTotal.setPadding(2, 0, 0, 0);
        } else if (resultAlignment == ResultAlignment.RIGHT) {
            this.textResults.setGravity(Gravity.TOP | Gravity.RIGHT);
            this.textTotal.setGravity(Gravity.TOP | Gravity.RIGHT);
            this.textResults.setPadding(0, 0, 2, 0);
            this.textTotal.setPadding(0, 0, 2, 0);
        }

        this.textLineNo.setVisibility(View.VISIBLE);

        // The undo manager is paused around the template load and the pending insertion below, so
        // these programmatic edits happen while history is paused.
        this.editorController.undoManager.setPausing(true);

        if (!this.templateLoaded) {
            this.editFormulas.setText(this.template.getExpressions());
            // restore the cursor position if possible,
            // but out-of-range position is inadmissible.
            final int len = this.editFormulas.length();
            // Saved positions are clamped into 0..length, e.g. a saved start of 50 with 30
            // characters of text becomes 30.
            this.editFormulas.setSelection(
                    Math.max(0, Math.min(this.savedSelectionStart, len)),
                    Math.max(0, Math.min(this.savedSelectionEnd, len))
            );
            this.templateLoaded = true;
            // The current scroll offset is captured here and handed to ScrollRestoreRunnable,
            // which runs just before the next draw.
            int expectedScrollY = this.scrollView.getScrollY();
            PreDrawUtils.runOnPreDraw(
                    this.scrollView,
                    new ScrollRestoreRunnable(this.scrollView, expectedScrollY, this.editFormulas, 0)
            );
        }

        if (this.pendingInsertion != null) {
            Editable editable = this.editFormulas.getText();
            String text = this.pendingInsertion.text;
            // A non-empty range is replaced and an empty one is inserted at; either way the caret
            // ends right after the new text, e.g. a 3-character text at 5 leaves the caret at 8.
            if (this.pendingInsertion.start != this.pendingInsertion.end) {
                editable.replace(this.pendingInsertion.start, this.pendingInsertion.end, text);
            } else {
                editable.insert(this.pendingInsertion.start, text);
            }
            this.editFormulas.setSelection(this.pendingInsertion.start + text.length());
            this.pendingInsertion = null;
        }

        this.editorController.undoManager.setPausing(false);

        // An unnamed template shows the generic title.
        if (TextUtils.isEmpty(this.template.getName())) {
            this.toolbar.setTitle(R.string.user_defined_template);
        } else {
            this.toolbar.setTitle(this.template.getName());
        }

        // do not turn screen off if the option is set in preferences.
        // otherwise, let Android OS determine when to do it.
        if (PreferenceStore.getBoolean(PreferenceKey.NO_SCREEN_TIMEOUT)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
        this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
        this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);

        // set layout for the summarizer and the editor depending on line numbers
        float lineNoWeight = ((LinearLayout.LayoutParams) this.textLineNo.getLayoutParams()).weight;
        LinearLayout.LayoutParams summarizerLayoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                lineNoWeight + this.summarizerLayoutParams.weight
        );
        summarizerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        summarizerLayoutParams.setMargins(
                0,
                DisplayUtils2.dpToPx(this, 4.0f),
                DisplayUtils2.dpToPx(this, 4.0f),
                DisplayUtils2.dpToPx(this, 4.0f)
        );
        this.textSummarizer.setLayoutParams(summarizerLayoutParams);

        LinearLayout.LayoutParams editorLayoutParams;
        if (PreferenceStore.getBoolean(PreferenceKey.SHOW_LINE_NO)) {
            editorLayoutParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    this.editorLayoutParams.weight
            );
        } else {
            editorLayoutParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    lineNoWeight + this.editorLayoutParams.weight
            );
        }
        editorLayoutParams.setMargins(
                DisplayUtils2.dpToPx(this, 2.0f),
                DisplayUtils2.dpToPx(this, 2.0f),
                DisplayUtils2.dpToPx(this, 1.0f),
                DisplayUtils2.dpToPx(this, 2.0f)
        );
        this.editFormulas.setLayoutParams(editorLayoutParams);

        this.totalLayout.setBackgroundColor(this.appearanceSettings.frameBackgroundColor);

        this.scrollView.setBackgroundColor(this.appearanceSettings.frameBackgroundColor);

        if (this.isKeypadEnabled()) {
            this.viewPagerIndicator.setBackgroundColor(this.appearanceSettings.frameBackgroundColor);
        }

        this.searchReplacePanel.setBackgroundColor(this.appearanceSettings.frameBackgroundColor);

        // The keypad menu labels use the font size of the chosen KeypadMenuSize and the menu
        // color; the hide icon is reset to the close image.
        final KeypadMenuSize keypadMenuSize = (KeypadMenuSize) PreferenceStore.getValue(PreferenceKey.KEYBOARD_MENU_SIZE);
        this.textKeyPadNumeric.setTextSize(keypadMenuSize.getFontSizeSP());
        this.textKeyPadNumeric.setTextColor(this.appearanceSettings.keyboardMenuColor);
        this.textKeyPadAlpha.setTextColor(this.appearanceSettings.keyboardMenuColor);
        this.textKeyPadAlpha.setTextSize(keypadMenuSize.getFontSizeSP());

        this.imageHideKeyboard.setImageResource(R.drawable.ic_vector_keyboard_close_black_24dp);
        this.imageHideKeyboard.setColorFilter(this.appearanceSettings.keyboardMenuColor);

        this.editFormulas.setTextColor(this.appearanceSettings.editorTextColor);
        this.textResults.setTextColor(this.appearanceSettings.editorTextColor);
        this.textSummarizer.setTextColor(this.appearanceSettings.editorTextColor);

        StatusBarUtils.applyEditorTextColor(this, this.appearanceSettings.editorTextColor);

        this.editorLinearLayout.setColors(this.appearanceSettings.lineNoBackgroundColor, this.appearanceSettings.editorBackgroundColor);

        this.textLineNo.setTextColor(this.appearanceSettings.lineNoTextColor);

        // The same font face is applied to every text view of the editor area so their rows match.
        final FontType fontType = (FontType) PreferenceStore.getValue(PreferenceKey.EDITOR_FONT_TYPE);
        this.editFormulas.setTypeface(fontType.getTypeface());
        this.textResults.setTypeface(fontType.getTypeface());
        this.textLineNo.setTypeface(fontType.getTypeface());
        this.textTotal.setTypeface(fontType.getTypeface());
        this.textSummarizer.setTypeface(fontType.getTypeface());

        // The text size preference is a string parsed to an integer; the summarizer is sized
        // separately in onRefresh.
        final int fontSize = Integer.parseInt(PreferenceStore.getString(PreferenceKey.EDITOR_TEXT_SIZE));
        this.editFormulas.setTextSize(fontSize);
        this.textResults.setTextSize(fontSize);
        this.textLineNo.setTextSize(fontSize);
        this.textTotal.setTextSize(fontSize);
    }

    /**
     * Copies the text into the template and records the current keypad page label, so a later
     * onResume or saved state starts where the user left off; height updates stop until the next
     * resume.
     */
    @Override
    public final void onPause() {
        super.onPause();

        this.template.setExpressions(this.editFormulas.getText().toString());
        if (this.keypadAdapter != null) {
            this.savedKeypadIdentity = this.keypadAdapter.getKeypadLabel(this.viewPager.getCurrentItem());
        }

        // stop receiving keyboard height updates while paused
        this.keyboardHeightProvider.setListener(null);
    }

    /**
     * Ignored unless keyboard height is in auto mode and the reported height is non-zero.
     */
    @Override
    public final void onKeyboardHeightChanged(int height, int orientation) {
        if (!PreferenceStore.getBoolean(PreferenceKey.KEYBOARD_HEIGHT_AUTO)) {
            return;
        }
        if (height == 0) {
            return;
        }

        boolean applied = false;

        // accept the height from the Android 11 provider, otherwise only when it is within range
        if (this.keyboardHeightProvider instanceof InsetsKeypadHeightProvider ||
                EditorLayoutUtils.isWithinRange(this, height, orientation)) {
            this.keyboardHeight = height;
            applied = true;
            this.restoreKeypadPanel();
        }

        // A rejected height sets keyboardHeight to 0 and sizes the keypad to the editor height
        // instead, with the same window mode and keyboard hiding as restoreKeypadPanel.
        if (!applied) {
            this.keyboardHeight = 0;
            EditorLayoutUtils.setKeypadRequestedHeight(EditorLayoutUtils.getEditorHeight(this), this.viewPager);
            this.viewPager.setVisibility(View.VISIBLE);
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            this.hideSoftKeyboard();
            this.updateKeypadVisibility();
        }

        // The provider is closed after one non-zero reading in auto mode, accepted or not, so no
        // further readings arrive from it.
        this.keyboardHeightProvider.close();
    }

    /**
     * Null actions are ignored; the rest are dispatched on the keypad button type.
     */
    @Override
    public final void onClickButton(View view, ButtonAction buttonAction) {
        if (buttonAction == null) {
            return;
        }

        // dispatch by the ordinal of the keypad button type
        switch (buttonAction.getKeypadButtonType().ordinal()) {
            // Case numbers follow the declaration order of the keypad button type enum, so
            // reordering its constants changes which branch runs; type 0 goes to inputButtonAction
            // and type 2 to executeEditorCommand.
            case 0: {
                this.inputButtonAction(buttonAction);
                break;
            }
            case 1: {
                // Operator insertion: the selection is replaced by the value, passed through
                // AutoFormatter.formatOperator when auto format is on, except for the exponent
                // operator, which goes in unchanged.
                final int selectionStart = this.editFormulas.getSelectionStart();
                final int selectionEnd = this.editFormulas.getSelectionEnd();
                final Editable editable = this.editFormulas.getText();
                final int minPos = Math.min(selectionStart, selectionEnd);
                final int maxPos = Math.max(selectionStart, selectionEnd);

                String actionValue = buttonAction.getValue();
                if (this.autoFormat && buttonAction != StaticButtonAction.OPERATOR_EXPONENT) {
                    String formatted = AutoFormatter.formatOperator(editable, minPos, maxPos, actionValue);
                    actionValue = formatted;
                }
                editable.replace(minPos, maxPos, actionValue);

                // After replacing a non-empty selection the caret is placed right after the
                // inserted value; a failing setSelection is ignored.
                if (minPos != maxPos) {
                    try {
                        this.editFormulas.setSelection(minPos + actionValue.length());
                    } catch (Exception ignored) {}
                }

                // The popup argument pad opens only for actions that need it and when the popup
                // keypad preference is on; it receives the inserted length.
                if (buttonAction.needsPopup() && PreferenceStore.getBoolean(PreferenceKey.USE_POPUP_KEYPAD)) {
                    PopupFunctionArgumentPadFragment.show(
                            this.getSupportFragmentManager(),
                            buttonAction.getPopupPadRequest(),
                            actionValue.length());
                }
                break;
            }
            case 2: {
                this.executeEditorCommand(buttonAction);
                break;
            }
            case 3: {
                final int selectionStart = this.editFormulas.getSelectionStart();
                final int selectionEnd = this.editFormulas.getSelectionEnd();

                int minPos = Math.min(selectionStart, selectionEnd);
                int maxPos = Math.max(selectionStart, selectionEnd);

                // With a selection, the parenthesis statement wraps it instead of replacing it:
                // selecting 1+2 at 0..3 gives (1+2) with the caret at 0 + 3 + 2 = 5, after the
                // closing parenthesis.
                if (buttonAction == StaticButtonAction.STATEMENT_PARENTHESIS && selectionStart != selectionEnd) {
                    Editable editable = this.editFormulas.getText();
                    CharSequence selection = editable.subSequence(minPos, maxPos);
                    editable.replace(minPos, maxPos, "(".concat(selection.toString()).concat(")"));
                    this.editFormulas.setSelection(minPos + selection.length() + 2);
                    break;
                } else {
                    // Otherwise the value replaces the selection, without auto formatting in this
                    // branch.
                    this.editFormulas.getText().replace(minPos, maxPos, buttonAction.getValue());

                    // Unless the action is a user-defined function with zero arguments, the caret
                    // is moved one character back from the end of the inserted value.
                    if (!(buttonAction instanceof UserDefinedFunctionButtonAction) ||
                            ((UserDefinedFunctionButtonAction) buttonAction).getArgumentsCount() != 0) {
                        if (selectionStart == selectionEnd) {
                            this.editFormulas.setSelection(this.editFormulas.getSelectionEnd() - 1);
                        } else {
                            try {
                                this.editFormulas.setSelection(minPos + buttonAction.getValue().length() - 1);
                            } catch (Exception ignored) {}
                        }
                    }
                }

                if (buttonAction.needsPopup() && PreferenceStore.getBoolean(PreferenceKey.USE_POPUP_KEYPAD)) {
                    PopupFunctionArgumentPadFragment.show(
                            this.getSupportFragmentManager(),
                            buttonAction.getPopupPadRequest(),
                            buttonAction.getValue().length());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Inserts the popup text over the selection; when isAppended is true the caret moves one
     * character further, and a move past the end of the text is ignored.
     */
    @Override
    public final void onPopupPadInput(String itemToggle, boolean isAppended) {
        this.insertText(itemToggle);
        if (isAppended) {
            try {
                this.editFormulas.setSelection(this.editFormulas.getSelectionEnd() + 1);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Deletes from selectionStart - count to selectionEnd, or with includeNext from selectionStart
     * - count + 1 to selectionEnd + 1. E.g. count 2 at caret 5 deletes 3..5, or 4..6 with
     * includeNext. A range outside the text throws and is recorded as non-fatal.
     */
    public final void deleteText(int count, boolean includeNext) {
        try {
            int selectionStart = this.editFormulas.getSelectionStart();
            int selectionEnd = this.editFormulas.getSelectionEnd();
            int start;
            if (includeNext) {
                start = selectionStart - count + 1;
                selectionEnd++;
            } else {
                start = selectionStart - count;
            }
            this.editFormulas.getText().delete(start, selectionEnd);
        } catch (Exception e) {
            CompatUtils.recordNonFatal(e);
        }
    }

    /**
     * Handles Ctrl+F, Ctrl+Z and Ctrl+Y on key down and consumes them; every other event goes to
     * the default dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.isCtrlPressed()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_F: {
                    if (this.searchReplacePanel.getVisibility() == View.VISIBLE) {
                        this.searchReplacePanel.setVisibility(View.GONE);
                    } else {
                        this.searchReplacePanel.setVisibility(View.VISIBLE);
                        this.searchReplacePanel.requestFocus();
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_Z: {
                    if (!this.editorController.undo()) {
                        ToastUtils.showToast(this, R.string.failed_undo);
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_Y: {
                    if (!this.editorController.redo()) {
                        ToastUtils.showToast(this, R.string.failed_redo);
                    }
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Landscape and portrait each have their own keypad preference, picked by the current
     * orientation.
     */
    public final boolean isKeypadEnabled() {
        return DisplayUtils2.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE ?
                PreferenceStore.getBoolean(PreferenceKey.USE_KEYPAD_LANDSCAPE) :
                PreferenceStore.getBoolean(PreferenceKey.USE_KEYPAD);
    }

    /**
     * Expects keypadAdapter to be set when the keypad is enabled. The pager and indicator use GONE
     * and give up their space, while the menu labels and hide icon use INVISIBLE and keep theirs,
     * so the menu row keeps its height.
     */
    public final void updateKeypadVisibility() {
        boolean useKeypad = this.isKeypadEnabled();

        if (useKeypad) {
            this.viewPager.setVisibility(View.VISIBLE);
            if (this.keypadAdapter.keypadDefinitions.size() == 1) {
                this.viewPagerIndicator.setVisibility(View.GONE);
            } else {
                this.viewPagerIndicator.setVisibility(View.VISIBLE);
            }

            this.textKeyPadNumeric.setVisibility(View.VISIBLE);
            this.textKeyPadAlpha.setVisibility(View.VISIBLE);

            this.imageHideKeyboard.setVisibility(View.VISIBLE);
        } else {
            this.viewPager.setVisibility(View.GONE);
            this.viewPagerIndicator.setVisibility(View.GONE);

            this.textKeyPadNumeric.setVisibility(View.INVISIBLE);
            this.textKeyPadAlpha.setVisibility(View.INVISIBLE);

            this.imageHideKeyboard.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the pager, shows the indicator only for more than one keypad definition, and puts back
     * the close icon that onClickHideKeyboard swapped out.
     */
    public final void showKeypadPanel() {
        this.viewPager.setVisibility(View.VISIBLE);
        if (this.keypadAdapter.keypadDefinitions.size() == 1) {
            this.viewPagerIndicator.setVisibility(View.GONE);
        } else {
            this.viewPagerIndicator.setVisibility(View.VISIBLE);
        }

        this.imageHideKeyboard.setImageResource(R.drawable.ic_vector_keyboard_close_black_24dp);
    }

    /**
     * Takes min and max because a selection made backwards has start after end; with a collapsed
     * caret the replace is a plain insert.
     */
    public final void insertText(String value) {
        final int selectionStart = this.editFormulas.getSelectionStart();
        final int selectionEnd = this.editFormulas.getSelectionEnd();

        final Editable editable = this.editFormulas.getText();

        final int minPos = Math.min(selectionStart, selectionEnd);
        final int maxPos = Math.max(selectionStart, selectionEnd);

        editable.replace(minPos, maxPos, value);
    }

    @Override
    public final void onSelectVariable(String value) {
        insertText(value);
    }

    /**
     * Inserts a reference to lineNumber, written as the grammar's line-reference symbol followed
     * by the number.
     */
    @Override
    public final void onLineChanged(int lineNumber) {
        final ExecutionContext executionContext = this.getExecutionContext();
        String referenceText = executionContext.getGrammarDefinition().lineReference.getSymbol() + lineNumber;
        this.insertText(referenceText);
    }

    /**
     * Inserts a button action's value at the selection. User-defined actions are parsed into parts
     * run in order: command parts map to editor commands and text parts come back through this
     * method as InputTextButtonAction, so text parts also get auto formatting.
     */
    public final void inputButtonAction(final ButtonAction buttonAction) {
        final int selectionStart = this.editFormulas.getSelectionStart();
        final int selectionEnd = this.editFormulas.getSelectionEnd();

        final Editable editable = this.editFormulas.getText();

        final int minPos = Math.min(selectionStart, selectionEnd);
        final int maxPos = Math.max(selectionStart, selectionEnd);

        // check user defined action button
        if (buttonAction instanceof UserDefinedActionButtonAction) {
            final ExecutionContext executionContext = this.getExecutionContext();

            final UserDefinedActionButtonAction userDefinedActionButtonAction = (UserDefinedActionButtonAction) buttonAction;

            // Parts run one after another and each reads the selection anew, so later parts act
            // where earlier ones left the caret.
            for (UserDefinedActionPart userDefinedActionPart : UserDefinedActionPart.parse(userDefinedActionButtonAction.getValue())) {
                if (userDefinedActionPart == UserDefinedActionCommand.RETURN) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_RETURN);
                } else if (userDefinedActionPart == UserDefinedActionCommand.REFERENCE_PREV) {
                    final int lineNumber = Math.max(this.editorController.getCurrentLineNumber() - 1, 0);
                    String referenceText = executionContext.getGrammarDefinition().lineReference.getSymbol() + lineNumber;
                    this.inputButtonAction(new InputTextButtonAction(referenceText));
                } else if (userDefinedActionPart == UserDefinedActionCommand.INSERT_CURRENT_DATE) {
                    final Calendar today = Calendar.getInstance();
                    final PreferenceStore store = PreferenceStore.INSTANCE;
                    final DateFormat dateFormat = (DateFormat) store.getValue(PreferenceKey.COMPUTATION_DATE_FORMAT);
                    String dateFormatted;
                    // CUSTOM formats with the user's pattern through SimpleDateFormat; every other
                    // DateFormat formats the date itself.
                    if (dateFormat == DateFormat.CUSTOM) {
                        String customDateFormat = store.getString(PreferenceKey.COMPUTATION_DATE_FORMAT_CUSTOM);
                        SimpleDateFormat sdf = new SimpleDateFormat(customDateFormat);
                        dateFormatted = sdf.format(today.getTime());
                    } else {
                        dateFormatted = dateFormat.format(today.getTime());
                    }
                    this.inputButtonAction(new InputTextButtonAction(dateFormatted));
                } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_PREV) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_MOVE_PREV);
                } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_NEXT) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_MOVE_NEXT);
                } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_FIRST) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_MOVE_FIRST);
                } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_LAST) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_MOVE_LAST);
                } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_UP) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_MOVE_UP);
                } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_DOWN) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_MOVE_DOWN);
                } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_BEGINNING_FILE) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_MOVE_BEGINNING_FILE);
                } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_END_FILE) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_MOVE_END_FILE);
                } else if (userDefinedActionPart == UserDefinedActionCommand.SELECT_FIRST) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_SELECT_FIRST);
                } else if (userDefinedActionPart == UserDefinedActionCommand.SELECT_LAST) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_SELECT_LAST);
                } else if (userDefinedActionPart == UserDefinedActionCommand.COPY) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_COPY);
                } else if (userDefinedActionPart == UserDefinedActionCommand.COPY_RESULT) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_COPY_RESULT);
                } else if (userDefinedActionPart == UserDefinedActionCommand.CUT) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_CUT);
                } else if (userDefinedActionPart == UserDefinedActionCommand.PASTE) {
                    this.executeEditorCommand(StaticButtonAction.COMMAND_PASTE);
                } else {
                    // A command part with no branch above is recorded as a warning and skipped;
                    // any other part is inserted as text.
                    if (!userDefinedActionPart.isCommand()) {
                        this.inputButtonAction(new InputTextButtonAction(userDefinedActionPart.getValue()));
                    } else {
                        CompatUtils.recordNonFatal(new WarningException("Cannot parse user defined action value=" + userDefinedActionButtonAction.getValue()));
                    }
                }
            }
        } else {
            String buttonActionValue = buttonAction.getValue();
            // An opening or closing parenthesis with a selection is added on one side and the same
            // text stays selected: selecting ab at 2..4 gives (ab selected at 3..5, or ab)
            // selected at 2..4.
            if ((buttonAction == StaticButtonAction.STATEMENT_OPEN_PARENTHESIS ||
                    buttonAction == StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS) &&
                    selectionStart != selectionEnd) {
                CharSequence selection = editable.subSequence(minPos, maxPos);
                if (buttonAction == StaticButtonAction.STATEMENT_OPEN_PARENTHESIS) {
                    editable.replace(minPos, maxPos, "(".concat(selection.toString()));
                    this.editFormulas.setSelection(minPos + 1, maxPos + 1);
                } else {
                    editable.replace(minPos, maxPos, selection.toString().concat(")"));
                    this.editFormulas.setSelection(minPos, maxPos);
                }
            } else {
                // Auto formatting may change the inserted value, so the caret below is placed
                // using the formatted length.
                if (this.autoFormat) {
                    String formattedValue = AutoFormatter.formatInput(buttonAction, editable, minPos, maxPos, buttonActionValue);
                    buttonActionValue = formattedValue;
                }
                editable.replace(minPos, maxPos, buttonActionValue);

                // The popup pad receives the length of the unformatted value and leaves the caret
                // alone; without it, a replaced selection leaves the caret after the formatted
                // value.
                if (buttonAction.needsPopup() &&
                        PreferenceStore.getBoolean(PreferenceKey.USE_POPUP_KEYPAD)) {
                    PopupFunctionArgumentPadFragment.show(
                            this.getSupportFragmentManager(),
                            buttonAction.getPopupPadRequest(),
                            buttonAction.getValue().length());
                } else if (selectionStart != selectionEnd) {
                    try {
                        this.editFormulas.setSelection(minPos + buttonActionValue.length());
                    } catch (Exception ignored) {}
                }
            }
        }
    }

    /**
     * Performs one editor command chosen by the action's command type, reading the selection once
     * at the start; each branch normalises it itself, and unlisted types do nothing.
     */
    public final void executeEditorCommand(final ButtonAction buttonAction) {
        final int selectionStart = this.editFormulas.getSelectionStart();
        final int selectionEnd = this.editFormulas.getSelectionEnd();

        switch (buttonAction.getCommandType()) {
            case CLEAR_ALL: {
                // delete all saved data
                final SharedPreferences preferences = this.getPreferences(Context.MODE_PRIVATE);
                final SharedPreferences.Editor preferenceEditor = preferences.edit();
                preferenceEditor.clear();
                preferenceEditor.commit();
                // clear formula editor
                this.editFormulas.setText("");
                this.textResults.setText("");
                this.textTotal.setText("");
                this.textLineNo.setText("1");
                // renew execution context
                this.editorController.executionContext = ExecutionContext.newInstance();
                break;
            }
            case CLEAR_LINE: {
                final Editable editable = this.editFormulas.getText();
                int start;
                int end;
                // Scans back from just before the selection to the previous line break and forward
                // from its end to the next, then deletes the text between while keeping both
                // breaks. E.g. in a, newline, bc, newline, d with the caret at 3, start stops at 1
                // and end at 4, deleting 2..4 to leave an empty line.
                for (start = Math.min(selectionStart, selectionEnd) - 1;
                     start >= 0 && editable.charAt(start) != '\n';
                     --start) ;
                for (end = Math.max(selectionStart, selectionEnd);
                     end < editable.length() && editable.charAt(end) != '\n';
                     ++end) ;
                start = Math.max(start + 1, 0);
                end = Math.max(end, 0);
                editable.delete(start, end);
                MenuTinter.moveCursor(this.editFormulas, start);
                break;
            }
            case RETURN: {
                final Editable editable = this.editFormulas.getText();
                final int minPos = Math.min(selectionStart, selectionEnd);
                final int maxPos = Math.max(selectionStart, selectionEnd);
                // Replaces the selection with a single line break.
                editable.replace(minPos, maxPos, "\n");
                break;
            }
            case COMMAND_SUBTOTAL: {
                final PreferenceStore store = PreferenceStore.INSTANCE;
                // The keyword is trimmed and followed by a line break; after replacing a non-empty
                // selection the caret goes after the inserted text.
                final String subtotalKeyword = store.getString(PreferenceKey.COMPUTATION_SUBTOTAL_KEYWORD).trim();
                final String subtotalKeywordBuf = subtotalKeyword + "\n";
                final Editable editable = this.editFormulas.getText();
                final int minPos = Math.min(selectionStart, selectionEnd);
                final int maxPos = Math.max(selectionStart, selectionEnd);
                editable.replace(minPos, maxPos, subtotalKeywordBuf);

                if (selectionStart != selectionEnd) {
                    try {
                        this.editFormulas.setSelection(minPos + subtotalKeywordBuf.length());
                    } catch (Exception ignored) {}
                }
                break;
            }
            case DELETE: {
                final Editable editable = this.editFormulas.getText();
                int startPos = Math.min(selectionStart, selectionEnd);
                int endPos = Math.max(selectionStart, selectionEnd);
                // A collapsed caret deletes the character after it; both ends are clamped to the
                // length, so at the end of the text the range is empty and nothing changes.
                if (startPos == endPos) {
                    endPos++;
                }

                if (startPos > editable.length()) {
                    startPos = editable.length();
                }

                if (endPos > editable.length()) {
                    endPos = editable.length();
                }
                editable.delete(startPos, endPos);
                break;
            }
            case BACKSPACE: {
                final Editable editable = this.editFormulas.getText();
                int startPos = Math.min(selectionStart, selectionEnd);
                int endPos = Math.max(selectionStart, selectionEnd);
                // A collapsed caret deletes the character before it; at position 0 the start
                // becomes -1 and is raised to 0, so the empty range deletes nothing.
                if (startPos == endPos) {
                    startPos--;
                }

                if (startPos >= 0) {
                    if (startPos > editable.length()) {
                        startPos = editable.length() - 1;
                    }
                } else {
                    startPos = 0;
                }

                if (endPos > editable.length()) {
                    endPos = editable.length();
                }

                editable.delete(startPos, endPos);
                break;
            }
            case INPUT_VARIABLES: {
                final ExecutionContext executionContext = this.getExecutionContext();
                // The variable picker opens only when a context exists and holds at least one
                // variable.
                if (executionContext != null) {
                    final LinkedHashMap<String, Number> variables = executionContext.getVariables();
                    if (!variables.isEmpty()) {
                        SelectVariableDialog.show(this.getSupportFragmentManager(), variables);
                    }
                }
                break;
            }
            case INPUT_USER_DEFINED_LIST: {
                // This command type requires a UserDefinedListButtonAction, since the action is
                // cast to it.
                final UserDefinedListButtonAction userDefinedListButtonAction = (UserDefinedListButtonAction) buttonAction;
                final UserDefinedList userDefinedList = userDefinedListButtonAction.getUserDefinedList();
                SelectUserDefinedListDialog.show(this.getSupportFragmentManager(), userDefinedList);
                break;
            }
            case INPUT_DATE_COMMENT: {
                // date picker
                final Calendar cal = Calendar.getInstance();
                // The dialog starts at today's date with no date-set listener; the positive
                // button's listener gets the dialog and the selection read before it opened, and
                // the dialog cannot be cancelled by back or an outside touch.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(
                        this,
                        null,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DATE)
                );
                datePickerDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        this.getString(R.string.button_ok),
                        new DateInsertClickListener(this, datePickerDialog, selectionStart, selectionEnd));
                datePickerDialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        this.getString(R.string.button_cancel),
                        new DialogCancelListener(24));
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();
                break;
            }
            case MOVE_NEXT: {
                // Moves one past the selection's far end; when that would pass the end of the text
                // nothing moves.
                final int pos = Math.max(selectionStart, selectionEnd) + 1;
                if (pos <= this.editFormulas.length()) {
                    MenuTinter.moveCursor(this.editFormulas, pos);
                }
                break;
            }
            case MOVE_PREV: {
                // Moves one before the selection's near end; at position 0 nothing moves.
                final int pos = Math.min(selectionStart, selectionEnd) - 1;
                if (pos >= 0) {
                    MenuTinter.moveCursor(this.editFormulas, pos);
                }
                break;
            }
            case MOVE_FIRST: {
                CharSequence source = this.editFormulas.getText();
                // Scans back from before the selection to the previous line break; the caret goes
                // just after it, or to 0 on the first line.
                int i = Math.min(selectionStart, selectionEnd) - 1;
                while (i >= 0 && source.charAt(i) != '\n') {
                    i--;
                }
                MenuTinter.moveCursor(this.editFormulas, i + 1);
                break;
            }
            case MOVE_LAST: {
                CharSequence s = this.editFormulas.getText();
                int len = s.length();
                int textEnd = 0;
                // Scans forward from the selection's far end to the next line break. textEnd
                // becomes the length only when the scan passes the last character, so a caret
                // already at the end of the text gives targetPos 0 and stays put. E.g. ab with the
                // caret at 0 passes index 1, sets textEnd to 2 and moves there.
                int targetPos = Math.max(selectionStart, selectionEnd);
                // stop at the next line break, or at the end of the text if it was reached
                while (true) {
                    if (targetPos >= len) {
                        targetPos = textEnd;
                        break;
                    }
                    if (s.charAt(targetPos) == '\n') {
                        break;
                    }
                    if (targetPos == s.length() - 1) {
                        textEnd = targetPos + 1;
                    }
                    targetPos++;
                }
                if (targetPos != 0) {
                    MenuTinter.moveCursor(this.editFormulas, targetPos);
                }
                break;
            }
            case MOVE_UP: {
                // Moves to the same column on the previous line, or to its end if shorter. b
                // counts column plus one, d the previous line's length plus one, and curPos stops
                // on the break before that line or at -1. E.g. abc, newline, de with the caret at
                // 6 gives b = 3, d = 3, curPos = -1, so the caret goes to 2.
                final int totalLen = this.editFormulas.getText().length();
                int curPos = Math.min(selectionStart, selectionEnd);
                CharSequence s = this.editFormulas.getText();
                int len = s.length();
                boolean flag = false;
                int b = 0;
                int d = 0;
                // A caret at the end of a line is stepped back first with b starting at 1, so b
                // still equals column plus one. On the first line no break is found, d stays 0 and
                // diff is -1, so nothing moves.
                if (curPos == len || s.charAt(curPos) == '\n') {
                    curPos--;
                    b = 1;
                    while (curPos >= 0) {
                        if (!flag) {
                            if (s.charAt(curPos) == '\n') {
                                flag = true;
                            } else {
                                ++b;
                            }
                        } else {
                            ++d;
                            if (s.charAt(curPos) == '\n') {
                                break;
                            }
                        }
                        --curPos;
                    }
                } else {
                    while (curPos >= 0) {
                        if (!flag) {
                            if (s.charAt(curPos) == '\n') {
                                flag = true;
                            } else {
                                ++b;
                            }
                        } else {
                            ++d;
                            if (s.charAt(curPos) == '\n') {
                                break;
                            }
                        }
                        --curPos;
                    }
                }
                final int diff = curPos + (b < d ? b : d);
                if (diff >= 0 && diff < totalLen) {
                    EditText editText = this.editFormulas;
                    editText.setSelection(diff);
                }
                break;
            }
            case MOVE_DOWN: {
                final CharSequence s = this.editFormulas.getText();
                final int length = s.length();
                // len is the selection's near end; at the end of the text nothing moves. count
                // becomes the column plus one, counted back to the previous line break.
                final int len = Math.min(selectionStart, selectionEnd);
                if (len == length) {
                    return;
                }
                int count = 0;
                if (s.charAt(len) == '\n') {
                    int m = len - 1;
                    count = 1;
                    while (m >= 0) {
                        if (s.charAt(m) != '\n') {
                            ++count;
                            m--;
                        } else {
                            break;
                        }
                    }
                } else {
                    for (int i = len; i >= 0; --i) {
                        if (s.charAt(i) != '\n') {
                            ++count;
                        } else {
                            break;
                        }
                    }
                }
                // Caret inside a line: scan to this line's break, then step into the next line,
                // decrementing count until it reaches zero or another break. E.g. ab, newline, cde
                // with the caret at 1 gives count 2 and lands at 4, column 1. Reaching the end of
                // the text puts the caret there, so on the last line it moves to the end.
                if (s.charAt(len) != '\n') {
                    boolean flag = false;
                    int i = len;
                    while (i <= length) {
                        if (i != length) {
                            if (flag) {
                                --count;
                                if (count <= 0) {
                                    break;
                                }
                                if (s.charAt(i) == '\n') {
                                    break;
                                }
                            } else if (s.charAt(i) == '\n') {
                                flag = true;
                            }
                            ++i;
                        } else {
                            this.editFormulas.setSelection(i);
                            return;
                        }
                    }
                    this.editFormulas.setSelection(i);
                    return;
                }
                // Caret on a line break: the next line starts at len + 1 and the same count walk
                // applies, e.g. ab, newline, cde with the caret at 2 gives count 3 and stops at 5,
                // column 2.
                int m = len + 1;
                while (true) {
                    if (m <= length) {
                        --count;
                        if (m == length) {
                            this.editFormulas.setSelection(m);
                            return;
                        } else if (count <= 0 || s.charAt(m) == '\n') {
                            break;
                        }
                    } else {
                        break;
                    }
                    ++m;
                }
                this.editFormulas.setSelection(m);
                break;
            }
            case MOVE_BEGINNING_FILE: {
                MenuTinter.moveCursor(this.editFormulas, 0);
                break;
            }
            case MOVE_END_FILE: {
                final int totalLength = this.editFormulas.getText().length();
                MenuTinter.moveCursor(this.editFormulas, totalLength);
                break;
            }
            case SELECT_FIRST: {
                CharSequence source = this.editFormulas.getText();
                int start = Math.min(selectionStart, selectionEnd) - 1;
                while (start >= 0 && source.charAt(start) != '\n') {
                    start--;
                }
                // Selects from the selection's far end back to the start of its line, found the
                // same way as in MOVE_FIRST.
                MenuTinter.selectRange(this.editFormulas, Math.max(selectionStart, selectionEnd), start + 1);
                break;
            }
            case SELECT_LAST: {
                CharSequence s = this.editFormulas.getText();
                int len = s.length();
                int textEnd = 0;
                // Selects from the selection's near end to the end of the line, using the
                // MOVE_LAST scan, including its no-op when the far end already sits at the end of
                // the text.
                int end = Math.max(selectionStart, selectionEnd);
                // stop at the next line break, or at the end of the text if it was reached
                while (true) {
                    if (end >= len) {
                        end = textEnd;
                        break;
                    }
                    if (s.charAt(end) == '\n') {
                        break;
                    }
                    if (end == s.length() - 1) {
                        textEnd = end + 1;
                    }
                    end++;
                }
                if (end != 0) {
                    MenuTinter.selectRange(this.editFormulas, Math.min(selectionStart, selectionEnd), end);
                }
                break;
            }
            case SELECT_ALL: {
                final int length = this.editFormulas.getText().length();
                // An empty editor gets no selection.
                if (length != 0) {
                    MenuTinter.selectRange(this.editFormulas, 0, length);
                }
                break;
            }
            case COPY: {
                final Editable source = this.editFormulas.getText();
                final int max = Math.max(selectionStart, selectionEnd);
                final int min = Math.min(selectionStart, selectionEnd);
                final ClipboardManager clipboard = (ClipboardManager)this.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                CharSequence clipText = null;
                // A selection is copied as it is and then collapsed to selectionEnd. Without one,
                // the current line's expression is copied, as expression = result when a result
                // exists; a blank or missing line copies nothing.
                if (selectionStart != selectionEnd) {
                    CharSequence sel = source.subSequence(min, max);
                    clipText = sel;
                    this.editFormulas.setSelection(selectionEnd);
                } else {
                    final int lineNumber = this.editorController.findLineIndex(min);
                    if (lineNumber < 0) {
                        break;
                    }
                    final LineSpan lineTexts = this.editorController.getLineText(lineNumber);
                    if (lineTexts == null) {
                        break;
                    }
                    final String expression = (String) lineTexts.expression;
                    final String result = (String) lineTexts.result;
                    if (TextUtils.isEmpty(expression) || TextUtils.isEmpty(expression.trim())) {
                        break;
                    }
                    clipText = expression;
                    if (!TextUtils.isEmpty(result)) {
                        StringBuilder sb = new StringBuilder(expression);
                        sb.append(" = ").append(result);
                        clipText = sb.toString();
                    }
                }
                if (!TextUtils.isEmpty(clipText)) {
                    ClipData clipData = ClipData.newPlainText("text", clipText);
                    clipboard.setPrimaryClip(clipData);
                    // The confirmation toast is shown only below Android 13, where the system
                    // shows no clipboard confirmation of its own.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        String text = clipText.toString();
                        // shorten long texts to their first and last four non-empty lines
                        try {
                            if (!TextUtils.isEmpty(text)) {
                                ArrayList<String> lines = new ArrayList<>();
                                for (String line : text.split("\n", Integer.MAX_VALUE)) {
                                    if (!TextUtils.isEmpty(line)) {
                                        lines.add(line);
                                    }
                                }
                                StringBuilder sb = new StringBuilder();
                                if (lines.size() <= 8) {
                                    for (String line : lines) {
                                        sb.append(line);
                                        sb.append("\n");
                                    }
                                } else {
                                    for (int i = 0; i < 4; i++) {
                                        sb.append(lines.get(i));
                                        sb.append("\n");
                                    }
                                    sb.append("...\n");
                                    for (int i = lines.size() - 4; i < lines.size(); i++) {
                                        sb.append(lines.get(i));
                                        sb.append("\n");
                                    }
                                }
                                text = sb.toString();
                            }
                        } catch (Exception ignored) {
                        }
                        ToastUtils.showToast(this, Toast.LENGTH_SHORT, ResourceStrings.format(
                                R.string.toast_copy_to_clipboard,
                                text));
                    }
                }
                break;
            }
            case CUT: {
                // Only a non-empty selection is cut: it goes to the clipboard and is then removed
                // from the editor.
                if (selectionStart != selectionEnd) {
                    Editable source = this.editFormulas.getText();
                    int max = Math.max(selectionStart, selectionEnd);
                    int min = Math.min(selectionStart, selectionEnd);
                    ClipboardManager clipboard = (ClipboardManager)this.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("text", source.subSequence(min, max));
                    clipboard.setPrimaryClip(clipData);
                    Editable editable = source;
                    int start = min;
                    editable.replace(start, max, "");
                }
                break;
            }
            case PASTE: {
                final Editable source = this.editFormulas.getText();
                final int max = Math.max(selectionStart, selectionEnd);
                final int min = Math.min(selectionStart, selectionEnd);
                final ClipboardManager clipboard = (ClipboardManager) this.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                final ClipData clipData = clipboard.getPrimaryClip();
                // Pastes the first clip item's text over the selection; a clip without text leaves
                // the editor unchanged.
                if (clipData != null && clipData.getItemAt(0).getText() != null) {
                    source.replace(min, max, clipData.getItemAt(0).getText());
                }
                break;
            }
            case FIND_IN_FILE: {
                if (this.searchReplacePanel.getVisibility() == View.VISIBLE) {
                    this.searchReplacePanel.setVisibility(View.GONE);
                } else {
                    this.searchReplacePanel.setVisibility(View.VISIBLE);
                    this.searchReplacePanel.requestFocus();
                }
                break;
            }
            case FORMAT_FORMULA: {
                this.formatFormulas();
                break;
            }
            case UNDO: {
                if (!this.editorController.undo()) {
                    ToastUtils.showToast(this, R.string.failed_undo);
                }
                break;
            }
            case REDO: {
                if (!this.editorController.redo()) {
                    ToastUtils.showToast(this, R.string.failed_redo);
                }
                break;
            }
            case ANS: {
                int line = this.editorController.getCurrentLineNumber();
                int lineNumber = Math.max(line - 1, 0);
                final ExecutionContext executionContext = this.getExecutionContext();

                // check line number
                if (lineNumber > 0 && executionContext != null && executionContext.hasResult(lineNumber)) {
                    LineSpan spans = this.editorController.getLineText(lineNumber - 1);
                    String referenceText = executionContext
                            .getGrammarDefinition()
                            .formatValue((String) spans.result, executionContext.getResultFormat());
                    final int startPos = Math.min(selectionStart, selectionEnd);
                    final int endPos = Math.max(selectionStart, selectionEnd);
                    this.editFormulas.getText().replace(startPos, endPos, referenceText);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reformats all lines with a fresh ExecutionContext, so parsing here leaves the editor's own
     * context untouched. Blank lines stay blank, lines without a value are kept verbatim, and the
     * rest go through FormulaFormatter; lines are joined by single breaks with none after the
     * last. The buffer starts at 1.2 times the text length.
     */
    public final void formatFormulas() {
        if (TextUtils.isEmpty(this.editFormulas.getText())) {
            return;
        }

        final int cursorLine = this.editFormulas.getCurrentLineNumber();
        final ExecutionContext tempContext = ExecutionContext.newInstance();
        final String expression = this.editFormulas.getText().toString();
        final LineResults parsedLines = ExpressionParser.parse(tempContext, expression);

        final StringBuilder formattedText = new StringBuilder((int) (expression.length() * 1.2));

        int totalLines = parsedLines.lineCount();
        for (int i = 0; i < totalLines; i++) {
            boolean isLastLine = i == totalLines - 1;

            if (TextUtils.isEmpty(parsedLines.lineText(i))) {
                if (!isLastLine) {
                    formattedText.append("\n");
                }
                continue;
            }

            if (parsedLines.lineValue(i) == null) {
                final String lineText = parsedLines.lineText(i);
                formattedText.append(lineText);
            } else {
                formattedText.append(FormulaFormatter.format(tempContext, parsedLines.lineText(i)));
            }

            if (!isLastLine) {
                formattedText.append("\n");
            }
        }

        // The layout can be null before the next layout pass, and a line index beyond the new line
        // count is skipped, leaving the caret wherever setText put it.
        this.editFormulas.setText(formattedText.toString());
        // put the cursor at the start of the line it was on
        if (cursorLine >= 0 && this.editFormulas.getText() != null) {
            final Layout layout = this.editFormulas.getLayout();
            if (layout != null && cursorLine < layout.getLineCount()) {
                this.editFormulas.setSelection(layout.getLineStart(cursorLine));
            }
        }
    }

    /**
     * Applies replacements in order while the controller is detached, so it does not react to each
     * intermediate edit. offset shifts later starts by each replacement's length change: 2
     * characters at 2 replaced by 3, then 2 at 10, gives offset 1 and the second edit at 11.
     * Replacements must be sorted by start and not overlap; finally reattaches the watcher even if
     * a replace throws.
     */
    @Override
    public final void onResults(ArrayList replacements) {
        this.editFormulas.removeTextChangedListener(this.editorController);
        try {
            Editable text = this.editFormulas.getText();
            int offset = 0;
            for (ReferenceMatch replacement : (ArrayList<ReferenceMatch>) replacements) {
                int startPos = replacement.start + offset;
                int endPos = replacement.length + startPos;
                text.replace(startPos, endPos, replacement.replacement);
                offset += replacement.replacement.length() - replacement.length;
            }
        } finally {
            this.editFormulas.addTextChangedListener(this.editorController);
        }
    }

    /**
     * Scrolling to a stop and both replace actions only set pendingHistory on the controller.
     */
    @Override
    public final void onScrollStopped(int scrollY) {
        this.editorController.pendingHistory = true;
    }

    @Override
    public final void replaceCurrentMatch() {
        this.editorController.pendingHistory = true;
    }

    @Override
    public final void replaceAllMatches() {
        this.editorController.pendingHistory = true;
    }

    /**
     * Focuses the editor when nothing has focus, so a window token exists to hide the keyboard
     * from; any failure is ignored.
     */
    public final void hideSoftKeyboard() {
        try {
            final InputMethodManager imm = (InputMethodManager)this.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus() == null) {
                this.editFormulas.requestFocus();
            }

            if (imm != null && this.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final EditorTextWatcher2 getCalculationContext() {
        return this.editorController;
    }

    /**
     * Returns null until onCreate has created the controller.
     */
    @Override
    public final ExecutionContext getExecutionContext() {
        if (this.editorController != null) {
            return this.editorController.executionContext;
        } else {
            return null;
        }
    }

    /**
     * Forwards the line number to the controller's scroll update.
     */
    public final void onLineNumberChanged(final int lineNumber) {
        this.editorController.updateScrollPosition(lineNumber);
    }

    /**
     * number is one-based, so entry number - 1 of the controller's lines gives the assignment
     * flag; a missing entry or any other failure counts as not assigned before the results dialog
     * opens.
     */
    @Override
    public final void onResult(int number, Number result) {
        boolean isAssigned;
        try {
            CalculationLine lineInfo = this.editorController.lines.get(number - 1);
            isAssigned = lineInfo.isAssigned;
        } catch (Exception ignored) {
            isAssigned = false;
        }

        ResultsDialogFragment.show(this.getSupportFragmentManager(), result, number, isAssigned);
    }

    /**
     * Each step has its own try block so a failure in one does not skip the later steps.
     */
    @Override
    public final void onRefresh() {
        // refresh keypad visibility
        try {
            this.updateKeypadVisibility();
        } catch (Exception ignored) {
        }

        // request focus
        try {
            this.editFormulas.requestFocus();
        } catch (Exception ignored) {
        }

        // refresh summarizer
        try {
            final PreferenceStore store = PreferenceStore.INSTANCE;
            SummarizerType summarizerSetting = (SummarizerType) store.getValue(PreferenceKey.COMPUTATION_SUMMARIZER);
            // The summarizer label gets a trailing colon unless empty and uses the editor text
            // size minus 3, e.g. 16 becomes 13.
            String str = ResourceStrings.getString(summarizerSetting.getShortLabelResource());
            if (!TextUtils.isEmpty(str)) {
                str = str + ":";
            }

            int summarizerFontSize = Integer.parseInt(store.getString(PreferenceKey.EDITOR_TEXT_SIZE)) - 3;
            SpannableStringBuilder summarizerText = MenuTinter.buildSummarizerText(this, this.textSummarizer, str, summarizerFontSize);
            this.textSummarizer.setText(summarizerText);
        } catch (Exception ignored) {
        }

        // refresh result
        try {
            this.editorController.refreshDisplay(true);
        } catch (Exception ignored) {
        }

        // refresh scroll position
        try {
            final EditorTextWatcher2 controller = this.getCalculationContext();
            if (controller != null) {
                controller.updateScrollPosition(scrollView.getScrollY());
            }
        } catch (Exception ignored) {
        }

        // release the layout helper's reference
        ((WeakReference) this.keyboardLayoutHelper.activityReference).clear();
    }

    /**
     * Both this and replaceSelectedText delegate to insertText, replacing the current selection.
     */
    public final void insertIntoSelection(String text) {
        this.insertText(text);
    }

    public final void replaceSelectedText(String newText) {
        this.insertText(newText);
    }

    /**
     * Builds the popup for the anchor button. Pager swiping is turned off while it is open, and
     * the dismiss listener is set only when swiping was on, so a single-page pager is never made
     * swipeable.
     */
    @Override
    public final ButtonActionResult showPopupKeypad(PadButton anchor, ButtonAction... actions) {
        ButtonActionResult buttonActionResult = ButtonActionResult.create(
                this,
                this.appearanceSettings,
                anchor,
                actions);
        if (this.viewPager.isUserInputEnabled()) {
            this.viewPager.setUserInputEnabled(false);
            // restore swiping on dismiss
            ((PopupWindow)buttonActionResult.popupWindow).setOnDismissListener(new PopupDismissListener(this, 1));
        }
        return buttonActionResult;
    }

    /**
     * An operator key that maps to a StaticButtonAction, typed while auto format is on and outside
     * a literal, is inserted in formatted form and true is returned so the original key is
     * consumed; otherwise false lets normal handling run.
     */
    @Override
    public final boolean onPreImeKey(KeyEvent event) {
        boolean applied = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN && this.autoFormat && event.isPrintingKey()) {
            Character keyStr = (char)event.getUnicodeChar();
            String keyValue = String.valueOf(keyStr);
            if (Expression.operatorSymbols.contains(keyValue) && StaticButtonAction.fromOperatorChar(keyValue) != null) {
                final int selectionStart = this.editFormulas.getSelectionStart();
                final int selectionEnd = this.editFormulas.getSelectionEnd();
                final int minPos = Math.min(selectionStart, selectionEnd);
                final int maxPos = Math.max(selectionStart, selectionEnd);
                final Editable editable = this.editFormulas.getText();

                if (!AutoFormatter.isInsideLiteral(editable, minPos, maxPos)) {
                    String replacement = AutoFormatter.formatOperator(editable, minPos, maxPos, keyValue);
                    editable.replace(minPos, maxPos, replacement);
                    applied = true;
                }
            }
        }
        return applied;
    }

    /**
     * Toggles the keypad: hiding swaps in the keyboard icon and closes any soft keyboard, showing
     * goes through showKeypadPanel.
     */
    @OnClick(R.id.image_hide_keyboard)
    public void onClickHideKeyboard(View target) {
        if (this.viewPager.getVisibility() == View.VISIBLE) {
            this.viewPager.setVisibility(View.GONE);
            this.viewPagerIndicator.setVisibility(View.GONE);
            this.imageHideKeyboard.setImageResource(R.drawable.ic_vector_keyboard_black_24dp);
            // hide keyboard!
            this.hideSoftKeyboard();
        } else {
            this.showKeypadPanel();
        }
    }

    /**
     * Switches to the soft keyboard: shows the keypad panel if gone, enables the software keyboard
     * on the editor and forces it open on the focused view. On Android 11 and later a
     * KeypadHeightUpdater runs 100 ms later on the shared handler; failures are ignored.
     */
    @OnClick(R.id.text_keypad_alpha)
    public void onClickTextKeypadAlpha(View target) {
        if (this.viewPager.getVisibility() == View.GONE) {
            this.showKeypadPanel();
        }

        this.editFormulas.setSoftwareKeyboardEnabled(true);

        try {
            final InputMethodManager imm = (InputMethodManager) this.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus() == null) {
                this.editFormulas.requestFocus();
            }

            if (imm != null && this.getCurrentFocus() != null) {
                imm.showSoftInput(this.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                handler.postDelayed(new KeypadHeightUpdater(this, 1), 100);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Switches back to the keypad: shows the panel if gone, disables the editor's software
     * keyboard and hides any open one.
     */
    @OnClick(R.id.text_keypad_numeric)
    public void onClickTextKeypadNumeric(View target) {
        if (this.viewPager.getVisibility() == View.GONE) {
            this.showKeypadPanel();
        }

        this.editFormulas.setSoftwareKeyboardEnabled(false);
        this.hideSoftKeyboard();
    }

}
