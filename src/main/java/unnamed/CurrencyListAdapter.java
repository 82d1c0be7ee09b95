/*
 * Feeds a list of currencies into rows that show each currency's name with its icon to the left
 * and a visible arrow. The item list is loaded once in the constructor through
 * CurrencyManager.filter with true. Rows are recycled through a view holder stored in each row's
 * tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CurrencyManager;
import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

public final class CurrencyListAdapter extends ButtonActionAdapter2 implements SelectableListAdapter {

  public final SelectButtonActionActivity activity;

  public final LayoutInflater inflater;

  public CurrencyListAdapter(SelectButtonActionActivity activity, SelectButtonActionActivity context) {
    super(context, R.layout.button_action_list_item);
    this.activity = activity;
    // Taken from the context argument; the activity argument is kept separately for the action bar
    // and for the theme used to load icons.
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.setItems(CurrencyManager.filter(CurrencyManager.load(), true));
  }

  @Override
  public final void updateToolbarTitle() {
    activity.getSupportActionBar().setTitle(R.string.toolbar_title_currency_from);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    Currency currency = (Currency) getItem(position);

    ButtonActionViewHolder holder;
    if (convertView == null) {
      holder = new ButtonActionViewHolder();
      convertView = inflater.inflate(R.layout.button_action_list_item, parent, false);
      holder.textValue = convertView.findViewById(R.id.text_value);
      // Set only when the row is first inflated; a recycled row keeps its padding.
      holder.textValue.setCompoundDrawablePadding(16);
      holder.textDescription = convertView.findViewById(R.id.text_description);
      holder.imageArrow = convertView.findViewById(R.id.image_arrow);
      convertView.setTag(holder);
    }
    else {
      holder = (ButtonActionViewHolder) convertView.getTag();
    }

    holder.textValue.setText(currency.name());
    // Icon and name are rebound on every call because a recycled row may have shown another
    // currency.
    Drawable d = getContext().getResources().getDrawable(currency.iconResId, activity.getTheme());
    holder.textValue.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

    holder.imageArrow.setVisibility(View.VISIBLE);
    return convertView;
  }

}
