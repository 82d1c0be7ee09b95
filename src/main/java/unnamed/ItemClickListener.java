package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.aldelio.notecal.R;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

/**
 * One listener for several click sites. classId picks the branch, and each branch casts owner,
 * target and extra to its own types.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final Object extra;

    public final int classId;

    public final Object owner;

    public final Object target;

    public ItemClickListener(final int i, final Object obj,
                             final Object obj2,
                             final Object obj3) {
        this.classId = i;
        this.owner = obj;
        this.target = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.classId) {
            case 0: {
                NavigationDrawerAdapter adapter = (NavigationDrawerAdapter) this.owner;
                adapter.selectedItem = (NavigationItem) this.target;
                // Item and position are stored on the adapter before the menu opens, because the
                // adapter is the menu's click listener.
                adapter.scrollPosition = ((CategoryViewHolder) this.extra).getBindingAdapterPosition();
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                MenuTinter.tint(popupMenu);
                popupMenu.inflate(R.menu.context_menu_side_menu_category);
                popupMenu.setOnMenuItemClickListener(adapter);
                popupMenu.show();
                return;
            }
            // Same as case 0 but with the file menu and FileViewHolder.
            case 1: {
                NavigationDrawerAdapter adapter = (NavigationDrawerAdapter) this.owner;
                adapter.selectedItem = (NavigationItem) this.target;
                adapter.scrollPosition = ((FileViewHolder) this.extra).getBindingAdapterPosition();
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                MenuTinter.tint(popupMenu);
                popupMenu.inflate(R.menu.context_menu_side_menu_file);
                popupMenu.setOnMenuItemClickListener(adapter);
                popupMenu.show();
                return;
            }
            case 2: {
                Activity activity = (Activity) this.extra;
                MessageAction messageAction = (MessageAction) this.target;
                final String url = messageAction.url;
                final MessageDisplay display = (MessageDisplay) this.owner;
                DisplayCallbacks callbacks = display.callbacks;
                // With no callbacks registered, the URL is still opened below.
                if (callbacks != null) {
                    final DisplayCallbacksHandler handler = (DisplayCallbacksHandler) callbacks;
                    if (((SessionState) handler.session).isActive()) {
                        if (url == null) {
                            handler.dismiss(DismissType.CLICK);
                        } else {
                            final ClickAction clickAction = new ClickAction(handler, messageAction);
                            DeferredTask deferredTask = new ActionTask(clickAction, 3);
                            // The impression is logged before the click action starts, unless
                            // impressionLogged is already set.
                            if (!handler.impressionLogged) {
                                handler.logImpression();
                            }
                            DisplayCallbacksHandler.subscribe(deferredTask.start(), ((SchedulerHolder) handler.schedulers).executor);
                        }
                    } else {
                        handler.reportInactive();
                        new TaskCompletionSource().getTask();
                    }
                }
                Uri parse = Uri.parse(url);
                boolean z = true;
                if (parse != null) {
                    String scheme = parse.getScheme();
                    // Only http and https links use Custom Tabs, and only when Chrome answers the
                    // Custom Tabs service query.
                    if (scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
                        intent.setPackage("com.android.chrome");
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
                            // Both launch paths dismiss the display and clear message and
                            // callbacks.
                            display.dismiss(activity);
                            display.message = null;
                            display.callbacks = null;
                            return;
                        }
                    }
                }
                Intent intent3 = new Intent("android.intent.action.VIEW", parse);
                // If no activity resolves the view intent it is not started, but the display still
                // closes.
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
            default: {
                // Pastes the text of the first clipboard item into the field. No clip, no items or
                // no text leaves the field unchanged.
                ClipboardManager clipboardManager = (ClipboardManager) ((PopupNumericPadFragment) this.owner).getActivity().getSystemService("clipboard");
                if (clipboardManager.hasPrimaryClip()) {
                    ClipData primaryClip = clipboardManager.getPrimaryClip();
                    if (primaryClip != null && primaryClip.getItemCount() > 0) {
                        CharSequence text = primaryClip.getItemAt(0).getText();
                        if (text != null) {
                            ((EditText) this.target).setText(text);
                            // Haptic feedback fires only after a paste, and only when the vibrate
                            // setting is on.
                            if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                                ((HapticFeedback) this.extra).perform();
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
