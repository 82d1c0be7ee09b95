/*
 * Sets up crash reporting with install and device details, applies the system font weight to text
 * paints, compares and darkens colors by brightness and contrast, turns drawables into bitmaps,
 * and forwards a set of newer platform calls. The crash-reporting state lives in volatile static
 * fields. initCrashlytics fills them once under a class lock. onActivityStarted, the crash-key
 * setters and recordNonFatal each call it first while the flag is still false. Font scale and
 * weight adjustment are captured at each activity start and sent as custom keys. Every
 * crash-reporting path swallows its exceptions.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.graphics.fonts.Font;
import android.location.Location;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextPaint;
import android.view.DisplayCutout;
import android.view.Window;
import android.widget.EdgeEffect;

import androidx.core.graphics.ColorUtils;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.FontType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;


public abstract class CompatUtils
{
    /**
     * initCrashlytics fills these inside its synchronized block, each only while it is still unset
     * (null, or 0 for the version numbers). It then sends them as crash keys on every call. They
     * are volatile so the unlocked check of the flag sees the values written under the lock.
     */
    public static volatile String installerPackage;
    public static volatile String language;
    public static volatile Boolean rooted;
    public static volatile String signature;
    public static volatile int previousVersion;
    public static volatile int currentVersion;
    public static volatile boolean crashlyticsInitialized;

    /**
     * Read from the activity configuration in onActivityStarted and sent as a crash key. Unlike
     * the fields above it is not volatile and is written without a lock.
     */
    public static float fontScale;

    /**
     * Holds the configuration's font weight adjustment, or -1 below API 31, where the
     * configuration has no such field.
     */
    public static int fontWeightAdjustment;

    public static void onActivityStarted(final Activity triggerActivity)
    {
        try
        {
            // Crashlytics is set up before the font values below are read. On the first start its
            // keys therefore carry the earlier field values, 0 in a fresh process.
            if (!crashlyticsInitialized)
            {
                initCrashlytics();
            }

            CalcNoteApplication.lastActivityStartTime = System.currentTimeMillis();

            fontScale = triggerActivity.getResources().getConfiguration().fontScale;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                fontWeightAdjustment = triggerActivity.getResources().getConfiguration().fontWeightAdjustment;
            }
            else
            {
                fontWeightAdjustment = -1;
            }
        } catch (Exception ex)
        {

        }
    }

    /**
     * Forwards to a platform method added in API 31; the method itself does no version check.
     */
    public static void setAuthenticationRequired(final Notification.Action.Builder builder, final boolean authenticationRequired)
    {
        builder.setAuthenticationRequired(authenticationRequired);
    }

    /**
     * Makes sure the shared keys are set before this key is added; any exception is swallowed.
     */
    public static void setIntCrashKey(final String key, final int value)
    {
        try
        {
            if (!crashlyticsInitialized)
            {
                initCrashlytics();
            }

            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        } catch (Exception ex)
        {

        }
    }

    public static void setStringCrashKey(final String key, final String value)
    {
        try
        {
            if (!crashlyticsInitialized)
            {
                initCrashlytics();
            }

            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        } catch (Exception ex)
        {

        }
    }

    /**
     * Uses double-checked locking: the volatile flag is tested before and again inside the class
     * lock, so concurrent first callers fill the fields only once. The custom keys after the block
     * are sent again on every call, not only the first.
     */
    public static void initCrashlytics()
    {
        try
        {
            final Context context = CalcNoteApplication.getAppContext();

            if (!crashlyticsInitialized)
            {
                synchronized (CompatUtils.class)
                {
                    if (!crashlyticsInitialized)
                    {
                        if (installerPackage == null)
                        {
                            installerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        }

                        if (language == null)
                        {
                            language = Locale.getDefault().getDisplayLanguage();
                        }

                        if (signature == null)
                        {
                            signature = DeviceInfoUtils.getSigningCertHash(context);

                            // A missing hash is stored as the text NULL. The field is then no
                            // longer null, so later attempts don't recompute it.
                            if (signature == null)
                            {
                                signature = "NULL";
                            }
                        }

                        if (rooted == null)
                        {
                            rooted = DeviceInfoUtils.isDeviceRooted();
                        }

                        // DEFAULT_VALUE (0) marks a version as not yet read. A value already set
                        // to non-zero is kept rather than read again.
                        if (previousVersion == DEFAULT_VALUE)
                        {
                            previousVersion = PreferenceStore.getInt(PreferenceKey.PREVIOUS_VERSION);
                        }

                        if (currentVersion == DEFAULT_VALUE)
                        {
                            currentVersion = PreferenceStore.getInt(PreferenceKey.CURRENT_VERSION);
                        }

                        // The flag is set last. An exception above leaves it false, and the next
                        // caller retries the block while keeping the fields already filled.
                        crashlyticsInitialized = true;
                    }
                }
            }

            FirebaseCrashlytics.getInstance().setCustomKey("Installer", installerPackage != null ? installerPackage : "NULL");
            FirebaseCrashlytics.getInstance().setCustomKey("Language", language);
            FirebaseCrashlytics.getInstance().setCustomKey("Signature", signature);
            FirebaseCrashlytics.getInstance().setCustomKey("ProEdition", AdFeature.INSTANCE.isProEdition());

            // rooted is unboxed here. If it is still null, this line throws and the outer catch
            // skips the remaining keys.
            FirebaseCrashlytics.getInstance().setCustomKey("Rooted", rooted.booleanValue());

            FirebaseCrashlytics.getInstance().setCustomKey("FontScale", fontScale);
            FirebaseCrashlytics.getInstance().setCustomKey("FontWeightAdjustment", fontWeightAdjustment);
            // Both versions are sent as one string, e.g. "41 -> 42" after an update.
            FirebaseCrashlytics.getInstance().setCustomKey("AppVersion", previousVersion + " -> " + currentVersion);
        } catch (Exception ex)
        {

        }
    }

    private static final int DEFAULT_VALUE = 0;

    /**
     * Sets the font type's typeface on the paint, shifted by the system font weight adjustment. A
     * null paint returns at once. A null context, or a platform below API 31, means an adjustment
     * of 0. fontType must not be null.
     */
    public static void applyFontTypeToPaint(final Context context, final TextPaint paint, final FontType fontType)
    {
        if (paint == null)
        {
            return;
        }

        final Typeface baseTypeface = fontType.getTypeface();

        int adjust = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && context != null)
        {
            adjust = context.getResources().getConfiguration().fontWeightAdjustment;
        }

        // From API 28 the adjustment becomes a real typeface weight, clamped to 1..1000. Base 400
        // with adjustment 300 gives 700; 900 with 300 gives 1000. Fake bold is cleared so it
        // doesn't stack on top of the real weight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            final int baseWeight = baseTypeface.getWeight();
            final boolean baseItalic = (baseTypeface.getStyle() & Typeface.ITALIC) != 0;
            final Typeface adjustedTypeface = Typeface.create(baseTypeface, Math.max(1, Math.min(1000, baseWeight + adjust)), baseItalic);

            paint.setFakeBoldText(false);
            paint.setTypeface(adjustedTypeface);
        }
        else
        {
            // Below API 28 the base typeface is set unchanged and any weight change can only come
            // from fake bold.
            paint.setTypeface(baseTypeface);

            final boolean needFakeBold = adjust > 0 && fontType.getFontStyle() != Typeface.BOLD;

            paint.setFakeBoldText(needFakeBold);
        }
    }

    /**
     * Keeps hue and saturation and scales the HSV value to 80%, so a value of 1.0 becomes 0.8. The
     * input alpha is dropped because HSVToColor(float[]) returns an opaque color.
     */
    public static int darkenColor(final int argb)
    {
        float[] c = new float[3];

        Color.colorToHSV(argb, c);

        c[2] = c[2] * 0.80f;

        return Color.HSVToColor(c);
    }

    /**
     * Tries the constructor that takes an attribute set (passed as null) first. If it throws
     * anything, including a missing-method error on older platforms, it falls back to the
     * context-only constructor.
     */
    public static EdgeEffect createEdgeEffect(final Context context)
    {
        try
        {
            return new EdgeEffect(context, null);
        } catch (final Throwable ignore)
        {
            return new EdgeEffect(context);
        }
    }

    /**
     * Returns 0 when the platform call is missing or throws anything.
     */
    public static float getDistance(final EdgeEffect edgeEffect)
    {
        try
        {
            return edgeEffect.getDistance();
        } catch (final Throwable ignore)
        {
            return 0.0f;
        }
    }

    /**
     * When onPullDistance can't be called, the older onPull applies the pull and 0 is returned
     * instead of a consumed distance.
     */
    public static float onPullDistance(final EdgeEffect edgeEffect, final float deltaDistance, final float displacement)
    {
        try
        {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        } catch (final Throwable ignore)
        {
            edgeEffect.onPull(deltaDistance, displacement);
            return 0.0f;
        }
    }

    /**
     * This and the one-line methods that follow forward straight to platform calls added in API
     * 31, with no version check of their own.
     */
    public static int[] getTransportTypes(final NetworkRequest request)
    {
        return request.getTransportTypes();
    }

    public static int[] getCapabilities(final NetworkRequest request)
    {
        return request.getCapabilities();
    }

    public static boolean isAuthenticationRequired(final Notification.Action action)
    {
        return action.isAuthenticationRequired();
    }

    public static Shader.TileMode decalTileMode()
    {
        return Shader.TileMode.DECAL;
    }

    public static void drawGlyphs(final Canvas canvas,
                             final int[] glyphIds,
                             final int glyphIdsOffset,
                             final float[] positions,
                             final int positionsOffset,
                             final int glyphCount,
                             final Font font,
                             final Paint paint)
    {
        canvas.drawGlyphs(glyphIds, glyphIdsOffset, positions, positionsOffset, glyphCount, font, paint);
    }

    public static Path getCutoutPath(final DisplayCutout cutout)
    {
        return cutout.getCutoutPath();
    }

    /**
     * Makes sure the keys are set, then records the throwable. The finally block calls
     * initCrashlytics once more on every path, including the return from the catch, which sends
     * the custom keys again.
     */
    public static void recordNonFatal(Throwable th)
    {
        try
        {
            if (!crashlyticsInitialized)
            {
                initCrashlytics();
            }
            FirebaseCrashlytics.getInstance().recordException(th);
        } catch (Exception ex)
        {
            return;
        } finally
        {
            initCrashlytics();
        }
    }

    /**
     * Ignores the color's alpha and calls it light when black contrasts with it at least as much
     * as white, so ties count as light. For white, the contrast is 21 against black and 1 against
     * white, so white is light.
     */
    public static boolean isLightColor(final int code)
    {
        final int argb = ColorUtils.setAlphaComponent(code, 255);
        final double blackContrast = contrastRatio(Color.BLACK, argb);
        final double whiteContrast = contrastRatio(Color.WHITE, argb);
        return blackContrast >= whiteContrast;
    }

    /**
     * A BitmapDrawable yields its own bitmap rather than a copy. A VectorDrawable is drawn once
     * into a new ARGB_8888 bitmap at its intrinsic size. Any other type, including a null
     * drawable, is reported and null is returned.
     */
    public static Bitmap getDrawableBitmap(final Context context, final int resid)
    {
        final Drawable resource = ContextCompat.getDrawable(context, resid);
        if (resource instanceof BitmapDrawable)
        {
            return ((BitmapDrawable) resource).getBitmap();
        }

        else if (resource instanceof VectorDrawable)
        {
            final Bitmap bitmap =
                Bitmap.createBitmap(
                        resource.getIntrinsicWidth(),
                        resource.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, since a drawable's bounds start empty and it would
            // otherwise draw nothing.
            resource.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            resource.draw(canvas);

            return bitmap;
        }

        else
        {
            ErrorReporter3.reportError("Unsupported drawable type");
            return null;
        }
    }

    /**
     * True only when the alpha byte is 0, whatever the RGB: 0x00FFFFFF is transparent, but
     * 0x01000000 is not.
     */
    public static boolean isFullyTransparent(final int color)
    {
        return (color & 0XFF000000) == 0;
    }

    /**
     * Argument order doesn't matter, because the lighter luminance always goes on top. Black
     * against white gives (1 + 0.05) / (0 + 0.05) = 21, and any color against itself gives 1.
     */
    public static double contrastRatio(final int firstColor, final int secondColor)
    {
        final double firstLuminance = CompatUtils.relativeLuminance(firstColor);
        final double secondLuminance = CompatUtils.relativeLuminance(secondColor);
        return (Math.max(firstLuminance, secondLuminance) + 0.05)
            / (Math.min(firstLuminance, secondLuminance) + 0.05);
    }

    /**
     * Alpha is ignored, and the int cast truncates the score. Pure red scores 255 × 0.299 / 2.55 ≈
     * 29.9, truncated to 29, so it is dark. Pure green scores ≈ 58.7, truncated to 58, so it is
     * not.
     */
    public static boolean isDarkColor(final int pixel)
    {
        // Perceived brightness on a 0..100 scale
        final int darknessScore =
            (int) ((Color.blue(pixel) * 0.114 + (Color.green(pixel) * 0.587 + Color.red(pixel) * 0.299))
                / 2.55);
        return darknessScore < 50;
    }

    /**
     * Linearizes each channel, then weights green most and blue least; alpha is ignored. White
     * gives 1.0 and black 0.0, the range that contrastRatio relies on.
     */
    public static double relativeLuminance(final int color)
    {
        final double sr = linearizeChannel(Color.red(color) / 255.0);
        final double sg = linearizeChannel(Color.green(color) / 255.0);
        final double sb = linearizeChannel(Color.blue(color) / 255.0);

        return (0.2126 * sr) + (0.7152 * sg) + (0.0722 * sb);
    }

    // Converts an sRGB channel value to linear light
    public static double linearizeChannel(final double val)
    {
        // Below the threshold the curve is a straight division. Above it, 0.5 maps to ((0.5 +
        // 0.055) / 1.055)^2.4 ≈ 0.214.
        if (val <= 0.04045)
        {
            return val / 12.92;
        }
        else
        {
            return Math.pow((val + 0.055) / 1.055, 2.4);
        }
    }

    /**
     * The Rect and RectF versions both forward to Canvas.drawPatch with the same nine-patch and
     * paint.
     */
    public static void drawPatchRect(final Canvas canvas,
                             final NinePatch ninePatch,
                             final Rect dst,
                             final Paint paint)
    {
        canvas.drawPatch(ninePatch, dst, paint);
    }

    public static void drawPatchRectF(final Canvas canvas,
                             final NinePatch ninePatch,
                             final RectF dst,
                             final Paint paint)
    {
        canvas.drawPatch(ninePatch, dst, paint);
    }

    /**
     * Rethrows the errors no app can recover from (a VirtualMachineError, ThreadDeath or
     * LinkageError); anything else the caller handles.
     */
    public static void throwIfFatal(Throwable t)
    {
        if (t instanceof VirtualMachineError) throw (VirtualMachineError) t;
        if (t instanceof ThreadDeath) throw (ThreadDeath) t;
        if (t instanceof LinkageError) throw (LinkageError) t;
    }

    /**
     * Keeps the window's content inside the system bars (true) or lets it draw behind them
     * (false), on API 30 and later.
     */
    public static void applyOnApi30(final Window window, final boolean decorFitsSystemWindows)
    {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }

    /**
     * Behaves exactly as applyOnApi30.
     */
    public static void applyOnApi35(final Window window, final boolean decorFitsSystemWindows)
    {
        applyOnApi30(window, decorFitsSystemWindows);
    }

    /**
     * Forwards to Location.isMock, added in API 31, with no version check.
     */
    public static boolean isMock(final Location location)
    {
        return location.isMock();
    }
}
