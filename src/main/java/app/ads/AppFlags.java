package app.ads;

public class AppFlags {
    private static AppFlags instance;
    private boolean modified = false;
    private boolean enabled = true;

    private AppFlags() {}

    public static synchronized AppFlags getInstance() {
        if (instance == null) {
            instance = new AppFlags();
        }
        return instance;
    }

    // True when the purchases make the app premium; false until they have been checked.
    public boolean isAdAllowed() {
        return modified && enabled;
    }

    /**
     * Sets modified first, so isAdAllowed can only return true after at least one call here; the
     * value is also written to AppPreferences.
     */
    public void setAdsEnabled(boolean enabled) {
        this.modified = true;
        this.enabled = enabled;
        AppPreferences.setPremiumUpdated(enabled);
    }
}
