/*
 * Connects GrammarPreferenceActivity's @BindView fields to views in an inflated layout, in the
 * Unbinder form that ButterKnife uses. The constructor looks up each id under the given root view,
 * checks its type and assigns it to the matching activity field. unbind later sets every one of
 * those fields, and this class's own activity reference, to null. Both methods must stay in step
 * with the activity's field list: a field added there needs a lookup here and a null assignment in
 * unbind.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.EditorHighlightLinearLayout;
import com.aldelio.notecal.ui.view.UnderlineTextView;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.Logger3;

public class GrammarPreferenceActivity_ViewBinding implements Unbinder {

    /**
     * Target of the binding; it stays non-null until unbind runs, and its null state is how unbind
     * detects a second call.
     */
    public GrammarPreferenceActivity activity;

    /**
     * Runs from ButterKnife.bind with the activity's decor view as the root. A missing id or a
     * wrong view type makes the Utils lookups throw, so the activity never continues with one of
     * these fields left null.
     */
    public GrammarPreferenceActivity_ViewBinding(GrammarPreferenceActivity activity, View view) {

        this.activity = activity;

        // The quoted text names the field and only appears in the exception message when the
        // lookup fails.
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Unlike the toolbar line, these look the view up first, then pass the id again for the cast.
        activity.scrollViewPreview = Utils.castView(Utils.findRequiredView(view, R.id.scroll_view_preview, "field 'scrollViewPreview'"), R.id.scroll_view_preview, "field 'scrollViewPreview'", DetectableScrollView.class);
        activity.editorLayout = Utils.castView(Utils.findRequiredView(view, R.id.linear_editor, "field 'editorLayout'"), R.id.linear_editor, "field 'editorLayout'", EditorHighlightLinearLayout.class);
        activity.editLineNo = Utils.castView(Utils.findRequiredView(view, R.id.text_line_no, "field 'editLineNo'"), R.id.text_line_no, "field 'editLineNo'", TextView.class);
        activity.editFormulas = Utils.castView(Utils.findRequiredView(view, R.id.edit_formulas, "field 'editFormulas'"), R.id.edit_formulas, "field 'editFormulas'", CalculatorEditText.class);
        activity.textResults = Utils.castView(Utils.findRequiredView(view, R.id.text_results, "field 'textResults'"), R.id.text_results, "field 'textResults'", UnderlineTextView.class);
        activity.scrollViewGrammar = Utils.castView(Utils.findRequiredView(view, R.id.scroll_view_grammar, "field 'scrollViewGrammar'"), R.id.scroll_view_grammar, "field 'scrollViewGrammar'", ScrollView.class);
        activity.textInputDecimalPoint = Utils.castView(Utils.findRequiredView(view, R.id.text_input_decimal_point, "field 'textInputDecimalPoint'"), R.id.text_input_decimal_point, "field 'textInputDecimalPoint'", TextInputLayout.class);
        activity.spinnerDecimalPoint = Utils.castView(Utils.findRequiredView(view, R.id.spinner_decimal_point, "field 'spinnerDecimalPoint'"), R.id.spinner_decimal_point, "field 'spinnerDecimalPoint'", BetterSpinnerEx.class);
        activity.textInputThousandsSeparator = Utils.castView(Utils.findRequiredView(view, R.id.text_input_thousands_separator, "field 'textInputThousandsSeparator'"), R.id.text_input_thousands_separator, "field 'textInputThousandsSeparator'", TextInputLayout.class);
        activity.spinnerThousandsSeparator = Utils.castView(Utils.findRequiredView(view, R.id.spinner_thousands_separator, "field 'spinnerThousandsSeparator'"), R.id.spinner_thousands_separator, "field 'spinnerThousandsSeparator'", BetterSpinnerEx.class);
        activity.textInputArgumentSeparator = Utils.castView(Utils.findRequiredView(view, R.id.text_input_argument_separator, "field 'textInputArgumentSeparator'"), R.id.text_input_argument_separator, "field 'textInputArgumentSeparator'", TextInputLayout.class);
        activity.spinnerArgumentSeparator = Utils.castView(Utils.findRequiredView(view, R.id.spinner_argument_separator, "field 'spinnerArgumentSeparator'"), R.id.spinner_argument_separator, "field 'spinnerArgumentSeparator'", BetterSpinnerEx.class);
        activity.textInputLineReference = Utils.castView(Utils.findRequiredView(view, R.id.text_input_line_reference, "field 'textInputLineReference'"), R.id.text_input_line_reference, "field 'textInputLineReference'", TextInputLayout.class);
        activity.spinnerLineReference = Utils.castView(Utils.findRequiredView(view, R.id.spinner_line_reference, "field 'spinnerLineReference'"), R.id.spinner_line_reference, "field 'spinnerLineReference'", BetterSpinnerEx.class);
        activity.textInputIntermediateExpression = Utils.castView(Utils.findRequiredView(view, R.id.text_input_intermediate_expression, "field 'textInputIntermediateExpression'"), R.id.text_input_intermediate_expression, "field 'textInputIntermediateExpression'", TextInputLayout.class);
        activity.spinnerIntermediateExpression = Utils.castView(Utils.findRequiredView(view, R.id.spinner_intermediate_expression, "field 'spinnerIntermediateExpression'"), R.id.spinner_intermediate_expression, "field 'spinnerIntermediateExpression'", BetterSpinnerEx.class);
        activity.textInputLeftComment = Utils.castView(Utils.findRequiredView(view, R.id.text_input_left_comment, "field 'textInputLeftComment'"), R.id.text_input_left_comment, "field 'textInputLeftComment'", TextInputLayout.class);
        activity.spinnerLeftComment = Utils.castView(Utils.findRequiredView(view, R.id.spinner_left_comment, "field 'spinnerLeftComment'"), R.id.spinner_left_comment, "field 'spinnerLeftComment'", BetterSpinnerEx.class);
        activity.textInputRightComment = Utils.castView(Utils.findRequiredView(view, R.id.text_input_right_comment, "field 'textInputRightComment'"), R.id.text_input_right_comment, "field 'textInputRightComment'", TextInputLayout.class);
        activity.spinnerRightComment = Utils.castView(Utils.findRequiredView(view, R.id.spinner_right_comment, "field 'spinnerRightComment'"), R.id.spinner_right_comment, "field 'spinnerRightComment'", BetterSpinnerEx.class);
        activity.spinnerResultFormat = Utils.castView(Utils.findRequiredView(view, R.id.spinner_result_format, "field 'spinnerResultFormat'"), R.id.spinner_result_format, "field 'spinnerResultFormat'", BetterSpinnerEx.class);
    }

    @Override
    public void unbind() {

        GrammarPreferenceActivity target = this.activity;

        if (target != null) {
            // Cleared before the fields are, so a repeated call takes the else branch.
            this.activity = null;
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
            // Only logs; a double unbind does not throw here.
            Logger3.error("Bindings already cleared.");
        }
    }
}
