/*
 * Fixed values of the billing protocol: the API version, the bundle keys for item lists, buy
 * intents and purchase data with its signature, and the purchased state.
 */
package com.billing;

/**
 * Published keys and values of the store's billing protocol.
 */
public class BillingConstants {
	public static final int API_VERSION = 3;
	public static final String KEY_SKU_LIST = "ITEM_ID_LIST";
	public static final String KEY_BUY_INTENT = "BUY_INTENT";
	public static final String KEY_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String KEY_PURCHASE_SIGNATURE = "INAPP_DATA_SIGNATURE";
	public static final int PURCHASE_STATE_PURCHASED = 0;
}
