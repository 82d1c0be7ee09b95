/*
 * An editor text view that can draw ruled lines under its rows, report the caret's layout line to
 * a weakly held listener, paste clipboard contents as plain text, and refuse scroll-into-view
 * requests. Ruled-line endpoints are cached in ruledLinePoints along with the row count, layout
 * line count, width, height and line height they were built from. drawRuledLines rebuilds the
 * points when any of these differ. onLayout, onSizeChanged and applyPreferences force a rebuild by
 * resetting the keys to -1. initialize creates the paint before applyPreferences colors it.
 */
package com.aldelio.notecal.ui.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.util.AttributeSet;

import com.aldelio.notecal.model.CaretRowHighlighting;

import java.lang.ref.WeakReference;

import unnamed.CaretRowChangeListener;
import unnamed.CaretRowLayoutListener;
import unnamed.CompatUtils;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class CalculatorEditText extends KeyboardlessEditText {

  /**
   * True unless the caret-row highlighting preference is DISABLED; while false, onSelectionChanged
   * sends nothing to the listener.
   */
  public boolean highlightCaretRow;
  public Paint ruledLinePaint;
  public Rect tempLineBounds;

  public WeakReference<CaretRowChangeListener> caretRowListener;
  public boolean showRuledLine;
  /**
   * When false, both requestRectangleOnScreen overloads return false without asking any parent to
   * scroll.
   */
  public boolean allowScrollToRect = true;

  // Cache for efficient drawing
  public float[] ruledLinePoints;
  /**
   * A value of -1 can never match a measured key, so the next drawRuledLines rebuilds the points.
   */
  public int cachedRowCount = -1;
  public int cachedLayoutLines = -1;
  public int cachedWidth = -1;
  public int cachedHeight = -1;
  public int cachedLineHeight = -1;

  public CalculatorEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void initialize() {
    super.initialize();

    this.tempLineBounds = new Rect();
    this.ruledLinePaint = new Paint();
    this.ruledLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    applyPreferences();
  }

  public final void drawRuledLines(Canvas canvas) {
    Layout layout = getLayout();
    if (layout == null) {
      return;
    }

    final int width = getWidth();
    final int height = getHeight();
    final int lineHeight = getLineHeight();

    final int layoutLineCount = layout.getLineCount();
    // Draws at least enough rows to fill the view even when the text is short: for example, height
    // 600 and line height 50 give 12 rows though the layout holds only 3 lines.
    final int rowCount = Math.max(layoutLineCount, height / lineHeight);

    // Use caching to optimize performance
    if (ruledLinePoints == null || cachedRowCount != rowCount || cachedWidth != width ||
        cachedHeight != height || cachedLineHeight != lineHeight || cachedLayoutLines != layoutLineCount) {

      getLineBounds(0, tempLineBounds);
      tempLineBounds.left -= getPaddingLeft();

      final int lineXFrom = tempLineBounds.left;
      final int lineXTo = tempLineBounds.right;
      // Rows past the layout's last line continue from the previous row in steps of lineHeight: a
      // last layout bottom of 150 gives y 149, then 199, 249 and so on.
      int lineY = tempLineBounds.bottom - 1;

      // Four floats per row (x0, y0, x1, y1), the layout drawLines takes for separate segments.
      this.ruledLinePoints = new float[rowCount * 4];
      for (int i = 0; i < rowCount; i++) {
        if (i < layoutLineCount) {
          getLineBounds(i, tempLineBounds);
          // The bottom of a Rect is exclusive, so bottom - 1 is the last pixel row inside the
          // line's bounds.
          lineY = tempLineBounds.bottom - 1;
        }
        else {
          lineY += lineHeight;
        }

        ruledLinePoints[i * 4    ] = lineXFrom;
        ruledLinePoints[i * 4 + 1] = lineY;
        ruledLinePoints[i * 4 + 2] = lineXTo;
        ruledLinePoints[i * 4 + 3] = lineY;
      }

      cachedRowCount = rowCount;
      cachedLayoutLines = layoutLineCount;
      cachedWidth = width;
      cachedHeight = height;
      cachedLineHeight = lineHeight;
    }

    canvas.drawLines(ruledLinePoints, ruledLinePaint);
  }

  /**
   * カレット行の行番号取得
   *
   * @param selStart 選択開始位置
   * @param selEnd 選択終了位置
   * @return 行番号
   */
  public final int getLineForRange(int selStart, int selEnd) {
    // Returns selStart's line when the range is empty or starts and ends on the same line. Returns
    // -1 when the range spans lines, when there is no layout, or when the offset lookup throws.
    try {
      Layout layout = getLayout();
      if (layout != null) {
        int startLine = layout.getLineForOffset(selStart);
        if (selStart == selEnd || startLine == layout.getLineForOffset(selEnd)) {
          return startLine;
        }
      }
    } catch (Exception ignored) { }
    return -1;
  }

  public final void applyPreferences() {
    // The paint color and the cache reset apply only when ruled lines are shown; when they are
    // hidden, both are left as they were.
    this.showRuledLine = PreferenceStore.getBoolean(PreferenceKey.EDITOR_SHOW_RULED_LINE);
    if (this.showRuledLine) {
      final int ruledLineColor = PreferenceStore.getInt(PreferenceKey.EDITOR_RULED_LINE_COLOR);
      this.ruledLinePaint.setColor(ruledLineColor);
      cachedRowCount = -1;
      cachedLayoutLines = -1;
      cachedWidth = -1;
      cachedHeight = -1;
      cachedLineHeight = -1;
      ruledLinePoints = null;
    }
    // The stored preference value is cast to CaretRowHighlighting, and any mode other than
    // DISABLED turns notifications on.
    this.highlightCaretRow = (CaretRowHighlighting) PreferenceStore.getValue(PreferenceKey.EDITOR_CARET_ROW_HIGHLIGHTING) != CaretRowHighlighting.DISABLED;
  }

  /**
   * カレット行の行番号取得
   *
   * @return 行番号
   */
  public int getCurrentLineNumber() {
    int selStart = getSelectionStart();
    int selEnd = getSelectionEnd();
    // Gives -1 for a selection that spans more than one line.
    return getLineForRange(selStart, selEnd);
  }

  /**
   * Puts the caret at the start of a layout line, as counted by getCurrentLineNumber. A line past
   * the end puts it at the end of the text; without a layout nothing moves.
   */
  public final void moveToLine(int lineNo) {
    Layout layout = getLayout();
    if (layout == null || lineNo < 0) {
      return;
    }
    setSelection(lineNo < layout.getLineCount() ? layout.getLineStart(lineNo) : getText().length());
  }

  @Override
  public final void onDraw(Canvas canvas) {
    // Ruled lines are drawn before the text so the text paints over them; if drawing them fails,
    // the error is recorded and the finally block still draws the text.
    try {
      if (this.showRuledLine) {
        drawRuledLines(canvas);
      }
    } catch (Exception e) {
      CompatUtils.recordNonFatal(e);
    }
    finally {
      super.onDraw(canvas);
    }
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (changed) {
      // レイアウトが変更された場合はキャッシュをクリア
      cachedRowCount = -1;
      cachedLayoutLines = -1;
      cachedWidth = -1;
      cachedHeight = -1;
      cachedLineHeight = -1;
      ruledLinePoints = null;
    }
  }

  @Override
  public final void onSelectionChanged(int selStart, int selEnd) {
    super.onSelectionChanged(selStart, selEnd);

    // Notifies only while the listener is still reachable and highlighting is on; a multi-line
    // selection (line -1) sends nothing.
    if (this.caretRowListener == null) {
      return;
    }

    CaretRowChangeListener listener = this.caretRowListener.get();
    if (listener != null && this.highlightCaretRow) {
      if (getLayout() != null) {
        final int lineNo = getLineForRange(selStart, selEnd);
        if (lineNo >= 0) {
          listener.onCaretRowChanged(lineNo);
        }
      }
      else {
        // With no layout yet, the selection and listener go to a CaretRowLayoutListener added to
        // the view tree's global-layout listeners.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new CaretRowLayoutListener(this, selStart, selEnd, listener));
      }
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // サイズ変更時もキャッシュをクリア
    cachedRowCount = -1;
    cachedLayoutLines = -1;
    cachedWidth = -1;
    cachedHeight = -1;
    cachedLineHeight = -1;
    ruledLinePoints = null;
  }

  @Override
  public final boolean onTextContextMenuItem(int id) {
    // Both paste actions insert only the first clip item, coerced to text and turned into a plain
    // String, so styling spans are dropped.
    if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
      ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
      if (clipboard != null && clipboard.hasPrimaryClip()) {
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
          CharSequence clipboardText = clip.getItemAt(0).coerceToText(getContext());
          // A negative selection is clamped to 0. Start and end are reordered because a selection
          // can run backwards: a selection of 8..3 replaces 3..8.
          int minSelection = Math.max(getSelectionStart(), 0);
          int maxSelection = Math.max(getSelectionEnd(), 0);

          Editable editableText = getText();
          int start = Math.min(minSelection, maxSelection);
          int end = Math.max(minSelection, maxSelection);
          editableText.replace(start, end, clipboardText.toString());

          // Returning true keeps the default paste from running as well.
          return true;
        }
      }
    }
    // Other menu items, and paste with an empty clipboard, fall through to the default handling.
    return super.onTextContextMenuItem(id);
  }

  @Override
  public final boolean requestRectangleOnScreen(Rect rect) {
    if (!allowScrollToRect) {
      return false;
    }
    return super.requestRectangleOnScreen(rect);
  }

  public void setCaretRowChangeListener(CaretRowChangeListener listener) {
    // The old reference is cleared before it is replaced. The listener is held weakly, so this
    // view does not keep it alive.
    if (this.caretRowListener != null) {
      this.caretRowListener.clear();
    }
    this.caretRowListener = new WeakReference<>(listener);
  }

  @Override
  public final boolean requestRectangleOnScreen(Rect rect, boolean immediate) {
    if (!allowScrollToRect) {
      return false;
    }
    return super.requestRectangleOnScreen(rect, immediate);
  }
}
