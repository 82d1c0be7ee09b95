/*
 * Supplies list and spinner rows for several screens from a single ArrayAdapter. Each constructor
 * fixes viewType and, apart from the note-summary one, fills in the items itself. getView casts
 * each item to the type that viewType implies and binds it through a view holder kept in the row's
 * tag. A constructor and the matching getView branch must therefore agree on viewType, or the cast
 * in getView fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.FeedbackType;
import com.aldelio.notecal.ui.activity.GrammarPreferenceActivity;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.Theme;
import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.ui.activity.FeedbackActivity;

/**
 * One adapter for several lists. viewType chooses both the items and how getView binds a row: 0
 * feedback types, 1 note summaries, 2 line reference symbols, 3 result formats, 4 commands, 5
 * separator strings, 6 themes, 7 integers (the wizard's argument count, the default).
 */
public final class ItemListAdapter extends ArrayAdapter<Object> {

    /**
     * Obtained from the constructor's context, so rows are inflated with that context's theme.
     */
    public final LayoutInflater inflater;
    /**
     * Set once in each constructor; it selects the getView branch for every row.
     */
    public final int viewType;

    /**
     * The rows list every FeedbackType constant in declaration order.
     */
    public ItemListAdapter(FeedbackActivity activity) {
        super(activity, R.layout.spinner_text_item);
        this.viewType = 0;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FeedbackType[] lst = FeedbackType.values();
        for (FeedbackType f : lst) {
            this.add(f);
        }
    }

    /**
     * Starts empty. Callers add the NoteSummary items themselves, and getView casts each item to
     * NoteSummary.
     */
    public ItemListAdapter(ContextThemeWrapper contextWrapper) {
        super(contextWrapper, R.layout.drawer_item_section);
        this.viewType = 1;
        this.inflater = (LayoutInflater) contextWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ItemListAdapter(FragmentActivity activity, int viewType) {
        // getDropDownView is not overridden, so ArrayAdapter's own drop-down rows use the layout
        // given to super. Value 6 uses theme_list_item, 5 and 7 use spinner_text_item, and any
        // other value uses simple_text_list_item.
        super(activity, viewType == 6 ? R.layout.theme_list_item : ((viewType == 5 || viewType == 7) ? R.layout.spinner_text_item : R.layout.simple_text_list_item));
        this.viewType = viewType;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each listed case returns after filling the list. Any other value, including 4, fills the
        // list with UserDefinedActionCommand constants.
        switch (viewType) {
            case 5:
                this.addAll(new String[]{"|", ":", "TAB"});
                return;
            case 6:
                this.addAll(Theme.values());
                return;
            case 7:
                // Values 0 to 5, which the default getView branch shows through String.valueOf.
                this.addAll(new Integer[]{0, 1, 2, 3, 4, 5});
                return;
            default:
                this.addAll(UserDefinedActionCommand.values());
        }
    }

    /**
     * The rows list every ResultFormat; getView shows each one through getExample rather than its
     * name.
     */
    public ItemListAdapter(GrammarPreferenceActivity activity) {
        super(activity, R.layout.spinner_text_item);
        this.viewType = 3;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ResultFormat[] lst = ResultFormat.values();
        for (ResultFormat f : lst) {
            this.add(f);
        }
    }

    /**
     * Symbols are added in array order, and an empty array leaves the list empty.
     */
    public ItemListAdapter(GrammarPreferenceActivity activity, LineReferenceSymbol2[] symbols) {
        super(activity, R.layout.spinner_text_item);
        this.viewType = 2;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for(LineReferenceSymbol2 symbol : symbols) {
            this.add(symbol);
        }
    }

    /**
     * Reuses convertView when one is given and reads its holder from the tag. A recycled row is
     * therefore assumed to come from this same viewType. Only a fresh row is inflated and
     * configured.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        switch (this.viewType) {
            case 0: {
                FeedbackHolder holder;
                FeedbackType feedbackType = (FeedbackType) this.getItem(i);
                if (convertView == null) {
                    holder = new FeedbackHolder();
                    // Inflated with attachToRoot set to false, so the caller adds the row to
                    // parent.
                    convertView = this.inflater.inflate(R.layout.spinner_text_item, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.text_label);
                    convertView.setTag(holder);
                } else {
                    holder = (FeedbackHolder) convertView.getTag();
                }
                // The label is whatever FeedbackType.toString returns.
                holder.textView.setText(feedbackType.toString());
                break;
            }
            case 1: {
                FeedbackHolder holder;
                NoteSummary noteSummary = (NoteSummary) this.getItem(i);
                if (convertView == null) {
                    holder = new FeedbackHolder();
                    convertView = this.inflater.inflate(R.layout.file_list_item, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.text_row_text);
                    // The text color is chosen from the current dark-theme flag only when the row
                    // is created, so a recycled row keeps its original color. Both colors use
                    // alpha 224 of 255.
                    if (KeyManagerBase.isDarkTheme()) {
                        holder.textView.setTextColor(Color.argb(224, 255, 255, 255));
                    } else {
                        holder.textView.setTextColor(Color.argb(224, 18, 18, 18));
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (FeedbackHolder) convertView.getTag();
                }
                holder.textView.setText(noteSummary.title);
                break;
            }
            case 2: {
                TextHolder holder;
                LineReferenceSymbol2 symbol = (LineReferenceSymbol2) this.getItem(i);
                if (convertView == null) {
                    holder = new TextHolder();
                    convertView = this.inflater.inflate(R.layout.spinner_text_item, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.text_label);
                    convertView.setTag(holder);
                } else {
                    holder = (TextHolder) convertView.getTag();
                }
                holder.textView.setText(symbol.toString());
                break;
            }
            case 3: {
                TextHolder holder;
                ResultFormat f = (ResultFormat) this.getItem(i);
                if (convertView == null) {
                    holder = new TextHolder();
                    convertView = this.inflater.inflate(R.layout.spinner_text_item, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.text_label);
                    convertView.setTag(holder);
                } else {
                    holder = (TextHolder) convertView.getTag();
                }
                // Shows a sample of the format instead of its name.
                holder.textView.setText(f.getExample());
                break;
            }
            // Each part of the row takes one of the theme's colors, so the row previews that
            // theme. The primary and secondary buttons share the button text color.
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
            case 4: {
                TextHolder holder;
                UserDefinedActionCommand command = (UserDefinedActionCommand) this.getItem(i);
                if (convertView == null) {
                    holder = new TextHolder();
                    convertView = this.inflater.inflate(R.layout.simple_text_list_item, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.item_row_text);
                    // Puts 16 pixels between the command icon and its text, set once per row.
                    holder.textView.setCompoundDrawablePadding(16);
                    if (KeyManagerBase.isDarkTheme()) {
                        holder.textView.setTextColor(Color.argb(224, 255, 255, 255));
                    } else {
                        holder.textView.setTextColor(Color.argb(224, 18, 18, 18));
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (TextHolder) convertView.getTag();
                }
                // Places the icon on the left only, at its intrinsic size; the other three sides
                // get 0, meaning no drawable.
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(command.getIconId(), 0, 0, 0);
                holder.textView.setText(command.getDescription());
                break;
            }
            case 5: {
                FeedbackHolder holder;
                String item = (String) this.getItem(i);
                if (convertView == null) {
                    holder = new FeedbackHolder();
                    convertView = this.inflater.inflate(R.layout.spinner_text_item, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.text_label);
                    // Only in the light theme does the label get a white background; in the dark
                    // theme it keeps the layout's background.
                    if (!KeyManagerBase.isDarkTheme()) {
                        holder.textView.setBackgroundColor(Color.WHITE);
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (FeedbackHolder) convertView.getTag();
                }
                holder.textView.setText(item);
                break;
            }
            // Also handles viewType 7 and any other value without its own case, treating each item
            // as an Integer.
            default: {
                FeedbackHolder holder;
                Integer n = (Integer) this.getItem(i);
                if (convertView == null) {
                    holder = new FeedbackHolder();
                    convertView = this.inflater.inflate(R.layout.spinner_text_item, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.text_label);
                    convertView.setTag(holder);
                } else {
                    holder = (FeedbackHolder) convertView.getTag();
                }
                holder.textView.setText(String.valueOf(n));
                break;
            }
        }
        // Returns either the recycled view, rebound to the new item, or the freshly inflated one.
        return convertView;
    }
}
