package unnamed;

import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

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
 * Type 1: a new list gets an id and is appended. Type 2: the templates are read again after the
 * template editor stored one. Each saves the whole list. Type 2 waits in FunctionResultCallbackOther,
 * out of the build, for the template list.
 */
public final class FunctionResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Object target;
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
                if (result.getResultCode() == -1) {
                    UserDefinedConstant constant = result.getData().getParcelableExtra(UserDefinedConstantEditorPreferenceActivity.EXTRA_USER_DEFINED_CONSTANT);
                    List items = activity.constantListAdapter.items;
                    for (int i = 0; i < items.size(); i++) {
                        if (TextUtils.equals(((UserDefinedConstant) items.get(i)).getId(), constant.getId())) {
                            items.set(i, constant);
                            activity.constantListAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    UserDefinedConstantManager.save(items);
                }
                return;
            }
            case 1: {
                UserDefinedListListPreferenceActivity activity = (UserDefinedListListPreferenceActivity) this.target;
                if (result.getResultCode() == -1) {
                    UserDefinedList list = result.getData().getParcelableExtra(UserDefinedListEditorPreferenceActivity.EXTRA_USER_DEFINED_LIST);
                    list.setId(UUID.randomUUID().toString());
                    List items = activity.listAdapter.items;
                    items.add(list);
                    activity.listAdapter.notifyItemInserted(items.size() - 1);
                    UserDefinedListManager.save(items);
                }
                return;
            }
        }
    }
}
