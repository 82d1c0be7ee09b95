/*
 * Lists unit category preferences in a RecyclerView, with each row showing an icon, a name and a
 * toggle. The items are loaded once through UnitCategoryManager.load() in the constructor, and
 * getItemCount reports their number. Toggle changes go to a UnitCategoryToggleListener built with
 * this adapter and the row's item.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UnitCategoryManager;
import com.aldelio.notecal.ui.activity.UnitKeypadEditorPreferenceActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public final class UnitCategoryAdapter extends RecyclerView.Adapter {
    public final UnitKeypadEditorPreferenceActivity activity;
    public final List items;
    public final WeakReference activityRef;

    public UnitCategoryAdapter(UnitKeypadEditorPreferenceActivity context, UnitKeypadEditorPreferenceActivity eventHandler) {
        super();
        activity = context;
        activityRef = new WeakReference(eventHandler);
        items = UnitCategoryManager.load();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated with the activity held in activityRef, while icons are resolved
        // through the strongly held activity field.
        View v = LayoutInflater.from((Activity) activityRef.get()).inflate(R.layout.unit_keypad_list_item, viewGroup, false);

        return new UnitCategoryViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        UnitCategoryViewHolder holder = (UnitCategoryViewHolder) vh;
        UnitCategoryManager.UnitCategoryPreference c = (UnitCategoryManager.UnitCategoryPreference) items.get(i);
        Drawable drawable = activity.getDrawable(c.getUnitCategory().iconRes);
        holder.icon.setImageDrawable(drawable);
        holder.name.setText(c.getUnitCategory().nameRes);
        // The old listener is removed before setChecked because a recycled holder still carries
        // the previous row's listener, which would otherwise fire for that row's item.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(c.isEnabled());
        holder.toggle.setOnCheckedChangeListener(new UnitCategoryToggleListener(this, c));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
