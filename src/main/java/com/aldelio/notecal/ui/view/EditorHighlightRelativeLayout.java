/*
 * A layout that paints the backgrounds of its line-number, formula and result children and
 * highlights the caret's row in the formula editor. After inflation it finds those children by id
 * and makes their backgrounds transparent. dispatchDraw then paints their rectangles using colors
 * that loadColors reads from preferences. As a CaretRowChangeListener it stores each reported row
 * and redraws. In BACKGROUND mode the highlight is a band under the children; in UNDERLINE mode it
 * is a line drawn over them.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CaretRowHighlighting;

import unnamed.CaretRowChangeListener;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class EditorHighlightRelativeLayout extends RelativeLayout implements CaretRowChangeListener {

  public final Rect caretRowBounds = new Rect();
  public final Rect viewDrawingRect = new Rect();
  public final Paint caretRowPaint;
  public final Paint lineNumberPaint;
  public final Paint backgroundPaint;
  public TextView lineNumberView;
  public CalculatorEditText formulaEditText;
  public TextView resultsView;

  public CaretRowHighlighting caretRowMode = CaretRowHighlighting.DISABLED;

  /**
   * -1 until a row is reported; drawCaretRow skips any row outside the editor's layout.
   */
  public int caretRow = -1;
  public int lineNoBackgroundColor = 0;
  public int editorBackgroundColor = 0;
  /**
   * When true, applyLineColors overrides the alpha of both background paints with alpha.
   */
  public boolean useAlpha = false;
  public int alpha = 255;

  public EditorHighlightRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.caretRowPaint = new Paint();
    this.lineNumberPaint = new Paint();
    this.backgroundPaint = new Paint();
    // Clears the ViewGroup default that skips this view's own draw pass.
    this.setWillNotDraw(false);
    this.caretRowPaint.setStyle(Paint.Style.FILL);
    loadColors();
  }

  private void setTransparentBackground(@Nullable View view) {
    if (view == null) {
      return;
    }
    view.setBackgroundColor(0);
  }

  @Override
  public final void onCaretRowChanged(int row) {
    // With highlighting off, rows are not recorded, and a repeat of the current row causes no
    // redraw.
    if (caretRowMode == CaretRowHighlighting.DISABLED) {
      return;
    }
    if (this.caretRow != row) {
      this.caretRow = row;
      postInvalidateOnAnimation();
    }
  }

  public final void drawViewRect(Canvas canvas, View view, Paint paint) {
    if (view == null) {
      return;
    }
    if (view.getVisibility() == View.VISIBLE) {
      Rect drawingRect = viewDrawingRect;
      view.getDrawingRect(drawingRect);
      // Moves the child's drawing rect into this layout's coordinates so the fill lands exactly
      // under the child.
      offsetDescendantRectToMyCoords(view, drawingRect);
      canvas.drawRect(drawingRect, paint);
    }
  }

  public final void drawCaretRow(Canvas canvas) {
    if (caretRowMode == CaretRowHighlighting.DISABLED || formulaEditText == null) {
      return;
    }
    Layout layout = formulaEditText.getLayout();
    if (layout == null || caretRow < 0 || caretRow >= layout.getLineCount()) {
      return;
    }

    formulaEditText.getLineBounds(caretRow, caretRowBounds);
    offsetDescendantRectToMyCoords(formulaEditText, caretRowBounds);
    int top = caretRowBounds.top;
    int bottom = caretRowBounds.bottom;
    int paddingLeft = getPaddingLeft();
    // The right edge, not a width: the highlight spans this whole layout inside its padding, not
    // just the editor.
    int width = getWidth() - getPaddingRight();

    if (caretRowMode == CaretRowHighlighting.BACKGROUND) {
      canvas.drawRect(paddingLeft, top, width, bottom, caretRowPaint);
    }
    else if (caretRowMode == CaretRowHighlighting.UNDERLINE) {
      // The underline sits on the row's bottom edge and uses the stroke settings from loadColors.
      canvas.drawLine(paddingLeft, bottom, width, bottom, caretRowPaint);
    }
  }

  public final void loadColors() {
    this.caretRowMode = (CaretRowHighlighting) PreferenceStore.getValue(PreferenceKey.EDITOR_CARET_ROW_HIGHLIGHTING);
    this.caretRowPaint.setColor(PreferenceStore.getInt(PreferenceKey.EDITOR_CARET_ROW_HIGHLIGHTING_COLOR));

    int lineNoBackgroundColor = PreferenceStore.getInt(PreferenceKey.LINE_NO_BACKGROUND_COLOR);
    int editorBackgroundColor = PreferenceStore.getInt(PreferenceKey.EDITOR_BACKGROUND_COLOR);
    this.lineNoBackgroundColor = lineNoBackgroundColor;
    this.editorBackgroundColor = editorBackgroundColor;

    this.applyLineColors();
    postInvalidateOnAnimation();

    // Children are made transparent again on every call; before onFinishInflate these fields are
    // null and are skipped.
    this.setTransparentBackground(lineNumberView);
    this.setTransparentBackground(formulaEditText);
    this.setTransparentBackground(resultsView);

    // Ordinal 2 gets fill-and-stroke with a 3 px width for line drawing; ordinals 0 and 1 use a
    // plain fill.
    switch (caretRowMode.ordinal()) {
      case 0:
        this.caretRowPaint.setStyle(Paint.Style.FILL);
        break;

      case 1:
        this.caretRowPaint.setStyle(Paint.Style.FILL);
        break;

      case 2:
        this.caretRowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.caretRowPaint.setStrokeWidth(3F);
        break;
    }
  }

  @Override
  public final void dispatchDraw(Canvas canvas) {
    drawViewRect(canvas, lineNumberView, lineNumberPaint);
    drawViewRect(canvas, formulaEditText, backgroundPaint);
    drawViewRect(canvas, resultsView, backgroundPaint);
    // A background band goes under the children so text stays readable; any other mode draws after
    // them so the line shows on top.
    if (caretRowMode == CaretRowHighlighting.BACKGROUND) {
      drawCaretRow(canvas);
      super.dispatchDraw(canvas);
    }
    else {
      super.dispatchDraw(canvas);
      drawCaretRow(canvas);
    }
  }

  public final void applyLineColors() {
    lineNumberPaint.setColor(lineNoBackgroundColor);
    backgroundPaint.setColor(editorBackgroundColor);
    if (useAlpha) {
      lineNumberPaint.setAlpha(alpha);
      backgroundPaint.setAlpha(alpha);
    }
  }

  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();
    lineNumberView = (TextView) findViewById(R.id.text_line_no);
    // Formula and result views are kept only if they have the expected type; otherwise the field
    // stays null and drawing skips it.
    View view = findViewById(R.id.edit_formulas);
    if (view instanceof CalculatorEditText) {
      formulaEditText = (CalculatorEditText) view;
    }

    view = findViewById(R.id.text_results);
    if (view instanceof TextView) {
      resultsView = (TextView) view;
    }

    this.setTransparentBackground(lineNumberView);
    this.setTransparentBackground(formulaEditText);
    this.setTransparentBackground(resultsView);
  }
}
