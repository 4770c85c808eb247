package com.billing;

import com.sdk.billing.result.PurchaseResult;

/**
 * Callback cho kết quả của flow mua in-app
 */
public interface PurchaseListener {
    /**
     * Called from launchPurchaseFlow when the flow cannot start, otherwise from
     * handleActivityResult.
     */
    void onPurchaseFinished(PurchaseResult result);
}
