/*
 * Static helpers that convert dp and sp to pixels and back through the context's display metrics,
 * read display sizes and orientation, open the overlay permission screen, and build strings. The
 * private constructor keeps the class from being instantiated. Several methods only forward to
 * another, so both names give the same result. There is no shared state, and each call reads only
 * its arguments or the application context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.TypedValue;
import android.provider.Settings;
import android.view.Display;

import com.aldelio.notecal.CalcNoteApplication;

import java.util.Locale;

/** Unit conversions, display sizes and orientations, and small text helpers. */
public final class DisplayUtils2 {


    private DisplayUtils2() {
    }

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel, so 10 dp at density 1.5 gives 15 and 3 dp gives 4.5, which
        // rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float spToPx(Context context, float sp) {
        // Unlike dpToPx, the value is not rounded, and it also follows the user's font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static float spToPixels(Context context, float sp) {
        return spToPx(context, sp);
    }

    public static float pxToSp(Context context, float px) {
        // Inverse of spToPx, so 30 px at a scaledDensity of 2 gives 15 sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static boolean isDigit(int codePoint) {
        // Character.isDigit accepts decimal digits of any script, not only ASCII 0 to 9.
        return Character.isDigit(codePoint);
    }

    public static boolean isNumeric(int codePoint) {
        return isDigit(codePoint);
    }

    /** The display's size less the system decorations. */
    public static Point getDisplaySize(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static Point getScreenSize(Display display) {
        return getDisplaySize(display);
    }

    /** The display's full size, system decorations included. */
    public static Point getRealSize(Display display) {
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    public static int getDisplayHeight(Activity activity) {
        // Taken from getSize, so the height excludes system decorations.
        return getDisplaySize(activity.getWindowManager().getDefaultDisplay()).y;
    }

    /** The screen type (phone or tablet size) the resources were chosen for. */
    public static com.aldelio.notecal.model.ScreenType getScreenType(Context context) {
        // The string comes from resources, so the result follows whichever resource qualifiers
        // matched the device.
        return com.aldelio.notecal.model.ScreenType.fromString(context.getString(com.aldelio.notecal.R.string.screen_type_from_resource));
    }

    /** The orientation of the current configuration (Configuration.ORIENTATION_*). */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getLayoutOrientation(Context context) {
        return getOrientation(context);
    }

    public static int getScreenOrientationByConfig(Context context) {
        return getOrientation(context);
    }

    public static int getScreenLayoutType(Context context) {
        return getOrientation(context);
    }

    /** The orientation the device is held in, from the display's real size. */
    public static int getDeviceOrientation(Activity activity) {
        Point size = getRealSize(activity.getWindowManager().getDefaultDisplay());
        // Landscape only when strictly wider, so a square display counts as portrait.
        return size.x > size.y ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    /** Opens the system screen where the user lets the app draw over other apps. */
    public static void requestOverlayPermission() {
        Context context = CalcNoteApplication.getAppContext();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // The application context is not an Activity, and starting an activity from it without
        // this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** "EDITOR_TEXT_SIZE" gives "editorTextSize". */
    public static String toLowerCamelCase(String name) {
        StringBuilder result = new StringBuilder();
        String[] words = name.toLowerCase(Locale.ROOT).split("_");
        for (int i = 0; i < words.length; i++) {
            // Empty words from doubled underscores are skipped, but the test on i == 0 uses the
            // index, so a leading underscore capitalises the first kept word: "_A_B" gives "AB".
            if (words[i].isEmpty()) continue;
            result.append(i == 0 ? words[i] : Character.toUpperCase(words[i].charAt(0)) + words[i].substring(1));
        }
        return result.toString();
    }

    public static String repeat(char c, int count) {
        StringBuilder result = new StringBuilder();
        // A count of zero or below gives an empty string.
        for (int i = 0; i < count; i++) {
            result.append(c);
        }
        return result.toString();
    }

    /** A sound pool for the key sounds: two streams at once, played as UI sounds. */
    public static android.media.SoundPool create() {
        return new android.media.SoundPool.Builder().setMaxStreams(2)
                .setAudioAttributes(new android.media.AudioAttributes.Builder()
                        .setUsage(android.media.AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
                .build();
    }
}
