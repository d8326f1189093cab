/*
 * Static accessors for user settings stored in MainApplication's preferences JSON; quick-open
 * reads false when unset. setQuickOpenApp puts the value and saves at once, while
 * setPremiumUpdated only puts it.
 */
package app.ads;

import solmenia.app.translatez.application.MainApplication;

// The user's settings, kept in MainApplication's preferences file.
public class AppPreferences {

    public static boolean isQuickOpenApp() {
        return MainApplication.getPreferences().optBoolean("quick-open-app", false);
    }

    public static void setQuickOpenApp(boolean quickOpen) {
        MainApplication.putPreference("quick-open-app", quickOpen);
        MainApplication.savePreferences();
    }

    public static void setPremiumUpdated(boolean premium) {
        MainApplication.putPreference("premium-updated", premium);
    }
}
