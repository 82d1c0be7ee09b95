/*
 * Lists one category's units as pick rows in the drill-down of SelectButtonActionActivity and
 * titles the toolbar for choosing the unit to convert from. The items are set once in the
 * constructor from the category's units, and every row is drawn by
 * ButtonActionViewHolder.bindPickRow.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

import java.util.Arrays;

/**
 * The units of one category, to convert from, in SelectButtonActionActivity's drill-down.
 */
public final class UnitCategoryListAdapter extends ButtonActionAdapter2 implements SelectableListAdapter {
    public final SelectButtonActionActivity activity;
    public final UnitCategory category;

    /**
     * The first activity is kept for the toolbar title; the second only goes to the superclass as
     * its context.
     */
    public UnitCategoryListAdapter(SelectButtonActionActivity activity, SelectButtonActionActivity context, UnitCategory category) {
        super(context, R.layout.button_action_list_item);
        this.activity = activity;
        this.category = category;
        this.setItems(Arrays.asList(category.getUnits()));
    }

    @Override
    public final void updateToolbarTitle() {
        this.activity.getSupportActionBar().setTitle(R.string.toolbar_title_unit_from);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the constructor filled the items from getUnits().
        Operator unit = (Operator) getItem(position);
        return ButtonActionViewHolder.bindPickRow(getContext(), unit.name(), unit.getSymbol(), convertView, parent);
    }
}
