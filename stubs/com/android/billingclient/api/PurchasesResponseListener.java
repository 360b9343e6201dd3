// Stand-in for Google Play Billing 6.x (com.android.billingclient:billing), which Maven Central does not serve:
// com.android.billingclient.api.PurchasesResponseListener.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
