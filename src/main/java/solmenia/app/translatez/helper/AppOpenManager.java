/*
 * Loads and shows an app-open ad when the process comes to the foreground. The constructor
 * registers the manager for activity callbacks, which track the activity to show the ad over, and
 * for process lifecycle events, whose ON_START calls showAdIfAvailable. That method shows the
 * cached ad only if none is showing, the ad is under four hours old and the AppFlags and AdManager
 * checks pass; otherwise it calls loadAd. The load callback stores the ad and its load time. The
 * show callbacks clear the ad and start the next load, so at most one ad is held at a time.
 */
package solmenia.app.translatez.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdConfig;
import app.ads.AdManager;
import app.ads.AppFlags;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import solmenia.app.translatez.application.MainApplication;

import common.LogHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Null until a load succeeds, and set back to null after the ad is dismissed or fails to show.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MainApplication application;
    /**
     * Set on start and resume and cleared on destroy. It is the activity the ad is shown over.
     */
    private Activity currentActivity;

    public static final Companion Companion = new Companion(null);
    /**
     * Static, so it is shared by all instances. It is set true once the ad is on screen and false
     * on dismissal.
     */
    private static boolean isShowingAd = false;

    /** LifecycleObserver methods */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        this.showAdIfAvailable();
        LogHelper.log("AppOpenManager", "onStart");
    }

    private final AdRequest buildAdRequest () {
        AdRequest adRequest = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
        return adRequest;
    }

    /**
     * Does nothing while a cached ad is under four hours old. The callback is assigned before the
     * load call, so the null check below does not fire.
     */
    public final void loadAd() {
        if (!isAdAvailable()) {
            if(AppFlags.getInstance() != null && !AppFlags.getInstance().isAdAllowed()) {
                this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Intrinsics.checkNotNullParameter(ad, "ad");
                        LogHelper.log("AppOpenManager", "app open ad loaded");
                        AppOpenManager.this.appOpenAd = ad;
                        // Records when the ad arrived, for the four-hour age check.
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The cached ad is left unchanged. The next ON_START that cannot show an
                        // ad calls loadAd again.
                        LogHelper.log("AppOpenManager", "app open ad load failed");
                    }
                };

                AdRequest request = this.buildAdRequest();
                MainApplication context = this.application;
                String adUnitId = AdConfig.getInstance().getAppOpenAdId();
                AppOpenAd.AppOpenAdLoadCallback callback = this.loadCallback;
                if (callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadCallback");
                }

                AppOpenAd.load(context, adUnitId, request, 1, callback);
            }
        }
    }

    /**
     * Both conditions are required. For example, an ad loaded three hours ago is 10,800,000 ms
     * old, under 14,400,000, so it counts as available; at five hours it does not.
     */
    private final boolean isAdAvailable() {
        return this.appOpenAd != null && this.wasLoadedWithinHours(4L);
    }

    private final void showAdIfAvailable() {
        // Starts from "not already showing and a fresh ad exists". The checks below can only turn
        // it to false.
        boolean res = !isShowingAd && this.isAdAvailable();

        if (AppFlags.getInstance() == null || AppFlags.getInstance().isAdAllowed()) {
            res = false;
        }

        if (AdManager.getInstance() == null || !AdManager.getInstance().shouldShowInterstitial()) {
            res = false;
        }

        if (res) {
            // With no tracked activity, nothing is shown and no new load is started.
            if (this.currentActivity != null) {
                LogHelper.log("AppOpenManager", "Will show ad.");
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clears the used ad and the showing flag, then fetches a replacement for
                        // the next foreground.
                        AppOpenManager.this.appOpenAd = null;
                        AppOpenManager.Companion.setShowingAd(false);
                        AppOpenManager.this.loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Intrinsics.checkNotNullParameter(adError, "adError");
                        AppOpenManager.this.appOpenAd = null;
                        AppOpenManager.this.loadAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        AppOpenManager.Companion.setShowingAd(true);
                    }
                };

                // Recorded with AdManager before the show is attempted.
                AdManager.getInstance().markAdShown();

                if (this.appOpenAd != null) {
                    this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                }

                AppOpenAd adToShow = this.appOpenAd;
                // Both values are non-null here: res required an available ad, and the enclosing
                // branch checked the activity.
                Intrinsics.checkNotNull(adToShow);
                Activity activity = this.currentActivity;
                Intrinsics.checkNotNull(activity);
                adToShow.show(activity);

                MainApplication.logEvent("zz_show_app_open_ads", 1);
            }
        } else {
            LogHelper.log("AppOpenManager", "Can not show ad.");
            this.loadAd();
        }

    }

    /** ActivityLifecycleCallback methods */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    /**
     * Zero until the first successful load. A null appOpenAd keeps isAdAvailable false in that
     * state anyway.
     */
    private long loadTime;

    /**
     * Registers for both activity and process lifecycle callbacks, so the ad logic runs without
     * the caller keeping a reference.
     */
    public AppOpenManager(MainApplication myApplication) {
        super();
        Intrinsics.checkNotNullParameter(myApplication, "myApplication");
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Compares the elapsed milliseconds since loadTime with numHours × 3,600,000. For 4 hours,
     * anything under 14,400,000 ms passes.
     */
    private final boolean wasLoadedWithinHours(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000L;
        return dateDifference < numMilliSecondsPerHour * numHours;
    }

    /**
     * Holds setShowingAd for the show callbacks. Although the method is private, the nested
     * callback classes can call it because they share this top-level class.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is not used. The static field passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private void setShowingAd(boolean ads) {
            isShowingAd = ads;
        }
    }
}
