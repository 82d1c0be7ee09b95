/*
 * Lists each currency that CurrencyManager gives as an other of the base currency. Each row shows
 * the amount string times the rate from CurrencyConverter. setBaseCurrency rebuilds the rows,
 * setAmount only redraws them, and getView works out each value again on every bind. A tap on a
 * row inserts the shown value when the context is a PadButtonListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.CurrencyManager;
import com.aldelio.notecal.model.InputTextButtonAction;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * The currency converter pad's results: the entered amount in each other enabled currency at the
 * exchange-rate fetcher's rates. A tap on a row inserts that amount into the note through the host
 * activity.
 */
public final class ConvertedResultAdapter extends ArrayAdapter<Currency> {
    public final AppearanceSettings settings;
    public final boolean supportBackgroundImage;
    public Currency baseCurrency;
    public String amount = "";

    public ConvertedResultAdapter(Context context, AppearanceSettings settings, Currency baseCurrency, boolean supportBackgroundImage) {
        super(context, R.layout.unit_converted_result_item);
        this.settings = settings;
        this.supportBackgroundImage = supportBackgroundImage;
        // Called from the constructor, so the rows are filled before the list is first shown.
        setBaseCurrency(baseCurrency);
    }

    public void setBaseCurrency(Currency baseCurrency) {
        this.baseCurrency = baseCurrency;
        // Clearing first keeps the rows of the previous base currency from staying next to the new
        // ones.
        clear();
        addAll(CurrencyManager.getOthers(CurrencyManager.load(), baseCurrency));
        notifyDataSetChanged();
    }

    public void setAmount(String amount) {
        this.amount = amount;
        notifyDataSetChanged();
    }

    /**
     * Null while the amount is not a number or no rate is known.
     */
    public String convert(Currency currency) {
        try {
            BigDecimal rate = CurrencyConverter.INSTANCE.convertToBigDecimal(this.baseCurrency, currency);
            if (rate == null) {
                return null;
            }
            // Example: amount "12.5" at rate 0.9 gives 11.25, and amount "3" at rate 0.3333 gives
            // 0.9999, which rounds half up to 1.00. The product is rounded to DECIMAL64's 16
            // significant digits before the scale is set to 2.
            return new BigDecimal(this.amount).multiply(rate, MathContext.DECIMAL64).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.unit_converted_result_item, parent, false);
        Currency currency = getItem(position);
        String converted = convert(currency);
        TextView valueView = view.findViewById(R.id.text_variable_result);
        TextView nameView = view.findViewById(R.id.text_variable_name);
        valueView.setText(converted == null ? "" : converted);
        nameView.setText(currency.name());
        valueView.setTextColor(this.settings.buttonTextColor);
        nameView.setTextColor(this.settings.buttonTextColor);
        // The listener captures this bind's converted value, so a recycled view gets a fresh
        // listener on every bind. A null value makes the tap do nothing.
        view.setOnClickListener(v -> {
            if (converted != null && getContext() instanceof PadButtonListener) {
                ((PadButtonListener) getContext()).onClickButton(v, new InputTextButtonAction(converted));
            }
        });
        return view;
    }
}
