/*
 * Shows every row in the platform's single-TextView list layout, whatever its type. The header
 * uses the header colours and the other rows use the plain text colour. Only action rows ask the
 * activity whether they are enabled. Taps on enabled rows other than the header go to
 * CalcNoteActivity.handleSideMenuItem.
 */
package sidemenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/** The rows of the side menu: a tap hands the item to the activity; a command that is off is dimmed. */
public final class SideMenuAdapter extends RecyclerView.Adapter<SideMenuAdapter.Holder> {
  public final CalcNoteActivity activity;
  public final ArrayList<SideMenuItem> items = new ArrayList<>();

  public SideMenuAdapter(CalcNoteActivity activity) {
    this.activity = activity;
  }

  /**
   * Copies the given references into this adapter's own list and redraws every row, with no
   * per-item diff.
   */
  public final void setItems(List items) {
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // onCreateViewHolder ignores the type, so it only keeps the recycled views of each kind apart.
    return items.get(position).getType();
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every type uses this one TextView layout, which is why onBindViewHolder casts itemView to
    // TextView.
    View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
    return new Holder(view);
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    SideMenuItem item = items.get(position);
    TextView text = (TextView) holder.itemView;
    text.setText(item.title);
    boolean header = item.getType() == 0;
    // Colours are read from PreferenceStore on every bind, so a changed colour shows once the rows
    // are bound again.
    text.setTextColor(PreferenceStore.getInt(header ? PreferenceKey.SIDE_MENU_HEADER_TEXT_COLOR : PreferenceKey.SIDE_MENU_TEXT_COLOR));
    if (header) {
      text.setBackgroundColor(PreferenceStore.getInt(PreferenceKey.SIDE_MENU_HEADER_BACKGROUND_COLOR));
    } else {
      text.setBackground(null);
    }
    // Only an ActionSideMenuItem can be disabled; headers, files and other rows are always
    // enabled.
    boolean enabled = !(item instanceof ActionSideMenuItem) || activity.isSideMenuActionEnabled((ActionSideMenuItem) item);
    text.setEnabled(enabled);
    // Disabled rows are drawn at 40 % opacity.
    text.setAlpha(enabled ? 1.0f : 0.4f);
    // Passing null also clears a listener left over when a recycled view was bound earlier as an
    // enabled row.
    text.setOnClickListener(header || !enabled ? null : new Holder.Click(activity, item));
  }

  public static final class Holder extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
      super(itemView);
    }

    static final class Click implements View.OnClickListener {
      final CalcNoteActivity activity;
      final SideMenuItem item;

      Click(CalcNoteActivity activity, SideMenuItem item) {
        this.activity = activity;
        this.item = item;
      }

      @Override
      public void onClick(View view) {
        activity.handleSideMenuItem(item);
      }
    }
  }
}
