/*
 * Reads ad unit ids and subscription settings out of the remote config JSON held by
 * MainApplication, through one shared instance created on first use. Each getter calls config()
 * again, so it always reads the JSON that is current at that moment. A missing key gives the
 * default: an empty string for ad ids, false for subscribe-disabled, or a fixed id for the trial
 * subscription.
 */
package app.ads;

import org.json.JSONObject;

import solmenia.app.translatez.application.MainApplication;

// Ad and purchase settings from the app's remote config, with defaults.
public class AdConfig {
    private static AdConfig instance;

    private AdConfig() {
    }

    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    private JSONObject config() {
        return MainApplication.getRemoteConfig();
    }

    public String getAppOpenAdId() {
        return config().optString("app-open-ad-id", "");
    }

    public String getBannerAdId() {
        return config().optString("banner-ad-id", "");
    }

    public String getInterstitialAdId() {
        return config().optString("interstitial-ad-id", "");
    }

    public String getNativeAdId() {
        return config().optString("native-ad-id", "");
    }

    public boolean isSubscribeDisabled() {
        return config().optBoolean("subscribe-disabled", false);
    }

    public String getTrialSubscriptionId() {
        return config().optString("trial-subscription-id", "sub.yearly.trial1");
    }
}
