/*
 * Vertical layout for renaming a file. When there is an old name, it shows that name and preloads
 * it into the new-name field; getNewTitle returns whatever the field holds.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.ClearableEditText;

public final class RenamableEditTextView extends LinearLayout {

  public final ClearableEditText newFilenameEditText;

  public RenamableEditTextView(FragmentActivity activity, String oldFilename) {
    super(activity);
    this.setOrientation(LinearLayout.VERTICAL);
    // Inflating with this as root attaches the layout's views to this view, so the lookups below
    // search its own children.
    View layout = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.view_renamable_edit_text, this);
    this.newFilenameEditText = (ClearableEditText)layout.findViewById(R.id.edit_new_filename);
    // An empty or null old name leaves both views as the layout defines them.
    if (!TextUtils.isEmpty(oldFilename)) {
      TextView oldNameTextView = (TextView) layout.findViewById(R.id.text_old_filename);
      oldNameTextView.setText(oldFilename);
      this.newFilenameEditText.setText(oldFilename);
    }
  }

  /**
   * Returns the field text as typed, without trimming; it may be empty.
   */
  public String getNewTitle() {
    return this.newFilenameEditText.getText().toString();
  }

}
