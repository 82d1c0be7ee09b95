/*
 * Draws horizontal ruled lines under the text of a text view when a stored editor preference turns
 * them on. It draws one line per text line, plus extra rows that fill the view's height. The
 * constructor and refreshLineDecorations read the on/off flag and the line color from
 * PreferenceStore. onDraw builds an array of line segments, caches it with the sizes it was built
 * from, and draws it beneath the text. onSizeChanged, a changed onLayout and
 * refreshLineDecorations drop the cached array so that the next onDraw rebuilds it.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class UnderlineTextView extends AppCompatTextView {
    public final Rect      lineBounds            = new Rect();
    public final Paint     rulePaint             = new Paint();

    public       boolean   showRuledLines;
    /**
     * Segments for Canvas.drawLines, four floats per row (x start, y, x stop, y); null means
     * onDraw must rebuild them.
     */
    public       float[]   linePoints;

    /**
     * These hold the sizes that the current linePoints were built from; -1 never matches a real
     * size, so resetting a value to -1 forces a rebuild.
     */
    public int cachedLineTotal = -1;
    public int cachedLineCount = -1;
    public int cachedWidth = -1;
    public int cachedHeight = -1;
    public int cachedLineHeight = -1;

    public UnderlineTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.rulePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.showRuledLines = PreferenceStore.getBoolean(PreferenceKey.EDITOR_SHOW_RULED_LINE);
        this.rulePaint.setColor(PreferenceStore.getInt(PreferenceKey.EDITOR_RULED_LINE_COLOR));
        if(this.showRuledLines)
        {
            cachedLineTotal = -1;
            cachedLineCount = -1;
            cachedWidth = -1;
            cachedHeight = -1;
            cachedLineHeight = -1;
            linePoints = null;
        }
    }

    /** Reads the ruled-line preferences again and redraws. */
    public final void refreshLineDecorations()
    {
        this.showRuledLines = PreferenceStore.getBoolean(PreferenceKey.EDITOR_SHOW_RULED_LINE);
        this.rulePaint.setColor(PreferenceStore.getInt(PreferenceKey.EDITOR_RULED_LINE_COLOR));
        // Clearing the array is enough to force a rebuild in onDraw, whatever the other cached
        // values hold.
        this.linePoints = null;
        this.cachedLineTotal = -1;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {

        // Any exception while building or drawing the rules is swallowed, and the finally block
        // still draws the text. For example, a zero line height throws ArithmeticException in the
        // division below, and only the rules are skipped.
        try
        {
            if(!this.showRuledLines)
            {
                return;
            }

            final Layout layout = this.getLayout();

            if(layout == null)
            {
                return;
            }

            int lineCount = layout.getLineCount();
            final int lineTotal;
            {
                // Rows fill the view even when there is little text: height 480 and line height 40
                // give 12 rows, so 3 text lines still draw 12 rules, while 20 text lines draw 20.
                int countBasedOnHeight = (this.getHeight() / this.getLineHeight());
                if(lineCount > countBasedOnHeight)
                {
                    lineTotal = lineCount;
                }
                else
                {
                    lineTotal = countBasedOnHeight;
                }
            }

            if(this.linePoints == null || (cachedLineTotal != lineTotal || cachedWidth != getWidth() || cachedHeight != getHeight() || cachedLineHeight != getLineHeight() || cachedLineCount != lineCount))
            {
                final int pl = this.getPaddingLeft();
                final int pr = this.getPaddingRight();

                this.getLineBounds(0, this.lineBounds);

                // Both edges move left by the matching padding, and the resulting x range is then
                // used for every row.
                this.lineBounds.left -= pl;
                this.lineBounds.right -= pr;

                int xStart = this.lineBounds.left;
                int xStop  = this.lineBounds.right;

                // y is the bottom pixel row of the current line.
                int y = this.lineBounds.bottom - 1;
                // With 3 text lines and 12 rows, rows 0 and 1 use their own layout bottom; row 2
                // (the last text line) and rows 3 to 11 each sit one line height below the row
                // before.
                this.linePoints = new float[lineTotal * 4];
                int pointerIdx = 0;
                for(int cLine = 0; cLine < lineTotal; cLine++)
                {
                    // Line 0 and lines before the last text line take y from their layout bottom.
                    // A later last text line and every padding row add one line height to the previous y.
                    if((cLine < lineCount) && (cLine == 0 || cLine != lineCount -1))
                    {
                        this.getLineBounds(cLine, this.lineBounds);
                        y = this.lineBounds.bottom - 1;
                    }
                    else
                    {
                        y += this.getLineHeight();
                    }

                    linePoints[pointerIdx++] = xStart;
                    linePoints[pointerIdx++] = y;
                    linePoints[pointerIdx++] = xStop;
                    linePoints[pointerIdx++] = y;
                }

                cachedLineTotal = lineTotal;
                cachedLineCount = lineCount;
                cachedWidth = getWidth();
                cachedHeight = getHeight();
                cachedLineHeight = getLineHeight();
            }

            // The rules are drawn before super.onDraw runs in the finally block, so the text
            // paints over them.
            canvas.drawLines(this.linePoints, this.rulePaint);
        }
        catch (Exception ignored)
        {

        }
        finally
        {
            super.onDraw(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        cachedLineTotal = -1;
        cachedLineCount = -1;
        cachedWidth = -1;
        cachedHeight = -1;
        cachedLineHeight = -1;
        linePoints = null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(changed) {
            cachedLineTotal = -1;
            cachedLineCount = -1;
            cachedWidth = -1;
            cachedHeight = -1;
            cachedLineHeight = -1;
            linePoints = null;
        }
    }
}
