/*
 * Runs the calculator-note screen: a formula editor (editFormulas) whose text changes are watched
 * by an EditorTextWatcher2 that computes line results, an optional on-screen keypad paged in a
 * ViewPager2, a side drawer and a toolbar. Keypad buttons, hardware keys, popup pads and dialog
 * results all end as replacements of the editor's current selection, which the controller then
 * sees as edits. onCreate binds the views, registers the activity as a preference listener and
 * creates the controller once. onResume rebuilds the per-resume helpers and restores text, caret
 * and note from the activity's private preferences, which onPause, loss of focus and clearEditor
 * write or wipe. Note export, loading and saving run through RxJava on background schedulers and
 * hand their results back on the main thread.
 */
package com.aldelio.notecal.ui.activity;

import calcnote.CalcNoteCallback;
import calcnote.ConfirmClickListener;
import calcnote.DeferredAction;
import calcnote.DismissClickListener;
import calcnote.SaveObserver;

import support.ActivityHelper;
import support.UpdateCheckListener;
import support.ViewHelper;

import tasks.StorageReceiver;

import widget.EditorMovementMethod;
import widget.GlobalLayoutKeypadHeightProvider;
import widget.InsetsKeypadHeightProvider;
import widget.KeypadHeightProvider;
import widget.ResultMovementMethod;

import editor.SplitterController;

import format.AutoFormatter;

import dialog.OnPopupPadListener;

import sidemenu.ActionSideMenuItem;
import sidemenu.FileSideMenuItem;
import sidemenu.HeaderSideMenuItem;
import sidemenu.SideMenuAction;
import sidemenu.SideMenuAdapter;
import sidemenu.SideMenuItem;
import sidemenu.SideMenuLoader;
import sidemenu.TemplateSideMenuItem;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.backup.BackupManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.graphics.drawable.IconCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.aldelio.notecal.UndoRedoManager;
import com.google.android.ump.ConsentRequestParameters;
import com.aldelio.notecal.ad.InterstitialAds;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.DateFormat;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.InputTextButtonAction;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadMenuSize;
import com.aldelio.notecal.model.KeypadSound;
import com.aldelio.notecal.model.ResultAlignment;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.model.TemplatePlaceholder;
import com.aldelio.notecal.model.TemplatePlaceholderParser;
import com.aldelio.notecal.model.TemplateSystemPlaceholder;
import com.aldelio.notecal.model.UserDefinedActionButtonAction;
import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.model.UserDefinedActionPart;
import com.aldelio.notecal.model.UserDefinedFunctionButtonAction;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListButtonAction;
import com.aldelio.notecal.plugin.backup.JobManager;
import com.aldelio.notecal.ui.fragment.FindFileDialog;
import com.aldelio.notecal.ui.fragment.PlaceholderInputDialog;
import com.aldelio.notecal.ui.fragment.PrintDialog;
import com.aldelio.notecal.ui.fragment.SelectSummarizerDialog;
import com.aldelio.notecal.ui.fragment.SelectUserDefinedListDialog;
import com.aldelio.notecal.ui.fragment.SelectVariableDialog;
import com.aldelio.notecal.ui.fragment.ShareDialog;
import com.aldelio.notecal.ui.fragment.ToggleCommentsDialog;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.CircleIndicator2;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.EditorHighlightRelativeLayout;
import com.aldelio.notecal.ui.view.EllipsizeToolbar;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.SearchReplacePanel;
import com.aldelio.notecal.ui.view.UnderlineTextView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CalcNoteTask;
import unnamed.CommentsDialogListener;
import unnamed.FilenameInputDialog;
import unnamed.FilenameInputDialogListener;
import unnamed.NoteFilenameInputDialogListener;
import unnamed.SelectNoteListener;
import unnamed.FragmentDialogs;
import unnamed.PopupFunctionArgumentPadFragment;
import unnamed.ResultsDialogFragment;
import unnamed.ActionMenuDefinition;
import unnamed.AlignmentStrategy;
import unnamed.ToolbarItemStore;
import unnamed.CompatUtils;
import unnamed.NoteLoadRequest;
import unnamed.CurrencyConverter;
import unnamed.ConsentAdManager;
import unnamed.DisplayUtils2;
import unnamed.EditorHost;
import unnamed.ExecutionContextProvider;
import unnamed.FlagListener;
import unnamed.MenuTinter;
import unnamed.OnScrollStoppedListener;
import unnamed.OnSelectSummarizerListener;
import unnamed.OnSelectVariableListener;
import unnamed.PlaceholderInputListener;
import unnamed.PreImeKeyListener;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ResourceStrings;
import unnamed.ResultListener2;
import unnamed.TextReplaceListener;
import unnamed.ToastUtils;
import unnamed.EditorTextWatcher2;
import editor.KeySoundPlayer;
import playback.PlayTask;
import sound.ReleaseTask;
import tasks.SoundLoadTask;
import unnamed.HapticsHelper;
import unnamed.ExpressionParser;
import unnamed.FormulaFormatter;
import unnamed.LineResults;
import unnamed.ButtonActionResult;
import unnamed.PadButtonListener;
import unnamed.SummarizerType;
import unnamed.ReferenceMatch;
import unnamed.Expression;
import unnamed.KeyboardHeightListener;
import unnamed.KeypadDefinitionsLoader;
import unnamed.KeypadPagerAdapter;
import unnamed.LineSpan;
import com.aldelio.notecal.model.AppearanceSettings;

/**
 * The activity itself is the listener handed to many of its dialogs, to the controller, the keypad
 * pages, the scroll view, the search panel and the preference store, so results from all of them
 * come back through the callback methods below.
 */
public class CalcNoteActivity extends LocalizationActivity implements ResultListener2, EditorHost,
        OnSelectVariableListener, ExecutionContextProvider, FlagListener, OnSelectSummarizerListener,
        CommentsDialogListener, PlaceholderInputListener, TextReplaceListener, PreImeKeyListener,
        OnScrollStoppedListener, KeyboardHeightListener, OnPopupPadListener, PadButtonListener,
        FilenameInputDialogListener, NoteFilenameInputDialogListener, SelectNoteListener
{
    /**
     * Shared by every instance and handed to the controller in onCreate; the language switch and
     * the alpha-keypad button post delayed tasks on it.
     */
    public static final Handler mainHandler = new Handler();

    /**
     * Rebuilt in each onResume around the main views and the keypad height provider's view;
     * onViewsReady clears its target list once its restore steps have run.
     */
    public ViewHelper viewStateHelper;

    /**
     * Released through ConsentAdManager.destroyAdView in onDestroy.
     */
    public View adView;

    /**
     * Replaced in every onResume, after the previous controller has had its touch targets, its
     * splitter touch listener and all its view references cleared. onFlagChanged updates
     * showLineNo and the measured width of the current one in place.
     */
    public SplitterController lineNoController;

    /**
     * Chosen anew in each onResume: the window-insets provider from Android 11 (R) when
     * KEYPAD_HEIGHT_ANDROID11_HIGHER is non-zero, otherwise the global-layout one. Its listener is
     * this activity between onResume and onPause, and it is closed after it reports a non-zero
     * height.
     */
    public KeypadHeightProvider keypadHeightProvider;

    /**
     * Created in onCreate, synced in onPostCreate and told of configuration changes.
     */
    public DrawerToggle drawerToggle;

    public SideMenuAdapter sideMenuAdapter;

    /**
     * Created on the first onResume and kept; performInputFeedback vibrates through it while
     * VIBRATE_ON_TOUCH is on.
     */
    public HapticsHelper hapticHelper;

    /**
     * Present only while key sounds are on and audible; onPause and a muted onResume release its
     * sound pool on the player's executor and set it to null, and performInputFeedback plays
     * nothing while it is null.
     */
    public KeySoundPlayer keySoundPlayer;

    /**
     * Created once in onCreate and attached as the editor's text watcher; it holds the parsed
     * lines, the undo manager and the execution context. Callers set its pendingHistory before
     * bulk edits so each counts as one history step.
     */
    public EditorTextWatcher2 editorController;

    /**
     * Set by setupKeypadPager and set back to null by restoreKeypadVisibility when the keypad is
     * off for the current orientation; methods that read its keypadDefinitions expect it to be
     * set.
     */
    public KeypadPagerAdapter keypadPagerAdapter;

    /**
     * Created in onCreate; its activityRef leads back to this activity, and it carries the ad
     * loading and pendingFormulas, which onPause moves into the editor.
     */
    public ActivityHolder activityHolder;

    /**
     * Bound as optional, so binding does not fail on a layout without this view; onCreate and
     * onResume attach layout observers to it for the ads.
     */
    @BindView(R.id.ad_view_container)
    @Nullable
    LinearLayout adViewContainer;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.linear_drawer_menu)
    LinearLayout drawerMenuLayout;

    @BindView(R.id.edit_formulas)
    CalculatorEditText editFormulas;

    @BindView(R.id.linear_editor)
    LinearLayout editorLinearLayout;

    @BindView(R.id.relative_editor)
    RelativeLayout editorRelativeLayout;

    @BindView(R.id.image_hide_keyboard)
    ImageView imageHideKeyboard;

    @BindView(R.id.linear_keypad_menu)
    LinearLayout keypadMenuLayout;

    @BindView(R.id.recycler_drawer_menu)
    RecyclerView recyclerDrawerMenu;

    @BindView(R.id.resizable_splitter)
    View resizableSplitter;

    @BindView(R.id.root_view)
    LinearLayout rootView;

    @BindView(R.id.scroll_view)
    DetectableScrollView scrollView;

    @BindView(R.id.search_replace_panel)
    SearchReplacePanel searchReplacePanel;

    @BindView(R.id.text_keypad_alpha)
    TextView textKeyPadAlpha;

    @BindView(R.id.text_keypad_numeric)
    TextView textKeyPadNumeric;

    @BindView(R.id.text_line_no)
    TextView textLineNo;

    @BindView(R.id.text_results)
    UnderlineTextView textResults;

    @BindView(R.id.text_summarizer)
    TextView textSummarizer;

    @BindView(R.id.text_total)
    TextView textTotal;

    @BindView(R.id.toolbar)
    EllipsizeToolbar toolbar;

    @BindView(R.id.linear_total)
    LinearLayout totalLayout;

    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    @BindView(R.id.view_pager_indicator)
    CircleIndicator2 viewPagerIndicator;

    @BindView(R.id.statusbar_spacer)
    View statusBarSpacer;

    /**
     * The header followed by the visible action items; null makes the next onResume rebuild it,
     * which is how a SIDE_MENU_DEFINITIONS change takes effect.
     */
    public ArrayList sideMenuItems = null;

    /**
     * Note id taken from an intent's "id" extra, as put there by the pinned shortcuts made in
     * handleMenuAction; onResume loads it when it is above 0 and resets it to -1 first, so one
     * intent loads the note once.
     */
    public long pendingNoteId = -1L;
    // Enabled while the side menu is open (DrawerToggle): back then closes it.
    public final BackPressCallback backPressedCallback = new BackPressCallback(this, 0);

    public boolean isDirty = false;

    /**
     * Mirrors EDITOR_AUTO_FORMAT; when false, hardware operator keys pass through onPreImeKey
     * untouched and keypad input is inserted as given.
     */
    public boolean editorAutoFormat = true;

    /**
     * Null while the editor holds text attached to no note; saveState stores it as JSON under
     * "editing_note" and onResume loads it back from there.
     */
    public CalculationNote currentNote = null;

    /** The keyword of FindFileDialog: the next loaded note puts the caret on its first match. */
    public String findKeyword;

    /**
     * Pixel height of the keypad area: -1 until computed, then the manual percentage from
     * updateKeypadHeight or a measured keyboard height, or 0 after an implausible measurement made
     * onKeyboardHeightChanged fall back to the default height.
     */
    public int keypadHeightPx = -1;

    public int lastKeypadIndex = 0;

    /**
     * Registered with the local broadcast manager in onCreate and unregistered in onDestroy.
     */
    public final StorageReceiver storageReceiver = new StorageReceiver(this, 5);

    /**
     * Created once with the activity and registered on the pager by setupKeypadPager.
     */
    public final PagerChangeListener pageChangeCallback = new PagerChangeListener(this, 0);

    /**
     * Time in milliseconds of the last saveState that ran, used to skip saves made within 2
     * seconds of it.
     */
    public long lastSaveTime;

    public CalcNoteActivity()
    {
        // Zero lets the first saveState run without the throttle.
        this.lastSaveTime = 0L;
    }

    @Override
    public final EditorTextWatcher2 getCalculationContext()
    {
        // Null until onCreate has created the controller.
        return this.editorController;
    }

    /**
     * Runs before the input method sees a key, and only when onCreate registered it because
     * isKeyPreImeEnabled was true. It returns true, consuming the key, only when it has itself
     * inserted an auto-formatted operator; release events, non-printing keys, other characters and
     * operators typed inside a literal go on to the editor unchanged.
     */
    @Override
    public final boolean onPreImeKey(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (!this.editorAutoFormat)
            {
                return false;
            }

            if (event.isPrintingKey())
            {
                // getUnicodeChar gives the character for the key with its meta state, and it
                // becomes a one-character string for the lookups below.
                String s = String.valueOf((char) event.getUnicodeChar());
                // Both checks must pass: the character is one of the grammar's operator symbols
                // and it maps to a keypad operator action.
                if (Expression.operatorSymbols.contains(s) && StaticButtonAction.fromOperatorChar(s) != null)
                {
                    int selectionStart = this.editFormulas.getSelectionStart();
                    int selectionEnd = this.editFormulas.getSelectionEnd();

                    // The ends are ordered because a backward selection has its start after its
                    // end; a drag from 7 back to 3 gives start 7 and end 3, replaced as the range
                    // 3..7.
                    int androidTextIndex = Math.min(selectionStart, selectionEnd);
                    int androidTextLength = Math.max(selectionStart, selectionEnd);
                    Editable editor = this.editFormulas.getText();
                    if (AutoFormatter.isInsideLiteral(editor, androidTextIndex, androidTextLength))
                    {
                        return false;
                    }

                    // The typed operator, replacing any selected range, is inserted in the form
                    // AutoFormatter computes from the surrounding text.
                    editor.replace(androidTextIndex, androidTextLength,
                            AutoFormatter.formatOperator(editor, androidTextIndex, androidTextLength, s));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Receives the name from the FilenameInputDialog that saveNote opens with
     * R.id.action_overwrite_save; other request ids are ignored. With no note yet, a new one is
     * attached through switchNote with false, so the undo history is kept; the note then becomes a
     * saved file holding the editor text and the entered title before the save runs.
     */
    public final void onTextInput(int requestId, String text)
    {
        if (requestId == R.id.action_overwrite_save)
        {
            if (this.currentNote == null)
            {
                this.currentNote = new CalculationNote();
                this.switchNote(this.currentNote, false);
            }
            // Type, formulas and title are all set on the main thread before the save is
            // subscribed.
            this.currentNote.setType(CalculationNote.CalculationNoteType.SAVED_FILE);
            this.currentNote.setFormulas(this.editFormulas.getText().toString());
            this.currentNote.setTitle(text);

            CalcNoteTasks saveTask = new CalcNoteTasks(this, 3);
            // The save runs on the IO scheduler and its result is delivered on the main thread.
            Completable.fromAction(saveTask).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SaveObserver(this, 0));
        }
    }

    /**
     * Called for each changed preference because onCreate adds the activity to PreferenceStore's
     * listeners, and each case refreshes only what depends on that key. The launch bookkeeping
     * keys and LANGUAGE return at once; every other key, handled or not, ends at the license check
     * at the bottom.
     */
    @Override
    public final void onFlagChanged(PreferenceKey key, Object value)
    {
        switch (key)
        {
            case LAUNCHED_COUNT:
            case ENCOURAGE_REVIEW:
            case LAST_LAUNCHED_DEVICE:
            case LAST_LAUNCHED_VERSION:
                return;

            case FULL_SCREEN:
                this.applyFullScreen();
                break;

            case ELLIPT_FILENAME:
                if (this.toolbar != null)
                {
                    if ((Boolean) value)
                    {
                        // MIDDLE keeps the start and the end of a long file name with an ellipsis
                        // between them; MARQUEE is used when the setting is off.
                        this.toolbar.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    }
                    else
                    {
                        this.toolbar.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    }
                }
                break;

            case KEYBOARD_HEIGHT_AUTO:
                // Turning automatic height off applies the manual percentage at once; turning it
                // on waits for the next keyboard measurement in onKeyboardHeightChanged.
                if (!(Boolean) value)
                {
                    this.updateKeypadHeight();
                }
                break;

            case KEYBOARD_HEIGHT_MANUAL:
                this.updateKeypadHeight();
                break;

            case USER_DEFINED_CONSTANTS:
            case USER_DEFINED_ACTIONS:
            case USER_DEFINED_FUNCTIONS:
            case USE_JS_LIB_MOMENT:
            case USE_JS_LIB_UNDERSCORE:
            case COMPUTATION_FORMAT:
            case COMPUTATION_ACCURACY:
            case COMPUTATION_ACCURACY_BIG_DECIMAL:
            case COMPUTATION_ROUND_BEHAVIOR:
            case COMPUTATION_ZERO_PADDING:
            case COMPUTATION_CALCULATION_MODE:
            case COMPUTATION_ANGLE_MODE:
            case GRAMMAR_DEFINITION:
            case COMPUTATION_SUBTOTAL_KEYWORD:
            case TAX_ACCURACY:
            case TAX_RATE:
            case TAX_ROUND_BEHAVIOR:
            case EDITOR_FONT_TYPE:
            case EDITOR_TEXT_SIZE:
            case EDITOR_TEXT_COLOR:
            case EDITOR_NEGATIVE_TEXT_COLOR:
            case LINE_NO_TEXT_COLOR:
            case EDITOR_SYNTAX_COLOR_FUNCTION:
            case EDITOR_SYNTAX_COLOR_VARIABLE:
            case EDITOR_SYNTAX_COLOR_OPERATOR:
            case EDITOR_SYNTAX_COLOR_COMMENT:
            case EDITOR_SYNTAX_COLOR_LETTER:
            case CHECKBOX_BEHAVIOR:
                // Settings are reloaded before the refresh so the redraw uses the new values; the
                // null check covers a change that arrives after onCreate registered the listener
                // but before it created the controller.
                if (this.editorController != null)
                {
                    this.editorController.reloadSettings();
                    this.editorController.refreshDisplay(true);
                }
                break;

            case SHOW_LINE_NO:
                if (this.editorController != null)
                {
                    this.editorController.reloadSettings();
                    this.editorController.refreshDisplay(true);
                }
                if (this.lineNoController != null)
                {
                    // The width is measured again for the new setting before the splitter lays the
                    // columns out.
                    this.lineNoController.showLineNo = (Boolean) value;
                    this.lineNoController.lineNoWidth = this.lineNoController.measureLineNoWidth();
                    this.lineNoController.layout();
                }
                break;

            case EDITOR_SHOW_RULED_LINE:
            case EDITOR_RULED_LINE_COLOR:
            case EDITOR_CARET_ROW_HIGHLIGHTING:
            case EDITOR_CARET_ROW_HIGHLIGHTING_COLOR:
                // These settings are applied to both the editor and the decorations of the results
                // view, so both re-read them.
                if (this.editFormulas != null)
                {
                    this.editFormulas.applyPreferences();
                }
                if (this.textResults != null)
                {
                    this.textResults.refreshLineDecorations();
                }
                break;

            case KEYBOARD_MENU_COLOR:
            case BUTTON_TEXT_COLOR:
                if (this.searchReplacePanel != null)
                {
                    this.searchReplacePanel.applyThemeColors();
                }
                break;

            case USE_CURRENCY_EXCHANGE:
                // Turning exchange rates on starts a fetch; turning them off forgets when the
                // rates were last updated.
                if ((Boolean) value)
                {
                    CurrencyConverter.INSTANCE.fetchRatesAsync();
                    break;
                }
                PreferenceStore.remove(PreferenceKey.EXCHANGE_RATES_UPDATED_TIME);
                break;

            case EDITOR_AUTO_FORMAT:
                this.editorAutoFormat = PreferenceStore.getBoolean(PreferenceKey.EDITOR_AUTO_FORMAT);
                break;

            case USE_KEYPAD:
            case USE_KEYPAD_LANDSCAPE:
                // With the on-screen keypad the system keyboard stays hidden and the window pans;
                // without it the system keyboard is kept visible and the window resizes around it.
                if ((Boolean) value)
                {
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    break;
                }
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;

            case SIDE_MENU_DEFINITIONS:
                // Setting the list to null makes the next onResume rebuild it from the new
                // definitions.
                this.sideMenuItems = null;
                break;

            case BACKGROUND_IMAGE:
                // The background image is loaded again, or removed when the setting was cleared.
                this.restoreKeypadState();
                break;

            case BACKGROUND_ALPHA_CHANNEL:
                // The alpha only matters while a background image is set; value carries the new
                // alpha.
                if (!TextUtils.isEmpty(PreferenceStore.getString(PreferenceKey.BACKGROUND_IMAGE)))
                {
                    LinearLayout rootView = this.rootView;
                    if (rootView != null)
                    {
                        MenuTinter.applyBackgroundOpacity(rootView, (Integer) value, true);
                    }
                }
                break;

            case EXCHANGE_RATES_UPDATED_TIME:
                // The rates changed, so every line result is displayed again.
                this.editorController.refreshDisplay(true);
                break;

            case COMPUTATION_SUMMARIZER:
                // The label is taken from the stored setting rather than from value.
                this.updateSummarizerLabel((SummarizerType) PreferenceStore.getValue(PreferenceKey.COMPUTATION_SUMMARIZER));
                this.editorController.reloadSettings();
                this.editorController.refreshDisplay(true);
                this.editorController.refreshDisplay(true);
                break;

            case LANGUAGE:
                // The screen is built again below, in the new language (LocalizationActivity).
                mainHandler.postDelayed(new CalcNoteTask(this, 2), 200L);
                // Returns before the license check, as the bookkeeping keys do.
                return;

            default:
                break;
        }

        // Every other key ends here: a failed license check is recorded as a non-fatal warning and
        // the app falls back to the free version.
        if (!CalcNoteApplication.getInstance().isPassLicenseCheck())
        {
            CompatUtils.recordNonFatal(new WarningException("CalcNoteApplication.getInstance().isPassLicenseCheck() returned false"));
            ActivityHelper.fallbackToFreeVersion(this);
        }
    }

    /**
     * Runs the restore steps that need the views in place, each in its own try so a failure in one
     * does not skip the later ones: keypad visibility, editor focus, summarizer label, a full
     * display refresh and the background image. The helper's target list is cleared last, whatever
     * happened before.
     */
    public final void onViewsReady()
    {
        try
        {
            this.restoreKeypadVisibility();
        }
        catch (Exception e) { }
        try
        {
            this.editFormulas.requestFocus();
        }
        catch (Exception e) { }
        try
        {
            this.updateSummarizerLabel((SummarizerType) PreferenceStore.getValue(PreferenceKey.COMPUTATION_SUMMARIZER));
        }
        catch (Exception e) { }
        try
        {
            this.editorController.refreshDisplay(true);
        }
        catch (Exception e) { }
        try
        {
            // The saved alpha is applied only when an image is being loaded; without one the
            // background was just removed.
            if (this.restoreKeypadState())
            {
                int alpha = PreferenceStore.getInt(PreferenceKey.BACKGROUND_ALPHA_CHANNEL);
                MenuTinter.applyBackgroundOpacity(this.rootView, alpha, true);
            }
        }
        catch (Exception e) { }
        this.viewStateHelper.target.clear();
    }

    /**
     * Sizes the keypad pager from keypadHeightPx, leaving room for the page indicator only when
     * there is more than one keypad: 900 px with a 30 px indicator gives the pager 870 px, and 870
     * is stored as KEYPAD_HEIGHT. The system keyboard is then hidden with the window set to pan,
     * and full screen is applied again. Nothing happens when the keypad is off for the current
     * orientation.
     */
    public final void adjustKeypadHeight()
    {
        if (this.isKeypadEnabled())
        {
            int indicatorHeight = this.keypadPagerAdapter.keypadDefinitions.size() > 1 ? this.viewPagerIndicator.getHeight() : 0;

            int height = this.keypadHeightPx - indicatorHeight;
            this.viewPager.getLayoutParams().height = height;

            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            this.hideKeyboard();
            this.applyFullScreen();

            PreferenceStore.setInt(PreferenceKey.KEYPAD_HEIGHT, height);
        }
    }

    /**
     * Loads the background image, or clears the background when none is set.
     *
     * @return true if an image is being loaded.
     */
    public final boolean restoreKeypadState()
    {
        String backgroundPath = PreferenceStore.getString(PreferenceKey.BACKGROUND_IMAGE);
        if (!TextUtils.isEmpty(backgroundPath))
        {
            // The image is read by the helper on the IO scheduler; true is returned before it
            // arrives.
            ViewHelper imageLoader = new ViewHelper(24, this, backgroundPath, false);
            Single single = Single.fromCallable(imageLoader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            CalcNoteTasks consumer = new CalcNoteTasks(this, 1);
            // The result and any error are delivered on the main thread.
            single.subscribe(consumer);
            return true;
        }
        // With no image set, any earlier background is removed so clearing the setting takes
        // effect.
        this.rootView.setBackground(null);
        return false;
    }

    /**
     * Apply full screen option.
     */
    public final void applyFullScreen()
    {
        if (PreferenceStore.getBoolean(PreferenceKey.FULL_SCREEN))
        {
            ActivityHelper.enterFullScreen(this);
        }
        else
        {
            ActivityHelper.exitFullScreen(this);
        }
    }

    /**
     * Wipes the activity's private preferences, the same store saveState writes, so a restart does
     * not bring back the old text, note, history or keypad page; then empties the editor, results
     * and total and resets the line numbers. The controller gets a fresh execution context,
     * dropping the variables of the old text. With clearUndoRedo, switchNote also detaches the
     * note and clears the history; CLEAR_ALL passes false after setting pendingHistory, keeping
     * both.
     */
    public final void clearEditor(boolean clearUndoRedo)
    {
        // reset preferences
        SharedPreferences.Editor editor = this.getPreferences(0).edit();
        editor.clear();
        // commit writes synchronously, so the wipe is finished before the editor is emptied.
        editor.commit();

        // reset editor and result
        this.editFormulas.setText("");
        this.textResults.setText("");
        this.textTotal.setText("");
        // "1" matches the single empty line the editor now holds.
        this.textLineNo.setText("1");

        this.editorController.executionContext = ExecutionContext.newInstance();

        if (clearUndoRedo)
        {
            this.switchNote(null, true);
        }
    }

    /**
     * Close the drawer menu.
     */
    public final void closeDrawer()
    {
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            this.drawerLayout.closeDrawers();
        }
    }

    /**
     * Builds a Single that runs NoteExportTask on the main thread and then maps its note through
     * CalcNoteCallback on the IO scheduler. Nothing runs until a caller subscribes;
     * promptSaveNoteAs and loadTemplateFormulas add their own observeOn and consumer, and
     * loadNoteById chains the note load after it.
     */
    public final Single<CalculationNote> createNoteExport(CalcNoteActivity activity)
    {
        NoteExportTask exportTask = new NoteExportTask(this, activity);
        Single<CalculationNote> single = Single.fromCallable(exportTask).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io());
        CalcNoteCallback callback = new CalcNoteCallback(this);
        return single.map(callback);
    }

    /**
     * Handle menu items actions.
     *
     * @param menuItemId the menu item id.
     */
    public final void handleMenuAction(int menuItemId)
    {
        switch (menuItemId)
        {
            case R.id.action_save_as:
                this.promptSaveNoteAs();
                this.closeDrawer();
                break;

            case R.id.action_open:
                // The drawer is not closed here; onResume closes it when the activity comes back
                // to the front.
                this.startActivity(new Intent(this, FileManagerActivity.class));
                break;

            case R.id.action_find:
                FindFileDialog.show(this.getSupportFragmentManager(), (FileSortCondition) null);
                break;

            case R.id.action_find_in_file:
                this.toggleSearchPanel();
                this.closeDrawer();
                break;

            case R.id.action_formatter:
                // Marked before formatting so the whole rewrite is recorded as one history step.
                this.editorController.pendingHistory = true;
                this.formatFormulas();
                break;

            case R.id.action_how_to_use:
                try
                {
                    // Without an app that can open the link, ActivityNotFoundException is turned
                    // into a toast.
                    Uri uri = Uri.parse(ResourceStrings.getString(R.string.url_how_to_use));
                    this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                catch (ActivityNotFoundException e)
                {
                    ToastUtils.showToast(this, R.string.e_browser_notfound);
                }
                break;

            case R.id.action_print:
                this.printNote();
                break;

            case R.id.action_redo:
                if (!this.editorController.redo())
                {
                    ToastUtils.showToast(this, R.string.failed_redo);
                }
                this.closeDrawer();
                break;

            case R.id.action_overwrite_save:
                this.saveNote();
                this.closeDrawer();
                break;

            case R.id.action_show_help:
                this.hideKeyboard();
                this.startActivity(new Intent(this, PreferenceActivity.class));
                break;

            case R.id.action_share:
                if (!TextUtils.isEmpty(this.editFormulas.getText()))
                {
                    String title = null;
                    if (this.currentNote != null)
                    {
                        title = this.currentNote.getTitle();
                    }
                    String expressions = this.editFormulas.getText().toString();
                    ShareDialog.show(this.getSupportFragmentManager(), title, expressions);
                }
                break;

            case R.id.action_create_shortcut:
                // Shortcuts are offered only for saved files with an id. A note with id 42 gets
                // the shortcut id "CalcNote-File42" and an intent whose "id" extra of 42 is read
                // back into pendingNoteId by onCreate or onNewIntent.
                if (this.currentNote != null && this.currentNote.isFile() && this.currentNote.getId() != null)
                {
                    Intent shortcutIntent = new Intent();
                    shortcutIntent.setClassName(this, CalcNoteActivity.class.getName());
                    shortcutIntent.setAction(Intent.ACTION_MAIN);
                    shortcutIntent.putExtra("id", this.currentNote.getId());

                    String shortcutId = "CalcNote-File" + this.currentNote.getId();
                    String shortcutLabel = this.currentNote.getTitle();

                    ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, shortcutId)
                            .setIcon(IconCompat.createWithResource(this.getResources(), this.getPackageName(), R.drawable.ic_content_paste_white_24dp))
                            .setShortLabel(shortcutLabel)
                            .setIntents(new Intent[] { shortcutIntent })
                            .build();
                    // No callback intent is passed, so the outcome of the pin request is not
                    // followed up.
                    ShortcutManagerCompat.requestPinShortcut(this, shortcut, null);

                    this.closeDrawer();
                }
                break;

            case R.id.action_exit:
                this.closeDrawer();
                this.activityHolder.exit();
                break;

            case R.id.action_undo:
                if (!this.editorController.undo())
                {
                    ToastUtils.showToast(this, R.string.failed_undo);
                }
                this.closeDrawer();
                break;

            default:
                break;
        }
    }

    /**
     * Reformats every line that produced a value and keeps the other lines verbatim. Parsing uses
     * a fresh execution context, so the controller's own context is left alone. Line breaks are
     * rebuilt between lines: three lines with an empty middle one give the first formatted, "\n",
     * "\n", then the third formatted, and an empty last line adds nothing. The caret is put back
     * on the line number it was on, and the drawer is closed even for an empty editor.
     */
    public final void formatFormulas()
    {
        if (!TextUtils.isEmpty(this.editFormulas.getText()))
        {
            int currentLineNo = this.editFormulas.getCurrentLineNumber();

            ExecutionContext context = ExecutionContext.newInstance();
            String editorFormulas = this.editFormulas.getText().toString();
            LineResults executionResults = ExpressionParser.parse(context, editorFormulas);

            StringBuilder builder = new StringBuilder();
            for (int i = 0, len = executionResults.lineCount(); i < len; i++)
            {
                boolean isLast = i == (len - 1);

                if (TextUtils.isEmpty(executionResults.lineText(i)))
                {
                    if (!isLast)
                    {
                        builder.append("\n");
                    }
                }
                else
                {
                    // Lines with text but no value are copied as they are instead of going through
                    // the formatter.
                    if (executionResults.lineValue(i) == null)
                    {
                        builder.append(executionResults.lineText(i));
                    }
                    else
                    {
                        builder.append(FormulaFormatter.format(context, executionResults.lineText(i)));
                    }

                    if (!isLast)
                    {
                        builder.append("\n");
                    }
                }
            }
            this.editFormulas.setText(builder.toString());
            this.editFormulas.moveToLine(currentLineNo);
        }

        this.closeDrawer();
    }

    /**
     * Draws the editor, and optionally the total row under it, into a new ARGB bitmap as wide as
     * the editor. The keypad menu controls are made INVISIBLE rather than GONE so they keep their
     * space while drawing, and the finally block shows them again even if creating the bitmap
     * fails. The height leaves out 2 dp of the editor: a 1000 px editor at density 3 (2 dp = 6 px)
     * with a 120 px total gives 1114 px, with the total drawn from y = 994.
     */
    public final Bitmap captureEditorBitmap(boolean includeTotal)
    {
        this.textKeyPadNumeric.setVisibility(View.INVISIBLE);
        this.textKeyPadAlpha.setVisibility(View.INVISIBLE);
        this.imageHideKeyboard.setVisibility(View.INVISIBLE);
        Bitmap bitmap;
        try
        {
            int editorHeight = this.editorRelativeLayout.getHeight() - DisplayUtils2.dpToPx(this, 2.0F);
            if (includeTotal)
            {
                bitmap = Bitmap.createBitmap(this.editorRelativeLayout.getWidth(), this.totalLayout.getHeight() + editorHeight,
                        Bitmap.Config.ARGB_8888);
            }
            else
            {
                bitmap = Bitmap.createBitmap(this.editorRelativeLayout.getWidth(), editorHeight, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            this.editorRelativeLayout.draw(canvas);
            if (includeTotal)
            {
                canvas.translate(0.0F, editorHeight);
                this.totalLayout.draw(canvas);
            }
        }
        finally
        {
            this.textKeyPadNumeric.setVisibility(View.VISIBLE);
            this.textKeyPadAlpha.setVisibility(View.VISIBLE);
            this.imageHideKeyboard.setVisibility(View.VISIBLE);
        }
        return bitmap;
    }

    /**
     * The input method needs a focused view's window token, so with nothing focused the editor is
     * focused first. Any exception is swallowed.
     */
    public final void hideKeyboard()
    {
        try
        {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus() == null)
            {
                this.editFormulas.requestFocus();
            }
            if (imm != null && this.getCurrentFocus() != null)
            {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        }
        catch (Exception e) { }
    }

    /**
     * Receives measured system-keyboard heights while automatic keypad height is on; other calls
     * and a height of 0 are ignored. A plausible height becomes the keypad height through
     * adjustKeypadHeight; an implausible one sets keypadHeightPx to 0 and gives the pager the
     * default height directly, without subtracting the indicator. The provider is closed after
     * either branch.
     */
    @Override
    public final void onKeyboardHeightChanged(int height, int orientation)
    {
        if (!PreferenceStore.getBoolean(PreferenceKey.KEYBOARD_HEIGHT_AUTO))
        {
            return;
        }
        if (height == 0)
        {
            return;
        }
        if (ActivityHelper.isKeyboardHeightValid(this, height, orientation))
        {
            this.keypadHeightPx = height;
            this.adjustKeypadHeight();
        }
        else
        {
            this.keypadHeightPx = 0;
            int defaultHeight = ActivityHelper.getDefaultKeypadHeight(this);
            this.viewPager.getLayoutParams().height = defaultHeight;
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            this.hideKeyboard();
            this.applyFullScreen();
            PreferenceStore.setInt(PreferenceKey.KEYPAD_HEIGHT, defaultHeight);
        }
        this.keypadHeightProvider.close();
    }

    /**
     * Load the side menu item list
     */
    public final void loadSideMenu()
    {
        SideMenuLoader loader = new SideMenuLoader(this);
        Single single = Single.fromCallable(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        CalcNoteTasks consumer = new CalcNoteTasks(this, 2);
        // The result and any error are delivered on the main thread.
        single.subscribe(consumer);
    }

    /**
     * Plays the key feedback, then replaces the selection, or inserts at the caret, with text.
     * Variable selection, popup pads and line references all insert through here.
     */
    public final void insertText(String text)
    {
        this.performInputFeedback();

        int selectionStart = this.editFormulas.getSelectionStart();
        int selectionEnd = this.editFormulas.getSelectionEnd();

        this.editFormulas.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), text);
    }

    /**
     * Line references that moved with their lines are patched like any other edit.
     */
    @Override
    public final void onResults(ArrayList results)
    {
        this.applyTextPatches(results);
    }

    /**
     * Applies the patches in list order with the editor's change listener detached, so the
     * controller does not see them as separate user edits; it then reads the patched text once, as
     * one edit of the whole text. Each patch start refers to the text before any patch, so the
     * list must be sorted by start and must not overlap.
     */
    @Override
    public final void applyTextPatches(ArrayList patches)
    {
        this.editFormulas.removeTextChangedListener(this.editorController);
        String text = this.editFormulas.getText().toString();
        // Toggled comments give back the text and caret shown before them; references rewritten
        // within an edit (the controller is restoring then) record no step of their own.
        if (!this.editorController.restoringHistory)
        {
            this.editorController.undoManager.addChange(text, this.editFormulas.getSelectionEnd(), this.scrollView.getScrollY());
        }

        try
        {
            Editable editable = this.editFormulas.getText();
            Iterator iterator = patches.iterator();
            int offset = 0;
            while (iterator.hasNext())
            {
                ReferenceMatch patch = (ReferenceMatch) iterator.next();
                // Each start is shifted by the net growth of the earlier patches. With patches at
                // 5 (length 2, "#10") and at 12 (length 2, "#3"), the first grows the text by 1,
                // so the second is applied at 13..15 and brings the offset back to 0.
                int start = patch.start + offset;
                editable.replace(start, patch.length + start, patch.replacement);
                offset += patch.replacement.length() - patch.length;
            }
        }
        finally
        {
            // Reattached in finally so a failing replace does not leave the controller detached
            // from the editor.
            this.editFormulas.addTextChangedListener(this.editorController);
        }
        // One history step, as for the other bulk edits; a Return whose references moved stays one.
        this.editorController.pendingHistory = true;
        Editable patched = this.editFormulas.getText();
        // The three calls replay a TextWatcher sequence by hand for one replacement of the whole
        // text: the old length is the count replaced and the patched length the count inserted, so
        // 50 characters patched to 52 report start 0, count 50 and after 52.
        this.editorController.beforeTextChanged(text, 0, text.length(), patched.length());
        // Every line is read again: moved references may already stand in the controller's lines.
        this.editorController.editEnd = this.editorController.lines.size() - 1;
        this.editorController.onTextChanged(patched, 0, text.length(), patched.length());
        this.editorController.afterTextChanged(patched);
    }

    /**
     * Builds a fresh pager adapter from the keypad definitions and marks the editor keyboardless.
     * Swiping is enabled only with more than one keypad, and every page is kept built by setting
     * the offscreen limit to the item count. The pager starts at position 1, not 0; saveState
     * converts pager positions back with toRealPosition.
     */
    public final void setupKeypadPager()
    {
        if (this.isKeypadEnabled())
        {
            this.editFormulas.setKeyboardless(true);
            this.keypadPagerAdapter = new KeypadDefinitionsLoader(this, this, AppearanceSettings.getInstance());
            this.viewPager.setAdapter(this.keypadPagerAdapter);
            if (this.keypadPagerAdapter.keypadDefinitions.size() > 1)
            {
                this.viewPager.setUserInputEnabled(true);
            }
            else
            {
                this.viewPager.setUserInputEnabled(false);
            }
            PagerChangeListener pageChangeCallback = this.pageChangeCallback;
            // Removing before adding keeps a single registration of the callback across repeated
            // resumes.
            this.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            this.viewPager.registerOnPageChangeCallback(pageChangeCallback);

            this.viewPager.setOffscreenPageLimit(this.keypadPagerAdapter.getItemCount());
            this.viewPager.setCurrentItem(1, false);
            // The pager's edge glow is switched off.
            this.viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

            this.viewPagerIndicator.setViewPager(this.viewPager);

            // if there are only one pagerView, then hide the PagerIndicator
            if (this.keypadPagerAdapter.keypadDefinitions.size() == 1)
            {
                this.viewPagerIndicator.setVisibility(View.GONE);
            }
            else
            {
                this.viewPagerIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Entry point for keypad buttons, dispatched by button type: text and command buttons go to
     * their handlers, operators and functions are inserted here, and other types and a null action
     * are ignored.
     */
    @Override
    public final void onClickButton(View caller, ButtonAction buttonAction)
    {
        if (buttonAction == null)
        {
            return;
        }

        switch (buttonAction.getKeypadButtonType())
        {
            case TEXT:
                this.handleButtonInput(buttonAction);
                break;

            case COMMAND:
                this.handleCommandButton(buttonAction);
                break;

            case OPERATOR:
            {
                this.performInputFeedback();

                int selectionStart = this.editFormulas.getSelectionStart();
                int selectionEnd = this.editFormulas.getSelectionEnd();

                Editable editor = this.editFormulas.getText();
                int newSelectionStart = Math.min(selectionStart, selectionEnd);
                int end1 = Math.max(selectionStart, selectionEnd);
                String buttonValue = buttonAction.getValue();

                // The exponent operator is inserted as given even with auto-format on.
                if (this.editorAutoFormat && buttonAction != StaticButtonAction.OPERATOR_EXPONENT)
                {
                    buttonValue = AutoFormatter.formatOperator(editor, newSelectionStart, end1, buttonValue);
                }
                editor.replace(newSelectionStart, end1, buttonValue);
                // Only a replaced selection needs the caret moved to the end of the inserted text;
                // a failure to set it is ignored.
                if (newSelectionStart != end1)
                {
                    try
                    {
                        int caret = newSelectionStart + buttonValue.length();
                        this.editFormulas.setSelection(caret);
                    }
                    catch (Exception e)
                    {
                        // do nothing.
                    }
                }

                // The popup pad opens only when the action asks for one and USE_POPUP_KEYPAD is
                // on, and it gets the length of the inserted text.
                if (buttonAction.needsPopup() && PreferenceStore.getBoolean(PreferenceKey.USE_POPUP_KEYPAD))
                {
                    PopupFunctionArgumentPadFragment.show(this.getSupportFragmentManager(), buttonAction.getPopupPadRequest(), buttonValue.length());
                }
                break;
            }

            case FUNCTION:
            {
                this.performInputFeedback();

                int selectionStart = this.editFormulas.getSelectionStart();
                int selectionEnd = this.editFormulas.getSelectionEnd();

                int newSelectionStart = Math.min(selectionStart, selectionEnd);
                int end1 = Math.max(selectionStart, selectionEnd);

                // A parenthesis button over a selection wraps it: "ab" selected at 3..5 becomes
                // "(ab)" and the caret goes to 3 + 2 + 2 = 7, after the closing parenthesis.
                if (buttonAction == StaticButtonAction.STATEMENT_PARENTHESIS && selectionStart != selectionEnd)
                {
                    Editable editor = this.editFormulas.getText();
                    CharSequence replacedText = editor.subSequence(newSelectionStart, end1);
                    String replacingText = "(" + replacedText + ")";
                    editor.replace(newSelectionStart, end1, replacingText);

                    int caret = newSelectionStart + replacedText.length() + 2;
                    this.editFormulas.setSelection(caret);
                }
                else
                {
                    Editable editor = this.editFormulas.getText();
                    editor.replace(newSelectionStart, end1, buttonAction.getValue());
                    // Functions without arguments keep the caret after the closing parenthesis
                    if (!(buttonAction instanceof UserDefinedFunctionButtonAction)
                            || ((UserDefinedFunctionButtonAction) buttonAction).getArgumentsCount() != 0)
                    {
                        // With an empty selection the caret ends after the inserted value, so
                        // stepping back one puts it before the closing parenthesis: a value such
                        // as "sqrt()" typed at 0 leaves the caret at 6, moved to 5. For a replaced
                        // selection the same place is computed from the start of the range.
                        if (selectionStart == selectionEnd)
                        {
                            this.editFormulas.setSelection(this.editFormulas.getSelectionEnd() - 1);
                        }
                        else
                        {
                            try
                            {
                                int caret = newSelectionStart + buttonAction.getValue().length() - 1;
                                this.editFormulas.setSelection(caret);
                            }
                            catch (Exception e)
                            {
                                // do nothing.
                            }
                        }
                    }

                    if (buttonAction.needsPopup() && PreferenceStore.getBoolean(PreferenceKey.USE_POPUP_KEYPAD))
                    {
                        PopupFunctionArgumentPadFragment.show(this.getSupportFragmentManager(), buttonAction.getPopupPadRequest(), buttonAction.getValue().length());
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Reports whether a side menu action is enabled. Shortcut and share depend on the note and the
     * editor text; undo and redo depend on the history, falling through to the consent check when
     * the controller or its history is null. Every other action is enabled unless ads consent was
     * denied and the action restricts its feature in that case.
     */
    public final boolean isSideMenuActionEnabled(ActionSideMenuItem item)
    {
        SideMenuAction action = item.action;
        switch (action)
        {
            case CREATE_SHORTCUT:
                return this.currentNote != null && this.currentNote.isFile() && this.currentNote.getId() != null;

            case UNDO:
            {
                EditorTextWatcher2 controller = this.editorController;
                if (controller != null)
                {
                    UndoRedoManager undoRedoManager = controller.undoManager;
                    if (undoRedoManager != null)
                    {
                        return undoRedoManager.canUndo();
                    }
                }
                break;
            }

            case REDO:
            {
                EditorTextWatcher2 controller = this.editorController;
                if (controller != null)
                {
                    UndoRedoManager undoRedoManager = controller.undoManager;
                    if (undoRedoManager != null)
                    {
                        return undoRedoManager.canRedo();
                    }
                }
                break;
            }

            case SHARE:
                return !TextUtils.isEmpty(this.editFormulas.getText());

            default:
                break;
        }
        // Reached by actions not decided above, and by undo or redo without a history.
        if (ConsentAdManager.getInstance().isConsentDenied() && action.shouldRestrictFeature())
        {
            return false;
        }
        return true;
    }

    /**
     * Sees every key event of the window before the views do. The menu key toggles the drawer and
     * still passes on; Tab key-downs are consumed so the default Tab handling does not run on
     * press; the Ctrl shortcuts for search, file search, the save-as prompt, print, save, undo and
     * redo are consumed. Every other event meets the license check, which on failure warns and
     * finishes the activity, and then goes on to the default handling.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU)
            {
                if (this.drawerLayout.isDrawerOpen(GravityCompat.START))
                {
                    this.drawerLayout.closeDrawers();
                }
                else
                {
                    this.drawerLayout.openDrawer(GravityCompat.START);
                }
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_TAB)
            {
                return true;
            }

            if (event.isCtrlPressed())
            {
                switch (event.getKeyCode())
                {
                    case KeyEvent.KEYCODE_F:
                        // Ctrl+Shift+F searches all files; plain Ctrl+F toggles the search panel
                        // for the open note.
                        if (event.isShiftPressed())
                        {
                            FindFileDialog.show(this.getSupportFragmentManager(), (FileSortCondition) null);
                        }
                        else
                        {
                            this.toggleSearchPanel();
                        }
                        return true;

                    case KeyEvent.KEYCODE_N:
                        this.promptSaveNoteAs();
                        return true;

                    case KeyEvent.KEYCODE_P:
                        this.printNote();
                        return true;

                    case KeyEvent.KEYCODE_S:
                        this.saveNote();
                        return true;

                    case KeyEvent.KEYCODE_Y:
                        if (!this.editorController.redo())
                        {
                            ToastUtils.showToast(this, R.string.failed_redo);
                        }
                        return true;

                    case KeyEvent.KEYCODE_Z:
                        // Ctrl+Shift+Z is redo like Ctrl+Y; plain Ctrl+Z is undo.
                        if (event.isShiftPressed())
                        {
                            if (!this.editorController.redo())
                            {
                                ToastUtils.showToast(this, R.string.failed_redo);
                            }
                        }
                        else if (!this.editorController.undo())
                        {
                            ToastUtils.showToast(this, R.string.failed_undo);
                        }
                        return true;

                    default:
                        break;
                }
            }
        }
        if (!CalcNoteApplication.getInstance().isPassLicenseCheck())
        {
            ToastUtils.showWarningToast(this, R.string.e_warning_is_free_version_but_enabled);
            this.finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onSelectVariable(String exp)
    {
        this.insertText(exp);
    }

    /**
     * With text in the editor, exports the current note and hands the result to CalcNoteCallback
     * on the main thread. With an empty editor and an attached note, asks for confirmation, naming
     * the file title or, for a draft, its draft title. With neither, nothing happens.
     */
    public final void promptSaveNoteAs()
    {
        if (!TextUtils.isEmpty(this.editFormulas.getText()))
        {
            Single single = this.createNoteExport(this).observeOn(AndroidSchedulers.mainThread());
            CalcNoteCallback consumer = new CalcNoteCallback(this);
            // The result and any error are delivered on the main thread.
            single.subscribe(consumer);
        }
        else if (this.currentNote != null)
        {
            String title;
            if (this.currentNote.isFile())
            {
                title = this.currentNote.getTitle();
            }
            else
            {
                title = this.currentNote.getDraftTitle();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dialog_title_confirm);
            String message = ResourceStrings.format(R.string.info_clear, title);
            builder.setMessage(message);
            builder.setCancelable(false);

            builder.setPositiveButton(R.string.button_yes, new ConfirmClickListener(this, 0));
            builder.setNegativeButton(R.string.button_cancel, new DismissClickListener(1));
            builder.show();
        }
    }

    /**
     * Inserts text from a popup pad; with moveCursor the caret then steps one place further, and a
     * step past the end of the text is ignored.
     */
    @Override
    public final void onPopupPadInput(String text, boolean moveCursor)
    {
        this.insertText(text);

        if (moveCursor)
        {
            try
            {
                int caret = this.editFormulas.getSelectionEnd() + 1;
                this.editFormulas.setSelection(caret);
            }
            catch (Exception e)
            {
                // do nothing.
            }
        }
    }

    /**
     * Puts a template's formulas in the editor by one of three paths. With text present, the
     * current note is exported first and NoteExportTask takes over with the template; with an
     * empty editor but an attached note, the template waits for the confirmation dialog; with
     * neither, the editor and its history are cleared and the template is set directly.
     */
    public final void loadTemplateFormulas(String formulasTemplate)
    {
        if (!TextUtils.isEmpty(this.editFormulas.getText()))
        {
            Single single = this.createNoteExport(this).observeOn(AndroidSchedulers.mainThread());
            NoteExportTask consumer = new NoteExportTask(this, formulasTemplate);
            // The result and any error are delivered on the main thread.
            single.subscribe(consumer);
        }
        else if (this.currentNote != null)
        {
            String title;
            if (this.currentNote.isFile())
            {
                title = this.currentNote.getTitle();
            }
            else
            {
                title = this.currentNote.getDraftTitle();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dialog_title_confirm);
            String message = ResourceStrings.format(R.string.info_clear, title);
            builder.setMessage(message);
            builder.setCancelable(false);

            builder.setPositiveButton(R.string.button_yes, new TemplateConfirmListener(this, formulasTemplate));
            builder.setNegativeButton(R.string.button_cancel, new DismissClickListener(2));
            builder.show();
        }
        else
        {
            this.clearEditor(true);
            this.editFormulas.setText(formulasTemplate);
            this.closeDrawer();
        }
    }

    /**
     * Runs one editing command. Feedback plays once and the selection is read once at the start,
     * so every case works from those two values; when handleButtonInput runs a sequence of
     * commands, each call reads the selection again.
     */
    public final void handleCommandButton(ButtonAction buttonAction)
    {
        this.performInputFeedback();

        int selectionStart = this.editFormulas.getSelectionStart();
        int selectionEnd = this.editFormulas.getSelectionEnd();

        switch (buttonAction.getCommandType())
        {
            case RETURN:
            {
                Editable editable = this.editFormulas.getText();
                editable.replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), "\n");
                break;
            }

            case DELETE:
            {
                Editable editable = this.editFormulas.getText();
                int start = Math.min(selectionStart, selectionEnd);
                int end = Math.max(selectionStart, selectionEnd);
                // An empty selection deletes the character after the caret, clamped to the text:
                // caret 4 in "12345" removes "5", while caret 5 makes the end 6, clamped to 5,
                // deleting nothing.
                if (start == end)
                {
                    end++;
                }
                if (start > editable.length())
                {
                    start = editable.length();
                }
                if (end > editable.length())
                {
                    end = editable.length();
                }
                editable.delete(start, end);
                break;
            }

            case BACKSPACE:
            {
                Editable editable = this.editFormulas.getText();
                int start = Math.min(selectionStart, selectionEnd);
                int end = Math.max(selectionStart, selectionEnd);
                // An empty selection deletes the character before the caret: caret 3 removes 2..3.
                // At caret 0 the start becomes -1, deleteStart stays 0 and nothing is deleted.
                if (start == end)
                {
                    start--;
                }
                int deleteStart = 0;
                if (start >= 0)
                {
                    if (start > editable.length())
                    {
                        deleteStart = editable.length() - 1;
                    }
                    else
                    {
                        deleteStart = start;
                    }
                }
                if (end > editable.length())
                {
                    end = editable.length();
                }
                editable.delete(deleteStart, end);
                break;
            }

            case ANS:
            {
                // The index is the controller's last line, not the caret line. With 4 lines it is
                // 3: the value is inserted only if the context has a result for 3, and it is the
                // result of line entry 2, formatted through the grammar with the result format.
                int currentLineNo = Math.max(this.editorController.lines.size() - 1, 0);
                ExecutionContext context = this.getExecutionContext();
                if (currentLineNo > 0 && context != null && context.hasResult(currentLineNo))
                {
                    LineSpan refLineResult = this.editorController.getLineText(currentLineNo - 1);
                    String currentLineValue = context.getGrammarDefinition().formatValue((String) refLineResult.result, context.getResultFormat());

                    Editable editor = this.editFormulas.getText();
                    int end1 = Math.max(selectionStart, selectionEnd);
                    editor.replace(Math.min(selectionStart, selectionEnd), end1, currentLineValue);
                }
                break;
            }

            case CLEAR_ALL:
                // Marked so the clearing is one history step; false keeps the note and its
                // history.
                this.editorController.pendingHistory = true;
                this.clearEditor(false);
                break;

            case CLEAR_LINE:
            {
                Editable editable = this.editFormulas.getText();
                int end = editable.length();
                int start = 0;
                // The deleted range runs from after the previous newline, or 0, to the next
                // newline at or after the selection end, or the text end, so the newline itself
                // stays. In "ab\ncd\nef" with the caret at 4 it deletes 3..5, "cd", and puts the
                // caret at 3.
                for (int i = Math.min(selectionStart, selectionEnd) - 1; i >= 0; i--)
                {
                    if (editable.charAt(i) == '\n')
                    {
                        start = i + 1;
                        break;
                    }
                }
                int length = editable.length();
                for (int i = Math.max(selectionStart, selectionEnd); i < length; i++)
                {
                    if (editable.charAt(i) == '\n')
                    {
                        end = i;
                        break;
                    }
                }
                this.editorController.pendingHistory = true;
                editable.delete(start, end);
                MenuTinter.moveCursor(this.editFormulas, start);
                break;
            }

            case MOVE_NEXT:
            {
                // At the end of the text the caret does not move; MOVE_PREV below stops at 0 the
                // same way.
                int nextPosition = Math.max(selectionStart, selectionEnd) + 1;
                if (nextPosition > this.editFormulas.length())
                {
                    break;
                }
                MenuTinter.moveCursor(this.editFormulas, nextPosition);
                break;
            }

            case MOVE_PREV:
            {
                int nextPosition = Math.min(selectionStart, selectionEnd) - 1;
                if (nextPosition < 0)
                {
                    break;
                }
                MenuTinter.moveCursor(this.editFormulas, nextPosition);
                break;
            }

            case MOVE_FIRST:
            {
                CharSequence editorText = this.editFormulas.getText();
                int target = 0;
                // Scans back from the selection start for a newline; the caret goes just after it,
                // or to 0 on the first line.
                for (int i = Math.min(selectionStart, selectionEnd) - 1; i >= 0; i--)
                {
                    if (editorText.charAt(i) == '\n')
                    {
                        target = i + 1;
                        break;
                    }
                }
                MenuTinter.moveCursor(this.editFormulas, target);
                break;
            }

            case MOVE_LAST:
            {
                CharSequence editorText = this.editFormulas.getText();
                int length = editorText.length();
                int target = 0;
                int position = Math.max(selectionStart, selectionEnd);
                // Scans forward from the selection end to the next newline. Running off the end
                // uses target, which becomes the text length only if the scan passed the last
                // character: in "ab\ncd" from 3 the caret goes to 5. Starting at the end leaves
                // target 0, and a position of 0 means no move.
                while (true)
                {
                    if (position >= length)
                    {
                        position = target;
                        break;
                    }
                    if (editorText.charAt(position) == '\n')
                    {
                        break;
                    }
                    if (position == editorText.length() - 1)
                    {
                        target = position + 1;
                    }
                    position++;
                }
                if (position != 0)
                {
                    MenuTinter.moveCursor(this.editFormulas, position);
                }
                break;
            }

            case MOVE_BEGINNING_FILE:
                MenuTinter.moveCursor(this.editFormulas, 0);
                break;

            // The caret goes after the last character (moveCursor puts it at the given offset).
            case MOVE_END_FILE:
            {
                int length = this.editFormulas.getText().length();
                MenuTinter.moveCursor(this.editFormulas, length);
                break;
            }

            case SELECT_FIRST:
            {
                CharSequence editorText = this.editFormulas.getText();
                int target = 0;
                for (int i = Math.min(selectionStart, selectionEnd) - 1; i >= 0; i--)
                {
                    if (editorText.charAt(i) == '\n')
                    {
                        target = i + 1;
                        break;
                    }
                }
                // The selection end is passed first and the line start second.
                MenuTinter.selectRange(this.editFormulas, Math.max(selectionStart, selectionEnd), target);
                break;
            }

            case SELECT_LAST:
            {
                CharSequence editorText = this.editFormulas.getText();
                int length = editorText.length();
                int target = 0;
                // Same scan as MOVE_LAST; the range then runs from the selection start to the line
                // end found.
                int position = Math.max(selectionStart, selectionEnd);
                while (true)
                {
                    if (position >= length)
                    {
                        position = target;
                        break;
                    }
                    if (editorText.charAt(position) == '\n')
                    {
                        break;
                    }
                    if (position == editorText.length() - 1)
                    {
                        target = position + 1;
                    }
                    position++;
                }
                if (position != 0)
                {
                    MenuTinter.selectRange(this.editFormulas, Math.min(selectionStart, selectionEnd), position);
                }
                break;
            }

            case SELECT_ALL:
            {
                int length = this.editFormulas.getText().length();
                // An empty text leaves the selection alone.
                if (length != 0)
                {
                    MenuTinter.selectRange(this.editFormulas, 0, length);
                }
                break;
            }

            case COMMAND_SUBTOTAL:
            {
                // The keyword is trimmed and followed by a newline, so a setting of " subtotal "
                // inserts "subtotal\n" and the caret starts a new line. Only a replaced selection
                // needs the caret set afterwards.
                String subtotalKeyword = PreferenceStore.getString(PreferenceKey.COMPUTATION_SUBTOTAL_KEYWORD).trim() + "\n";
                this.editFormulas.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), subtotalKeyword);
                if (selectionStart != selectionEnd)
                {
                    try
                    {
                        this.editFormulas.setSelection(Math.min(selectionStart, selectionEnd) + subtotalKeyword.length());
                    }
                    catch (Exception e) { }
                }
                break;
            }

            case MOVE_UP:
            {
                CharSequence editorText = this.editFormulas.getText();
                int textLength = editorText.length();
                int position = Math.min(selectionStart, selectionEnd);
                boolean newInserted = false;
                int previousLineCount;
                int currentLineCount;
                // Counts the caret's column on its line (currentLineCount, which includes the
                // character at the caret) and the previous line's length (previousLineCount),
                // stopping at the newline before that line. The new caret is that newline's index
                // plus the smaller count. In "abcd\nxy" with the caret at 6, current is 2 and
                // previous 4, the scan ends at -1 and the caret goes to 1. On the first line no
                // newline is found, the result is -1 and the caret stays.
                if (position != textLength && editorText.charAt(position) != '\n')
                {
                    previousLineCount = 0;
                    currentLineCount = 0;
                }
                else
                {
                    position--;
                    previousLineCount = 0;
                    currentLineCount = 1;
                }
                for (; position >= 0; position--)
                {
                    if (newInserted)
                    {
                        previousLineCount++;
                        if (editorText.charAt(position) == '\n')
                        {
                            break;
                        }
                    }
                    else if (editorText.charAt(position) == '\n')
                    {
                        newInserted = true;
                    }
                    else
                    {
                        currentLineCount++;
                    }
                }
                int newCaretPosition = position + (previousLineCount >= currentLineCount ? currentLineCount : previousLineCount);
                if (newCaretPosition >= 0 && newCaretPosition < textLength)
                {
                    this.editFormulas.setSelection(newCaretPosition);
                }
                break;
            }

            case MOVE_DOWN:
            {
                CharSequence editorText = this.editFormulas.getText();
                int textLength = editorText.length();
                int currentCaretPosition = Math.min(selectionStart, selectionEnd);
                if (currentCaretPosition == textLength)
                {
                    break;
                }

                // oldCharCount ends as the caret's column plus one, counted back to the line
                // start; a caret standing on a newline starts the count at 1 and adds the
                // characters before it.
                int oldCharCount;
                if (editorText.charAt(currentCaretPosition) == '\n')
                {
                    oldCharCount = 1;
                    for (int idx = currentCaretPosition - 1; idx >= 0 && editorText.charAt(idx) != '\n'; idx--)
                    {
                        oldCharCount++;
                    }
                }
                else
                {
                    oldCharCount = 0;
                    for (int idx = currentCaretPosition; idx >= 0 && editorText.charAt(idx) != '\n'; idx--)
                    {
                        oldCharCount++;
                    }
                }

                if (editorText.charAt(currentCaretPosition) == '\n')
                {
                    // From a caret on a newline the scan starts on the next line and stops at the
                    // same column, at that line's newline or at the text end: in "ab\nxyz" from 2,
                    // the count is 3 and the caret goes to 5; in "abcd\nx" from 4 it goes to the
                    // end, 6.
                    for (int idx = currentCaretPosition + 1; idx <= textLength; idx++)
                    {
                        oldCharCount--;
                        if (idx == textLength)
                        {
                            this.editFormulas.setSelection(idx);
                            break;
                        }
                        if (oldCharCount <= 0 || editorText.charAt(idx) == '\n')
                        {
                            this.editFormulas.setSelection(idx);
                            break;
                        }
                    }
                    break;
                }

                // Otherwise the scan first passes the newline ending the caret's line, then counts
                // oldCharCount down: in "ab\nxyz" from 1 the count is 2 and the caret goes to 4,
                // the same column one line down. On the last line the scan reaches the text end
                // and the caret goes there.
                boolean newInserted = false;
                for (int idx = currentCaretPosition; idx <= textLength; idx++)
                {
                    if (idx == textLength)
                    {
                        this.editFormulas.setSelection(idx);
                        break;
                    }
                    if (newInserted)
                    {
                        if (--oldCharCount <= 0 || editorText.charAt(idx) == '\n')
                        {
                            this.editFormulas.setSelection(idx);
                            break;
                        }
                    }
                    else if (editorText.charAt(idx) == '\n')
                    {
                        newInserted = true;
                    }
                }
                break;
            }

            case UNDO:
                if (!this.editorController.undo())
                {
                    ToastUtils.showToast(this, R.string.failed_undo);
                }
                break;

            case REDO:
                if (!this.editorController.redo())
                {
                    ToastUtils.showToast(this, R.string.failed_redo);
                }
                break;

            case COPY:
            {
                CharSequence editor = this.editFormulas.getText();
                int end = Math.max(selectionStart, selectionEnd);
                int start = Math.min(selectionStart, selectionEnd);

                ClipboardManager cb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence copyText;
                // A selection is copied as it is and then collapsed to where selectionEnd was.
                // Without one, the caret line's expression is copied, followed by " = " and its
                // result when it has one, so "a+1" with the result "3" becomes "a+1 = 3"; a blank
                // line copies nothing.
                if (selectionStart != selectionEnd)
                {
                    copyText = editor.subSequence(start, end);
                    this.editFormulas.setSelection(selectionEnd);
                }
                else
                {
                    int currentLineNo = this.editorController.findLineIndex(start);
                    if (currentLineNo < 0)
                    {
                        break;
                    }
                    LineSpan refLineResult = this.editorController.getLineText(currentLineNo);
                    if (refLineResult == null)
                    {
                        break;
                    }
                    Object currentLine = refLineResult.expression;
                    copyText = (CharSequence) currentLine;
                    if (TextUtils.isEmpty(copyText))
                    {
                        break;
                    }
                    String currentLineExp = (String) currentLine;
                    if (TextUtils.isEmpty(currentLineExp.trim()))
                    {
                        break;
                    }

                    Object currentLineValue = refLineResult.result;
                    if (!TextUtils.isEmpty((CharSequence) currentLineValue))
                    {
                        copyText = currentLineExp + " = " + (String) currentLineValue;
                    }
                }
                if (!TextUtils.isEmpty(copyText))
                {
                    cb.setPrimaryClip(ClipData.newPlainText("text", copyText));
                    // From TIRAMISU (Android 13) the system shows its own confirmation when the
                    // clipboard changes, so the toast is shown only on earlier versions.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                    {
                        ToastUtils.showToast(this, Toast.LENGTH_SHORT, ResourceStrings.format(R.string.clipboard_copy_success_message, trimTextForMessage(copyText.toString())));
                    }
                }
                break;
            }

            case COPY_RESULT:
            {
                // Copies only the caret line's result, formatted through the grammar with the
                // result format; a line without a result leaves the clipboard unchanged.
                int start = Math.min(selectionStart, selectionEnd);
                ClipboardManager cb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);

                int currentLineNo = this.editorController.findLineIndex(start);
                if (currentLineNo < 0)
                {
                    break;
                }
                LineSpan refLineResult = this.editorController.getLineText(currentLineNo);
                if (refLineResult == null)
                {
                    break;
                }

                Object currentLineValue = refLineResult.result;
                if (!TextUtils.isEmpty((CharSequence) currentLineValue))
                {
                    ExecutionContext context = this.getExecutionContext();
                    String formattedValue = context.getGrammarDefinition().formatValue((String) currentLineValue, context.getResultFormat());
                    if (!TextUtils.isEmpty(formattedValue))
                    {
                        cb.setPrimaryClip(ClipData.newPlainText("text", formattedValue));
                    }
                }
                break;
            }

            case CUT:
                // Cut needs a selection; with none, nothing happens.
                if (selectionStart != selectionEnd)
                {
                    Editable editor = this.editFormulas.getText();
                    int end = Math.max(selectionStart, selectionEnd);
                    int start = Math.min(selectionStart, selectionEnd);

                    ((ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText("text", editor.subSequence(start, end)));
                    editor.replace(start, end, "");
                }
                break;

            case PASTE:
            {
                Editable editor = this.editFormulas.getText();
                int end = Math.max(selectionStart, selectionEnd);
                int start = Math.min(selectionStart, selectionEnd);

                ClipData data = ((ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
                // Only the first clip item's text is pasted, and pendingHistory makes the paste
                // one history step.
                if (data != null && data.getItemAt(0).getText() != null)
                {
                    this.editorController.pendingHistory = true;
                    editor.replace(start, end, data.getItemAt(0).getText());
                }
                break;
            }

            case PRINT:
                this.printNote();
                break;

            case FIND:
                FindFileDialog.show(this.getSupportFragmentManager(), (FileSortCondition) null);
                break;

            case FIND_IN_FILE:
                this.toggleSearchPanel();
                break;

            case SHARE:
                if (!TextUtils.isEmpty(this.editFormulas.getText()))
                {
                    String title = null;
                    if (this.currentNote != null)
                    {
                        title = this.currentNote.getTitle();
                    }
                    String expressions = this.editFormulas.getText().toString();
                    ShareDialog.show(this.getSupportFragmentManager(), title, expressions);
                }
                break;

            case FORMAT_FORMULA:
                this.editorController.pendingHistory = true;
                this.formatFormulas();
                break;

            case INPUT_DATE_COMMENT:
            {
                Calendar calendar = Calendar.getInstance();
                // The dialog is built without a date-set listener and starts at today; its OK
                // button gets DateSetClickListener with the dialog and the selection as it was
                // when the command ran.
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        this
                        , null
                        , calendar.get(Calendar.YEAR)
                        , calendar.get(Calendar.MONTH)
                        , calendar.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, this.getString(R.string.button_ok),
                        new DateSetClickListener(
                                this
                                , datePickerDialog
                                , selectionStart
                                , selectionEnd
                                , 0
                        ));
                datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, this.getString(R.string.button_cancel),
                        new DismissClickListener(0));
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();
                break;
            }

            case INPUT_VARIABLES:
            {
                ExecutionContext context = this.getExecutionContext();
                if (context != null)
                {
                    LinkedHashMap<String, Number> map = context.getVariables();
                    // The chooser opens only when variables exist; a chosen variable comes back
                    // through onSelectVariable.
                    if (!map.isEmpty())
                    {
                        SelectVariableDialog.show(this.getSupportFragmentManager(), map);
                    }
                }
                break;
            }

            case INPUT_USER_DEFINED_LIST:
            {
                // The cast expects this command to come only from a user-defined list button.
                UserDefinedList udl = ((UserDefinedListButtonAction) buttonAction).getUserDefinedList();
                SelectUserDefinedListDialog.show(this.getSupportFragmentManager(), udl);
                break;
            }

            case SAVE:
                this.saveNote();
                break;

            case TOGGLE_COMMENTS:
            {
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                String expressions = this.editFormulas.getText().toString();
                ToggleCommentsDialog dialog = new ToggleCommentsDialog();
                // The dialog reports back to this activity; the toggled text returns as patches
                // through applyTextPatches.
                dialog.listener = this;
                Bundle bundle = new Bundle();
                bundle.putString("ToggleCommentsDialog.EXPRESSIONS", expressions);
                dialog.setArguments(bundle);
                FragmentDialogs.showDialog(fragmentManager, dialog, "ToggleCommentsDialog");
                break;
            }

            default:
                break;
        }
    }

    /**
     * Shortens a copied text to its first and last four non-empty lines for the toast message.
     */
    private static String trimTextForMessage(String text)
    {
        try
        {
            if (TextUtils.isEmpty(text))
            {
                return text;
            }

            List<String> lines = new ArrayList<>();
            // The limit keeps trailing empty pieces, which are then dropped with the other empty
            // lines.
            for (String line : text.split("\n", Integer.MAX_VALUE))
            {
                if (!TextUtils.isEmpty(line))
                {
                    lines.add(line);
                }
            }

            StringBuilder builder = new StringBuilder();

            // Up to eight lines are kept whole; ten lines give the first four, "...", then the
            // last four, each followed by a newline. Any exception returns the text unchanged.
            if (lines.size() <= 8)
            {
                for (String line : lines)
                {
                    builder.append(line).append("\n");
                }
            }
            else
            {
                for (int i = 0; i < 4; i++)
                {
                    builder.append(lines.get(i)).append("\n");
                }
                builder.append("...").append("\n");
                for (int i = lines.size() - 4; i < lines.size(); i++)
                {
                    builder.append(lines.get(i)).append("\n");
                }
            }

            return builder.toString();
        }
        catch (Exception e)
        {
            // Ignore
        }
        return text;
    }

    @Override
    public final void onScrollStopped(int scrollY)
    {
        // As in the template editor: the next edit is recorded with the new scroll position.
        this.editorController.pendingHistory = true;
    }

    /**
     * Runs a tapped side menu item by its type, which also picks the cast: 2 is an action, 3 a
     * file note, 4 a template. A failed license check warns and falls back to the free version,
     * and the item is still handled afterwards.
     */
    public final void handleSideMenuItem(SideMenuItem sideMenuBean)
    {
        if (!CalcNoteApplication.getInstance().isPassLicenseCheck())
        {
            ToastUtils.showWarningToast(this, R.string.e_warning_is_free_version_but_enabled);
            ActivityHelper.fallbackToFreeVersion(this);
        }

        switch (sideMenuBean.getType())
        {
            case 2:
                this.handleMenuAction(((ActionSideMenuItem) sideMenuBean).action.getActionId());
                break;

            case 3:
                this.loadNoteById(((FileSideMenuItem) sideMenuBean).noteId);
                break;

            case 4:
            {
                String formulasTemplate = ((TemplateSideMenuItem) sideMenuBean).template.getExpressions();
                List<TemplatePlaceholder> placeholders = TemplatePlaceholderParser.parse(formulasTemplate);
                if (!placeholders.isEmpty())
                {
                    // One Date serves every system placeholder, so all of them are filled with the
                    // same moment.
                    Date now = new Date();
                    ArrayList userPlaceholders = new ArrayList<>();
                    for (TemplatePlaceholder placeholder : placeholders)
                    {
                        if (placeholder instanceof TemplateSystemPlaceholder)
                        {
                            formulasTemplate = placeholder.replace(formulasTemplate, now);
                            continue;
                        }
                        userPlaceholders.add(placeholder);
                    }
                    // When user placeholders remain, the dialog gets them with the partly filled
                    // template, and this method returns without loading it. Without any, the
                    // template goes straight to loadTemplateFormulas.
                    if (!userPlaceholders.isEmpty())
                    {
                        FragmentManager fragmentManager = this.getSupportFragmentManager();
                        try
                        {
                            PlaceholderInputDialog dialog = new PlaceholderInputDialog();
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("PlaceholderInputDialog.BUNDLE_USER_PLACEHOLDERS", userPlaceholders);
                            bundle.putString("PlaceholderInputDialog.BUNDLE_TEMPLATE", formulasTemplate);
                            dialog.setArguments(bundle);
                            FragmentDialogs.showDialog(fragmentManager, dialog, "PlaceholderInputDialog");
                        }
                        catch (Exception e)
                        {
                            CompatUtils.recordNonFatal(e);
                        }
                        return;
                    }
                }
                this.loadTemplateFormulas(formulasTemplate);
                break;
            }

            default:
                // do nothing.
                break;
        }
    }

    /**
     * Inserts a reference to lineNo: the grammar's line-reference symbol followed by the number.
     */
    @Override
    public final void onLineChanged(int lineNo)
    {
        String symbol = this.getExecutionContext().getGrammarDefinition().lineReference.getSymbol();
        this.insertText(symbol + lineNo);
    }

    /**
     * Inserts a text button's value. A user-defined action is split into parts run in order, each
     * through handleCommandButton or a recursive call, so every part starts from the caret the
     * part before left and text parts get auto-format too; unknown command parts are recorded as
     * warnings and skipped. Plain buttons replace the selection, with parentheses wrapping a
     * selection instead.
     */
    public final void handleButtonInput(ButtonAction buttonAction)
    {
        this.performInputFeedback();

        int selectionStart = this.editFormulas.getSelectionStart();
        int selectionEnd = this.editFormulas.getSelectionEnd();

        Editable editor = this.editFormulas.getText();
        int newSelectionStart = Math.min(selectionStart, selectionEnd);
        int end1 = Math.max(selectionStart, selectionEnd);

        if (buttonAction instanceof UserDefinedActionButtonAction)
        {
            ExecutionContext context = this.getExecutionContext();
            String buttonValue = ((UserDefinedActionButtonAction) buttonAction).getValue();
            for (UserDefinedActionPart value : UserDefinedActionPart.parse(buttonValue))
            {
                if (value == UserDefinedActionCommand.RETURN)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_RETURN);
                }
                else if (value == UserDefinedActionCommand.REFERENCE_PREV)
                {
                    // The reference is to the controller's last line, not the caret line: with 5
                    // lines it inserts the symbol followed by 4.
                    int currentLineNo = Math.max(this.editorController.lines.size() - 1, 0);
                    String currentLineValue = context.getGrammarDefinition().lineReference.getSymbol() + currentLineNo;
                    this.handleButtonInput(new InputTextButtonAction(currentLineValue));
                }
                else if (value == UserDefinedActionCommand.INSERT_CURRENT_DATE)
                {
                    Calendar cal = Calendar.getInstance();
                    DateFormat dateFormat = (DateFormat) PreferenceStore.getValue(PreferenceKey.COMPUTATION_DATE_FORMAT);
                    String currentDateValue;
                    // CUSTOM formats with the SimpleDateFormat pattern stored in
                    // COMPUTATION_DATE_FORMAT_CUSTOM; the other formats format the date
                    // themselves.
                    if (dateFormat == DateFormat.CUSTOM)
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat(PreferenceStore.getString(PreferenceKey.COMPUTATION_DATE_FORMAT_CUSTOM));
                        currentDateValue = sdf.format(cal.getTime());
                    }
                    else
                    {
                        currentDateValue = dateFormat.format(cal.getTime());
                    }
                    this.handleButtonInput(new InputTextButtonAction(currentDateValue));
                }
                else if (value == UserDefinedActionCommand.MOVE_PREV)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_MOVE_PREV);
                }
                else if (value == UserDefinedActionCommand.MOVE_NEXT)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_MOVE_NEXT);
                }
                else if (value == UserDefinedActionCommand.MOVE_FIRST)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_MOVE_FIRST);
                }
                else if (value == UserDefinedActionCommand.MOVE_LAST)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_MOVE_LAST);
                }
                else if (value == UserDefinedActionCommand.MOVE_UP)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_MOVE_UP);
                }
                else if (value == UserDefinedActionCommand.MOVE_DOWN)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_MOVE_DOWN);
                }
                else if (value == UserDefinedActionCommand.MOVE_BEGINNING_FILE)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_MOVE_BEGINNING_FILE);
                }
                else if (value == UserDefinedActionCommand.MOVE_END_FILE)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_MOVE_END_FILE);
                }
                else if (value == UserDefinedActionCommand.SELECT_FIRST)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_SELECT_FIRST);
                }
                else if (value == UserDefinedActionCommand.SELECT_LAST)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_SELECT_LAST);
                }
                else if (value == UserDefinedActionCommand.COPY)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_COPY);
                }
                else if (value == UserDefinedActionCommand.COPY_RESULT)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_COPY_RESULT);
                }
                else if (value == UserDefinedActionCommand.CUT)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_CUT);
                }
                else if (value == UserDefinedActionCommand.PASTE)
                {
                    this.handleCommandButton(StaticButtonAction.COMMAND_PASTE);
                }
                else if (!value.isCommand())
                {
                    this.handleButtonInput(new InputTextButtonAction(value.getValue()));
                }
                else
                {
                    CompatUtils.recordNonFatal(new WarningException("Cannot parse user defined action value=" + buttonValue));
                }
            }
            return;
        }

        String buttonValue = buttonAction.getValue();

        // Parentheses wrap the selected text
        if ((buttonAction == StaticButtonAction.STATEMENT_OPEN_PARENTHESIS || buttonAction == StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS) && selectionStart != selectionEnd)
        {
            CharSequence replacedText = editor.subSequence(newSelectionStart, end1);
            // An open parenthesis goes before the selection, which is then reselected one place
            // later: 2..5 becomes 3..6 over the same text. A close parenthesis goes after it and
            // the selection stays at 2..5.
            if (buttonAction == StaticButtonAction.STATEMENT_OPEN_PARENTHESIS)
            {
                String replacingText = "(" + replacedText;
                editor.replace(newSelectionStart, end1, replacingText);
                EditText editText = this.editFormulas;
                int caret = newSelectionStart + 1;
                int caret2 = end1 + 1;
                editText.setSelection(caret, caret2);
            }
            else
            {
                String replacingText = replacedText + ")";
                editor.replace(newSelectionStart, end1, replacingText);
                this.editFormulas.setSelection(newSelectionStart, end1);
            }
        }
        else
        {
            if (this.editorAutoFormat)
            {
                buttonValue = AutoFormatter.formatInput(buttonAction, editor, newSelectionStart, end1, buttonValue);
            }

            editor.replace(newSelectionStart, end1, buttonValue);

            // The popup pad gets the length of the unformatted value; without a popup, a replaced
            // selection gets the caret after the inserted text.
            if (buttonAction.needsPopup() && PreferenceStore.getBoolean(PreferenceKey.USE_POPUP_KEYPAD))
            {
                PopupFunctionArgumentPadFragment.show(this.getSupportFragmentManager(), buttonAction.getPopupPadRequest(), buttonAction.getValue().length());
            }
            else if (selectionStart != selectionEnd)
            {
                try
                {
                    int caret = newSelectionStart + buttonValue.length();
                    this.editFormulas.setSelection(caret);
                }
                catch (Exception e)
                {
                    // do nothing.
                }
            }
        }
    }

    public final void setFormulas(String formulas)
    {
        this.editFormulas.setText(formulas);
    }

    /**
     * Loads a note by id. If it is already the current note, a toast names it and nothing is
     * loaded. Otherwise the current note is exported first: ignoreElement drops that result and
     * andThen subscribes the loader only after the export completes, so a failed export also stops
     * the load, and the consumer gets the loaded note or the error on the main thread.
     */
    public final void loadNoteById(long noteId)
    {
        CalculationNote note = this.currentNote;
        if (note != null)
        {
            Long id = note.getId();
            if (id != null && id.equals(noteId))
            {
                String title = this.currentNote.isFile() ? this.currentNote.getTitle() : this.currentNote.getDraftTitle();
                ToastUtils.showToast(this, Toast.LENGTH_SHORT, ResourceStrings.format(R.string.e_file_already_loaded, title));
                this.closeDrawer();
                return;
            }
        }

        Single<CalculationNote> export = this.createNoteExport(this).observeOn(Schedulers.computation());
        NoteCursorLoader loader = new NoteCursorLoader(new NoteLoadRequest(this, noteId));
        Single single = export.ignoreElement().andThen(Single.create(loader)).observeOn(AndroidSchedulers.mainThread());
        CalcNoteTasks consumer = new CalcNoteTasks(this, 0);
        // The result and any error are delivered on the main thread.
        single.subscribe(consumer);
    }

    /**
     * Opens PrintDialog with the full editor text and a title: the note's title, a draft title for
     * the current time when no note is attached, or "No title" when the title is empty.
     */
    public final void printNote()
    {
        CalculationNote note = this.currentNote;
        String title;
        if (note == null)
        {
            title = CalculationNote.getDraftTitle(new Date());
        }
        else
        {
            title = note.getTitle();
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        String formulas = this.editFormulas.getText().toString();
        PrintDialog dialog = new PrintDialog();
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(title))
        {
            bundle.putString("PrintDialog.TITLE", "No title");
        }
        else
        {
            bundle.putString("PrintDialog.TITLE", title);
        }
        bundle.putString("PrintDialog.FORMULAS", formulas);
        dialog.setArguments(bundle);
        FragmentDialogs.showDialog(fragmentManager, dialog, "PrintDialog");
    }

    /**
     * Restores keypad visibility and page from the activity's private preferences. The page,
     * stored as "index/count", is restored only when count matches the current number of keypads:
     * "2/3" with three keypads selects item 2. A hidden keypad keeps the menu controls visible
     * with the show icon; a keypad turned off for this orientation drops the adapter and makes the
     * controls invisible. Errors such as a malformed entry are recorded.
     */
    public final void restoreKeypadVisibility()
    {
        try
        {
            SharedPreferences preferences = this.getPreferences(0);
            // Defaults to shown, which also applies after clearEditor wiped the preferences.
            boolean showKeypad = preferences.getBoolean("show_keypad", true);
            String keypadIndex = preferences.getString("selected_keypad_index", null);
            if (this.isKeypadEnabled())
            {
                if (!TextUtils.isEmpty(keypadIndex))
                {
                    int index = Integer.parseInt(keypadIndex.split("/")[0]);
                    if (Integer.parseInt(keypadIndex.split("/")[1]) == this.keypadPagerAdapter.keypadDefinitions.size())
                    {
                        this.viewPager.setCurrentItem(index, false);
                    }
                }
                if (showKeypad)
                {
                    this.viewPager.setVisibility(View.VISIBLE);
                    if (this.keypadPagerAdapter.keypadDefinitions.size() == 1)
                    {
                        this.viewPagerIndicator.setVisibility(View.GONE);
                    }
                    else
                    {
                        this.viewPagerIndicator.setVisibility(View.VISIBLE);
                    }
                    this.textKeyPadNumeric.setVisibility(View.VISIBLE);
                    this.textKeyPadAlpha.setVisibility(View.VISIBLE);
                    this.imageHideKeyboard.setVisibility(View.VISIBLE);
                }
                else
                {
                    this.viewPager.setVisibility(View.GONE);
                    this.viewPagerIndicator.setVisibility(View.GONE);
                    this.textKeyPadNumeric.setVisibility(View.VISIBLE);
                    this.textKeyPadAlpha.setVisibility(View.VISIBLE);
                    this.imageHideKeyboard.setVisibility(View.VISIBLE);
                    this.imageHideKeyboard.setImageResource(R.drawable.ic_keyboard_show);
                }
            }
            else
            {
                this.viewPager.setVisibility(View.GONE);
                this.keypadPagerAdapter = null;
                this.viewPager.setAdapter(null);
                this.viewPagerIndicator.setVisibility(View.GONE);
                this.textKeyPadNumeric.setVisibility(View.INVISIBLE);
                this.textKeyPadAlpha.setVisibility(View.INVISIBLE);
                this.imageHideKeyboard.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception e)
        {
            CompatUtils.recordNonFatal(e);
        }
    }

    @Override
    public final void onRefresh()
    {
        // The title is refreshed, and the controller's recalcRequested flag is cleared while
        // holding the controller's monitor.
        this.updateTitle();
        EditorTextWatcher2 controller = this.editorController;
        synchronized (controller)
        {
            controller.recalcRequested = false;
        }
    }

    /**
     * Save activity states.
     */
    public final synchronized void saveState()
    {
        // do nothing if state is saved in a second.
        long now = System.currentTimeMillis();
        // Saves at 10 000 ms and 11 500 ms keep only the first; one at 12 100 ms runs.
        if (this.lastSaveTime != 0L && now - this.lastSaveTime < 2000L)
        {
            return;
        }
        this.lastSaveTime = now;

        SharedPreferences.Editor editor = this.getPreferences(0).edit();
        // Clearing first drops keys not written this time, such as "editing_note" when no note is
        // attached.
        editor.clear();

        if (this.currentNote != null)
        {
            editor.putString("editing_note", this.currentNote.toJson());
        }
        UndoRedoManager undoRedoManager = this.editorController.undoManager;
        if (undoRedoManager != null)
        {
            editor.putString("undo_redo", undoRedoManager.toJson().toString());
        }
        // The keypad page is stored only while the pager is shown, as "real index/keypad count".
        if (this.viewPager != null && this.viewPager.getVisibility() == View.VISIBLE)
        {
            editor.putString("selected_keypad_index", this.keypadPagerAdapter.toRealPosition(this.viewPager.getCurrentItem()) + "/" + this.keypadPagerAdapter.keypadDefinitions.size());
        }
        if (this.scrollView != null)
        {
            editor.putInt("scroll_position", this.scrollView.getScrollY());
        }
        editor.putString("formulas", this.editFormulas.getText().toString());
        editor.putInt("formulas_cursor", this.editFormulas.getSelectionStart());
        editor.putBoolean("show_keypad", this.viewPager.getVisibility() == View.VISIBLE);
        // commit writes synchronously before the backup manager is told the data changed.
        editor.commit();

        new BackupManager(this).dataChanged();
    }

    /**
     * Deletes count characters before the caret, or with includeNext count − 1 before it and one
     * after: caret 5 with count 2 deletes 3..5, or 4..6 with includeNext. A delete out of range is
     * recorded instead of thrown.
     */
    public final void onDeleteCharacters(int count, boolean includeNext)
    {
        try
        {
            int selectionStart = this.editFormulas.getSelectionStart();
            int selectionEnd = this.editFormulas.getSelectionEnd();
            int newStart;
            int newEnd;
            if (includeNext)
            {
                newStart = selectionStart - count + 1;
                newEnd = selectionEnd + 1;
            }
            else
            {
                newStart = selectionStart - count;
                newEnd = selectionEnd;
            }
            this.editFormulas.getText().delete(newStart, newEnd);
        }
        catch (Exception e)
        {
            CompatUtils.recordNonFatal(e);
        }
    }

    public final void saveNote()
    {
        if (!TextUtils.isEmpty(this.editFormulas.getText()))
        {
            // Unsaved text, notes without an id and drafts ask for a file name first, and the
            // dialog's answer returns to onTextInput under R.id.action_overwrite_save; a saved
            // file is written straight away.
            if (this.currentNote == null || this.currentNote.getId() == null || this.currentNote.isDraft())
            {
                String draftFileName;
                if (this.currentNote == null)
                {
                    // The first line of the formulas, up to 20 characters
                    CharSequence text = this.editFormulas.getText();
                    if (TextUtils.isEmpty(text))
                    {
                        draftFileName = "";
                    }
                    else
                    {
                        int indexOf = TextUtils.indexOf(text, '\n');
                        if (indexOf == -1)
                        {
                            draftFileName = text.toString();
                        }
                        else
                        {
                            draftFileName = text.subSequence(0, indexOf).toString();
                        }
                    }
                    // "Monthly budget for the house" is cut to "Monthly budget for t".
                    if (draftFileName.length() > 20)
                    {
                        draftFileName = draftFileName.substring(0, 20);
                    }
                }
                else
                {
                    draftFileName = this.currentNote.getTitle();
                }

                FilenameInputDialog.show(this.getSupportFragmentManager(), R.string.save_file, draftFileName, R.id.action_overwrite_save, null, null);
            }
            else
            {
                CalcNoteTasks saveTask = new CalcNoteTasks(this, 4);
                // The save runs on the IO scheduler and its result is delivered on the main thread.
                Completable.fromAction(saveTask).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SaveObserver(this, 1));
            }
        }
        else
        {
            ToastUtils.showToast(this, R.string.e_formulas_cant_empty);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1000, any result but RESULT_OK shows the confirm_update_is_canceled
        // message, whose OK button goes to ConfirmClickListener.
        if (requestCode == 1000 && resultCode != Activity.RESULT_OK)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dialog_title_information);
            builder.setMessage(R.string.confirm_update_is_canceled);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.button_ok, new ConfirmClickListener(this, 1));
            builder.show();
        }
    }

    @OnClick(R.id.image_hide_keyboard)
    public void onClickHideKeyboard(View view)
    {
        // A shown keypad is hidden with its indicator and the system keyboard, and the icon
        // changes to the show icon; a hidden one comes back through showKeypad.
        if (this.viewPager.getVisibility() == View.VISIBLE)
        {
            this.viewPager.setVisibility(View.GONE);
            this.viewPagerIndicator.setVisibility(View.GONE);

            this.imageHideKeyboard.setImageResource(R.drawable.ic_keyboard_show);
            this.hideKeyboard();
        }
        else
        {
            this.showKeypad();
        }
    }

    @OnClick(R.id.text_summarizer)
    public void onClickSummarizer(View view)
    {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        try
        {
            FragmentDialogs.showDialog(fragmentManager, new SelectSummarizerDialog(), "SelectSummarizerDialog");
        }
        catch (Exception e)
        {
            CompatUtils.recordNonFatal(e);
        }
    }

    @OnClick(R.id.text_keypad_alpha)
    public void onClickTextKeypadAlpha(View view)
    {
        // Switches to the system keyboard: the pager is shown if hidden, the editor accepts the
        // software keyboard again and the keyboard is forced up for the focused view. From Android
        // 11 (R) a further task follows after 100 ms.
        if (this.viewPager.getVisibility() == View.GONE)
        {
            this.showKeypad();
        }

        this.editFormulas.setSoftwareKeyboardEnabled(true);
        try
        {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus() == null)
            {
                this.editFormulas.requestFocus();
            }
            if (imm != null && this.getCurrentFocus() != null)
            {
                imm.showSoftInput(this.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            {
                final int delayMillis = 100;
                mainHandler.postDelayed(new CalcNoteRunnable(this, 1), delayMillis);
            }
        }
        catch (Exception e)
        {
        }
    }

    @OnClick(R.id.text_keypad_numeric)
    public void onClickTextKeypadNumeric(View view)
    {
        // Switches back to the keypad: the pager is shown if hidden, and the editor stops
        // accepting the software keyboard, which is then hidden.
        if (this.viewPager.getVisibility() == View.GONE)
        {
            this.showKeypad();
        }

        this.editFormulas.setSoftwareKeyboardEnabled(false);
        this.hideKeyboard();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        this.drawerToggle.onConfigurationChanged(newConfig);
        // The new configuration's screen type is added to the stored set as well.
        this.saveScreenTypes();
    }

    /**
     * Builds the screen once per instance: views, toolbar and drawer, the controller and its text
     * watcher, listeners and receivers, and the version and remote-config bookkeeping. State that
     * depends on preferences or on the note is restored later, in onResume.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (ConsentAdManager.getInstance().hasConsent())
        {
            ConsentAdManager.getInstance().initializeSdks();
        }

        Intent intent = this.getIntent();
        if (intent != null && intent.hasExtra("id"))
        {
            this.pendingNoteId = intent.getLongExtra("id", -1L);
            // The extra is removed so the same intent does not load the note again; onResume loads
            // pendingNoteId.
            intent.removeExtra("id");
        }

        this.setContentView(R.layout.activity_calcnote);
        ButterKnife.bind(this);
        this.saveScreenTypes();

        // The cast requires the editor layout to be an EditorHighlightRelativeLayout, which is
        // told when the caret row changes.
        this.editFormulas.setCaretRowChangeListener((EditorHighlightRelativeLayout) this.editorRelativeLayout);

        if (CalcNoteApplication.getInstance().isKeyPreImeEnabled())
        {
            this.editFormulas.setOnKeyPreImeListener(this);
        }

        this.scrollView.setOnScrollStoppedListener(this);

        this.activityHolder = new ActivityHolder(this);

        try
        {
            // Stored keypads are written back in the current, id-based form.
            KeypadManager.save(this, KeypadManager.loadAll(this));
        }
        catch (Exception e)
        {
            CompatUtils.recordNonFatal(new WarningException("Failed to migrate keypad", e));
        }

        this.setSupportActionBar(this.toolbar);

        this.drawerToggle = new DrawerToggle(this, this, this.drawerLayout);
        this.drawerLayout.addDrawerListener(this.drawerToggle);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList listeners = PreferenceStore.INSTANCE.listeners;
        // The contains check keeps this instance from being registered twice.
        if (!listeners.contains(this))
        {
            listeners.add(this);
        }

        if (this.editorController == null)
        {
            // The controller receives the main handler, this activity in three listener roles and
            // every view it updates.
            this.editorController = new EditorTextWatcher2(
                    this
                    , mainHandler
                    , this
                    , this
                    , this.textLineNo
                    , this.editFormulas
                    , this.textResults
                    , this.textTotal
                    , this.scrollView
            );

            this.editFormulas.addTextChangedListener(this.editorController);
        }

        if (PreferenceStore.getBoolean(PreferenceKey.ELLIPT_FILENAME))
        {
            this.toolbar.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
        else
        {
            this.toolbar.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }

        this.toolbar.setOnTitleClickListener(new TitleClickListener(this, 7));

        // With automatic height off the manual percentage is applied now; with it on,
        // onKeyboardHeightChanged sets the height later.
        if (this.isKeypadEnabled() && !PreferenceStore.getBoolean(PreferenceKey.KEYBOARD_HEIGHT_AUTO))
        {
            this.updateKeypadHeight();
        }

        this.rootView.getViewTreeObserver().addOnPreDrawListener(new RootPreDrawListener(this));

        this.getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);

        // The floating calculator asks for the state to be saved before it edits the same text.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(this.storageReceiver,
                new IntentFilter(StorageReceiver.ACTION_SAVE_INSTANCE_STATE));

        this.searchReplacePanel.setTargetEditText(this.editFormulas);
        this.searchReplacePanel.setOnTextReplaceListener(this);

        ActivityHolder holder = this.activityHolder;
        CalcNoteActivity activity = holder.activityRef.get();
        if (activity != null)
        {
            int newVersionCode = ResourceStrings.getVersionCode();
            int oldVersionCode = PreferenceStore.getInt(PreferenceKey.CURRENT_VERSION);
            // When the version code grows, the old one is kept as the previous version: 120
            // followed by 125 stores 125 as current and 120 as previous.
            if (newVersionCode > oldVersionCode)
            {
                PreferenceStore.setInt(PreferenceKey.CURRENT_VERSION, newVersionCode);
                PreferenceStore.setInt(PreferenceKey.PREVIOUS_VERSION, oldVersionCode);
            }

            activity.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutObserver(holder, activity, 0));

            try
            {
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                HashMap<String, Object> defaults = new HashMap<>();
                // Defaults used until fetched values are activated: a minimum version of 0 keeps
                // the update check in onResume from running, and encourage_review_frequency_free
                // of 10 raises ENCOURAGE_REVIEW at launches 50, 60, 70 and so on. fetchAndActivate
                // runs asynchronously, so an early onResume may still read these defaults.
                defaults.put("min_app_version_free", 0L);
                defaults.put("encourage_review_frequency_free", 10L);
                remoteConfig.setDefaultsAsync(defaults);
                remoteConfig.fetchAndActivate();
            }
            catch (Exception e) { }
        }
    }

    /**
     * Undoes onCreate's registrations, the preference listener, the keypad height provider and the
     * broadcast receiver, then destroys the ad view.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        PreferenceStore.INSTANCE.listeners.remove(this);

        if (this.keypadHeightProvider != null)
        {
            this.keypadHeightProvider.close();
        }

        if (this.storageReceiver != null)
        {
            LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(this.storageReceiver);
        }

        CalcNoteActivity activity = this.activityHolder.activityRef.get();
        if (activity != null)
        {
            ConsentAdManager.destroyAdView(activity.adView);
        }
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        // As in onCreate, the shortcut's note id is kept and its extra removed; the onResume that
        // follows loads it.
        super.onNewIntent(intent);

        if (intent.hasExtra("id"))
        {
            this.pendingNoteId = intent.getLongExtra("id", -1L);
            intent.removeExtra("id");
        }
    }

    /**
     * Every item first goes through handleMenuAction, which ignores ids it does not know. The home
     * button then opens or closes the drawer within its lock modes: a drawer locked open is not
     * closed and one locked closed is not opened. Other items report the superclass result.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        this.handleMenuAction(item.getItemId());

        int itemId = item.getItemId();
        boolean handled = true;
        if (itemId == android.R.id.home)
        {
            DrawerLayout layout = this.drawerLayout;
            int lockMode = layout.getDrawerLockMode(Gravity.START);
            if (layout.isDrawerVisible(Gravity.START) && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)
            {
                layout.closeDrawers();
            }
            else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            {
                layout.openDrawer(Gravity.START);
            }
        }
        else if (!super.onOptionsItemSelected(item))
        {
            handled = false;
        }
        return handled;
    }

    /**
     * Stops height callbacks, releases key sounds on the player's executor and drops the player so
     * onResume builds a fresh one. pendingFormulas is taken from the holder, cleared in finally,
     * and put into the editor before saveState, so the saved text includes it.
     */
    @Override
    public final void onPause()
    {
        super.onPause();

        this.keypadHeightProvider.setListener(null);

        KeySoundPlayer player = this.keySoundPlayer;
        if (player != null)
        {
            if (player.soundPool != null)
            {
                ((ExecutorService) player.executor).submit(new ReleaseTask(player, 9));
            }
            this.keySoundPlayer = null;
        }

        ActivityHolder holder = this.activityHolder;
        String text;
        try
        {
            text = holder.pendingFormulas;
        }
        finally
        {
            holder.pendingFormulas = null;
        }
        if (text != null)
        {
            this.editFormulas.setText(text);
        }

        this.hideKeyboard();
        this.saveState();

    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Syncing after the restore makes the toggle's indicator match whether the drawer is open.
        this.drawerToggle.syncState();
    }

    /**
     * Rebuilds the toolbar menu on every preparation from the menu resource and the stored toolbar
     * definitions, then tints it with the action bar text color.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        int color = PreferenceStore.getInt(PreferenceKey.ACTIONBAR_TEXT_COLOR);

        // The toolbar carries the commands of the menu resource; each one goes through
        // handleMenuAction.
        menu.clear();
        this.getMenuInflater().inflate(R.menu.activity_calcnote, menu);
        // The commands follow in the order the toolbar editor stored (each one moved to the end in
        // turn); only action definitions marked visible stay in the toolbar menu.
        for (ActionMenuDefinition definition : ToolbarItemStore.load())
        {
            MenuItemImpl item = (MenuItemImpl) menu.findItem(definition.action.menuId);
            menu.removeItem(item.getItemId());
            // Items whose resource entry requests an action button stay IF_ROOM; all others go to
            // the overflow.
            menu.add(Menu.NONE, item.getItemId(), Menu.NONE, item.getTitle())
                    .setShowAsActionFlags(item.requestsActionButton() ? MenuItem.SHOW_AS_ACTION_IF_ROOM : MenuItem.SHOW_AS_ACTION_NEVER)
                    .setVisible(definition.visible);
        }
        MenuTinter.tintMenu(this, this.toolbar, menu, null, color);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Rebuilds everything that depends on preferences and restores what saveState stored, in this
     * order: orientation and font globals, the update check, the options menu, a new keypad height
     * provider, the side menu, the splitter, the keypad pager, key sounds, the editor's look, the
     * saved text, caret and note, window flags and colors, plugins, ads, launch counters, and last
     * a pending note from a shortcut.
     */
    @Override
    public final void onResume()
    {
        super.onResume();

        // Only tablets may follow the sensor, and only with AUTO_ROTATE_SCREEN_ENABLED; every
        // other case is held in portrait.
        if (DisplayUtils2.getScreenType(this).isTablet())
        {
            if (PreferenceStore.getBoolean(PreferenceKey.AUTO_ROTATE_SCREEN_ENABLED))
            {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }
            else
            {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        else
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        CalcNoteApplication.lastResumeTime = System.currentTimeMillis();

        CompatUtils.fontScale = this.getResources().getConfiguration().fontScale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            // fontWeightAdjustment exists from Android 12 (S); -1 stands for earlier versions.
            CompatUtils.fontWeightAdjustment = this.getResources().getConfiguration().fontWeightAdjustment;
        }
        else
        {
            CompatUtils.fontWeightAdjustment = -1;
        }

        int minVersion = (int) FirebaseRemoteConfig.getInstance().getLong("min_app_version_free");
        // The update check runs only when the remote minimum is set and above this build's version
        // code.
        if (minVersion > 0 && minVersion > ResourceStrings.getVersionCode())
        {
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this.getApplicationContext());
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateCheckListener(26, this, appUpdateManager, false));
        }
        // Invalidating makes onPrepareOptionsMenu rebuild the toolbar with the current settings.
        this.invalidateOptionsMenu();

        if (this.keypadHeightProvider != null)
        {
            this.keypadHeightProvider.close();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PreferenceStore.getInt(PreferenceKey.KEYPAD_HEIGHT_ANDROID11_HIGHER) != 0)
        {
            this.keypadHeightProvider = new InsetsKeypadHeightProvider(this);
        }
        else
        {
            this.keypadHeightProvider = new GlobalLayoutKeypadHeightProvider(this);
        }
        this.keypadHeightProvider.setListener(this);

        // Posted to the root view, so it runs on the main thread after this method returns.
        this.rootView.post(new DeferredAction(this, 2));

        View[] views =
                {
                        this.rootView,
                        this.viewPager,
                        this.textLineNo,
                        this.editFormulas,
                        this.textResults,
                        this.textTotal,
                        this.keypadHeightProvider.getView()
                };
        this.viewStateHelper = new ViewHelper(this, views);

        // Load side menu list
        if (this.sideMenuItems == null)
        {
            this.sideMenuItems = new ArrayList<>(20);

            String title = ResourceStrings.getString(R.string.app_name);
            this.sideMenuItems.add(new HeaderSideMenuItem(title));

            // Only visible action items follow the header; the cast expects every listed item to
            // be an action item.
            for (SideMenuItem item : (List<SideMenuItem>) AlignmentStrategy.getSideMenuItems())
            {
                if (((ActionSideMenuItem) item).visible)
                {
                    this.sideMenuItems.add(item);
                }
            }
        }
        // The menu entries are loaded again on every resume.
        this.loadSideMenu();

        boolean showLineNo = PreferenceStore.getBoolean(PreferenceKey.SHOW_LINE_NO);

        SplitterController oldController = this.lineNoController;
        if (oldController != null)
        {
            // The previous controller loses its touch targets, its splitter's touch listener and
            // all its weak references, so it holds no views once replaced.
            oldController.touchTargets.clear();
            Reference splitterRef = oldController.splitterRef;
            View view = (View) splitterRef.get();
            if (view != null)
            {
                view.setOnTouchListener(null);
            }
            splitterRef.clear();
            oldController.lineNoRef.clear();
            oldController.editorRef.clear();
            oldController.resultsRef.clear();
            oldController.keypadMenuRef.clear();
            oldController.summarizerRef.clear();
            oldController.totalRef.clear();
        }

        this.lineNoController = new SplitterController(
                this
                , this
                , this.resizableSplitter
                , this.textLineNo
                , this.editFormulas
                , this.textResults
                , this.keypadMenuLayout
                , this.textSummarizer
                , this.textTotal
                , showLineNo
        );
        this.lineNoController.layout();

        if (this.isKeypadEnabled())
        {
            this.setupKeypadPager();
        }
        else
        {
            this.editFormulas.setKeyboardless(false);
        }

        if (this.hapticHelper == null)
        {
            this.hapticHelper = new HapticsHelper(this);
        }

        KeypadSound sound = (KeypadSound) PreferenceStore.getValue(PreferenceKey.KEYPAD_SOUND);
        boolean soundLoaded = false;
        // Sounds load unless muted, and only when the ringer is neither silent nor vibrate or the
        // media volume is above 0: a phone on vibrate with media volume 5 still loads them.
        if (sound != KeypadSound.MUTE)
        {
            AudioManager audioManager = (AudioManager) CalcNoteApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null)
            {
                int ringerMode = audioManager.getRingerMode();
                if (ringerMode != AudioManager.RINGER_MODE_SILENT && ringerMode != AudioManager.RINGER_MODE_VIBRATE
                        || audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0)
                {
                    if (this.keySoundPlayer == null)
                    {
                        this.keySoundPlayer = new KeySoundPlayer(0);
                    }
                    KeySoundPlayer player = this.keySoundPlayer;
                    ((ExecutorService) player.executor).submit(new SoundLoadTask(player, this, sound.getSoundResourceID()));
                    soundLoaded = true;
                }
            }
        }

        // When no sound was loaded, an existing player is released and dropped, so a mute setting
        // takes effect on this resume.
        if (!soundLoaded)
        {
            KeySoundPlayer player = this.keySoundPlayer;
            if (player != null)
            {
                if (player.soundPool != null)
                {
                    ((ExecutorService) player.executor).submit(new ReleaseTask(player, 9));
                }
                this.keySoundPlayer = null;
            }
        }

        this.editorAutoFormat = PreferenceStore.getBoolean(PreferenceKey.EDITOR_AUTO_FORMAT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            // The spacing setting is in dp and converted to pixels: "2" at density 3 adds 6 px,
            // applied alike to line numbers, editor and results so their rows line up.
            float lineSpacingExtra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    Float.parseFloat(PreferenceStore.getString(PreferenceKey.EDITOR_LINE_SPACING)),
                    this.getResources().getDisplayMetrics());
            this.textLineNo.setLineSpacing(lineSpacingExtra, 1.0f);
            this.editFormulas.setLineSpacing(lineSpacingExtra, 1.0f);
            this.textResults.setLineSpacing(lineSpacingExtra, 1.0f);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            // A strip on the left edge is excluded from system gestures so the drawer can be
            // swiped open there: 48 dp wide but at most a fifth of the screen width, over the top
            // third. On a 1080 × 2400 screen at density 2.625 that is 126 px wide and 800 px tall.
            ArrayList<Rect> gestureExclusionZones = new ArrayList<>();
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            int screenHeight = displayMetrics.heightPixels;
            int maxWidth = displayMetrics.widthPixels / 5;
            int width = Math.min(DisplayUtils2.dpToPx(this, 48.0F), maxWidth);
            gestureExclusionZones.add(new Rect(0, 0, width, screenHeight / 3));
            this.drawerLayout.setSystemGestureExclusionRects(gestureExclusionZones);
        }

        this.closeDrawer();

        this.editFormulas.setMovementMethod(EditorMovementMethod.INSTANCE);
        TextView textResults = this.textResults;
        // The results and total views share one movement method, created on first use with a new
        // Handler.
        if (ResultMovementMethod.instance == null)
        {
            ResultMovementMethod movementMethod = new ResultMovementMethod();
            movementMethod.pressed = false;
            ResultMovementMethod.instance = movementMethod;
            movementMethod.handler = new Handler();
        }
        textResults.setMovementMethod(ResultMovementMethod.instance);
        TextView textTotal = this.textTotal;
        if (ResultMovementMethod.instance == null)
        {
            ResultMovementMethod movementMethod = new ResultMovementMethod();
            movementMethod.pressed = false;
            ResultMovementMethod.instance = movementMethod;
            movementMethod.handler = new Handler();
        }
        textTotal.setMovementMethod(ResultMovementMethod.instance);
        this.textLineNo.setMovementMethod(LinkMovementMethod.getInstance());

        // LEFT and RIGHT set gravity and a 2 px padding on the aligned side; any other alignment
        // leaves the views as the layout set them.
        ResultAlignment alignment = (ResultAlignment) PreferenceStore.getValue(PreferenceKey.COMPUTATION_RESULT_ALIGNMENT);
        if (alignment == ResultAlignment.LEFT)
        {
            this.textResults.setGravity(Gravity.TOP | Gravity.LEFT);
            this.textTotal.setGravity(Gravity.TOP | Gravity.LEFT);

            this.textResults.setPadding(2, 0, 0, 0);
            this.textTotal.setPadding(2, 0, 0, 0);
        }
        else if (alignment == ResultAlignment.RIGHT)
        {
            this.textResults.setGravity(Gravity.TOP | Gravity.RIGHT);
            this.textTotal.setGravity(Gravity.TOP | Gravity.RIGHT);

            this.textResults.setPadding(0, 0, 2, 0);
            this.textTotal.setPadding(0, 0, 2, 0);
        }

        if (showLineNo)
        {
            this.textLineNo.setVisibility(View.VISIBLE);
        }
        else
        {
            this.textLineNo.setVisibility(View.GONE);
        }

        SharedPreferences sharedPreferences = this.getPreferences(0);
        // An empty string stands in when nothing was saved, so the editor starts empty.
        String unsavedFormulas = sharedPreferences.getString("formulas", "");
        try
        {
            // A stored text ending in four spaces loses those four spaces before it is shown.
            if (unsavedFormulas.endsWith("    "))
            {
                unsavedFormulas = unsavedFormulas.substring(0, unsavedFormulas.length() - 4);
            }
        }
        catch (Exception e) { }

        // Restoring the text is not recorded as an undoable change
        this.editorController.undoManager.setPausing(true);
        this.editFormulas.setText(unsavedFormulas);
        this.editorController.undoManager.setPausing(false);

        // Restore the cursor position and scroll position
        try
        {
            // The saved cursor is limited to the length of the restored text, which may be shorter
            // after trimming.
            this.editFormulas.setSelection(Math.min(sharedPreferences.getInt("formulas_cursor", 0), this.editFormulas.length()));

            // A delayed task with the saved preferences runs 500 ms later. When the editor has no
            // size yet, a layout observer is added too, and a second delayed task holding that
            // observer runs after 10 seconds.
            this.scrollView.postDelayed(new DelayedRestore(this, sharedPreferences, 0), 500L);

            if (this.editFormulas.getWidth() == 0 && this.editFormulas.getHeight() == 0)
            {
                LayoutObserver layoutObserver = new LayoutObserver(this, sharedPreferences);
                this.editFormulas.getViewTreeObserver().addOnGlobalLayoutListener(layoutObserver);
                this.editFormulas.postDelayed(new DelayedRestore(this, layoutObserver, 1), 10000L);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }

        // A saved note is loaded back on the IO scheduler and its consumer receives the
        // preferences; without a note, only the saved history is restored here.
        if (sharedPreferences.contains("editing_note"))
        {
            CalculationNote note = CalculationNote.fromJson(sharedPreferences.getString("editing_note", ""));
            NoteLoader restoreTask = new NoteLoader(this, note);
            Single single = Single.create(restoreTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            ActivityHelper consumer = new ActivityHelper(26, this, sharedPreferences, false);
            // The result and any error are delivered on the main thread.
            single.subscribe(consumer);
        }
        else if (sharedPreferences.contains("undo_redo"))
        {
            String json = sharedPreferences.getString("undo_redo", null);

            if (!TextUtils.isEmpty(json))
            {
                try
                {
                    EditorTextWatcher2 controller = this.editorController;
                    JSONObject undoRedoJson = new JSONObject(json);
                    controller.undoManager = new UndoRedoManager(undoRedoJson);
                }
                catch (JSONException e)
                {
                    // ignore
                }
                finally
                {
                    // The history entry is removed whether or not it parsed, so a bad entry is not
                    // read again.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.remove("undo_redo");
                    editor.apply();
                }
            }
        }

        if (PreferenceStore.getBoolean(PreferenceKey.NO_SCREEN_TIMEOUT))
        {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else
        {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (PreferenceStore.getBoolean(PreferenceKey.SHOW_ACTION_BAR))
        {
            this.getSupportActionBar().show();
        }
        else
        {
            this.getSupportActionBar().hide();
        }


        int actionBarTextColor = PreferenceStore.getInt(PreferenceKey.ACTIONBAR_TEXT_COLOR);
        int actionBarBgColor = PreferenceStore.getInt(PreferenceKey.ACTIONBAR_BACKGROUND_COLOR);

        this.toolbar.setBackgroundColor(actionBarBgColor);
        this.toolbar.setTitleTextColor(actionBarTextColor);
        this.toolbar.setSubtitleTextColor(actionBarTextColor);

        int sideMenuBgColor = PreferenceStore.getInt(PreferenceKey.SIDE_MENU_BACKGROUND_COLOR);

        this.drawerMenuLayout.setBackgroundColor(sideMenuBgColor);
        this.recyclerDrawerMenu.setBackgroundColor(sideMenuBgColor);

        this.drawerMenuLayout.post(new ActivityTask(this, 0));

        int frameBgColor = PreferenceStore.getInt(PreferenceKey.FRAME_BACKGROUND_COLOR);
        int keypadMenuColor = PreferenceStore.getInt(PreferenceKey.KEYBOARD_MENU_COLOR);

        this.totalLayout.setBackgroundColor(frameBgColor);
        this.scrollView.setBackgroundColor(frameBgColor);
        this.editorRelativeLayout.setBackgroundColor(frameBgColor);

        if (this.isKeypadEnabled())
        {
            this.viewPagerIndicator.setBackgroundColor(frameBgColor);
        }

        this.searchReplacePanel.setBackgroundColor(frameBgColor);

        KeypadMenuSize keypadMenuSize = (KeypadMenuSize) PreferenceStore.getValue(PreferenceKey.KEYBOARD_MENU_SIZE);
        this.textKeyPadNumeric.setTextSize(keypadMenuSize.getFontSizeSP());
        this.textKeyPadNumeric.setTextColor(keypadMenuColor);

        this.textKeyPadAlpha.setTextColor(keypadMenuColor);
        this.textKeyPadAlpha.setTextSize(keypadMenuSize.getFontSizeSP());

        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, keypadMenuSize.getIconSizeDP(), this.getResources().getDisplayMetrics());

        // The hide/show icon is sized in dp from the menu size setting, reset to the hide icon and
        // tinted with the menu color.
        this.imageHideKeyboard.getLayoutParams().height = iconSize;
        this.imageHideKeyboard.getLayoutParams().width = iconSize;
        this.imageHideKeyboard.setImageResource(R.drawable.ic_arrow_down_drop_circle_white_24dp);
        this.imageHideKeyboard.setColorFilter(keypadMenuColor);

        int editorBgColorCode = PreferenceStore.getInt(PreferenceKey.EDITOR_BACKGROUND_COLOR);
        this.editFormulas.setBackgroundColor(editorBgColorCode);
        this.textResults.setBackgroundColor(editorBgColorCode);

        int textColorCode = PreferenceStore.getInt(PreferenceKey.EDITOR_TEXT_COLOR);
        this.editFormulas.setTextColor(textColorCode);
        this.textResults.setTextColor(textColorCode);
        this.textSummarizer.setTextColor(textColorCode);


        this.textLineNo.setBackgroundColor(PreferenceStore.getInt(PreferenceKey.LINE_NO_BACKGROUND_COLOR));
        this.textLineNo.setTextColor(PreferenceStore.getInt(PreferenceKey.LINE_NO_TEXT_COLOR));

        FontType fontType = (FontType) PreferenceStore.getValue(PreferenceKey.EDITOR_FONT_TYPE);
        this.editFormulas.setTypeface(fontType.getTypeface());
        this.textResults.setTypeface(fontType.getTypeface());
        this.textLineNo.setTypeface(fontType.getTypeface());
        this.textTotal.setTypeface(fontType.getTypeface());

        // The size setting is a string of whole units, used alike for editor, results, line
        // numbers and total; setTextSize with one argument takes sp.
        float editorTextSize = Integer.parseInt(PreferenceStore.getString(PreferenceKey.EDITOR_TEXT_SIZE));
        this.editFormulas.setTextSize(editorTextSize);
        this.textResults.setTextSize(editorTextSize);
        this.textLineNo.setTextSize(editorTextSize);
        this.textTotal.setTextSize(editorTextSize);

        // Plugins are downloaded on every resume; until PLUGIN_MIGRATED is set, download(true) and
        // migrate run instead.
        if (PreferenceStore.getBoolean(PreferenceKey.PLUGIN_MIGRATED))
        {
            JobManager.download(false);
        }
        else
        {
            JobManager.download(true);
            JobManager.migrate();
        }

        // load / refresh ads.
        ActivityHolder holder = this.activityHolder;
        CalcNoteActivity activity = holder.activityRef.get();
        // Unless the app is ad-free, ads load at once with consent; without it, consent
        // information is requested with the helper as both success and failure listener, and the
        // ad container's layout is observed.
        if (!CalcNoteApplication.isAdFree())
        {
            if (ConsentAdManager.getInstance().hasConsent())
            {
                holder.loadAds();
            }
            else
            {
                ConsentAdManager adManager = ConsentAdManager.getInstance();
                ViewHelper adLoader = new ViewHelper(25, holder, activity, false);
                ConsentRequestParameters consentRequest = new ConsentRequestParameters();
                adManager.consentInformation.requestConsentInfoUpdate(activity, consentRequest, adLoader, adLoader);
                activity.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutObserver(holder, activity, 1));
            }
        }
        if (activity != null)
        {
            // A preloaded interstitial is shown on resume when consent is given, and the time it
            // was shown is stored.
            if (ConsentAdManager.getInstance().hasConsent())
            {
                InterstitialAds interstitialAds = InterstitialAds.INSTANCE;
                if (interstitialAds.interstitialAd != null)
                {
                    PreferenceStore.setLong(PreferenceKey.LAST_INTERSTITIAL_AD_TIME, System.currentTimeMillis());
                    interstitialAds.interstitialAd.show(activity);
                }
            }
        }

        // The exchange rates are refreshed when they are old (CurrencyConverter decides).
        if (PreferenceStore.getBoolean(PreferenceKey.USE_CURRENCY_EXCHANGE))
        {
            CurrencyConverter.INSTANCE.fetchRatesAsync();
        }

        // Every resume counts as a launch.
        int launchedCount = PreferenceStore.getInt(PreferenceKey.LAUNCHED_COUNT) + 1;
        PreferenceStore.setInt(PreferenceKey.LAUNCHED_COUNT, launchedCount);

        String lastLaunchedDevice = PreferenceStore.getString(PreferenceKey.LAST_LAUNCHED_DEVICE);
        String currentDevice = Build.DEVICE;
        // On a different device than last time, layout preferences are removed so sizes measured
        // elsewhere are not reused.
        if (!currentDevice.equals(lastLaunchedDevice))
        {
            PreferenceStore.removeLayoutPreferences();
        }
        PreferenceStore.put(PreferenceKey.LAST_LAUNCHED_DEVICE, currentDevice);

        boolean isWroteReview = PreferenceStore.getBoolean(PreferenceKey.IS_WROTE_REVIEW);
        int encourageReviewFrequency = (int) FirebaseRemoteConfig.getInstance().getLong("encourage_review_frequency_free");

        if (!isWroteReview)
        {
            // ENCOURAGE_REVIEW is raised at launch 40 and then at every count above 40 divisible
            // by the remote frequency: with 10 that is 50, 60, 70.
            if (launchedCount == 40)
            {
                PreferenceStore.setBoolean(PreferenceKey.ENCOURAGE_REVIEW, true);
            }
            else if (launchedCount > 40 && launchedCount % encourageReviewFrequency == 0)
            {
                PreferenceStore.setBoolean(PreferenceKey.ENCOURAGE_REVIEW, true);
            }
        }

        ActivityHolder reviewHolder = this.activityHolder;
        boolean encourageReview = PreferenceStore.getBoolean(PreferenceKey.ENCOURAGE_REVIEW);
        PreferenceStore.getBoolean(PreferenceKey.IS_WROTE_REVIEW);
        // Without that flag, requestReviewFlow is called at counts above 40 divisible by 30: 60,
        // 90, 120.
        if (!encourageReview)
        {
            int currentLaunchedCount = PreferenceStore.getInt(PreferenceKey.LAUNCHED_COUNT);
            if (currentLaunchedCount > 40 && currentLaunchedCount % 30 == 0)
            {
                Activity reviewActivity = (Activity) reviewHolder.activityRef.get();
                if (reviewActivity != null)
                {
                    ReviewManager reviewManager = ReviewManagerFactory.create(reviewActivity);
                    reviewManager.requestReviewFlow().addOnCompleteListener(new ActivityHelper(27, reviewManager, reviewActivity));
                }
            }
        }

        // If CalcNote launched from shortcut
        long pendingNoteId = this.pendingNoteId;
        // Reset before loading so the id is used once.
        if (pendingNoteId > 0L)
        {
            this.pendingNoteId = -1L;
            this.loadNoteById(pendingNoteId);
        }
    }

    /**
     * The bundle is emptied after the superclass filled it, so nothing comes back through it; the
     * editor state lives in the preferences written by saveState.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Losing focus, for example to a dialog or the notification shade, saves the state, subject to
     * the two-second throttle.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        if (!hasFocus)
        {
            this.saveState();
        }
    }

    /**
     * Marking pendingHistory makes the replacement its own history step; replaceAllMatches does
     * the same.
     */
    @Override
    public final void replaceCurrentMatch()
    {
        this.editorController.pendingHistory = true;
    }

    /**
     * Save the screen types of this device
     */
    public final void saveScreenTypes()
    {
        ScreenType screenType = DisplayUtils2.getScreenType(this);
        PreferenceKey key = PreferenceKey.SCREEN_TYPES;
        Set deviceKeys = PreferenceStore.excludedKeys;
        Set screenTypes;
        if (deviceKeys.contains(key))
        {
            screenTypes = new HashSet<>(PreferenceStore.getExcludedPreferences().getStringSet(key.getKey(), new HashSet<>()));
        }
        else
        {
            screenTypes = new HashSet<>(PreferenceStore.getPreferences().getStringSet(key.getKey(), new HashSet<>()));
        }
        screenTypes.add(screenType.name());

        if (deviceKeys.contains(key))
        {
            SharedPreferences.Editor editor = PreferenceStore.getExcludedPreferences().edit();
            editor.putStringSet(key.getKey(), screenTypes);
            editor.apply();
        }
        else
        {
            SharedPreferences.Editor editor = PreferenceStore.getPreferences().edit();
            editor.putStringSet(key.getKey(), screenTypes);
            editor.apply();
        }
    }

    /**
     * Attaches a note, or none for null, with a fresh execution context and an updated title. With
     * loadUndoRedo the history is cleared and, for a note with text, seeded with that text at
     * caret 0 and scroll 0, followed by setCanUndoFirstHistory(false). onTextInput passes false to
     * keep the current history.
     */
    public final void switchNote(CalculationNote note, boolean loadUndoRedo)
    {
        if (loadUndoRedo)
        {
            this.editorController.undoManager.clear();

            if (note != null && !TextUtils.isEmpty(note.getFormulas()))
            {
                this.editorController.undoManager.addChange(note.getFormulas(), 0, 0);
                this.editorController.undoManager.setCanUndoFirstHistory(false);
            }
        }

        this.editorController.executionContext = ExecutionContext.newInstance();
        this.currentNote = note;
        this.updateTitle();
    }

    @Override
    public final void replaceAllMatches()
    {
        this.editorController.pendingHistory = true;
    }

    /**
     * Computes the keypad height as the manual percentage of the screen's long side in portrait
     * (orientation 1) and of its short side otherwise: 35 % of 2400 px gives 840 px. While the
     * indicator has no width the adjustment waits for a layout pass; a null indicator means the
     * views are not bound yet.
     */
    public final void updateKeypadHeight()
    {
        if (this.viewPagerIndicator == null)
        {
            return;
        }
        Point point = DisplayUtils2.getDisplaySize(this.getWindowManager().getDefaultDisplay());
        float screenSize = this.getResources().getConfiguration().orientation == 1 ? Math.max(point.x, point.y) : Math.min(point.x, point.y);
        this.keypadHeightPx = (int) (PreferenceStore.getInt(PreferenceKey.KEYBOARD_HEIGHT_MANUAL) / 100.0F * screenSize);
        if (this.viewPagerIndicator.getWidth() == 0)
        {
            this.viewPagerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorLayoutListener(this, 0));
        }
        else
        {
            this.adjustKeypadHeight();
        }
    }

    /**
     * Same insertion as insertText, feedback included.
     */
    public final void onInputText(String text)
    {
        this.performInputFeedback();

        int selectionStart = this.editFormulas.getSelectionStart();
        int selectionEnd = this.editFormulas.getSelectionEnd();
        this.editFormulas.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), text);
    }

    /**
     * Shows the summarizer's short label followed by ":" at the editor text size minus 3, in dp: a
     * size of "16" gives 13 dp. An empty label stays empty and gets a span over no characters.
     */
    public final void updateSummarizerLabel(SummarizerType summarizer)
    {
        String label = ResourceStrings.getString(summarizer.getShortLabelResource());
        String text = !TextUtils.isEmpty(label) ? label + ":" : label;
        int textSize = Integer.parseInt(PreferenceStore.getString(PreferenceKey.EDITOR_TEXT_SIZE)) - 3;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(textSize, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.textSummarizer.setText(builder);
    }

    /**
     * Expects the pager adapter to be set.
     */
    public final void showKeypad()
    {
        this.viewPager.setVisibility(View.VISIBLE);

        // if there are only one pagerView, then hide the PagerIndicator
        if (this.keypadPagerAdapter.keypadDefinitions.size() == 1)
        {
            this.viewPagerIndicator.setVisibility(View.GONE);
        }
        else
        {
            this.viewPagerIndicator.setVisibility(View.VISIBLE);
        }

        this.imageHideKeyboard.setImageResource(R.drawable.ic_arrow_down_drop_circle_white_24dp);
    }

    @Override
    public final void onResult(int lineNo, Number number)
    {
        if (lineNo == 0 && number == null)
        {
            this.onClickSummarizer(null);
        }
        else
        {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            EditorTextWatcher2 controller = this.editorController;
            boolean isWholeNumber = false;
            try
            {
                isWholeNumber = controller.lines.get(lineNo - 1).isAssigned;
            }
            catch (Exception ex)
            {
                // do nothing.
            }
            ResultsDialogFragment.show(fragmentManager, number, lineNo, isWholeNumber);
        }
    }

    public final void toggleSearchPanel()
    {
        if (this.searchReplacePanel.getVisibility() == View.VISIBLE)
        {
            this.searchReplacePanel.setVisibility(View.GONE);
            return;
        }
        this.searchReplacePanel.setVisibility(View.VISIBLE);
        this.searchReplacePanel.requestFocus();
    }

    /**
     * Replaces the selection without key feedback, unlike insertText.
     */
    public final void onExpressionSelected(String exp)
    {
        int selectionStart = this.editFormulas.getSelectionStart();
        int selectionEnd = this.editFormulas.getSelectionEnd();
        Editable editor = this.editFormulas.getText();
        editor.replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), exp);
    }

    /**
     * Update the note title on the toolbar.
     */
    public final void updateTitle()
    {
        CalculationNote note = this.currentNote;
        if (note != null && note.getId() != null)
        {
            // A note with an id gets its title from a background read; anything else shows the app
            // name.
            CalcNoteTasks titleSource = new CalcNoteTasks(this, 6);
            Single single = Single.fromCallable(titleSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            CalcNoteTasks consumer = new CalcNoteTasks(this, 5);
            // The result and any error are delivered on the main thread.
            single.subscribe(consumer);
        }
        else
        {
            this.toolbar.setTitle(R.string.app_name);
        }
    }

    @Override
    public final ButtonActionResult showPopupKeypad(PadButton button, ButtonAction... actions)
    {
        ButtonActionResult popup = ButtonActionResult.create(this, AppearanceSettings.getInstance(), button, actions);
        ViewPager2 viewPager = this.viewPager;
        // Paging is disabled while the popup is shown
        if (viewPager.isUserInputEnabled())
        {
            viewPager.setUserInputEnabled(false);
            PopupDismissListener dismissListener = new PopupDismissListener(this, 0);
            ((PopupWindow) popup.popupWindow).setOnDismissListener(dismissListener);
        }
        return popup;
    }

    public final boolean isKeypadEnabled()
    {
        // Orientation 2 is landscape, which has its own keypad setting.
        if (this.getResources().getConfiguration().orientation == 2)
        {
            return PreferenceStore.getBoolean(PreferenceKey.USE_KEYPAD_LANDSCAPE);
        }
        return PreferenceStore.getBoolean(PreferenceKey.USE_KEYPAD);
    }

    @Override
    public final ExecutionContext getExecutionContext()
    {
        // Null before onCreate creates the controller.
        EditorTextWatcher2 controller = this.editorController;
        if (controller != null)
        {
            return controller.executionContext;
        }
        return null;
    }

    /**
     * Vibrates while VIBRATE_ON_TOUCH is on and plays a key sound when a player exists. The sound
     * index alternates 1, 0, 1 and so on by flipping toggle under the player's lock, so the flip
     * and the submit happen together, and the sound plays on the player's executor.
     */
    public final void performInputFeedback()
    {
        if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH))
        {
            this.hapticHelper.vibrate();
        }
        KeySoundPlayer player = this.keySoundPlayer;
        if (player != null)
        {
            synchronized (player)
            {
                int soundIndex = !player.toggle ? 1 : 0;
                player.toggle ^= true;
                ((ExecutorService) player.executor).submit(new PlayTask(player, soundIndex, 3));
            }
        }
    }
}
