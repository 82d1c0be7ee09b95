/*
 * Dialog that shows one number in several result formats. show packs the number, a line number and
 * an exponent flag into the fragment arguments. onCreateDialog reads them back, sets a header from
 * the line number, and adds a table row for each enabled definition from
 * ResultsDialogManager.load, filled by that definition's apply.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.FragmentManager;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.ResultUserDefinedDefinition;
import com.aldelio.notecal.model.ResultsDialogDefinition;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.model.ResultsType;

public class ResultsDialogFragment extends DialogFragment {

    /**
     * Argument keys are prefixed with the simple class name.
     */
    public static final String RESULT_KEY = ResultsDialogFragment.class.getSimpleName() + ".RESULT";

    public static final String LINE_NO_KEY = ResultsDialogFragment.class.getSimpleName() + ".LINE_NO";

    public static final String HAS_EXPONENT_KEY = ResultsDialogFragment.class.getSimpleName() + ".BUNDLE_HAS_EXPONENT";

    public static void show(FragmentManager fragmentManager, Number result, int lineNo, boolean hasExponent) {
        // Any exception while building or showing the dialog is recorded as non-fatal and is not
        // rethrown.
        try {
            ResultsDialogFragment dialog = new ResultsDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable(RESULT_KEY, result);
            args.putInt(LINE_NO_KEY, lineNo);
            args.putBoolean(HAS_EXPONENT_KEY, hasExponent);
            dialog.setArguments(args);
            FragmentDialogs.showDialog(fragmentManager, dialog, "ResultsDialogFragment");
        } catch (Exception e) {
            CompatUtils.recordNonFatal(e);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Number result = (Number) getArguments().getSerializable(RESULT_KEY);
        final int lineNo = getArguments().getInt(LINE_NO_KEY);
        final boolean hasExponent = getArguments().getBoolean(HAS_EXPONENT_KEY);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View content = inflater.inflate(R.layout.fragment_result_pad, null, false);

        // The preference is stored as a string and must parse as an integer. That one size is
        // applied to the header and to each row's title, separator and value.
        int textSize = Integer.parseInt(PreferenceStore.getString(PreferenceKey.EDITOR_TEXT_SIZE));
        SummarizerType summarizer = (SummarizerType) PreferenceStore.getValue(PreferenceKey.COMPUTATION_SUMMARIZER);
        // Line number 0 shows the summarizer's label instead of a number. Only a numbered header
        // gets a click listener.
        if (lineNo == 0) {
            final CharSequence summaryText = ResourceStrings.getText(summarizer.getLabelResource());
            ((TextView)content.findViewById(R.id.text_line_no)).setText(summaryText);
            ((TextView)content.findViewById(R.id.text_line_no)).setTextSize(textSize);
        } else {
            ((TextView)content.findViewById(R.id.text_line_no)).setText(ResourceStrings.getFormatted(R.string.common_line_no, lineNo));
            ((TextView)content.findViewById(R.id.text_line_no)).setTextSize(textSize);
            content.findViewById(R.id.text_line_no).setOnClickListener(new LineClickListener(this, lineNo, 0));
        }

        // One ExecutionContext is shared by every definition's isEnabled and apply calls in this
        // dialog.
        ExecutionContext executionContext = ExecutionContext.newInstance();
        TableLayout tableResults = (TableLayout) content.findViewById(R.id.table_results);
        for (ResultsDialogDefinition i : ResultsDialogManager.load()) {
            if (i.isEnabled(executionContext, result) == false) {
                continue;
            }

            final TableRow resultRow = (TableRow) inflater.inflate(R.layout.popup_result_row, null);
            final ViewGroup.MarginLayoutParams layoutParams = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            // Each row gets 4 dp of top and bottom margin, converted to pixels for the current
            // activity.
            layoutParams.setMargins(0,
                    DisplayUtils2.dpToPx(getActivity(), 4.0f),
                    0,
                    DisplayUtils2.dpToPx(getActivity(), 4.0f));
            resultRow.setLayoutParams(layoutParams);
            // The row is added to the table before its fields are filled, so a definition that
            // fails still leaves a row with an error text.
            tableResults.addView(resultRow);

            final TextView textTitle = (TextView) resultRow.findViewById(R.id.text_result_title);
            final TextView textSeparator = (TextView) resultRow.findViewById(R.id.text_result_separator);
            final TextView textValue = (TextView) resultRow.findViewById(R.id.text_result_value);

            textTitle.setText(i.getTitle());
            try {
                final String value = i.apply(result, executionContext, hasExponent);
                textValue.setText(value);
                // Tapping a value hands the formatted string to a ClickHandler.
                textValue.setOnClickListener(new ClickHandler(8 , this, value));
            } catch (IllegalArgumentException ex) {
                textValue.setText(ResourceStrings.getText(R.string.calculation_overflow));
            } catch (Exception ex) {
                // Other failures attach crash keys before the exception is recorded: the result
                // type, any user-defined expression (or the text "null or empty"), and the result
                // value. The error message is then shown.
                CompatUtils.setStringCrashKey("ResultsType", i.getResultsType().name());
                if (i.getResultsType() == ResultsType.USER_DEFINED) {
                    ResultUserDefinedDefinition resultUserDefinedDefinition = (ResultUserDefinedDefinition) i;
                    String expression = resultUserDefinedDefinition.getExpression();
                    if (TextUtils.isEmpty(expression) == false) {
                        CompatUtils.setStringCrashKey("ResultUserDefinedDefinition", expression);
                    } else {
                        CompatUtils.setStringCrashKey("ResultUserDefinedDefinition", "null or empty");
                    }
                }
                if (result != null) {
                    CompatUtils.setStringCrashKey("Result", result.toString());
                }
                CompatUtils.recordNonFatal(ex);
                textValue.setText(ResourceStrings.getText(R.string.calculation_error));
            } finally {
                // Text sizes are set in finally so that failed rows match the rest of the table.
                textTitle.setTextSize(textSize);
                textSeparator.setTextSize(textSize);
                textValue.setTextSize(textSize);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(content);
        return builder.create();
    }
}
