/*
 * List adapter that fills itself once with CurrencyManager.getOthers for the loaded currencies and
 * a base currency. Each row shows the currency name with its icon drawn to the left and a visible
 * arrow. Rows reuse inflated views through a view holder stored in the view's tag, and
 * updateToolbarTitle sets the action bar title for this list.
 */
package unnamed;

import com.aldelio.notecal.model.CurrencyManager;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

public final class ButtonActionAdapter extends ButtonActionAdapter2 implements SelectableListAdapter {
    public final SelectButtonActionActivity activity;
    public final Currency baseCurrency;
    public final LayoutInflater inflater;

    /**
     * The first activity is kept for its theme and action bar; the second supplies the context for
     * the parent adapter and the inflater.
     */
    public ButtonActionAdapter(SelectButtonActionActivity selectButtonActionActivity, SelectButtonActionActivity selectButtonActionActivity2, Currency currency) {
        super(selectButtonActionActivity2, R.layout.button_action_list_item);
        this.activity = selectButtonActionActivity;
        this.baseCurrency = currency;
        this.inflater = (LayoutInflater) selectButtonActionActivity2.getSystemService("layout_inflater");
        addAll(CurrencyManager.getOthers(CurrencyManager.load(), currency));
    }

    @Override // android.widget.ArrayAdapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Currency currency = (Currency) getItem(i);
        // A recycled view already carries its holder in its tag; a new view gets a fresh holder
        // that is filled and tagged just below.
        ButtonActionViewHolder buttonActionViewHolder = view == null ? new ButtonActionViewHolder() : (ButtonActionViewHolder) view.getTag();
        if (view == null) {
            view = this.inflater.inflate(R.layout.button_action_list_item, viewGroup, false);
            buttonActionViewHolder.textValue = (TextView) view.findViewById(R.id.text_value);
            // 16 pixels of padding separate the icon from the name.
            buttonActionViewHolder.textValue.setCompoundDrawablePadding(16);
            buttonActionViewHolder.textDescription = (TextView) view.findViewById(R.id.text_description);
            buttonActionViewHolder.imageArrow = (ImageView) view.findViewById(R.id.image_arrow);
            view.setTag(buttonActionViewHolder);
        }
        buttonActionViewHolder.textValue.setText(currency.name());
        Resources resources = getContext().getResources();
        int i2 = currency.iconResId;
        Resources.Theme theme = this.activity.getTheme();
        // The drawable is resolved against the activity's theme, so any themed attributes in it
        // take that activity's values.
        Drawable drawable = resources.getDrawable(i2, theme);
        buttonActionViewHolder.textValue.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
        buttonActionViewHolder.imageArrow.setVisibility(View.VISIBLE);
        return view;
    }

    @Override // unnamed.SelectableListAdapter
    public final void updateToolbarTitle() {
        this.activity.getSupportActionBar().setTitle(R.string.toolbar_title_currency_to);
    }
}
