/*
 * Keeps one shared AdManager that counts user actions, remembers when the last interstitial was
 * shown, and holds the loaded interstitial and native ads. Callers add to the count with
 * incrementActionCount, check isActionThresholdReached and shouldShowInterstitial, then call
 * showInterstitial, which runs their callback after the ad or at once. loadAds fills only the
 * empty ad fields. Showing an interstitial uses it up, so loadAds must run again before another
 * can be shown.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import common.LogHelper;

import listeners.AdCallback;

// Counts the user's actions and decides when a full-screen ad is due; banners for free users.
public class AdManager {
    /**
     * Five counted actions are needed. incrementActionCount can add more than one at a time, so
     * the check uses >= rather than ==.
     */
    private static final int ACTION_THRESHOLD = 5;
    /**
     * One minute. lastAdShownAt starts at 0, so the first check after launch passes, because the
     * current time is far beyond 60000 ms.
     */
    private static final long AD_INTERVAL_MILLIS = 60000L;

    private static AdManager instance;
    private int actionCount = 0;
    private long lastAdShownAt = 0;
    private NativeAd nativeAd;
    private InterstitialAd interstitialAd;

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

    /**
     * Also zeroes the count, so after an ad five new actions are needed before the threshold is
     * reached again.
     */
    public void markAdShown() {
        lastAdShownAt = System.currentTimeMillis();
        actionCount = 0;
    }

    // Asks for the interstitial and native ads that are not loaded yet, for free users.
    public void loadAds(Context context) {
        // Nothing loads when AppFlags.isAdAllowed() is true. The same value keeps
        // isActionThresholdReached false.
        if (AppFlags.getInstance().isAdAllowed()) {
            return;
        }
        // No request is made while an interstitial is held. The field is set only in onAdLoaded,
        // so a failed load leaves it null and a later call tries again.
        if (interstitialAd == null) {
            InterstitialAd.load(context, AdConfig.getInstance().getInterstitialAdId(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    LogHelper.log("AdManager", "interstitial ad load failed");
                }
            });
        }
        // Same rule for the native ad: the lambda stores it on load, and a failure only logs,
        // leaving the field null.
        if (nativeAd == null) {
            new AdLoader.Builder(context, AdConfig.getInstance().getNativeAdId())
                    .forNativeAd(ad -> nativeAd = ad)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            LogHelper.log("AdManager", "native ad load failed");
                        }
                    }).build().loadAd(new AdRequest.Builder().build());
        }
    }

    // Shows the loaded interstitial and goes on with the action when it closes, or at once when none is loaded.
    public void showInterstitial(Activity activity, boolean showLoading, boolean resetCount, AdCallback callback) {
        // The count is cleared even when no ad is loaded and nothing is shown.
        if (resetCount) {
            actionCount = 0;
        }
        // With no ad loaded, the callback runs at once and lastAdShownAt is left unchanged.
        if (interstitialAd == null) {
            callback.onCompleted();
            return;
        }
        // The caller's action continues both when the ad is closed and when it fails to show.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onCompleted();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                callback.onCompleted();
            }
        });
        interstitialAd.show(activity);
        // The reference is dropped right after show, because an interstitial can be shown only
        // once. markAdShown then starts the one-minute wait and zeroes the count.
        interstitialAd = null;
        markAdShown();
    }

    /**
     * Builds a new standard-size banner on each call and starts its load; the caller places the
     * returned view. AppFlags is not checked here.
     */
    public AdView getBannerAdView(Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdConfig.getInstance().getBannerAdId());
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
