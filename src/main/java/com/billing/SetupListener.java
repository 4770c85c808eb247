/*
 * The three setup outcomes sent by `SetupConnection` and by `connect`.
 */
package com.billing;

public interface SetupListener {
    void onSetupComplete();

    void onBillingUnavailable();

    void onSetupFailed();
}
