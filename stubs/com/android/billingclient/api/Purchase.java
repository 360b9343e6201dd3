// Stand-in for Google Play Billing 6.x (com.android.billingclient:billing), which Maven Central does not serve:
// com.android.billingclient.api.Purchase. Every purchase here is a finished, unacknowledged one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;
    private final String purchaseToken;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
