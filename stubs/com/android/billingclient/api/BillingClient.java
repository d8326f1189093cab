// Stand-in for Google Play Billing (not served): connects at once, lists the app's products with
// their prices and answers unpaid. A purchase flow never completes a purchase; only a test's own
// call to recordPurchase makes one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final Map<String, n_2> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();

    static {
        products.put("onetime", new n_2("onetime", SkuType.INAPP, "$9.99"));
        products.put("sub.monthly", new n_2("sub.monthly", SkuType.SUBS, "$1.99"));
        products.put("sub.yearly.trial1", new n_2("sub.yearly.trial1", SkuType.SUBS, "$11.99"));
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    // Test hooks: a purchase of the product, as the Play Store would record it after payment, and
    // forgetting all purchases.
    public static synchronized void recordPurchase(String sku) {
        purchases.add(new Purchase(sku));
    }

    public static synchronized void clearPurchases() {
        purchases.clear();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Sets ready and reports OK on the calling thread before returning, where the real client
     * binds to the Play service and calls back later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    /**
     * Answers at once from the fixed product table, where the real client queries Google Play
     * asynchronously.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<n_2> details = new ArrayList<>();
        for (String sku : params.skus) {
            n_2 product = products.get(sku);
            if (product != null && product.type.equals(params.type)) {
                details.add(product);
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    // The user never pays here.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED);
        listener.onPurchasesUpdated(result, null);
        return result;
    }

    public synchronized Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (products.get(purchase.getSku()).type.equals(skuType)) {
                found.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(found);
    }
}
