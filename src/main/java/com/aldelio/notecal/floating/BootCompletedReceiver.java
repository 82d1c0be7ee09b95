/*
 * On device boot, shows the floating-widget notification again if the floating widget is enabled,
 * overlay permission is granted and the activation method is set to notification.
 */
package com.aldelio.notecal.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.aldelio.notecal.model.FloatingWidgetActivationMethod;

import unnamed.FloatingNotification;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            if (PreferenceStore.getBoolean(PreferenceKey.USE_FLOATING_WIDGET)) {
                // Other activation methods, or a missing overlay permission, leave nothing shown.
                if (Settings.canDrawOverlays(context) && PreferenceStore.getValue(PreferenceKey.FLOATING_ACTIVATION_METHOD) == FloatingWidgetActivationMethod.NOTIFICATION) {
                    FloatingNotification.showNotification();
                }
            }
        }
    }
}
