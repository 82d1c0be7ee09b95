package unnamed;

import android.content.Intent;
import android.view.View;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;

// The branches of FunctionListAdapter for the function list (load, edit, save) and the template
// list (load, row holder, bind), kept out of the build until those screens compile; each goes back
// to the same place in FunctionListAdapter (constructor, onCreateViewHolder, onBindViewHolder,
// edit, delete), as an else-if after the constant branch or first in the method for templates.
final class FunctionListAdapterOther {
    void branches(Object owner, Object item, Object holder, android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
        // ---
        } else if (owner instanceof UserDefinedFunctionListPreferenceActivity) {
            this.items.addAll(UserDefinedFunctionManager.load());

        // ---
        } else if (owner instanceof UserDefinedTemplateListPreferenceActivity) {
            this.items.addAll(UserDefinedTemplateManager.load());

        // ---
        if (this.owner instanceof UserDefinedTemplateListPreferenceActivity) {
            View view = inflater.inflate(R.layout.user_defined_template_list_item, parent, false);
            return new UserDefinedTemplateViewHolder((UserDefinedTemplateListPreferenceActivity) this.owner, view, 0);
        }

        // ---
        if (holder instanceof UserDefinedTemplateViewHolder) {
            UserDefinedTemplateViewHolder templateHolder = (UserDefinedTemplateViewHolder) holder;
            templateHolder.template = (UserDefinedTemplate) item;
            templateHolder.text.setText(templateHolder.template.getName());
            return;
        }

        // ---
        } else if (this.owner instanceof UserDefinedFunctionListPreferenceActivity) {
            Intent intent = new Intent(this.activity, UserDefinedFunctionEditorPreferenceActivity.class);
            intent.putExtra(UserDefinedFunctionEditorPreferenceActivity.EXTRA_USER_DEFINED_FUNCTION, (UserDefinedFunction) item);
            ((UserDefinedFunctionListPreferenceActivity) this.owner).settingsLauncher.launch(intent);

        // ---
        } else if (this.owner instanceof UserDefinedFunctionListPreferenceActivity) {
            UserDefinedFunctionManager.save(list);
    }
}
