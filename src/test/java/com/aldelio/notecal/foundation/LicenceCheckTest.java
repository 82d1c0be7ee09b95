package com.aldelio.notecal.foundation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldelio.notecal.CalcNoteApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import unnamed.AdFeature;

@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

    /** Test-only: what billing would report after a purchase. */
    private static void setPaid(boolean paid) throws Exception {
        Field premium = AdFeature.class.getDeclaredField("premium");
        premium.setAccessible(true);
        premium.setBoolean(AdFeature.INSTANCE, paid);
    }

    @After
    public void backToUnpaid() throws Exception {
        setPaid(false);
    }

    @Test
    public void theFreeVersionPassesAndShowsAds() {
        CalcNoteApplication app = CalcNoteApplication.getInstance();
        assertTrue(app.isPassLicenseCheck());
        assertFalse(CalcNoteApplication.isActionBlocked());
        assertTrue(AdFeature.INSTANCE.isEnabled());
        assertTrue(AdFeature.INSTANCE.isProFeatureLocked());
    }

    @Test
    public void aProVersionFailsWithoutALicenceServer() throws Exception {
        setPaid(true);
        CalcNoteApplication app = CalcNoteApplication.getInstance();
        assertTrue(app.isProVersion());
        assertFalse(AdFeature.INSTANCE.isEnabled());
        assertFalse(app.isPassLicenseCheck());
        assertTrue(CalcNoteApplication.isActionBlocked());
    }
}
