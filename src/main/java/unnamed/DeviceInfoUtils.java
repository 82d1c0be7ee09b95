/*
 * Mostly wraps single Android platform calls (display cutout insets, view configuration,
 * notification actions, icons, handlers, typefaces) as static methods that take the platform
 * object as an argument. A few helpers work at the app level. getSigningCertHash and
 * buildDeviceReport read the package's signing certificates. buildDeviceReport gathers build
 * fields, ROM properties, app version, purchase state, a root check, locale, screen, notification
 * and installer details and every preference into one newline-separated text. The static
 * collectingDeviceInfo flag is the only shared state, and decryptString turns Base64 AES
 * ciphertext into text using a key derived from a password.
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
import android.content.pm.ApplicationInfo;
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
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.aldelio.notecal.CalcNoteApplication;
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


public abstract class DeviceInfoUtils {
    /**
     * Set while buildDeviceReport is running and cleared in its finally block, so a call made
     * during report building returns an empty string instead of recursing.
     */
    public static boolean collectingDeviceInfo = false;

    /**
     * The four cutoutSafe* methods return the safe inset in pixels on one side of the cutout; the
     * cutout*Inset methods further down return the same values.
     */
    public static int cutoutSafeBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int cutoutSafeLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int cutoutSafeRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int cutoutSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int viewHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    /**
     * Returns the semantic action int stored on the action; setSemanticAction below is its setter.
     */
    public static int actionSemanticAction(Notification.Action action) {
        return action.getSemanticAction();
    }

    /** True for a debuggable build of the app. */
    public static boolean isDebuggable() {
        return (CalcNoteApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Returns the hex of HexUtils.sha1Hex over the first signing certificate's bytes, or null when
     * no certificate is found or any Throwable is raised.
     */
    public static String getSigningCertHash(Context context) {
        Signature[] signatures;
        try {
            PackageManager packageManager = context.getPackageManager();
            int sdkInt = Build.VERSION.SDK_INT;
            // From API 28 the certificate comes from SigningInfo's APK content signers; older
            // levels read the legacy signatures array, each with its own package-info flag.
            if (sdkInt >= 28) {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 134217728);
                if (packageInfo != null) {
                    SigningInfo signingInfo = packageInfo.signingInfo;
                    if (signingInfo != null) {
                        Signature[] apkContentsSigners = signingInfo.getApkContentsSigners();
                        // A null or empty signer array falls through to the null return rather
                        // than indexing element 0.
                        if (!(apkContentsSigners == null || apkContentsSigners.length == 0)) {
                            return HexUtils.sha1Hex(apkContentsSigners[0].toByteArray());
                        }
                    }
                }
            } else {
                PackageInfo legacyPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 64);
                if (!(legacyPackageInfo == null || (signatures = legacyPackageInfo.signatures) == null || signatures.length == 0)) {
                    return HexUtils.sha1Hex(signatures[0].toByteArray());
                }
            }
            // Reached when the package info, signing info or signer list is missing.
            return null;
        } catch (Throwable ignored) {
        }
        // Reached after any Throwable from the package manager or hashing has been swallowed.
        return null;
    }

    public static PrecomputedText.Params textMetricsParams(AppCompatTextView appCompatTextView) {
        return appCompatTextView.getTextMetricsParams();
    }

    /**
     * The argument is cast to Icon, so passing any other type throws ClassCastException.
     */
    public static int iconType(Object obj) {
        return ((Icon) obj).getType();
    }

    public static Uri iconUri(Object obj) {
        return ((Icon) obj).getUri();
    }

    public static ClassLoader webViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }

    public static boolean hasNetworkCapability(NetworkRequest networkRequest, int capability) {
        return networkRequest.hasCapability(capability);
    }

    public static boolean hasNetworkTransport(NetworkRequest networkRequest, int transportType) {
        return networkRequest.hasTransport(transportType);
    }

    /**
     * Treats the device as rooted if a file named su exists in any of the listed directories; the
     * check stops at the first hit.
     */
    public static boolean isDeviceRooted() {
        // For example, if only /system/xbin/su exists, the loop returns true on the second
        // directory and never checks the rest.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same values as the cutoutSafe* methods above, under different names.
     */
    public static int cutoutBottomInset(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int cutoutLeftInset(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int cutoutRightInset(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int cutoutTopInset(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    /**
     * Sets the distance in pixels from the top of the view to the first text baseline.
     */
    public static void setFirstBaselineHeight(TextView textView, int height) {
        textView.setFirstBaselineToTopHeight(height);
    }

    public static void setMaxTextLength(ViewStructure viewStructure, int maxLength) {
        viewStructure.setMaxTextLength(maxLength);
    }

    public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }

    /**
     * Lets the layout use line spacing from fallback fonts, so lines holding glyphs from a taller
     * fallback font get room for them.
     */
    public static final void enableFallbackLineSpacing(StaticLayout.Builder builder) {
        builder.setUseLineSpacingFromFallbacks(true);
    }

    public static boolean showMenuShortcutsWhenKeyboardPresent(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }






    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }

    /**
     * Removes the current primary clip from the clipboard.
     */
    public static final void clearClipboard(ClipboardManager clipboardManager) {
        clipboardManager.clearPrimaryClip();
    }

    /**
     * Derives a typeface from the given family at the given weight and italic style;
     * createTypefaceAlt makes the same call.
     */
    public static Typeface createTypeface(Typeface typeface, int weight, boolean italic) {
        return Typeface.create(typeface, weight, italic);
    }

    public static Typeface createTypefaceAlt(Typeface typeface, int weight, boolean italic) {
        return Typeface.create(typeface, weight, italic);
    }

    /**
     * Handler.createAsync gives a handler whose messages are posted as asynchronous; the three
     * methods after it make the identical call.
     */
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncMainHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncLooperHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncQueueHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * Records the picture into a new bitmap via Bitmap.createBitmap(Picture).
     */
    public static Bitmap pictureToBitmap(Picture picture) {
        return Bitmap.createBitmap(picture);
    }



    /**
     * Returns the decrypted UTF text for a Base64 ciphertext, or null on any exception; the same
     * password and app resources must be used as when the data was encrypted.
     */
    public static String decryptString(String encoded, String password) {
        try {
            // The Base64 flag passed here must match the one used when encoding, or decoding may
            // throw and land in the catch.
            byte[] decode = Base64.decode(encoded, 2);
            String appName = ResourceStrings.getString(R.string.app_name);
            // The salt is the app_name string written twice, so a name of n characters gives a
            // salt of 2n characters; changing app_name changes every derived key.
            String salt = appName + appName;
            // PBKDF2 with HMAC-SHA1, 65536 iterations and a 256-bit key length; the raw key bytes
            // are then wrapped as an AES key.
            Key generateSecret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password.toCharArray(), salt.getBytes(), 65536, 256));
            SecretKeySpec secretKeySpec = new SecretKeySpec(generateSecret.getEncoded(), "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is the byte form of the common_iv string; AES-CBC needs exactly 16 bytes, so
            // any other length makes init throw and the method return null.
            instance.init(2, secretKeySpec, new IvParameterSpec(ResourceStrings.getString(R.string.common_iv).getBytes()));
            // The plaintext bytes are turned into a String with the platform default charset.
            return new String(instance.doFinal(decode));
        } catch (Exception e) {
            // Failures such as a wrong password (bad padding) are reported as non-fatal before
            // null is returned.
            CompatUtils.recordNonFatal(e);
            return null;
        }
    }

    /**
     * Returns the raw List of rectangles covering the cutout areas.
     */
    public static List cutoutBoundingRects(DisplayCutout displayCutout) {
        return displayCutout.getBoundingRects();
    }

    /**
     * Builds a plain-text report with one KEY=value line per item, followed by a SETTINGS block
     * with one key:value line per preference.
     */
    public static String buildDeviceReport(Context context) {
        // A nested call, for example from code reached while the report is being built, gets ""
        // instead of starting a second report.
        if (collectingDeviceInfo) {
            return "";
        }
        collectingDeviceInfo = true;
        try {
            // An initial capacity of 2048 characters cuts down on buffer growth, since the report
            // is usually longer than the default capacity.
            StringBuilder sb = new StringBuilder(2048);
            sb.append("DEVICE=");
            sb.append(Build.DEVICE);
            sb.append("\n");
            sb.append("DISPLAY=");
            sb.append(Build.DISPLAY);
            sb.append("\n");
            sb.append("FINGERPRINT=");
            sb.append(Build.FINGERPRINT);
            sb.append("\n");
            sb.append("HARDWARE=");
            sb.append(Build.HARDWARE);
            sb.append("\n");
            sb.append("MANUFACTURER=");
            sb.append(Build.MANUFACTURER);
            sb.append("\n");
            sb.append("MODEL=");
            sb.append(Build.MODEL);
            sb.append("\n");
            sb.append("PRODUCT=");
            sb.append(Build.PRODUCT);
            sb.append("\n");
            sb.append("TAGS=");
            sb.append(Build.TAGS);
            sb.append("\n");
            sb.append("TIME=");
            sb.append(Build.TIME);
            sb.append("\n");
            sb.append("TYPE=");
            sb.append(Build.TYPE);
            sb.append("\n");
            sb.append("USER=");
            sb.append(Build.USER);
            sb.append("\n");
            sb.append("VERSION.CODENAME=");
            sb.append(Build.VERSION.CODENAME);
            sb.append("\n");
            sb.append("VERSION.INCREMENTAL=");
            sb.append(Build.VERSION.INCREMENTAL);
            sb.append("\n");
            sb.append("VERSION.RELEASE=");
            sb.append(Build.VERSION.RELEASE);
            sb.append("\n");
            sb.append("VERSION.SDK_INT=");
            sb.append(Build.VERSION.SDK_INT);
            sb.append("\n");
            // ROM property failures are swallowed so the rest of the report is still produced; the
            // header is written only when at least one property exists.
            try {
                Map<String, String> romProperties = RomProperties.getRomProperties();
                if (!romProperties.isEmpty()) {
                    sb.append("ROM PROPERTIES:\n");
                }
                for (Map.Entry<String, String> entry : romProperties.entrySet()) {
                    sb.append("    ");
                    sb.append(entry.getKey());
                    // Each property line is four spaces, then the key, then the value with no
                    // separator between them.
                    sb.append(entry.getValue());
                    sb.append("\n");
                }
            } catch (Exception ignored) {
            }
            sb.append("Version=");
            sb.append(ResourceStrings.getVersionName());
            sb.append(" ");
            sb.append(ResourceStrings.getString(R.string.flavor_version));
            sb.append("\n");
            sb.append("VersionCode=");
            sb.append(ResourceStrings.getVersionCode());
            sb.append("\n");
            sb.append("PurchaseState=");
            // Maps the stored purchase state to a name: 1 gives UNKNOWN, 2 FREE, 3 PRO; any other
            // value, such as 0, is written as the text null.
            int purchaseState = AdFeature.purchaseInfo.state;
            String purchaseStateName = "null";
            if (purchaseState == 1) {
                purchaseStateName = "UNKNOWN";
            } else if (purchaseState == 2) {
                purchaseStateName = "FREE";
            } else if (purchaseState == 3) {
                purchaseStateName = "PRO";
            }
            sb.append(purchaseStateName);
            sb.append("\n");
            sb.append("Rooted=");
            // Appends the result of the su file check above as true or false.
            sb.append(isDeviceRooted());
            sb.append("\n");
            sb.append("Language=");
            sb.append(Locale.getDefault().getDisplayLanguage());
            sb.append("\n");
            // Screen type and orientation need an Activity, so these lines are left out when the
            // context is an application or service context.
            if (context instanceof Activity) {
                sb.append("ScreenType=");
                sb.append(DisplayUtils2.getScreenType((Activity) context));
                sb.append("\n");
                sb.append("Orientation=");
                sb.append(DisplayUtils2.getOrientation((Activity) context));
                sb.append("\n");
            }
            sb.append("NotificationsEnabled=");
            sb.append(NotificationManagerCompat.from(context).areNotificationsEnabled());
            sb.append("\n");
            // An exception here is written into the report with its message instead of ending the
            // report.
            try {
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                sb.append("installerPackageName=");
                sb.append(installerPackageName);
                sb.append("\n");
            } catch (Exception e) {
                sb.append("Cannot get installerPackageName from Java ex=");
                sb.append(e.getMessage());
                sb.append("\n");
            }
            try {
                // Reads the legacy signatures array; a null array would throw here and be reported
                // through the catch below.
                Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
                // A hash is written only when exactly one signature is present; zero or several
                // give the fallback line.
                if (signatures.length == 1) {
                    String hexString = HexUtils.sha1Hex(signatures[0].toByteArray());
                    sb.append("Signature from Java=");
                    sb.append(hexString);
                    sb.append("\n");
                } else {
                    sb.append("Cannot get signature from Java\n");
                }
            } catch (Exception e) {
                sb.append("Cannot get signature from Java ex=");
                sb.append(e.getMessage());
                sb.append("\n");
            }
            sb.append("\nSETTINGS:\n");
            // Walks every PreferenceKey in declaration order, writing one line per key.
            PreferenceKey[] values = PreferenceKey.values();
            int length = values.length;
            for (int index = 0; index < length; index++) {
                PreferenceKey preferenceKey = values[index];
                try {
                    // Dereferencing INSTANCE inside the try means a null store makes this key
                    // print as ERROR instead of ending the report.
                    PreferenceStore.INSTANCE.getClass();
                    Object value = PreferenceStore.getValue(preferenceKey);
                    // A missing value is printed as NULL rather than as the text null.
                    if (value == null) {
                        sb.append(preferenceKey.getKey());
                        sb.append(":NULL\n");
                    } else if (value.getClass().isEnum()) {
                        String name = ((Enum) value).name();
                        sb.append(preferenceKey.getKey());
                        sb.append(":");
                        sb.append(name);
                        sb.append("\n");
                    } else {
                        sb.append(preferenceKey.getKey());
                        sb.append(":");
                        sb.append(value);
                        sb.append("\n");
                    }
                } catch (Exception ignored) {
                    // An exception while reading one preference marks only that key as ERROR, and
                    // the loop moves on to the next key.
                    sb.append(preferenceKey.getKey());
                    sb.append(":ERROR\n");
                }
            }
            return sb.toString();
        } finally {
            // Clearing the flag in finally means an exception thrown while building the report
            // does not leave later calls stuck returning "".
            collectingDeviceInfo = false;
        }
    }

    /**
     * Returns the ten locale-specific digit strings for zero through nine.
     */
    public static String[] getLocalizedDigits(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    /**
     * Returns the full long version code, which combines the major and minor version code parts.
     */
    public static long getVersionCodeLong(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }

    /**
     * Returns an executor that runs tasks on the main thread of the given context.
     */
    public static Executor getMainThreadExecutor(Context context) {
        return context.getMainExecutor();
    }

    /**
     * Returns the network the job should use, as passed in by the job scheduler.
     */
    public static Network getJobNetwork(JobParameters jobParameters) {
        return jobParameters.getNetwork();
    }

    /**
     * Throws NullPointerException if the platform returns no process name, so callers always get a
     * non-null string.
     */
    public static String getProcessNameSafe() {
        String processName = Application.getProcessName();
        Objects.requireNonNull(processName);
        return processName;
    }

    /**
     * Like the other Icon helpers, this casts its argument and throws ClassCastException for a
     * non-Icon.
     */
    public static int getIconResId(Object obj) {
        return ((Icon) obj).getResId();
    }

    public static String getIconResPackage(Object obj) {
        return ((Icon) obj).getResPackage();
    }
}
