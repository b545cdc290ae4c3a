/*
 * Stateless consume callback shared through one static instance. It logs "consumeAsync success"
 * for OK and "consumeAsync fail" for any other code under the BillingLifecycle tag, ignores the
 * purchase token and reports nothing back.
 */
package com.fenvilin.showlive.pay;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public final class ConsumeLogListener implements ConsumeResponseListener {
    public static final ConsumeLogListener INSTANCE = new ConsumeLogListener();

    private ConsumeLogListener() {
    }

    @Override
    public final void onConsumeResponse(BillingResult result, String purchaseToken) {
        int responseCode = result.getResponseCode();
        String text = responseCode == BillingClient.BillingResponseCode.OK ? "consumeAsync success" : "consumeAsync fail";
        Log.d("BillingLifecycle", text);
    }
}
