/*
 * Feature flag for WebView algorithmic darkening: supported only from API 33, and below API 29 it
 * also needs the base check to pass and a current WebView package whose version name starts with a
 * large enough number, read from the platform or by reflection.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningFeature extends WebFeature {

    /**
     * \A anchors the match at the start of the input, so find only ever matches leading digits.
     */
    public final Pattern versionPattern = Pattern.compile("\\A\\d+");

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    }

    @Override
    public final boolean isSupported() {
        return Build.VERSION.SDK_INT >= 33;
    }

    @Override
    public final boolean isEnabled() {
        boolean isEnabled = super.isEnabled();
        if (isEnabled) {
            // On older Android versions the WebView package's leading version number must be at least 105.
            if (Build.VERSION.SDK_INT < 29) {
                WeakHashMap cache = WebViewPackageHelper.cache;
                PackageInfo packageInfo;
                // From API 26 the package comes from PlatformCompat; older releases go through the
                // reflective helper.
                if (Build.VERSION.SDK_INT >= 26) {
                    packageInfo = PlatformCompat.getCurrentWebViewPackage();
                } else {
                    packageInfo = null;
                    // Any reflection failure leaves packageInfo null, which makes the result
                    // false.
                    try {
                        packageInfo = WebViewPackageHelper.getLoadedPackageInfo();
                    } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException
                            | NoSuchMethodException e) {
                    }
                }
                if (packageInfo != null) {
                    Matcher matcher = versionPattern.matcher(packageInfo.versionName);
                    // A versionName of "104.2" yields 104 and false; "120" yields true; a name not
                    // starting with a digit yields false.
                    if (matcher.find()) {
                        String versionString =
                                packageInfo.versionName.substring(matcher.start(), matcher.end());
                        return Integer.parseInt(versionString) >= 105;
                    }
                }
                return false;
            }
        }
        return isEnabled;
    }
}
