/*
 * Checks on Robolectric that the shared AdManager counts user actions toward an interstitial. Five
 * single actions make one due. A showInterstitial call with false as its third argument leaves it
 * due, true clears it, and both run the callback. A subscription purchase, re-queried through the
 * billing lifecycle, keeps anything from becoming due. The singleton keeps its count between
 * tests, so undo resets the count and the purchases.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import solmenia.app.translatez.application.MainApplication;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final AdManager ads = AdManager.getInstance();

    @After
    public void undo() {
        // A call with true as third argument clears the count, as the first test shows; without it
        // the next test could start part-way to the threshold.
        ads.showInterstitial(null, false, true, () -> { });
        BillingClient.clearPurchases();
        // Re-querying after clearing keeps a recorded subscription from carrying into the next
        // test; idling runs whatever the query posted.
        MainApplication.getInstance().getBillingClientLifecycle().queryPurchases(false);
        ShadowLooper.idleMainLooper();
    }

    private void actions(int count) {
        for (int i = 0; i < count; i++) {
            ads.incrementActionCount(1);
        }
    }

    @Test
    public void interstitialIsDueAfterFiveActionsUntilShown() {
        ads.showInterstitial(null, false, true, () -> { });
        assertFalse(ads.isActionThresholdReached());
        actions(4);
        assertFalse(ads.isActionThresholdReached());
        actions(1);
        assertTrue(ads.isActionThresholdReached());

        AtomicInteger called = new AtomicInteger();
        // With false the callback still runs but the threshold stays reached; the true call clears
        // it, so called ends at 2.
        ads.showInterstitial(null, false, false, called::incrementAndGet);
        assertTrue(ads.isActionThresholdReached());
        ads.showInterstitial(null, false, true, called::incrementAndGet);
        assertFalse(ads.isActionThresholdReached());
        assertEquals(2, called.get());
    }

    @Test
    public void premiumUserIsNeverDueAnInterstitial() {
        BillingClient.recordPurchase("sub.monthly");
        MainApplication.getInstance().getBillingClientLifecycle().queryPurchases(false);
        // Twenty actions, four times the threshold, still leave nothing due once the purchase is
        // seen.
        actions(20);
        assertFalse(ads.isActionThresholdReached());
    }
}
