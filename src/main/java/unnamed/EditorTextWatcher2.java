package unnamed;

import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.aldelio.notecal.UndoRedoManager;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.ui.view.DetectableScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * TextWatcher that performs incremental recalculation and debounced text updates
 * for the editor, result, and line number views.
 */
public class EditorTextWatcher2 implements TextWatcher, ExecutionContextProvider {

  /**
   * Regex used to detect variable assignment lines (e.g. {@code x=42}).
   */
  public static final Pattern LINE_ASSIGNMENT_PATTERN =
    Pattern.compile("^\\s*([\\p{L}_][\\p{L}_\\d]*)\\s*=\\s*.+$");

  /** Context wrapper supplied by the host. */
  public final WeakReference<ContextWrapper> contextRef;
  /** Handler on the given looper used to post deferred tasks. */
  public final Handler handler;
  /** Optional editor host. */
  public final WeakReference<EditorHost> hostRef;

  /** Current execution context. */
  public ExecutionContext executionContext;
  /** Callback notified when line references are rewritten. */
  public final WeakReference<ResultListener2> resultListenerRef;
  /** The editor view. */
  public final WeakReference<TextView> editorViewRef;
  /** The actual input EditText bound to the editor. */
  public final WeakReference<EditText> editTextRef;
  /** The line number gutter view. */
  public final WeakReference<TextView> lineNumberViewRef;
  /** The result display view. */
  public final WeakReference<TextView> resultViewRef;
  /** Scroll view wrapping the editor. */
  public final WeakReference<DetectableScrollView> scrollViewRef;

  /** Undo/redo history manager. */
  public UndoRedoManager undoManager;
  /** When true, the next text change is recorded in undo history. */
  public boolean recordHistory = false;
  /** Forces the next text change to be recorded in history. */
  public boolean pendingHistory = false;
  /**
   * True while restoring history text back into the editor, or while the host applies the
   * references an edit rewrote.
   */
  public boolean restoringHistory = false;
  /** Set when a deferred calculation has been requested. */
  public boolean recalcRequested = false;
  /** Debounce delay before executing deferred recalculation. */
  public volatile int debounceDelay = 600;
  /** Cleared when all syntax colors are identical. */
  public boolean recalcAll = true;

  /** Reactive stream for throttled line number text. */
  public final PublishSubject<CharSequence> lineNoSubject;
  /** Reactive stream for throttled result text. */
  public final PublishSubject<CharSequence> editorSubject;

  // Deferred tasks
  public final DeferredTask2 recalcTask = new DeferredTask2(this, 0);
  public final DeferredTask2 updateTask = new DeferredTask2(this, 1);
  public final DeferredTask2 calcTask = new DeferredTask2(this, 2);

  /** Reusable paints configured from the current appearance settings. */
  public final SparseArray<TextPaint> paintsById = new SparseArray<>();

  /** Current font type chosen by the user. */
  public FontType fontType;
  /** Current text size preference. */
  public int textSize;

  // Start offset of each line
  public int[] lineOffsets = new int[0];
  public int lineCount = 0;

  /** Blended variable syntax color. */
  public int variableColor;

  /**
   * Color state lists for text, negative results, comments and line numbers.
   */
  public ColorStateList textColors, negativeColors, commentColors, lineNoColors;

  /** Appearance settings snapshot. */
  public AppearanceSettings appearanceSettings;
  public boolean showLineNumbers;

  /** Cached regex matchers, reused to avoid reallocation on every tick. */
  public Matcher referenceMatcher = null;
  public Matcher variableMatcher = null;

  /**
   * Each array is filled in applySettings with one entry per row of colorStates.
   */
  public int[] textColorStates = null, negativeColorStates = null, commentColorStates = null, lineNoColorStates = null;
  public final int[][] colorStates = new int[][]{
    {android.R.attr.state_enabled},
    {-android.R.attr.state_enabled},
    {-android.R.attr.state_checked},
    {android.R.attr.state_pressed}
  };

  /** Cached counts of characters that fit on one line of a view. */
  public int editorCharWidth = 0;
  public int lineNoWidth = 0;
  public int resultLineNoWidth = 0;
  // Line cache list
  public final LineList lines = new LineList(100);
  /** Current editable snapshot (previous/new newline counts). */
  public int previousNewlines = 0;
  public int currentNewlines = 0;
  /**
   * Line indexes found in beforeTextChanged and consumed in onTextChanged.
   */
  public int editStart = 0, editEnd = 0;
  public Matcher assignmentMatcher = null;

  public EditorTextWatcher2(ContextWrapper context,
                            Handler handler,
                            ResultListener2 resultListener,
                            EditorHost host,
                            TextView editorView,
                            EditText editText,
                            TextView lineNumberView,
                            TextView resultView,
                            DetectableScrollView scrollView) {

    this.contextRef = new WeakReference<>(context);
    // A private Handler on the same looper means removeCallbacks here only cancels this watcher's
    // own tasks.
    this.handler = new Handler(handler.getLooper());
    this.resultListenerRef = new WeakReference<>(resultListener);
    this.hostRef = host != null ? new WeakReference<>(host) : null;
    this.editorViewRef = new WeakReference<>(editorView);
    this.editTextRef = new WeakReference<>(editText);
    this.lineNumberViewRef = new WeakReference<>(lineNumberView);
    this.resultViewRef = new WeakReference<>(resultView);
    this.scrollViewRef = new WeakReference<>(scrollView);

    // The view references must already be set, since applySettings builds paints from them.
    reloadSettings();

    this.undoManager = new UndoRedoManager(50, editText.getText().toString());

    // Result text stream: throttled and delivered on the main thread
    this.editorSubject = PublishSubject.create();
    this.editorSubject.throttleLatest(100L, TimeUnit.MILLISECONDS, true)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new TextConsumer(this, 1), new TextErrorConsumer(1));

    // Line number text stream
    this.lineNoSubject = PublishSubject.create();
    this.lineNoSubject.throttleLatest(100L, TimeUnit.MILLISECONDS, true)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new TextConsumer(this, 0), new TextErrorConsumer(0));
  }

  public final void reloadSettings() {
    applySettings(ExecutionContext.newInstance());
  }

  /** Applies the current settings snapshot and rebuilds cached paints/colors. */
  public final void applySettings(ExecutionContext context) {
    this.executionContext = context;
    fontType = (FontType) PreferenceStore.getValue(PreferenceKey.EDITOR_FONT_TYPE);
    textSize = Integer.parseInt(PreferenceStore.getString(PreferenceKey.EDITOR_TEXT_SIZE));
    appearanceSettings = AppearanceSettings.getInstance();
    // Blends the variable color 50% toward white when it is dark and toward black when it is
    // light, so it stays distinct from its base.
    if (ColorUtils.calculateLuminance(appearanceSettings.editorSyntaxColorVariable) < 0.5) {
      variableColor = ColorUtils.blendARGB(appearanceSettings.editorSyntaxColorVariable, Color.WHITE, 0.5f);
    } else {
      variableColor = ColorUtils.blendARGB(appearanceSettings.editorSyntaxColorVariable, Color.BLACK, 0.5f);
    }

    final int[] newColors = new int[]{
      appearanceSettings.editorTextColor,
      appearanceSettings.editorSyntaxColorFunction,
      appearanceSettings.editorSyntaxColorVariable,
      appearanceSettings.editorSyntaxColorOperator,
      appearanceSettings.editorSyntaxColorComment,
      appearanceSettings.editorSyntaxColorLetter,
      appearanceSettings.editorSyntaxColorSubtotal,
    };

    // True only when all seven colors are equal. This method only clears recalcAll; it never sets
    // it back to true.
    boolean mayBeAffected = true;
    int c = newColors[0];
    for (int i = 1; i < newColors.length; i++) {
      if (c != newColors[i]) {
        mayBeAffected = false;
        break;
      }
    }

    // All syntax colors identical
    if (mayBeAffected) {
      this.recalcAll = false;
    }

    // Each array has one value per row of colorStates, and the same color is used for every state.
    textColorStates = new int[]{newColors[0], newColors[0], newColors[0], newColors[0]};
    negativeColorStates = new int[]{appearanceSettings.editorNegativeTextColor, appearanceSettings.editorNegativeTextColor, appearanceSettings.editorNegativeTextColor, appearanceSettings.editorNegativeTextColor};
    commentColorStates = new int[]{appearanceSettings.editorSyntaxColorComment, appearanceSettings.editorSyntaxColorComment, appearanceSettings.editorSyntaxColorComment, appearanceSettings.editorSyntaxColorComment};
    lineNoColorStates = new int[]{appearanceSettings.lineNoTextColor, appearanceSettings.lineNoTextColor, appearanceSettings.lineNoTextColor, appearanceSettings.lineNoTextColor};
    // show line number
    showLineNumbers = PreferenceStore.getBoolean(PreferenceKey.SHOW_LINE_NO);

    // Reset so widths are measured again with the new font and size.
    editorCharWidth = 0;
    lineNoWidth = 0;
    resultLineNoWidth = 0;

    TextView[] views = new TextView[]{
      editorViewRef.get(),
      editTextRef.get(),
      lineNumberViewRef.get(),
      resultViewRef.get(),
    };

    for (TextView view : views) {
      if (view == null) continue;

      TextPaint paint = view.getPaint();
      // A copy is taken so the font and size changes do not alter the view's own paint.
      paint = new TextPaint(paint);

      // Use user-configured font type
      CompatUtils.applyFontTypeToPaint(contextRef.get(), paint, fontType);
      paint.setTextSize(DisplayUtils2.spToPx(contextRef.get(), textSize));

      // Store paint by view ID to support multiple views with different text sizes
      paintsById.put(view.getId(), paint);
    }

    lineNoColors = new ColorStateList(colorStates, lineNoColorStates);
    textColors = new ColorStateList(colorStates, textColorStates);
    negativeColors = new ColorStateList(colorStates, negativeColorStates);
    commentColors = new ColorStateList(colorStates, commentColorStates);

    // Clear cached regex matchers since the grammar may have changed
    referenceMatcher = null;
    variableMatcher = null;
  }

  /**
   * Counts how many copies of a character fit on one line of the view.
   */
  public final int measureCharWidth(TextView view, FontType fontType, int textSize, char c) {
    // 0 means "not measured". The width caches treat 0 as unset and measure again on the next
    // call.
    if (view == null || view.getWidth() == 0) {
      return 0;
    }

    final int TEST = 5;
    StringBuilder sb = new StringBuilder(DisplayUtils2.repeat(c, TEST));

    // Reuse existing TextPaint to avoid GC allocation
    TextPaint paint = getPaintFor(view);
    CompatUtils.applyFontTypeToPaint(contextRef.get(), paint, fontType);
    paint.setTextSize(DisplayUtils2.spToPx(contextRef.get(), textSize));

    final int extraWidth = (int) MenuTinter.getTrailingMargin(paint);

    // Test for wrapping
    for (int i = TEST; i < 100; i++) {
      // Wrapped: report the count minus two
      if (MenuTinter.buildStaticLayout(sb, view, paint, MenuTinter.getContentWidth(view) - extraWidth).getLineCount() > 1) {
        return i - 2;
      }

      sb.append(c);
    }

    return 0;
  }

  // ==================== TextWatcher Interface ====================

  @Override
  public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    // Counts newlines in the text before the change. onTextChanged compares this count to learn
    // how many lines were added or removed.
    int n = 0;
    for (int i = 0; i < sequence.length(); i++) {
      if (sequence.charAt(i) == '\n') {
        n++;
      }
    }
    previousNewlines = n;

    // A forced entry is one undo step: the text and caret shown before it are recorded first.
    if (pendingHistory && !restoringHistory) {
      DetectableScrollView sv = scrollViewRef.get();
      undoManager.addChange(sequence.toString(), editTextRef.get().getSelectionEnd(), sv != null ? sv.getScrollY() : 0);
    }

    // Determine affected lines (incremental update)
    editStart = findLineIndex(start);
    // start + count is the end of the range about to be replaced. Both indexes are -1 when no line
    // holds the offset.
    editEnd = findLineIndex(start + count);
  }

  /**
   * Updates the line models incrementally and rewrites line references after lines shift.
   */
  @Override
  public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    LineList lines = this.lines;

    // Ensure at least one line exists
    if (editStart < 0) {
      lines.add(new CalculationLine(this));
      editStart = 0;
      editEnd = 0;
    }

    // Compute new newline count
    int n = 0;
    final int len = sequence.length();
    for (int i = 0; i < len; i++) {
      if (sequence.charAt(i) == '\n') n++;
    }

    currentNewlines = n;
    int delta = n - previousNewlines;

    // Adjust line objects to match newline count
    if (delta > 0) {
      // Add missing lines right after edit range
      for (int i = 0; i < delta; i++) {
        lines.insert(editEnd + 1, new CalculationLine(this));
      }
    } else if (delta < 0) {
      // Remove extra lines inside edit range
      int remove = -delta;
      for (int i = 0; i < remove; i++) {
        if (editEnd < lines.size()) {
          removeLineVariable(lines.get(editEnd));
          lines.remove(editEnd);
        } else if (!lines.isEmpty()) {
          removeLineVariable(lines.get(lines.size() - 1));
          lines.remove(lines.size() - 1);
        }
      }
    }

    // Rebuild line offset array
    final int lineCount = lines.size();
    // With no lines, there is nothing to parse. The context is just marked calculated.
    if (lineCount == 0) {
      executionContext.setCalculated(true);
      return;
    }

    final int lcForArray = Math.max(1, lineCount);
    final int requiredSize = lcForArray + 1;
    final int arrayCapacity = lineOffsets.length;
    if (requiredSize > arrayCapacity) {
      // Doubles the capacity but never below the required size: 4 needing 6 gives 8, and 4 needing
      // 9 gives 9. Old contents are not copied because every slot up to lcForArray is rewritten
      // below.
      int newCapacity = arrayCapacity == 0 ? requiredSize : arrayCapacity;
      while (newCapacity < requiredSize) {
        newCapacity = Math.max(newCapacity * 2, requiredSize);
      }
      final int[] newOffsets = new int[newCapacity];
      lineOffsets = newOffsets;
    }

    int tl = sequence.length();
    lineOffsets[0] = 0;
    int lineIndex = 1;

    for (int i = 0; i < tl && lineIndex < lcForArray; i++) {
      if (sequence.charAt(i) == '\n') {
        lineOffsets[lineIndex] = i + 1;
        lineIndex++;
      }
    }

    // Slots past the last newline found point at the text end, so later lookups of next-line
    // starts stay in range.
    for (; lineIndex <= lcForArray; lineIndex++) {
      lineOffsets[lineIndex] = tl;
    }
    // The field holds the number of offset entries, one more than the number of lines. It differs
    // from the local lineCount.
    this.lineCount = requiredSize;
    tl = sequence.length();

    if (!executionContext.isCalculated()) {
      for (int i = 0; i < editStart; i++) {
        lines.get(i).recalculate();
      }
    }

    // Lines from editStart through editEnd plus the number of added or removed lines are reparsed.
    // The result is clamped to [editStart, lineCount - 1]. For example, editEnd 3 with 2 removed
    // lines gives 5, or the last line if there are fewer.
    int effectiveChangeEnd = editEnd + Math.abs(delta);
    if (effectiveChangeEnd < editStart) effectiveChangeEnd = editStart;
    if (effectiveChangeEnd >= lineCount) effectiveChangeEnd = lineCount - 1;

    final int resolverLinesLen = lineCount;
    boolean unitChanged = false;

    for (int i = editStart; i < resolverLinesLen; i++) {
      CalculationLine resolverLine = lines.get(i);

      // Get line bounds
      final int ls2 = (i >= 0 && i < this.lineCount) ? lineOffsets[i] : 0;
      int le = (i >= 0 && i < this.lineCount) ? lineOffsets[i] : 0;
      final int nextLs = (i + 1 < this.lineCount) ? lineOffsets[i + 1] : tl;
      if (i >= lineCount - 1) {
        le = nextLs;
      } else if (nextLs - 1 >= le) {
        le = nextLs - 1;
      }

      if (le > tl) {
        le = tl;
      }

      boolean isReparsed = true;
      if (i == editStart || i <= effectiveChangeEnd) {
        int textStart = ls2 < 0 ? 0 : ls2;
        if (le < textStart) {
          le = textStart;
        }
        String lineString = textStart < le
          ? sequence.subSequence(textStart, le).toString()
          : "";

        if (i != editStart) {
          resolverLine.offset = ls2;
        }
        resolverLine.text = lineString;
        // Check if the line contains line references
        resolverLine.hasError = getVariableMatcher(lineString).find();

        // Check for checkbox
        boolean foundCheckbox = false;
        for (int ci = 0; ci < resolverLine.text.length(); ci++) {
          char ch = resolverLine.text.charAt(ci);
          if (ch == '\u2611' || ch == '\u2610') { // ☑ or ☐
            foundCheckbox = true;
            break;
          }
        }
        resolverLine.checkboxMode = foundCheckbox;

        // The old assignment's variable is removed before the line is reparsed. A renamed or
        // deleted assignment then leaves no stale variable behind.
        if (!TextUtils.isEmpty(resolverLine.unit)) {
          // remove old variable binding
          executionContext.removeVariable(resolverLine.unit);
        }

        final String expr = ExpressionTokenizer.stripNamePrefix(executionContext, resolverLine.text);
        if (assignmentMatcher == null) {
          assignmentMatcher = LINE_ASSIGNMENT_PATTERN.matcher(expr);
        } else {
          assignmentMatcher.reset(expr);
        }

        if (assignmentMatcher.matches()) {
          resolverLine.unit = assignmentMatcher.group(1);
        } else {
          resolverLine.unit = null;
        }

        resolverLine.recalculate();
        // Once any reparsed line assigns a variable, later lines whose tokens include variables or
        // errors are recalculated as well.
        if (!unitChanged && !TextUtils.isEmpty(resolverLine.unit)) {
          unitChanged = true;
        }

      } else {
        if (!executionContext.isCalculated()) {
          resolverLine.recalculate();
        }
        resolverLine.offset = ls2;
        isReparsed = false;
      }

      // Lines outside the edit range are still recalculated when they reference other lines or are
      // subtotals, since their values depend on lines above.
      if (!isReparsed) {
        if (resolverLine.hasError) {
          resolverLine.recalculate();
          if (!unitChanged && !TextUtils.isEmpty(resolverLine.unit)) {
            unitChanged = true;
          }
        } else if (resolverLine.isSubtotal) {
          resolverLine.recalculate();
        } else if (unitChanged) {
          // A variable was (re)assigned: recalculate lines whose tokens may depend on it
          ExpressionEvaluator resolverLineCalculation = resolverLine.calculation;
          if (resolverLineCalculation != null) {
            for (Span token : resolverLineCalculation.rpnTokens) {
              if (token instanceof ErrorSpan || token instanceof VariableToken) {
                resolverLine.recalculate();
                break;
              }
            }
          }
        }
      }
    }

    // Mark context as calculated
    executionContext.setCalculated(true);

    // Propagate line shifts to line references in subsequent lines
    final int snapLineDelta = currentNewlines - previousNewlines;
    if (snapLineDelta != 0) {
      final HashMap<CalculationLine, Integer> offsetDeltas = new HashMap<>();
      // Find the first affected line in the current state
      int resolvingStartLine = editEnd;
      if (resolvingStartLine < lines.size()) {
        CalculationLine act = lines.get(resolvingStartLine);
        int actStart = act.offset;
        int actEnd = start + before;

        if (actStart == actEnd) {
          if (count > 0 && act.getTextLength() > 0) {
            resolvingStartLine--;
          }
        } else {
          boolean isEndEnter = (act.getTextLength() + actStart) == actEnd;
          if (isEndEnter) {
            if (count > 0 && act.getTextLength() > 0) {
              resolvingStartLine++;
            }
          } else if (count > 0) {
            resolvingStartLine++;
          }
        }
      }

      // Rewrite references to lines that moved
      ArrayList<ReferenceMatch> modifiedTokens = new ArrayList<>();
      int totalResolvedRefDelta = 0; // Track cumulative reference delta for offset adjustment

      // Starts just past the edited lines in their new positions. When lines were removed, the
      // index can be negative and is skipped.
      for (int i = editStart + snapLineDelta + 1; i < resolverLinesLen; i++) {
        if (i < 0) continue;

        CalculationLine current = lines.get(i);

        // Update offset with cumulative delta from reference resolution
        offsetDeltas.put(current, totalResolvedRefDelta);

        if (current.hasError) {
          int firstAffectedLine = resolvingStartLine + 1;
          ArrayList<ReferenceMatch> modifiedTokensForLine = new ArrayList<>();
          StringBuffer buf = new StringBuffer(current.getTextLength() + 8);

          final String lineText = current.text;
          if (referenceMatcher == null) {
            // Create matcher on first use, cache for reuse
            referenceMatcher = Pattern.compile("(" + Pattern.quote(executionContext.getGrammarDefinition().lineReference.getPrefix()) + "\\d+)")
              .matcher(lineText);
          } else {
            // Reuse existing matcher by resetting with new input
            referenceMatcher.reset(lineText);
          }
          Matcher m = referenceMatcher;
          int currentLineResolvedRefDelta = 0;

          while (m.find()) {
            String var = m.group(1);
            ReferenceMatch move;
            int referencedLine;
            StringBuilder builder;
            try {
              // Get old line number from the reference
              referencedLine = Integer.parseInt(var.replace(executionContext.getGrammarDefinition().lineReference.getPrefix(), ""));
              // Only references inside [firstAffectedLine, this line's number minus the shift) are
              // renumbered. References to lines above the edit keep their numbers.
              if (referencedLine < firstAffectedLine) {
                continue;
              }
              if (referencedLine >= current.updateLineNumber() - snapLineDelta) {
                continue;
              }

              // Record the replacement for the listener
              move = new ReferenceMatch();
              modifiedTokensForLine.add(move);
              move.start = current.offset + m.start();
              move.length = m.end() - m.start();
              builder = new StringBuilder();
            } catch (Exception e) {
              continue;
            }

            String replacement;
            try {
              replacement = builder.append(executionContext.getGrammarDefinition().lineReference.getPrefix())
                .append(referencedLine + snapLineDelta)
                .toString();
              currentLineResolvedRefDelta = replacement.length() - var.length() + currentLineResolvedRefDelta;
            } catch (Exception e) {
              continue;
            }

            try {
              // An empty replacement is passed and the new token is appended literally, so a '$'
              // or '\' in the reference prefix is never read as a group reference by
              // appendReplacement.
              m.appendReplacement(buf, "");
              buf.append(replacement);  // Append the new token text
              move.replacement = replacement;
            } catch (Exception e) {
              // Ignore replacement error
            }
          }
          m.appendTail(buf);

          current.text = buf.toString();

          // Subsequent lines accumulate the impact of all previous resolutions
          totalResolvedRefDelta += currentLineResolvedRefDelta;

          modifiedTokens.addAll(modifiedTokensForLine);
          current.recalculate();
        } else if (current.isSubtotal) {
          current.recalculate();
        }
      }

      // Apply collected offset deltas to all subsequent lines
      for (Map.Entry<CalculationLine, Integer> entry : offsetDeltas.entrySet()) {
        CalculationLine line = entry.getKey();
        int lineOffset = line.offset;
        line.offset = entry.getValue() + lineOffset;
      }

      // Notify reference replacements via result listener
      if (!modifiedTokens.isEmpty()) {
        ResultListener2 rl = resultListenerRef.get();
        if (rl != null) {
          // The rewritten references belong to this edit: the text before them is no step.
          boolean restoring = restoringHistory;
          restoringHistory = true;
          rl.onResults(modifiedTokens);
          restoringHistory = restoring;
        }
      }
    }

    // A pending request forces a history entry. Otherwise, an entry is made when the newline count
    // changes or a history token was typed. Changes made while restoring history are never
    // recorded, so undo and redo do not record themselves.
    recordHistory = pendingHistory;
    try {
      if (!restoringHistory) {
        if (previousNewlines != currentNewlines) {
          recordHistory = true;
        } else {
          String input = sequence.subSequence(start, start + count).toString().trim();
          if (Expression.HISTORY_TOKENS.contains(input)) {
            recordHistory = true;
          }
        }
      }
    } catch (Exception e) {
      // Ignore errors during history recording so text input isn't blocked
      CompatUtils.recordNonFatal(e);
    } finally {
      // Cleared even if the check throws, so one forced entry cannot leak into later edits.
      pendingHistory = false;
    }
  }

  /** Drops the variable bound by a line that is being removed. */
  private void removeLineVariable(CalculationLine line) {
    if (!TextUtils.isEmpty(line.unit)) {
      executionContext.removeVariable(line.unit);
    }
  }

  /** The view moved: the next change is recorded in the history with the new scroll position. */
  public final void updateScrollPosition(int scrollY) {
    pendingHistory = true;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    // Record the change in undo history when flagged
    if (recordHistory) {
      String textContent = editable.toString();
      EditText editText = editTextRef.get();
      DetectableScrollView sv = scrollViewRef.get();
      int scrollY = sv != null ? sv.getScrollY() : 0;
      int cursorPos = editText.getSelectionEnd();

      undoManager.addChange(textContent, cursorPos, scrollY);
    }

    // Schedule deferred tasks
    handler.removeCallbacks(recalcTask);
    handler.removeCallbacks(updateTask);
    handler.removeCallbacks(calcTask);

    handler.postDelayed(recalcTask, this.debounceDelay);
    handler.postDelayed(updateTask, 100);

    // calcTask is posted only after requestRecalc and only when a host was given.
    if (recalcRequested && hostRef != null) {
      handler.postDelayed(calcTask, 600);
    }
  }

  // ==================== Helper Methods ====================

  /** Evaluates the lines from lineIndex on again and shows them, as after an edit there. */
  public final void invalidateLine(int lineIndex) {
    for (int i = Math.max(lineIndex, 0); i < lines.size(); i++) {
      lines.get(i).recalculate();
    }
    handler.removeCallbacks(recalcTask);
    handler.post(recalcTask);
  }

  /**
   * Binary search for the line containing the given text offset; -1 if none.
   */
  public final int findLineIndex(int offset) {
    LineList lines = this.lines;
    int high = lines.size() - 1;
    int low = 0;
    while (low <= high) {
      int mid = (low + high) / 2;
      CalculationLine line = lines.get(mid);
      int lineStart = line.offset;
      // The end offset is inclusive, so a caret right after a line's last character belongs to
      // that line. The search requires lines ordered by offset. It returns -1 on an empty list.
      if (lineStart <= offset && offset <= line.getTextLength() + lineStart) {
        return mid;
      }
      if (line.offset < offset) {
        low = mid + 1;
      } else {
        high = mid - 1;
      }
    }
    return -1;
  }

  /**
   * Get or create TextPaint for the given TextView.
   * If no paint is cached for the view, settings are reloaded to rebuild all paints.
   */
  public final TextPaint getPaintFor(TextView view) {
    int id = view.getId();
    TextPaint paint = paintsById.get(id);
    if (paint != null) {
      return paint;
    }

    reloadSettings();

    // Try again after reloadSettings
    return paintsById.get(view.getId());
  }

  /**
   * Returns true if any line has its assigned flag set.
   */
  public final boolean hasErrors() {
    Iterator iterator = lines.iterator();
    while (iterator.hasNext()) {
      if (((CalculationLine) iterator.next()).isAssigned) {
        return true;
      }
    }
    return false;
  }

  /**
   * Maps the cursor's visual line to its source line number.
   */
  public final int getCurrentLineNumber() {
    LineList lines = this.lines;
    try {
      EditText editText = editTextRef.get();
      if (editText != null) {
        int cursorPos = editText.getSelectionStart();
        if (cursorPos >= 0) {
          // getLayout is null before layout. The resulting exception falls through to the
          // line-count fallback.
          int actualLineIndex = editText.getLayout().getLineForOffset(cursorPos);
          int sourceLineIndex = actualLineIndex + 1;
          int size = lines.size();
          // Subtract the extra visual lines of wrapped source lines
          for (int i = 0; i <= actualLineIndex && i < size; i++) {
            int extraLines = Math.min(lines.get(i).lineCount - 1, actualLineIndex - i);
            sourceLineIndex -= extraLines;
            actualLineIndex -= extraLines;
          }
          return sourceLineIndex;
        }
      }
    } catch (Exception e) {
      // Layout not available yet
    }
    return lines.size();
  }

  public final LineSpan getLineText(final int index) {
    try {
      CalculationLine line = lines.get(index);
      // Results are computed lazily the first time a line is shown.
      if (line.resultText == null) {
        line.recalculate();
      }
      return new LineSpan(line.text, line.resultText);
    } catch (Exception e) {
      CompatUtils.recordNonFatal(e);
      return null;
    }
  }

  /**
   * Get editor character width to properly alignment of result line
   */
  public int getEditorCharWidth() {
    if (editorCharWidth == 0) {
      editorCharWidth = measureCharWidth(editTextRef.get(), fontType, textSize, '\u3042');
    }
    return editorCharWidth;
  }

  public int getMinLineNumberWidth() {
    return 10;
  }

  @Override
  public final ExecutionContext getExecutionContext() {
    return executionContext;
  }

  public final Matcher getVariableMatcher(String s) {
    Matcher matcher = variableMatcher;
    if (matcher == null) {
      // Create matcher on first use, cache for reuse
      variableMatcher = Pattern.compile(Pattern.quote(executionContext.getGrammarDefinition().lineReference.getPrefix()) + "\\d+")
        .matcher(s);
    } else {
      // Reuse existing matcher by resetting with new input
      matcher.reset(s);
    }
    return variableMatcher;
  }

  public final boolean redo() {
    if (!undoManager.canRedo()) {
      return false;
    }
    EditText editText = editTextRef.get();
    DetectableScrollView scrollView = scrollViewRef.get();
    if (editText != null) {
      HistoryState state = undoManager.redo();
      if (state != null) {
        int delay = this.debounceDelay;
        try {
          // Zero delay makes the recalculation run immediately after the restored text is set. The
          // finally block puts the user's delay back.
          this.debounceDelay = 0;
          // A pending forced entry (a scroll, a bulk edit) is no step of the restore.
          pendingHistory = false;
          restoringHistory = true;
          editText.setText(state.text);
          restoringHistory = false;
          try {
            editText.setSelection(state.selection);
            scrollView.setScrollY(state.scrollY);
          } catch (Exception e) {
            // Selection or scroll position may be out of range
          }
        } finally {
          this.debounceDelay = delay;
        }
      }
    }
    return true;
  }

  public final void refreshDisplay(boolean recalculateAll) {
    LineList refreshLines = this.lines;
    if (recalculateAll) {
      Iterator iterator = refreshLines.iterator();
      while (iterator.hasNext()) {
        ((CalculationLine) iterator.next()).recalculate();
      }
    }
    // Measure widths once and cache them
    if (lineNoWidth == 0) {
      lineNoWidth = measureCharWidth(lineNumberViewRef.get(), fontType, textSize, '0');
    }
    if (resultLineNoWidth == 0) {
      resultLineNoWidth = measureCharWidth(resultViewRef.get(), fontType, textSize, '0');
    }
    final TextView lineNoView = lineNumberViewRef.get();
    final TextView resultView = resultViewRef.get();
    if (lineNoView == null) {
      return;
    }
    // Build display text
    StringBuilder sb = new StringBuilder(currentNewlines * 16);
    final ArrayList<SpanHolder> spans = new ArrayList<>(currentNewlines * 2);
    StringBuilder lineNoSb = new StringBuilder(currentNewlines * 4);
    ArrayList<SpanHolder> lineNoSvt = new ArrayList<>(currentNewlines * 2);

    final ExecutionContext context = executionContext;
    final Summarizer summarizer = SummarizerFactory.create(context.getSummarizerType(), context);
    int n = refreshLines.size();
    for (int i = 0; i < n; i++) {
      CalculationLine line = refreshLines.get(i);
      // Every line but the last passes true.
      String resultStr = line.appendResult(sb, spans, i != (n - 1));
      // Subtotals, extended lines and assignments are left out of the summary, so their values are
      // not counted twice.
      if (!line.isSubtotal && !line.isExtended && TextUtils.isEmpty(line.unit)) {
        summarizer.addValue(resultStr);
      }

      if (showLineNumbers) {
        line.appendLineNumber(i + 1, lineNoSb, lineNoSvt);
      }
    }

    // Apply spans to SpannableStrings
    SpannableString formatted = new SpannableString(sb);
    for (SpanHolder sh : spans) {
      formatted.setSpan(sh.span, sh.start, sh.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    SpannableString lineNoFormatted = new SpannableString(lineNoSb);
    for (SpanHolder sh : lineNoSvt) {
      lineNoFormatted.setSpan(sh.span, sh.start, sh.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    editorSubject.onNext(formatted);
    if (showLineNumbers) {
      lineNoSubject.onNext(lineNoFormatted);
    }

    if (summarizer.isEmpty()) {
      final ClickSpan span = new ClickSpan(this, 1);
      if (resultView != null && resultView.getWidth() > 0) {
        // With nothing to summarize, 20 spaces carry the click span so the result area stays
        // tappable. The span end must equal the string length.
        SpannableString spannableString = new SpannableString("                    ");
        spannableString.setSpan(span, 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyResultStyle(contextRef.get(), spannableString, resultView, "                    ", textSize, textColors);
        resultView.setText(spannableString);
      }
    } else {
      final Number result = summarizer.getResult();
      String formattedResult = NumberFormatter.formatNumber(result, executionContext, hasErrors());
      final ResultClickListener span = new ResultClickListener(this, result, formattedResult, 1);
      final ColorStateList resultColor;
      if (MathUtils.isNegative(result, executionContext)) {
        resultColor = negativeColors;
      } else {
        resultColor = textColors;
      }

      if (resultView != null && resultView.getWidth() > 0) {
        SpannableString spannableString = new SpannableString(formattedResult);
        spannableString.setSpan(span, 0, formattedResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyResultStyle(contextRef.get(), spannableString, resultView, formattedResult, textSize, resultColor);
        resultView.setText(spannableString);
      }
    }
  }

  /** Marks each check box of the text so that a tap toggles it. */
  public final void applyCheckboxSpans() {
    EditText editText = editTextRef.get();
    if (editText == null) {
      return;
    }
    Editable editable = editText.getText();
    for (SymbolSpan old : editable.getSpans(0, editable.length(), SymbolSpan.class)) {
      editable.removeSpan(old);
    }
    for (CalculationLine line : lines) {
      if (line.checkboxMode && line.text != null) {
        for (SpanHolder holder : line.getCheckboxSpans()) {
          if (holder.end <= editable.length()) {
            editable.setSpan(holder.span, holder.start, holder.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      }
    }
  }

  /** The total in the editor's font size and the given colours. */
  private static void applyResultStyle(ContextWrapper context, SpannableString text, TextView view, String value, int textSize, ColorStateList colors) {
    text.setSpan(new TextAppearanceSpan(null, 0, (int) DisplayUtils2.spToPx(context, textSize), colors, colors),
      0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  public final void requestRecalc() {
    synchronized (this) {
      recalcRequested = true;
    }
  }

  public final boolean undo() {
    if (!undoManager.canUndo()) {
      return false;
    }
    EditText editText = editTextRef.get();
    DetectableScrollView scrollView = scrollViewRef.get();
    if (editText != null) {
      HistoryState state = undoManager.undo(editText.getText().toString(), editText.getSelectionEnd(),
        scrollView != null ? scrollView.getScrollY() : 0);
      if (state != null) {
        int delay = this.debounceDelay;
        try {
          this.debounceDelay = 0;
          // A pending forced entry (a scroll, a bulk edit) is no step of the restore.
          pendingHistory = false;
          restoringHistory = true;
          editText.setText(state.text);
          restoringHistory = false;
          try {
            editText.setSelection(state.selection);
            scrollView.setScrollY(state.scrollY);
          } catch (Exception e) {
            // Selection or scroll position may be out of range
          }
        } finally {
          this.debounceDelay = delay;
        }
      }
    }
    return true;
  }
}
