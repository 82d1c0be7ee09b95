/*
 * Lists the units that a source unit can be converted to, as pick rows in
 * SelectButtonActionActivity's drill-down, and titles the toolbar for the target unit. The
 * constructor finds the category that holds the source unit and takes that category's units
 * without the source itself. Rows are drawn through ButtonActionViewHolder.bindPickRow.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

import java.util.Arrays;

/**
 * The units a chosen unit converts to (the others of its category), in SelectButtonActionActivity's
 * drill-down; a tap picks the conversion.
 */
public final class UnitListAdapter extends ButtonActionAdapter2 implements SelectableListAdapter {
    public final SelectButtonActionActivity activity;
    public final Operator sourceUnit;

    public UnitListAdapter(SelectButtonActionActivity activity, SelectButtonActionActivity context, Operator sourceUnit) {
        super(context, R.layout.button_action_list_item);
        this.activity = activity;
        this.sourceUnit = sourceUnit;
        // Every category is scanned. If the unit sat in two categories, the last match's list
        // would win; if it sits in none, no items are set.
        for (UnitCategory category : UnitCategory.values()) {
            if (Arrays.asList(category.getUnits()).contains(sourceUnit)) {
                // excludeUnit removes only the source unit, so a category of four units yields
                // three rows.
                this.setItems(Arrays.asList(UnitCategory.excludeUnit(category.getUnits(), sourceUnit)));
            }
        }
    }

    @Override
    public final void updateToolbarTitle() {
        this.activity.getSupportActionBar().setTitle(R.string.toolbar_title_unit_to);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Operator unit = (Operator) getItem(position);
        return ButtonActionViewHolder.bindPickRow(getContext(), unit.name(), unit.getSymbol(), convertView, parent);
    }
}
