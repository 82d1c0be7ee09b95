/*
 * Builds a calculator editor that floats over other apps in its own window-manager window, with a
 * header for dragging, a handle for resizing and a row of menu actions. The constructor inflates
 * the layout, reads the window's bounds and opacity from preferences, and wires an
 * EditorTextWatcher2 that reads the formula field and fills the line-number, result and total
 * views. The editor text, cursor, scroll position, undo history and the note being edited are
 * written to one SharedPreferences file by saveState and read back by restoreState, and reset
 * empties that file. Picking a note in the popup list closes the popup, adds this window back and
 * passes the chosen note on asynchronously.
 */
package com.aldelio.notecal.floating;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.UndoRedoManager;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;
import com.aldelio.notecal.ui.view.DetectableScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.DisplayUtils2;
import widget.EditorMovementMethod;
import unnamed.EditorTextWatcher2;
import unnamed.GrammarDefinition;
import unnamed.MenuTinter;
import unnamed.NoteSummary;
import unnamed.NoteSummaryWrapper;
import unnamed.OnScrollStoppedListener;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ReferenceMatch;
import unnamed.ResourceStrings;
import unnamed.ResultListener2;
import unnamed.SummarizerType;
import unnamed.WindowBounds;

/**
 * The view is the root of the floating window: it receives evaluation results and reference
 * rewrites as a ResultListener2, clicks in the note list as an OnItemClickListener, and scroll
 * stops as an OnScrollStoppedListener.
 */
class FloatingCalculatorView extends LinearLayout implements ResultListener2, AdapterView.OnItemClickListener, OnScrollStoppedListener {

  /**
   * Created when the class loads and shared by every instance; the editor watcher gets it in the
   * constructor.
   */
  public static final Handler handler = new Handler();

  @BindView(R.id.layout_draggable_header)
  RelativeLayout layoutHeader;
  @BindView(R.id.layout_menu)
  RelativeLayout layoutMenu;
  @BindView(R.id.frame_total)
  FrameLayout frameTotal;
  @BindView(R.id.scroll_view)
  DetectableScrollView scrollView;
  @BindView(R.id.image_move)
  ImageView imageMove;
  @BindView(R.id.image_close)
  ImageView imageClose;
  @BindView(R.id.image_resize)
  ImageView imageResize;
  @BindView(R.id.image_add)
  ImageView imageAdd;
  @BindView(R.id.image_save)
  ImageView imageSave;
  @BindView(R.id.image_open)
  ImageView imageOpen;
  @BindView(R.id.image_clear)
  ImageView imageClear;
  @BindView(R.id.image_app)
  ImageView imageApp;
  @BindView(R.id.text_line_no)
  TextView textLineNo;
  @BindView(R.id.edit_formulas)
  EditText editFormulas;
  @BindView(R.id.text_results)
  TextView textResults;
  @BindView(R.id.text_total)
  TextView textTotal;
  @BindView(R.id.text_summarizer)
  TextView textSummarizer;

  /**
   * Supplies the Context for inflation, preferences and the note-opening tasks.
   */
  public final FloatingService service;
  public final WindowManager windowManager;
  /**
   * The one set of window parameters used to add, re-add and update this window, so changes to
   * size, position or alpha only show up when they are passed back to the window manager.
   */
  public final WindowManager.LayoutParams layoutParams;
  public final EditorTextWatcher2 editorWatcher;

  /**
   * A second window that the note-list task shows; it is removed before this window is added back
   * in onItemClick, and in removeViews.
   */
  public View popupView;

  public View secondaryView;

  /**
   * Null while the editor holds an unsaved draft; onItemClick compares its id with the id of the
   * tapped note.
   */
  public CalculationNote editingNote = null;

  /**
   * Refreshed in onConfigurationChanged so the window can be clamped to the screen after a
   * rotation.
   */
  public Point screenSize = null;

  /**
   * A lower limit of 250 by 300 dp, converted to pixels; on a screen with density 2 this gives 500
   * by 600 px.
   */
  public final Point minSize;

  public AppearanceSettings appearanceSettings = AppearanceSettings.getInstance();

  public WeakReference weakReference;

  public FloatingCalculatorView(FloatingService service, WindowManager wm) {
    super(service);
    this.service = service;
    windowManager = wm;
    // The layout has to be inflated and bound before any field below touches a child view, and
    // ButterKnife.bind fails if a required id is missing.
    minSize = new Point(DisplayUtils2.dpToPx(service, 250), DisplayUtils2.dpToPx(service, 300));
    setOrientation(VERTICAL);
    inflate(service, R.layout.floating_widget, this);
    ButterKnife.bind(this, this);
    Point realSize = DisplayUtils2.getRealSize(wm.getDefaultDisplay());
    screenSize = new Point(realSize.x, realSize.y);
    // With no stored location the window is centred at half the screen size; on a 1080 by 1920
    // screen that gives x 270, y 480, width 540 and height 960.
    String json = PreferenceStore.getString(PreferenceKey.FLOATING_WIDGET_LOCATION);
    WindowBounds windowBounds;
    if (TextUtils.isEmpty(json)) {
      windowBounds = new WindowBounds(screenSize.x / 4, screenSize.y / 4, screenSize.x / 2, screenSize.y / 2);
    } else {
      try {
        JsonObject bounds = JsonParser.parseString(json).getAsJsonObject();
        windowBounds = new WindowBounds(bounds.get("x").getAsInt(), bounds.get("y").getAsInt(),
            bounds.get("width").getAsInt(), bounds.get("height").getAsInt());
      } catch (JsonParseException | IllegalStateException | NullPointerException e) {
        // a stored location that can't be read is a fault, not a state to carry on with
        throw new IllegalStateException(e);
      }
    }
    int windowType;
    // Android O and later reject the old system-alert type for app overlays, so the overlay type
    // is chosen at runtime.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      //noinspection deprecation
      windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
    // FLAG_NOT_FOCUSABLE together with FLAG_NOT_TOUCH_MODAL passes touches outside the window on
    // to the apps underneath.
    layoutParams =
        new WindowManager.LayoutParams(windowBounds.width, windowBounds.height, windowType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    layoutParams.x = windowBounds.x;
    layoutParams.y = windowBounds.y;
    // The stored opacity is a percentage with a floor of 0.1 so the window never becomes
    // invisible: 80 gives 0.8, while 5 gives 0.05 and is raised to 0.1.
    float factor = (float) PreferenceStore.getInt(PreferenceKey.FLOATING_WIDGET_ALPHA_CHANNEL) / (float) 100;
    layoutParams.alpha = factor < 0.1f ? 0.1f : factor;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // The spacing preference is a number of dp stored as a string, converted to pixels and
      // applied as extra spacing with multiplier 1, so the three columns stay aligned line by
      // line.
      float lineSpacingExtra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
          Float.parseFloat(PreferenceStore.getString(PreferenceKey.EDITOR_LINE_SPACING)), getResources().getDisplayMetrics());
      textLineNo.setLineSpacing(lineSpacingExtra, 1.0f);
      editFormulas.setLineSpacing(lineSpacingExtra, 1.0f);
      textResults.setLineSpacing(lineSpacingExtra, 1.0f);
    }
    editFormulas.setMovementMethod(EditorMovementMethod.INSTANCE);
    // The watcher is handed all the result views, so it must be built after binding; it is
    // attached as a text listener before any text is restored.
    editorWatcher = new EditorTextWatcher2(service, handler, this, null, textLineNo,
        editFormulas, textResults, textTotal, scrollView);
    editFormulas.addTextChangedListener(editorWatcher);
    scrollView.setOnScrollStoppedListener(this);
    textLineNo.setMovementMethod(LinkMovementMethod.getInstance());
    if (PreferenceStore.getBoolean(PreferenceKey.SHOW_LINE_NO)) {
      textLineNo.setVisibility(VISIBLE);
    } else {
      textLineNo.setVisibility(GONE);
    }
    // Each listener and task is given this view as its target; the integer passed to some of them
    // picks the behaviour inside that class.
    setOnTouchListener(new DragTouchListener(this, 0));
    editFormulas.setOnTouchListener(new DragTouchListener(this, 1));
    getViewTreeObserver().addOnGlobalLayoutListener(new LayoutCompletionListener(this, 2));
    imageClose.setOnClickListener(new FloatingViewTask(this, 2));
    layoutHeader.setOnTouchListener(new DragTouchListener2(this, 0));
    imageResize.setOnTouchListener(new DragTouchListener2(this, 1));
    imageAdd.setOnClickListener(new NoteSaveTask(this));
    imageSave.setOnClickListener(new FloatingViewTask(this, 3));
    imageOpen.setOnClickListener(new FileListLoadTask(this, service, windowType));
    imageClear.setOnClickListener(new FloatingViewTask(this, 0));
    imageApp.setOnClickListener(new OpenNoteActivityTask(this, service));
  }

  /**
   * The popup goes first, then this window; each removal's exception is swallowed, because the
   * window manager throws when a view is not attached.
   */
  public final void removeViews() {
    if (popupView != null) {
      try {
        windowManager.removeView(popupView);
      } catch (Exception ignored) { /* ignore */ }
    }
    try {
      windowManager.removeView(this);
    } catch (Exception ignored) { /* ignore */ }
  }

  @Override
  public final void onScrollStopped(int scrollY) {
    // As in the main editor: the next edit is recorded with the new scroll position.
    editorWatcher.pendingHistory = true;
  }

  public final void invalidateLine(int lineNo) {
    editorWatcher.invalidateLine(lineNo);
  }

  @Override
  public final void onResult(int lineNo, Number value) {
    // do nothing
  }

  /**
   * Rewrites reference matches in the editor; the watcher is detached for the duration so the
   * replacements do not reach it as user edits, and finally puts it back even if a replacement
   * throws.
   */
  @Override
  public final void onResults(ArrayList matches) {
    editFormulas.removeTextChangedListener(editorWatcher);
    try {
      Editable editable = editFormulas.getText();
      int offset = 0;
      // Matches are applied in list order, and each start is moved by the total length change of
      // the earlier replacements; if a match at 5 of length 2 becomes "abc", offset becomes 1 and
      // a later match at 10 is replaced at 11.
      for (ReferenceMatch match : (ArrayList<ReferenceMatch>) matches) {
        int start = match.start + offset;
        editable.replace(start, match.length + start, match.replacement);
        offset += match.replacement.length() - match.length;
      }
    } finally {
      editFormulas.addTextChangedListener(editorWatcher);
    }
  }

  /**
   * Returns without changes if any of the checked views is null, which is the state unbind leaves
   * behind.
   */
  public final void applyAppearance() {
    if (layoutHeader == null
        || scrollView == null
        || editFormulas == null
        || textResults == null
        || textLineNo == null
        || imageMove == null
        || imageClose == null
        || imageResize == null
        || layoutMenu == null
        || imageAdd == null
        || imageSave == null
        || imageOpen == null
        || imageClear == null
        || imageApp == null) {
      return;
    }
    appearanceSettings = AppearanceSettings.getInstance();
    layoutHeader.setBackgroundColor(appearanceSettings.actionbarBackgroundColor);
    scrollView.setBackgroundColor(appearanceSettings.frameBackgroundColor);
    frameTotal.setBackgroundColor(appearanceSettings.frameBackgroundColor);
    editFormulas.setBackgroundColor(appearanceSettings.editorBackgroundColor);
    editFormulas.setTextColor(appearanceSettings.editorTextColor);
    textResults.setBackgroundColor(appearanceSettings.editorBackgroundColor);
    textResults.setTextColor(appearanceSettings.editorTextColor);
    textLineNo.setBackgroundColor(appearanceSettings.lineNoBackgroundColor);
    textLineNo.setTextColor(appearanceSettings.lineNoTextColor);
    textTotal.setBackgroundColor(appearanceSettings.frameBackgroundColor);
    textTotal.setTextColor(appearanceSettings.editorTextColor);
    textSummarizer.setTextColor(appearanceSettings.editorTextColor);
    // The font type and text size come from preferences on each call, so later calls pick up
    // changed settings; the size string is parsed as an integer and used in sp.
    FontType fontType = (FontType) PreferenceStore.getValue(PreferenceKey.EDITOR_FONT_TYPE);
    editFormulas.setTypeface(fontType.getTypeface());
    textResults.setTypeface(fontType.getTypeface());
    textLineNo.setTypeface(fontType.getTypeface());
    textTotal.setTypeface(fontType.getTypeface());
    textSummarizer.setTypeface(fontType.getTypeface());
    int textSize = Integer.parseInt(PreferenceStore.getString(PreferenceKey.EDITOR_TEXT_SIZE));
    editFormulas.setTextSize(textSize);
    textResults.setTextSize(textSize);
    textLineNo.setTextSize(textSize);
    textTotal.setTextSize(textSize);
    imageMove.setColorFilter(new PorterDuffColorFilter(appearanceSettings.actionbarTextColor, PorterDuff.Mode.SRC_ATOP));
    imageClose.setColorFilter(new PorterDuffColorFilter(appearanceSettings.actionbarTextColor, PorterDuff.Mode.SRC_ATOP));
    imageResize.setColorFilter(new PorterDuffColorFilter(appearanceSettings.keyboardMenuColor, PorterDuff.Mode.SRC_ATOP));
    layoutMenu.setBackgroundColor(appearanceSettings.frameBackgroundColor);
    imageAdd.setColorFilter(new PorterDuffColorFilter(appearanceSettings.keyboardMenuColor, PorterDuff.Mode.SRC_ATOP));
    imageSave.setColorFilter(new PorterDuffColorFilter(appearanceSettings.keyboardMenuColor, PorterDuff.Mode.SRC_ATOP));
    imageOpen.setColorFilter(new PorterDuffColorFilter(appearanceSettings.keyboardMenuColor, PorterDuff.Mode.SRC_ATOP));
    imageClear.setColorFilter(new PorterDuffColorFilter(appearanceSettings.keyboardMenuColor, PorterDuff.Mode.SRC_ATOP));
    imageApp.setColorFilter(new PorterDuffColorFilter(appearanceSettings.keyboardMenuColor, PorterDuff.Mode.SRC_ATOP));
    // Uses the same 0.1 floor as the constructor, but only changes the parameters object; the
    // window shows the new alpha once the parameters are passed to the window manager again.
    float factor = (float) PreferenceStore.getInt(PreferenceKey.FLOATING_WIDGET_ALPHA_CHANNEL) / (float) 100;
    if (layoutParams != null) {
      layoutParams.alpha = factor < 0.1f ? 0.1f : factor;
    }
    textSummarizer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutCompletionListener(this, 0));
  }

  /**
   * After a rotation the window is shrunk to fit the new screen, for example from width 1500 to
   * 1080; its position is left as it was.
   */
  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (layoutParams != null) {
      Point realSize = DisplayUtils2.getRealSize(windowManager.getDefaultDisplay());
      screenSize = new Point(realSize.x, realSize.y);
      if (layoutParams.width > screenSize.x) {
        layoutParams.width = screenSize.x;
      }
      if (layoutParams.height > screenSize.y) {
        layoutParams.height = screenSize.y;
      }
      // The exception is ignored because the window may not be attached when the configuration
      // changes.
      try {
        windowManager.updateViewLayout(this, layoutParams);
      } catch (Exception e) { /* ignore */ }
    }
  }

  /**
   * When z is true the editing note is also dropped and the undo history cleared; in every case
   * the saved state file is emptied and the editor is blanked, with the line-number column reset
   * to "1".
   */
  public static void reset(FloatingCalculatorView floatingCalculatorView, boolean z) {
    if (z) {
      floatingCalculatorView.setEditingNote(null, true);
    }
    SharedPreferences preferences = floatingCalculatorView.service.getSharedPreferences(
        "com.aldelio.notecal.ui.activity.CalcNoteActivity", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = preferences.edit();
    edit.clear();
    edit.commit();
    floatingCalculatorView.editFormulas.setText("");
    floatingCalculatorView.textResults.setText("");
    floatingCalculatorView.textLineNo.setText("1");
  }

  /**
   * Installs a fresh ExecutionContext every time; only when z is true is the undo history rebuilt,
   * with the note's formulas as its first entry and setCanUndoFirstHistory(false) set on it.
   */
  public final void setEditingNote(CalculationNote calculationNote, boolean z) {
    if (z) {
      editorWatcher.undoManager.clear();
      if (calculationNote != null && !TextUtils.isEmpty(calculationNote.getFormulas())) {
        editorWatcher.undoManager.addChange(calculationNote.getFormulas(), 0, 0);
        editorWatcher.undoManager.setCanUndoFirstHistory(false);
      }
    }
    editorWatcher.executionContext = ExecutionContext.newInstance();
    editingNote = calculationNote;
  }

  /**
   * The file is cleared first so that a key from an earlier save, such as editing_note after the
   * note was dropped, cannot survive; commit writes synchronously before returning.
   */
  public final void saveState() {
    SharedPreferences preferences = service.getSharedPreferences(
        "com.aldelio.notecal.ui.activity.CalcNoteActivity", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = preferences.edit();
    edit.clear();
    if (editingNote != null) {
      edit.putString("editing_note", editingNote.toJson());
    }
    if (editorWatcher.undoManager != null) {
      edit.putString("undo_redo", editorWatcher.undoManager.toJson().toString());
    }
    if (scrollView != null) {
      edit.putInt("scroll_position", scrollView.getScrollY());
    }
    edit.putString("formulas", editFormulas.getText().toString());
    edit.putInt("formulas_cursor", editFormulas.getSelectionStart());
    edit.commit();
  }

  /**
   * A non-empty label gets a colon appended, and the summary is drawn at the editor text size
   * minus 3, so 16 becomes 13.
   */
  public final void updateSummarizer(SummarizerType summarizerType) {
    String summary = ResourceStrings.getString(summarizerType.getShortLabelResource());
    if (!TextUtils.isEmpty(summary)) {
      summary += ":";
    }
    SpannableStringBuilder spannable = MenuTinter.buildSummary(service, textSummarizer, summary,
        Integer.parseInt(PreferenceStore.getString(PreferenceKey.EDITOR_TEXT_SIZE)) - 3);
    textSummarizer.setText(spannable);
  }

  /**
   * Reads the keys that saveState writes; setEditingNote is called with false here so the saved
   * history, loaded further down, is not replaced by a new one.
   */
  public final void restoreState() {
    SharedPreferences preferences = service.getSharedPreferences(
        "com.aldelio.notecal.ui.activity.CalcNoteActivity", Context.MODE_PRIVATE);
    if (preferences.contains("editing_note")) {
      setEditingNote(CalculationNote.fromJson(preferences.getString("editing_note", "")), false);
    }
    String formulas = preferences.getString("formulas", "");
    try {
      // Four trailing spaces are removed, so "1+2    " comes back as "1+2".
      if (formulas.endsWith("    ")) {
        formulas = formulas.substring(0, formulas.length() - 4);
      }
    } catch (Exception ignored) { /* ignore */ }
    // keep the restored text out of the undo history
    editorWatcher.undoManager.setPausing(true);
    editFormulas.setText(formulas);
    editorWatcher.undoManager.setPausing(false);
    // The saved cursor is limited to the length of the restored text, which may be shorter after
    // trimming. The 500 ms delay gives the text time
    // to lay out before scrolling.
    try {
      editFormulas.setSelection(Math.min(preferences.getInt("formulas_cursor", 0), editFormulas.length()));
      scrollView.postDelayed(new ScrollRestoreRunnable(this, preferences), 500L);
    } catch (Exception ignored) { /* ignore */ }
    // The saved history replaces the watcher's manager only after the text is set, and JSON that
    // cannot be parsed keeps the current manager.
    if (preferences.contains("undo_redo")) {
      String undoRedo = preferences.getString("undo_redo", null);
      if (!TextUtils.isEmpty(undoRedo)) {
        try {
          editorWatcher.undoManager = new UndoRedoManager(new JSONObject(undoRedo));
        } catch (JSONException ignored) { /* ignore */ }
      }
    }
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
    // Closes the list popup and puts the calculator window back with its existing parameters;
    // addView errors are ignored, for example when the window is still attached.
    if (popupView != null) {
      try {
        windowManager.removeView(popupView);
      } catch (Exception ignored) { /* ignore */ }
    }
    popupView = null;
    try {
      windowManager.addView(this, layoutParams);
    } catch (Exception ignored) { /* ignore */ }
    NoteSummary note = (NoteSummary) adapterView.getItemAtPosition(position);
    if (editingNote != null) {
      Long editingId = editingNote.getId();
      // Ids are compared null-safely, so two notes without ids count as the same note; choosing
      // the note already being edited only shows a toast.
      if (editingId == null ? note.id == null : editingId.equals(note.id)) {
        Toast.makeText(getContext(), R.string.toast_file_is_editing, Toast.LENGTH_SHORT).show();
        return;
      }
    }
    // The draft save runs first on the io scheduler, then the chosen note is wrapped in a Single,
    // and NoteSaveObserver receives the result on the main thread.
    Completable.create(new DraftSaveEmitter(this))
        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        .andThen(Single.create(new NoteSummaryWrapper(note)))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new NoteSaveObserver(this, 0));
  }

  /**
   * A tapped line number: inserts the grammar's reference prefix followed by the number, replacing
   * the current selection. An empty preference falls back to the default grammar.
   */
  @Override
  public final void onLineChanged(int reference) {
    String config = PreferenceStore.getString(PreferenceKey.GRAMMAR_DEFINITION);
    GrammarDefinition grammarDef;
    if (TextUtils.isEmpty(config)) {
      grammarDef = new GrammarDefinition();
    } else {
      grammarDef = GrammarDefinition.fromConfig(JsonParser.parseString(config).getAsJsonObject());
    }
    // min and max put the range in order when the selection was made backwards; a start of 7 and
    // end of 3 replace characters 3 to 7, and an empty selection turns into a plain insert.
    String refText = grammarDef.lineReference.getPrefix() + reference;
    int selectionStart = editFormulas.getSelectionStart();
    int selectionEnd = editFormulas.getSelectionEnd();
    editFormulas.getText().replace(Math.min(selectionStart, selectionEnd),
        Math.max(selectionStart, selectionEnd), refText);
  }

  /**
   * Shows a tinted folder icon at the left of the spinner while it has text and removes it when
   * the text is empty; the 8 dp padding is set in both cases.
   */
  public static void updateFolderIcon(BetterSpinnerEx view, Editable editable) {
    Context context = view.getContext();
    // A context that is not a ContextThemeWrapper is wrapped in AppTheme so the vector drawable's
    // theme attributes can be resolved.
    Context themedContext = !(context instanceof ContextThemeWrapper) ?
        new ContextThemeWrapper(context, R.style.AppTheme) : context;
    int color = view.getCurrentTextColor();
    int padding = DisplayUtils2.dpToPx(context, 8);
    if (TextUtils.isEmpty(editable)) {
      view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    } else {
      Drawable drawable = AppCompatResources.getDrawable(themedContext, R.drawable.ic_vector_folder_outline_daynight_30dp);
      if (drawable != null) {
        // mutate gives this drawable its own state, so the colour filter does not tint other users
        // of the same resource.
        drawable = drawable.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
      }
      view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
    view.setCompoundDrawablePadding(padding);
  }
}
