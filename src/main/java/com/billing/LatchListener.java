/*
 * A `SetupListener` that counts its one-count latch down on each of the three setup outcomes, so
 * `waitForConnection` stops waiting whether setup worked or not.
 */
package com.billing;

import java.util.concurrent.CountDownLatch;

class LatchListener implements SetupListener {
    final BillingHelper helper;
    final CountDownLatch latch;

    LatchListener(BillingHelper helper, CountDownLatch latch) {
        this.helper = helper;
        this.latch = latch;
    }

    @Override
    public void onSetupComplete() {
        latch.countDown();
    }

    @Override
    public void onBillingUnavailable() {
        latch.countDown();
    }

    @Override
    public void onSetupFailed() {
        latch.countDown();
    }
}
