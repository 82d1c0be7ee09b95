/*
 * Shows each currency preference from CurrencyManager.load as a row with an icon, a name and a
 * check box. Toggling a box changes that item's enabled flag and saves the whole list at once, so
 * the order and every flag are written together.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CurrencyManager;
import com.aldelio.notecal.ui.activity.CurrencyKeypadEditorPreferenceActivity;

import java.util.List;

/**
 * The currency converter pad's editor: every currency in its stored order, with the check box that
 * shows it on the pad (stored at once).
 */
public final class CurrencyPreferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CurrencyKeypadEditorPreferenceActivity activity;
    public final List<CurrencyManager.CurrencyPreference> items;

    public CurrencyPreferenceAdapter(CurrencyKeypadEditorPreferenceActivity activity, CurrencyKeypadEditorPreferenceActivity context) {
        this.activity = context;
        // Loaded once, at construction; the rows keep this list for the adapter's lifetime.
        this.items = CurrencyManager.load();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.unit_keypad_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrencyManager.CurrencyPreference item = this.items.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.item_row_icon)).setImageResource(item.getCurrency().iconResId);
        ((TextView) holder.itemView.findViewById(R.id.item_row_text)).setText(item.getCurrency().name());
        CheckBox checkBox = holder.itemView.findViewById(R.id.item_row_checkbox);
        // The listener is removed before setChecked. Otherwise a recycled view's old listener
        // would fire with the new state, change the earlier row's item and save it.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isEnabled());
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            item.setEnabled(checked);
            // Each toggle saves the full items list, not only this row.
            CurrencyManager.save(this.items);
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
