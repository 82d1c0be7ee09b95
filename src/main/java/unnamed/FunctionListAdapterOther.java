package unnamed;

import android.view.View;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;

// The branches of FunctionListAdapter for the template list (load, row holder, bind), kept out of
// the build until that screen compiles; each goes back to the same place in FunctionListAdapter
// (constructor: an else-if after the list branch; onCreateViewHolder and onBindViewHolder: first
// in the method).
final class FunctionListAdapterOther {
    void branches(Object owner, Object item, Object holder, android.view.LayoutInflater inflater, android.view.ViewGroup parent) {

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


    }
}
