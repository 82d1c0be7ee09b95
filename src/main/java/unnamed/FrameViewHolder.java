/*
 * Holds a RecyclerView row whose root must be a FrameLayout, kept cast in frame.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {

    public final FrameLayout frame;

    public FrameViewHolder(View view) {
        super(view);
        frame = (FrameLayout) view;
    }
}
