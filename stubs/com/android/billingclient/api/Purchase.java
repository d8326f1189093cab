// Stand-in for Google Play Billing's Purchase (not served).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    /**
     * Returns the constructor's sku; Play Billing parses it from the purchase JSON.
     */
    public String getSku() {
        return sku;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
