package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's product details request (see BillingClient): product ids and type.
 */
public class SkuDetailsParams {

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder setSkusList(List<String> skus) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        /**
         * Nothing set is kept or checked here; Play Billing's build throws when the type or ids
         * are missing.
         */
        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
