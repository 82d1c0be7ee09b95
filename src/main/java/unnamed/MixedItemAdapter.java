/*
 * List adapter that serves three unrelated lists, chosen once by the constructor through viewMode.
 * Mode 0 shows filtered currencies styled by appearance settings. Mode 1 shows template
 * placeholders, with system ones in a separate row layout. Mode 2 shows name-to-number entries
 * formatted through an editor watcher. The extra field carries the context for each mode, and
 * getView casts it back according to the mode. Rows reuse convertView through view-holder tags, so
 * each mode's holder type must match the layout it inflated.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.CurrencyManager;
import com.aldelio.notecal.model.TemplateListPlaceholder;
import com.aldelio.notecal.model.TemplatePlaceholder;
import com.aldelio.notecal.model.TemplateSystemPlaceholder;
import com.aldelio.notecal.model.TemplateTextPlaceholder;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MixedItemAdapter extends ButtonActionAdapter2 {
   public final LayoutInflater inflater;
   /**
    * Holds AppearanceSettings in mode 0, a Date in mode 1 and an EditorTextWatcher2 in mode 2. Its
    * type must match viewMode or the cast in getView fails.
    */
   public final Object extra;
   /**
    * Fixed at construction; it selects the layout and binding in getView and the view-type
    * answers.
    */
   public final int viewMode;

   /**
    * Placeholder mode lists every system placeholder, then one text placeholder and one list
    * placeholder. Layout 0 goes to the base class because getView inflates its own layouts. The
    * Date created here is the single instant every system example is rendered for.
    */
   public MixedItemAdapter(LocalizationActivity activity) {
      super(activity, 0);
      this.viewMode = 1;
      this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
      this.extra = new Date();
      this.addAll(TemplateSystemPlaceholder.values());
      this.add(new TemplateTextPlaceholder("Text"));
      this.add(new TemplateListPlaceholder("List", ""));
   }

   /**
    * Currency mode loads the currencies and keeps what CurrencyManager.filter returns with the
    * flag set to true.
    */
   public MixedItemAdapter(FragmentActivity activity, AppearanceSettings settings) {
      super(activity, R.layout.unit_list_spinner_item);
      this.viewMode = 0;
      this.extra = settings;
      this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
      this.setItems(CurrencyManager.filter(CurrencyManager.load(), true));
   }

   public MixedItemAdapter(FragmentActivity activity, EditorTextWatcher2 watcher, LinkedHashMap map) {
      super(activity, R.layout.summarizer_list_item);
      this.viewMode = 2;
      this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
      // Entries are added in the map's iteration order, which for a LinkedHashMap is insertion
      // order.
      this.addAll(map.entrySet());
      this.extra = watcher;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      int viewMode = this.viewMode;
      Object extra = this.extra;
      LayoutInflater inflater = this.inflater;
      switch (viewMode) {
         case 0: {
            AppearanceSettings settings = (AppearanceSettings) extra;
            Currency item = (Currency) this.getItem(position);
            CurrencyViewHolder holder;
            View itemView;
            // A new row gets a holder for its root and label views. The 16-pixel drawable padding
            // is set only here because a recycled row keeps it.
            if (convertView == null) {
               holder = new CurrencyViewHolder();
               itemView = inflater.inflate(R.layout.unit_list_spinner_item, parent, false);
               holder.rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
               holder.labelView = (TextView) itemView.findViewById(R.id.text_label);
               holder.labelView.setCompoundDrawablePadding(16);
               itemView.setTag(holder);
            } else {
               holder = (CurrencyViewHolder) convertView.getTag();
               itemView = convertView;
            }

            // Colors, text and icon are re-applied on every call because a recycled row still
            // shows the previous item.
            holder.rootView.setBackgroundColor(settings.primaryButtonBackgroundColor);
            holder.labelView.setTextColor(settings.buttonTextColor);
            holder.labelView.setText(item.name());
            Resources resources = this.getContext().getResources();
            int iconResId = item.iconResId;
            // The currency's icon resource is loaded with a null theme and placed at its intrinsic
            // size to the left of the name.
            Drawable drawable = resources.getDrawable(iconResId, null);
            holder.labelView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            return itemView;
         }
         case 1: {
            TemplatePlaceholder item = (TemplatePlaceholder) this.getItem(position);
            // Type 0 marks a system placeholder and type 1 a user one. ListView hands back a
            // convertView only for the same type, so the tag casts below match the inflated
            // layout.
            int itemViewType = this.getItemViewType(position);
            if (convertView == null) {
               View itemView;
               if (itemViewType == 0) {
                  SystemPlaceholderViewHolder holder = new SystemPlaceholderViewHolder();
                  itemView = inflater.inflate(R.layout.template_placeholder_list_system_item, parent, false);
                  holder.iconView = (ImageView) itemView.findViewById(R.id.image_icon);
                  holder.titleView = (TextView) itemView.findViewById(R.id.text_title);
                  // Only system rows have an example line, filled from the adapter's Date.
                  holder.exampleView = (TextView) itemView.findViewById(R.id.text_example);
                  itemView.setTag(holder);
               } else {
                  UserPlaceholderViewHolder holder = new UserPlaceholderViewHolder();
                  itemView = inflater.inflate(R.layout.template_placeholder_list_user_item, parent, false);
                  holder.iconView = (ImageView) itemView.findViewById(R.id.image_icon);
                  holder.titleView = (TextView) itemView.findViewById(R.id.text_title);
                  itemView.setTag(holder);
               }
               convertView = itemView;
            }

            if (itemViewType == 0) {
               SystemPlaceholderViewHolder holder = (SystemPlaceholderViewHolder) convertView.getTag();
               holder.iconView.setImageResource(R.drawable.ic_vector_calendar_clock_daynight_36dp);
               holder.titleView.setText(item.getText());
               holder.exampleView.setText(item.getExample((Date) extra));
            } else {
               UserPlaceholderViewHolder holder = (UserPlaceholderViewHolder) convertView.getTag();
               // User rows get a dropdown icon for list placeholders and a text-box icon for text
               // placeholders.
               if (item instanceof TemplateListPlaceholder) {
                  holder.iconView.setImageResource(R.drawable.ic_vector_form_dropdown_daynight_36dp);
               } else if (item instanceof TemplateTextPlaceholder) {
                  holder.iconView.setImageResource(R.drawable.ic_vector_form_textbox_daynight_36dp);
               }

               holder.titleView.setText(item.getText());
            }
            return convertView;
         }
         default: {
            // Mode 2 shows the entry key as the name, and the value formatted with the watcher's
            // execution context and its error flag.
            Map.Entry item = (Map.Entry) this.getItem(position);
            TextViewPair holder;
            if (convertView == null) {
               holder = new TextViewPair();
               convertView = inflater.inflate(R.layout.variable_list_item, parent, false);
               holder.titleView = (TextView) convertView.findViewById(R.id.text_variable_name);
               holder.subtitleView = (TextView) convertView.findViewById(R.id.text_variable_result);
               convertView.setTag(holder);
            } else {
               holder = (TextViewPair) convertView.getTag();
            }

            holder.titleView.setText((CharSequence) item.getKey());
            Number value = (Number) item.getValue();
            EditorTextWatcher2 watcher = (EditorTextWatcher2) extra;
            String result = NumberFormatter.formatNumber(value, watcher.executionContext, watcher.hasErrors());
            holder.subtitleView.setText(result);
            return convertView;
         }
      }
   }

   @Override
   public int getViewTypeCount() {
      // Only placeholder mode has two row layouts; the other modes defer to the base count.
      switch (this.viewMode) {
         case 1:
            return 2;
         default:
            return super.getViewTypeCount();
      }
   }

   @Override
   public int getItemViewType(int position) {
      switch (this.viewMode) {
         case 1:
            // Gives 0 for TemplateSystemPlaceholder items and 1 otherwise. Both values stay below
            // the count of 2 from getViewTypeCount, as ListView requires.
            return !((TemplatePlaceholder) this.getItem(position) instanceof TemplateSystemPlaceholder) ? 1 : 0;
         default:
            return super.getItemViewType(position);
      }
   }
}
