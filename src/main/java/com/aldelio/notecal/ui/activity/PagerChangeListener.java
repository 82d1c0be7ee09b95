/*
 * Keeps the keypad pager looping. Positions 0 and size + 1 stand for the last and first real
 * keypad. onPageSelected stores the matching real page in pendingPage, and
 * onPageScrollStateChanged jumps there without animation once scrolling stops. Kind 0 drives
 * CalcNoteActivity's pager, and any other kind drives the template editor's.
 */
package com.aldelio.notecal.ui.activity;

import androidx.viewpager2.widget.ViewPager2;

import com.aldelio.notecal.ui.localization.LocalizationActivity;

import unnamed.KeypadPagerAdapter;

public final class PagerChangeListener extends ViewPager2.OnPageChangeCallback {
  public final int kind;
  public final LocalizationActivity activity;

  /**
   * Page to jump to after scrolling ends; -1 means no jump is pending.
   */
  public int pendingPage;

  public PagerChangeListener(LocalizationActivity activity, int kind) {
    super();
    this.kind = kind;
    this.activity = activity;
    this.pendingPage = -1;
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    int kind = this.kind;
    LocalizationActivity activity = this.activity;
    switch(kind) {
      case 0: {
        // State 0 is ViewPager2.SCROLL_STATE_IDLE, so the jump waits for the swipe to settle.
        // Resetting to -1 makes each jump happen once.
        if(state == 0 && this.pendingPage >= 0) {
          ((CalcNoteActivity)activity).viewPager.setCurrentItem(this.pendingPage, false);
          this.pendingPage = -1;
        }
        return;
      }
      default: {
        if(state == 0 && this.pendingPage >= 0) {
          ((UserDefinedTemplateEditorPreferenceActivity)activity).viewPager.setCurrentItem(this.pendingPage, false);
          this.pendingPage = -1;
        }
        return;
      }
    }
  }

  // Pages 0 and size + 1 wrap around; remember the real page to jump to once scrolling settles.
  @Override
  public final void onPageSelected(int position) {
    int kind = this.kind;
    LocalizationActivity host = this.activity;
    switch(kind) {
      case 0: {
        CalcNoteActivity activity = (CalcNoteActivity)host;
        KeypadPagerAdapter adapter = activity.keypadPagerAdapter;
        if(position == 0) {
          // With three keypads the positions run 0 to 4. Landing on 0 sets pendingPage to 3, and
          // landing on 4 sets it to 1.
          this.pendingPage = adapter.keypadDefinitions.size();
          return;
        }

        if(position == adapter.keypadDefinitions.size() + 1) {
          this.pendingPage = 1;
          return;
        }

        // Positions 1 to size are real pages and leave pendingPage as it is.
        return;
      }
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
