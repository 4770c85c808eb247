/*
 * Receives the binding result started by `BillingHelper.connect`. It installs or clears the
 * helper's service field and asks the service whether in-app billing is supported. The answer goes
 * to the `SetupListener`, and for an unsupported result to the helper's store as well.
 */
package com.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.iab.billing.service.BillingServiceStub;
import com.sdk.billing.result.ServiceResponse;

class SetupConnection implements ServiceConnection {
    final BillingHelper helper;
    final SetupListener listener;

    SetupConnection(BillingHelper helper, SetupListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Once this is null, `BillingHelper` calls throw `BillingException` until binding succeeds
        // again.
        helper.service = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The service is set before the support check, so the helper counts as connected even when
        // setup then reports failure or unavailability.
        helper.service = BillingServiceStub.asInterface(service);
        try {
            ServiceResponse response = new ServiceResponse(helper.service.isBillingSupported(BillingConstants.API_VERSION, helper.getContext().getPackageName(), "inapp"));
            if (response.isSuccess()) listener.onSetupComplete();
            else if (response.isBillingUnsupported()) {
                // The store is told before the listener, so it is updated by the time
                // `onSetupFailed` runs.
                helper.store.onBillingUnsupported();
                listener.onSetupFailed();
            } else listener.onBillingUnavailable();
        } catch (RemoteException e) {
            listener.onBillingUnavailable();
        }
    }
}
