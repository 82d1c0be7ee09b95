package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.EditorHighlightLinearLayout;
import com.aldelio.notecal.ui.view.UnderlineTextView;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.Logger3;
import unnamed.ViewFinder;

/**
 * Fills the activity's bound view fields from the inflated layout, and unbind clears them again.
 * Each id is looked up with its field name as a string and its expected class. Renaming a field
 * means updating that string too.
 */
public class GrammarPreferenceActivity_ViewBinding implements Unbinder {

    public GrammarPreferenceActivity activity;

    /**
     * The activity's view fields are package-private, so this class must stay in the same package
     * as the activity to assign them.
     */
    public GrammarPreferenceActivity_ViewBinding(GrammarPreferenceActivity activity, View view) {

        this.activity = activity;

        activity.toolbar = ViewFinder.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Unlike the toolbar line, these lookups take the description before the id, then pass the
        // id again for the cast.
        activity.scrollViewPreview = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'scrollViewPreview'", R.id.scroll_view_preview), R.id.scroll_view_preview, "field 'scrollViewPreview'", DetectableScrollView.class);
        activity.editorLayout = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'editorLayout'", R.id.linear_editor), R.id.linear_editor, "field 'editorLayout'", EditorHighlightLinearLayout.class);
        activity.editLineNo = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'editLineNo'", R.id.text_line_no), R.id.text_line_no, "field 'editLineNo'", TextView.class);
        activity.editFormulas = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'editFormulas'", R.id.edit_formulas), R.id.edit_formulas, "field 'editFormulas'", CalculatorEditText.class);
        activity.textResults = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'textResults'", R.id.text_results), R.id.text_results, "field 'textResults'", UnderlineTextView.class);
        activity.scrollViewGrammar = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'scrollViewGrammar'", R.id.scroll_view_grammar), R.id.scroll_view_grammar, "field 'scrollViewGrammar'", ScrollView.class);
        activity.textInputDecimalPoint = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'textInputDecimalPoint'", R.id.text_input_decimal_point), R.id.text_input_decimal_point, "field 'textInputDecimalPoint'", TextInputLayout.class);
        activity.spinnerDecimalPoint = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'spinnerDecimalPoint'", R.id.spinner_decimal_point), R.id.spinner_decimal_point, "field 'spinnerDecimalPoint'", BetterSpinnerEx.class);
        activity.textInputThousandsSeparator = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'textInputThousandsSeparator'", R.id.text_input_thousands_separator), R.id.text_input_thousands_separator, "field 'textInputThousandsSeparator'", TextInputLayout.class);
        activity.spinnerThousandsSeparator = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'spinnerThousandsSeparator'", R.id.spinner_thousands_separator), R.id.spinner_thousands_separator, "field 'spinnerThousandsSeparator'", BetterSpinnerEx.class);
        activity.textInputArgumentSeparator = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'textInputArgumentSeparator'", R.id.text_input_argument_separator), R.id.text_input_argument_separator, "field 'textInputArgumentSeparator'", TextInputLayout.class);
        activity.spinnerArgumentSeparator = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'spinnerArgumentSeparator'", R.id.spinner_argument_separator), R.id.spinner_argument_separator, "field 'spinnerArgumentSeparator'", BetterSpinnerEx.class);
        activity.textInputLineReference = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'textInputLineReference'", R.id.text_input_line_reference), R.id.text_input_line_reference, "field 'textInputLineReference'", TextInputLayout.class);
        activity.spinnerLineReference = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'spinnerLineReference'", R.id.spinner_line_reference), R.id.spinner_line_reference, "field 'spinnerLineReference'", BetterSpinnerEx.class);
        activity.textInputIntermediateExpression = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'textInputIntermediateExpression'", R.id.text_input_intermediate_expression), R.id.text_input_intermediate_expression, "field 'textInputIntermediateExpression'", TextInputLayout.class);
        activity.spinnerIntermediateExpression = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'spinnerIntermediateExpression'", R.id.spinner_intermediate_expression), R.id.spinner_intermediate_expression, "field 'spinnerIntermediateExpression'", BetterSpinnerEx.class);
        activity.textInputLeftComment = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'textInputLeftComment'", R.id.text_input_left_comment), R.id.text_input_left_comment, "field 'textInputLeftComment'", TextInputLayout.class);
        activity.spinnerLeftComment = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'spinnerLeftComment'", R.id.spinner_left_comment), R.id.spinner_left_comment, "field 'spinnerLeftComment'", BetterSpinnerEx.class);
        activity.textInputRightComment = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'textInputRightComment'", R.id.text_input_right_comment), R.id.text_input_right_comment, "field 'textInputRightComment'", TextInputLayout.class);
        activity.spinnerRightComment = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'spinnerRightComment'", R.id.spinner_right_comment), R.id.spinner_right_comment, "field 'spinnerRightComment'", BetterSpinnerEx.class);
        activity.spinnerResultFormat = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'spinnerResultFormat'", R.id.spinner_result_format), R.id.spinner_result_format, "field 'spinnerResultFormat'", BetterSpinnerEx.class);
    }

    @Override
    public void unbind() {

        // The activity reference is cleared first, so a second unbind finds null and only logs.
        GrammarPreferenceActivity target = this.activity;

        if (target != null) {
            this.activity = null;
            // After this the activity's view fields are null. Code that runs after unbinding, such
            // as onResume, would fail on them.
            target.toolbar = null;
            target.scrollViewPreview = null;
            target.editorLayout = null;
            target.editLineNo = null;
            target.editFormulas = null;
            target.textResults = null;
            target.scrollViewGrammar = null;
            target.textInputDecimalPoint = null;
            target.spinnerDecimalPoint = null;
            target.textInputThousandsSeparator = null;
            target.spinnerThousandsSeparator = null;
            target.textInputArgumentSeparator = null;
            target.spinnerArgumentSeparator = null;
            target.textInputLineReference = null;
            target.spinnerLineReference = null;
            target.textInputIntermediateExpression = null;
            target.spinnerIntermediateExpression = null;
            target.textInputLeftComment = null;
            target.spinnerLeftComment = null;
            target.textInputRightComment = null;
            target.spinnerRightComment = null;
            target.spinnerResultFormat = null;
        } else {
            // A repeated unbind is reported, not thrown.
            Logger3.error("Bindings already cleared.");
        }
    }
}
