package unnamed;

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
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.List;

/**
 * The app's roles of this multi-role callback (its SDK roles stand in DelegatingCallbackOther):
 * editor results of the action, list and template screens, and the function wizard's listener.
 */
public class DelegatingCallback implements StepperLayout.StepperListener {
    public final Object delegate;
    // Selects which branch the shared callbacks below take.
    public final int type;

    /**
     * The caller must pass a delegate whose class matches the methods that this type reaches.
     */
    public DelegatingCallback(Object object, int type) {
        this.delegate = object;
        this.type = type;
    }

    @Override
    public void onStepSelected(int i) {
        ((UserDefinedFunctionEditorPreferenceActivity) delegate).backPressedCallback.setEnabled(i > 0);
    }

    @Override
    public void onReturn() {
        ((UserDefinedFunctionEditorPreferenceActivity) delegate).finish();
    };
    /**
     * Saves before setting the result so the returned extra matches stored data, then closes with
     * RESULT_OK.
     */
    @Override
    public void onCompleted(View completeButton) {
        UserDefinedFunctionEditorPreferenceActivity activity = ((UserDefinedFunctionEditorPreferenceActivity) delegate);
        UserDefinedFunctionManager.save(activity.userDefinedFunction);
        Intent intent = new Intent();
        intent.putExtra(UserDefinedFunctionEditorPreferenceActivity.EXTRA_USER_DEFINED_FUNCTION, activity.userDefinedFunction);
        activity.setResult(-1, intent);
        activity.finish();
    };

    @Override
    public void onError(VerificationError verificationError) {
    }
}
