package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.FeedbackType;
import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.ui.activity.FeedbackActivity;

/**
 * The lists of ItemListAdapter other than the feedback types (0), the note summaries (1), the action commands (4), the
 * separator strings (5, with the (activity, viewType) constructor), the grammar screen's symbols (2)
 * and result formats (3) and the themes (6), moved here unchanged and kept
 * out of the build.
 *
 * One adapter for several lists. viewType chooses both the items and how getView binds a row: 0
 * feedback types, 1 note summaries, 2 line reference symbols, 3 result formats, 4 commands, 5
 * separator strings, 6 themes, 7 integers.
 */
public final class ItemListAdapterOther extends ButtonActionAdapter2 {

    public final LayoutInflater inflater;
    public final int viewType;

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Each case inflates its layout once and keeps its views in a holder stored as the view
        // tag. A recycled view is cast back to the holder type of the same viewType.
        switch (this.viewType) {
            // Catches viewType 7 and any value without its own case. Although it sits before case
            // 0, case 0 still matches its own label.
            default: {
                NumberHolder holder;
                Integer n = (Integer) this.getItem(i);
                if (convertView == null) {
                    holder = new NumberHolder();
                    convertView = this.inflater.inflate(R.layout.spinner_text_item, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.text_label);
                    convertView.setTag(holder);
                } else {
                    holder = (NumberHolder) convertView.getTag();
                }
                holder.textView.setText(String.valueOf(n));
                break;
            }
        }
        return convertView;
    }
}
