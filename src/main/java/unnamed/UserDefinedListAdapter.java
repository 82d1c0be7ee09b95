/*
 * List adapter that shows each user-defined list item as a row with its value and description.
 * Rows are inflated once and then reused through a holder kept in the view's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedList;

import java.util.ArrayList;

public final class UserDefinedListAdapter extends ButtonActionAdapter2 {
    public final LayoutInflater inflater;

    public UserDefinedListAdapter(FragmentActivity fragmentActivity, ArrayList arrayList) {
        super(fragmentActivity, R.layout.user_defined_list_item_list_item);
        // The inflater is fetched once as the "layout_inflater" system service and reused for
        // every new row.
        this.inflater = (LayoutInflater) fragmentActivity.getSystemService("layout_inflater");
        setItems(arrayList);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemRowHolder holder;
        UserDefinedList.UserDefinedListItem userDefinedListItem = (UserDefinedList.UserDefinedListItem) getItem(i);
        if (view == null) {
            LayoutInflater layoutInflater = this.inflater;
            holder = new ItemRowHolder();
            // With attachToRoot false, the parent's layout params apply while attaching the row is
            // left to the list.
            view = layoutInflater.inflate(R.layout.user_defined_list_item_list_item, viewGroup, false);
            holder.valueText = (TextView) view.findViewById(R.id.item_row_text_value);
            holder.descriptionText = (TextView) view.findViewById(R.id.item_row_text_description);
            view.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the ID lookups are not repeated.
            holder = (ItemRowHolder) view.getTag();
        }
        // Both texts are set on every call, so a reused row never shows the previous item's
        // values.
        holder.valueText.setText(userDefinedListItem.getValue());
        holder.descriptionText.setText(userDefinedListItem.getDescription());
        return view;
    }
}
