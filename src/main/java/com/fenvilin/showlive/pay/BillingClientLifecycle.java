/*
 * Manages one Google Play billing connection per process and turns its callbacks into LiveData
 * updates. create builds the client and starts connecting. onBillingSetupFinished then asks for
 * SKU details, which come back in onSkuDetailsResponse, and reads current in-app purchases, which
 * go through processPurchases. Purchases started with launchBillingFlow return in
 * onPurchasesUpdated, and non-OK codes from the callbacks land in errorCodeLiveData. billingClient
 * is only assigned in create, so create must run before any query, launch or destroy call; the
 * destroyed flag set by destroy stops later reconnects.
 */
package com.fenvilin.showlive.pay;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.fenvilin.showlive.model.PurchaseFailInfo;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Wraps a Google Play {@link BillingClient} as a {@link LifecycleObserver}: it connects when the
 * lifecycle is created, closes the connection when it is destroyed, and publishes SKU details,
 * purchases and error codes through LiveData.
 */
public class BillingClientLifecycle implements LifecycleObserver,
        PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener {
    private static final String TAG = "BillingLifecycle";

    /**
     * Used only as the context passed to BillingClient.newBuilder in create.
     */
    private Application application;
    private BillingClient billingClient;
    /**
     * Set once in destroy and never cleared; read in onBillingServiceDisconnected so that a
     * destroyed lifecycle does not reconnect.
     */
    private boolean destroyed;

    private BillingClientLifecycle(Application application) {
        this.application = application;
    }

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * pass the unsynchronized first check in getInstance.
     */
    private volatile static BillingClientLifecycle instance;

    /**
     * Double-checked lazy singleton: only the application given on the first call is kept, and
     * later arguments are ignored.
     */
    public static BillingClientLifecycle getInstance(Application application) {
        if (instance == null) {
            synchronized (BillingClientLifecycle.class) {
                if (instance == null) {
                    instance = new BillingClientLifecycle(application);
                }
            }
        }
        return instance;
    }

    /**
     * purchasesUpdatedListener
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // On OK the purchase list may be null, but a null result is dropped here before any
        // LiveData is touched.
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onPurchasesUpdated: $responseCode $debugMessage");
        // Only four codes have branches: USER_CANCELED maps to fail info code 1 and
        // DEVELOPER_ERROR to code 2, while ITEM_ALREADY_OWNED is only logged. Any other code falls
        // through to the error post below.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                // Both branches pass the same value on; the null branch only adds a log line, and
                // processPurchases accepts null.
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(purchases);
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                purchaseFailLiveData.postValue(new PurchaseFailInfo(1, debugMessage));
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                purchaseFailLiveData.postValue(new PurchaseFailInfo(2, debugMessage));
                break;
        }

        // Every non-OK code is posted here too, so a cancelled purchase reaches both
        // purchaseFailLiveData (code 1) and errorCodeLiveData (USER_CANCELED).
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            errorCodeLiveData.postValue(responseCode);
        }
    }

    /**
     * skuDetailsResponseListener
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult == null) {
            Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                if (skuDetailsList == null) {
                    Log.w(TAG, "onSkuDetailsResponse: null SkuDetails list");
                    // An OK reply with a null list replaces the observers' map with an empty one
                    // rather than keeping the previous map.
                    skuDetailsMapLiveData.postValue(Collections.<String, SkuDetails>emptyMap());
                } else {
                    // Keys are kept in String natural order, so iteration is lexicographic: "10"
                    // sorts before "9".
                    Map<String, SkuDetails> newSkusDetailList = new TreeMap<>(new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return o1.compareTo(o2);
                        }
                    });
                    for (SkuDetails details : skuDetailsList) {
                        String sku = details.getSku();
                        // A SKU repeated in the list overwrites its earlier entry, so the last one
                        // wins.
                        newSkusDetailList.put(sku, details);
                        // The SKU requested by querySkuDetailsById is also published on its own,
                        // whichever query returned it.
                        if (sku.equals("000008")) {
                            singleSkuDetailsLiveData.postValue(details);
                        }
                    }
                    // This replaces the whole map, so a reply to querySkuDetailsById leaves
                    // observers with a map of only that one entry.
                    skuDetailsMapLiveData.postValue(newSkusDetailList);
                    Log.i(TAG, "onSkuDetailsResponse: count " + newSkusDetailList.size());
                }
                break;
            // These codes are only logged here; callers learn of them through errorCodeLiveData
            // below.
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            // These response codes are not expected.
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            errorCodeLiveData.postValue(responseCode);
        }
    }


    /**
     * Receives the same list as purchaseListLiveData on every processPurchases call, including
     * null.
     */
    public MutableLiveData<List<Purchase>> purchasesLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Purchase>> purchaseListLiveData = new MutableLiveData<>();
    public MutableLiveData<Map<String, SkuDetails>> skuDetailsMapLiveData = new MutableLiveData<>();
    public MutableLiveData<SkuDetails> singleSkuDetailsLiveData = new MutableLiveData<>();
    /**
     * Only ever set to OK, after a successful setup has started both queries.
     */
    public MutableLiveData<Integer> billingSetupLiveData = new MutableLiveData<>();
    public MutableLiveData<PurchaseFailInfo> purchaseFailLiveData = new MutableLiveData<>();
    /**
     * Carries non-OK codes from the billing callbacks, SERVICE_UNAVAILABLE when no product ids are
     * stored, and OK when destroy resets it.
     */
    public MutableLiveData<Integer> errorCodeLiveData = new MutableLiveData<>();


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            // The connection result arrives in onBillingSetupFinished or
            // onBillingServiceDisconnected.
            billingClient.startConnection(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Set first so that any later onBillingServiceDisconnected call skips reconnecting.
        destroyed = true;
        if (billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
        // setValue, unlike the postValue calls elsewhere, changes the value synchronously and must
        // run on the main thread; observers then see OK instead of the last error.
        errorCodeLiveData.setValue(BillingClient.BillingResponseCode.OK);
    }

    /**
     * On a successful setup, queries SKU details and existing purchases; otherwise reports the
     * response code as an error.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // queryPurchases returns its result within this call, while SKU details come later
            // through onSkuDetailsResponse.
            querySkuDetails();
            queryPurchases();
            billingSetupLiveData.postValue(BillingClient.BillingResponseCode.OK);
        } else{
            errorCodeLiveData.postValue(responseCode);
        }
    }

    public void consumePurchase(String purchaseToken) {
        Log.d(TAG, "consumePurchase");
        // When the client is missing or not connected, the request is dropped with no callback;
        // otherwise ConsumeLogListener only logs the outcome.
        if(billingClient != null && billingClient.isReady()){
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            billingClient.consumeAsync(consumeParams, ConsumeLogListener.INSTANCE);
        }
    }

    /**
     * Reconnects unless the lifecycle has already been destroyed.
     */
    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");

        // After destroy the client is left disconnected. Otherwise a new attempt reports back
        // through onBillingSetupFinished, which reruns both queries.
        if (!destroyed) {
            if (!billingClient.isReady()) {
                billingClient.startConnection(this);
            }
        }
    }

    /**
     * Query Google Play Billing for existing in-app purchases and hand them to processPurchases.
     */
    private void queryPurchases() {
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }
        Log.d(TAG, "queryPurchases: INAPP");
        // Covers INAPP only, so subscriptions are never included; the result is returned directly
        // by this call.
        Purchase.PurchasesResult subscriptionResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // Every path hands something to processPurchases: a null result and a null list both
        // become null.
        if (subscriptionResult == null) {
            Log.i(TAG, "queryPurchases: null purchase result");
            processPurchases(null);
        } else {
            if (subscriptionResult.getPurchasesList() != null) {
                processPurchases(subscriptionResult.getPurchasesList());
            } else{
                Log.i(TAG, "queryPurchases: null purchase list");
                processPurchases(null);
            }
        }
    }

    /**
     * Launches the billing flow and returns its response code.
     * The result of the purchase is given to the onPurchasesUpdated callback method.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams billingFlowParams) {
        if (!billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
        }
        // The returned code only tells whether the flow could start; the purchase outcome arrives
        // later in onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
        return responseCode;
    }

    /**
     * Builds the flow params from the given SkuDetails plus the account and profile id strings,
     * then delegates to launchBillingFlow.
     */
    public int launchBillingFlowForSku(Activity activity, SkuDetails skuDetails, String obfuscatedAccountId ,String obfuscatedProfileId) {
        return launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedProfileId(obfuscatedProfileId).setObfuscatedAccountId(obfuscatedAccountId).build());
    }

    /**
     * 单独请求商品单价的接口
     */
    public void querySkuDetailsById() {
        List<String> skuIds = new ArrayList<>();
        // Asks for exactly one fixed SKU; the reply goes through onSkuDetailsResponse like any
        // other.
        skuIds.add("000008");
        try {
            SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.INAPP)
                    .setSkusList(skuIds);
            Log.i(TAG, "querySkuDetailsAsync");
            billingClient.querySkuDetailsAsync(skuDetailsParams.build(), this);
        } catch (Exception e) {
            // Exceptions are only printed; no error code is posted.
            e.printStackTrace();
        }
    }

    /**
     * Requests the {@link SkuDetails} for the product ids stored in MMKV under "GOOGLE_PRODUCT_IDS".
     */
    public void querySkuDetails() {
        Log.d(TAG, "querySkuDetails");
        List<String> skuList = null;
        // Defaults to the empty string, so a missing key and an empty stored value take the same
        // branch.
        String googleProductIds = MMKV.defaultMMKV().decodeString("GOOGLE_PRODUCT_IDS", "");
        if (TextUtils.isEmpty(googleProductIds)) {
            // No query is made in this case; observers see only SERVICE_UNAVAILABLE.
            errorCodeLiveData.postValue(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE);
        } else {
            try {
                // Any exception from converting the stored string or building the params is caught
                // below and only printed, with no error code posted.
                skuList = GsonTools.jsonToList(googleProductIds, String.class);
                SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder()
                        .setType(BillingClient.SkuType.INAPP)
                        .setSkusList(skuList);
                Log.i(TAG, "querySkuDetailsAsync");
                billingClient.querySkuDetailsAsync(skuDetailsParams.build(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the given purchases to the purchase LiveData.
     */
    private void processPurchases(List<Purchase> purchasesResult) {
        if (purchasesResult != null) {
            Log.d(TAG, "processPurchases: " + purchasesResult.size() + " purchase(s)");
        } else {
            Log.d(TAG, "processPurchases: with no purchases");
        }
        // isPurchaseListUnchanged returns false, so this return is never taken and both LiveData
        // are posted on every call, even for null or repeated lists.
        if (isPurchaseListUnchanged(purchasesResult)) {
            Log.d(TAG, "processPurchases: Purchase list has not changed");
            return;
        }
        // postValue may be called from any thread; if it is called twice before the main thread
        // runs, observers see only the last value.
        purchasesLiveData.postValue(purchasesResult);
        purchaseListLiveData.postValue(purchasesResult);
    }

    /**
     * Always reports the purchase list as changed.
     */
    private boolean isPurchaseListUnchanged(List<Purchase> purchasesResult) {
        return false;
    }
}
