package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.ui.activity.UserDefinedConstantEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;

import java.util.List;
import java.util.UUID;

// The type selects which role this instance plays and what the target holds. The app's roles stay
// here; the SDK roles stand unchanged in AdapterDelegateOther, out of the build, and so do the app
// roles whose screens are not in the build yet (splash timer, preference changes, note save, backup
// result: the end of AdapterDelegateOther).
public final class AdapterDelegate implements ActivityResultCallback<ActivityResult> {
    public final int type;
    public Object target;

    public AdapterDelegate(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Leaves target null.
     */
    public AdapterDelegate(int i, boolean z) {
        this.type = i;
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        switch (this.type) {
            default:
                ActivityResult result2 = obj;
                UserDefinedConstantListPreferenceActivity userDefinedConstantListPreferenceActivity = (UserDefinedConstantListPreferenceActivity) this.target;
                // An OK result must carry the constant extra. It gets a fresh random id, is
                // appended and shown at the last position, and the whole list is saved.
                if (result2.getResultCode() == -1) {
                    UserDefinedConstant userDefinedConstant = (UserDefinedConstant) result2.getData().getParcelableExtra(UserDefinedConstantEditorPreferenceActivity.EXTRA_USER_DEFINED_CONSTANT);
                    userDefinedConstant.setId(UUID.randomUUID().toString());
                    FunctionListAdapter functionListAdapter = userDefinedConstantListPreferenceActivity.constantListAdapter;
                    List elements = (List) functionListAdapter.items;
                    elements.add(userDefinedConstant);
                    functionListAdapter.notifyItemInserted(elements.size() - 1);
                    UserDefinedConstantManager.save((List) userDefinedConstantListPreferenceActivity.constantListAdapter.items);
                }
                break;
        }
    }
}
