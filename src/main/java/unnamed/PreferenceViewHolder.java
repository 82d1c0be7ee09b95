/*
 * Wraps a preference row, caching its title, summary, icon and icon-frame views by id and keeping
 * the row's starting background and title colors.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;

public final class PreferenceViewHolder extends RecyclerView.ViewHolder {

    public final SparseArray viewCache;
    public boolean dragging;
    public final Drawable background;
    public ColorStateList defaultTextColors;
    public boolean selected;

    public PreferenceViewHolder(View view) {
        super(view);
        SparseArray cache = new SparseArray(4);
        viewCache = cache;
        // Lookups that find nothing still store null, which findCachedView treats as a miss.
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        cache.put(android.R.id.title, titleView);
        cache.put(android.R.id.summary, view.findViewById(android.R.id.summary));
        cache.put(android.R.id.icon, view.findViewById(android.R.id.icon));
        cache.put(R.id.icon_frame, view.findViewById(R.id.icon_frame));
        cache.put(android.R.id.icon_frame, view.findViewById(android.R.id.icon_frame));
        background = view.getBackground();
        // defaultTextColors stays null when the row has no title view.
        if (titleView != null) {
            defaultTextColors = titleView.getTextColors();
        }
    }

    public final View findCachedView(int viewId) {
        SparseArray cache = viewCache;
        View cached = (View) cache.get(viewId);
        if (cached != null) {
            return cached;
        }
        // On a miss the view is searched for in itemView and stored only if found, so an absent id
        // is searched for again on every call.
        View found = itemView.findViewById(viewId);
        if (found != null) {
            cache.put(viewId, found);
        }
        return found;
    }
}
