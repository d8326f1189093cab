/*
 * Checks that the quick-open preference is read back after MainApplication.onCreate runs again, as
 * at a new start; testing both true and false shows the read follows the stored value and not a
 * default.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solmenia.app.translatez.application.MainApplication;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void quickOpenSettingIsReadBackAtTheNextStart() {
        AppPreferences.setQuickOpenApp(true);
        MainApplication.getInstance().onCreate();
        assertTrue(AppPreferences.isQuickOpenApp());

        AppPreferences.setQuickOpenApp(false);
        MainApplication.getInstance().onCreate();
        assertFalse(AppPreferences.isQuickOpenApp());
    }
}
