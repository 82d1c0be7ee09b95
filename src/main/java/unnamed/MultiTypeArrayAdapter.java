/*
 * Backs two different drop-down lists with one adapter, the mode picked by which constructor runs.
 * One mode lists a category's units in appearance colours; the other lists every summarizer type
 * with its result over the host's current lines. Each constructor stores a mode number in kind and
 * gives the untyped fields source and extra a different meaning. getView and getFilter switch on
 * kind to cast them back. Row views are reused through a holder kept as each view's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;

public final class MultiTypeArrayAdapter extends ButtonActionAdapter2 {
    /**
     * Holds the UnitFilter in unit mode, and in summarizer mode the summarizer type read from
     * preferences, which rows show in bold.
     */
    public final Object extra;
    /**
     * Holds AppearanceSettings in unit mode and the EditorTextWatcher2 host in summarizer mode.
     */
    public final Object source;
    public final LayoutInflater inflater;
    /**
     * Is 1 for the unit list and 0 for the summarizer list; only these two values are ever set.
     */
    public final int kind;

    public MultiTypeArrayAdapter(FragmentActivity activity, AppearanceSettings settings, UnitCategory category) {
        super(activity, R.layout.unit_list_spinner_item);
        this.kind = 1;
        this.source = settings;
        inflater = (LayoutInflater) activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addAll(category.getUnits());
        this.extra = new UnitFilter();
    }

    public MultiTypeArrayAdapter(FragmentActivity activity, EditorTextWatcher2 watcher) {
        super(activity, R.layout.summarizer_list_item);
        this.kind = 0;
        // The selection is read once here, so a later preference change shows only in a new
        // adapter.
        this.extra = (SummarizerType) PreferenceStore.INSTANCE.getValue(PreferenceKey.COMPUTATION_SUMMARIZER);
        inflater = (LayoutInflater) activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addAll(SummarizerType.values());
        this.source = watcher;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
            // Any value other than 0 falls through to the unit case.
            default:
            case 1: {
                AppearanceSettings settings = (AppearanceSettings) source;
                Operator item = (Operator) this.getItem(position);
                ItemViewHolder holder = null;
                if (convertView == null) {
                    holder = new ItemViewHolder();
                    convertView = inflater.inflate(R.layout.unit_list_spinner_item, parent, false);

                    holder.layout = (LinearLayout) convertView.findViewById(R.id.root_view);
                    holder.textView = (TextView) convertView.findViewById(R.id.text_label);

                    convertView.setTag(holder);
                } else {
                    // A recycled view from this adapter already carries the holder that was set
                    // when it was inflated.
                    holder = (ItemViewHolder) convertView.getTag();
                }
                holder.layout.setBackgroundColor(settings.primaryButtonBackgroundColor);
                holder.textView.setTextColor(settings.buttonTextColor);
                holder.textView.setText(item.toString());

                return convertView;
            }
            case 0: {
                EditorTextWatcher2 host = (EditorTextWatcher2) source;
                SummarizerType selected = (SummarizerType) extra;
                SummarizerType item = (SummarizerType) this.getItem(position);
                TextViewPair holder = null;
                if (convertView == null) {
                    holder = new TextViewPair();
                    convertView = inflater.inflate(R.layout.summarizer_list_item, parent, false);

                    holder.titleView = (TextView) convertView.findViewById(R.id.text_summarizer_name);
                    holder.subtitleView = (TextView) convertView.findViewById(R.id.text_summarizer_result);

                    convertView.setTag(holder);
                } else {
                    holder = (TextViewPair) convertView.getTag();
                }
                // Only the row matching the stored selection gets a bold title.
                if (item == selected) {
                    holder.titleView.setTypeface(null, Typeface.BOLD);
                } else {
                    holder.titleView.setTypeface(null, Typeface.NORMAL);
                }
                holder.titleView.setText(item.getLabelResource());

                // The summary is recomputed over every host line each time a row is drawn, so cost
                // grows with the line count.
                Summarizer summarizer = SummarizerFactory.create(item, host.executionContext);
                LineList lines = host.lines;

                // Process all lines tracked by the host
                int count = lines.size();
                for (int index = 0; index < count; index++) {
                    CalculationLine line = lines.get(index);
                    String result = line.getResultText();
                    // Skip subtotal, extended and unit lines
                    if (!line.isSubtotal && !line.isExtended && TextUtils.isEmpty(line.unit)) {
                        summarizer.addValue(result);
                    }
                }
                // Format summary for display
                String summary = NumberFormatter.formatNumber(summarizer.getResult(), host.executionContext, host.hasErrors());

                TextView resultView = holder.subtitleView;
                if (item == selected) {
                    resultView.setTypeface(null, Typeface.BOLD);
                } else {
                    resultView.setTypeface(null, Typeface.NORMAL);
                }

                holder.subtitleView.setText(summary);

                return convertView;
            }
        }
    }

    @Override
    public Filter getFilter() {
        switch (kind) {
            default:
                // Summarizer mode keeps the base adapter's filter.
                return super.getFilter();
            case 1: {
                return (UnitFilter) extra;
            }
        }
    }

    /**
     * The unit drop-down lists every unit of the category whatever was typed, so filtering keeps
     * all rows.
     */
    public final class UnitFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Reports the current item count and leaves values null.
            results.count = getCount();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }
    }
}
