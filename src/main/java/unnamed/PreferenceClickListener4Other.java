package unnamed;

import android.content.Intent;
import android.view.View;

import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

// Case 0 of PreferenceClickListener4 (the template list's new template), moved here unchanged and
// kept out of the build until the template list compiles.
final class PreferenceClickListener4Other implements View.OnClickListener {
  public final int index;
  public final LocalizationActivity activity;

  public PreferenceClickListener4Other(LocalizationActivity activity, int variant) {
    this.index = variant;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (this.index) {
      case 0:
        UserDefinedTemplateListPreferenceActivity templateActivity = (UserDefinedTemplateListPreferenceActivity) this.activity;
        Intent intent0 = new Intent(templateActivity, UserDefinedTemplateEditorPreferenceActivity.class);
        templateActivity.editorResultLauncher.launch(intent0, null);
        break;
    }
  }
}
