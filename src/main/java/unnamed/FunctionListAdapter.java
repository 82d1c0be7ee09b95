/*
 * Keeps one list whose item kind is fixed by the type of the owner screen. That type is checked
 * with instanceof in the constructor, onCreateViewHolder, onBindViewHolder, edit and delete, so a
 * change to one of these chains needs the matching change in the others. Templates and results
 * dialog items get their own holders, and toolbar commands and launcher icons get plain holders.
 * Constants, actions, functions and lists share RowHolder. Checkbox rows save the whole list on
 * every toggle, and RowHolder taps either edit the item or delete it after a confirmation.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.LauncherIcon;
import com.aldelio.notecal.model.ResultsDialogDefinition;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.activity.IconPickerActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.activity.ToolbarPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListListPreferenceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list of the screens that show stored items (user constants, actions, functions, lists,
 * templates, the results dialog's items, the toolbar commands and the icon picker's launcher
 * icons). The owning screen decides which items are loaded and which editor a tap opens; a
 * row's button deletes its item after a confirmation. Edits come back through the screen's own
 * result launchers, which replace items here and save them.
 */
public final class FunctionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the context for the editor intents and for the delete confirmation dialog.
     */
    public final Activity activity;
    /**
     * The screen that decides what is loaded, which row layout is used, and where edits and
     * deletions are stored.
     */
    public final Object owner;
    /**
     * Raw list whose element type depends on owner. An owner that matches no branch leaves it
     * empty, so the list shows no rows.
     */
    public final ArrayList items = new ArrayList();

    public FunctionListAdapter(Activity activity, Object owner) {
        this.activity = activity;
        this.owner = owner;
        // Each load happens once, here; later changes go only through items and the managers' save
        // calls.
        if (owner instanceof UserDefinedConstantListPreferenceActivity) {
            this.items.addAll(UserDefinedConstantManager.load());
        } else if (owner instanceof UserDefinedActionListPreferenceActivity) {
            this.items.addAll(UserDefinedActionManager.load());
        } else if (owner instanceof UserDefinedFunctionListPreferenceActivity) {
            this.items.addAll(UserDefinedFunctionManager.load());
        } else if (owner instanceof UserDefinedListListPreferenceActivity) {
            this.items.addAll(UserDefinedListManager.load());
        } else if (owner instanceof UserDefinedTemplateListPreferenceActivity) {
            this.items.addAll(UserDefinedTemplateManager.load());
        } else if (owner instanceof ResultsDialogItemListPreferenceActivity) {
            this.items.addAll(ResultsDialogManager.load());
        } else if (owner instanceof ToolbarPreferenceActivity) {
            this.items.addAll(ToolbarItemStore.load());
        } else if (owner instanceof IconPickerActivity) {
            // Launcher icons come from the enum itself, so nothing is stored for this owner.
            this.items.addAll(Arrays.asList(LauncherIcon.values()));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is not used: the kind of holder comes from owner alone, and onBindViewHolder
        // relies on getting the same kind back.
        if (this.owner instanceof UserDefinedTemplateListPreferenceActivity) {
            View view = inflater.inflate(R.layout.user_defined_template_list_item, parent, false);
            // A template row shows only the template's name, which is set in onBindViewHolder.
            return new UserDefinedTemplateViewHolder((UserDefinedTemplateListPreferenceActivity) this.owner, view, 0);
        }
        if (this.owner instanceof ToolbarPreferenceActivity) {
            // RecyclerView.ViewHolder is abstract, so the rows that need no fields use empty
            // anonymous subclasses.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.side_menu_list_item, parent, false)) { };
        }
        if (this.owner instanceof IconPickerActivity) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.icon_picker_item, parent, false)) { };
        }
        if (this.owner instanceof ResultsDialogItemListPreferenceActivity) {
            View view = inflater.inflate(R.layout.results_dialog_item_list_item, parent, false);
            return new ResultsDialogViewHolder((ResultsDialogItemListPreferenceActivity) this.owner, view, 0);
        }
        // Constants, actions, functions, lists and any other owner get the shared two-line row
        // with a delete button.
        return new RowHolder(inflater.inflate(R.layout.function_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch tests the holder or the owner so that its casts match the holder and item
        // kinds that onCreateViewHolder and the constructor chose for this owner.
        Object item = this.items.get(position);
        if (holder instanceof UserDefinedTemplateViewHolder) {
            UserDefinedTemplateViewHolder templateHolder = (UserDefinedTemplateViewHolder) holder;
            templateHolder.template = (UserDefinedTemplate) item;
            templateHolder.text.setText(templateHolder.template.getName());
            return;
        }
        if (this.owner instanceof ToolbarPreferenceActivity) {
            // A toolbar command's checkbox shows or hides it in the main screen's toolbar.
            ActionMenuDefinition definition = (ActionMenuDefinition) item;
            ((TextView) holder.itemView.findViewById(R.id.item_row_text)).setText(definition.action.titleId);
            CheckBox checkBox = holder.itemView.findViewById(R.id.item_row_checkbox);
            // Cleared first because a recycled row still carries the listener for its previous
            // item, and setChecked would fire it and save that item's state.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(definition.visible);
            // The lambda captures this row's definition, so a toggle changes only that definition
            // and then saves the whole toolbar list.
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                definition.visible = checked;
                ToolbarItemStore.save(this.items);
            });
            return;
        }
        if (this.owner instanceof IconPickerActivity) {
            // A tap hands the icon to the launcher that asked for one.
            ((ImageView) holder.itemView).setImageResource(((LauncherIcon) item).getResourceId());
            holder.itemView.setOnClickListener(new ClickHandler(4, this, item));
            return;
        }
        if (holder instanceof ResultsDialogViewHolder) {
            // A row's checkbox shows or hides its result in the main screen's results dialog.
            ResultsDialogViewHolder resultRow = (ResultsDialogViewHolder) holder;
            resultRow.selectedDefinition = (ResultsDialogDefinition) item;
            resultRow.textView.setText(resultRow.selectedDefinition.getTitle());
            // As with the toolbar rows, the old listener is detached before the checked state of a
            // recycled row is set.
            resultRow.checkBox.setOnCheckedChangeListener(null);
            resultRow.checkBox.setChecked(resultRow.selectedDefinition.isEnabled());
            // A toggle updates the bound definition and then stores every results dialog item, not
            // only this one.
            resultRow.checkBox.setOnCheckedChangeListener((button, checked) -> {
                ((ResultsDialogDefinition) item).setEnabled(checked);
                ResultsDialogManager.save(this.items);
            });
            return;
        }
        RowHolder row = (RowHolder) holder;
        // An item that matches none of these types leaves the recycled row's old text in place.
        if (item instanceof UserDefinedConstant) {
            row.bind(((UserDefinedConstant) item).getName(), ((UserDefinedConstant) item).getValue());
        } else if (item instanceof UserDefinedAction) {
            row.bind(((UserDefinedAction) item).getName(), ((UserDefinedAction) item).getValue());
        } else if (item instanceof UserDefinedFunction) {
            row.bind(((UserDefinedFunction) item).getSignature(), ((UserDefinedFunction) item).getDescription());
        } else if (item instanceof UserDefinedList) {
            // A list row shows its number of entries as the subtitle, for example 3 for a list of
            // three items.
            row.bind(((UserDefinedList) item).getName(), String.valueOf(((UserDefinedList) item).getItems().size()));
        }
    }

    /**
     * Opens the item's editor through the launcher whose result replaces the item.
     */
    public void edit(Object item) {
        // Only these four owners have editors, so for the other owners a tap does nothing. Each
        // owner exposes its launcher under its own field name.
        if (this.owner instanceof UserDefinedConstantListPreferenceActivity) {
            Intent intent = new Intent(this.activity, UserDefinedConstantEditorPreferenceActivity.class);
            intent.putExtra(UserDefinedConstantEditorPreferenceActivity.EXTRA_USER_DEFINED_CONSTANT, (UserDefinedConstant) item);
            ((UserDefinedConstantListPreferenceActivity) this.owner).listResultLauncher.launch(intent);
        } else if (this.owner instanceof UserDefinedActionListPreferenceActivity) {
            Intent intent = new Intent(this.activity, UserDefinedActionEditorPreferenceActivity.class);
            intent.putExtra(UserDefinedActionEditorPreferenceActivity.EXTRA_USER_DEFINED_ACTION, (UserDefinedAction) item);
            ((UserDefinedActionListPreferenceActivity) this.owner).editorLauncher.launch(intent);
        } else if (this.owner instanceof UserDefinedFunctionListPreferenceActivity) {
            Intent intent = new Intent(this.activity, UserDefinedFunctionEditorPreferenceActivity.class);
            intent.putExtra(UserDefinedFunctionEditorPreferenceActivity.EXTRA_USER_DEFINED_FUNCTION, (UserDefinedFunction) item);
            ((UserDefinedFunctionListPreferenceActivity) this.owner).settingsLauncher.launch(intent);
        } else if (this.owner instanceof UserDefinedListListPreferenceActivity) {
            Intent intent = new Intent(this.activity, UserDefinedListEditorPreferenceActivity.class);
            intent.putExtra(UserDefinedListEditorPreferenceActivity.EXTRA_USER_DEFINED_LIST, (UserDefinedList) item);
            ((UserDefinedListListPreferenceActivity) this.owner).settingsLauncher.launch(intent);
        }
    }

    /**
     * Removes the item and stores the rest.
     */
    @SuppressWarnings("unchecked")
    public void delete(int position) {
        // Removing the item and then notifying keeps the adapter's count in step with RecyclerView
        // before anything is saved. A position outside the list throws IndexOutOfBoundsException.
        this.items.remove(position);
        this.notifyItemRemoved(position);
        List list = this.items;
        // Only the four editable owners store the shortened list. For the other owners the removal
        // lasts only until the list is loaded again.
        if (this.owner instanceof UserDefinedConstantListPreferenceActivity) {
            UserDefinedConstantManager.save(list);
        } else if (this.owner instanceof UserDefinedActionListPreferenceActivity) {
            UserDefinedActionManager.save(list);
        } else if (this.owner instanceof UserDefinedFunctionListPreferenceActivity) {
            UserDefinedFunctionManager.save(list);
        } else if (this.owner instanceof UserDefinedListListPreferenceActivity) {
            UserDefinedListManager.save(list);
        }
    }

    /**
     * Inner class, so clicks on its rows reach this adapter's edit and delete methods.
     */
    public final class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView text;
        public final TextView description;
        public final ImageView deleteButton;

        public RowHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.item_row_text);
            this.description = itemView.findViewById(R.id.item_row_text_description);
            this.deleteButton = itemView.findViewById(R.id.item_row_image_button);
            // One listener serves both the whole row and the delete button, and onClick tells them
            // apart by the view it receives.
            itemView.setOnClickListener(this);
            this.deleteButton.setOnClickListener(this);
        }

        public void bind(String title, String subtitle) {
            this.text.setText(title);
            this.description.setText(subtitle);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is returned while the row is being removed or is not yet laid out, and
            // such clicks are ignored.
            final int position = this.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v == this.deleteButton) {
                // The position read at the click is the one deleted when OK is pressed. The dialog
                // title is the row's own text.
                new AlertDialog.Builder(FunctionListAdapter.this.activity)
                        .setTitle(this.text.getText())
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> FunctionListAdapter.this.delete(position))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else {
                // A tap anywhere else on the row edits the item at the current position.
                FunctionListAdapter.this.edit(FunctionListAdapter.this.items.get(position));
            }
        }
    }
}
