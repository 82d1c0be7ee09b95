/*
 * Handles clicks for side-menu rows and for a numeric pad fragment. Cases 0 and 1 record the
 * clicked item and its current adapter position on the NavigationDrawerAdapter. They then show a
 * tinted popup menu whose item clicks go to that same adapter. The default case pastes the
 * clipboard's first item as text into an EditText. When the touch-vibration preference is on, it
 * then fires haptic feedback.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.aldelio.notecal.R;

/**
 * One listener for several click sites. classId picks the branch, and each branch casts owner,
 * target and extra to its own types. Case 2 (an SDK role) stands unchanged in ItemClickListenerOther.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final Object extra;

    public final int classId;

    public final Object owner;

    public final Object target;

    public ItemClickListener(final int i, final Object obj,
                             final Object obj2,
                             final Object obj3) {
        this.classId = i;
        this.owner = obj;
        this.target = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.classId) {
            case 0: {
                NavigationDrawerAdapter adapter = (NavigationDrawerAdapter) this.owner;
                adapter.selectedItem = (NavigationItem) this.target;
                // The position is read at click time from the holder, so it reflects where the row
                // sits now. It can be RecyclerView.NO_POSITION (-1) if the holder is no longer
                // bound.
                adapter.scrollPosition = ((CategoryViewHolder) this.extra).getBindingAdapterPosition();
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                MenuTinter.tint(popupMenu);
                popupMenu.inflate(R.menu.context_menu_side_menu_category);
                // The adapter also receives the menu's item clicks, and the fields above are set
                // before the menu is shown.
                popupMenu.setOnMenuItemClickListener(adapter);
                popupMenu.show();
                return;
            }
            case 1: {
                NavigationDrawerAdapter adapter = (NavigationDrawerAdapter) this.owner;
                adapter.selectedItem = (NavigationItem) this.target;
                adapter.scrollPosition = ((FileViewHolder) this.extra).getBindingAdapterPosition();
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                MenuTinter.tint(popupMenu);
                popupMenu.inflate(R.menu.context_menu_side_menu_file);
                popupMenu.setOnMenuItemClickListener(adapter);
                popupMenu.show();
                return;
            }
            // Case 2 (the in-app messaging display's action click) stands in ItemClickListenerOther,
            // out of the build.
            default: {
                // The "clipboard" string is the name of the clipboard system service.
                ClipboardManager clipboardManager = (ClipboardManager) ((PopupNumericPadFragment) this.owner).getActivity().getSystemService("clipboard");
                if (clipboardManager.hasPrimaryClip()) {
                    ClipData primaryClip = clipboardManager.getPrimaryClip();
                    // The primary clip can be null or hold no items, so both cases are checked
                    // before item 0 is read.
                    if (primaryClip != null && primaryClip.getItemCount() > 0) {
                        CharSequence text = primaryClip.getItemAt(0).getText();
                        // getText returns null for a clip item with no text, and then nothing is
                        // pasted and no feedback fires.
                        if (text != null) {
                            ((EditText) this.target).setText(text);
                            if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                                ((HapticFeedback) this.extra).perform();
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
