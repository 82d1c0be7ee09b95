package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.aldelio.notecal.CalcNoteApplication;

/**
 * Strings and package facts read through the application context, for code that holds no
 * Context of its own.
 */
public final class ResourceStrings {

    private ResourceStrings() {
    }

    public static String getString(int resId) {
        return CalcNoteApplication.getAppContext().getString(resId);
    }

    public static String get(int resId) {
        return getString(resId);
    }

    public static CharSequence getText(int resId) {
        return CalcNoteApplication.getAppContext().getText(resId);
    }

    /** The string resource formatted with the arguments, as Context.getString(int, Object...). */
    public static String format(int resId, Object... args) {
        return CalcNoteApplication.getAppContext().getString(resId, args);
    }

    public static String getFormatted(int resId, Object... args) {
        return format(resId, args);
    }

    /** The app's version name, or "" when the package can't be read. */
    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's version code, or 0 when the package can't be read. */
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The evaluator's operand stack: the top item, or null when it is empty. */
    public static Object popValue(java.util.ArrayDeque<?> stack) {
        return stack.pollFirst();
    }

    public static Object popToken(java.util.ArrayDeque<?> stack) {
        return stack.pollFirst();
    }

    /** Unknown words beside a value ("5 apples", "☑ 5") are free text and are dropped. */
    public static void collapse(java.util.ArrayDeque<?> stack) {
        if (stack.size() > 1) {
            stack.removeIf(item -> item instanceof Span && ((Span) item).isError());
        }
    }

    /** True when the Drive backup plugin app is installed: its content provider resolves. */
    public static boolean isPluginAvailable() {
        return CalcNoteApplication.getAppContext().getPackageManager()
                .resolveContentProvider("com.exampledev.notecal.plugin.gdrive.provider", 0) != null;
    }

    public static boolean isGoogleDriveAvailable() {
        return isPluginAvailable();
    }

    private static PackageInfo packageInfo() {
        Context context = CalcNoteApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
