/*
 * Holds the views of one file manager row, found once by id when the holder is created, so binding
 * a recycled row needs no further lookups. The checkbox, more button, title and date views are
 * final. The item and deleted fields start as null and false, and the code that binds the row
 * fills them in.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.FileManagerActivity;

/**
 * The views of one file manager row (layout file_manager_list_item).
 */
public final class FileListViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final CheckBox checkBox;
    public final View moreButton;
    public final TextView titleView;
    public final TextView dateView;
    public SeparatorKey<Boolean, CalculationNote> item;
    public boolean deleted;

    public FileListViewHolder(FileManagerActivity activity, View itemView) {
        super(itemView);
        this.iconView = itemView.findViewById(R.id.image_icon);
        this.checkBox = itemView.findViewById(R.id.checkbox);
        this.moreButton = itemView.findViewById(R.id.button_more);
        this.titleView = itemView.findViewById(R.id.text_title);
        this.dateView = itemView.findViewById(R.id.text_date);
    }
}
