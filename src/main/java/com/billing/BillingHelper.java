/*
 * Wraps a bound Android in-app billing service to connect, load owned purchases and product
 * details, run a purchase flow and consume consumable items. `connect` binds the Play Store
 * service, and `SetupConnection` later fills the `service` field, which every remote call checks
 * first. The query methods page through owned purchases and verify their signatures. They can add
 * SKU details, then consume the consumables and pass the inventory to the `PurchaseStore`. A
 * purchase starts in `launchPurchaseFlow`, which takes the busy flag. It ends in
 * `handleActivityResult`, which the activity's result callback must call so the listener is told
 * and the flag is released.
 */
package com.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iab.billing.service.BillingService;
import com.sdk.billing.exception.BillingException;
import com.sdk.billing.model.Inventory;
import com.sdk.billing.model.Purchase;
import com.sdk.billing.model.SkuDetails;
import com.sdk.billing.parser.ResponseParser;
import com.sdk.billing.result.ConsumeResult;
import com.sdk.billing.result.IabResult;
import com.sdk.billing.result.PurchaseResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class BillingHelper {
    /**
     * Set by `SetupConnection` when the binder connects and cleared when it disconnects; null is
     * what `isConnected` reports as not connected.
     */
    BillingService service;
    final PurchaseStore store;
    private ServiceConnection serviceConnection;
    private Context context;
    /**
     * Request code of the purchase flow in progress; `handleActivityResult` ignores results that
     * carry any other code.
     */
    int requestCode;
    private PurchaseListener listener;
    /**
     * Read and written only through the two synchronized lock methods; true while a purchase flow
     * is open, so a second launch reports -109 instead of starting.
     */
    boolean busy = false;

    protected BillingHelper(Context context, PurchaseStore store) {
        // The application context is stored so the helper does not keep a caller's activity alive.
        this.context = context.getApplicationContext();
        this.store = store;
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return service != null;
    }

    private void checkConnected() throws BillingException {
        if (!isConnected()) throw new BillingException();
    }

    /**
     * Blocks the caller for up to `timeout` ms. `LatchListener` counts down on every setup
     * outcome, so a failed setup ends the wait early. The answer is read again from `service`, so
     * a timeout, an interrupt or a failed setup returns false. Service connection callbacks arrive
     * on the main thread, so this must run on another thread or it waits the whole timeout.
     */
    public boolean waitForConnection(long timeout) {
        if (isConnected()) return true;
        CountDownLatch latch = new CountDownLatch(1);
        connect(new LatchListener(this, latch));
        try {
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // do nothing
        }
        // An interrupt lands here too, and the method then reports whatever connection state
        // exists at that moment.
        return isConnected();
    }

    public boolean connect(SetupListener listener) {
        // When already bound, it returns true without calling the listener.
        if (service != null) return true;
        if (!PurchaseStore.isSupported(this.getContext())) {
            // Unsupported devices get the failure callback synchronously, before any bind is
            // attempted.
            listener.onSetupFailed();
            return false;
        }

        serviceConnection = new SetupConnection(this, listener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // `bindService` needs an explicit intent on Android 5.0 and later, so the target package
        // is set.
        intent.setPackage("com.android.vending");
        // Returns only whether binding was started; success or failure arrives later through
        // `SetupConnection`.
        return this.getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs in this order: owned purchases, then optional SKU details, then consumption, then the
     * store callback. The first failing step's result is returned as is. A `RemoteException` from
     * either service call becomes -101.
     */
    private IabResult queryPurchasesInternal(boolean queryDetails, List<String> additionalSkus) throws BillingException {
        checkConnected();
        try {
            IabResult result = queryAllPurchases();
            if (!result.isSuccess()) return result;
            if (queryDetails) {
                result = querySkuDetails(result.getInventory(), additionalSkus);
                if (!result.isSuccess()) return result;
            }
            Inventory inventory = result.getInventory();
            // Consumption runs before `onInventoryLoaded`, so the store receives an inventory from
            // which successfully consumed items have been erased.
            processPurchases(inventory);
            store.onInventoryLoaded(inventory);
            return result;
        } catch (RemoteException e) {
            return new IabResult(-101);
        }
    }

    /**
     * Each consumable purchase is consumed with retries. On success it is recorded in the store
     * and erased from the inventory. One that still fails stays in the inventory unrecorded.
     */
    private void processPurchases(Inventory inventory) throws BillingException {
        for (Purchase p : inventory.getAllPurchases()) {
            if (store.isConsumable(p)) {
                if (consumeWithRetry(p)) {
                    store.recordPurchase(p);
                    inventory.erasePurchase(p.getSku());
                }
            }
        }
    }

    /**
     * Collects every page of owned purchases into one `Inventory` by following the continuation
     * token until it is empty. An error on any page returns that page's result and discards the
     * pages already read. One bad signature in a page fails the whole query with -103.
     */
    private IabResult queryAllPurchases() throws RemoteException, BillingException {
        String continuationToken = null;
        IabResult ret;
        Inventory inventory = new Inventory();
        ret = new IabResult(0);
        ret.setInventory(inventory);
        do {
            // Checked on each page because the binder can disconnect between calls.
            checkConnected();
            Bundle ownedItems = service.getPurchases(BillingConstants.API_VERSION, this.getContext().getPackageName(), "inapp", continuationToken);
            IabResult response = new IabResult(ResponseParser.getResponseCode(ownedItems));
            if (!response.isSuccess()) return response;

            List<Purchase> data = ResponseParser.parsePurchases(ownedItems);
            if (data == null) return new IabResult(-102);
            if (!SignatureVerifier.verifyPurchases(store.getPublicKey(), data))
                return new IabResult(-103);

            for (Purchase p : data) {
                p.setConsumable(store.isConsumable(p));
                inventory.addPurchase(p);
            }

            continuationToken = ResponseParser.getContinuationToken(ownedItems);
        } while (!TextUtils.isEmpty(continuationToken));

        return ret;
    }

    /**
     * Queries the union of owned SKUs and `additionalSkus`, deduplicated by the set. For example,
     * owned {a, b} plus [b, c] sends a, b and c in one request. When both are empty it returns
     * success without a service call.
     */
    private IabResult querySkuDetails(Inventory inventory, List<String> additionalSkus) throws RemoteException, BillingException {
        Set<String> toQuery = new HashSet<String>();
        toQuery.addAll(inventory.getAllSkus());
        if (additionalSkus != null) toQuery.addAll(additionalSkus);
        if (toQuery.isEmpty()) return new IabResult(0, inventory);

        ArrayList<String> items = new ArrayList<String>(toQuery);
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList(BillingConstants.KEY_SKU_LIST, items);

        checkConnected();
        Bundle skuDetails = service.getSkuDetails(BillingConstants.API_VERSION, this.getContext().getPackageName(), "inapp", querySkus);
        IabResult ret = new IabResult(ResponseParser.getResponseCode(skuDetails));
        if (!ret.isSuccess()) return ret;

        List<SkuDetails> details = ResponseParser.parseSkuDetails(skuDetails);
        if (details == null) return new IabResult(-102);

        for (SkuDetails d : details) {
            inventory.addSkuDetails(d);
        }

        ret.setInventory(inventory);
        return ret;
    }

    /**
     * After a buy intent is obtained and the Play screen is started, it returns with the lock
     * still held, and `handleActivityResult` must release it. Every other path releases the lock
     * and reports to the listener before returning. The exception is a `BillingException` from
     * `checkConnected`, which releases the lock and is rethrown without a callback.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, String extraData, PurchaseListener listener) throws BillingException {
        PurchaseResult result = new PurchaseResult(0);

        if (!acquireAsyncLock()) {
            result.setResponse(-109);
        } else {
            try {
                checkConnected();
                Bundle buyIntent = service.getBuyIntent(BillingConstants.API_VERSION, this.getContext().getPackageName(), sku, "inapp", extraData);
                result.setResponse(ResponseParser.getResponseCode(buyIntent));
                if (result.isSuccess()) {
                    PendingIntent pendingIntent = buyIntent.getParcelable(BillingConstants.KEY_BUY_INTENT);
                    // Stored before the activity starts so the later result can be matched and
                    // reported.
                    this.requestCode = requestCode;
                    this.listener = listener;
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                    return;
                } else if (result.isOwnershipError()) {
                    // An ownership error refreshes purchases so the store learns about the item
                    // that is already owned.
                    queryPurchasesQuietly();
                }
            } catch (RemoteException e) {
                result.setResponse(-101);
            } catch (IntentSender.SendIntentException e) {
                result.setResponse(-104);
            } catch (BillingException e) {
                releaseAsyncLock();
                throw e;
            }
        }

        releaseAsyncLock();
        // This is the `listener` parameter, not the field; the field is set only when the flow
        // really starts.
        if (listener != null) listener.onPurchaseFinished(result);
    }

    private synchronized boolean acquireAsyncLock() {
        if (busy) return false;
        busy = true;
        return true;
    }

    private synchronized void releaseAsyncLock() {
        busy = false;
    }

    /**
     * Returns false for other request codes so the caller can pass them on; for a matching code
     * the lock is released in `finally` whatever happens. A cancel maps to 1 and any other non-OK
     * code maps to 6. An OK result whose extras hold an error keeps that code.
     */
    public boolean handleActivityResult(int requestCode, int responseCode, Intent data) {
        if (requestCode != this.requestCode) return false;

        try {
            if (data == null || data.getExtras() == null) {
                PurchaseResult result = new PurchaseResult(-102);
                if (listener != null) listener.onPurchaseFinished(result);
                return true;
            }

            PurchaseResult result = new PurchaseResult(ResponseParser.getResponseCode(data.getExtras()));
            String purchaseData = data.getStringExtra(BillingConstants.KEY_PURCHASE_DATA);
            String dataSignature = data.getStringExtra(BillingConstants.KEY_PURCHASE_SIGNATURE);
            Purchase purchase = null;
            // A purchase whose signature fails is still attached to the result, but it gets -103,
            // so the later checks neither consume nor record it.
            if (responseCode == Activity.RESULT_OK && result.isSuccess()) {
                try {
                    purchase = new Purchase(purchaseData, dataSignature);
                    purchase.setConsumable(store.isConsumable(purchase));
                    if (!SignatureVerifier.verifyPurchase(store.getPublicKey(), purchaseData, dataSignature)) {
                        result.setResponse(-103);
                    }
                    result.setPurchase(purchase);
                } catch (JSONException e) {
                    result.setResponse(-102);
                }
            } else if (responseCode == Activity.RESULT_CANCELED) result.setResponse(1);
            else if (responseCode != Activity.RESULT_OK) result.setResponse(6);

            // A verified consumable is consumed straight away. If consumption fails even after
            // retries, the result becomes 6 and the purchase is not recorded.
            if (result.isSuccess() && purchase != null && purchase.isPurchased() && purchase.isConsumable()) {
                boolean consumed = false;
                try {
                    consumed = consumeWithRetry(purchase);
                } catch (BillingException e) {
                    // do nothing
                }

                if (!consumed) result.setResponse(6);
            }

            // For example, a verified non-consumable is recorded here directly, while a consumable
            // reaches this line successful only if consumption succeeded.
            if (result.isSuccess() && purchase != null) {
                store.recordPurchase(purchase);
            }

            if (listener != null) listener.onPurchaseFinished(result);
        } finally {
            releaseAsyncLock();
        }

        return true;
    }

    /**
     * Makes up to three consume attempts; an ownership error stops the loop as well as a success.
     * If all three fail, purchases are queried again before it returns false.
     */
    private boolean consumeWithRetry(Purchase purchase) throws BillingException {
        boolean consumed = false;
        for (int i = 0; i < 3; i++) {
            ConsumeResult result = consume(purchase);
            if (result.isSuccess() || result.isOwnershipError()) {
                consumed = true;
                break;
            }
        }

        if (!consumed) queryPurchasesQuietly();
        return consumed;
    }

    private void queryPurchasesQuietly() {
        try {
            queryPurchasesInternal(false, null);
        } catch (BillingException e) {
            // do nothing
        }
    }

    /**
     * An empty or null token returns -107 without calling the service. A `RemoteException` leaves
     * the preset -101. The store is told about consumption only on success.
     */
    public ConsumeResult consume(Purchase purchase) throws BillingException {
        checkConnected();
        String token = purchase.getToken();
        if (token == null || token.equals("")) {
            return new ConsumeResult(-107);
        }

        int resultCode = -101;
        try {
            resultCode = service.consumePurchase(BillingConstants.API_VERSION, this.getContext().getPackageName(), token);
        } catch (RemoteException e) {
            // do nothing
        }

        ConsumeResult result = new ConsumeResult(resultCode);
        if (result.isSuccess()) {
            store.onConsumed(purchase);
        }

        return result;
    }

    /**
     * The connection is unbound at most once because the field is nulled. Clearing `service` makes
     * later calls throw `BillingException`, and clearing `listener` drops any pending purchase
     * callback.
     */
    public void dispose() {
        if (serviceConnection != null) {
            this.getContext().unbindService(serviceConnection);
            serviceConnection = null;
        }
        service = null;
        listener = null;
    }

    public IabResult queryPurchases() throws BillingException {
        return queryPurchasesInternal(false, null);
    }

    public IabResult queryInventory(List<String> additionalSkus) throws BillingException {
        return queryPurchasesInternal(true, additionalSkus);
    }

    /**
     * Returns null when the connection is not ready within `timeoutMs` or a `BillingException` is
     * thrown. Failures reported by the service still come back as an `IabResult`.
     */
    public IabResult queryInventoryWithTimeout(List<String> additionalSkus, long timeoutMs) {
        if (waitForConnection(timeoutMs)) {
            try {
                return queryInventory(additionalSkus);
            } catch (BillingException e) {
                // ignore
            }
        }

        return null;
    }
}
