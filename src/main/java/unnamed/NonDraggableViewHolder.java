package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the keypad list that stays where it is when rows are dragged: the orientation headers.
 */
public final class NonDraggableViewHolder extends RecyclerView.ViewHolder {

    public NonDraggableViewHolder(View itemView) {
        super(itemView);
    }
}
