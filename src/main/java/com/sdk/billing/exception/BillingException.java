package com.sdk.billing.exception;

/**
 * Thrown when the billing service is not connected.
 */
public class BillingException extends Exception {
}
