/*
 * Updates a settings list in place when an editor screen returns a result, and drives the function
 * wizard's stepper. The constructor's type picks the list: 4 means actions, 6 means lists, and any
 * other value means templates. On an OK result, the edited item replaces the entry with the same
 * id in the adapter's items, and the whole list is then saved through its manager. The stepper
 * methods act on the function editor. They toggle its back-press callback, finish it, or save the
 * edited function and hand it back to the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.List;

/**
 * The app's roles of this multi-role callback (its SDK roles stand in DelegatingCallbackOther):
 * editor results of the action, list and template screens, and the function wizard's listener.
 */
public class DelegatingCallback implements ActivityResultCallback<ActivityResult>, StepperLayout.StepperListener {
    /**
     * The activity the callbacks act on. Each method casts it to the class its branch expects, so
     * a mismatched type and delegate pairing throws ClassCastException at callback time.
     */
    public final Object delegate;
    // Selects which branch the shared callbacks below take.
    public final int type;

    public DelegatingCallback(Object object, int type) {
        this.delegate = object;
        this.type = type;
    }

    /**
     * Step 0 disables the back-press callback and any later step enables it. For example,
     * selecting step 2 enables it and returning to step 0 disables it again.
     */
    @Override
    public void onStepSelected(int i) {
        ((UserDefinedFunctionEditorPreferenceActivity) delegate).backPressedCallback.setEnabled(i > 0);
    }

    @Override
    public void onReturn() {
        ((UserDefinedFunctionEditorPreferenceActivity) delegate).finish();
    };

    /**
     * Only the first item with a matching id is replaced, and the list is saved even when nothing
     * matched.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        // Each case returns directly, so only one list is touched per result.
        switch (type) {
            case 4: {
                UserDefinedActionListPreferenceActivity preferenceActivity = (UserDefinedActionListPreferenceActivity) delegate;
                // Canceled results leave the action list and storage unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // On RESULT_OK the result Intent is read without a null check, so it must
                    // carry the extra.
                    UserDefinedAction editorAction = result.getData().getParcelableExtra(UserDefinedActionEditorPreferenceActivity.EXTRA_USER_DEFINED_ACTION);
                    FunctionListAdapter adapter = preferenceActivity.adapter;
                    // The adapter's own backing list is edited in place, so notifyDataSetChanged
                    // shows the new entry without rebuilding the adapter.
                    List data = (List) adapter.items;
                    for (int i = 0; i < data.size(); i++) {
                        UserDefinedAction data_item = (UserDefinedAction) (data.get(i));
                        // TextUtils.equals counts two null ids as equal, so an item without an id
                        // matches the first stored item without one.
                        if (TextUtils.equals(data_item.getId(), editorAction.getId())) {
                            data.set(i, editorAction);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    // The full list is written back, not only the changed item.
                    UserDefinedActionManager.save((List<UserDefinedAction>) preferenceActivity.adapter.items);
                }
                return;
            }
            case 6: {
                UserDefinedListListPreferenceActivity preferenceActivity = (UserDefinedListListPreferenceActivity) delegate;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Same replace-and-save steps as the action case, applied to the list editor's
                    // adapter.
                    UserDefinedList list = result.getData().getParcelableExtra(UserDefinedListEditorPreferenceActivity.EXTRA_USER_DEFINED_LIST);
                    FunctionListAdapter adapter = preferenceActivity.listAdapter;
                    List data = (List) adapter.items;
                    for (int i = 0; i < data.size(); i++) {
                        UserDefinedList data_item = (UserDefinedList) (data.get(i));
                        if (TextUtils.equals(data_item.getId(), list.getId())) {
                            data.set(i, list);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    UserDefinedListManager.save((List<UserDefinedList>) preferenceActivity.listAdapter.items);
                }
                return;
            }
            default: {
                UserDefinedTemplateListPreferenceActivity preferenceActivity = (UserDefinedTemplateListPreferenceActivity) delegate;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    UserDefinedTemplate template = result.getData().getParcelableExtra(UserDefinedTemplateEditorPreferenceActivity.EXTRA_USER_DEFINED_TEMPLATE);
                    FunctionListAdapter adapter = preferenceActivity.adapter;
                    List data = (List) adapter.items;
                    for (int i = 0; i < data.size(); i++) {
                        UserDefinedTemplate data_item = (UserDefinedTemplate) (data.get(i));
                        if (TextUtils.equals(data_item.getId(), template.getId())) {
                            data.set(i, template);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    UserDefinedTemplateManager.save((List<UserDefinedTemplate>) preferenceActivity.adapter.items);
                }
                // This reload runs whatever the result code, so even a canceled edit refreshes the
                // templates from storage. After an OK result it reads back what was just saved.
                FunctionListAdapter adapter = preferenceActivity.adapter;
                List data = (List) adapter.items;
                // The list is cleared before addAll so the stored templates replace the current
                // entries instead of being appended after them.
                data.clear();
                data.addAll(UserDefinedTemplateManager.load());
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onCompleted(View completeButton) {
        // Saving happens before the result is set, so the function is stored even if the caller
        // ignores the returned Intent.
        UserDefinedFunctionEditorPreferenceActivity activity = ((UserDefinedFunctionEditorPreferenceActivity) delegate);
        UserDefinedFunctionManager.save(activity.userDefinedFunction);
        Intent intent = new Intent();
        intent.putExtra(UserDefinedFunctionEditorPreferenceActivity.EXTRA_USER_DEFINED_FUNCTION, activity.userDefinedFunction);
        // -1 is the value of Activity.RESULT_OK, so the launching screen takes its OK branch and
        // reads the function extra.
        activity.setResult(-1, intent);
        activity.finish();
    };

    /**
     * Verification errors are ignored here, so the stepper stays on the failing step with no extra
     * handling.
     */
    @Override
    public void onError(VerificationError verificationError) {
    }
}
