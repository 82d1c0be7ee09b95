/*
 * Relays a CompoundButton's checked-state changes to one of two targets, picked by the mode fixed
 * at construction.
 */
package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public CheckedChangeForwarder(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Mode 0 passes the event unchanged to the Chip's listener in field i, and does
                // nothing when none is set.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ((Chip) obj).i;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                    break;
                }
                break;
            default:
                CheckableItemViewHolder holder = (CheckableItemViewHolder) obj;
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                // A position of -1 means the holder is not bound, so no selection slot is written;
                // otherwise checked[position] takes the new state.
                if (bindingAdapterPosition != -1) {
                    holder.adapter.selection.checked[bindingAdapterPosition] = z;
                }
                break;
        }
    }
}
