// Stand-in for Google Play Billing (com.android.billingclient:billing) BillingFlowParams.
package com.android.billingclient.api;

public class BillingFlowParams {
    SkuDetails mSkuDetails;
    String mObfuscatedAccountId;
    String mObfuscatedProfileId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mParams.mSkuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            mParams.mObfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            mParams.mObfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        /**
         * Unlike the real builder, build checks nothing, so params with no SkuDetails pass, and it
         * returns the builder's own object, which later setter calls still change.
         */
        public BillingFlowParams build() {
            return mParams;
        }
    }
}
