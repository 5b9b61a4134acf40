/*
 * Stand-in for the app maker's billing library (at.codepool.payment), which can't be had here.
 * No store is reachable: nothing is owned, no purchases are listed and a purchase never succeeds.
 * Only a test's own call (setItemOwned, setPurchasesAvailable) changes that.
 */
package at.codepool.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class BillingManager {
    /** The store's answer when billing can't be used. */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface PurchaseCallback {
        void onPurchaseFinished(boolean success, int responseCode);
    }

    private static BillingManager instance;

    private final Set<String> ownedItems = new LinkedHashSet<>();
    private boolean initialized;
    private boolean purchasesAvailable = true;

    private BillingManager() {
    }

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void initializeBillingHelper(Activity activity) {
        initialized = true;
    }

    /** No request is ever issued here, so no result is this manager's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean arePurchasesAvailable() {
        return initialized && purchasesAvailable;
    }

    public void purchaseItem(Activity activity, String sku, PurchaseCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onPurchaseFinished(false, BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE));
    }

    public synchronized boolean isItemOwned(String sku) {
        return ownedItems.contains(sku);
    }

    public synchronized List<String> getPurchases() {
        return new ArrayList<>(ownedItems);
    }

    /** For tests only. */
    public synchronized void setItemOwned(String sku, boolean owned) {
        if (owned) {
            ownedItems.add(sku);
        } else {
            ownedItems.remove(sku);
        }
    }

    /** For tests only. */
    public void setPurchasesAvailable(boolean available) {
        purchasesAvailable = available;
    }
}
