// Stand-in for Google Play Billing (com.android.billingclient:billing) SkuDetailsParams.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private String mSkuType;
    private List<String> mSkusList;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSkuType() {
        return mSkuType;
    }

    public List<String> getSkusList() {
        return mSkusList;
    }

    public static class Builder {
        private final SkuDetailsParams mParams = new SkuDetailsParams();

        public Builder setType(String type) {
            mParams.mSkuType = type;
            return this;
        }

        public Builder setSkusList(List<String> skusList) {
            mParams.mSkusList = new ArrayList<>(skusList);
            return this;
        }

        /**
         * Build checks nothing here, while the real builder throws when the type or the list is
         * unset.
         */
        public SkuDetailsParams build() {
            return mParams;
        }
    }
}
