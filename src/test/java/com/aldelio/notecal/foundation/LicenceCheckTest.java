/*
 * Checks how the app edition and the purchase state decide three things: the licence check,
 * whether actions are blocked, and whether ads show and pro features stay locked. AdFeature keeps
 * its state in static members shared by every test. The @After hook therefore puts the premium
 * flag and purchaseInfo.state back after each test, so a purchase made in one test cannot decide
 * the outcome of another, whatever order JUnit runs them in.
 */
package com.aldelio.notecal.foundation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldelio.notecal.CalcNoteApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;

import java.lang.reflect.Field;

import unnamed.AdFeature;

@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

    @After
    public void backToUnpaid() throws Exception {
        // The field is reached through reflection, and setAccessible lets the hook write it even
        // if it is not public; otherwise the flag set by onPaywallResult would remain for the next
        // test.
        Field premium = AdFeature.class.getDeclaredField("premium");
        premium.setAccessible(true);
        premium.setBoolean(AdFeature.INSTANCE, false);
        AdFeature.purchaseInfo.state = 2;
    }

    @Test
    public void theFreeVersionPassesAndShowsAds() {
        // getInstance hands back the application Robolectric created for this test, which runs
        // under the free package name.
        CalcNoteApplication app = CalcNoteApplication.getInstance();
        assertFalse(app.isProVersion());
        assertTrue(app.isPassLicenseCheck());
        assertFalse(CalcNoteApplication.isActionBlocked());
        assertTrue(AdFeature.INSTANCE.isEnabled());
        assertTrue(AdFeature.INSTANCE.isProFeatureLocked());
    }

    @Test
    public void aPurchaseKeepsTheFreeEditionPassingWithProUnlocked() {
        // Test-only: what the paywall would report after a purchase; the billing stand-in never does.
        AdFeature.INSTANCE.onPaywallResult(PaywallResult.PURCHASED);
        CalcNoteApplication app = CalcNoteApplication.getInstance();
        assertFalse(app.isProVersion());
        assertTrue(app.isPassLicenseCheck());
        assertFalse(CalcNoteApplication.isActionBlocked());
        assertFalse(AdFeature.INSTANCE.isEnabled());
        assertFalse(AdFeature.INSTANCE.isProFeatureLocked());
    }

    @Test
    public void theProEditionFailsWithoutALicenceServer() {
        // The anonymous subclass overrides only getPackageName, so isProVersion sees the pro
        // package while every other part of the application class is left as it is.
        CalcNoteApplication pro = new CalcNoteApplication() {
            @Override
            public String getPackageName() {
                return "com.aldelio.notecal.pro";
            }
        };
        assertTrue(pro.isProVersion());
        assertFalse(pro.isPassLicenseCheck());
    }
}
