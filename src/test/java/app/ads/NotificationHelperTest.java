/*
 * Opens MainActivity's settings dialog through its button and clicks the quick-open switch twice.
 * The first click posts notification 1001, whose content intent targets MainActivity; the second
 * cancels it. The settings fragment is found by its "settings" tag only after idling the main
 * looper, which lets the fragment transaction complete.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import solmenia.app.translatez.R;
import solmenia.app.translatez.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void quickOpenSwitchPostsTheNotificationThatOpensTheAppAndCancelsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.settingsButton).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment settings = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("settings");
        NotificationManager manager = activity.getSystemService(NotificationManager.class);

        settings.requireView().findViewById(R.id.quickOpenSwitch).performClick();
        // The shadow manager keeps posted notifications by id, so the same id returns null once
        // cancelled.
        Notification notification = shadowOf(manager).getNotification(1001);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        settings.requireView().findViewById(R.id.quickOpenSwitch).performClick();
        assertNull(shadowOf(manager).getNotification(1001));
    }
}
