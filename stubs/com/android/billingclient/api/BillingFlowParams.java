package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's purchase flow request (see BillingClient); the app only names it.
 */
public class BillingFlowParams {
}
