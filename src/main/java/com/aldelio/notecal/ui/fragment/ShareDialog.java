/*
 * Shows a dialog where the user chooses how a set of formulas is shared: as text or as an image,
 * and for text whether to reformat lines, append answers, add a total and prefix line numbers with
 * a chosen separator. show puts the formulas and an optional title in the fragment arguments, and
 * onCreateDialog reads them back, binds the views and restores every option from PreferenceStore.
 * The static saveOptions writes the widget state back to PreferenceStore, and buildShareText
 * builds the shared text from the same widgets. Both read the bound views, so they only work
 * between binding in onCreateDialog and the unbind in onDestroyView.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.fragment.app.FragmentManager;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.LineNoSeparator;
import com.aldelio.notecal.model.SharedFileFormat;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;

import unnamed.CompatUtils;
import unnamed.DialogClickActions;
import unnamed.ExpressionEvaluator;
import unnamed.ExpressionParser;
import unnamed.FormulaFormatter;
import unnamed.FragmentDialogs;
import unnamed.LineResults;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ResourceStrings;
import unnamed.SummarizerFactory;
import unnamed.Summarizer;
import unnamed.SummarizerType;
import unnamed.NumberFormatter;
import unnamed.ItemListAdapter;
import unnamed.DisplayUtils2;

public class ShareDialog extends DialogFragment {

  @BindView(R.id.radio_output_text)
  RadioButton radioOutputText;

  @BindView(R.id.radio_output_image)
  RadioButton radioOutputImage;

  @BindView(R.id.check_is_formatting)
  CheckBox checkIsFormatting;

  @BindView(R.id.check_is_output_answer)
  CheckBox checkIsOutputAnswer;

  @BindView(R.id.check_is_output_total)
  CheckBox checkIsOutputTotal;

  @BindView(R.id.check_is_output_line_no)
  CheckBox checkIsOutputLineNo;

  @BindView(R.id.text_separator)
  TextView textSeparator;

  @BindView(R.id.spinner_separator)
  BetterSpinnerEx spinnerSeparator;

  /**
   * Holds the Unbinder returned by ButterKnife.bind in onCreateDialog. Calling unbind in
   * onDestroyView sets the view fields back to null.
   */
  public Unbinder binding;

  /**
   * Copies the current widget state into PreferenceStore. If neither radio button is checked, the
   * stored output format is left as it was.
   */
  public static void saveOptions(final ShareDialog dialog) {

    if (dialog.radioOutputText.isChecked()) {
      PreferenceStore.INSTANCE.put(PreferenceKey.SHARE_OPTION_OUTPUT_FORMAT, SharedFileFormat.TEXT);
    }

    if (dialog.radioOutputImage.isChecked()) {
      PreferenceStore.INSTANCE.put(PreferenceKey.SHARE_OPTION_OUTPUT_FORMAT, SharedFileFormat.PNG);
    }

    PreferenceStore.INSTANCE.setBoolean(PreferenceKey.SHARE_OPTION_IS_FORMATTING, dialog.checkIsFormatting.isChecked());
    PreferenceStore.INSTANCE.setBoolean(PreferenceKey.SHARE_OPTION_IS_OUTPUT_ANSWER, dialog.checkIsOutputAnswer.isChecked());
    PreferenceStore.INSTANCE.setBoolean(PreferenceKey.SHARE_OPTION_IS_OUTPUT_TOTAL,  dialog.checkIsOutputTotal.isChecked());
    PreferenceStore.INSTANCE.setBoolean(PreferenceKey.SHARE_OPTION_IS_OUTPUT_LINE_NO, dialog.checkIsOutputLineNo.isChecked());

    // fromSign returns null for spinner text that matches no known sign, and in that case the
    // previously stored separator is kept.
    LineNoSeparator separator = LineNoSeparator.fromSign(dialog.spinnerSeparator.getText().toString());
    if (separator != null) {
      PreferenceStore.INSTANCE.put(PreferenceKey.SHARE_OPTION_LINE_NO_SEPARATOR, separator);
    }
  }

  /**
   * Parses the formulas again in a new ExecutionContext and emits one line per parsed line, each
   * ending in a newline. When the total is enabled, it then adds a final line with the label, a
   * colon and the total, with no trailing newline.
   */
  public static String buildShareText(
      final ShareDialog dialog,
      final String formulas) {

    ExecutionContext   context = ExecutionContext.newInstance();
    LineResults parsedResult = ExpressionParser.parse(context, formulas);

    StringBuilder s = new StringBuilder();

    // A null summarizer means "no total", and both the per-line summing and the final line check
    // for it.
    Summarizer summarizer = dialog.checkIsOutputTotal.isChecked() ? SummarizerFactory.create(context.getSummarizerType(), context) : null;
    // Becomes true once any line's expression refers to a variable, so the total is formatted the
    // same way such lines are.
    boolean isConditional = false;
    for(int i = 0; i < parsedResult.lineCount(); i++) {
      if (dialog.checkIsOutputLineNo.isChecked()) {
        int lineNo = i + 1;
        // right-align the line number to the width of the largest one
        int padCount = String.valueOf(parsedResult.lineCount()).length() - String.valueOf(lineNo).length();
        s.append(DisplayUtils2.repeat(' ', padCount) + lineNo);
        // The separator is read from the spinner again for each line. Unknown text gives only the
        // number followed by the space.
        LineNoSeparator separator = LineNoSeparator.fromSign(dialog.spinnerSeparator.getText().toString());
        if (separator != null) {
          s.append(separator.getSeparator());
        }
        s.append(" ");
      }

      // An empty line emits only its newline, after any line number, so the numbering still
      // matches the source lines. Empty lines never add to the total.
      if (TextUtils.isEmpty(parsedResult.lineText(i))) {
        s.append("\n");
      } else {
        String lineText;
        if (dialog.checkIsFormatting.isChecked()) {
          // Only lines that have a value are reformatted; lines without one are copied as typed.
          if (parsedResult.lineValue(i) == null) {
            lineText = parsedResult.lineText(i);
          } else {
            lineText = FormulaFormatter.format(context, parsedResult.lineText(i));
          }
        } else {
          lineText = parsedResult.lineText(i);
        }

        boolean lineConditional = parsedResult.lineExpression(i) != null && parsedResult.lineExpression(i).hasVariableRef();
        isConditional = isConditional || lineConditional;
        // The value is formatted even when answers are hidden, because the summarizer consumes
        // this formatted string.
        String lineValue = NumberFormatter.formatNumber(parsedResult.lineValue(i), context, lineConditional);

        // The " = value" suffix is added only to lines that produced a value.
        if (dialog.checkIsOutputAnswer.isChecked() && parsedResult.lineValue(i) != null) {
          lineText = lineText + " = " + lineValue;
        }

        if (summarizer != null) {
          // Any exception while checking or adding a line's value is swallowed. That line is then
          // simply left out of the total, and the text is still built.
          try {
            ExpressionEvaluator evaluator = parsedResult.lineExpression(i);
            // A line is counted only if the evaluator reports no conditional syntax, no trailing
            // pending operator and no single assignment.
            if (evaluator != null && !evaluator.checkConditionalSyntax() && !evaluator.endsWithPendingOperator() && !evaluator.isSingleAssignment()) {
              summarizer.addValue(lineValue);
            }
          } catch (final Exception e) {
          }
        }

        s.append(lineText);
        s.append("\n");
      }
    }

    if (summarizer != null) {
      // The label comes from the summarizer type stored under COMPUTATION_SUMMARIZER, and the
      // total is formatted using the isConditional flag gathered over all lines.
      s.append(ResourceStrings.getString(((SummarizerType) PreferenceStore.INSTANCE.getValue(PreferenceKey.COMPUTATION_SUMMARIZER)).getLabelResource()));
      s.append(": ");
      s.append(NumberFormatter.formatNumber(summarizer.getResult(), context, isConditional));
    }

    return s.toString();
  }

  /**
   * The title is stored only when it is non-empty, so onCreateDialog may read it back as null. Any
   * failure while building or showing the dialog is recorded as non-fatal and does not reach the
   * caller.
   */
  public static void show(final FragmentManager fragmentManager, final String title, final String formulas) {
    try {
      ShareDialog dialog = new ShareDialog();
      Bundle args = new Bundle();
      if (!TextUtils.isEmpty(title)) {
        args.putString("ShareDialog.TITLE", title);
      }
      args.putString("ShareDialog.FORMULAS", formulas);
      dialog.setArguments(args);
      FragmentDialogs.showDialog(fragmentManager, dialog, "ShareDialog");
    } catch (final Exception e) {
      CompatUtils.recordNonFatal(e);
    }
  }

  @Override
  public final Dialog onCreateDialog(final Bundle onSaveInstanceState) {
    final String title = getArguments().getString("ShareDialog.TITLE");
    final String formulas = getArguments().getString("ShareDialog.FORMULAS");

    LayoutInflater inflater = this.getActivity().getLayoutInflater();
    View v = inflater.inflate(R.layout.fragment_share_dialog, null, false);
    // Binding has to happen here because every view field used below is null until it does.
    binding = ButterKnife.bind(this, v);

    // Each icon is tinted with its radio button's current text color, and SRC_IN keeps the icon's
    // shape while replacing its color.
    int color = radioOutputText.getCurrentTextColor();
    Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_vector_file_text_line_black_24dp, null);
    icon.setTint(color);
    icon.setTintMode(PorterDuff.Mode.SRC_IN);
    radioOutputText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

    color = radioOutputImage.getCurrentTextColor();
    icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_vector_image_line_black_24dp, null);
    icon.setTint(color);
    icon.setTintMode(PorterDuff.Mode.SRC_IN);
    radioOutputImage.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
    alertDialogBuilder.setView(v);

    // The share and copy listeners get this fragment so they can read the widgets, for example
    // through saveOptions and buildShareText.
    alertDialogBuilder.setPositiveButton(R.string.button_share, new ShareButtonListener(this, title, formulas));
    alertDialogBuilder.setNeutralButton(R.string.button_copy, new DialogClickActions(4, this, formulas));

    // cancel button without a listener
    alertDialogBuilder.setNegativeButton(R.string.button_cancel, null);

    // The image format disables every text-only option except the total. If the stored format is
    // neither value, the widgets keep their layout defaults.
    SharedFileFormat format = (SharedFileFormat) PreferenceStore.INSTANCE.getValue(PreferenceKey.SHARE_OPTION_OUTPUT_FORMAT);
    if (format == SharedFileFormat.TEXT) {
      checkIsFormatting.setEnabled(true);
      checkIsOutputAnswer.setEnabled(true);
      checkIsOutputTotal.setEnabled(true);
      checkIsOutputLineNo.setEnabled(true);
      textSeparator.setEnabled(true);
      spinnerSeparator.setEnabled(true);
      radioOutputText.setChecked(true);
    } else if (format == SharedFileFormat.PNG) {
      checkIsFormatting.setEnabled(false);
      checkIsOutputAnswer.setEnabled(false);
      checkIsOutputTotal.setEnabled(true);
      checkIsOutputLineNo.setEnabled(false);
      textSeparator.setEnabled(false);
      spinnerSeparator.setEnabled(false);
      radioOutputImage.setChecked(true);
    }

    // The check states are restored after the enabling above. The separator controls are then set
    // to follow the line-number box, which overrides their state from the format branch.
    checkIsFormatting.setChecked(PreferenceStore.INSTANCE.getBoolean(PreferenceKey.SHARE_OPTION_IS_FORMATTING));
    checkIsOutputAnswer.setChecked(PreferenceStore.INSTANCE.getBoolean(PreferenceKey.SHARE_OPTION_IS_OUTPUT_ANSWER));
    checkIsOutputTotal.setChecked(PreferenceStore.INSTANCE.getBoolean(PreferenceKey.SHARE_OPTION_IS_OUTPUT_TOTAL));
    checkIsOutputLineNo.setChecked(PreferenceStore.INSTANCE.getBoolean(PreferenceKey.SHARE_OPTION_IS_OUTPUT_LINE_NO));
    textSeparator.setEnabled(checkIsOutputLineNo.isChecked());
    spinnerSeparator.setEnabled(checkIsOutputLineNo.isChecked());

    checkIsOutputLineNo.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          textSeparator.setEnabled(isChecked);
          spinnerSeparator.setEnabled(isChecked);
        });

    // The AlertDialog is created before the radio listeners are attached, because each
    // OutputFormatListener is given the dialog.
    AlertDialog dialog = alertDialogBuilder.create();
    radioOutputText.setOnCheckedChangeListener(new OutputFormatListener(this, dialog, 0));
    radioOutputImage.setOnCheckedChangeListener(new OutputFormatListener(this, dialog, 1));

    spinnerSeparator.setAdapter(new ItemListAdapter(this.getActivity(), 5));
    LineNoSeparator separator = (LineNoSeparator) PreferenceStore.INSTANCE.getValue(PreferenceKey.SHARE_OPTION_LINE_NO_SEPARATOR);
    // The spinner shows the stored separator's sign, which saveOptions and buildShareText turn
    // back into a LineNoSeparator with fromSign.
    spinnerSeparator.setText(separator.getSign());

    v.getViewTreeObserver().addOnGlobalLayoutListener(new DialogLayoutListener(this, dialog, v));

    return dialog;
  }

  /**
   * binding is null if onCreateDialog never ran, so unbind is only called after a bind.
   */
  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    if (binding != null) {
      binding.unbind();
    }
  }
}
