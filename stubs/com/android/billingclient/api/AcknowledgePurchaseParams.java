// Stand-in for Google Play Billing 6.x (com.android.billingclient:billing), which Maven Central does not serve:
// com.android.billingclient.api.AcknowledgePurchaseParams.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * The token is ignored; the real build requires one.
         */
        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
