package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.InputTextButtonAction;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * The unit converter page's results: the entered value in every other unit of the category.
 * EditorTextWatcher sets selectedUnit and fills the list when the unit changes; a tap on a row
 * inserts that value into the note through the host activity.
 */
public final class ResultAdapter extends ArrayAdapter<Operator> {
    public final TextView inputView;
    public Operator selectedUnit;

    public ResultAdapter(Context context, TextView inputView) {
        super(context, R.layout.unit_converted_result_item);
        this.inputView = inputView;
    }

    /**
     * Null while the entered text is not a number.
     */
    public String convert(Operator unit) {
        try {
            BigDecimal value = new BigDecimal(this.inputView.getText().toString());
            return this.selectedUnit.applyToDecimal(value, unit).round(MathContext.DECIMAL64).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.unit_converted_result_item, parent, false);
        Operator unit = getItem(position);
        String converted = this.selectedUnit == null ? null : convert(unit);
        ((TextView) view.findViewById(R.id.text_variable_result)).setText(converted == null ? "" : converted);
        ((TextView) view.findViewById(R.id.text_variable_name)).setText(unit.getSymbol());
        view.setOnClickListener(v -> {
            if (converted != null && getContext() instanceof PadButtonListener) {
                ((PadButtonListener) getContext()).onClickButton(v, new InputTextButtonAction(converted));
            }
        });
        return view;
    }
}
