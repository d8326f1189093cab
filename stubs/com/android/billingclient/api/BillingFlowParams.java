// Stand-in for Google Play Billing's BillingFlowParams (not served).
package com.android.billingclient.api;

public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Ignores the product it is given, unlike the real builder, which keeps it for the flow.
         */
        public Builder setSkuDetails(n_2 skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
