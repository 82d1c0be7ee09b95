package com.aldelio.notecal.ui.activity;

import actionmenu.ActionMenuDefinition;
import actionmenu.MenuAction;
import actionmenu.ToolbarMenuAction;

import autodispose.ScopedCompletableObserver;
import autodispose.ScopedSingleObserver;

import base.BaseActivity;

import broadcast.LocalBroadcasts;

import calc.CalcUtils;

import calcnote.CalcNoteCallback;
import calcnote.ConfirmClickListener;
import calcnote.DeferredAction;
import calcnote.DismissClickListener;
import calcnote.KeypadPagerAdapter;
import calcnote.SaveObserver;
import calcnote.SideMenuLoader;

import clicks.TitleClickListener;

import compat.CompatUtils;

import completable.CallableCompletion;
import completable.ObserveOnObserver;

import completion.ActivateListener;

import config.MenuSettings;

import consentflow.ConsentSuccessListener;

import currency.CurrencyExchanger;

import dialog.InputTextDialogs;
import dialog.OnPopupPadListener;
import dialog.OnTextInputListener;
import dialog.PopupPadDialogs;
import dialog.ResultDialogs;

import editor.FormulaController;
import editor.KeySoundPlayer;
import editor.LineResult;
import editor.OnEditorListener;
import editor.OnNoteChangedListener;
import editor.SplitterController;
import editor.TextPatch;

import evaluation.ExecutionContextProvider;
import evaluation.ExecutionResults;
import evaluation.FormulaFormatter;

import failures.ConsentFailureListener;

import format.AutoFormatter;

import grammar.Operators;

import helpers.EditorHelper;

import internal.AlertBuilder;
import internal.AlertParams;
import internal.Utilities;

import json.JsonMap;
import json.JsonSyntaxError;

import listener.OnButtonActionListener;
import listener.OnDeleteListener;
import listener.OnExpressionSelectedListener;
import listener.OnLineReferenceListener;
import listener.OnListItemSelectedListener;
import listener.OnPatchListener;
import listener.OnResultClickListener;
import listener.OnSummarizerListener;
import listener.OnTextInsertListener;
import listener.OnVariableSelectedListener;

import mainthread.LooperScheduler;
import mainthread.MainScheduler;

import operators.MappedSingle;

import pair.ResultPair;

import playback.PlayTask;

import remoteconfig.RemoteConfig;

import report.Reporter;

import rx.CompletableTask;
import rx.SingleTask;

import schedulers.SchedulerPool;

import scope.LifecycleScope;

import settings.AppPreferences;
import settings.AppResources;
import settings.PreferenceChangeListener;
import unnamed.PreferenceKey;

import shortcut.ShortcutSpec;

import sidemenu.ActionSideMenuItem;
import sidemenu.FileSideMenuItem;
import sidemenu.HeaderSideMenuItem;
import sidemenu.OnDrawerStateListener;
import sidemenu.OnSideMenuListener;
import sidemenu.SideMenuAction;
import sidemenu.SideMenuAdapter;
import sidemenu.SideMenuItem;
import sidemenu.TemplateSideMenuItem;

import single.CallableSingle;
import single.ObserveOnSingle;

import sound.ReleaseTask;

import summary.Summarizer;

import support.ActivityHelper;
import support.InsetsKeypadHeightProvider;
import support.UiUtils;
import support.UpdateCheckListener;
import support.ViewHelper;

import tasks.SoundLoadTask;
import tasks.StorageReceiver;

import ump.ConsentRequest;

import util.HapticFeedback;
import util.NoteLoader;
import util.ScreenUtils;

import widget.EdgeColors;
import widget.EditorMovementMethod;
import widget.GlobalLayoutKeypadHeightProvider;
import widget.KeypadHeightProvider;
import widget.OnKeyPreImeListener;
import widget.OnKeyboardHeightListener;
import widget.OnScrollStoppedListener;
import widget.OnTextReplaceListener;
import widget.ResultMovementMethod;
import widget.Toasts;
import widget.ViewPagerTweaks;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.backup.BackupManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.IconCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.b0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.UndoRedoManager;
import com.aldelio.notecal.ad.AdManager;
import com.aldelio.notecal.ad.InterstitialAds;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.DateFormat;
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
import com.aldelio.notecal.ui.view.EllipsizeToolbar;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.SearchReplacePanel;
import com.aldelio.notecal.ui.view.UnderlineTextView;
import com.google.android.gms.ads.AdView;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class CalcNoteActivity extends BaseActivity implements OnButtonActionListener, OnSideMenuListener,
        OnVariableSelectedListener, ExecutionContextProvider, PreferenceChangeListener, OnListItemSelectedListener,
        OnExpressionSelectedListener, OnLineReferenceListener, OnResultClickListener, OnSummarizerListener,
        OnTextInsertListener, OnDeleteListener, OnTextInputListener, OnPatchListener, OnKeyboardHeightListener,
        OnScrollStoppedListener, OnTextReplaceListener, OnNoteChangedListener, OnDrawerStateListener,
        OnEditorListener, OnKeyPreImeListener, OnPopupPadListener
{
    public static final Handler mainHandler = new Handler();

    public ViewHelper viewStateHelper;

    public AdView adView;

    public SplitterController lineNoController;

    public KeypadHeightProvider keypadHeightProvider;

    public DrawerToggle drawerToggle;

    public SideMenuAdapter sideMenuAdapter;

    public HapticFeedback hapticHelper;

    public KeySoundPlayer keySoundPlayer;

    public FormulaController editorController;

    public KeypadPagerAdapter keypadPagerAdapter;

    public ActivityHolder activityHolder;

    @BindView
    @Nullable
    LinearLayout adViewContainer;

    @BindView
    DrawerLayout drawerLayout;

    @BindView
    LinearLayout drawerMenuLayout;

    @BindView
    CalculatorEditText editFormulas;

    @BindView
    LinearLayout editorLinearLayout;

    @BindView
    RelativeLayout editorRelativeLayout;

    @BindView
    ImageView imageHideKeyboard;

    @BindView
    LinearLayout keypadMenuLayout;

    @BindView
    RecyclerView recyclerDrawerMenu;

    @BindView
    View resizableSplitter;

    @BindView
    LinearLayout rootView;

    @BindView
    DetectableScrollView scrollView;

    @BindView
    SearchReplacePanel searchReplacePanel;

    @BindView
    TextView textKeyPadAlpha;

    @BindView
    TextView textKeyPadNumeric;

    @BindView
    TextView textLineNo;

    @BindView
    UnderlineTextView textResults;

    @BindView
    TextView textSummarizer;

    @BindView
    TextView textTotal;

    @BindView
    EllipsizeToolbar toolbar;

    @BindView
    LinearLayout totalLayout;

    @BindView
    ViewPager2 viewPager;

    @BindView
    CircleIndicator2 viewPagerIndicator;

    public ArrayList sideMenuItems = null;

    public long pendingNoteId = -1L;

    public boolean isDirty = false;

    public boolean editorAutoFormat = true;

    public CalculationNote currentNote = null;

    public int keypadHeightPx = -1;

    public int lastKeypadIndex = 0;

    public final StorageReceiver storageReceiver = new StorageReceiver(this, 5);

    public final KeypadPageCallback pageChangeCallback = new KeypadPageCallback(this, 0);

    public long lastSaveTime;

    public CalcNoteActivity()
    {
        this.registerForActivityResult(new b0_2(2), new CalcNoteCallback(this));
        this.lastSaveTime = 0L;
    }

    @Override
    public final FormulaController getEditorController()
    {
        return this.editorController;
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        // Only key-down events of printing characters that are operators with a static button
        // action are handled here, and only while auto-format is on. Everything else goes to the
        // input method.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (!this.editorAutoFormat)
            {
                return false;
            }

            if (event.isPrintingKey())
            {
                String s = String.valueOf((char) event.getUnicodeChar());
                if (Operators.OPERATOR_CHARS.contains(s) && StaticButtonAction.fromOperatorChar(s) != null)
                {
                    int selectionStart = this.editFormulas.getSelectionStart();
                    int selectionEnd = this.editFormulas.getSelectionEnd();

                    int androidTextIndex = Math.min(selectionStart, selectionEnd);
                    int androidTextLength = Math.max(selectionStart, selectionEnd);
                    Editable editor = this.editFormulas.getText();
                    // Inside a literal the character is typed as it is, without operator
                    // formatting.
                    if (EditorHelper.isInsideLiteral(editor, androidTextIndex, androidTextLength))
                    {
                        return false;
                    }

                    editor.replace(androidTextIndex, androidTextLength,
                            AutoFormatter.formatOperator(editor, androidTextIndex, androidTextLength, s));
                    // Returning true consumes the key, so the formatted operator is the only thing
                    // inserted.
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onTextInput(int requestId, String text)
    {
        // R.id.action_overwrite_save is the request id that saveNote gives the file name dialog.
        // Other request ids are ignored.
        if (requestId == R.id.action_overwrite_save)
        {
            if (this.currentNote == null)
            {
                this.currentNote = new CalculationNote();
                // A new note is switched in with loadUndoRedo false, so the edit history is kept
                // when an unsaved text is first saved.
                this.switchNote(this.currentNote, false);
            }
            this.currentNote.setType(CalculationNote.CalculationNoteType.SAVED_FILE);
            this.currentNote.setFormulas(this.editFormulas.getText().toString());
            this.currentNote.setTitle(text);

            // The save runs on the IO scheduler, bound to the lifecycle, and its result is
            // delivered on the main thread.
            CalcNoteTasks saveTask = new CalcNoteTasks(this, 3);
            CompletableTask completable = new CallableCompletion(saveTask, 0).subscribeOn(SchedulerPool.IO);
            LooperScheduler mainScheduler = MainScheduler.get();
            LifecycleScope scope = Utilities.scopeOf(this.getLifecycle());
            SaveObserver observer = new SaveObserver(this, 0);
            CallableCompletion scopeCompletable = (CallableCompletion) scope.lifecycleCompletable;
            // Subscribes bound to the lifecycle and delivers the result on the main thread
            try
            {
                ScopedCompletableObserver scopedObserver = new ScopedCompletableObserver(scopeCompletable, observer);
                try
                {
                    completable.subscribeActual(new ObserveOnObserver(scopedObserver, mainScheduler));
                }
                catch (NullPointerException e)
                {
                    throw e;
                }
                catch (Throwable e)
                {
                    CompatUtils.throwIfFatal(e);
                    android.support.v4.media.session.a_2.H(e);
                    NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                    npe.initCause(e);
                    throw npe;
                }
            }
            catch (NullPointerException e)
            {
                throw e;
            }
            catch (Throwable e)
            {
                throw Utilities.wrapFatal(e, e, "Actually not, but can't pass out an exception otherwise...", e);
            }
        }
    }

    @Override
    public final void onPreferenceChanged(PreferenceKey key, Object value)
    {
        switch (key)
        {
            // Launch bookkeeping keys return before the license check, so the per-resume counter
            // writes never trigger it.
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
                        this.toolbar.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    }
                    else
                    {
                        this.toolbar.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    }
                }
                break;

            // Only switching automatic height off recomputes the manual height. Switching it on
            // waits for the next keyboard measurement.
            case KEYBOARD_HEIGHT_AUTO:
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
                if (this.editorController != null)
                {
                    this.editorController.refresh();
                }
                break;

            case SHOW_LINE_NO:
                if (this.editorController != null)
                {
                    this.editorController.refresh();
                }
                if (this.lineNoController != null)
                {
                    this.lineNoController.showLineNo = (Boolean) value;
                    this.lineNoController.lineNoWidth = this.lineNoController.measureLineNoWidth();
                    this.lineNoController.layout();
                }
                break;

            case EDITOR_SHOW_RULED_LINE:
            case EDITOR_RULED_LINE_COLOR:
            case EDITOR_CARET_ROW_HIGHLIGHTING:
            case EDITOR_CARET_ROW_HIGHLIGHTING_COLOR:
                if (this.editFormulas != null)
                {
                    this.editFormulas.refreshLineDecorations();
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
                    this.searchReplacePanel.applyColors();
                }
                break;

            // Turning exchange rates off cancels each task on its own, so a failing cancel does
            // not stop the others. The update time is then removed.
            case USE_CURRENCY_EXCHANGE:
                if ((Boolean) value)
                {
                    CurrencyExchanger.INSTANCE.start();
                    break;
                }
                CurrencyExchanger currencyExchanger = CurrencyExchanger.INSTANCE;
                try
                {
                    currencyExchanger.parseTask.cancel();
                }
                catch (Exception e) { }
                try
                {
                    currencyExchanger.downloadTask.cancel();
                }
                catch (Exception e) { }
                try
                {
                    currencyExchanger.saveTask.cancel();
                }
                catch (Exception e) { }
                AppPreferences.remove(PreferenceKey.EXCHANGE_RATES_UPDATED_TIME);
                break;

            case EDITOR_AUTO_FORMAT:
                this.editorAutoFormat = AppPreferences.getBoolean(PreferenceKey.EDITOR_AUTO_FORMAT);
                break;

            case USE_KEYPAD:
            case USE_KEYPAD_LANDSCAPE:
                // With the keypad on, the system keyboard starts hidden and the window pans. With
                // it off, the keyboard stays visible and the window resizes.
                if ((Boolean) value)
                {
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    break;
                }
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;

            case SIDE_MENU_DEFINITIONS:
                this.sideMenuItems = null;
                break;

            case BACKGROUND_IMAGE:
                this.restoreKeypadState();
                break;

            case BACKGROUND_ALPHA_CHANNEL:
                if (!TextUtils.isEmpty(AppPreferences.getString(PreferenceKey.BACKGROUND_IMAGE)))
                {
                    LinearLayout rootView = this.rootView;
                    if (rootView != null)
                    {
                        EditorHelper.applyBackgroundAlpha(rootView, (Integer) value, true);
                    }
                }
                break;

            case EXCHANGE_RATES_UPDATED_TIME:
                // New exchange rates force a full recalculation.
                this.editorController.recalculate(true);
                break;

            case COMPUTATION_SUMMARIZER:
                this.updateSummarizerLabel((Summarizer) AppPreferences.getObject(PreferenceKey.COMPUTATION_SUMMARIZER));
                this.editorController.refresh();
                this.editorController.recalculate(true);
                break;

            // The language is applied at once. The follow-up runs 200 ms later, and this key
            // returns before the license check.
            case LANGUAGE:
                UiUtils.applyLanguage(this);
                mainHandler.postDelayed(new DeferredAction(this, 0), 200L);
                return;

            default:
                break;
        }

        // Every key that breaks out of the switch is followed by the license check. Failing it
        // reports a warning and falls back to the free version.
        if (!CalcNoteApplication.getInstance().isPassLicenseCheck())
        {
            Reporter.log(new WarningException("CalcNoteApplication.getInstance().isPassLicenseCheck() returned false"));
            new ActivityHelper(this).fallbackToFreeVersion();
        }
    }

    /**
     * Each step has its own try, so one failing step does not skip the ones after it.
     */
    @Override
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
            this.updateSummarizerLabel((Summarizer) AppPreferences.getObject(PreferenceKey.COMPUTATION_SUMMARIZER));
        }
        catch (Exception e) { }
        try
        {
            this.editorController.recalculate(true);
        }
        catch (Exception e) { }
        try
        {
            FormulaController controller = this.editorController;
            if (controller != null)
            {
                int scrollY = this.scrollView.getScrollY();
                controller.scrollObserver.onScroll(scrollY);
            }
        }
        catch (Exception e) { }
        try
        {
            // The background alpha is applied only when an image is being loaded.
            if (this.restoreKeypadState())
            {
                int alpha = AppPreferences.getInt(PreferenceKey.BACKGROUND_ALPHA_CHANNEL);
                EditorHelper.applyBackgroundAlpha(this.rootView, alpha, true);
            }
        }
        catch (Exception e) { }
        ((WeakReference) this.viewStateHelper.target).clear();
    }

    /**
     * The indicator takes part of the height only when there is more than one keypad. Example: 800
     * px with a 24 px indicator gives a 776 px pager, and 776 is stored as KEYPAD_HEIGHT.
     */
    public final void adjustKeypadHeight()
    {
        if (this.isKeypadEnabled())
        {
            int indicatorHeight = this.keypadPagerAdapter.keypads.size() > 1 ? this.viewPagerIndicator.getHeight() : 0;

            int height = this.keypadHeightPx - indicatorHeight;
            this.viewPager.getLayoutParams().height = height;

            // While the keypad is in use, the system keyboard starts hidden and the window pans
            // instead of resizing.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            this.hideKeyboard();
            this.applyFullScreen();

            AppPreferences.setInt(PreferenceKey.KEYPAD_HEIGHT, height);
        }
    }

    /**
     * Loads the background image, or clears the background when none is set.
     *
     * @return true if an image is being loaded.
     */
    public final boolean restoreKeypadState()
    {
        // Loads the image on the IO scheduler and delivers it on the main thread, bound to the
        // lifecycle. An empty path clears the background immediately.
        String backgroundPath = AppPreferences.getString(PreferenceKey.BACKGROUND_IMAGE);
        if (!TextUtils.isEmpty(backgroundPath))
        {
            ViewHelper imageLoader = new ViewHelper(24, this, backgroundPath, false);
            SingleTask single = new CallableSingle(imageLoader).subscribeOn(SchedulerPool.IO).observeOn(MainScheduler.get());
            LifecycleScope scope = Utilities.scopeOf(this.getLifecycle());
            CalcNoteTasks consumer = new CalcNoteTasks(this, 1);
            CallableCompletion scopeCompletable = (CallableCompletion) scope.lifecycleCompletable;
            try
            {
                single.subscribeActual(new ScopedSingleObserver(scopeCompletable, consumer));
                return true;
            }
            catch (NullPointerException e)
            {
                throw e;
            }
            catch (Throwable e)
            {
                CompatUtils.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        }
        this.rootView.setBackground(null);
        return false;
    }

    /**
     * Apply full screen option.
     */
    public final void applyFullScreen()
    {
        if (AppPreferences.getBoolean(PreferenceKey.FULL_SCREEN))
        {
            ActivityHelper.enterFullScreen(this);
        }
        else
        {
            ActivityHelper.exitFullScreen(this);
        }
    }

    /**
     * Clears the activity preferences synchronously, including the saved note and undo history, so
     * a restart does not restore the old text.
     */
    public final void clearEditor(boolean clearUndoRedo)
    {
        // reset preferences
        SharedPreferences.Editor editor = this.getPreferences(0).edit();
        editor.clear();
        editor.commit();

        // reset editor and result
        this.editFormulas.setText("");
        this.textResults.setText("");
        this.textTotal.setText("");
        // The line number column is reset to a single line "1".
        this.textLineNo.setText("1");

        this.editorController.executionContext = ExecutionContext.newInstance();

        // Only with clearUndoRedo is the current note dropped and the history cleared. Otherwise
        // the note and history stay.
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
        if (this.drawerLayout.n())
        {
            this.drawerLayout.c();
        }
    }

    /**
     * The export task is built on the main thread, continued on the IO scheduler and mapped
     * through CalcNoteCallback.
     */
    public final MappedSingle createNoteExport(CalcNoteActivity activity)
    {
        NoteExportTask exportTask = new NoteExportTask(this, activity);
        ObserveOnSingle single = new CallableSingle(exportTask).subscribeOn(MainScheduler.get()).observeOn(SchedulerPool.IO);
        CalcNoteCallback callback = new CalcNoteCallback(this);
        return new MappedSingle(3, single, callback);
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
                this.startActivity(new Intent(this, FileManagerActivity.class));
                break;

            case R.id.action_find:
                FindFileDialog.l(this.getSupportFragmentManager(), null);
                break;

            case R.id.action_find_in_file:
                this.toggleSearchPanel();
                this.closeDrawer();
                break;

            case R.id.action_formatter:
                this.formatFormulas();
                break;

            case R.id.action_how_to_use:
                try
                {
                    Uri uri = Uri.parse(AppResources.getString(R.string.url_how_to_use));
                    this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                catch (ActivityNotFoundException e)
                {
                    Toasts.showMessage(this, R.string.e_browser_notfound);
                }
                break;

            case R.id.action_print:
                this.printNote();
                break;

            case R.id.action_redo:
                if (!this.editorController.redo())
                {
                    Toasts.showMessage(this, R.string.failed_redo);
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
                    ShareDialog.n(this.getSupportFragmentManager(), title, expressions);
                }
                break;

            // Only a saved file with an id gets a shortcut. The shortcut id "CalcNote-File" + id
            // gives one shortcut per note. Example: note 42 gives "CalcNote-File42".
            case R.id.action_create_shortcut:
                if (this.currentNote != null && this.currentNote.isFile() && this.currentNote.getId() != null)
                {
                    Intent shortcutIntent = new Intent();
                    shortcutIntent.setClassName(this, CalcNoteActivity.class.getName());
                    shortcutIntent.setAction(Intent.ACTION_MAIN);
                    // The "id" extra is read back by onCreate or onNewIntent and loaded in
                    // onResume.
                    shortcutIntent.putExtra("id", this.currentNote.getId());

                    String shortcutId = "CalcNote-File" + this.currentNote.getId();
                    String shortcutLabel = this.currentNote.getTitle();

                    ShortcutSpec builder = new ShortcutSpec();
                    builder.context = this;
                    builder.id = shortcutId;
                    builder.icon = IconCompat.createWithResource(this.getResources(), this.getPackageName(), R.drawable.ic_content_paste_white_24dp);
                    builder.label = shortcutLabel;
                    builder.intents = new Intent[] { shortcutIntent };
                    // An empty title throws IllegalArgumentException here, before the shortcut is
                    // pushed.
                    if (TextUtils.isEmpty(shortcutLabel))
                    {
                        throw new IllegalArgumentException("Shortcut must have a non-empty label");
                    }
                    Intent[] intents = (Intent[]) builder.intents;
                    if (intents == null || intents.length == 0)
                    {
                        throw new IllegalArgumentException("Shortcut must have an intent");
                    }
                    CompatUtils.pushShortcut(this, builder);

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
                    Toasts.showMessage(this, R.string.failed_undo);
                }
                this.closeDrawer();
                break;

            default:
                break;
        }
    }

    /**
     * Formats each line with a fresh ExecutionContext, so the editor's own context is not changed.
     * Empty text only closes the drawer.
     */
    public final void formatFormulas()
    {
        if (!TextUtils.isEmpty(this.editFormulas.getText()))
        {
            int currentLineNo = this.editFormulas.getCurrentLineNumber();

            ExecutionContext context = ExecutionContext.newInstance();
            String editorFormulas = this.editFormulas.getText().toString();
            ExecutionResults executionResults = CalcUtils.execute(context, editorFormulas);

            StringBuilder builder = new StringBuilder();
            for (int i = 0, len = executionResults.size(); i < len; i++)
            {
                boolean isLast = i == (len - 1);

                // Empty lines stay empty and every line except the last is followed by "\n", so
                // the line count does not change.
                if (TextUtils.isEmpty(executionResults.getFormula(i)))
                {
                    if (!isLast)
                    {
                        builder.append("\n");
                    }
                }
                else
                {
                    // A line without a result, such as a comment or an error, is kept word for
                    // word.
                    if (executionResults.getResult(i) == null)
                    {
                        builder.append(executionResults.getFormula(i));
                    }
                    else
                    {
                        builder.append(FormulaFormatter.format(context, executionResults.getFormula(i)));
                    }

                    if (!isLast)
                    {
                        builder.append("\n");
                    }
                }
            }
            this.editFormulas.setText(builder.toString());
            // The caret returns to the line it was on, since formatting changes lengths within
            // lines but not the number of lines.
            this.editFormulas.moveToLine(currentLineNo);
        }

        this.closeDrawer();
    }

    public final Bitmap captureEditorBitmap(boolean includeTotal)
    {
        // The keypad toggles are hidden so they do not appear in the image. finally sets them
        // VISIBLE again even if creating the bitmap fails.
        this.textKeyPadNumeric.setVisibility(View.INVISIBLE);
        this.textKeyPadAlpha.setVisibility(View.INVISIBLE);
        this.imageHideKeyboard.setVisibility(View.INVISIBLE);
        Bitmap bitmap;
        try
        {
            // The editor is cropped by 2 dp. With the total, the total is drawn below it. Example:
            // a 1002 px editor at density 1 gives 1000 px, and a 60 px total gives a 1060 px
            // bitmap.
            int editorHeight = this.editorRelativeLayout.getHeight() - ScreenUtils.dpToPx(this, 2.0F);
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

    public final void hideKeyboard()
    {
        try
        {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focuses the editor when nothing has focus, so there is a window token to hide the
            // keyboard from. Failures are ignored.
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

    @Override
    public final void onKeyboardHeightChanged(int height, int orientation)
    {
        // Automatic heights are ignored while the manual keypad height is in use.
        if (!AppPreferences.getBoolean(PreferenceKey.KEYBOARD_HEIGHT_AUTO))
        {
            return;
        }
        // A height of 0 is ignored and the provider stays open for the next measurement.
        if (height == 0)
        {
            return;
        }
        // A valid height becomes the keypad height. An invalid one sets keypadHeightPx to 0 and
        // uses the default keypad height instead.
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
            AppPreferences.setInt(PreferenceKey.KEYPAD_HEIGHT, defaultHeight);
        }
        // The provider closes after the first non-zero height, so each provider created in
        // onResume applies at most one automatic height.
        this.keypadHeightProvider.close();
    }

    /**
     * Load the side menu item list
     */
    public final void loadSideMenu()
    {
        // Loads the side menu items on the IO scheduler and delivers them on the main thread,
        // bound to the lifecycle.
        SideMenuLoader loader = new SideMenuLoader(this);
        SingleTask single = new CallableSingle(loader).subscribeOn(SchedulerPool.IO).observeOn(MainScheduler.get());
        LifecycleScope scope = Utilities.scopeOf(this.getLifecycle());
        CalcNoteTasks consumer = new CalcNoteTasks(this, 2);
        CallableCompletion scopeCompletable = (CallableCompletion) scope.lifecycleCompletable;
        try
        {
            single.subscribeActual(new ScopedSingleObserver(scopeCompletable, consumer));
        }
        catch (NullPointerException e)
        {
            throw e;
        }
        catch (Throwable e)
        {
            CompatUtils.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    /**
     * Replaces the selection after input feedback. The start and end are ordered because the
     * selection start may be past the end.
     */
    public final void insertText(String text)
    {
        this.performInputFeedback();

        int selectionStart = this.editFormulas.getSelectionStart();
        int selectionEnd = this.editFormulas.getSelectionEnd();

        this.editFormulas.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), text);
    }

    /**
     * Applies the patches in list order with the editor's change listener detached, so the
     * controller does not see them as separate user edits. Each patch start refers to the text
     * before any patch, so the list must be sorted by start and must not overlap.
     */
    @Override
    public final void applyTextPatches(ArrayList patches)
    {
        this.editFormulas.removeTextChangedListener(this.editorController);

        try
        {
            Editable editable = this.editFormulas.getText();
            Iterator iterator = patches.iterator();
            int offset = 0;
            // offset is the total length change from patches already applied. Example: patches
            // (start 2, length 1, "ab") then (start 5, length 2, "x"). The first adds 1, so the
            // second replaces 6..8.
            while (iterator.hasNext())
            {
                TextPatch patch = (TextPatch) iterator.next();
                int start = patch.start + offset;
                editable.replace(start, patch.length + start, patch.text);
                offset += patch.text.length() - patch.length;
            }
        }
        finally
        {
            // The listener is reattached in finally, so a failing patch does not leave the editor
            // unobserved.
            this.editFormulas.addTextChangedListener(this.editorController);
        }
    }

    public final void setupKeypadPager()
    {
        if (this.isKeypadEnabled())
        {
            this.editFormulas.setKeyboardless(true);
            this.keypadPagerAdapter = new KeypadPagerAdapter(this, this);
            this.viewPager.setAdapter(this.keypadPagerAdapter);
            // A single keypad turns off swiping.
            if (this.keypadPagerAdapter.keypads.size() > 1)
            {
                this.viewPager.setUserInputEnabled(true);
            }
            else
            {
                this.viewPager.setUserInputEnabled(false);
            }
            ArrayList callbacks = (ArrayList) this.viewPager.c.b;
            KeypadPageCallback pageChangeCallback = this.pageChangeCallback;
            // The callback is removed before it is registered, so repeated resumes leave it
            // registered only once.
            callbacks.remove(pageChangeCallback);
            this.viewPager.registerOnPageChangeCallback(pageChangeCallback);

            // All keypad pages are kept alive off screen.
            this.viewPager.setOffscreenPageLimit(this.keypadPagerAdapter.getItemCount());
            this.viewPager.setCurrentItem(1, false);
            ViewPagerTweaks.apply(this.viewPager);

            this.viewPagerIndicator.setViewPager(this.viewPager);

            // if there are only one pagerView, then hide the PagerIndicator
            if (this.keypadPagerAdapter.keypads.size() == 1)
            {
                this.viewPagerIndicator.setVisibility(View.GONE);
            }
            else
            {
                this.viewPagerIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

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

                // The exponent operator is inserted as it is, even with auto-formatting on.
                if (this.editorAutoFormat && buttonAction != StaticButtonAction.OPERATOR_EXPONENT)
                {
                    buttonValue = AutoFormatter.formatOperator(editor, newSelectionStart, end1, buttonValue);
                }
                editor.replace(newSelectionStart, end1, buttonValue);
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

                if (buttonAction.needsPopup() && AppPreferences.getBoolean(PreferenceKey.USE_POPUP_KEYPAD))
                {
                    // The popup gets the length of the inserted, possibly formatted, value.
                    PopupPadDialogs.show(this.getSupportFragmentManager(), buttonAction.getPopupPadRequest(), buttonValue.length());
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

                // STATEMENT_PARENTHESIS with a selection wraps it and puts the caret after the
                // ")". Example: "ab" at 3..5 becomes "(ab)" with the caret at 3 + 2 + 2 = 7.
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
                        // With a collapsed selection the caret ends one before the end of the
                        // inserted text. Example: inserting "sin()" at 0 leaves the caret at 4.
                        if (selectionStart == selectionEnd)
                        {
                            this.editFormulas.setSelection(this.editFormulas.getSelectionEnd() - 1);
                        }
                        else
                        {
                            try
                            {
                                // After a real selection is replaced, the caret goes one before
                                // the end of the inserted value. A position that setSelection
                                // rejects is ignored.
                                int caret = newSelectionStart + buttonAction.getValue().length() - 1;
                                this.editFormulas.setSelection(caret);
                            }
                            catch (Exception e)
                            {
                                // do nothing.
                            }
                        }
                    }

                    if (buttonAction.needsPopup() && AppPreferences.getBoolean(PreferenceKey.USE_POPUP_KEYPAD))
                    {
                        // The popup gets the length of the unformatted function value.
                        PopupPadDialogs.show(this.getSupportFragmentManager(), buttonAction.getPopupPadRequest(), buttonAction.getValue().length());
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * CREATE_SHORTCUT, SHARE and UNDO/REDO with a history answer directly and skip the ad
     * restriction check. Every other action is disabled only while ads are restricted and the
     * action is restricted.
     */
    public final boolean isSideMenuActionEnabled(ActionSideMenuItem item)
    {
        SideMenuAction action = item.action;
        switch (action)
        {
            case CREATE_SHORTCUT:
                // Only a saved file with an id can have a shortcut, matching the check in
                // handleMenuAction.
                return this.currentNote != null && this.currentNote.isFile() && this.currentNote.getId() != null;

            case UNDO:
            {
                FormulaController controller = this.editorController;
                if (controller != null)
                {
                    UndoRedoManager undoRedoManager = controller.undoRedoManager;
                    if (undoRedoManager != null)
                    {
                        return undoRedoManager.canUndo();
                    }
                }
                break;
            }

            case REDO:
            {
                FormulaController controller = this.editorController;
                if (controller != null)
                {
                    UndoRedoManager undoRedoManager = controller.undoRedoManager;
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
        if (AdManager.getInstance().isRestricted() && action.shouldRestrictFeature())
        {
            return false;
        }
        return true;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU)
            {
                if (this.drawerLayout.n())
                {
                    this.drawerLayout.c();
                }
                else
                {
                    this.drawerLayout.s();
                }
            }
            // TAB key downs are consumed and never reach the editor.
            if (event.getKeyCode() == KeyEvent.KEYCODE_TAB)
            {
                return true;
            }

            // Ctrl shortcuts: F opens the search panel, Shift+F the file finder, N, P and S run
            // the save-as prompt, print and save. Y and Shift+Z redo, and Z undoes.
            if (event.isCtrlPressed())
            {
                switch (event.getKeyCode())
                {
                    case KeyEvent.KEYCODE_F:
                        if (event.isShiftPressed())
                        {
                            FindFileDialog.l(this.getSupportFragmentManager(), null);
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
                            Toasts.showMessage(this, R.string.failed_redo);
                        }
                        return true;

                    case KeyEvent.KEYCODE_Z:
                        if (event.isShiftPressed())
                        {
                            if (!this.editorController.redo())
                            {
                                Toasts.showMessage(this, R.string.failed_redo);
                            }
                        }
                        else if (!this.editorController.undo())
                        {
                            Toasts.showMessage(this, R.string.failed_undo);
                        }
                        return true;

                    default:
                        break;
                }
            }
        }
        // Every key event not consumed above runs the license check. Failing it finishes the
        // activity but still dispatches the event.
        if (!CalcNoteApplication.getInstance().isPassLicenseCheck())
        {
            Toasts.showWarning(this, R.string.e_warning_is_free_version_but_enabled);
            this.finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onVariableSelected(String exp)
    {
        this.insertText(exp);
    }

    /**
     * With text, the current note is exported first and the result goes to CalcNoteCallback. With
     * empty text and a current note, a confirmation that cannot be cancelled names the note's file
     * or draft title. Empty text with no note does nothing.
     */
    public final void promptSaveNoteAs()
    {
        if (!TextUtils.isEmpty(this.editFormulas.getText()))
        {
            SingleTask single = this.createNoteExport(this).observeOn(MainScheduler.get());
            LifecycleScope scope = Utilities.scopeOf(this.getLifecycle());
            CalcNoteCallback consumer = new CalcNoteCallback(this);
            CallableCompletion scopeCompletable = (CallableCompletion) scope.lifecycleCompletable;
            try
            {
                single.subscribeActual(new ScopedSingleObserver(scopeCompletable, consumer));
            }
            catch (NullPointerException e)
            {
                throw e;
            }
            catch (Throwable e)
            {
                CompatUtils.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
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

            AlertBuilder builder = new AlertBuilder(this);
            builder.setTitle(R.string.dialog_title_confirm);
            String message = AppResources.format(R.string.info_clear, title);
            AlertParams params = builder.params;
            params.message = message;
            params.cancelable = false;

            builder.setPositiveButton(R.string.button_yes, new ConfirmClickListener(this, 0));
            builder.setNegativeButton(R.string.button_cancel, new DismissClickListener(1));
            builder.show();
        }
    }

    @Override
    public final void onPopupPadInput(String text, boolean moveCursor)
    {
        this.insertText(text);

        // moveCursor moves the caret one character past the inserted text. A position setSelection
        // rejects is ignored.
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
     * Three cases: with text, the note is exported and the template loaded afterwards. With empty
     * text and a note, loading needs confirmation. With neither, the editor and its history are
     * cleared and the template is set directly.
     */
    public final void loadTemplateFormulas(String formulasTemplate)
    {
        if (!TextUtils.isEmpty(this.editFormulas.getText()))
        {
            SingleTask single = this.createNoteExport(this).observeOn(MainScheduler.get());
            LifecycleScope scope = Utilities.scopeOf(this.getLifecycle());
            NoteExportTask consumer = new NoteExportTask(this, formulasTemplate);
            CallableCompletion scopeCompletable = (CallableCompletion) scope.lifecycleCompletable;
            try
            {
                single.subscribeActual(new ScopedSingleObserver(scopeCompletable, consumer));
            }
            catch (NullPointerException e)
            {
                throw e;
            }
            catch (Throwable e)
            {
                CompatUtils.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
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

            AlertBuilder builder = new AlertBuilder(this);
            builder.setTitle(R.string.dialog_title_confirm);
            String message = AppResources.format(R.string.info_clear, title);
            AlertParams params = builder.params;
            params.message = message;
            params.cancelable = false;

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

    public final void handleCommandButton(ButtonAction buttonAction)
    {
        // Each command gives feedback first and reads the selection once. Commands that edit the
        // text use these values, not a fresh read.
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

            // A collapsed selection deletes the character after the caret. Both ends are clamped
            // to the text length, so at the end of the text delete(length, length) removes
            // nothing.
            case DELETE:
            {
                Editable editable = this.editFormulas.getText();
                int start = Math.min(selectionStart, selectionEnd);
                int end = Math.max(selectionStart, selectionEnd);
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

            // A collapsed selection deletes the character before the caret, and a real selection
            // deletes the selected range. Example: "123" with the caret at 3 deletes 2..3, leaving
            // "12".
            case BACKSPACE:
            {
                Editable editable = this.editFormulas.getText();
                int start = Math.min(selectionStart, selectionEnd);
                int end = Math.max(selectionStart, selectionEnd);
                if (start == end)
                {
                    start--;
                }
                // At caret 0, start becomes -1 and deleteStart stays 0, so delete(0, 0) removes
                // nothing. A start past the text end is pulled back to the last character.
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

            // Uses currentLineNo = line count - 1, clamped at 0. With 3 lines it checks
            // hasResult(2) and inserts the formatted value of getLine(1). With a single line
            // nothing is inserted.
            case ANS:
            {
                int currentLineNo = Math.max(this.editorController.getLineCount() - 1, 0);
                ExecutionContext context = this.getExecutionContext();
                // The context can be null before the controller exists. A line without a result
                // inserts nothing.
                if (currentLineNo > 0 && context != null && context.hasResult(currentLineNo))
                {
                    ResultPair refLineResult = this.editorController.getLine(currentLineNo - 1);
                    String currentLineValue = context.getGrammarDefinition().formatValue((String) refLineResult.second, context.getResultFormat());

                    Editable editor = this.editFormulas.getText();
                    int end1 = Math.max(selectionStart, selectionEnd);
                    editor.replace(Math.min(selectionStart, selectionEnd), end1, currentLineValue);
                }
                break;
            }

            // Clears the text, the results and the activity preferences but keeps the undo
            // history. bulkEdit makes the clear one change.
            case CLEAR_ALL:
                this.editorController.bulkEdit = true;
                this.clearEditor(false);
                break;

            // Empties the caret's line but keeps its newline. Example: "a\nbc\nd" with the caret
            // at 3 deletes 2..4, giving "a\n\nd".
            case CLEAR_LINE:
            {
                Editable editable = this.editFormulas.getText();
                int end = editable.length();
                int start = 0;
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
                // bulkEdit is set before the delete so the controller sees the deletion as one
                // bulk change.
                this.editorController.bulkEdit = true;
                editable.delete(start, end);
                EditorHelper.moveCursor(this.editFormulas, start);
                break;
            }

            case MOVE_NEXT:
            {
                int nextPosition = Math.max(selectionStart, selectionEnd) + 1;
                // Moving past the text end does nothing. The caret may still reach exactly the
                // length.
                if (nextPosition > this.editFormulas.length())
                {
                    break;
                }
                EditorHelper.moveCursor(this.editFormulas, nextPosition);
                break;
            }

            case MOVE_PREV:
            {
                // Moving before the text start does nothing.
                int nextPosition = Math.min(selectionStart, selectionEnd) - 1;
                if (nextPosition < 0)
                {
                    break;
                }
                EditorHelper.moveCursor(this.editFormulas, nextPosition);
                break;
            }

            // Moves the caret to the start of its line, just after the previous newline, or to 0
            // on the first line.
            case MOVE_FIRST:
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
                EditorHelper.moveCursor(this.editFormulas, target);
                break;
            }

            // Moves the caret to the end of the current line, before its newline. On the last line
            // it moves to the end of the text.
            case MOVE_LAST:
            {
                CharSequence editorText = this.editFormulas.getText();
                int length = editorText.length();
                int target = 0;
                int position = Math.max(selectionStart, selectionEnd);
                // target becomes the text length only after the last character has been passed. If
                // the caret already starts at the end, target stays 0 and the move is skipped
                // below.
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
                // A result of 0 means there is nothing to move, either because the caret is
                // already at the end of the text or because the text starts with an empty line.
                if (position != 0)
                {
                    EditorHelper.moveCursor(this.editFormulas, position);
                }
                break;
            }

            case MOVE_BEGINNING_FILE:
                EditorHelper.moveCursor(this.editFormulas, 0);
                break;

            case MOVE_END_FILE:
            {
                int length = this.editFormulas.getText().length();
                EditorHelper.moveCursor(this.editFormulas, length - 1);
                break;
            }

            // Selects from the selection's far end back to the start of its line.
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
                EditorHelper.selectRange(this.editFormulas, Math.max(selectionStart, selectionEnd), target);
                break;
            }

            // Uses the same end-of-line search as MOVE_LAST, but selects from the selection's
            // start to that line end instead of moving the caret.
            case SELECT_LAST:
            {
                CharSequence editorText = this.editFormulas.getText();
                int length = editorText.length();
                int target = 0;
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
                    EditorHelper.selectRange(this.editFormulas, Math.min(selectionStart, selectionEnd), position);
                }
                break;
            }

            case SELECT_ALL:
            {
                int length = this.editFormulas.getText().length();
                // Empty text selects nothing.
                if (length != 0)
                {
                    EditorHelper.selectRange(this.editFormulas, 0, length);
                }
                break;
            }

            // Inserts the subtotal keyword without surrounding whitespace, followed by a newline.
            // Example: a keyword " total " inserts "total\n".
            case COMMAND_SUBTOTAL:
            {
                String subtotalKeyword = AppPreferences.getString(PreferenceKey.COMPUTATION_SUBTOTAL_KEYWORD).trim() + "\n";
                this.editFormulas.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), subtotalKeyword);
                if (selectionStart != selectionEnd)
                {
                    try
                    {
                        this.editFormulas.setSelection(Math.min(selectionStart, selectionEnd) + buttonAction.getValue().length());
                    }
                    catch (Exception e) { }
                }
                break;
            }

            // Moves the caret to the same column on the line above, or to the end of that line if
            // it is shorter. Example: in "abc\nde" with the caret at 5 (column 1 of "de"), the
            // caret lands at 1 (column 1 of "abc").
            case MOVE_UP:
            {
                CharSequence editorText = this.editFormulas.getText();
                int textLength = editorText.length();
                int position = Math.min(selectionStart, selectionEnd);
                boolean newInserted = false;
                int previousLineCount;
                int currentLineCount;
                // A caret on a character counts that character in the loop below. A caret on a
                // newline or at the end of the text starts one character back with
                // currentLineCount already 1. Either way currentLineCount ends as the column plus
                // one.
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
                // The first phase counts the current line back to its newline. The second counts
                // the previous line, including the newline it stops on, so previousLineCount is
                // that line's length plus one, or just its length when it is the first line.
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
                // position is now the newline before the previous line, or -1 for the first line,
                // so adding min(column + 1, previous length + 1) gives the same column, clamped to
                // the line end. Example: "abc\nde" with the caret at 6 gives -1 + min(3, 3) = 2.
                // With no line above, previousLineCount stays 0 and the result is -1, which the
                // range check rejects.
                int newCaretPosition = position + (previousLineCount >= currentLineCount ? currentLineCount : previousLineCount);
                if (newCaretPosition >= 0 && newCaretPosition < textLength)
                {
                    this.editFormulas.setSelection(newCaretPosition);
                }
                break;
            }

            // Moves the caret to the same column on the next line, or to that line's end if it is
            // shorter. With no next line the caret goes to the end of the text. A caret already at
            // the end of the text does nothing.
            case MOVE_DOWN:
            {
                CharSequence editorText = this.editFormulas.getText();
                int textLength = editorText.length();
                int currentCaretPosition = Math.min(selectionStart, selectionEnd);
                if (currentCaretPosition == textLength)
                {
                    break;
                }

                // oldCharCount becomes the caret's column plus one. On a newline it counts 1 plus
                // the characters before it on the line. Otherwise it counts back from the caret's
                // own character.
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

                // A caret on a newline is already at the boundary, so counting starts directly on
                // the next line. Example: "ab\ncde" with the caret at 2 (column 2) gives
                // oldCharCount 3 and lands on 5, column 2 of "cde".
                if (editorText.charAt(currentCaretPosition) == '\n')
                {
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

                // Scans forward past the current line's newline, then uses up oldCharCount on the
                // next line. It stops early at that line's own newline when the line is shorter.
                // Example: "ab\ncde" with the caret at 1 gives oldCharCount 2 and lands on 4,
                // column 1 of "cde".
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
                    Toasts.showMessage(this, R.string.failed_undo);
                }
                break;

            case REDO:
                if (!this.editorController.redo())
                {
                    Toasts.showMessage(this, R.string.failed_redo);
                }
                break;

            // With a selection, copies the selected text and collapses the caret to selectionEnd.
            // Without one, copies the caret's line.
            case COPY:
            {
                CharSequence editor = this.editFormulas.getText();
                int end = Math.max(selectionStart, selectionEnd);
                int start = Math.min(selectionStart, selectionEnd);

                ClipboardManager cb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence copyText;
                if (selectionStart != selectionEnd)
                {
                    copyText = editor.subSequence(start, end);
                    this.editFormulas.setSelection(selectionEnd);
                }
                else
                {
                    // A negative index or a missing line copies nothing.
                    int currentLineNo = this.editorController.getLineIndex(start);
                    if (currentLineNo < 0)
                    {
                        break;
                    }
                    ResultPair refLineResult = this.editorController.getLine(currentLineNo);
                    if (refLineResult == null)
                    {
                        break;
                    }
                    Object currentLine = refLineResult.first;
                    copyText = (CharSequence) currentLine;
                    if (TextUtils.isEmpty(copyText))
                    {
                        break;
                    }
                    String currentLineExp = (String) currentLine;
                    // A line of only whitespace copies nothing, even though the first check saw
                    // non-empty text.
                    if (TextUtils.isEmpty(currentLineExp.trim()))
                    {
                        break;
                    }

                    // When the line has a result, the copy becomes "expression = value". Example:
                    // "1+2 = 3".
                    Object currentLineValue = refLineResult.second;
                    if (!TextUtils.isEmpty((CharSequence) currentLineValue))
                    {
                        copyText = currentLineExp + " = " + (String) currentLineValue;
                    }
                }
                if (!TextUtils.isEmpty(copyText))
                {
                    cb.setPrimaryClip(ClipData.newPlainText("text", copyText));
                    // From Android 13 the system shows its own clipboard confirmation, so the
                    // toast is only shown on older versions.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                    {
                        Toasts.showText(this, 0, AppResources.format(R.string.clipboard_copy_success_message, trimTextForMessage(copyText.toString())));
                    }
                }
                break;
            }

            // Copies only the caret line's result, formatted by the grammar definition. No toast
            // is shown. A line without a result leaves the clipboard as it was.
            case COPY_RESULT:
            {
                int start = Math.min(selectionStart, selectionEnd);
                ClipboardManager cb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);

                int currentLineNo = this.editorController.getLineIndex(start);
                if (currentLineNo < 0)
                {
                    break;
                }
                ResultPair refLineResult = this.editorController.getLine(currentLineNo);
                if (refLineResult == null)
                {
                    break;
                }

                Object currentLineValue = refLineResult.second;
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

            // CUT only acts on a real selection. A collapsed caret leaves both the clipboard and
            // the text unchanged.
            case CUT:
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
                if (data != null)
                {
                    // The paste counts as one bulk edit. Only the first clip item is pasted,
                    // replacing any selection.
                    this.editorController.bulkEdit = true;
                    editor.replace(start, end, data.getItemAt(0).getText());
                }
                break;
            }

            case PRINT:
                this.printNote();
                break;

            case FIND:
                FindFileDialog.l(this.getSupportFragmentManager(), null);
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
                    ShareDialog.n(this.getSupportFragmentManager(), title, expressions);
                }
                break;

            case FORMAT_FORMULA:
                this.editorController.bulkEdit = true;
                this.formatFormulas();
                break;

            // The selection is captured now and passed to the listener. The text is changed only
            // when OK is pressed, so the insert range is the one that existed when the dialog
            // opened.
            case INPUT_DATE_COMMENT:
            {
                Calendar calendar = Calendar.getInstance();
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
                // The dialog cannot be dismissed by back or an outside tap, so it always closes
                // through one of its two buttons.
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
                    if (!map.isEmpty())
                    {
                        SelectVariableDialog.l(this.getSupportFragmentManager(), map);
                    }
                }
                break;
            }

            case INPUT_USER_DEFINED_LIST:
            {
                UserDefinedList udl = ((UserDefinedListButtonAction) buttonAction).getUserDefinedList();
                SelectUserDefinedListDialog.l(this.getSupportFragmentManager(), udl);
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
                dialog.listener = this;
                Bundle bundle = new Bundle();
                bundle.putString("ToggleCommentsDialog.EXPRESSIONS", expressions);
                dialog.setArguments(bundle);
                UiUtils.showDialog(fragmentManager, dialog, "ToggleCommentsDialog");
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
            for (String line : text.split("\n", Integer.MAX_VALUE))
            {
                if (!TextUtils.isEmpty(line))
                {
                    lines.add(line);
                }
            }

            StringBuilder builder = new StringBuilder();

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
        this.editorController.scrollObserver.onScroll(scrollY);
    }

    public final void handleSideMenuItem(SideMenuItem sideMenuBean)
    {
        // The warning and fallback do not stop the menu item from being handled below.
        if (!CalcNoteApplication.getInstance().isPassLicenseCheck())
        {
            Toasts.showWarning(this, R.string.e_warning_is_free_version_but_enabled);
            new ActivityHelper(this).fallbackToFreeVersion();
        }

        switch (sideMenuBean.getType())
        {
            // The type numbers match the casts: 2 is an action item, 3 a file item and 4 a
            // template item. Other types are ignored.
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
                    // One Date is shared by all system placeholders, so every one of them gets the
                    // same time.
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
                    // User placeholders go to a dialog together with the template where the system
                    // placeholders are already filled in. The method returns here, so the template
                    // is not loaded directly.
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
                            UiUtils.showDialog(fragmentManager, dialog, "PlaceholderInputDialog");
                        }
                        catch (Exception e)
                        {
                            Reporter.log(e);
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

    @Override
    public final void onLineReferenceSelected(int lineNo)
    {
        // Inserts the grammar's line reference symbol followed by the line number as it was given.
        String symbol = this.getExecutionContext().getGrammarDefinition().lineReference.getSymbol();
        this.insertText(symbol + lineNo);
    }

    public final void handleButtonInput(ButtonAction buttonAction)
    {
        this.performInputFeedback();

        int selectionStart = this.editFormulas.getSelectionStart();
        int selectionEnd = this.editFormulas.getSelectionEnd();

        Editable editor = this.editFormulas.getText();
        int newSelectionStart = Math.min(selectionStart, selectionEnd);
        int end1 = Math.max(selectionStart, selectionEnd);

        // A user-defined action is split into parts and each part runs in order, as if its button
        // had been pressed. Text parts go through handleButtonInput again, so each part gets its
        // own feedback and auto-formatting.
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
                    // Inserts a reference to line (line count - 1), clamped at 0. Example: with 3
                    // lines it inserts the reference symbol followed by 2.
                    int currentLineNo = Math.max(this.editorController.getLineCount() - 1, 0);
                    String currentLineValue = context.getGrammarDefinition().lineReference.getSymbol() + currentLineNo;
                    this.handleButtonInput(new InputTextButtonAction(currentLineValue));
                }
                else if (value == UserDefinedActionCommand.INSERT_CURRENT_DATE)
                {
                    Calendar cal = Calendar.getInstance();
                    DateFormat dateFormat = (DateFormat) AppPreferences.getObject(PreferenceKey.COMPUTATION_DATE_FORMAT);
                    String currentDateValue;
                    // The CUSTOM format uses the pattern stored in COMPUTATION_DATE_FORMAT_CUSTOM.
                    // SimpleDateFormat throws IllegalArgumentException for a pattern it cannot
                    // parse.
                    if (dateFormat == DateFormat.CUSTOM)
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat(AppPreferences.getString(PreferenceKey.COMPUTATION_DATE_FORMAT_CUSTOM));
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
                    // A command part with no branch above is only logged. The remaining parts
                    // still run.
                    Reporter.log(new WarningException("Cannot parse user defined action value=" + buttonValue));
                }
            }
            return;
        }

        String buttonValue = buttonAction.getValue();

        // Parentheses wrap the selected text
        if ((buttonAction == StaticButtonAction.STATEMENT_OPEN_PARENTHESIS || buttonAction == StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS) && selectionStart != selectionEnd)
        {
            CharSequence replacedText = editor.subSequence(newSelectionStart, end1);
            // The opening parenthesis goes before the selection, which shifts by one so it covers
            // the same text. Example: "ab" selected at 3..5 becomes "(ab" with 4..6 selected.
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
                // The closing parenthesis goes after the selection, which keeps its range.
                String replacingText = replacedText + ")";
                editor.replace(newSelectionStart, end1, replacingText);
                this.editFormulas.setSelection(newSelectionStart, end1);
            }
        }
        else
        {
            // Only typed input is auto-formatted. The parenthesis wrapping above inserts its text
            // as it is.
            if (this.editorAutoFormat)
            {
                buttonValue = AutoFormatter.formatInput(buttonAction, editor, newSelectionStart, end1, buttonValue);
            }

            editor.replace(newSelectionStart, end1, buttonValue);

            if (buttonAction.needsPopup() && AppPreferences.getBoolean(PreferenceKey.USE_POPUP_KEYPAD))
            {
                PopupPadDialogs.show(this.getSupportFragmentManager(), buttonAction.getPopupPadRequest(), buttonAction.getValue().length());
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
     * Reselecting the note that is already open shows a toast instead of reloading.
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
                Toasts.showText(this, 0, AppResources.format(R.string.e_file_already_loaded, title));
                this.closeDrawer();
                return;
            }
        }

        // The current text is exported first and the chosen note loaded on the computation
        // scheduler. The result is delivered on the main thread.
        ObserveOnSingle export = this.createNoteExport(this).observeOn(SchedulerPool.COMPUTATION);
        NoteLoader loader = new NoteLoader(this, noteId, 10);
        SingleTask single = new MappedSingle(3, export, loader).observeOn(MainScheduler.get());
        LifecycleScope scope = Utilities.scopeOf(this.getLifecycle());
        CalcNoteTasks consumer = new CalcNoteTasks(this, 0);
        CallableCompletion scopeCompletable = (CallableCompletion) scope.lifecycleCompletable;
        try
        {
            single.subscribeActual(new ScopedSingleObserver(scopeCompletable, consumer));
        }
        catch (NullPointerException e)
        {
            throw e;
        }
        catch (Throwable e)
        {
            CompatUtils.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    public final void printNote()
    {
        CalculationNote note = this.currentNote;
        String title;
        if (note == null)
        {
            // Without a note, the title is a draft title built from the current time. An empty
            // title prints as "No title".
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
        UiUtils.showDialog(fragmentManager, dialog, "PrintDialog");
    }

    /**
     * Any failure is reported and leaves the keypad views as they were.
     */
    public final void restoreKeypadVisibility()
    {
        try
        {
            SharedPreferences preferences = this.getPreferences(0);
            boolean showKeypad = preferences.getBoolean("show_keypad", true);
            String keypadIndex = preferences.getString("selected_keypad_index", null);
            if (this.isKeypadEnabled())
            {
                if (!TextUtils.isEmpty(keypadIndex))
                {
                    // Parses the "index/count" value from saveState. A malformed value throws and
                    // ends up in the catch, which reports it and skips the rest of the restore.
                    int index = Integer.parseInt(keypadIndex.split("/")[0]);
                    // A saved index is applied only when the number of keypads has not changed
                    // since it was saved.
                    if (Integer.parseInt(keypadIndex.split("/")[1]) == this.keypadPagerAdapter.keypads.size())
                    {
                        this.viewPager.setCurrentItem(index, false);
                    }
                }
                if (showKeypad)
                {
                    this.viewPager.setVisibility(View.VISIBLE);
                    if (this.keypadPagerAdapter.keypads.size() == 1)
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
                // With the keypad disabled, the adapter is dropped entirely, and the keypad
                // toggles are kept INVISIBLE rather than GONE.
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
            Reporter.log(e);
        }
    }

    @Override
    public final void onNoteChanged()
    {
        this.updateTitle();
        FormulaController controller = this.editorController;
        // The flag is reset while holding the controller's lock.
        synchronized (controller)
        {
            controller.contentChanged = false;
        }
    }

    /**
     * Save activity states.
     */
    public final synchronized void saveState()
    {
        // do nothing if state is saved in a second.
        long now = System.currentTimeMillis();
        // Saves are throttled. A call less than 2000 ms after the last save writes nothing, and 0
        // means nothing has been saved yet. Example: saved at 10000, a call at 11500 is skipped
        // and one at 12000 runs.
        if (this.lastSaveTime != 0L && now - this.lastSaveTime < 2000L)
        {
            return;
        }
        this.lastSaveTime = now;

        SharedPreferences.Editor editor = this.getPreferences(0).edit();
        // Clearing first means keys not written below, such as "editing_note" when there is no
        // note, do not survive from an earlier save.
        editor.clear();

        if (this.currentNote != null)
        {
            editor.putString("editing_note", this.currentNote.toJson());
        }
        UndoRedoManager undoRedoManager = this.editorController.undoRedoManager;
        if (undoRedoManager != null)
        {
            editor.putString("undo_redo", undoRedoManager.toJson().toString());
        }
        if (this.viewPager != null && this.viewPager.getVisibility() == View.VISIBLE)
        {
            // Stored as "keypadIndex/keypadCount". Example: "2/3". restoreKeypadVisibility uses
            // the index only while the keypad count is still 3.
            editor.putString("selected_keypad_index", this.keypadPagerAdapter.getKeypadIndex(this.viewPager.getCurrentItem()) + "/" + this.keypadPagerAdapter.keypads.size());
        }
        if (this.scrollView != null)
        {
            editor.putInt("scroll_position", this.scrollView.getScrollY());
        }
        editor.putString("formulas", this.editFormulas.getText().toString());
        editor.putInt("formulas_cursor", this.editFormulas.getSelectionStart());
        editor.putBoolean("show_keypad", this.viewPager.getVisibility() == View.VISIBLE);
        // commit is synchronous, so the state is on disk before the backup manager is told the
        // data changed.
        editor.commit();

        new BackupManager(this).dataChanged();
    }

    /**
     * includeNext deletes count characters ending one past the selection end. Otherwise it deletes
     * count characters before the selection start. Example: caret 5, count 2 gives 4..6 with
     * includeNext and 3..5 without. Out-of-range values are reported, not thrown.
     */
    @Override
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
            Reporter.log(e);
        }
    }

    /**
     * Empty text only shows a toast. A new note, a note without an id or a draft asks for a file
     * name first. A saved file is written directly on the IO scheduler.
     */
    public final void saveNote()
    {
        if (!TextUtils.isEmpty(this.editFormulas.getText()))
        {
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
                    if (draftFileName.length() > 20)
                    {
                        draftFileName = draftFileName.substring(0, 20);
                    }
                }
                else
                {
                    draftFileName = this.currentNote.getTitle();
                }

                // The chosen name comes back through onTextInput with R.id.action_overwrite_save.
                InputTextDialogs.show(this.getSupportFragmentManager(), R.string.save_file, draftFileName, R.id.action_overwrite_save, this);
            }
            else
            {
                CalcNoteTasks saveTask = new CalcNoteTasks(this, 4);
                CompletableTask completable = new CallableCompletion(saveTask, 0).subscribeOn(SchedulerPool.IO);
                LooperScheduler mainScheduler = MainScheduler.get();
                LifecycleScope scope = Utilities.scopeOf(this.getLifecycle());
                SaveObserver observer = new SaveObserver(this, 1);
                CallableCompletion scopeCompletable = (CallableCompletion) scope.lifecycleCompletable;
                try
                {
                    ScopedCompletableObserver scopedObserver = new ScopedCompletableObserver(scopeCompletable, observer);
                    try
                    {
                        completable.subscribeActual(new ObserveOnObserver(scopedObserver, mainScheduler));
                    }
                    catch (NullPointerException e)
                    {
                        throw e;
                    }
                    catch (Throwable e)
                    {
                        CompatUtils.throwIfFatal(e);
                        android.support.v4.media.session.a_2.H(e);
                        NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                        npe.initCause(e);
                        throw npe;
                    }
                }
                catch (NullPointerException e)
                {
                    throw e;
                }
                catch (Throwable e)
                {
                    throw Utilities.wrapFatal(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                }
            }
        }
        else
        {
            Toasts.showMessage(this, R.string.e_formulas_cant_empty);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK for request 1000 shows a notice that cannot be
        // cancelled.
        if (requestCode == 1000 && resultCode != Activity.RESULT_OK)
        {
            AlertBuilder builder = new AlertBuilder(this);
            builder.setTitle(R.string.dialog_title_information);
            builder.setMessage(R.string.confirm_update_is_canceled);
            builder.params.cancelable = false;
            builder.setPositiveButton(R.string.button_ok, new ConfirmClickListener(this, 1));
            builder.show();
        }
    }

    @OnClick
    public void onClickHideKeyboard(View view)
    {
        // The toggle hides the keypad and the system keyboard together, or shows the keypad again.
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

    @OnClick
    public void onClickSummarizer(View view)
    {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        try
        {
            UiUtils.showDialog(fragmentManager, new SelectSummarizerDialog(), "SelectSummarizerDialog");
        }
        catch (Exception e)
        {
            Reporter.log(e);
        }
    }

    @OnClick
    public void onClickTextKeypadAlpha(View view)
    {
        if (this.viewPager.getVisibility() == View.GONE)
        {
            this.showKeypad();
        }

        // The letters toggle turns the system keyboard on, and the numeric toggle below turns it
        // off. Both show the keypad again if it was hidden.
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

            // From Android 11 a follow-up runs 100 ms after the keyboard is requested. Exceptions
            // here are ignored.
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

    @OnClick
    public void onClickTextKeypadNumeric(View view)
    {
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
        // The drawer toggle is updated and the screen type recorded again for the new
        // configuration.
        DrawerToggle drawerToggle = this.drawerToggle;
        drawerToggle.a.c();
        drawerToggle.d();
        this.saveScreenTypes();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (AdManager.getInstance().canRequestAds())
        {
            AdManager.getInstance().initialize();
        }

        Intent intent = this.getIntent();
        if (intent != null && intent.hasExtra("id"))
        {
            // The "id" extra is removed once read, so a recreated activity does not open the note
            // again. It is loaded in onResume.
            this.pendingNoteId = intent.getLongExtra("id", -1L);
            intent.removeExtra("id");
        }

        this.setContentView(R.layout.activity_calcnote);
        ButterKnife.bind(this);
        this.saveScreenTypes();

        this.editFormulas.setCaretRowChangeListener(this.textResults);

        if (CalcNoteApplication.getInstance().isKeyPreImeEnabled())
        {
            this.editFormulas.setOnKeyPreImeListener(this);
        }

        this.scrollView.setOnScrollStoppedListener(this);

        this.activityHolder = new ActivityHolder(this);

        try
        {
            KeypadManager.migrateForIdBase(this);
        }
        catch (Exception e)
        {
            Reporter.log(new WarningException("Failed to migrate keypad", e));
        }

        this.setSupportActionBar(this.toolbar);

        this.drawerToggle = new DrawerToggle(this, this, this.drawerLayout);
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout.v == null)
        {
            drawerLayout.v = new ArrayList<>();
        }
        drawerLayout.v.add(this.drawerToggle);
        this.getSupportActionBar().U(true);

        ArrayList listeners = AppPreferences.INSTANCE.listeners;
        // Registers as a preference listener only once, and onDestroy removes it.
        if (!listeners.contains(this))
        {
            listeners.add(this);
        }

        // The controller is created once and is the editor's only text watcher. applyTextPatches
        // detaches and reattaches this same instance.
        if (this.editorController == null)
        {
            this.editorController = new FormulaController(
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

        if (AppPreferences.getBoolean(PreferenceKey.ELLIPT_FILENAME))
        {
            this.toolbar.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
        else
        {
            this.toolbar.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }

        this.toolbar.setOnTitleClickListener(new TitleClickListener(this, 7));

        if (this.isKeypadEnabled() && !AppPreferences.getBoolean(PreferenceKey.KEYBOARD_HEIGHT_AUTO))
        {
            this.updateKeypadHeight();
        }

        this.rootView.getViewTreeObserver().addOnPreDrawListener(new RootPreDrawListener(this));

        this.getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 0));

        this.searchReplacePanel.setTargetEditText(this.editFormulas);
        this.searchReplacePanel.setOnTextReplaceListener(this);

        ActivityHolder holder = this.activityHolder;
        CalcNoteActivity activity = (CalcNoteActivity) holder.activityRef.get();
        if (activity != null)
        {
            int newVersionCode = AppResources.getVersionCode();
            int oldVersionCode = AppPreferences.getInt(PreferenceKey.CURRENT_VERSION);
            // Versions are recorded only when the installed version code is higher than the stored
            // one.
            if (newVersionCode > oldVersionCode)
            {
                AppPreferences.setInt(PreferenceKey.CURRENT_VERSION, newVersionCode);
                AppPreferences.setInt(PreferenceKey.PREVIOUS_VERSION, oldVersionCode);
            }

            activity.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutObserver(holder, activity, 0));

            try
            {
                RemoteConfig remoteConfig = RemoteConfig.getInstance();
                remoteConfig.setDefaults();
                remoteConfig.fetchAndActivate().addOnCompleteListener(new ActivateListener(remoteConfig, 6));
            }
            catch (Exception e) { }
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // Removes the listener registered in onCreate, so a destroyed activity gets no preference
        // callbacks.
        AppPreferences.INSTANCE.listeners.remove(this);

        if (this.keypadHeightProvider != null)
        {
            this.keypadHeightProvider.close();
        }

        if (this.storageReceiver != null)
        {
            LocalBroadcasts broadcasts = LocalBroadcasts.getInstance(this.getApplicationContext());
            StorageReceiver receiver = this.storageReceiver;
            HashMap receivers = broadcasts.receivers;
            synchronized (receivers)
            {
                ArrayList records = (ArrayList) broadcasts.receivers.remove(receiver);
                if (records != null)
                {
                    int last = records.size() - 1;
                    if (last >= 0)
                    {
                        throw null;
                    }
                }
            }
        }

        CalcNoteActivity activity = (CalcNoteActivity) this.activityHolder.activityRef.get();
        if (activity != null)
        {
            AdManager.destroy(activity.adView);
        }
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Same "id" handling as onCreate. The note is loaded in the next onResume.
        if (intent.hasExtra("id"))
        {
            this.pendingNoteId = intent.getLongExtra("id", -1L);
            intent.removeExtra("id");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Every item goes through handleMenuAction first, including the home button.
        this.handleMenuAction(item.getItemId());

        DrawerToggle drawerToggle = this.drawerToggle;
        int itemId = item.getItemId();
        boolean handled = true;
        if (itemId == android.R.id.home)
        {
            DrawerLayout layout = drawerToggle.b;
            int lockMode = layout.getDrawerLockMode(Gravity.START);
            View drawer = layout.e(Gravity.START);
            if ((drawer != null ? DrawerLayout.q(drawer) : false) && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)
            {
                layout.c();
            }
            else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            {
                layout.s();
            }
        }
        else if (!super.onOptionsItemSelected(item))
        {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // The height listener is detached while paused. onResume builds a new provider and
        // attaches a new listener.
        this.keypadHeightProvider.setListener(null);

        KeySoundPlayer player = this.keySoundPlayer;
        // The sound pool is released on the player's own executor, and the player is dropped.
        // onResume creates a new one if sound is on.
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
            // Pending formulas are taken once. finally clears them even if the read fails, so the
            // same text is never applied twice.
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
        // If focus loss saved less than 2000 ms ago, this save is throttled and writes nothing.
        this.saveState();

        CalcNoteActivity activity = (CalcNoteActivity) this.activityHolder.activityRef.get();
        if (activity != null)
        {
            AdManager.pause(activity.adView);
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        this.drawerToggle.d();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        int color = AppPreferences.getInt(PreferenceKey.ACTIONBAR_TEXT_COLOR);

        // Only action definitions marked visible are passed to the toolbar menu.
        List definitions = MenuSettings.loadActionMenu();
        ArrayList visibleActions = new ArrayList<>();
        for (ActionMenuDefinition definition : (List<ActionMenuDefinition>) definitions)
        {
            if (definition.visible)
            {
                visibleActions.add(definition.action);
            }
        }

        EditorHelper.setupOptionsMenu(
                this,
                this.toolbar,
                menu,
                (MenuAction[]) visibleActions.toArray(new ToolbarMenuAction[0]),
                color,
                AdManager.getInstance().isRestricted(),
                null);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Only tablets may follow the sensor, and only when auto-rotate is enabled. Every other
        // device is locked to portrait.
        if (ScreenUtils.getScreenType(this).isTablet())
        {
            if (AppPreferences.getBoolean(PreferenceKey.AUTO_ROTATE_SCREEN_ENABLED))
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

        Reporter.fontScale = this.getResources().getConfiguration().fontScale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            Reporter.fontWeightAdjustment = this.getResources().getConfiguration().fontWeightAdjustment;
        }
        else
        {
            Reporter.fontWeightAdjustment = -1;
        }

        // A remote minimum version of 0 or less turns the update check off.
        int minVersion = (int) RemoteConfig.getInstance().getNumber("min_app_version_free");
        if (minVersion > 0 && minVersion > AppResources.getVersionCode())
        {
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this.getApplicationContext());
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateCheckListener(26, this, appUpdateManager, false));
        }
        this.invalidateOptionsMenu();

        if (this.keypadHeightProvider != null)
        {
            this.keypadHeightProvider.close();
        }
        // The provider is rebuilt on each resume, after the old one is closed. The insets-based
        // provider is used only on Android 11+ and only when KEYPAD_HEIGHT_ANDROID11_HIGHER is
        // non-zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && AppPreferences.getInt(PreferenceKey.KEYPAD_HEIGHT_ANDROID11_HIGHER) != 0)
        {
            this.keypadHeightProvider = new InsetsKeypadHeightProvider(this);
        }
        else
        {
            this.keypadHeightProvider = new GlobalLayoutKeypadHeightProvider(this);
        }
        this.keypadHeightProvider.setListener(this);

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

            String title = AppResources.getString(R.string.app_name);
            this.sideMenuItems.add(new HeaderSideMenuItem(title));

            for (SideMenuItem item : (List<SideMenuItem>) android.support.v4.media.session.a_2.E())
            {
                if (((ActionSideMenuItem) item).visible)
                {
                    this.sideMenuItems.add(item);
                }
            }
        }
        this.loadSideMenu();

        boolean showLineNo = AppPreferences.getBoolean(PreferenceKey.SHOW_LINE_NO);

        // The previous splitter controller detaches its touch listener and clears every view
        // reference before it is replaced, so it keeps no views.
        SplitterController oldController = this.lineNoController;
        if (oldController != null)
        {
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
            this.hapticHelper = new HapticFeedback(this);
        }

        KeypadSound sound = (KeypadSound) AppPreferences.getObject(PreferenceKey.KEYPAD_SOUND);
        boolean soundLoaded = false;
        if (sound != KeypadSound.MUTE)
        {
            AudioManager audioManager = (AudioManager) CalcNoteApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null)
            {
                int ringerMode = audioManager.getRingerMode();
                if (ringerMode != AudioManager.RINGER_MODE_SILENT && ringerMode != AudioManager.RINGER_MODE_VIBRATE
                        || audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0)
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

        // Re-read on every resume. onPreferenceChanged also updates it while the activity is
        // running.
        this.editorAutoFormat = AppPreferences.getBoolean(PreferenceKey.EDITOR_AUTO_FORMAT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            float lineSpacingExtra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    Float.parseFloat(AppPreferences.getString(PreferenceKey.EDITOR_LINE_SPACING)),
                    this.getResources().getDisplayMetrics());
            this.textLineNo.setLineSpacing(lineSpacingExtra, 1.0f);
            this.editFormulas.setLineSpacing(lineSpacingExtra, 1.0f);
            this.textResults.setLineSpacing(lineSpacingExtra, 1.0f);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            // Excludes a strip on the left edge from system back gestures, min(48 dp, width / 5)
            // wide and a third of the screen tall. Example: at 1080 x 2400 px and density 2.75
            // that is 132 x 800 px.
            ArrayList<Rect> gestureExclusionZones = new ArrayList<>();
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            int screenHeight = displayMetrics.heightPixels;
            int maxWidth = displayMetrics.widthPixels / 5;
            int width = Math.min(ScreenUtils.dpToPx(this, 48.0F), maxWidth);
            gestureExclusionZones.add(new Rect(0, 0, width, screenHeight / 3));
            this.drawerLayout.setSystemGestureExclusionRects(gestureExclusionZones);
        }

        this.closeDrawer();

        this.editFormulas.setMovementMethod(EditorMovementMethod.INSTANCE);
        TextView textResults = this.textResults;
        // One ResultMovementMethod instance is created lazily and shared by the results view and
        // the total view.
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

        ResultAlignment alignment = (ResultAlignment) AppPreferences.getObject(PreferenceKey.COMPUTATION_RESULT_ALIGNMENT);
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
        String unsavedFormulas = sharedPreferences.getString("formulas", "");
        try
        {
            // A restored text ending in four spaces loses exactly those four. Example: "1+2    "
            // becomes "1+2".
            if (unsavedFormulas.endsWith("    "))
            {
                unsavedFormulas = unsavedFormulas.substring(0, unsavedFormulas.length() - 4);
            }
        }
        catch (Exception e) { }

        // Restoring the text is not recorded as an undoable change
        this.editorController.undoRedoManager.setPausing(true);
        this.editFormulas.setText(unsavedFormulas);
        this.editorController.undoRedoManager.setPausing(false);

        // Restore the cursor position and scroll position
        try
        {
            // An out-of-range cursor throws and skips the scroll restore. The catch below ignores
            // it.
            this.editFormulas.setSelection(sharedPreferences.getInt("formulas_cursor", 0));

            // The scroll position is restored 500 ms later, after the restored text has had time
            // to lay out.
            this.scrollView.postDelayed(new DelayedRestore(this, sharedPreferences, 0), 500L);

            // If the editor has not been measured yet (0 x 0), a layout listener restores once it
            // has a size. A second task carrying that listener is posted 10 seconds later.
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

        // A saved note takes precedence. The undo history is read from "undo_redo" only when no
        // note was saved.
        if (sharedPreferences.contains("editing_note"))
        {
            CalculationNote note = CalculationNote.fromJson(sharedPreferences.getString("editing_note", ""));
            NoteRestoreTask restoreTask = new NoteRestoreTask(this, note);
            SingleTask single = new CallableSingle(restoreTask).subscribeOn(SchedulerPool.IO).observeOn(MainScheduler.get());
            LifecycleScope scope = Utilities.scopeOf(this.getLifecycle());
            ActivityHelper consumer = new ActivityHelper(26, this, sharedPreferences, false);
            CallableCompletion scopeCompletable = (CallableCompletion) scope.lifecycleCompletable;
            try
            {
                single.subscribeActual(new ScopedSingleObserver(scopeCompletable, consumer));
            }
            catch (NullPointerException e)
            {
                throw e;
            }
            catch (Throwable e)
            {
                CompatUtils.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        }
        else if (sharedPreferences.contains("undo_redo"))
        {
            String json = sharedPreferences.getString("undo_redo", null);

            if (!TextUtils.isEmpty(json))
            {
                try
                {
                    FormulaController controller = this.editorController;
                    JsonMap undoRedoJson = CalcUtils.parseJson(json).asMap();
                    controller.undoRedoManager = new UndoRedoManager(undoRedoJson);
                }
                catch (JsonSyntaxError e)
                {
                    // ignore
                }
                finally
                {
                    // The saved history is removed in finally, so it is read at most once, even
                    // when its JSON does not parse.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.remove("undo_redo");
                    editor.apply();
                }
            }
        }

        if (AppPreferences.getBoolean(PreferenceKey.NO_SCREEN_TIMEOUT))
        {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else
        {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (AppPreferences.getBoolean(PreferenceKey.SHOW_ACTION_BAR))
        {
            this.getSupportActionBar().show();
        }
        else
        {
            this.getSupportActionBar().hide();
        }

        ScreenUtils.setSideMenuHeaderColor(this, AppPreferences.getInt(PreferenceKey.SIDE_MENU_HEADER_BACKGROUND_COLOR));

        int actionBarTextColor = AppPreferences.getInt(PreferenceKey.ACTIONBAR_TEXT_COLOR);
        int actionBarBgColor = AppPreferences.getInt(PreferenceKey.ACTIONBAR_BACKGROUND_COLOR);

        this.toolbar.setBackgroundColor(actionBarBgColor);
        this.toolbar.setTitleTextColor(actionBarTextColor);
        this.toolbar.setSubtitleTextColor(actionBarTextColor);

        int sideMenuBgColor = AppPreferences.getInt(PreferenceKey.SIDE_MENU_BACKGROUND_COLOR);

        this.drawerMenuLayout.setBackgroundColor(sideMenuBgColor);
        this.recyclerDrawerMenu.setBackgroundColor(sideMenuBgColor);

        this.drawerMenuLayout.post(new CalcNoteRunnable(this, 0));

        int frameBgColor = AppPreferences.getInt(PreferenceKey.FRAME_BACKGROUND_COLOR);
        int keypadMenuColor = AppPreferences.getInt(PreferenceKey.KEYBOARD_MENU_COLOR);

        this.totalLayout.setBackgroundColor(frameBgColor);
        this.scrollView.setBackgroundColor(frameBgColor);
        this.editorRelativeLayout.setBackgroundColor(frameBgColor);

        if (this.isKeypadEnabled())
        {
            this.viewPagerIndicator.setBackgroundColor(frameBgColor);
        }

        this.searchReplacePanel.setBackgroundColor(frameBgColor);

        KeypadMenuSize keypadMenuSize = (KeypadMenuSize) AppPreferences.getObject(PreferenceKey.KEYBOARD_MENU_SIZE);
        this.textKeyPadNumeric.setTextSize(keypadMenuSize.getFontSizeSP());
        this.textKeyPadNumeric.setTextColor(keypadMenuColor);

        this.textKeyPadAlpha.setTextColor(keypadMenuColor);
        this.textKeyPadAlpha.setTextSize(keypadMenuSize.getFontSizeSP());

        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, keypadMenuSize.getIconSizeDP(), this.getResources().getDisplayMetrics());

        this.imageHideKeyboard.getLayoutParams().height = iconSize;
        this.imageHideKeyboard.getLayoutParams().width = iconSize;
        this.imageHideKeyboard.setImageResource(R.drawable.ic_arrow_down_drop_circle_white_24dp);
        this.imageHideKeyboard.setColorFilter(keypadMenuColor);

        int editorBgColorCode = AppPreferences.getInt(PreferenceKey.EDITOR_BACKGROUND_COLOR);
        this.editFormulas.setBackgroundColor(editorBgColorCode);
        this.textResults.setBackgroundColor(editorBgColorCode);

        int textColorCode = AppPreferences.getInt(PreferenceKey.EDITOR_TEXT_COLOR);
        this.editFormulas.setTextColor(textColorCode);
        this.textResults.setTextColor(textColorCode);
        this.textSummarizer.setTextColor(textColorCode);

        EdgeColors.apply(this, textColorCode);

        this.textLineNo.setBackgroundColor(AppPreferences.getInt(PreferenceKey.LINE_NO_BACKGROUND_COLOR));
        this.textLineNo.setTextColor(AppPreferences.getInt(PreferenceKey.LINE_NO_TEXT_COLOR));

        FontType fontType = (FontType) AppPreferences.getObject(PreferenceKey.EDITOR_FONT_TYPE);
        this.editFormulas.setTypeface(fontType.getTypeface());
        this.textResults.setTypeface(fontType.getTypeface());
        this.textLineNo.setTypeface(fontType.getTypeface());
        this.textTotal.setTypeface(fontType.getTypeface());

        float editorTextSize = Integer.parseInt(AppPreferences.getString(PreferenceKey.EDITOR_TEXT_SIZE));
        this.editFormulas.setTextSize(editorTextSize);
        this.textResults.setTextSize(editorTextSize);
        this.textLineNo.setTextSize(editorTextSize);
        this.textTotal.setTextSize(editorTextSize);

        if (AppPreferences.getBoolean(PreferenceKey.PLUGIN_MIGRATED))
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
        CalcNoteActivity activity = (CalcNoteActivity) holder.activityRef.get();
        if (!CalcNoteApplication.isAdFree())
        {
            if (AdManager.getInstance().canRequestAds())
            {
                holder.loadAds();
            }
            else
            {
                AdManager adManager = AdManager.getInstance();
                ViewHelper adLoader = new ViewHelper(25, holder, activity, false);
                ConsentRequest consentRequest = new ConsentRequest();
                ConsentSuccessListener successListener = new ConsentSuccessListener(27, adManager, activity, adLoader, false);
                ConsentFailureListener failureListener = new ConsentFailureListener(adLoader, 15);
                adManager.consentInformation.requestConsentInfoUpdate(activity, consentRequest, successListener, failureListener);
                activity.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutObserver(holder, activity, 1));
            }
        }
        if (activity != null)
        {
            if (AdManager.getInstance().canRequestAds())
            {
                InterstitialAds interstitialAds = InterstitialAds.INSTANCE;
                if (interstitialAds.interstitialAd != null)
                {
                    AppPreferences.setLong(PreferenceKey.LAST_INTERSTITIAL_AD_TIME, System.currentTimeMillis());
                    interstitialAds.interstitialAd.show(activity);
                }
            }
            AdManager.resume(activity.adView);
        }

        CurrencyExchanger currencyExchanger = CurrencyExchanger.INSTANCE;
        Runnable command = new androidx.lifecycle.y_2(currencyExchanger, 6);
        currencyExchanger.executor.execute(command);

        // LAUNCHED_COUNT counts resumes, not process starts. onPreferenceChanged returns early for
        // this key.
        int launchedCount = AppPreferences.getInt(PreferenceKey.LAUNCHED_COUNT) + 1;
        AppPreferences.updateInt(PreferenceKey.LAUNCHED_COUNT, launchedCount);

        String lastLaunchedDevice = AppPreferences.getString(PreferenceKey.LAST_LAUNCHED_DEVICE);
        String currentDevice = Build.DEVICE;
        // A different Build.DEVICE than last time resets the device-dependent preferences before
        // the new device is recorded.
        if (!currentDevice.equals(lastLaunchedDevice))
        {
            AppPreferences.resetDeviceDependent();
        }
        AppPreferences.setString(PreferenceKey.LAST_LAUNCHED_DEVICE, currentDevice);

        boolean isWroteReview = AppPreferences.getBoolean(PreferenceKey.IS_WROTE_REVIEW);
        int encourageReviewFrequency = (int) RemoteConfig.getInstance().getNumber("encourage_review_frequency_free");

        // The review flag is set once at 40 and then every encourageReviewFrequency resumes after
        // that. Example: with a frequency of 10, at 40, 50, 60 and so on.
        if (!isWroteReview)
        {
            if (launchedCount == 40)
            {
                AppPreferences.setBoolean(PreferenceKey.ENCOURAGE_REVIEW, true);
            }
            else if (launchedCount > 40 && launchedCount % encourageReviewFrequency == 0)
            {
                AppPreferences.setBoolean(PreferenceKey.ENCOURAGE_REVIEW, true);
            }
        }

        ActivityHolder reviewHolder = this.activityHolder;
        boolean encourageReview = AppPreferences.getBoolean(PreferenceKey.ENCOURAGE_REVIEW);
        AppPreferences.getBoolean(PreferenceKey.IS_WROTE_REVIEW);
        // The in-app review flow is requested only when the flag is not set, on counts above 40
        // that are multiples of 30. Example: 60, 90, 120.
        if (!encourageReview)
        {
            int currentLaunchedCount = AppPreferences.getInt(PreferenceKey.LAUNCHED_COUNT);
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
        // Runs last, after the unsaved text has been restored, so loadNoteById exports that text
        // before loading the note. Resetting to -1 first makes a later resume not load it again.
        if (pendingNoteId > 0L)
        {
            this.pendingNoteId = -1L;
            this.loadNoteById(pendingNoteId);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The state bundle is emptied. State is restored from the activity preferences written by
        // saveState instead.
        outState.clear();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        // Losing window focus saves at once, subject to the 2000 ms throttle.
        if (!hasFocus)
        {
            this.saveState();
        }
    }

    @Override
    public final void onBeforeReplace()
    {
        this.editorController.bulkEdit = true;
    }

    /**
     * Save the screen types of this device
     */
    public final void saveScreenTypes()
    {
        // Adds this screen type to the set of types seen, in the device preferences if the key is
        // device-specific and the default preferences otherwise.
        ScreenType screenType = ScreenUtils.getScreenType(this);
        PreferenceKey key = PreferenceKey.SCREEN_TYPES;
        List deviceKeys = AppPreferences.deviceSpecificKeys;
        Set screenTypes;
        if (deviceKeys.contains(key))
        {
            screenTypes = AppPreferences.getStringSet(AppPreferences.getDevicePreferences(), key);
        }
        else
        {
            screenTypes = AppPreferences.getStringSet(AppPreferences.getDefaultPreferences(), key);
        }
        screenTypes.add(screenType.name());

        if (deviceKeys.contains(key))
        {
            SharedPreferences.Editor editor = AppPreferences.getDevicePreferences().edit();
            editor.putStringSet(key.getKey(), screenTypes);
            editor.apply();
        }
        else
        {
            SharedPreferences.Editor editor = AppPreferences.getDefaultPreferences().edit();
            editor.putStringSet(key.getKey(), screenTypes);
            editor.apply();
        }
    }

    /**
     * With loadUndoRedo, the history restarts with the note's formulas as a first entry that
     * cannot be undone, so undo cannot empty a freshly loaded note. Without it the history is
     * kept.
     */
    public final void switchNote(CalculationNote note, boolean loadUndoRedo)
    {
        if (loadUndoRedo)
        {
            this.editorController.undoRedoManager.clear();

            if (note != null && !TextUtils.isEmpty(note.getFormulas()))
            {
                this.editorController.undoRedoManager.addChange(note.getFormulas(), 0, 0);
                this.editorController.undoRedoManager.setCanUndoFirstHistory(false);
            }
        }

        // Every note switch starts a new ExecutionContext, so no values carry over between notes.
        this.editorController.executionContext = ExecutionContext.newInstance();
        this.currentNote = note;
        this.updateTitle();
    }

    @Override
    public final void onBeforeReplaceAll()
    {
        this.editorController.bulkEdit = true;
    }

    public final void updateKeypadHeight()
    {
        if (this.viewPagerIndicator == null)
        {
            return;
        }
        // The manual preference is a percentage of the screen size. Orientation 1 uses the longer
        // side and any other orientation the shorter. Example: 40 of 2000 px gives 800 px.
        Point point = ScreenUtils.getDisplaySize(this.getWindowManager().getDefaultDisplay());
        float screenSize = ScreenUtils.getOrientation(this) == 1 ? Math.max(point.x, point.y) : Math.min(point.x, point.y);
        this.keypadHeightPx = (int) (AppPreferences.getInt(PreferenceKey.KEYBOARD_HEIGHT_MANUAL) / 100.0F * screenSize);
        // An indicator that has not been measured yet (width 0) has no usable height, so the
        // adjustment waits for the next layout.
        if (this.viewPagerIndicator.getWidth() == 0)
        {
            this.viewPagerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorLayoutListener(this, 0));
        }
        else
        {
            this.adjustKeypadHeight();
        }
    }

    @Override
    public final void onInputText(String text)
    {
        this.performInputFeedback();

        int selectionStart = this.editFormulas.getSelectionStart();
        int selectionEnd = this.editFormulas.getSelectionEnd();
        this.editFormulas.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), text);
    }

    public final void updateSummarizerLabel(Summarizer summarizer)
    {
        String label = AppResources.getString(summarizer.getShortLabelResource());
        // An empty label stays empty instead of becoming ":". The label is 3 units smaller than
        // the editor text size. Example: 18 gives 15.
        String text = !TextUtils.isEmpty(label) ? label + ":" : label;
        int textSize = Integer.parseInt(AppPreferences.getString(PreferenceKey.EDITOR_TEXT_SIZE)) - 3;
        SpannableStringBuilder builder = EditorHelper.buildLabel(this, this.textSummarizer, text, textSize);
        this.textSummarizer.setText(builder);
    }

    public final void showKeypad()
    {
        this.viewPager.setVisibility(View.VISIBLE);

        // if there are only one pagerView, then hide the PagerIndicator
        if (this.keypadPagerAdapter.keypads.size() == 1)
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
    public final void onResultClicked(int lineNo, Number number)
    {
        if (lineNo == 0 && number == null)
        {
            this.onClickSummarizer(null);
        }
        else
        {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FormulaController controller = this.editorController;
            boolean isWholeNumber = false;
            try
            {
                // lineNo counts from 1, so the result is at lineNo - 1. A missing result counts as
                // not a whole number.
                isWholeNumber = ((LineResult) controller.lineResults.get(lineNo - 1)).wholeNumber;
            }
            catch (Exception ex)
            {
                // do nothing.
            }
            ResultDialogs.show(fragmentManager, number, lineNo, isWholeNumber);
        }
    }

    /**
     * Shows the search panel and focuses it, or hides it if it is already visible.
     */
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

    @Override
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
            // A note with an id gets its title loaded in the background. A note without one, or no
            // note at all, shows the app name.
            CalcNoteTasks titleSource = new CalcNoteTasks(this, 6);
            SingleTask single = new CallableSingle(titleSource).subscribeOn(SchedulerPool.IO).observeOn(MainScheduler.get());
            LifecycleScope scope = Utilities.scopeOf(this.getLifecycle());
            CalcNoteTasks consumer = new CalcNoteTasks(this, 5);
            CallableCompletion scopeCompletable = (CallableCompletion) scope.lifecycleCompletable;
            try
            {
                single.subscribeActual(new ScopedSingleObserver(scopeCompletable, consumer));
            }
            catch (NullPointerException e)
            {
                throw e;
            }
            catch (Throwable e)
            {
                CompatUtils.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        }
        else
        {
            this.toolbar.setTitle(R.string.app_name);
        }
    }

    @Override
    public final ViewHelper showPopupKeypad(PadButton button, ButtonAction... actions)
    {
        ViewHelper popup = ViewHelper.showPopup(this, button, actions);
        ViewPager2 viewPager = this.viewPager;
        // Paging is disabled while the popup is shown
        if (viewPager.r)
        {
            viewPager.setUserInputEnabled(false);
            PopupDismissListener dismissListener = new PopupDismissListener(this, 0);
            ((PopupWindow) popup.target).setOnDismissListener(dismissListener);
        }
        return popup;
    }

    public final boolean isKeypadEnabled()
    {
        // Orientation 2 uses the landscape keypad setting. Any other orientation uses the normal
        // one.
        if (ScreenUtils.getOrientation(this) == 2)
        {
            return AppPreferences.getBoolean(PreferenceKey.USE_KEYPAD_LANDSCAPE);
        }
        return AppPreferences.getBoolean(PreferenceKey.USE_KEYPAD);
    }

    /**
     * Null until the controller has been created in onCreate.
     */
    @Override
    public final ExecutionContext getExecutionContext()
    {
        FormulaController controller = this.editorController;
        if (controller != null)
        {
            return controller.executionContext;
        }
        return null;
    }

    public final void performInputFeedback()
    {
        if (AppPreferences.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH))
        {
            this.hapticHelper.vibrate();
        }
        KeySoundPlayer player = this.keySoundPlayer;
        if (player != null)
        {
            synchronized (player)
            {
                // The sound index alternates with each press: toggle false plays 1 and toggle true
                // plays 0. It is read and flipped under the player's lock.
                int soundIndex = !player.toggle ? 1 : 0;
                player.toggle ^= true;
                ((ExecutorService) player.executor).submit(new PlayTask(player, soundIndex, 3));
            }
        }
    }
}
