/*
 * Holds a navigation drawer row's icon and label views, which are found by id once when the holder
 * is built. Clicks on the whole row go to a ClickDispatcher of kind 10 bound to this holder.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelio.notecal.R;

public final class IconTextViewHolder extends androidx.recyclerview.widget.s {
	public final ImageView icon;
	public final TextView label;
	public final NavigationDrawerAdapter adapter;

	public IconTextViewHolder(NavigationDrawerAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		this.icon = itemView.findViewById(R.id.image_row_icon);
		this.label = itemView.findViewById(R.id.text_row_text);
		itemView.setOnClickListener(new ClickDispatcher(
			this,
			10));
	}
}
