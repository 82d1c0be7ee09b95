/*
 * Handles a click on a displayed message's action, as case 2 of classId. When callbacks are
 * registered and the session is active, an action without a URL dismisses the message; an action
 * with one logs an impression if none was logged yet and subscribes a deferred task built from the
 * action. The URL is then opened, through a Chrome custom tab when one is available for http or
 * https, otherwise through a plain VIEW intent. Finally the display is dismissed and its message
 * and callbacks are cleared.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

/**
 * The SDK role of ItemClickListener (case 2: the in-app messaging display's action click), moved
 * out unchanged; kept out of the build.
 */
public final class ItemClickListenerOther implements View.OnClickListener {

    /**
     * In case 2, the Activity that resolves and starts the intents.
     */
    public final Object extra;

    public final int classId;

    /**
     * In case 2, the MessageDisplay whose callbacks are used and which is dismissed at the end.
     */
    public final Object owner;

    /**
     * In case 2, the MessageAction whose url is opened.
     */
    public final Object target;

    @Override
    public final void onClick(final View view) {
        switch (this.classId) {
            case 2: {
                Activity activity = (Activity) this.extra;
                MessageAction messageAction = (MessageAction) this.target;
                final String url = messageAction.url;
                final MessageDisplay display = (MessageDisplay) this.owner;
                DisplayCallbacks callbacks = display.callbacks;
                if (callbacks != null) {
                    final DisplayCallbacksHandler handler = (DisplayCallbacksHandler) callbacks;
                    // The click is handled through the callbacks only while the session is active;
                    // otherwise the handler is told the session is inactive.
                    if (((SessionState) handler.session).isActive()) {
                        if (url == null) {
                            handler.dismiss(DismissType.CLICK);
                        } else {
                            final ClickAction clickAction = new ClickAction(handler, messageAction);
                            DeferredTask deferredTask = new ActionTask(clickAction, 3);
                            if (!handler.impressionLogged) {
                                handler.logImpression();
                            }
                            // The task is subscribed on the handler's executor, after the
                            // impression has been logged.
                            DisplayCallbacksHandler.subscribe(deferredTask.start(), ((SchedulerHolder) handler.schedulers).executor);
                        }
                    } else {
                        handler.reportInactive();
                        new TaskCompletionSource().getTask();
                    }
                }
                // This runs whether or not callbacks were present or the session was active.
                Uri parse = Uri.parse(url);
                boolean z = true;
                if (parse != null) {
                    String scheme = parse.getScheme();
                    // The scheme is compared case-insensitively, so "HTTPS" also takes the
                    // custom-tab path; any other scheme goes straight to the VIEW intent.
                    if (scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
                        intent.setPackage("com.android.chrome");
                        // A non-empty result means the Chrome package offers the custom tabs
                        // service.
                        List<ResolveInfo> queryIntentServices = activity.getPackageManager().queryIntentServices(intent, 0);
                        if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                            DelegateHolder holder = new ActivityOptionsBuilder(0).build();
                            Intent intent2 = (Intent) holder.intent;
                            // 1073741824 is Intent.FLAG_ACTIVITY_NO_HISTORY and 268435456 is
                            // FLAG_ACTIVITY_NEW_TASK.
                            intent2.addFlags(1073741824);
                            intent2.addFlags(268435456);
                            intent2.setData(parse);
                            ContextCompat.startActivity(activity, intent2, (Bundle) holder.options);
                            display.dismiss(activity);
                            display.message = null;
                            display.callbacks = null;
                            // Returning here keeps the VIEW fallback from opening the URL a second
                            // time.
                            return;
                        }
                    }
                }
                Intent intent3 = new Intent("android.intent.action.VIEW", parse);
                // When no activity resolves the VIEW intent, nothing is started, but the display
                // is still dismissed below.
                if (activity.getPackageManager().resolveActivity(intent3, 0) == null) {
                    z = false;
                }
                intent3.addFlags(1073741824);
                intent3.addFlags(268435456);
                if (z) {
                    activity.startActivity(intent3);
                }
                display.dismiss(activity);
                display.message = null;
                display.callbacks = null;
                return;
            }
        }
    }
}
