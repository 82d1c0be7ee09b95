// Stand-in for Google's User Messaging Platform entry point: the consent form is a plain dialog. Consenting
// stores the status OBTAINED and IAB TCF strings that grant every purpose, vendor and publisher purpose;
// refusing stores REQUIRED and strings that grant none.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public final class UserMessagingPlatform {
    private static final String ALL = "1111111111111111111111111111111111111111";
    private static final String NONE = "0000000000000000000000000000000000000000";

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        new AlertDialog.Builder(activity)
                .setTitle("Ads consent")
                .setMessage("Allow personalised ads and the use of data for ads?")
                .setPositiveButton("Consent", (dialog, which) -> answer(information, true, listener))
                .setNegativeButton("Do not consent", (dialog, which) -> answer(information, false, listener))
                .setCancelable(false)
                .show();
    }

    private static void answer(ConsentInformation information, boolean consent,
                               ConsentForm.OnConsentFormDismissedListener listener) {
        String bits = consent ? ALL : NONE;
        information.preferences.edit()
                .putInt(ConsentInformation.KEY_STATUS, consent
                        ? ConsentInformation.ConsentStatus.OBTAINED : ConsentInformation.ConsentStatus.REQUIRED)
                .putString("IABTCF_VendorConsents", bits)
                .putString("IABTCF_PurposeConsents", bits)
                .putString("IABTCF_SpecialFeaturesOptIns", bits)
                .putString("IABTCF_PublisherConsent", bits)
                .apply();
        listener.onConsentFormDismissed(null);
    }
}
