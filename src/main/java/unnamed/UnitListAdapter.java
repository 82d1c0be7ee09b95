package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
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
        for (UnitCategory category : UnitCategory.values()) {
            if (Arrays.asList(category.getUnits()).contains(sourceUnit)) {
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
        return bindUnit(getContext(), (Operator) getItem(position), convertView, parent);
    }

    /** One unit's row: its name and symbol. */
    static View bindUnit(Context context, Operator unit, View convertView, ViewGroup parent) {
        ButtonActionViewHolder holder;
        if (convertView == null) {
            holder = new ButtonActionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.button_action_list_item, parent, false);
            holder.textValue = convertView.findViewById(R.id.text_value);
            holder.textDescription = convertView.findViewById(R.id.text_description);
            holder.imageArrow = convertView.findViewById(R.id.image_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ButtonActionViewHolder) convertView.getTag();
        }
        holder.textValue.setText(unit.name());
        holder.textDescription.setText(unit.getSymbol());
        holder.imageArrow.setVisibility(View.INVISIBLE);
        return convertView;
    }
}
