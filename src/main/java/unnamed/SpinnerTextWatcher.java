package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.ui.activity.GrammarPreferenceActivity;

/**
 * A choice in one of the grammar screen's spinners goes into the screen's draft and refreshes the
 * preview. index tells the spinners apart: 0 decimal point, 1 thousands separator, 2 argument
 * separator, 3 line reference, 4 intermediate expression, 5 left comment, 6 right comment, 7 the
 * result format.
 */
public final class SpinnerTextWatcher implements TextWatcher {
    public final GrammarPreferenceActivity activity;
    public final int index;

    public SpinnerTextWatcher(GrammarPreferenceActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        GrammarDefinition grammar = this.activity.grammar;
        LineReferenceSymbol2 symbol = LineReferenceSymbol2.fromText(s.toString());
        switch (this.index) {
            case 0: grammar.decimalPoint = symbol; break;
            case 1: grammar.thousandsSeparator = symbol; break;
            case 2: grammar.argumentSeparator = symbol; break;
            case 3: grammar.lineReference = symbol; break;
            case 4: grammar.intermediateExpression = symbol; break;
            case 5: grammar.leftComment = symbol; break;
            case 6: grammar.rightComment = symbol; break;
            default: this.activity.resultFormat = ResultFormat.fromString(s.toString()); break;
        }
        this.activity.fillSampleFormulas();
    }
}
