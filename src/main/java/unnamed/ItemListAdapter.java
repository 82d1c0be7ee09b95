package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.FeedbackType;
import com.aldelio.notecal.ui.activity.FeedbackActivity;

/**
 * One adapter for several lists. viewType chooses both the items and how getView binds a row: 0
 * feedback types, 1 note summaries, 2 line reference symbols, 3 result formats, 4 commands, 5
 * separator strings, 6 themes, 7 integers. In the build: the feedback types (0); the other lists
 * stand unchanged in ItemListAdapterOther, out of the build.
 */
public final class ItemListAdapter extends ArrayAdapter<Object> {

    public final LayoutInflater inflater;
    public final int viewType;

    public ItemListAdapter(FeedbackActivity activity) {
        super(activity, R.layout.spinner_text_item);
        this.viewType = 0;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FeedbackType[] lst = FeedbackType.values();
        for (FeedbackType f : lst) {
            this.add(f);
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Each case inflates its layout once and keeps its views in a holder stored as the view
        // tag. A recycled view is cast back to the holder type of the same viewType.
        switch (this.viewType) {
            // Feedback rows show the enum's toString text.
            case 0: {
                FeedbackHolder holder;
                FeedbackType feedbackType = (FeedbackType) this.getItem(i);
                if (convertView == null) {
                    holder = new FeedbackHolder();
                    convertView = this.inflater.inflate(R.layout.spinner_text_item, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.text_label);
                    convertView.setTag(holder);
                } else {
                    holder = (FeedbackHolder) convertView.getTag();
                }
                holder.textView.setText(feedbackType.toString());
            }
        }
        return convertView;
    }
}
