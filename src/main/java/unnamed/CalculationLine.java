/*
 * Holds one line of calculator text: its text, its evaluated result and the styled spans that draw
 * its line number and the result beside it. recalculate evaluates the text with an
 * ExpressionEvaluator against the owner's shared executionContext, stores the result there and
 * builds result spans. appendLineNumber and appendResult then add this line's pieces to the gutter
 * and result text the caller is assembling, each padded with extra newlines when the line wraps.
 * The owner supplies the line list, the view references, colors, text size and font used for
 * measuring. Span building and wrap counting are skipped while the relevant view is missing or has
 * zero width.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.aldelio.notecal.engine.utils.MathUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class CalculationLine
{
    public final EditorTextWatcher2 owner;

    /**
     * Start of this line within the whole editor text; checkbox span positions are computed from
     * it.
     */
    public int offset;

    public String text;

    public String unit;

    /**
     * Formatted result cached by getResultText and cleared by recalculate.
     */
    public String resultText;

    public Number result;

    public ExpressionEvaluator calculation;

    public boolean hasError;

    /**
     * When set, the line is evaluated only if the context's checkbox behavior allows it.
     */
    public boolean checkboxMode;

    public boolean isSubtotal;

    public boolean isExtended;

    public boolean isAssigned;

    /**
     * 1-based position in owner.lines, last set by updateLineNumber or appendLineNumber.
     */
    public int lineNumber;

    /**
     * Filled by updateResultSpans with a copy action followed by a text appearance.
     */
    public final ArrayList<CharacterStyle> resultSpans;

    /**
     * Cached line-number spans, rebuilt only when the number changes or the list is empty.
     */
    public final ArrayList<CharacterStyle> lineSpans;

    /**
     * Number of visual rows the text wraps to, used to pad the gutter and result columns.
     */
    public int lineCount;

    public CalculationLine(EditorTextWatcher2 owner)
    {
        this.owner = owner;
        this.hasError = false;
        this.checkboxMode = false;
        this.isSubtotal = false;
        this.isExtended = false;
        this.isAssigned = false;

        this.resultSpans = new ArrayList<>(2);
        this.lineSpans = new ArrayList<>(2);
        this.lineCount = 1;
    }

    public final void appendLineNumber(int lineNumber, StringBuilder sb, ArrayList<SpanHolder> destSpans)
    {
        int oldPos = sb.length();
        sb.append(lineNumber);
        int newPos = sb.length();

        // If the editor view is gone or not yet laid out, no spans are added; the empty cache
        // forces a retry on the next call, although lineNumber is still updated.
        if (this.lineNumber != lineNumber || this.lineSpans.isEmpty())
        {
            TextView ref = this.owner.editorViewRef.get();
            if (ref != null && ref.getWidth() != 0)
            {
                this.lineSpans.clear();

                String lineNoStr = String.valueOf(lineNumber);
                this.lineSpans.add(new LineClickSpan(this));
                // Numbers at or above owner.getMinLineNumberWidth() are tried at a smaller size.
                // shrinkToFit returns null when the text already fits, which falls back to the
                // normal size.
                TextAppearanceSpan shrinkSpan = (lineNumber >= this.owner.getMinLineNumberWidth())
                    ? this.shrinkToFit(ref, lineNoStr, this.owner.lineNoColors) : null;

                if (shrinkSpan != null)
                {
                    this.lineSpans.add(shrinkSpan);
                }
                else
                {
                    this.lineSpans
                        .add(new TextAppearanceSpan(null, 0, (int)DisplayUtils2.spToPx(this.owner.contextRef.get(), this.owner.textSize),
                            this.owner.lineNoColors, this.owner.lineNoColors));
                }
            }

            this.lineNumber = lineNumber;
        }

        for (CharacterStyle span : this.lineSpans)
        {
            destSpans.add(new SpanHolder(span, oldPos, newPos));
        }

        // A line wrapped over 3 rows appends its number, two padding newlines and the final
        // newline ("12\n\n\n"), so the gutter stays aligned with the editor.
        for (int i = 1; i < this.lineCount; i++)
        {
            sb.append("\n");
        }

        sb.append("\n");
    }

    /**
     * Returns the appended result text, "" when there is no result, or null when the line has no
     * text; only lines with text get wrap padding. For "" the spans cover an empty range.
     */
    public final String appendResult(StringBuilder sb, ArrayList<SpanHolder> destSpans, boolean lineFeed)
    {
        String localResultText = null;

        if (this.text != null)
        {
            for (int i = 1; i < this.lineCount; i++)
            {
                sb.append("\n");
            }

            localResultText = this.getResultText();
            if (localResultText != null)
            {
                int oldPos = sb.length();
                sb.append(localResultText);
                int newPos = sb.length();

                for (CharacterStyle span : this.resultSpans)
                {
                    destSpans.add(new SpanHolder(span, oldPos, newPos));
                }
            }
        }

        // Passing false for lineFeed leaves the caller to end the last row.
        if (lineFeed)
        {
            sb.append("\n");
        }

        return localResultText;
    }

    public final void recalculate()
    {
        this.calculation = null;
        this.result = null;

        // Before parsing, the line is registered in the context with no result, so a failed parse
        // does not leave the previous value there.
        this.owner.executionContext.setResult(this.updateLineNumber(), this.text, null);

        // Fields are reset to their defaults; empty text keeps them and gets no spans.
        this.lineCount = 1;
        this.resultText = null;
        this.resultSpans.clear();
        this.lineSpans.clear();

        if (!TextUtils.isEmpty(this.text))
        {
            // The wrap count is computed before evaluation, so it is set even if evaluation
            // throws.
            this.lineCount = this.computeLineCount();

            try
            {
                this.calculation = new ExpressionEvaluator(this.updateLineNumber(), this.text, this.owner.executionContext);
                this.isSubtotal = this.calculation.checkConditionalSyntax();
                this.isExtended = this.calculation.endsWithPendingOperator();
                this.isAssigned = this.calculation.hasVariableRef();

                // A subtotal line takes its value from the context for this line number instead of
                // evaluating its own text; this check comes first.
                if (this.isSubtotal)
                {
                    this.result = this.owner.executionContext.calculateSubtotal(this.updateLineNumber()).getResult();
                }
                else if (!this.checkboxMode || this.owner.executionContext.getCheckboxBehavior().shouldCalculate(this.text.contains("☑")))
                {
                    // A mode other than DOUBLE or BIG_DECIMAL leaves result null.
                    if (this.owner.executionContext.getCalculationMode() == CalculationMode.DOUBLE)
                    {
                        this.result = this.calculation.evaluateAsDouble();
                    }
                    else if (this.owner.executionContext.getCalculationMode() == CalculationMode.BIG_DECIMAL)
                    {
                        this.result = this.calculation.evaluateAsBigDecimal();
                    }
                }

                // NaN is treated as no result, so it is neither shown nor stored.
                if (MathUtils.isNan(this.result))
                {
                    this.result = null;
                }

                // Stores the final value for this line number in the shared context.
                this.owner.executionContext.setResult(this.updateLineNumber(), this.text, result);
            }
            catch (Exception exception)
            {
                // ignore
                return;
            }

            this.updateResultSpans();
        }
    }

    public final ArrayList<SpanHolder> getCheckboxSpans()
    {
        // text must be non-null. Each ☑ or ☐ gets a one-character span at offset plus its index,
        // so offset 10 with ☑ at index 2 gives [12, 13).
        ArrayList<SpanHolder> spanHolders = new ArrayList<>(2);

        for (int i = 0; i < this.text.length(); i++)
        {
            char c = this.text.charAt(i);
            if (c == '☑')
            {
                spanHolders.add(new SpanHolder(new SymbolSpan(SymbolConstants.CHECKED_BOX), this.offset + i, this.offset + i + 1));
            }
            else if (c == '☐')
            {
                spanHolders.add(new SpanHolder(new SymbolSpan(SymbolConstants.UNCHECKED_BOX), this.offset + i, this.offset + i + 1));
            }
        }

        return spanHolders;
    }

    public final void updateResultSpans()
    {
        // Spans are added only when the line-number view is laid out and a non-empty formatted
        // result exists. They are appended without clearing, relying on recalculate to clear the
        // list first.
        TextView ref = this.owner.lineNumberViewRef.get();
        if (ref != null && ref.getWidth() != 0)
        {
            if (this.result != null)
            {
                String localResultText = this.getResultText();
                if (!TextUtils.isEmpty(localResultText))
                {
                    if (this.isSubtotal)
                    {
                        this.resultSpans.add(new SubtotalCopyAction(this, localResultText));
                    }
                    else
                    {
                        this.resultSpans.add(new ClipboardCopyAction(this, localResultText));
                    }

                    ColorStateList textColorToUse;
                    // Comment colors are used when the line ends with a pending operator or has a
                    // unit, negative colors for negative results, and the normal colors otherwise.
                    if (this.isExtended || !TextUtils.isEmpty(this.unit))
                    {
                        textColorToUse = this.owner.commentColors;
                    }
                    else if (MathUtils.isNegative(this.result, this.owner.executionContext))
                    {
                        textColorToUse = this.owner.negativeColors;
                    }
                    else
                    {
                        textColorToUse = this.owner.textColors;
                    }

                    // Result text longer than owner.lineNoWidth characters is tried at a smaller
                    // size.
                    TextAppearanceSpan shrinkSpan = (localResultText.length() > this.owner.lineNoWidth) ? this.shrinkToFit(ref, localResultText, textColorToUse) : null;

                    if (shrinkSpan != null)
                    {
                        this.resultSpans.add(shrinkSpan);
                    }
                    else
                    {
                        this.resultSpans
                            .add(new TextAppearanceSpan(null, 0, (int)DisplayUtils2.spToPx(this.owner.contextRef.get(), this.owner.textSize), textColorToUse, textColorToUse));
                    }
                }
            }
        }
    }

    /**
     * Measures the text at the configured size. If it wraps in a StaticLayout of the view's
     * content width, or its width plus trailing margin exceeds that width, the size drops 1 sp at
     * a time until it fits. Returns a span at that pixel size, or null when the text already fits
     * or not even 1 sp fits. With textSize 16 and a first fit at 14, it tries 15 and then returns
     * a 14 sp span.
     */
    public final TextAppearanceSpan shrinkToFit(TextView view, String fullText, ColorStateList textColors)
    {
        int parentWidth = MenuTinter.getContentWidth(view);

        final TextPaint paintCopy = this.owner.getPaintFor(view);

        CompatUtils.applyFontTypeToPaint(this.owner.contextRef.get(), paintCopy, this.owner.fontType);
        paintCopy.setTextSize(DisplayUtils2.spToPx(this.owner.contextRef.get(), this.owner.textSize));

        try
        {
            StaticLayout sl = MenuTinter.buildStaticLayout(fullText, view, paintCopy, parentWidth);

            float textWidth = paintCopy.measureText(fullText) + MenuTinter.getTrailingMargin(paintCopy);
            if (sl.getLineCount() > 1 || textWidth > parentWidth)
            {
                int lowsize = this.owner.textSize - 1;
                while (lowsize > 0)
                {
                    float newSize = DisplayUtils2.spToPx(this.owner.contextRef.get(), lowsize);
                    paintCopy.setTextSize(newSize);
                    sl = new StaticLayout(fullText, paintCopy, parentWidth, Layout.Alignment.ALIGN_NORMAL, view.getLineSpacingMultiplier(), view.getLineSpacingExtra(),
                        view.getIncludeFontPadding());
                    textWidth = paintCopy.measureText(fullText) + MenuTinter.getTrailingMargin(paintCopy);
                    if (sl.getLineCount() > 1 || textWidth > parentWidth)
                    {
                        lowsize--;
                    }
                    else
                    {
                        return new TextAppearanceSpan(null, 0, (int)newSize, textColors, textColors);
                    }
                }
            }

            return null;
        }
        catch (IllegalArgumentException e)
        {
            // A layout IllegalArgumentException is recorded with the text, the width and the
            // line-spacing settings as crash keys, then rethrown. Each Crashlytics call is guarded
            // separately, so a failure setting one key does not skip the others.
            CompatUtils.setStringCrashKey("text", fullText);
            CompatUtils.setIntCrashKey("editTextWidth", parentWidth);

            float lineSpacingMultiplier = view.getLineSpacingMultiplier();
            try
            {
                if (!CompatUtils.crashlyticsInitialized)
                {
                    CompatUtils.initCrashlytics();
                }
                FirebaseCrashlytics.getInstance().setCustomKey("LineSpacingMultiplier", lineSpacingMultiplier);
            }
            catch (Exception ignored)
            {
            }

            float lineSpacingExtra = view.getLineSpacingExtra();
            try
            {
                if (!CompatUtils.crashlyticsInitialized)
                {
                    CompatUtils.initCrashlytics();
                }
                FirebaseCrashlytics.getInstance().setCustomKey("LineSpacingExtra", lineSpacingExtra);
            }
            catch (Exception ignored)
            {
            }

            boolean includeFontPadding = view.getIncludeFontPadding();
            try
            {
                if (!CompatUtils.crashlyticsInitialized)
                {
                    CompatUtils.initCrashlytics();
                }
                FirebaseCrashlytics.getInstance().setCustomKey("IncludeFontPadding", includeFontPadding);
            }
            catch (Exception ignored)
            {
            }

            CompatUtils.recordNonFatal(e);
            throw e;
        }
    }

    /**
     * Returns "" for a missing result without caching it; otherwise the result is formatted once
     * through NumberFormatter and kept in resultText until recalculate clears it.
     */
    public final String getResultText()
    {
        if (this.result == null)
        {
            return "";
        }

        if (this.resultText != null)
        {
            return this.resultText;
        }

        return this.resultText = (NumberFormatter.formatNumber(this.result, this.owner.executionContext, this.isAssigned));
    }

    public final int updateLineNumber()
    {
        // indexOf returns -1 for a line not in owner.lines, which makes the number 0.
        return this.lineNumber = this.owner.lines.indexOf(this) + 1;
    }

    public final int getTextLength()
    {
        if (this.text == null)
        {
            return 0;
        }

        return this.text.length();
    }

    /**
     * Returns 1 when the editor is missing or has zero width, or when the text has no more
     * characters than owner.getEditorCharWidth(); only longer text is laid out to count wrapped
     * rows.
     */
    public final int computeLineCount()
    {
        Reference<? extends Context> contextRefLocal = owner.contextRef;
        EditText editTextLocal = owner.editTextRef.get();
        if (editTextLocal != null && editTextLocal.getWidth() != 0)
        {
            if (!TextUtils.isEmpty(this.text) && this.text.length() > this.owner.getEditorCharWidth())
            {
                TextPaint paintCopy = this.owner.getPaintFor(editTextLocal);

                CompatUtils.applyFontTypeToPaint(contextRefLocal.get(), paintCopy, owner.fontType);
                paintCopy.setTextSize(DisplayUtils2.spToPx(contextRefLocal.get(), owner.textSize));

                int parentWidth = MenuTinter.getContentWidth(editTextLocal);
                StaticLayout sl = MenuTinter.buildStaticLayout(this.text, editTextLocal, paintCopy, parentWidth);

                return sl.getLineCount();
            }

            return 1;
        }

        return 1;
    }
}
