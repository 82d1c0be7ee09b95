/*
 * Dismisses the floating notification, stops the floating service if it is running, turns the
 * widget preference off so later starts refuse, then finishes without showing any UI.
 */
package com.aldelio.notecal.floating;

import android.app.Activity;
import android.os.Bundle;

import unnamed.FloatingNotification;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class ServiceStopperActivity extends Activity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FloatingNotification.dismissNotification();
    FloatingService.stopRunningService();

    PreferenceStore.setBoolean(PreferenceKey.USE_FLOATING_WIDGET, false);

    finish();
  }
}
