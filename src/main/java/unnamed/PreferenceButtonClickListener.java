package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity;

/**
 * The keypad editor's main, sub 1 and sub 2 action slots (index 0, 1, 2): a click picks the slot's
 * action.
 */
public final class PreferenceButtonClickListener extends DebouncingOnClickListener {
  public final KeypadEditorPreferenceActivity target;
  public final int index;

  public PreferenceButtonClickListener(KeypadEditorPreferenceActivity target, int index) {
    this.target = target;
    this.index = index;
  }

  @Override
  public void doClick(View view) {
    target.onPreferenceButtonClick(view);
  }
}
