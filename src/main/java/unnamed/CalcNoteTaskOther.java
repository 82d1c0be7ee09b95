/*
 * A Runnable that the activity runs with an action code. Action 0 starts the activity's
 * calculation thread. Any other code rebuilds both side panes from the editor watcher's lines,
 * using the results of the calculations already stored on each line. The result and line-number
 * text, with spans, are pushed to the watcher's subjects. The sum of the plain line values is then
 * written into the result view, with the placeholder used when there are none.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import java.lang.ref.Reference;
import java.util.ArrayList;

// CalcNoteTask's actions 0 and 1, moved unchanged out of the build: they use members of another
// version of CalcNoteActivity (calcThread, editorWatcher); this build draws the panes in EditorTextWatcher2.
final class CalcNoteTaskOther implements Runnable {

    public final int action;
    public final CalcNoteActivity activity;

    public CalcNoteTaskOther(CalcNoteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Action 0 returns after starting the thread; action 1 and any other value fall through to the
     * refresh.
     */
    public final void run() {
        switch (action) {
            case 0:

                this.activity.calcThread.start();
                return;
            case 1:
                // refreshes the result and line number panes below
                break;
        }


        EditorTextWatcher2 editorWatcher = this.activity.editorWatcher;
        Reference<Context> contextRef = editorWatcher.contextRef;
        LineList lines = editorWatcher.lines;
        Reference<TextView> lineNumberRef = editorWatcher.lineNumberViewRef;

        // The width of '0' is measured again for both panes from the current font and size on each
        // refresh.
        editorWatcher.lineNoWidth = editorWatcher.measureCharWidth(lineNumberRef.get(), editorWatcher.fontType, editorWatcher.textSize, '0');
        Reference<TextView> resultRef = editorWatcher.resultViewRef;

        editorWatcher.resultNoWidth = editorWatcher.measureCharWidth(resultRef.get(), editorWatcher.fontType, editorWatcher.textSize, '0');
        TextView textView = lineNumberRef.get();
        TextView textView2 = resultRef.get();

        // Nothing is rebuilt when the line-number view is gone, even if the result view remains.
        if (textView != null) {

            ArrayList spans;

            // The sizes only presize buffers, assuming about 16 result chars, 4 line-number chars
            // and 2 spans per line.
            StringBuilder resultBuilder = new StringBuilder(editorWatcher.currentNewlines * 16);
            ArrayList resultSpans = new ArrayList(editorWatcher.currentNewlines * 2);

            StringBuilder lineNumberBuilder = new StringBuilder(editorWatcher.currentNewlines * 4);
            ArrayList lineNumberSpans = new ArrayList(editorWatcher.currentNewlines * 2);

            ExecutionContext polymorphicHolder = editorWatcher.executionContext;

            Summarizer instantiator = SummarizerFactory.create(polymorphicHolder.getSummarizerType(), polymorphicHolder);

            int size = lines.size();

            for (int i = 0; i < size; i++) {

                CalculationLine calculationLine = (CalculationLine) lines.get(i);
                calculationLine.lineCount = calculationLine.computeLineCount();
                calculationLine.updateResultSpans();

                // The flag is false only for the last line; with 3 lines, i = 0 and 1 pass true
                // and i = 2 passes false.
                String lineResult = calculationLine.appendResult(resultBuilder, resultSpans, i != size - 1);

                // Subtotal lines, extended lines and lines with a unit are left out of the sum.
                if (!calculationLine.isSubtotal && !calculationLine.isExtended && TextUtils.isEmpty(calculationLine.unit)) {
                    instantiator.addValue(lineResult);
                }

                if (editorWatcher.showLineNumbers) {
                    calculationLine.appendLineNumber(i + 1, lineNumberBuilder, lineNumberSpans);
                }
            }

            SpannableString spannableString = new SpannableString(resultBuilder);
            spans = resultSpans;
            size = spans.size();
            SpanHolder spanHolder = null;
            int i = 0;
            while (i < size) {
                spanHolder = (SpanHolder) spans.get(i);
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span's edges
                // stays outside it.
                spannableString.setSpan(spanHolder.span, spanHolder.start, spanHolder.end, 33);
                i++;
            }

            SpannableString spannableString2 = new SpannableString(lineNumberBuilder);
            int size2 = lineNumberSpans.size();
            for (int i2 = 0; i2 < size2; i2++) {
                spanHolder = (SpanHolder) lineNumberSpans.get(i2);
                spannableString2.setSpan(spanHolder.span, spanHolder.start, spanHolder.end, 33);
            }

            // The result pane is always published; line numbers only when they are shown.
            editorWatcher.editorSubject.onNext(spannableString);

            if (editorWatcher.showLineNumbers) {
                editorWatcher.lineNoSubject.onNext(spannableString2);
            }


            // With no values summed, the result view gets 20 spaces that are all clickable instead
            // of a number.
            if (instantiator.isEmpty()) {
                ClickSpan emptyClick = new ClickSpan(editorWatcher, 0);

                // A view with zero width has not been laid out yet and is skipped.
                if (textView2 != null && textView2.getWidth() > 0) {
                    String spaces = "                    ";
                    SpannableString placeholderText = new SpannableString(spaces);

                    placeholderText.setSpan(emptyClick, 0, 20, 33);

                    MenuTinter.tint(contextRef.get(), placeholderText, textView2, spaces, editorWatcher.textSize, editorWatcher.textColors);
                    textView2.setText(placeholderText);
                }
            } else {

                Number number = instantiator.getResult();

                String formatNumber = NumberFormatter.formatNumber(number, editorWatcher.executionContext, editorWatcher.hasErrors());

                ResultClickListener resultClick = new ResultClickListener(editorWatcher, number, formatNumber, 0);

                // A negative total is drawn with the negative colors, everything else with the
                // normal text colors.
                ColorStateList updatedColor = MathUtils.isNegative(number, editorWatcher.executionContext)
                        ? editorWatcher.negativeColors
                        : editorWatcher.textColors;

                if (textView2 != null && textView2.getWidth() > 0) {

                    SpannableString resultText = new SpannableString(formatNumber);

                    resultText.setSpan(resultClick, 0, formatNumber.length(), 33);


                    MenuTinter.tint(contextRef.get(), resultText, textView2, formatNumber, editorWatcher.textSize, updatedColor);

                    textView2.setText(resultText);

                }
            }
        }
    }
}
