package unnamed;

import android.content.DialogInterface;

import com.aldelio.notecal.model.UserDefinedTemplateManager;

/**
 * Dialog button and list-item clicks of several screens; kind picks what a click does with
 * target. 11: the settings hub's "give consent" opens the consent form; 14: cancel of the
 * checkbox-behaviour dialog, which only closes it; 19: a key sound chosen in the sound list is
 * stored and the list closes; 25: a template deleted from the template list.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 11:
                new PreferenceClickListener2(((PreferenceClickListener2) target).fragment, 5).onPreferenceClick(null);
                break;
            case 19: {
                SoundPreferenceDialog soundDialog = (SoundPreferenceDialog) target;
                soundDialog.selectedIndex = which;
                soundDialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
                break;
            }
            case 25: {
                // The template row's delete, confirmed: the template leaves the list and the store.
                UserDefinedTemplateViewHolder row = (UserDefinedTemplateViewHolder) target;
                FunctionListAdapter adapter = row.activity.adapter;
                int position = adapter.items.indexOf(row.template);
                if (position >= 0) {
                    adapter.items.remove(position);
                    adapter.notifyItemRemoved(position);
                    UserDefinedTemplateManager.save(adapter.items);
                }
                break;
            }
            default:
                dialog.dismiss();
                break;
        }
    }
}
