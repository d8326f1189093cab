package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import listeners.AdCallback;

// Counts the user's actions and decides when a full-screen ad is due; banners for free users.
public class AdManager {
    private static final int ACTION_THRESHOLD = 5;
    private static final long AD_INTERVAL_MILLIS = 60000L;

    private static AdManager instance;
    private int actionCount = 0;
    private long lastAdShownAt = 0;
    private NativeAd nativeAd;

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    // The loaded native ad, or null while none has loaded
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void incrementActionCount(int count) {
        actionCount += count;
    }

    // Free users see a full-screen ad once they have done enough actions
    public boolean isActionThresholdReached() {
        return !AppFlags.getInstance().isAdAllowed() && actionCount >= ACTION_THRESHOLD;
    }

    public boolean shouldShowInterstitial() {
        return System.currentTimeMillis() - lastAdShownAt >= AD_INTERVAL_MILLIS;
    }

    public void markAdShown() {
        lastAdShownAt = System.currentTimeMillis();
        actionCount = 0;
    }

    // No interstitial ad is loaded, so the action goes on at once.
    public void showInterstitial(Activity activity, boolean showLoading, boolean resetCount, AdCallback callback) {
        if (resetCount) {
            actionCount = 0;
        }
        callback.onCompleted();
    }

    public AdView getBannerAdView(Activity activity) {
        AdView adView = new AdView(activity);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
