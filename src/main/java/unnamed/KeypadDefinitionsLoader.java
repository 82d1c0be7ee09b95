/*
 * Supplies the keypad definitions the pager adapter shows. When ad consent is denied, it uses
 * restricted defaults. Otherwise it loads every keypad and keeps those that are enabled and match
 * both the current orientation and the screen type read from resources. An empty result is logged
 * as a non-fatal warning and switches off the keypad preference for the current orientation.
 */
package unnamed;

import android.content.res.Configuration;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.model.ScreenType;
import androidx.fragment.app.FragmentActivity;

import com.aldelio.notecal.ui.localization.LocalizationActivity;

import java.util.List;

public final class KeypadDefinitionsLoader extends KeypadPagerAdapter {
    public final LocalizationActivity activity;

    public KeypadDefinitionsLoader(LocalizationActivity activity, LocalizationActivity context, AppearanceSettings appearanceSettings) {
        super(context, appearanceSettings, true);
        this.activity = activity;
    }

    @Override
    public final List<KeypadDefinition> createKeypadDefinitions() {
        // Called from the base constructor, before this.activity is set: the activity comes from
        // the base class's reference, which is set by then.
        FragmentActivity activity = this.activityRef.get();

        List<KeypadDefinition> keypadDefinitions;
        if (ConsentAdManager.getInstance().isConsentDenied()) {
            keypadDefinitions = KeypadManager.getRestrictedDefaults(activity);
        } else {
            // The Configuration orientation is converted to the keypad enum once, and that value
            // drives both the crash key and the orientation filter.
            KeypadOrientation orientation = KeypadOrientation.fromConfigurationOrientation(DisplayUtils2.getOrientation(activity));

            // The crash key records which orientation was active when the definitions loaded; any
            // value other than PORTRAIT is logged as LANDSCAPE.
            if (orientation == KeypadOrientation.PORTRAIT) {
                CompatUtils.setStringCrashKey("KeypadOrientationWhenDefinitionLoaded", "PORTRAIT");
            } else {
                CompatUtils.setStringCrashKey("KeypadOrientationWhenDefinitionLoaded", "LANDSCAPE");
            }

            KeypadManager.KeypadFilter filter = new KeypadManager.KeypadFilter(KeypadManager.loadAll(activity));
            keypadDefinitions = filter
                    .enabled(true)
                    .orientation(orientation)
                    .screenType(ScreenType.fromString(activity.getString(R.string.screen_type_from_resource)))
                    .filter();
        }

        // This check also covers the consent-denied path, so empty restricted defaults turn off
        // the keypad preference too.
        if(keypadDefinitions.isEmpty()) {
            // The raw orientation is read again, so ORIENTATION_LANDSCAPE turns off
            // USE_KEYPAD_LANDSCAPE, and every other value, portrait or undefined, turns off
            // USE_KEYPAD.
            int orientationValue = DisplayUtils2.getOrientation(activity);
            CompatUtils.recordNonFatal(new WarningException("PagerAdapter no available keypad. set use_keypad to false. orientation=" + orientationValue));
            if(orientationValue == Configuration.ORIENTATION_LANDSCAPE) {
                PreferenceStore.setBoolean(PreferenceKey.USE_KEYPAD_LANDSCAPE, false);
            } else {
                PreferenceStore.setBoolean(PreferenceKey.USE_KEYPAD, false);
            }
        }

        // The list is returned even when empty; the caller gets no definitions, but the preference
        // now says not to use the keypad.
        return keypadDefinitions;
    }
}
