/*
 * Checks how MainApplication loads and saves its JSON preferences file, and its process-lifecycle
 * hooks. The first test calls onCreate again by hand to reload: a broken file gives empty
 * preferences, and a saved value survives a reload and is present in the file. The second expects
 * a failed app-open ad load to be logged at start. It then expects inBackground to be set once the
 * only activity stops.
 */
package solmenia.app.translatez.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import solmenia.app.translatez.StartApp;
import solmenia.app.translatez.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsWithNoPreferencesFileAndWithABrokenOneAndKeepsWhatItSaves() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        File file = new File(app.getPreferencesPath());
        assertFalse(file.exists());

        // The content is not valid JSON, so the reload must fall back to empty preferences instead
        // of failing.
        FileUtils.writeStringToFile(file, "{broken", "UTF-8");
        app.onCreate();
        assertEquals(0, MainApplication.getPreferences().length());

        MainApplication.putPreference("kept", true);
        MainApplication.savePreferences();
        // A reload after savePreferences must read the value back from the file.
        app.onCreate();
        assertTrue(MainApplication.getPreferences().getBoolean("kept"));
        assertTrue(new JSONObject(FileUtils.readFileToString(file, "UTF-8")).getBoolean("kept"));
    }

    @Test
    public void theProcessLifecycleAsksForAnAppOpenAdAtTheStartAndTellsWhenTheAppGoesToTheBackground() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        StartApp.startProviders();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream().anyMatch(log -> log.msg.equals("app open ad load failed")));
        assertFalse(app.inBackground);

        controller.pause().stop();
        // ProcessLifecycleOwner reports the process stop after a short delay, so one second of
        // looper time is run before checking.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(app.inBackground);
    }
}
