/*
 * Builds the rows of the keypad settings list from every stored keypad, and turns them back into
 * the full list to store. The constructor splits the loaded definitions in two. This screen type's
 * definitions go into items, each after its orientation header. The rest are kept aside in
 * otherScreenTypes, and toKeypadList joins the two again. Binding a row wires its check box to a
 * KeypadEnabledListener and its edit button to the editor that matches the definition's class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.model.UnitConverterKeypadDefinition;
import com.aldelio.notecal.ui.activity.CurrencyKeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UnitKeypadEditorPreferenceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The keypad list's adapter: the keypads of this screen type under an orientation header each
 * (portrait, then landscape), in their stored order. A row's check box turns its keypad on or off,
 * its button opens the keypad's editor; the rows of other screen types are kept as they are.
 */
public final class KeypadListOwner extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to get the inflater for the rows.
     */
    public final Context context;
    public final KeypadListPreferenceActivity activity;
    public final boolean phone;
    /** Orientation headers (KeypadOrientation) and this screen type's definitions. */
    public final ArrayList<Object> items = new ArrayList<>();
    /** The stored definitions of the other screen types. */
    public final List<KeypadDefinition> otherScreenTypes = new ArrayList<>();

    /**
     * The resulting items read, for example, PORTRAIT, p1, p2, LANDSCAPE, l1. Each header is added
     * even when no keypad follows it, so both headers always show.
     */
    public KeypadListOwner(Context context, KeypadListPreferenceActivity activity, boolean phone) {
        this.context = context;
        this.activity = activity;
        this.phone = phone;
        ScreenType screenType = ScreenType.fromString(activity.getString(R.string.screen_type_from_resource));
        List<KeypadDefinition> all = KeypadManager.loadAll(activity);
        // The array fixes the header order, so portrait keypads come before landscape ones.
        for (KeypadOrientation orientation : new KeypadOrientation[]{KeypadOrientation.PORTRAIT, KeypadOrientation.LANDSCAPE}) {
            this.items.add(orientation);
            this.items.addAll(new KeypadManager.KeypadFilter(all).screenType(screenType).orientation(orientation).filter());
        }
        // Membership uses the definitions' equals. A definition not placed under a header goes to
        // otherScreenTypes, so a keypad this screen doesn't show still comes back out of
        // toKeypadList.
        for (KeypadDefinition definition : all) {
            if (!this.items.contains(definition)) {
                this.otherScreenTypes.add(definition);
            }
        }
    }

    /** Every definition to store, this screen type's in the list's order. */
    public List<KeypadDefinition> toKeypadList() {
        // Other screen types come first in the stored list. Headers are skipped, and this screen's
        // keypads keep their order in items, portrait then landscape, including any reordering
        // done to items.
        List<KeypadDefinition> list = new ArrayList<>(this.otherScreenTypes);
        for (Object item : this.items) {
            if (item instanceof KeypadDefinition) {
                list.add((KeypadDefinition) item);
            }
        }
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks an orientation header and 1 a keypad row; onCreateViewHolder inflates by the
        // same numbers.
        return this.items.get(position) instanceof KeypadOrientation ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (viewType == 0) {
            return new NonDraggableViewHolder(inflater.inflate(R.layout.keypad_list_header, parent, false));
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the row.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.keypad_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = this.items.get(position);
        TextView text = holder.itemView.findViewById(R.id.item_row_text);
        if (item instanceof KeypadOrientation) {
            // A header only carries its text, so binding stops here before the check box and edit
            // button are looked up.
            text.setText(item == KeypadOrientation.PORTRAIT ? R.string.keypad_orientation_portrait : R.string.keypad_orientation_landscape);
            return;
        }
        KeypadDefinition definition = (KeypadDefinition) item;
        // Only button keypads have a name; other keypads, and button keypads whose name is null,
        // show their id.
        String name = definition instanceof ButtonKeypadDefinition ? ((ButtonKeypadDefinition) definition).getName() : null;
        text.setText(name != null ? name : definition.getId());
        CheckBox checkBox = holder.itemView.findViewById(R.id.item_row_checkbox);
        // A recycled row still carries the listener of the keypad it showed before. Clearing it
        // first keeps setChecked from reporting a change on that old keypad.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(definition.isEnabled());
        checkBox.setOnCheckedChangeListener(new KeypadEnabledListener(this, definition, this.activity));
        View edit = holder.itemView.findViewById(R.id.item_row_image_button);
        // Built-in button keypads are stored by reference only, so they have no editor.
        boolean editable = !(definition instanceof ButtonKeypadDefinition && ((ButtonKeypadDefinition) definition).isBuiltin());
        // INVISIBLE rather than GONE keeps the button's space, so rows without an editor still
        // line up with the others.
        edit.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        // The lambda captures the definition bound now, so a tap edits the keypad this row showed
        // when it was bound.
        edit.setOnClickListener(v -> {
            if (definition instanceof ButtonKeypadDefinition) {
                Intent intent = new Intent(this.activity, KeypadEditorPreferenceActivity.class);
                intent.putExtra(KeypadEditorPreferenceActivity.KEYPAD_DEFINITION_EXTRA, (ButtonKeypadDefinition) definition);
                // The editor gets orientation code 2 for landscape and 1 for any other
                // orientation.
                intent.putExtra(KeypadEditorPreferenceActivity.KEYPAD_ORIENTATION_EXTRA,
                        definition.getKeypadOrientation() == KeypadOrientation.LANDSCAPE ? 2 : 1);
                // Only button keypads go through the activity's result launcher, so their edits
                // come back as a result. The unit and currency editors are started without waiting
                // for one.
                this.activity.editKeypadResultLauncher.launch(intent);
            } else if (definition instanceof UnitConverterKeypadDefinition) {
                this.activity.startActivity(new Intent(this.activity, UnitKeypadEditorPreferenceActivity.class));
            } else {
                // Every definition that is neither a button keypad nor a unit converter keypad
                // opens the currency editor.
                this.activity.startActivity(new Intent(this.activity, CurrencyKeypadEditorPreferenceActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
