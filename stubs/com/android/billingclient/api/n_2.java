// Stand-in for Google Play Billing's SkuDetails (not served): a product and its price (b()).
package com.android.billingclient.api;

public class n_2 {
    private final String sku;
    final String type;
    private final String price;

    n_2(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    // getPrice
    public String b() {
        return price;
    }
}
