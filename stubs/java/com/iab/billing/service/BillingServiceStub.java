// Stands in for the binder side of the market app's billing interface (the AIDL's Stub).
package com.iab.billing.service;

import android.os.Binder;
import android.os.IBinder;

public abstract class BillingServiceStub extends Binder implements BillingService {
	static final String DESCRIPTOR = "com.iab.billing.service.BillingService";

	protected BillingServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * The store runs in this process here, so the binder always holds the service itself.
	 */
	public static BillingService asInterface(IBinder binder) {
		// Unlike an AIDL Stub, gives null, not a proxy, for remote binders.
		return (BillingService) binder.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
