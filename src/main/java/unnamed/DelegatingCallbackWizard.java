package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.List;

// The role of DelegatingCallback that waits for its screen, kept out of the build: the template
// editor's result (the default of onActivityResult). Move it back into DelegatingCallback when the
// template list compiles.
final class DelegatingCallbackWizard {
    public Object delegate;
    public int type;

    public void onActivityResult(ActivityResult object) {
        switch (type) {
            default: {
                ActivityResult result = object;
                UserDefinedTemplateListPreferenceActivity preferenceActivity = (UserDefinedTemplateListPreferenceActivity) delegate;
                if (result.getResultCode() == -1) {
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
                // Runs whatever the result code, so the template list is always reloaded from
                // storage and any in-memory edits are lost.
                FunctionListAdapter adapter = preferenceActivity.adapter;
                List data = (List) adapter.items;
                data.clear();
                data.addAll(UserDefinedTemplateManager.load());
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

}
