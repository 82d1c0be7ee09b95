/*
 * Wires up a dialog when it is shown, according to the role this listener was built for. Each
 * secondary constructor sets exactly one of findFileDialog, templateName or listItemDialog. onShow
 * checks them in that order and the first non-null one decides: focus the keyword field and show
 * the keyboard, or take over the positive button for the template or the list item. With the main
 * constructor, used by the function argument pad, none of them is set. In that case the positive,
 * neutral and negative buttons each get a DialogButtonClickListener bound to this listener, which
 * carries the pad's state to it.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.aldelio.notecal.ui.fragment.FindFileDialog;
import com.aldelio.notecal.ui.fragment.ListItemHolder;
import com.aldelio.notecal.ui.fragment.UserDefinedListItemValueInputDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AlertDialog;

import com.aldelio.notecal.model.PopupPadRequest;

import java.util.ArrayList;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final PopupFunctionArgumentPadFragment owner;
    public final HapticsHelper dialogState;
    public final ArrayList items;
    public final EditText inputField;
    public final int requestCode;
    public final GrammarDefinition callbackHolder;
    public final PopupPadRequest popupRequest;
    public final TextView titleView;
    public final int maxLength;
    /**
     * Role fields: the main constructor leaves all three null, and each secondary constructor sets
     * just one.
     */
    public FindFileDialog findFileDialog;
    public UserDefinedListItemValueInputDialog listItemDialog;
    public DialogClickState templateName;

    public DialogShowListener(PopupFunctionArgumentPadFragment owner, HapticsHelper dialogState, ArrayList items, EditText inputField, int requestCode, GrammarDefinition callbackHolder, PopupPadRequest popupRequest, TextView titleView, int maxLength) {
        this.owner = owner;
        this.dialogState = dialogState;
        this.items = items;
        this.inputField = inputField;
        this.requestCode = requestCode;
        this.callbackHolder = callbackHolder;
        this.popupRequest = popupRequest;
        this.titleView = titleView;
        this.maxLength = maxLength;
        this.findFileDialog = null;
    }

    /**
     * The find-note dialog's role: once shown, the keyword field takes the focus with the keyboard.
     */
    public DialogShowListener(FindFileDialog findFileDialog, Dialog dialog, int kind) {
        // kind is stored as requestCode. The pad fields stay null or 0, and onShow returns before
        // the pad path, so they are never handed on.
        this(null, null, null, null, kind, null, null, null, 0);
        this.findFileDialog = findFileDialog;
    }

    /**
     * The list item dialog's role (kind 1): its save button stores the item and closes the dialog.
     */
    public DialogShowListener(UserDefinedListItemValueInputDialog listItemDialog, int kind) {
        this(null, null, null, null, kind, null, null, null, 0);
        this.listItemDialog = listItemDialog;
    }

    /**
     * The template name dialog's role (kind 4): its save button names the template and ends the
     * editor (ClickHandler 10).
     */
    public DialogShowListener(int kind, TemplateNameInputDialogFragment dialog, EditText editName, TextInputLayout inputLayout) {
        this(null, null, null, null, kind, null, null, null, 0);
        // Groups the name field, the dialog and its input layout for the ClickHandler that runs on
        // save.
        this.templateName = new DialogClickState(editName, dialog, inputLayout);
    }

    /**
     * The cast assumes the dialog is an AlertDialog. Indices passed to
     * DialogButtonClickListener are 0 for positive, 1 for neutral and 2 for negative.
     */
    public final void onShow(DialogInterface dialog) {
        if (findFileDialog != null) {
            // Focus goes to the keyword field first, so the keyboard that SOFT_INPUT_STATE_VISIBLE
            // asks for types into that field.
            findFileDialog.editKeyword.requestFocus();
            ((Dialog) dialog).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            return;
        }
        // Setting the button's own listener replaces AlertDialog's built-in handler, so a positive
        // click no longer closes the dialog by itself; closing is left to the new listener.
        if (templateName != null) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener(new ClickHandler(10, templateName, dialog));
            return;
        }
        // The list item dialog is wrapped in a ListItemHolder and handed to a ClickDispatcher with
        // mode -1.
        if (listItemDialog != null) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener(new ClickDispatcher(new ListItemHolder(listItemDialog), -1));
            return;
        }

        ((AlertDialog) dialog)
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new DialogButtonClickListener(this, 0));

        ((AlertDialog) dialog)
                .getButton(DialogInterface.BUTTON_NEUTRAL)
                .setOnClickListener(new DialogButtonClickListener(this, 1));

        ((AlertDialog) dialog)
                .getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(new DialogButtonClickListener(this, 2));
    }
}
