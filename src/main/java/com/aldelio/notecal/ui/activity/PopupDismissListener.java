/*
 * Re-enables swiping on an activity's view pager once a popup window closes. Kind 0 expects
 * CalcNoteActivity and any other kind UserDefinedTemplateEditorPreferenceActivity; a mismatch
 * throws ClassCastException.
 */
package com.aldelio.notecal.ui.activity;

import android.widget.PopupWindow;

import com.aldelio.notecal.ui.localization.LocalizationActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
  public final int kind;
  public final LocalizationActivity activity;

  public PopupDismissListener(LocalizationActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onDismiss() {
    final int kind = this.kind;
    final LocalizationActivity activity = this.activity;
    switch (kind) {
      case 0:
        final CalcNoteActivity calcNoteActivity = (CalcNoteActivity) activity;
        // Input is turned back on unconditionally, whatever had disabled it.
        calcNoteActivity.viewPager.setUserInputEnabled(true);
        break;
      default:
        final UserDefinedTemplateEditorPreferenceActivity userDefinedTemplateEditorPreferenceActivity = (UserDefinedTemplateEditorPreferenceActivity) activity;
        userDefinedTemplateEditorPreferenceActivity.viewPager.setUserInputEnabled(true);
        break;
    }
  }
}
