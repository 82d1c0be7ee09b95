/*
 * Loads the built-in actions of one category when it is built and draws each row through the
 * shared pick-row binder with the action's value and description. When asked, it sets the
 * activity's toolbar title to the category's text.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonActionCategory;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

/**
 * The built-in actions of one category in SelectButtonActionActivity's drill-down; a tap picks one.
 */
public final class CategoryListAdapter extends ButtonActionAdapter2 implements SelectableListAdapter {
    public final SelectButtonActionActivity activity;
    public final ButtonActionCategory category;

    /**
     * activity is kept only for the toolbar title. context goes to the base adapter together with
     * the row layout.
     */
    public CategoryListAdapter(SelectButtonActionActivity activity, SelectButtonActionActivity context, ButtonActionCategory category) {
        super(context, R.layout.button_action_list_item);
        this.activity = activity;
        this.category = category;
        this.setItems(StaticButtonAction.valuesOf(category));
    }

    @Override
    public final void updateToolbarTitle() {
        // This requires the activity to have a support action bar.
        this.activity.getSupportActionBar().setTitle(this.category.getText());
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes that every item set in the constructor is a ButtonAction.
        ButtonAction action = (ButtonAction) getItem(position);
        return ButtonActionViewHolder.bindPickRow(getContext(), action.getValue(), action.getDescription(), convertView, parent);
    }
}
