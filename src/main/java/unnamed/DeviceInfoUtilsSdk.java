/*
 * Converts app-side data into platform objects and reads platform state. It builds a Person, reads
 * a network's DNS status, sends a remote action's intent, adds text-classification menu items,
 * builds a NetworkRequest, opens a text-classifier session and reads a display's cutout through
 * reflection. The helpers are static and do not call each other, except that sendActionIntent uses
 * rethrow. Their only shared state is hasNetworkStatePermission, which getDnsStatus fills on its
 * first call and then reuses. getDnsStatus reads the application context from AppContextHolder, so
 * that context must be set before the first call.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.app.RemoteAction;
import android.app.job.JobParameters;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.util.Base64;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.view.ViewStructure;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassificationContext;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.IconCompat;
import com.aldelio.notecal.R;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.security.Key;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import org.chromium.net.DnsStatus;

/**
 * SDK compat members of DeviceInfoUtils (persons, DNS status, remote and text-classifier actions,
 * network requests) that need SDK internals absent from the served libraries; moved here unchanged
 * and kept out of the build.
 */
final class DeviceInfoUtilsSdk {
    /**
     * Cached result of the ACCESS_NETWORK_STATE check. It is null until getDnsStatus first runs,
     * and getDnsStatus never clears it, so the check is made at most once unless other code resets
     * the field.
     */
    public static Boolean hasNetworkStatePermission;

    /**
     * Copies each PersonData field into a Person.Builder. The icon is converted only when one is
     * present, so a PersonData without an icon gives a Person whose icon is null.
     */
    public static Person toPerson(PersonData personData) {
        Icon icon;
        Person.Builder name = new Person.Builder().setName(personData.name);
        IconCompat iconCompat = personData.icon;
        if (iconCompat != null) {
            icon = iconCompat.toIcon(null);
        } else {
            icon = null;
        }
        return name.setIcon(icon).setUri(personData.uri).setKey(personData.key).setBot(personData.bot).setImportant(personData.important).build();
    }

    /**
     * Returns null in five cases: the permission is denied, there is no connectivity service, the
     * network has no link properties, the lookup throws, or the permission check throws. Otherwise
     * it wraps the network's DNS servers and search domains.
     */
    public static DnsStatus getDnsStatus(Network network) {
        boolean granted;
        if (hasNetworkStatePermission == null) {
            Context context = AppContextHolder.context;
            int myPid = android.os.Process.myPid();
            int myUid = android.os.Process.myUid();
            try {
                // Checks this process's own pid and uid; 0 is the platform's granted result.
                if (context.checkPermission("android.permission.ACCESS_NETWORK_STATE", myPid, myUid) == 0) {
                    granted = true;
                } else {
                    granted = false;
                }
            } catch (RuntimeException ignored) {
                // A check that throws counts as denied, and the false result is cached like a real
                // denial, so it is not retried.
                granted = false;
            }
            hasNetworkStatePermission = Boolean.valueOf(granted);
        }
        if (hasNetworkStatePermission.booleanValue()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return null;
            }
            LinkProperties linkProperties;
            try {
                // A RuntimeException from this lookup is handled the same way as a missing result,
                // by returning null.
                linkProperties = connectivityManager.getLinkProperties(network);
                if (linkProperties == null) {
                    return null;
                }
            } catch (RuntimeException ignored) {
                return null;
            }
            List<InetAddress> dnsServers = linkProperties.getDnsServers();
            String domains = linkProperties.getDomains();
            // The private-DNS accessors exist only from API 28. Older devices report private DNS
            // as inactive, with an empty server name.
            if (Build.VERSION.SDK_INT >= 28) {
                return new DnsStatus(dnsServers, linkProperties.isPrivateDnsActive(), linkProperties.getPrivateDnsServerName(), domains);
            }
            return new DnsStatus(dnsServers, false, "", domains);
        } else {
            return null;
        }
    }

    /**
     * From API 34 the intent is sent through PendingIntentSender; earlier versions call send()
     * directly. Any Throwable, including checked ones, is rethrown unchanged through rethrow, so
     * the method declares no exceptions.
     */
    public static void sendActionIntent(RemoteAction remoteAction) {
        PendingIntent actionIntent = remoteAction.getActionIntent();
        try {
            if (Build.VERSION.SDK_INT >= 34) {
                PendingIntentSender.send(actionIntent);
            } else {
                actionIntent.send();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * A negative actionIndex adds one item built from the classification's own label, icon and
     * click listener. Any other index adds an item for that remote action. Index 0 is the primary
     * action: it takes the textAssist id, show-as-action 2 and always its icon. Later indices get
     * id 0, show-as-action 0, and an icon only if shouldShowIcon. For example, actionIndex 2 adds
     * an item with id 0 titled with the third action's title.
     */
    public static void addTextClassificationMenuItem(Menu menu, int order, Context context, TextClassification textClassification, int actionIndex) {
        int isPrimary;
        int itemId;
        int showAsAction;
        if (actionIndex < 0) {
            int textAssistId = android.R.id.textAssist;
            MenuItem item = menu.add(textAssistId, textAssistId, order, textClassification.getLabel());
            item.setShowAsAction(2);
            item.setIcon(textClassification.getIcon());
            item.setOnMenuItemClickListener(new TextActionClickListener(1, context, textClassification));
            return;
        }
        if (actionIndex == 0) {
            isPrimary = 1;
        } else {
            isPrimary = 0;
        }
        // actionIndex must be below the action list's size, or List.get throws.
        RemoteAction remoteAction = (RemoteAction) textClassification.getActions().get(actionIndex);
        if (isPrimary != 0) {
            itemId = android.R.id.textAssist;
        } else {
            itemId = 0;
        }
        MenuItem actionItem = menu.add(android.R.id.textAssist, itemId, order, remoteAction.getTitle());
        if (isPrimary != 0) {
            showAsAction = 2;
        } else {
            showAsAction = 0;
        }
        actionItem.setShowAsAction(showAsAction);
        if (isPrimary != 0 || remoteAction.shouldShowIcon()) {
            actionItem.setIcon(remoteAction.getIcon().loadDrawable(context));
        }
        actionItem.setOnMenuItemClickListener(new RemoteActionClickListener(remoteAction));
    }

    /**
     * Adds the requested capabilities, then removes the default removable ones that the caller did
     * not request, then adds every transport type. Capabilities that the builder rejects with
     * IllegalArgumentException are skipped, and the request is still built. For example, if the
     * removable array starts with a, b and c and the caller passes only a, then b and c are
     * removed.
     */
    public static NetworkRequestWrapper buildNetworkRequest(int[] capabilities, int[] transportTypes) {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        for (int capability : capabilities) {
            try {
                builder.addCapability(capability);
            } catch (IllegalArgumentException ignored) {
                ErrorLogger instance = ErrorLogger.getInstance();
                int flags = NetworkRequestWrapper.logFlags;
                int sameFlags = NetworkRequestWrapper.logFlags;
                instance.getClass();
            }
        }
        int[] removable = NetworkCapabilityConstants.removableCapabilities;
        // Reads exactly the first three entries of removableCapabilities, so that array must hold
        // at least three.
        for (int index = 0; index < 3; index++) {
            int capability = removable[index];
            if (!kotlin.collections.ArraysKt.contains(capabilities, capability)) {
                try {
                    builder.removeCapability(capability);
                } catch (IllegalArgumentException ignored) {
                    ErrorLogger instance = ErrorLogger.getInstance();
                    int flags = NetworkRequestWrapper.logFlags;
                    int sameFlags = NetworkRequestWrapper.logFlags;
                    instance.getClass();
                }
            }
        }
        for (int transportType : transportTypes) {
            // Transport types are not guarded, so an IllegalArgumentException here propagates to
            // the caller.
            builder.addTransportType(transportType);
        }
        NetworkRequest build = builder.build();
        return new NetworkRequestWrapper(Objects.requireNonNull(build));
    }

    /**
     * Ordinal 0 maps to widget type "edittext" and ordinal 1 to "textview". Any other ordinal
     * calls Assertions2.fail and returns null without creating a session. The session context also
     * carries this app's package name.
     */
    public static TextClassifier createTextClassifier(Context context, TextClassifierType textClassifierType) {
        String widgetType;
        TextClassificationManager textClassificationManager = context.getSystemService(TextClassificationManager.class);
        int ordinal = textClassifierType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                Assertions2.fail();
                return null;
            }
            widgetType = "textview";
        } else {
            widgetType = "edittext";
        }
        String packageName = context.getPackageName();
        return textClassificationManager.createTextClassificationSession(new TextClassificationContext.Builder(packageName, widgetType).build());
    }

    /**
     * Creates an empty hidden DisplayInfo, has the display fill it through getDisplayInfo, and
     * then reads its displayCutout field.
     */
    public static final DisplayCutout getDisplayCutout(Display display) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        try {
            Class<?> cls = Class.forName("android.view.DisplayInfo");
            Constructor<?> constructor = cls.getConstructor(new Class[0]);
            constructor.setAccessible(true);
            Object newInstance = constructor.newInstance(new Object[0]);
            // getDeclaredMethod searches only the display's runtime class, not its superclasses,
            // and matches the DisplayInfo parameter type exactly.
            Method declaredMethod = display.getClass().getDeclaredMethod("getDisplayInfo", new Class[]{newInstance.getClass()});
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(display, new Object[]{newInstance});
            Field declaredField = newInstance.getClass().getDeclaredField("displayCutout");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(newInstance);
            // A null field, or a value of any other type, yields null.
            if (obj instanceof DisplayCutout) {
                return (DisplayCutout) obj;
            }
            return null;
        } catch (Exception e) {
            // Only the six reflection exceptions listed are turned into a null result; any other
            // exception is rethrown to the caller.
            if ((e instanceof ClassNotFoundException) || (e instanceof NoSuchMethodException) || (e instanceof NoSuchFieldException) || (e instanceof IllegalAccessException) || (e instanceof InvocationTargetException) || (e instanceof InstantiationException)) {
                AppLogger.instance.getClass();
                return null;
            }
            throw e;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is. The RuntimeException
        // return type is never produced; it only lets callers write throw rethrow(e) and so end a
        // branch.
        throw (T) thrown;
    }
}
