/*
 * Wraps one BillingClient shared through a singleton. create() connects, and once setup succeeds
 * it loads product details for subscriptions and one-time products and checks the owned purchases.
 * Results flow out through two LiveData values and the AppFlags ad flag, and ActivityTracker tells
 * registered screens about status changes. Billing callbacks and callers may run on different
 * threads, which update() covers when setting LiveData.
 */
package solmenia.app.translatez.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.n_2;

import app.ads.AppFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tracker.ActivityTracker;

// Connects to Play Billing, loads the products and finds the user's purchases: any purchase makes the app premium.
public class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Products queried as subscriptions; the companion hands this list to other code.
     */
    private static final List<String> SUBSCRIPTION_SKUS = Arrays.asList("sub.monthly", "sub.yearly.trial1");
    /**
     * Product queried as a one-time in-app purchase.
     */
    private static final List<String> ONETIME_SKUS = Collections.singletonList("onetime");

    public static final Companion Companion = new Companion();
    private static BillingClientLifecycle instance;

    private final Application application;
    private BillingClient billingClient;
    /**
     * Filled by both detail queries and keyed by product id; getSkuDetailsMap hands out this map
     * itself.
     */
    private final Map<String, n_2> skuDetailsMap = new HashMap<>();
    /**
     * Becomes true after either detail query succeeds, and false again after a disconnect.
     */
    private final MutableLiveData<Boolean> billingReady = new MutableLiveData<>(false);
    /**
     * Holds the last result of queryPurchases.
     */
    private final MutableLiveData<Boolean> premium = new MutableLiveData<>(false);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Synchronized so that concurrent first calls build only one instance; the application
         * passed on later calls is ignored.
         */
        public synchronized BillingClientLifecycle getInstance(Application application) {
            if (instance == null) {
                instance = new BillingClientLifecycle(application);
            }
            return instance;
        }

        public List<String> getSubscriptionSkus() {
            return SUBSCRIPTION_SKUS;
        }
    }

    private BillingClientLifecycle(Application application) {
        this.application = application;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        // Can be called again: the client is built once and connects only when it is not already
        // ready.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(application).setListener(this).build();
        }
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    public boolean isDisconnected() {
        return billingClient == null || !billingClient.isReady();
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // A failed setup leaves billingReady false and queries nothing.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            querySkuDetails(SUBSCRIPTION_SKUS, BillingClient.SkuType.SUBS);
            querySkuDetails(ONETIME_SKUS, BillingClient.SkuType.INAPP);
            // With false, screens are told only if the premium state differs from the stored flag.
            queryPurchases(false);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only marks billing as not ready; a later create() call connects again.
        update(billingReady, false);
    }

    // At once on the main thread, where the billing calls answer; posted from other threads.
    private static void update(MutableLiveData<Boolean> data, boolean value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    private void querySkuDetails(List<String> skus, String type) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build();
        billingClient.querySkuDetailsAsync(params, (result, details) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null) {
                for (n_2 detail : details) {
                    skuDetailsMap.put(detail.getSku(), detail);
                }
                // A success with an empty list still sets billingReady.
                update(billingReady, true);
            }
        });
    }

    public Map<String, n_2> getSkuDetailsMap() {
        return skuDetailsMap;
    }

    public LiveData<Boolean> getBillingReadyLiveData() {
        return billingReady;
    }

    public LiveData<Boolean> getPremiumLiveData() {
        return premium;
    }

    /**
     * Reads the flag that queryPurchases stores in AppFlags.
     */
    public boolean isPremium() {
        return AppFlags.getInstance().isAdAllowed();
    }

    public void launchBillingFlow(Activity activity, n_2 skuDetails) {
        // skuDetails is expected to come from getSkuDetailsMap, which the detail queries fill.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Errors and cancellations change nothing. A success re-reads every owned purchase with
        // notify set, rather than using the list passed in.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            queryPurchases(true);
        }
    }

    // Finds the purchases the user owns and stores whether they make the app premium;
    // notify tells the screens even when that did not change.
    public void queryPurchases(boolean notify) {
        // Returns with no change while the client is not ready.
        if (isDisconnected()) {
            return;
        }
        // Counts one-time and subscription purchases together, and any purchase of any product
        // counts. One sub.monthly purchase makes isPremium true; none makes it false.
        List<Purchase> purchases = new ArrayList<>(billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList());
        purchases.addAll(billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList());
        boolean isPremium = !purchases.isEmpty();
        // Compared before the next line overwrites the flag that isPremium() reads.
        boolean changed = isPremium != isPremium();
        AppFlags.getInstance().setAdsEnabled(isPremium);
        update(premium, isPremium);
        if (changed || notify) {
            ActivityTracker.getInstance().notifyPremiumStatusChanged();
        }
    }
}
