/*
 * Paints background colours behind three child views (line numbers, formula editor, results) and
 * highlights the editor row holding the caret, taking colours and the highlight mode from
 * PreferenceStore when constructed. onFinishInflate finds the children and makes their own
 * backgrounds transparent so the rectangles painted here show through. onCaretRowChanged stores
 * the row and requests a redraw. dispatchDraw paints the child backgrounds, then the caret row
 * either beneath the children (background mode) or above them (underline mode).
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CaretRowHighlighting;

import unnamed.PreferenceKey;
import unnamed.CaretRowChangeListener;
import unnamed.PreferenceStore;

public class EditorHighlightLinearLayout extends LinearLayout implements CaretRowChangeListener {

  /**
   * Reused on every caret-row draw instead of allocating a Rect per frame.
   */
  public final Rect lineBounds = new Rect();

  public final Rect   viewRect     = new Rect();
  public final Paint  caretPaint   = new Paint();

  public TextView lineNumberView;
  public CalculatorEditText formulaEditor;
  public TextView resultsView;

  public final Paint lineNoBackgroundPaint = new Paint();
  public final Paint editorBackgroundPaint = new Paint();

  public CaretRowHighlighting caretRowHighlighting = CaretRowHighlighting.DISABLED;
  /**
   * -1 means no row yet; drawCaretRow draws nothing for rows outside 0 to the editor's line count
   * minus one.
   */
  public int caretRow = -1;
  public int editorBackgroundColor = 0;

  public EditorHighlightLinearLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    // Clears the will-not-draw flag so the view system treats this layout as drawing its own
    // content.
    this.setWillNotDraw(false);
    this.caretPaint.setStyle(Paint.Style.FILL);

    // Read settings from PreferenceStore
    caretRowHighlighting = (CaretRowHighlighting) PreferenceStore.getValue(PreferenceKey.EDITOR_CARET_ROW_HIGHLIGHTING);
    this.caretPaint.setColor(PreferenceStore.getInt(PreferenceKey.EDITOR_CARET_ROW_HIGHLIGHTING_COLOR));
    setColors(PreferenceStore.getInt(PreferenceKey.LINE_NO_BACKGROUND_COLOR), PreferenceStore.getInt(PreferenceKey.EDITOR_BACKGROUND_COLOR));
    // The child fields are still null during construction, so these three calls return early;
    // onFinishInflate repeats them once the children exist.
    setTransparentBackground(lineNumberView);
    setTransparentBackground(formulaEditor);
    setTransparentBackground(resultsView);

    // Set initial paint style based on current highlighting mode
    switch (caretRowHighlighting) {
      case DISABLED:
      case BACKGROUND:
        this.caretPaint.setStyle(Paint.Style.FILL);
        break;
      case UNDERLINE:
        this.caretPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // drawLine in underline mode uses this stroke width, giving a 3-pixel line.
        this.caretPaint.setStrokeWidth(3);
        break;
      default:
    }
  }

  private void setTransparentBackground(@Nullable final View v) {
    if (v == null) {
      return;
    }

    v.setBackgroundColor(Color.TRANSPARENT);
  }

  @Override
  public final void onCaretRowChanged(final int row) {
    if (caretRowHighlighting == CaretRowHighlighting.DISABLED) {
      return;
    }
    // Redraws only when the row really changes, so caret moves within the same row post nothing.
    if (caretRow != row) {
      caretRow = row;
      postInvalidateOnAnimation();
    }
  }

  public final void drawViewHighlight(final Canvas canvas, @Nullable final View targetView,
      final Paint paint) {
    if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
      return;
    }

    final Rect rect = viewRect;
    targetView.getDrawingRect(rect);
    // Moves the child-local drawing rect into this layout's coordinates, e.g. a child placed at
    // left 40 turns (0,0,200,500) into (40,0,240,500).
    this.offsetDescendantRectToMyCoords(targetView, rect);
    canvas.drawRect(rect, paint);
  }


  public final void drawCaretRow(final Canvas canvas) {
    if (caretRowHighlighting == CaretRowHighlighting.DISABLED) {
      return;
    }

    if (formulaEditor != null) {
      final Layout layout = formulaEditor.getLayout();
      // Skips drawing before the editor has a Layout or when the stored row exceeds the current
      // line count, such as after lines are deleted.
      if (layout != null && caretRow >= 0 && caretRow < layout.getLineCount()) {
        formulaEditor.getLineBounds(caretRow, lineBounds);
        this.offsetDescendantRectToMyCoords(formulaEditor, lineBounds);
        final int top = lineBounds.top;
        final int bottom = lineBounds.bottom;
        // Spans the whole layout inside its padding, so the highlight also crosses the line
        // numbers and results; width 1080 with padding 16 each side gives 16 to 1064.
        final int left = this.getPaddingLeft();
        final int right = this.getWidth() - this.getPaddingRight();
        if (caretRowHighlighting == CaretRowHighlighting.BACKGROUND) {
          canvas.drawRect(left, top, right, bottom, caretPaint);
        } else if (caretRowHighlighting == CaretRowHighlighting.UNDERLINE) {
          // Draws along the bottom edge of the line bounds.
          canvas.drawLine(left, bottom, right, bottom, caretPaint);
        }
      }
    }
  }

  /**
   * Set colors for line numbers and editor background.
   * This triggers a redraw to apply the changes.
   * @param lineNoColor the color for line number background
   * @param editorColor the color for editor background
   */
  public final void setColors(final int lineNoColor, final int editorColor) {
    editorBackgroundColor = editorColor;
    lineNoBackgroundPaint.setColor(lineNoColor);
    editorBackgroundPaint.setColor(editorBackgroundColor);
    postInvalidateOnAnimation();
  }

  @Override
  public final void dispatchDraw(final Canvas canvas) {
    drawViewHighlight(canvas, lineNumberView, lineNoBackgroundPaint);
    drawViewHighlight(canvas, formulaEditor, editorBackgroundPaint);
    drawViewHighlight(canvas, resultsView, editorBackgroundPaint);

    // Background mode paints before the children so text stays readable on top; underline mode
    // paints after them so the line is not covered.
    if (caretRowHighlighting == CaretRowHighlighting.BACKGROUND) {
      drawCaretRow(canvas);
      super.dispatchDraw(canvas);
    } else {
      super.dispatchDraw(canvas);
      drawCaretRow(canvas);
    }
  }

  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();
    lineNumberView = findViewById(R.id.text_line_no);
    final View formulaView = findViewById(R.id.edit_formulas);
    // If the id is missing or of another type, the field stays null and the draw methods skip it.
    if (formulaView instanceof CalculatorEditText) {
      formulaEditor = (CalculatorEditText) formulaView;
    }
    final View resultView = findViewById(R.id.text_results);
    if (resultView instanceof TextView) {
      resultsView = (TextView) resultView;
    }
    setTransparentBackground(lineNumberView);
    setTransparentBackground(formulaEditor);
    setTransparentBackground(resultsView);
  }
}
