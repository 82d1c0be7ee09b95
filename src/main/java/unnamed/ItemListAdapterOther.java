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
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.Theme;
import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.ui.activity.FeedbackActivity;
import com.aldelio.notecal.ui.activity.GrammarPreferenceActivity;

/**
 * The lists of ItemListAdapter other than the feedback types (0), the action commands (4) and the
 * separator strings (5, with the (activity, viewType) constructor), moved here unchanged and kept
 * out of the build.
 *
 * One adapter for several lists. viewType chooses both the items and how getView binds a row: 0
 * feedback types, 1 note summaries, 2 line reference symbols, 3 result formats, 4 commands, 5
 * separator strings, 6 themes, 7 integers.
 */
public final class ItemListAdapterOther extends ButtonActionAdapter2 {

    public final LayoutInflater inflater;
    public final int viewType;

    public ItemListAdapterOther(ContextThemeWrapper contextWrapper) {
        super(contextWrapper, R.layout.drawer_item_section);
        // Adds no items here, yet getView casts every item under viewType 1 to NoteSummary.
        this.viewType = 1;
        this.inflater = (LayoutInflater) contextWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ItemListAdapterOther(GrammarPreferenceActivity activity) {
        super(activity, R.layout.spinner_text_item);
        this.viewType = 3;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ResultFormat[] lst = ResultFormat.values();
        for (ResultFormat f : lst) {
            this.add(f);
        }
    }

    public ItemListAdapterOther(GrammarPreferenceActivity activity, LineReferenceSymbol2[] symbols) {
        super(activity, R.layout.spinner_text_item);
        this.viewType = 2;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for(LineReferenceSymbol2 symbol : symbols) {
            this.add(symbol);
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Each case inflates its layout once and keeps its views in a holder stored as the view
        // tag. A recycled view is cast back to the holder type of the same viewType.
        switch (this.viewType) {
            case 1: {
                FolderHolder holder;
                ListEntry noteSummary = (NoteSummary) this.getItem(i);
                if (convertView == null) {
                    holder = new FolderHolder();
                    convertView = this.inflater.inflate(R.layout.file_list_item, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.text_row_text);
                    if (KeyManagerBase.isDarkTheme()) {
                        // Alpha 224 of 255 is about 88% opaque: near-white text on the dark theme,
                        // near-black (18, 18, 18) otherwise.
                        holder.textView.setTextColor(Color.argb(224, 255, 255, 255));
                    } else {
                        holder.textView.setTextColor(Color.argb(224, 18, 18, 18));
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (FolderHolder) convertView.getTag();
                }
                holder.textView.setText(noteSummary.title);
                break;
            }
            case 2: {
                LabelHolder holder;
                LineReferenceSymbol2 symbol = (LineReferenceSymbol2) this.getItem(i);
                if (convertView == null) {
                    holder = new LabelHolder();
                    convertView = this.inflater.inflate(R.layout.spinner_text_item, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.text_label);
                    convertView.setTag(holder);
                } else {
                    holder = (LabelHolder) convertView.getTag();
                }
                holder.textView.setText(symbol.toString());
                break;
            }
            case 3: {
                LabelHolder holder;
                ResultFormat f = (ResultFormat) this.getItem(i);
                if (convertView == null) {
                    holder = new LabelHolder();
                    convertView = this.inflater.inflate(R.layout.spinner_text_item, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.text_label);
                    convertView.setTag(holder);
                } else {
                    holder = (LabelHolder) convertView.getTag();
                }
                holder.textView.setText(f.getExample());
                break;
            }
            case 6: {
                ThemeHolder holder;
                Theme theme = (Theme) this.getItem(i);
                if (convertView == null) {
                    holder = new ThemeHolder();
                    convertView = this.inflater.inflate(R.layout.theme_list_item, parent, false);
                    holder.actionBar = (TextView) convertView.findViewById(R.id.text_action_bar);
                    holder.editor = (TextView) convertView.findViewById(R.id.text_editor);
                    holder.primaryButton = (TextView) convertView.findViewById(R.id.text_primary_button);
                    holder.secondaryButton = (TextView) convertView.findViewById(R.id.text_secondary_button);
                    holder.themeName = (TextView) convertView.findViewById(R.id.text_theme_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ThemeHolder) convertView.getTag();
                }
                // All colours are set again on every bind, because a recycled row may still carry
                // another theme's colours.
                holder.actionBar.setBackgroundColor(theme.getActionbarBackgroundColor());
                holder.actionBar.setTextColor(theme.getActionbarTextColor());
                holder.editor.setBackgroundColor(theme.getEditorBackgroundColor());
                holder.editor.setTextColor(theme.getEditorTextColor());
                holder.primaryButton.setBackgroundColor(theme.getPrimaryButtonBackgroundColor());
                holder.primaryButton.setTextColor(theme.getButtonTextColor());
                holder.secondaryButton.setBackgroundColor(theme.getSecondaryButtonBackgroundColor());
                holder.secondaryButton.setTextColor(theme.getButtonTextColor());
                holder.themeName.setText(theme.getName());
                break;
            }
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
