package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.aldelio.notecal.model.TemplatePlaceholder;
import com.aldelio.notecal.ui.fragment.PlaceholderInputDialog;

import java.util.Map;

/**
 * Wires the OK button of the template input dialog to ClickHandler 5: each user placeholder of
 * the template is replaced by the text of its field or drop-down, the filled template goes to the
 * host, and the dialog closes.
 */
public final class PlaceholderInputShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final PlaceholderInputDialog dialog;
    public final String template;
    public final Map<TemplatePlaceholder, View> inputs;

    public PlaceholderInputShowListener(int kind, PlaceholderInputDialog dialog, String template, Map<TemplatePlaceholder, View> inputs) {
        this.kind = kind;
        this.dialog = dialog;
        this.template = template;
        this.inputs = inputs;
    }

    @Override
    public void onShow(DialogInterface shown) {
        ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new ClickHandler(5, new DialogClickState(template, dialog, inputs), shown));
    }
}
