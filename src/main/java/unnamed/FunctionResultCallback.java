/*
 * Applies the result of an editor screen to the list screen that launched it: target is that list
 * activity and type picks which of the three lists is edited. On RESULT_OK the edited item is read
 * from the result intent and written into the adapter's own item list. The adapter is then told
 * which row changed or was inserted, and the whole list is saved through its manager. Any other
 * result code leaves the list and storage untouched.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.activity.UserDefinedConstantEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListListPreferenceActivity;

import java.util.List;
import java.util.UUID;

/**
 * Editor results of the list screens. Type 0: an edited constant replaces the one with its id.
 * Type 1: a new list gets an id and is appended. Type 2: a new template (or a copy) from the
 * template editor gets an id and is appended. Each saves the whole list.
 */
public final class FunctionResultCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * The list activity for this type; it is cast before the result code is checked, so a wrong
     * object fails even on a cancelled result.
     */
    public final Object target;
    /**
     * 0 means constants and 1 means lists; every other value takes the template branch.
     */
    public final int type;

    public FunctionResultCallback(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(ActivityResult result) {
        switch (this.type) {
            case 0: {
                UserDefinedConstantListPreferenceActivity activity = (UserDefinedConstantListPreferenceActivity) this.target;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    UserDefinedConstant constant = result.getData().getParcelableExtra(UserDefinedConstantEditorPreferenceActivity.EXTRA_USER_DEFINED_CONSTANT);
                    List items = activity.constantListAdapter.items;
                    // The scan compares ids with TextUtils.equals, so two null ids also match;
                    // only the first matching row is replaced and refreshed.
                    for (int i = 0; i < items.size(); i++) {
                        if (TextUtils.equals(((UserDefinedConstant) items.get(i)).getId(), constant.getId())) {
                            items.set(i, constant);
                            activity.constantListAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    // The list is saved even when no id matched, in which case the stored list is
                    // unchanged.
                    UserDefinedConstantManager.save(items);
                }
                return;
            }
            case 1: {
                UserDefinedListListPreferenceActivity activity = (UserDefinedListListPreferenceActivity) this.target;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    UserDefinedList list = result.getData().getParcelableExtra(UserDefinedListEditorPreferenceActivity.EXTRA_USER_DEFINED_LIST);
                    // A fresh random id makes the result a new entry, so it is always appended and
                    // never replaces an existing list with the same content.
                    list.setId(UUID.randomUUID().toString());
                    List items = activity.listAdapter.items;
                    items.add(list);
                    // After the append the new item is the last one; with 3 rows the list grows to
                    // 4 and row 3 is inserted.
                    activity.listAdapter.notifyItemInserted(items.size() - 1);
                    UserDefinedListManager.save(items);
                }
                return;
            }
            default: {
                UserDefinedTemplateListPreferenceActivity activity = (UserDefinedTemplateListPreferenceActivity) this.target;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    UserDefinedTemplate template = result.getData().getParcelableExtra(UserDefinedTemplateEditorPreferenceActivity.EXTRA_USER_DEFINED_TEMPLATE);
                    // As for lists, a new random id means a copy returned by the editor becomes a
                    // separate template rather than overwriting its source.
                    template.setId(UUID.randomUUID().toString());
                    List items = activity.adapter.items;
                    items.add(template);
                    activity.adapter.notifyItemInserted(items.size() - 1);
                    UserDefinedTemplateManager.save(items);
                }
            }
        }
    }
}
