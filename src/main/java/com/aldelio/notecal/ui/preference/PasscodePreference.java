/*
 * Edit-text preference whose click launches PasscodeActivity instead of the standard edit dialog,
 * because onClick never calls super. The mode passed depends on whether a passcode is already
 * stored. Clicks are ignored while passcodeEnabled is false. Every constructor lets the title span
 * more than one line.
 */
package com.aldelio.notecal.ui.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.EditTextPreference;

import com.aldelio.notecal.ui.activity.PasscodeActivity;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class PasscodePreference extends EditTextPreference {

  /**
   * Defaults to true; when false, onClick returns without doing anything.
   */
  public boolean passcodeEnabled = true;

  public PasscodePreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    setSingleLineTitle(false);
  }

  public PasscodePreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, 0);
    setSingleLineTitle(false);
  }

  public PasscodePreference(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setSingleLineTitle(false);
  }

  public PasscodePreference(@NonNull Context context) {
    super(context, null);
    setSingleLineTitle(false);
  }

  @Override
  public final void onClick() {

    if (this.passcodeEnabled == false) {
      return;
    }

    boolean passcodeSet;
    // A preference with no key is treated as having no passcode, whatever is stored.
    if (TextUtils.isEmpty(this.getKey()) == true) {
      passcodeSet = false;
    } else {
      passcodeSet = TextUtils.isEmpty(PreferenceStore.INSTANCE.getString(PreferenceKey.PASSCODE)) == false;
    }

    Intent intent;
    Context context = this.getContext();
    // mode 3 when a passcode is already stored, otherwise mode 2
    if (passcodeSet == true) {
      intent = PasscodeActivity.createIntent(context, 3, true);
    } else {
      intent = PasscodeActivity.createIntent(context, 2, true);
    }
    // Starting an activity from a non-Activity context, such as the application context, requires
    // FLAG_ACTIVITY_NEW_TASK.
    if (context instanceof Activity == false) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }
}
