package com.garlevel.billing;

import android.app.Activity;
import android.os.Bundle;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

/**
 * Root of the game's activities: sells the items of the catalogue that the subclass gives in
 * initCatalog through Google Play Billing, and reports each outcome to the subclass. An UNMANAGED
 * item is consumed before it is reported, so that it can be bought again; a MANAGED one stays
 * owned and is reported again by the purchase restore at start.
 */
public abstract class AppOnBillingActivity extends Activity implements PurchasesUpdatedListener {

    public enum Managed {
        MANAGED, UNMANAGED
    }

    public static class CatalogEntry {
        public final String sku;
        public final String name;
        public final Managed managed;

        public CatalogEntry(String sku, String name, Managed managed) {
            this.sku = sku;
            this.name = name;
            this.managed = managed;
        }
    }

    private CatalogEntry[] catalog;
    private BillingClient billingClient;
    /** Catalogue index waiting for the store connection, or -1. */
    private int pendingPurchase = -1;
    private boolean finishActivity;

    public abstract CatalogEntry[] initCatalog();

    public abstract void itemPurchaseSuccess(String sku);

    public abstract void itemPurchaseFailed();

    /** A purchase restore found nothing owned. */
    public abstract void nothingRetured();

    public abstract void showToast(String message);

    private final BillingClientStateListener stateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // Read and cleared before the result is checked, so a purchase waits for one
            // connection attempt only and is never launched by a later setup.
            int index = pendingPurchase;
            pendingPurchase = -1;
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                if (index != -1) {
                    // Only a purchase the user started is reported as failed; a failed connection
                    // at start stays silent.
                    showToast("Store not available.");
                    itemPurchaseFailed();
                }
                return;
            }
            // Restore runs on every successful setup, including ones doPurchase starts, so owned
            // managed items are reported again then.
            restorePurchases();
            if (index != -1) {
                launchPurchase(index);
            }
        }

        // Nothing reconnects here; the next doPurchase finds the client not ready and reconnects.
        @Override
        public void onBillingServiceDisconnected() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catalog = initCatalog();
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(stateListener);
    }

    @Override
    protected void onDestroy() {
        // A BillingClient cannot be connected again after endConnection.
        billingClient.endConnection();
        super.onDestroy();
    }

    /** The catalogue index of sku, or -1. */
    public int getSKUIndex(String sku) {
        // initCatalog must not return null. With duplicate SKUs the first entry wins.
        for (int i = 0; i < catalog.length; i++) {
            if (catalog[i].sku.equals(sku)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * catalogIndex is not checked; an index outside the catalogue throws when the purchase is
     * launched.
     */
    public void doPurchase(int catalogIndex) {
        if (billingClient.isReady()) {
            launchPurchase(catalogIndex);
        } else {
            // A second call before setup finishes replaces the index, so only the last purchase is
            // launched.
            pendingPurchase = catalogIndex;
            billingClient.startConnection(stateListener);
        }
    }

    /** Set when the user chose to leave the game. */
    public void setFinishActivity(boolean finishActivity) {
        this.finishActivity = finishActivity;
    }

    private void launchPurchase(int catalogIndex) {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(catalog[catalogIndex].sku)
                        .setProductType(BillingClient.ProductType.INAPP).build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (result, details) -> {
            // details is empty when the store does not know the SKU.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details.isEmpty()) {
                itemPurchaseFailed();
                return;
            }
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams
                            .newBuilder().setProductDetails(details.get(0)).build()))
                    .build();
            // OK here means only that the flow started; the purchase result arrives in
            // onPurchasesUpdated.
            if (billingClient.launchBillingFlow(this, flowParams).getResponseCode()
                    != BillingClient.BillingResponseCode.OK) {
                itemPurchaseFailed();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A user cancelling also lands here, with USER_CANCELED, and is reported as a failure.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            itemPurchaseFailed();
            return;
        }
        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    private void restorePurchases() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), (result, purchases) -> {
            // A failed restore is not reported to the subclass.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            if (purchases.isEmpty()) {
                nothingRetured();
            }
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        });
    }

    /** A pending purchase is left until the store reports it again as purchased. */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        // One purchase may hold several products; products not in the catalogue are skipped
        // without a report.
        for (final String sku : purchase.getProducts()) {
            int index = getSKUIndex(sku);
            if (index == -1) {
                continue;
            }
            if (catalog[index].managed == Managed.UNMANAGED) {
                // Success is reported only after Play confirms the consume; a failed consume
                // leaves the item owned, so the restore at the next start retries it.
                billingClient.consumeAsync(ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), (result, token) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        itemPurchaseSuccess(sku);
                    } else {
                        itemPurchaseFailed();
                    }
                });
            } else if (!purchase.isAcknowledged()) {
                // Play refunds a purchase that is not acknowledged within three days.
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        itemPurchaseSuccess(sku);
                    } else {
                        itemPurchaseFailed();
                    }
                });
            } else {
                // Already acknowledged, as a managed item found by the restore is, so reported at
                // once.
                itemPurchaseSuccess(sku);
            }
        }
    }
}
