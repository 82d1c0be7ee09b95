package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.aldelio.notecal.ui.view.EditorViewport;
import com.aldelio.notecal.ui.view.KeyboardlessEditText;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class for editor window layout operations including insets,
 * status bar styling, keypad height calculation, and context utilities.
 */
// The SDK part of EditorLayoutUtils (the five_corp ads user id, the Play services version, a
// hidden callback found by decrypting a string resource), moved here unchanged; out of the build.
public final class EditorLayoutUtilsOther {

    // Holds the stored user id or the decrypted method name, depending on the constructor used.
    public String cache;
    // Either a Context or a WeakReference to the activity, depending on the constructor used.
    public final Object contextRef;

    /**
     * This constructor stores a Context. getPlayServicesVersion and getWindowBounds cast
     * contextRef to Context, so they need this constructor.
     */
    public EditorLayoutUtilsOther(Context context) {
        contextRef = context;
        SharedPreferences preferences = SharedPrefsHelper.getPreferences(context);
        String userId = null;
        try {
            // A non-String value under this key throws ClassCastException and is then treated as
            // absent and replaced.
            userId = preferences.getString("com.five_corp.ad.user.id", null);
        } catch (ClassCastException ignored) {
        }
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("com.five_corp.ad.user.id", userId);
            // apply writes asynchronously, but the id is assigned to cache right away.
            editor.apply();
        }
        cache = userId;
    }

    /**
     * This constructor stores a WeakReference, which invokeHiddenCallback needs; the Context casts
     * elsewhere would fail with it.
     */
    public EditorLayoutUtilsOther(CalcNoteActivity activity) {
        contextRef = new WeakReference<>(activity);
    }


    /**
     * Get the Google Play Services version installed on current device
     *
     * @return {@code PlayServicesVersion} holding the version code on success,
     * or an error when the version could not be read
     */
    public PlayServicesVersion getPlayServicesVersion() {
        try {
            PackageInfo info = AppContextHolder.getPackageInfo((Context) contextRef, "com.google.android.gms");
            int ver;
            // Below P the int versionCode is read; from P on, only the low 32 bits of the long
            // code are kept, so 0x100000005 becomes 5.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                ver = info.versionCode;
            } else {
                ver = (int) (info.getLongVersionCode() & 0xffffffffL);
            }
            return new PlayServicesVersion(14, null, ver, true);
        } catch (Exception e) {

            // Any failure, including a missing package, yields a result with this error, a null
            // version and false.
            AdError2 err = new AdError2(AdErrorCode.INITIALIZATION_ERROR_FAIL_TO_FETCH_PLAY_SERVICE_VERSION, "Unknown error occurred when fetching Google Play Services version.", e);
            return new PlayServicesVersion(14, err, null, false);
        }
    }

    /**
     * Reads the bounds of the current window
     *
     * @return Bounds of the current window
     */
    public Rect getWindowBounds() {
        // R itself takes this branch; the real display size includes system decorations.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            final var windowManager = (WindowManager) ((Context) contextRef).getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            final Point size = new Point();
            display.getRealSize(size);
            return new Rect(0, 0, size.x, size.y);
        } else {
            final var windowManager = (WindowManager) ((Context) contextRef).getSystemService(Context.WINDOW_SERVICE);
            return windowManager.getCurrentWindowMetrics().getBounds();
        }
    }

    /**
     * Invokes the no-argument method whose name is returned by {@link #getSecretMethodName()}
     * on the context held by the {@link WeakReference}. Errors are ignored.
     */
    public void invokeHiddenCallback() {
        try {
            // If the activity was collected, nothing is invoked. Every failure, such as a missing
            // method, a null name or a wrong contextRef type, is swallowed.
            Context context = (Context) ((WeakReference) contextRef).get();
            if (null != context) {
                Method m = context.getClass().getMethod(getSecretMethodName());
                m.invoke(context);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Read the hidden method name by decrypting a string resource; the result is cached.
     *
     * @return The decrypted method name, or {@code null} if decryption failed.
     */
    public String getSecretMethodName() {
        // Work is done only while cache is null, so a non-null value from either constructor is
        // returned as it stands. A failed decryption leaves null, and the next call tries again.
        if (null == this.cache) {
            String iv = ResourceStrings.getString(R.string.common_iv);
            String finish = ResourceStrings.getString(R.string.encrypted_finish);
            // getBytes and new String use the platform default charset.
            byte[] ivBytes = iv.getBytes();
            byte[] finishBytes = Base64.decode(finish.getBytes(), Base64.DEFAULT);
            byte[] keyBytes = null;
            try {
                SecretKeySpec keySpec = new SecretKeySpec(ivBytes, "Blowfish");

                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
                keyBytes = cipher.doFinal(finishBytes);
            } catch (Exception ignored) {
            }

            this.cache = null != keyBytes ? new String(keyBytes) : null;
        }

        return this.cache;
    }
}
