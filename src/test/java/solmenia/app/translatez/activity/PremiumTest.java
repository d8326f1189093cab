/*
 * Checks premium handling against the Play Billing stub. It covers the upgrade screen's prices and
 * buttons, the upgrade prompt an unpaid user gets for offline downloads, and a recorded purchase
 * turning premium on. The stub keeps purchases in static lists that outlive a test. backToUnpaid
 * therefore clears them after each test and has the billing lifecycle query again, so the next
 * test starts unpaid.
 */
package solmenia.app.translatez.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppFlags;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @After
    public void backToUnpaid() {
        BillingClient.clearPurchases();
        // Clearing the stub's list alone would leave the app's last query result in place.
        // Querying again and idling lets the unpaid answer reach the app.
        MainApplication.getInstance().getBillingClientLifecycle().queryPurchases(false);
        ShadowLooper.idleMainLooper();
    }

    private static ActivityController<UpgradePremiumActivity> openUpgrade() {
        ActivityController<UpgradePremiumActivity> controller = Robolectric.buildActivity(UpgradePremiumActivity.class).setup();
        // Lets the work the screen posts to the main thread finish before a test reads its views.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void upgradeScreenShowsPricesAndItsButtonsLeaveTheAppUnpaid() {
        UpgradePremiumActivity activity = openUpgrade().get();
        // The amounts come from the stub's product table (onetime, sub.monthly,
        // sub.yearly.trial1), and the screen adds its own wording.
        assertEquals("$9.99", text(activity, R.id.onetime_price_text));
        assertEquals("$1.99 per month", text(activity, R.id.monthly_price_text));
        assertEquals("Free trial, then $11.99 per year", text(activity, R.id.trial_price_text));

        // Advances one second of looper time so the layout settles before positions are measured.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int windowHeight = activity.getWindow().getDecorView().getHeight();
        for (int id : new int[]{R.id.btn_onetime, R.id.btn_monthly, R.id.btn_subscribe}) {
            View button = activity.findViewById(id);
            int[] location = new int[2];
            button.getLocationInWindow(location);
            // Shown once the layout has settled: inside the window, with a height
            assertTrue(button.getHeight() > 0 && location[1] + button.getHeight() <= windowHeight);
            // The stub answers every billing flow with USER_CANCELED, so each click leaves the app
            // unpaid.
            button.performClick();
        }
        ShadowLooper.idleMainLooper();
        // No "unable to load purchase": each button found its product and launched the flow
        assertNull(ShadowToast.getLatestToast());
        assertFalse(AppFlags.getInstance().isAdAllowed());
        assertFalse(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineDownloadAsksUnpaidUserToUpgrade() {
        // Opens the language screen in offline download mode.
        Intent intent = new Intent().putExtra("offline_mode_extra", true);
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.languageRecyclerView);
        // First row of the "all languages" section (not downloaded)
        int position = 0;
        // Rows of view type 6 are the all-languages rows.
        while (list.getAdapter().getItemViewType(position) != 6) {
            position++;
        }
        list.scrollToPosition(position);
        list.measure(0, 0);
        // Measuring and laying out the list at 1000 x 3000 makes it bind the scrolled-to row, so
        // findViewHolderForAdapterPosition can find its holder.
        list.layout(0, 0, 1000, 3000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(R.id.download_button).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.download_upgrade_title), shadowOf(dialog).getTitle().toString());
        // Confirming the prompt starts the upgrade screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(UpgradePremiumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordedPurchaseMakesTheAppPremium() {
        ActivityController<UpgradePremiumActivity> controller = openUpgrade();
        // The stub only records the purchase, and the app learns of it only when it next queries
        // purchases.
        BillingClient.recordPurchase("onetime");
        // Back from the Play Store: onResume asks for the purchases
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(MainApplication.getInstance().getBillingClientLifecycle().isPremium());
        assertTrue(AppFlags.getInstance().isAdAllowed());
        // Once premium, the upgrade screen finishes itself with RESULT_OK.
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());

        // Opening the screen again while premium only shows the premium-enabled alert.
        openUpgrade();
        assertEquals(MainApplication.getInstance().getString(R.string.app_premium_enabled),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
