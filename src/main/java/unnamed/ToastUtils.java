/*
 * Every public method ends in showMessage, which shows a plain Toast. showToast first resolves a
 * string resource and always uses the short duration. Icon, style and gravity arguments are
 * accepted by the richer overloads and dropped, so callers get no visual difference between them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short messages as toasts. The success, failure, warning and error forms and the styled forms
 * show the same plain toast; a toast shows no icon.
 */
public final class ToastUtils {

    /** The style and the gravity the styled forms take by default. */
    public static final int defaultStyle = 0;
    public static final int gravity = Gravity.BOTTOM;

    private ToastUtils() {
    }

    public static void showMessage(Context context, CharSequence text, int duration) {
        // A null context returns without showing anything, so callers need no check of their own.
        if (context == null) return;
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, int resId) {
        // This check has to come before getString, which needs the context; the check in
        // showMessage would come too late.
        if (context == null) return;
        showMessage(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * Duration comes before the text here and is reordered for showMessage, which takes text
     * first.
     */
    public static void showToast(Context context, int duration, CharSequence text) {
        showMessage(context, text, duration);
    }

    public static void show(Context context, int resId) { showToast(context, resId); }
    /**
     * These two overloads differ only in argument order; both pass straight through.
     */
    public static void show(Context context, CharSequence text, int duration) { showMessage(context, text, duration); }
    public static void show(Context context, int duration, CharSequence text) { showMessage(context, text, duration); }
    public static void showToastWithDuration(Context context, int duration, CharSequence text) { showMessage(context, text, duration); }
    /**
     * Success, failure, warning and error all end in the same short toast from a string resource.
     */
    public static void showSuccess(Context context, int resId) { showToast(context, resId); }
    public static void showSuccessToast(Context context, int resId) { showToast(context, resId); }
    public static void showFailure(Context context, int resId) { showToast(context, resId); }
    public static void showWarningToast(Context context, int resId) { showToast(context, resId); }
    public static void showErrorToast(Context context, int resId) { showToast(context, resId); }

    /**
     * The icon and style are ignored; only text and duration reach the toast.
     */
    public static void show(Context context, CharSequence text, Drawable icon, int style, int duration) {
        showMessage(context, text, duration);
    }

    public static void showStyled(Context context, CharSequence text, Drawable icon, int style, int duration) {
        showMessage(context, text, duration);
    }

    /**
     * This gravity parameter hides the class constant and, like the icon, is never applied.
     */
    public static void showCustomToast(Context context, CharSequence text, Drawable icon, int gravity, int duration) {
        showMessage(context, text, duration);
    }
}
