package com.aldelio.notecal.ui.activity;

import android.content.DialogInterface;

/** OK on "replace the open note with the template?": the template becomes a new note. */
public final class TemplateConfirmListener implements DialogInterface.OnClickListener {
  public final CalcNoteActivity activity;
  public final String template;

  public TemplateConfirmListener(CalcNoteActivity activity, String template) {
    this.activity = activity;
    this.template = template;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.clearEditor(true);
    activity.editFormulas.setText(template);
    activity.closeDrawer();
  }
}
