// Stand-in for Google Play Billing (com.android.billingclient:billing) ConsumeParams.
package com.android.billingclient.api;

public class ConsumeParams {
    private String mPurchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static class Builder {
        private final ConsumeParams mParams = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            mParams.mPurchaseToken = purchaseToken;
            return this;
        }

        /**
         * Build accepts an unset token here, while the real builder throws when no purchase token
         * was set.
         */
        public ConsumeParams build() {
            return mParams;
        }
    }
}
