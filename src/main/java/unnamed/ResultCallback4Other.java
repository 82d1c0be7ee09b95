package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.aldelio.notecal.ui.activity.TemplatePlaceholderActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;

// The default (type 1: the template editor's placeholder) of ResultCallback4, kept out of the build
// until the template editor compiles.
final class ResultCallback4Other {
    public Object target;
    public int type;

    public void onActivityResult(ActivityResult result) {
        switch (this.type) {
            default: {
                UserDefinedTemplateEditorPreferenceActivity activity = (UserDefinedTemplateEditorPreferenceActivity) this.target;
                Intent data = result.getData();
                if (result.getResultCode() == -1 && data != null) {
                    int start = data.getIntExtra(TemplatePlaceholderActivity.EXTRA_EDITOR_SELECTION_START, 0);
                    int end = data.getIntExtra(TemplatePlaceholderActivity.EXTRA_EDITOR_SELECTION_END, start);
                    activity.editFormulas.getText().replace(Math.min(start, end), Math.max(start, end),
                            data.getStringExtra(TemplatePlaceholderActivity.EXTRA_PLACEHOLDER));
                }
            }
        }
    }
}
