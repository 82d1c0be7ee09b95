package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionListPreferenceActivity;

import java.util.List;

/**
 * Type 0: the function list is read again after the function wizard stored a function. Type 1:
 * the chosen placeholder's tag replaces the template editor's selection (type 1 waits in
 * ResultCallback4Other, out of the build, for the template editor).
 */
public final class ResultCallback4 implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int type;

    public ResultCallback4(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(ActivityResult result) {
        switch (this.type) {
            case 0: {
                UserDefinedFunctionListPreferenceActivity activity = (UserDefinedFunctionListPreferenceActivity) this.target;
                List items = activity.functionAdapter.items;
                items.clear();
                items.addAll(UserDefinedFunctionManager.load());
                activity.functionAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
