package com.aldelio.notecal.ui.activity;

// PopupDismissListener's template editor case (any kind but 0), moved unchanged out of the build
// until UserDefinedTemplateEditorPreferenceActivity compiles.
final class PopupDismissListenerOther {
  void onDismiss() {
    switch (kind) {
      default:
        final UserDefinedTemplateEditorPreferenceActivity userDefinedTemplateEditorPreferenceActivity = (UserDefinedTemplateEditorPreferenceActivity) activity;
        userDefinedTemplateEditorPreferenceActivity.viewPager.setUserInputEnabled(true);
        break;
    }
  }
}
