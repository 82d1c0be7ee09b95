/*
 * Click handler for two preference screens, chosen by index. Index 0 opens the template editor
 * from the template list screen. Any other index opens the list editor from the list screen,
 * unless restricted mode blocks it. Each branch casts activity to its screen's class, so the index
 * must match the activity that was passed in.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.localization.LocalizationActivity;

/**
 * An implementation of {@code OnClickListener} provides an event for {@link LocalizationActivity}
 * (case 0: the template list's new template; the default: the list list screen's new list)
 */
public final class PreferenceClickListener4 implements View.OnClickListener {
  public final int index;
  public final LocalizationActivity activity;

  public PreferenceClickListener4(LocalizationActivity activity, int variant) {
    this.index = variant;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Only 0 is a distinct case; every other value falls to the list-screen branch.
    switch (this.index) {
      case 0:
        UserDefinedTemplateListPreferenceActivity templateActivity = (UserDefinedTemplateListPreferenceActivity) this.activity;
        Intent intent0 = new Intent(templateActivity, UserDefinedTemplateEditorPreferenceActivity.class);
        // The template editor is opened through the activity's result launcher, with no launch
        // options.
        templateActivity.editorResultLauncher.launch(intent0, null);
        break;
      default:
        UserDefinedListListPreferenceActivity listActivity = (UserDefinedListListPreferenceActivity) this.activity;
        // In restricted mode, an existing list blocks adding another: with getItemCount() = 1, the
        // limitation toast is shown and the editor is not opened. Without restriction, or with an
        // empty list, the editor opens.
        if (AdFeature.instance.isRestricted() && listActivity.listAdapter.getItemCount() >= 1) {
            ToastUtils.show(listActivity, ResourceStrings.getString(R.string.toast_user_defined_list_limitation), ContextCompat.getDrawable(listActivity, R.drawable.ic_vector_alert_circle_outline_white_24dp), ToastUtils.defaultStyle, Toast.LENGTH_LONG);
        }
        else {
          Intent intent1 = new Intent(listActivity, UserDefinedListEditorPreferenceActivity.class);
          listActivity.editorLauncher.launch(intent1, null);
        }
        break;
    }
  }
}
