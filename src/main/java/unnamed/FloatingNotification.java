/*
 * Builds one ongoing notification and posts, replaces or removes it under a single notification
 * id, with the application instance as context for the static calls. createNotification makes sure
 * the channel exists before the builder names it. showNotification and updateNotification both
 * post through it, so a later post replaces the shown one instead of adding a second.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.floating.FloatingService;
import com.aldelio.notecal.floating.ServiceStopperActivity;

/**
 * Notification of the floating calculator. Tapping it starts FloatingService, which shows the
 * calculator window; its close action opens ServiceStopperActivity, which turns the widget off.
 * Every call uses the app_name id, the same id FloatingService passes to startForeground.
 */
public final class FloatingNotification {
    public static final String CHANNEL_ID = "floating_widget";

    private FloatingNotification() {
    }

    public static Notification createNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0. The channel is made once, at low importance, and
        // later calls find it and skip creating it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.floating_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Request codes 0 and 1 keep the service intent and the activity intent as separate
        // pending intents. FLAG_IMMUTABLE is required by newer Android versions, and
        // FLAG_UPDATE_CURRENT refreshes a pending intent that already exists.
        PendingIntent open = PendingIntent.getService(context, 0, new Intent(context, FloatingService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent close = PendingIntent.getActivity(context, 1, new Intent(context, ServiceStopperActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Set as ongoing, so the user cannot swipe it away; it stays until it is cancelled by its
        // id.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_floating)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.floating_notification_text))
                .setContentIntent(open)
                .addAction(0, context.getString(R.string.floating_notification_close), close)
                .setOngoing(true)
                .build();
    }

    public static void showNotification() {
        Context context = CalcNoteApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(R.string.app_name, createNotification(context));
    }

    /**
     * Re-posts the whole notification; notify with the same id replaces the one being shown.
     */
    public static void updateNotification() {
        showNotification();
    }

    public static void dismissNotification() {
        Context context = CalcNoteApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(R.string.app_name);
    }
}
