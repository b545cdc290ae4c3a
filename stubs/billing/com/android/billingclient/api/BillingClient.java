// Stand-in for Google Play Billing (com.android.billingclient:billing) BillingClient: there is no Play
// store here. It connects; the products it knows are those a test registers, else those of the
// setting "play.billing.products" (a system property: a JSON array of SkuDetails JSON objects); and
// every purchase flow ends unpaid (USER_CANCELED) unless a test has set a purchase with
// setPurchaseForTest, which is then made for the flow's product and account ids, as Play makes it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final Map<String, SkuDetails> sProducts = new LinkedHashMap<>();
    private static final List<Purchase> sOwned = new ArrayList<>();
    private static Purchase sNextPurchase;

    private static boolean sProductsSet;

    /** The products of the setting, read when first asked for unless a test has set its own. */
    private static void readProductsSetting() {
        String products = System.getProperty("play.billing.products");
        if (!sProductsSet && products != null) {
            sProductsSet = true;
            try {
                JSONArray array = new JSONArray(products);
                for (int i = 0; i < array.length(); i++) {
                    SkuDetails details = new SkuDetails(array.getJSONObject(i).toString());
                    sProducts.put(details.getSku(), details);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /** For tests only: the products the store knows, as Play would describe them. */
    public static synchronized void setProductsForTest(List<SkuDetails> products) {
        sProductsSet = true;
        sProducts.clear();
        for (SkuDetails details : products) {
            sProducts.put(details.getSku(), details);
        }
    }

    /** For tests only: the next purchase flow is paid with this purchase. */
    public static synchronized void setPurchaseForTest(Purchase purchase) {
        sNextPurchase = purchase;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return mReady;
    }

    public void startConnection(final BillingClientStateListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        mReady = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            readProductsSetting();
            for (String sku : params.getSkusList()) {
                SkuDetails details = sProducts.get(sku);
                if (details != null) {
                    list.add(details);
                }
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(sOwned));
        }
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = sNextPurchase == null ? null : sNextPurchase.forFlow(params);
            sNextPurchase = null;
            if (purchase != null) {
                sOwned.add(purchase);
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase != null) {
                    mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(Collections.singletonList(purchase)));
                } else {
                    mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (Purchase purchase : sOwned) {
                if (purchase.getPurchaseToken().equals(token)) {
                    sOwned.remove(purchase);
                    code = BillingResponseCode.OK;
                    break;
                }
            }
        }
        final BillingResult result = new BillingResult(code, "");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, token);
            }
        });
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}
