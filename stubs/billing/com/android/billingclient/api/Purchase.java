// Stand-in for Google Play Billing (com.android.billingclient:billing) Purchase, read from the
// purchase JSON and signature like the real class.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String mOriginalJson;
    private final String mSignature;
    private final JSONObject mParsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        mParsedJson = new JSONObject(jsonPurchaseInfo);
    }

    /** This purchase as Play makes it in a flow: for the flow's product and with its account and profile ids. */
    Purchase forFlow(BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject(mOriginalJson);
            // Fields already in the stored JSON win over the flow's, so a productId or productIds
            // there is kept even when the flow is for another product, and the same holds for both
            // ids.
            if (!json.has("productId") && !json.has("productIds") && params.mSkuDetails != null) {
                json.put("productId", params.mSkuDetails.getSku());
            }
            if (!json.has("obfuscatedAccountId") && params.mObfuscatedAccountId != null) {
                json.put("obfuscatedAccountId", params.mObfuscatedAccountId);
            }
            if (!json.has("obfuscatedProfileId") && params.mObfuscatedProfileId != null) {
                json.put("obfuscatedProfileId", params.mObfuscatedProfileId);
            }
            return new Purchase(json.toString(), mSignature);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getOrderId() {
        return mParsedJson.optString("orderId");
    }

    public String getPurchaseToken() {
        return mParsedJson.optString("token", mParsedJson.optString("purchaseToken"));
    }

    public String getDeveloperPayload() {
        return mParsedJson.optString("developerPayload");
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray array = mParsedJson.optJSONArray("productIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                skus.add(array.optString(i));
            }
        } else if (mParsedJson.has("productId")) {
            skus.add(mParsedJson.optString("productId"));
        }
        return skus;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        String accountId = mParsedJson.optString("obfuscatedAccountId", null);
        String profileId = mParsedJson.optString("obfuscatedProfileId", null);
        if (accountId == null && profileId == null) {
            return null;
        }
        return new AccountIdentifiers(accountId, profileId);
    }

    /**
     * Unlike the real class, the BillingResult given here is kept but cannot be read back.
     */
    public static class PurchasesResult {
        private final BillingResult mBillingResult;
        private final List<Purchase> mPurchaseList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchaseList) {
            mBillingResult = billingResult;
            mPurchaseList = purchaseList;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchaseList;
        }
    }
}
