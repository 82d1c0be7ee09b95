package unnamed;

import androidx.activity.result.ActivityResult;

import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;

import java.util.List;

// The default (type 2: the template list) of FunctionResultCallback, kept out of the build until
// the template list compiles.
final class FunctionResultCallbackOther {
    public Object target;
    public int type;

    @SuppressWarnings("unchecked")
    public void onActivityResult(ActivityResult result) {
        switch (this.type) {
            default: {
                UserDefinedTemplateListPreferenceActivity activity = (UserDefinedTemplateListPreferenceActivity) this.target;
                List items = activity.adapter.items;
                items.clear();
                items.addAll(UserDefinedTemplateManager.load());
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
