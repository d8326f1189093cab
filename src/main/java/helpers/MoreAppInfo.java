package helpers;

// One entry of the remote config's "db-more-apps" list.
public class MoreAppInfo {
    /**
     * Fields that are never set stay null, and popupEnabled stays false.
     */
    public String title;
    public String bundleId;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String targetUrl;
    public String popupId;
    public boolean popupEnabled;
}
