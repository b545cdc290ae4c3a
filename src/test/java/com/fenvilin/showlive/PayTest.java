package com.fenvilin.showlive;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.fenvilin.showlive.main.MainActivity;
import com.fenvilin.showlive.pay.GooglePayActivity;
import com.fenvilin.showlive.ui.RechargeFailDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J14 recharge (and J15 noble, J27 shop) from the Me page, against the billing and backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void endProcess() throws Exception {
        Phone.endProcess();
    }

    /** Lets time pass until the activity on top is of that class, for at most the given seconds. */
    static void waitFor(Phone phone, Class<?> activity, double seconds) {
        for (double t = 0; t < seconds && !activity.isInstance(phone.current()); t += 0.2) {
            phone.run(0.2);
        }
        assertTrue(phone.stack().toString(), activity.isInstance(phone.current()));
    }

    /** A new user signed up with a phone number, on the Me page of the main screen. */
    static Phone onMePage(String mobile) {
        Phone phone = new Phone();
        phone.launch();
        waitFor(phone, com.fenvilin.showlive.liveactivity.LoginActivity.class, 10);
        phone.tap("login_phone");
        phone.run(1);
        phone.tap("tvRegister");
        phone.type("etPhone", mobile);
        phone.tap("tvSendCode");
        phone.run(2);
        phone.type("etCode", Backend.server.store.lastCode(null, mobile));
        phone.type("etPwd", "secret1");
        phone.tap("linear_bottom");
        phone.tap("btNext");
        waitFor(phone, MainActivity.class, 10);
        phone.run(1);
        phone.tap("iv_zhibo_me");
        phone.run(2);
        return phone;
    }

    static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvTextToast)).getText().toString();
    }

    private static Phone onRecharge(String mobile) {
        Phone phone = onMePage(mobile);
        phone.tap("zhibo_rl_chong");
        phone.run(3);
        assertTrue(phone.stack().toString(), phone.current() instanceof GooglePayActivity);
        return phone;
    }

    private static Purchase paid(String json) throws Exception {
        return new Purchase(json, "c2lnbmVk");
    }

    /** The products the backend sells show with Play's prices; the billing stand-in ends the purchase unpaid. */
    @Test
    public void rechargeListsTheProductsAndAnUnpaidPurchaseLeavesTheCoins() {
        Phone phone = onRecharge("5552001");
        Store.User me = Backend.server.store.byPhone(null, "5552001");
        RecyclerView list = (RecyclerView) phone.find("recyclerview");
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(phone.findText("US$0.99") != null && phone.findText("1,000") != null);
        assertEquals("1,000", ((TextView) phone.find("tv_ucoin_num")).getText().toString());

        phone.tap("cv_confirm");
        phone.run(2);
        assertEquals("Payment canceled", lastToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeFailDialog);
        assertEquals("WA: +62 000 0000 000", ((TextView) phone.find("tvWA")).getText().toString());
        assertEquals(1000, me.coin);
        assertEquals(1, Backend.server.store.orders.size() - paidOrders());
    }

    private static long paidOrders() {
        return Backend.server.store.orders.values().stream().filter(o -> o.paid).count();
    }

    /**
     * A purchase set by the test's own call is checked by the server and the product's coins are added, once;
     * a purchase for another product than the order's is refused and leaves the coins.
     */
    @Test
    public void aPaidPurchaseIsCheckedByTheServerAndCreditedOnceAndABadOneIsRefused() throws Exception {
        Phone phone = onRecharge("5552002");
        Store.User me = Backend.server.store.byPhone(null, "5552002");
        RecyclerView list = (RecyclerView) phone.find("recyclerview");
        phone.tap(list.findViewHolderForAdapterPosition(1).itemView);
        phone.run(0.5);
        BillingClient.setPurchaseForTest(paid("{\"orderId\":\"GPA.0001\",\"purchaseToken\":\"tok-1\",\"purchaseState\":0}"));
        phone.tap("cv_confirm");
        phone.run(3);
        assertEquals(1500, me.coin);
        assertEquals(Phone.app().getString(R.string.recharge_success), lastToast());
        assertEquals("1,500", ((TextView) phone.find("tv_ucoin_num")).getText().toString());

        BillingClient.setPurchaseForTest(paid("{\"orderId\":\"GPA.0002\",\"purchaseToken\":\"tok-2\",\"purchaseState\":0,\"productId\":\"000003\"}"));
        phone.tap("cv_confirm");
        phone.run(3);
        assertEquals(1500, me.coin);
        assertFalse(Backend.server.store.orders.values().stream().filter(o -> o.userId == me.id && !o.paid).findAny().isEmpty());
    }

    /** The noble page and the shop are the code's web pages, opened with the user's id and token. */
    @Test
    public void nobleAndShopOpenTheirWebPagesForTheUser() {
        Phone phone = onMePage("5552003");
        Store.User me = Backend.server.store.byPhone(null, "5552003");
        phone.tap("ll_noble");
        phone.run(1);
        assertTrue(phone.stack().toString(), phone.current() instanceof com.fenvilin.showlive.liveactivity.WebActivity);
        String href = phone.current().getIntent().getStringExtra("href");
        assertTrue(href, href.contains("/active/huangguan/index.html?user_id=" + me.id + "&token=" + me.token));
        phone.back();
        phone.tap("rl_shopping");
        phone.run(1);
        assertTrue(phone.stack().toString(), phone.current() instanceof com.fenvilin.showlive.liveactivity.WebActivity);
        href = phone.current().getIntent().getStringExtra("href");
        assertTrue(href, href.contains("/mall/index.html?user_id=" + me.id + "&token=" + me.token));
    }

    /** The first recharge page of a new user (type 0), turned with its screen (recreated from the saved state), comes back on the same page (it crashed). */
    @Test
    public void firstRechargePageComesBackAfterTurning() {
        GameTest.signIn(false);
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> c =
                org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        // as the room's and the call's first recharge icons open it
        com.fenvilin.showlive.ui.FirstRechargeWebFragment.newInstance(0).show(c.get().getSupportFragmentManager(), "firstRechargeWebFragment");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        c.recreate();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment page = (androidx.fragment.app.DialogFragment)
                c.get().getSupportFragmentManager().findFragmentByTag("firstRechargeWebFragment");
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.requireView().findViewById(R.id.dialog_web)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/active/skype/newUser.html"));
    }
}
