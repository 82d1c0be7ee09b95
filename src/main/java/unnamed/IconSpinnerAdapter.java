/*
 * A spinner adapter whose rows show a string label next to a tinted folder icon. Its styling
 * follows the app's dark or light theme. The constructor resolves a themed context once, along
 * with the text color, text size and label offset. getView reuses rows through a tag holder and
 * applies those values to each row.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelio.notecal.R;

public final class IconSpinnerAdapter extends ButtonActionAdapter2 {
    public final LayoutInflater inflater;
    public final float labelTranslationY;
    public final int textColor;
    public final float textSize;
    public final ContextThemeWrapper themedContext;

    public IconSpinnerAdapter(Context context) {
        super(context, R.layout.spinner_text_item_with_icon);
        // A context that already carries a theme is used as is. Any other context is wrapped in
        // AppTheme so that the theme-aware drawable lookup in getView works.
        ContextThemeWrapper contextThemeWrapper;
        if (context instanceof ContextThemeWrapper) {
            contextThemeWrapper = (ContextThemeWrapper) context;
        } else {
            contextThemeWrapper = new ContextThemeWrapper(context, R.style.AppTheme);
        }
        this.themedContext = contextThemeWrapper;
        this.inflater = (LayoutInflater) contextThemeWrapper.getSystemService("layout_inflater");
        // 1dp converted to pixels. Rows that show the icon shift their label down by this amount.
        this.labelTranslationY = DisplayUtils2.dpToPx(context, 1.0f);
        // The color is chosen once here. A theme change after construction is not picked up by
        // this adapter.
        this.textColor = ContextCompat.getColor(contextThemeWrapper, KeyManagerBase.isDarkTheme() ? R.color.primary_white_text : R.color.primary_text);
        this.textSize = contextThemeWrapper.getResources().getDimension(R.dimen.dialog_view_font_size);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        IconItemHolder holder;
        View itemView;
        // A new row is inflated only when none is being recycled. Its holder is kept in the view
        // tag so later calls skip the findViewById lookups.
        if (view == null) {
            holder = new IconItemHolder();
            View inflated = this.inflater.inflate(R.layout.spinner_text_item_with_icon, viewGroup, false);
            holder.icon = (ImageView) inflated.findViewById(R.id.image_icon);
            holder.label = (TextView) inflated.findViewById(R.id.text_label);
            itemView = inflated;
            // Only freshly inflated rows get the opaque white background in the light theme.
            // Recycled rows keep the background they already had.
            if (!KeyManagerBase.isDarkTheme()) {
                inflated.setBackgroundColor(-1);
                itemView = inflated;
            }
            inflated.setTag(holder);
        } else {
            holder = (IconItemHolder) view.getTag();
            itemView = view;
        }
        // Items must be Strings, or this cast throws.
        String str = (String) getItem(i);
        holder.label.setText(str);
        holder.label.setTextColor(this.textColor);
        // In pixels, because getDimension already returned pixels.
        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        // Null or empty items hide the icon and reset the offset, since a recycled
        // view may still hold the icon state.
        if (TextUtils.isEmpty(str)) {
            holder.icon.setVisibility(View.GONE);
            holder.label.setTranslationY(0.0f);
            return itemView;
        }
        holder.icon.setVisibility(View.VISIBLE);
        // The drawable is looked up again for every visible row.
        Drawable drawable = AppCompatResources.getDrawable(this.themedContext, R.drawable.ic_vector_folder_outline_daynight_30dp);
        if (drawable != null) {
            // mutate gives this drawable its own state, so the color filter does not tint other
            // users of the same resource.
            drawable = drawable.mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(this.textColor, PorterDuff.Mode.SRC_ATOP));
        }
        holder.icon.setImageDrawable(drawable);
        holder.label.setTranslationY(this.labelTranslationY);
        return itemView;
    }
}
