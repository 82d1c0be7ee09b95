/*
 * Binds one unit category to a converter page. bind() fills the unit dropdown with the category's
 * unit symbols, then restores the value and unit saved under keys built from the category name.
 * The result list is redrawn whenever the entered value changes. The category and the single unit
 * watcher are replaced on every bind, because RecyclerView reuses the holder for other categories.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;

/**
 * One page of the unit converter pad: the entered value (a tap opens the popup numeric pad), the
 * unit it is in (picked from the category's units) and the results list.
 */
public final class UnitConverterRow extends RecyclerView.ViewHolder {
    public final UnitConverterPadFragment fragment;
    public final TextView inputView;
    public final AutoCompleteTextView unitView;
    public final ResultAdapter resultAdapter;
    public UnitCategory category;
    private TextWatcher unitWatcher;

    public UnitConverterRow(View itemView, UnitConverterPadFragment fragment) {
        super(itemView);
        this.fragment = fragment;
        this.inputView = itemView.findViewById(R.id.text_value);
        this.unitView = itemView.findViewById(R.id.text_label);
        // The result adapter is handed the input view itself and is refreshed by the text watcher
        // added below.
        this.resultAdapter = new ResultAdapter(fragment.requireActivity(), this.inputView);
        ((ListView) itemView.findViewById(R.id.list_converted_result)).setAdapter(this.resultAdapter);
        // A tap opens the popup numeric pad in the fragment's child fragment manager, seeded with
        // the current value text.
        this.inputView.setOnClickListener(v -> PopupNumericPadFragment.showNumericPad(fragment.getChildFragmentManager(), this.inputView.getText().toString()));
        this.unitView.setOnClickListener(v -> this.unitView.showDropDown());
        this.inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the value redraws the results, whether it is typed, comes from the
                // pad or is restored by bind().
                resultAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the category with the value and unit last saved for it; the first unit when none is.
     */
    public void bind(UnitCategory category, SharedPreferences preferences) {
        this.category = category;
        Operator[] units = category.getUnits();
        String[] symbols = new String[units.length];
        for (int i = 0; i < units.length; i++) {
            symbols[i] = units[i].getSymbol();
        }
        this.unitView.setAdapter(new ArrayAdapter<>(this.itemView.getContext(), android.R.layout.simple_dropdown_item_1line, symbols));
        // The watcher tied to the previous category is detached first; otherwise unit edits would
        // also reach it. On the first bind there is no previous watcher yet.
        this.unitView.removeTextChangedListener(this.unitWatcher);
        this.unitWatcher = new EditorTextWatcher(category, this.resultAdapter);
        // The new watcher is attached before the saved texts are set below, so the restored unit
        // reaches it.
        this.unitView.addTextChangedListener(this.unitWatcher);
        // The key includes category.name(), so each category keeps its own value; with nothing
        // saved the field is empty.
        this.inputView.setText(preferences.getString("entered_unit_value_" + category.name(), ""));
        // With false the text is set without filtering, so the dropdown does not open on bind. An
        // empty unit list falls back to an empty symbol.
        this.unitView.setText(preferences.getString("selected_unit_" + category.name(), symbols.length > 0 ? symbols[0] : ""), false);
        // Only a pick from the dropdown saves the unit; the text set in bind() does not trigger
        // this listener.
        this.unitView.setOnItemClickListener((parent, view, position, id) -> this.fragment.saveSelectedUnit());
    }
}
