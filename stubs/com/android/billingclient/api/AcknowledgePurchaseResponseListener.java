// Stand-in for Google Play Billing 6.x (com.android.billingclient:billing), which Maven Central does not serve:
// com.android.billingclient.api.AcknowledgePurchaseResponseListener.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
