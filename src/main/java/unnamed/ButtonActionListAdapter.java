/*
 * Backs a list in the button-action selection activity, showing one of six item kinds chosen by
 * the mode passed to the constructor. The constructor loads the items once: unit categories, a
 * manager's load() result, or a filtered category list. updateToolbarTitle and getView then switch
 * on the same final mode, so the type each getView branch casts to always matches what the
 * constructor stored. Every row uses one layout, and its view lookups are cached in a holder kept
 * in the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonActionCategory;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Because mode is final, one instance serves one kind of list; showing a different kind needs a
 * new adapter.
 */
public final class ButtonActionListAdapter extends ButtonActionAdapter2 implements SelectableListAdapter {
  /**
   * Picks the item type, the toolbar title and the row rendering; it must not change once items
   * are loaded, or getView's casts would fail.
   */
  public final int mode;

  /**
   * Used only to reach the support action bar when the toolbar title is set.
   */
  public final SelectButtonActionActivity activity;

  /**
   * Taken from the context argument rather than from activity, though both have the same type.
   */
  public final LayoutInflater inflater;

  // mode: 0 = categories, 1 = unit categories, 2 = actions, 3 = constants, 4 = functions, 5 = lists
  public ButtonActionListAdapter(SelectButtonActionActivity activity, SelectButtonActionActivity context, int mode) {
    // Every mode shares this one row layout, which getView also inflates.
    super(context, R.layout.button_action_list_item);

    this.mode = mode;
    this.activity = activity;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    switch (this.mode) {
      case 1: {
        // Unit categories are added through addAll, while the other modes replace the contents
        // with setItems.
        this.addAll(UnitCategory.values());
        break;
      }
      case 2: {
        this.setItems(UserDefinedActionManager.load());
        break;
      }
      case 3: {
        this.setItems(UserDefinedConstantManager.load());
        break;
      }
      case 4: {
        this.setItems(UserDefinedFunctionManager.load());
        break;
      }
      case 5: {
        this.setItems(UserDefinedListManager.load());
        break;
      }
      // Reached by mode 0 and by any value outside 1 to 5, so an unknown mode shows the category
      // list.
      default: {
        List<ButtonActionCategory> buttonActionCategories = new ArrayList<>();
        // Keeps the order from valuesWithoutHidden and drops each user-defined category whose
        // manager reports no stored entries, so an empty category is never offered. For example,
        // with no saved constants, USER_DEFINED_CONSTANT is skipped while the other categories
        // stay.
        for (final ButtonActionCategory buttonActionCategory : ButtonActionCategory.valuesWithoutHidden()) {
          boolean canDisplay = true;
          if (buttonActionCategory == ButtonActionCategory.USER_DEFINED_CONSTANT) {
            if (!UserDefinedConstantManager.exist()) {
              canDisplay = false;
            }
          } else if (buttonActionCategory == ButtonActionCategory.USER_DEFINED_FUNCTION) {
            if (!UserDefinedFunctionManager.exist()) {
              canDisplay = false;
            }
          } else if (buttonActionCategory == ButtonActionCategory.USER_DEFINED_ACTION) {
            if (!UserDefinedActionManager.exist()) {
              canDisplay = false;
            }
          } else if (buttonActionCategory == ButtonActionCategory.USER_DEFINED_LIST) {
            if (!UserDefinedListManager.exist()) {
              canDisplay = false;
            }
          }

          if (canDisplay) {
            buttonActionCategories.add(buttonActionCategory);
          }
        }
        // The filtered list is built in full before the adapter is filled once.
        this.setItems(buttonActionCategories);
        break;
      }
    }
  }

  @Override
  public final void updateToolbarTitle() {
    switch (this.mode) {
      case 0: {
        this.activity.getSupportActionBar().setTitle(R.string.toolbar_title_button_action_category);
        break;
      }
      case 1: {
        this.activity.getSupportActionBar().setTitle(R.string.toolbar_title_unit_category);
        break;
      }
      case 2: {
        this.activity.getSupportActionBar().setTitle(R.string.user_defined_action);
        break;
      }
      case 3: {
        this.activity.getSupportActionBar().setTitle(R.string.user_defined_constant);
        break;
      }
      case 4: {
        this.activity.getSupportActionBar().setTitle(R.string.user_defined_function);
        break;
      }
      // Covers mode 5 and any unknown mode; here the title is the category's own text rather than
      // a string resource.
      default: {
        this.activity.getSupportActionBar().setTitle(ButtonActionCategory.USER_DEFINED_LIST.getText());
        break;
      }
    }
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    switch (this.mode) {
      case 0: {
        final ButtonActionCategory buttonActionCategory = (ButtonActionCategory) getItem(position);
        final ButtonActionViewHolder holder;
        // Inflating with attachToRoot false lets the list attach the row itself; the views are
        // looked up once here, not on each rebind.
        if (convertView == null) {
          holder = new ButtonActionViewHolder();
          convertView = this.inflater.inflate(R.layout.button_action_list_item, parent, false);
          holder.textValue = (TextView) convertView.findViewById(R.id.text_value);
          holder.textDescription = (TextView) convertView.findViewById(R.id.text_description);
          holder.imageArrow = (ImageView) convertView.findViewById(R.id.image_arrow);
          convertView.setTag(holder);
        } else {
          holder = (ButtonActionViewHolder) convertView.getTag();
        }
        holder.textValue.setText(buttonActionCategory.getText());
        // The arrow is visible only in modes 0 and 1, where rows are categories rather than final
        // items.
        holder.imageArrow.setVisibility(View.VISIBLE);
        return convertView;
      }
      case 1: {
        final UnitCategory unitCategory = (UnitCategory) getItem(position);
        final ButtonActionViewHolder holder;
        if (convertView == null) {
          holder = new ButtonActionViewHolder();
          convertView = this.inflater.inflate(R.layout.button_action_list_item, parent, false);
          holder.textValue = (TextView) convertView.findViewById(R.id.text_value);
          holder.textDescription = (TextView) convertView.findViewById(R.id.text_description);
          holder.imageArrow = (ImageView) convertView.findViewById(R.id.image_arrow);
          convertView.setTag(holder);
        } else {
          holder = (ButtonActionViewHolder) convertView.getTag();
        }
        // nameRes is passed straight to setText, so it is treated as a string resource id rather
        // than literal text.
        holder.textValue.setText(unitCategory.nameRes);
        holder.imageArrow.setVisibility(View.VISIBLE);
        return convertView;
      }
      case 2: {
        final UserDefinedAction action = (UserDefinedAction) getItem(position);
        final ButtonActionViewHolder holder;
        if (convertView == null) {
          holder = new ButtonActionViewHolder();
          convertView = this.inflater.inflate(R.layout.button_action_list_item, parent, false);
          holder.textValue = (TextView) convertView.findViewById(R.id.text_value);
          holder.textDescription = (TextView) convertView.findViewById(R.id.text_description);
          holder.imageArrow = (ImageView) convertView.findViewById(R.id.image_arrow);
          convertView.setTag(holder);
        } else {
          holder = (ButtonActionViewHolder) convertView.getTag();
        }
        // The name and value are joined around " = "; an action named a with value 5 shows "a =
        // 5".
        holder.textValue.setText(action.getName() + " = " + action.getValue());
        // INVISIBLE rather than GONE keeps the arrow's space, so the text lines up the same way as
        // in the category modes.
        holder.imageArrow.setVisibility(View.INVISIBLE);
        return convertView;
      }
      case 3: {
        final UserDefinedConstant constant = (UserDefinedConstant) getItem(position);
        final ButtonActionViewHolder holder;
        if (convertView == null) {
          holder = new ButtonActionViewHolder();
          convertView = this.inflater.inflate(R.layout.button_action_list_item, parent, false);
          holder.textValue = (TextView) convertView.findViewById(R.id.text_value);
          holder.textDescription = (TextView) convertView.findViewById(R.id.text_description);
          holder.imageArrow = (ImageView) convertView.findViewById(R.id.image_arrow);
          convertView.setTag(holder);
        } else {
          holder = (ButtonActionViewHolder) convertView.getTag();
        }
        // Same format as actions: a constant named g with value 9.8 shows "g = 9.8".
        holder.textValue.setText(constant.getName() + " = " + constant.getValue());
        holder.imageArrow.setVisibility(View.INVISIBLE);
        return convertView;
      }
      case 4: {
        final UserDefinedFunction function = (UserDefinedFunction) getItem(position);
        final ButtonActionViewHolder holder;
        if (convertView == null) {
          holder = new ButtonActionViewHolder();
          convertView = this.inflater.inflate(R.layout.button_action_list_item, parent, false);
          holder.textValue = (TextView) convertView.findViewById(R.id.text_value);
          holder.textDescription = (TextView) convertView.findViewById(R.id.text_description);
          holder.imageArrow = (ImageView) convertView.findViewById(R.id.image_arrow);
          convertView.setTag(holder);
        } else {
          holder = (ButtonActionViewHolder) convertView.getTag();
        }
        // Only the function's name is shown, with no value part.
        holder.textValue.setText(function.getName());
        holder.imageArrow.setVisibility(View.INVISIBLE);
        return convertView;
      }
      // Mode 5 and any unknown mode land here and cast items to UserDefinedList. An unknown mode
      // loaded categories in the constructor, so the two defaults do not agree on the item type.
      default: {
        final UserDefinedList userDefinedList = (UserDefinedList) getItem(position);
        final ButtonActionViewHolder holder;
        if (convertView == null) {
          holder = new ButtonActionViewHolder();
          convertView = this.inflater.inflate(R.layout.button_action_list_item, parent, false);
          holder.textValue = (TextView) convertView.findViewById(R.id.text_value);
          holder.textDescription = (TextView) convertView.findViewById(R.id.text_description);
          holder.imageArrow = (ImageView) convertView.findViewById(R.id.image_arrow);
          convertView.setTag(holder);
        } else {
          holder = (ButtonActionViewHolder) convertView.getTag();
        }
        holder.textValue.setText(userDefinedList.getName());
        holder.imageArrow.setVisibility(View.INVISIBLE);
        return convertView;
      }
    }
  }
}
