/*
 * Checks that a banner created by ConsentAdManager for a user with ads enabled ends up holding a
 * single text child reading "Ad". The test fills in consent info and builds the banner inside a
 * container of a Robolectric activity. It then polls the manager's sdkReady flag from the test
 * thread and only afterwards drains the main looper. The load is posted to the main thread only
 * once the SDK has started on its own thread, so the order of these steps matters.
 */
package com.aldelio.notecal.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.ump.ConsentRequestParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdFeature;
import unnamed.ConsentAdManager;

/** A free user's banner goes through ConsentAdManager to the ads stand-in and shows its placeholder. */
@RunWith(RobolectricTestRunner.class)
public class AdsStandInTest {

    @Test
    public void freeUserBannerShowsThePlaceholderOnceConsentInfoIsIn() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ConsentAdManager manager = new ConsentAdManager(activity.getApplicationContext());
        // The test relies on ads being enabled; FloatingCalculatorTest flips the same singleton's
        // premium field and puts it back to false in its @After, so that state does not carry over
        // here.
        assertTrue(AdFeature.INSTANCE.isAdEnabled());
        // The success and failure callbacks are empty, so the outcome is checked through
        // hasConsent rather than through a callback.
        manager.consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters(),
                () -> { }, error -> { });
        assertTrue(manager.hasConsent());

        AdView banner = manager.createBannerView(activity, container);
        container.addView(banner);
        // the SDK starts on its own thread; queued loads then post to the main thread
        for (int i = 0; i < 200 && !manager.sdkReady; i++) {
            // Polls at most 200 times at 10 ms, about two seconds in all, before the assertion
            // below gives up.
            Thread.sleep(10);
        }
        assertTrue(manager.sdkReady);
        // Runs the load callbacks posted to the main thread; before this the banner has no
        // children to check.
        ShadowLooper.idleMainLooper();
        assertEquals(1, banner.getChildCount());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }
}
