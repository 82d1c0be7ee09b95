/*
 * Binds one row of the user-defined template list. For view type 0 it finds the icon, text and
 * menu button and listens for button clicks, which open a tinted popup menu. Picking an item there
 * copies, edits or asks to delete the template in the template field. Other view types leave all
 * three views null and register no listener.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;

public final class UserDefinedTemplateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    , PopupMenu.OnMenuItemClickListener {
  public final UserDefinedTemplateListPreferenceActivity activity;

  public final ImageView icon;

  public final TextView text;

  public final ImageView menuButton;

  /**
   * Assigned from outside after construction; every menu action reads it, so it must be non-null
   * before a menu item is picked.
   */
  public UserDefinedTemplate template;

  public UserDefinedTemplateViewHolder(UserDefinedTemplateListPreferenceActivity activity, View itemView, int viewType) {
    super(itemView);
    this.activity = activity;
    switch (viewType) {
      case 0: {
        this.icon            = itemView.findViewById(R.id.item_row_icon);
        this.text            = itemView.findViewById(R.id.item_row_text);
        this.menuButton      = itemView.findViewById(R.id.item_row_image_button);
        // Only the menu button gets this listener; the row view itself is not made clickable here.
        this.menuButton.setOnClickListener(this);
        break;
      }
      default: {
        this.icon       = null;
        this.text       = null;
        this.menuButton = null;
        break;
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Clicks from any other view are ignored.
    if (v == this.menuButton) {
      PopupMenu popup = new PopupMenu(v.getContext(), v);
      MenuTinter.tint(popup);
      popup.inflate(R.menu.context_menu_user_defined_template_item);
      popup.setOnMenuItemClickListener(this);
      popup.show();
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    if (item.getItemId() == R.id.action_copy) {
      Intent intent = new Intent(this.activity, UserDefinedTemplateEditorPreferenceActivity.class);
      // Copy sends a duplicate from template.copy() through editorResultLauncher, while edit sends
      // the original template through listResultLauncher.
      intent.putExtra(UserDefinedTemplateEditorPreferenceActivity.EXTRA_USER_DEFINED_TEMPLATE, template.copy());
      this.activity.editorResultLauncher.launch(intent, null);
      return false;
    } else if (item.getItemId() == R.id.action_edit) {
      Intent intent = new Intent(this.activity, UserDefinedTemplateEditorPreferenceActivity.class);
      intent.putExtra(UserDefinedTemplateEditorPreferenceActivity.EXTRA_USER_DEFINED_TEMPLATE, template);
      this.activity.listResultLauncher.launch(intent, null);
      return false;
    } else if (item.getItemId() == R.id.action_delete) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setTitle(R.string.dialog_title_confirm_delete_file);
      // The template's name is filled into the confirmation message.
      String message = ResourceStrings.format(R.string.dialog_message_confirm_delete_file, this.template.getName());
      builder.setMessage(message);
      // Only the positive button's listener receives this holder, so it is the path that can act
      // on the template.
      builder.setPositiveButton(R.string.button_delete, new DialogClickListener(this, 25));
      builder.setNegativeButton(R.string.button_cancel, new DialogCancelListener(25));
      builder.show();
      return false;
    }

    // Every branch, including unknown item ids, returns false, so the click is never reported as
    // consumed.
    return false;
  }
}
