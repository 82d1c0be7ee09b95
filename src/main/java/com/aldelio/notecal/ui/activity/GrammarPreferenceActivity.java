/*
 * Lets the user choose the symbols of the calculator grammar and the result format, with a live
 * preview editor that shows sample formulas written in the chosen symbols. onCreate binds the
 * views, builds the preview's editor watcher and fills each spinner's choices. It then loads the
 * draft grammar and format from the preference store or, after recreation, from the saved state,
 * and only after that attaches the spinner watchers. onResume applies appearance, font and size
 * settings and rebuilds the preview through fillSampleFormulas. The save menu item checks every
 * symbol for conflicts and marks each bad field; it writes both values back and finishes only when
 * no check fails.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.EditorHighlightLinearLayout;
import com.aldelio.notecal.ui.view.UnderlineTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import unnamed.EditorHost;
import unnamed.EditorLayoutUtils;
import unnamed.EditorTextWatcher2;
import unnamed.GrammarDefinition;
import unnamed.ItemListAdapter;
import unnamed.LineReferenceSymbol2;
import unnamed.MenuTinter;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ResourceStrings;
import unnamed.ResultListener2;
import unnamed.ToolbarMenuItem;
import unnamed.SpinnerTextWatcher;
import unnamed.AlignmentStrategy;
import unnamed.DisplayUtils2;

public class GrammarPreferenceActivity extends LocalizationActivity implements ResultListener2, EditorHost {

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * loads the class; being static, it is shared by every instance and handed to each preview
     * watcher.
     */
    public static final Handler handler = new Handler();

    /**
     * Working draft of the grammar. It is set in onCreate before any spinner watcher exists, is
     * read by the preview, and is written out both on save and when instance state is saved.
     */
    public GrammarDefinition grammar = null;
    /**
     * Working result format, loaded and saved alongside grammar; onSaveInstanceState stores it by
     * its enum name.
     */
    public ResultFormat resultFormat = null;
    public AppearanceSettings appearanceSettings;
    /**
     * Layout params of the formula editor as inflated. They are captured once so that onResume
     * always starts from the original weight, not from params it replaced earlier.
     */
    public LinearLayout.LayoutParams formulaLayoutParams;
    /**
     * Text watcher that drives the preview; fillSampleFormulas calls applySettings and
     * invalidateLine on it.
     */
    public EditorTextWatcher2 editorController;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scroll_view_preview)
    DetectableScrollView scrollViewPreview;
    @BindView(R.id.linear_editor)
    EditorHighlightLinearLayout editorLayout;
    @BindView(R.id.text_line_no)
    TextView editLineNo;
    @BindView(R.id.edit_formulas)
    CalculatorEditText editFormulas;
    @BindView(R.id.text_results)
    UnderlineTextView textResults;
    @BindView(R.id.scroll_view_grammar)
    ScrollView scrollViewGrammar;
    @BindView(R.id.text_input_decimal_point)
    TextInputLayout textInputDecimalPoint;
    @BindView(R.id.spinner_decimal_point)
    BetterSpinnerEx spinnerDecimalPoint;
    @BindView(R.id.text_input_thousands_separator)
    TextInputLayout textInputThousandsSeparator;
    @BindView(R.id.spinner_thousands_separator)
    BetterSpinnerEx spinnerThousandsSeparator;
    @BindView(R.id.text_input_argument_separator)
    TextInputLayout textInputArgumentSeparator;
    @BindView(R.id.spinner_argument_separator)
    BetterSpinnerEx spinnerArgumentSeparator;
    @BindView(R.id.text_input_line_reference)
    TextInputLayout textInputLineReference;
    @BindView(R.id.spinner_line_reference)
    BetterSpinnerEx spinnerLineReference;
    @BindView(R.id.text_input_intermediate_expression)
    TextInputLayout textInputIntermediateExpression;
    @BindView(R.id.spinner_intermediate_expression)
    BetterSpinnerEx spinnerIntermediateExpression;
    @BindView(R.id.text_input_left_comment)
    TextInputLayout textInputLeftComment;
    @BindView(R.id.spinner_left_comment)
    BetterSpinnerEx spinnerLeftComment;
    @BindView(R.id.text_input_right_comment)
    TextInputLayout textInputRightComment;
    @BindView(R.id.spinner_right_comment)
    BetterSpinnerEx spinnerRightComment;
    @BindView(R.id.spinner_result_format)
    BetterSpinnerEx spinnerResultFormat;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fitting to system windows is switched off here, and applyToolbarInsets below is then
        // given the toolbar, the grammar scroll view and the appearance settings.
        AlignmentStrategy.setDecorFitsSystemWindows(getWindow(), false);

        this.setContentView(R.layout.activity_preference_grammar);

        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // every @BindView field is null before this call.
        ButterKnife.bind(this);

        this.appearanceSettings = AppearanceSettings.getInstance();

        EditorLayoutUtils.applyToolbarInsets(this, toolbar, scrollViewGrammar, null, appearanceSettings, null);
        this.setSupportActionBar(toolbar);

        // Taken before onResume swaps in new params. Since setLayoutParams installs a new object,
        // this reference keeps the inflated weight, so repeated resumes never add the line-number
        // weight twice.
        this.formulaLayoutParams = (LinearLayout.LayoutParams) this.editFormulas.getLayoutParams();

        View toolbarParent = (View) this.toolbar.getParent();
        toolbarParent.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewHeightListener(this, toolbarParent));

        // The field starts null, so this builds and registers the watcher once per instance;
        // registering it twice would run two watchers on every edit.
        if (this.editorController == null) {
            this.editorController = new EditorTextWatcher2(this, handler, this, this, editLineNo, editFormulas, textResults, null, scrollViewPreview);
            this.editFormulas.addTextChangedListener(this.editorController);
        }
        this.editFormulas.setCaretRowChangeListener(this.editorLayout);

        // The result format adapter is built without a choice list, unlike the symbol spinners
        // below.
        this.spinnerResultFormat.setAdapter(new ItemListAdapter(this));

        // The thousands and argument separator spinners share one choice list, and the last four
        // spinners share another; only the decimal point gets a list of its own.
        this.spinnerDecimalPoint.setAdapter(new ItemListAdapter(this, LineReferenceSymbol2.DECIMAL_CHOICES));
        this.spinnerThousandsSeparator.setAdapter(new ItemListAdapter(this, LineReferenceSymbol2.GROUP_CHOICES));
        this.spinnerArgumentSeparator.setAdapter(new ItemListAdapter(this, LineReferenceSymbol2.GROUP_CHOICES));
        this.spinnerLineReference.setAdapter(new ItemListAdapter(this, LineReferenceSymbol2.REFERENCE_CHOICES));
        this.spinnerIntermediateExpression.setAdapter(new ItemListAdapter(this, LineReferenceSymbol2.REFERENCE_CHOICES));
        this.spinnerLeftComment.setAdapter(new ItemListAdapter(this, LineReferenceSymbol2.REFERENCE_CHOICES));
        this.spinnerRightComment.setAdapter(new ItemListAdapter(this, LineReferenceSymbol2.REFERENCE_CHOICES));

        // An empty or missing stored string means no grammar has been saved yet, so a default
        // GrammarDefinition is used; otherwise the stored JSON object is parsed back.
        String grammarDefinition = PreferenceStore.INSTANCE.getString(PreferenceKey.GRAMMAR_DEFINITION);
        if (TextUtils.isEmpty(grammarDefinition)) {
            grammar = new GrammarDefinition();
        } else {
            grammar = GrammarDefinition.fromConfig(JsonParser.parseString(grammarDefinition).getAsJsonObject());
        }

        this.resultFormat = (ResultFormat) PreferenceStore.INSTANCE.getValue(PreferenceKey.COMPUTATION_FORMAT);

        // After recreation, the unsaved draft in the bundle replaces the stored values, so choices
        // made before a rotation survive. Each key is read on its own, and a missing key leaves
        // the stored value in place.
        if (savedInstanceState != null) {
            String rawGrammar = savedInstanceState.getString("grammar_draft");
            if (rawGrammar != null) {
                grammar = GrammarDefinition.fromConfig(JsonParser.parseString(rawGrammar).getAsJsonObject());
            }
            String rawFormat = savedInstanceState.getString("result_format");
            if (rawFormat != null) {
                // Reverses the name() call made in onSaveInstanceState.
                this.resultFormat = ResultFormat.valueOf(rawFormat);
            }
        }

        // The spinners are filled before any watcher is attached, so these setText calls reach no
        // SpinnerTextWatcher.
        this.spinnerDecimalPoint.setText(grammar.decimalPoint.toString());
        this.spinnerThousandsSeparator.setText(grammar.thousandsSeparator.toString());
        this.spinnerArgumentSeparator.setText(grammar.argumentSeparator.toString());
        this.spinnerLineReference.setText(grammar.lineReference.toString());
        this.spinnerIntermediateExpression.setText(grammar.intermediateExpression.toString());
        this.spinnerLeftComment.setText(grammar.leftComment.toString());
        this.spinnerRightComment.setText(grammar.rightComment.toString());
        this.spinnerResultFormat.setText(this.resultFormat.getExample());

        // The index is the only thing that differs between the eight watchers: 0 to 6 follow the
        // order of the grammar fields set above, and 7 stands for the result format.
        this.spinnerDecimalPoint.addTextChangedListener(new SpinnerTextWatcher(this, 0));
        this.spinnerThousandsSeparator.addTextChangedListener(new SpinnerTextWatcher(this, 1));
        this.spinnerArgumentSeparator.addTextChangedListener(new SpinnerTextWatcher(this, 2));
        this.spinnerLineReference.addTextChangedListener(new SpinnerTextWatcher(this, 3));
        this.spinnerIntermediateExpression.addTextChangedListener(new SpinnerTextWatcher(this, 4));
        this.spinnerLeftComment.addTextChangedListener(new SpinnerTextWatcher(this, 5));
        this.spinnerRightComment.addTextChangedListener(new SpinnerTextWatcher(this, 6));
        this.spinnerResultFormat.addTextChangedListener(new SpinnerTextWatcher(this, 7));
    }

    @Override
    public final void onResume() {
        super.onResume();

        this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
        this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
        this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);

        float lineNoWeight = ((LinearLayout.LayoutParams) this.editLineNo.getLayoutParams()).weight;
        LinearLayout.LayoutParams layoutParams;
        // Width comes from weights. With line numbers shown, the editor keeps its own weight;
        // otherwise it also takes the line-number column's weight. For example, weights of 1 and 4
        // give the editor 4 or 5.
        if (PreferenceStore.INSTANCE.getBoolean(PreferenceKey.SHOW_LINE_NO)) {
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, this.formulaLayoutParams.weight);
        } else {
            layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, lineNoWeight + this.formulaLayoutParams.weight);
        }

        // The dp margins are converted to pixels in left, top, right, bottom order; the right
        // margin is half of the others.
        layoutParams.setMargins(DisplayUtils2.dpToPx(this, 2.0F), DisplayUtils2.dpToPx(this, 2.0F), DisplayUtils2.dpToPx(this, 1.0F), DisplayUtils2.dpToPx(this, 2.0F));
        this.editFormulas.setLayoutParams(layoutParams);

        this.editorLayout.setBackgroundColor(this.appearanceSettings.frameBackgroundColor);
        this.editFormulas.setTextColor(this.appearanceSettings.editorTextColor);
        this.textResults.setTextColor(this.appearanceSettings.editorTextColor);
        this.editorLayout.setColors(this.appearanceSettings.lineNoBackgroundColor, this.appearanceSettings.editorBackgroundColor);
        this.editLineNo.setTextColor(this.appearanceSettings.lineNoTextColor);

        FontType fontType = (FontType) PreferenceStore.INSTANCE.getValue(PreferenceKey.EDITOR_FONT_TYPE);
        this.editFormulas.setTypeface(fontType.getTypeface());
        this.textResults.setTypeface(fontType.getTypeface());
        this.editLineNo.setTypeface(fontType.getTypeface());

        // The size is kept as text and parsed on each resume; a non-numeric value would throw
        // NumberFormatException here.
        int fontSize = Integer.parseInt(PreferenceStore.INSTANCE.getString(PreferenceKey.EDITOR_TEXT_SIZE));
        this.editFormulas.setTextSize(fontSize);
        this.textResults.setTextSize(fontSize);
        this.editLineNo.setTextSize(fontSize);

        // Rebuilt on every resume, so the preview uses the current draft together with the display
        // settings applied above.
        fillSampleFormulas();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Draft grammar and format are stored under the keys that onCreate reads back, so unsaved
        // choices survive recreation.
        outState.putString("grammar_draft", this.grammar.serialize().toString());
        outState.putString("result_format", this.resultFormat.name());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.activity_preference_grammar, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Tints the inflated items with the same action-bar text color that onResume gives the
        // toolbar title.
        MenuTinter.tintMenuItems(this, this.toolbar, menu, ToolbarMenuItem.values(), this.appearanceSettings.actionbarTextColor);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Every check runs even after one fails, so all conflicting fields show their error at
        // once. Each field's error is either set or cleared, so a field that has been fixed loses
        // its old message.
        if (item.getItemId() == R.id.action_save) {
            GrammarDefinition grammar = this.grammar;
            boolean hasError = false;

            // The decimal point must be a period or a comma
            boolean decimalPointValid = (grammar.decimalPoint == LineReferenceSymbol2.PERIOD || grammar.decimalPoint == LineReferenceSymbol2.COMMA)
                    && !GrammarDefinition.isInUse(grammar.decimalPoint, grammar.leftComment, grammar.rightComment,
                    grammar.argumentSeparator, grammar.lineReference, grammar.thousandsSeparator, grammar.intermediateExpression);
            if (!decimalPointValid) {
                textInputDecimalPoint.setError(ResourceStrings.getString(R.string.select_error_already_in_use));
                hasError = true;
            } else {
                textInputDecimalPoint.setError(null);
            }
            // The thousands and argument separators have no period-or-comma rule; only overlap
            // with other symbols is checked. For example, a comma chosen for both the decimal
            // point and the thousands separator can flag both fields, since each of the two checks
            // passes the other's symbol to isInUse.
            if (GrammarDefinition.isInUse(grammar.thousandsSeparator, grammar.leftComment, grammar.rightComment,
                    grammar.decimalPoint, grammar.lineReference, grammar.intermediateExpression)) {
                textInputThousandsSeparator.setError(ResourceStrings.getString(R.string.select_error_already_in_use));
                hasError = true;
            } else {
                textInputThousandsSeparator.setError(null);
            }
            if (GrammarDefinition.isInUse(grammar.argumentSeparator, grammar.leftComment, grammar.rightComment,
                    grammar.decimalPoint, grammar.lineReference, grammar.intermediateExpression)) {
                textInputArgumentSeparator.setError(ResourceStrings.getString(R.string.select_error_already_in_use));
                hasError = true;
            } else {
                textInputArgumentSeparator.setError(null);
            }
            // The remaining symbols may be neither a period nor a comma
            boolean lineReferenceValid = (grammar.lineReference != LineReferenceSymbol2.PERIOD && grammar.lineReference != LineReferenceSymbol2.COMMA)
                    && !GrammarDefinition.isInUse(grammar.lineReference, grammar.leftComment, grammar.rightComment,
                    grammar.decimalPoint, grammar.argumentSeparator, grammar.thousandsSeparator, grammar.intermediateExpression);
            if (!lineReferenceValid) {
                textInputLineReference.setError(ResourceStrings.getString(R.string.select_error_already_in_use));
                hasError = true;
            } else {
                textInputLineReference.setError(null);
            }
            boolean intermediateExpressionValid = (grammar.intermediateExpression != LineReferenceSymbol2.PERIOD && grammar.intermediateExpression != LineReferenceSymbol2.COMMA)
                    && !GrammarDefinition.isInUse(grammar.intermediateExpression, grammar.leftComment, grammar.rightComment,
                    grammar.decimalPoint, grammar.argumentSeparator, grammar.lineReference, grammar.thousandsSeparator);
            if (!intermediateExpressionValid) {
                textInputIntermediateExpression.setError(ResourceStrings.getString(R.string.select_error_already_in_use));
                hasError = true;
            } else {
                textInputIntermediateExpression.setError(null);
            }
            boolean leftCommentValid = (grammar.leftComment != LineReferenceSymbol2.PERIOD && grammar.leftComment != LineReferenceSymbol2.COMMA)
                    && !GrammarDefinition.isInUse(grammar.leftComment, grammar.rightComment, grammar.decimalPoint,
                    grammar.argumentSeparator, grammar.lineReference, grammar.thousandsSeparator, grammar.intermediateExpression);
            if (!leftCommentValid) {
                textInputLeftComment.setError(ResourceStrings.getString(R.string.select_error_already_in_use));
                hasError = true;
            } else {
                textInputLeftComment.setError(null);
            }
            boolean rightCommentValid = (grammar.rightComment != LineReferenceSymbol2.PERIOD && grammar.rightComment != LineReferenceSymbol2.COMMA)
                    && !GrammarDefinition.isInUse(grammar.rightComment, grammar.leftComment, grammar.decimalPoint,
                    grammar.argumentSeparator, grammar.lineReference, grammar.thousandsSeparator, grammar.intermediateExpression);
            if (!rightCommentValid) {
                textInputRightComment.setError(ResourceStrings.getString(R.string.select_error_already_in_use));
                hasError = true;
            } else {
                textInputRightComment.setError(null);
            }

            // Only a draft that passes every check is stored: the grammar as its serialized JSON
            // string and the format as its object, after which the screen closes.
            if (!hasError) {
                // validation ok
                PreferenceStore.INSTANCE.putRaw(PreferenceKey.GRAMMAR_DEFINITION, this.grammar.serialize().toString());
                PreferenceStore.INSTANCE.putRaw(PreferenceKey.COMPUTATION_FORMAT, this.resultFormat);
                this.finish();
            }
        }
        // Reached for every item, including save after finish has been called, so the base class
        // still sees each selection.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the preview text from a template whose bracketed placeholders stand for grammar
     * symbols, then loads it into the editor.
     */
    public final void fillSampleFormulas() {
        // By the replacements below, [lc], [rc], [dp], [ts], [as], [lr] and [ie] map to left
        // comment, right comment, decimal point, thousands separator, argument separator, line
        // reference and intermediate expression.
        final String editorContent = "Steak[lc] 3[ts]400[dp]5 * 2\n" +
                "Wine [lc] 12[ts]000[dp]0\n" +
                "Beer [lc] 450[dp]0 * 3\n" +
                "\n" +
                "0[dp]15 [rc] Tax rate\n" +
                "\n" +
                "sum([lr]1[as] [lr]3)\n" +
                "[ie] rdown([lr]7 * [lr]5[as] 1)\n";

        // Each placeholder is replaced by its symbol's text. For example, if the thousands
        // separator's text is ',' and the decimal point's is '.', then '3[ts]400[dp]5' becomes
        // '3,400.5'.
        final String replacedEditorContent = editorContent
                .replace("[rc]", this.grammar.rightComment.getText())
                .replace("[lc]", this.grammar.leftComment.getText())
                .replace("[dp]", this.grammar.decimalPoint.getText())
                .replace("[as]", this.grammar.argumentSeparator.getText())
                .replace("[lr]", this.grammar.lineReference.getText())
                .replace("[ts]", this.grammar.thousandsSeparator.getText())
                .replace("[ie]", this.grammar.intermediateExpression.getText());

        this.editorController.applySettings(ExecutionContext.newInstance(this.grammar, this.resultFormat));
        this.editFormulas.setText(replacedEditorContent);
        this.editorController.invalidateLine(0);
    }

    @Override
    public final void onLineChanged(int line) {

    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onResults(ArrayList results) {

    }

    @Override
    public final void onResult(int line, Number result) {

    }
}
