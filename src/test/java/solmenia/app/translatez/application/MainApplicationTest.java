package solmenia.app.translatez.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsWithNoPreferencesFileAndWithABrokenOneAndKeepsWhatItSaves() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        File file = new File(app.getPreferencesPath());
        assertFalse(file.exists());

        FileUtils.writeStringToFile(file, "{broken", "UTF-8");
        app.onCreate();
        assertEquals(0, MainApplication.getPreferences().length());

        MainApplication.putPreference("kept", true);
        MainApplication.savePreferences();
        app.onCreate();
        assertTrue(MainApplication.getPreferences().getBoolean("kept"));
        assertTrue(new JSONObject(FileUtils.readFileToString(file, "UTF-8")).getBoolean("kept"));
    }
}
