package com.aldelio.notecal.ui.activity;

// PagerChangeListener's template editor case (any kind but 0), moved unchanged out of the build
// until UserDefinedTemplateEditorPreferenceActivity compiles.
final class PagerChangeListenerOther {
  // onPageScrollStateChanged
  void onPageScrollStateChanged(int state) {
    switch(kind) {
      default: {
        if(state == 0 && this.pendingPage >= 0) {
          ((UserDefinedTemplateEditorPreferenceActivity)activity).viewPager.setCurrentItem(this.pendingPage, false);
          this.pendingPage = -1;
        }
        return;
      }
    }
  }

  // onPageSelected
  void onPageSelected(int position) {
    switch(kind) {
      default: {
        UserDefinedTemplateEditorPreferenceActivity activity = (UserDefinedTemplateEditorPreferenceActivity)host;
        KeypadPagerAdapter adapter = activity.keypadAdapter;
        if(position == 0) {
          this.pendingPage = adapter.keypadDefinitions.size();
          return;
        }

        if(position == adapter.keypadDefinitions.size() + 1) {
          this.pendingPage = 1;
          return;
        }

        return;
      }
    }
  }
}
