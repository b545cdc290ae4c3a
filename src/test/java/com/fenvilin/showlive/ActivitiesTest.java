/*
 * Robolectric tests that sign a backend user in through LogicCenter and then open the app's
 * screens on the local backend. They also check a screen after recreation, the web pages'
 * certificate prompt, their script bridge and a pay link. Intents either come from the app's own
 * start helpers, captured by startedBy, or are built with of() and the extras each call site
 * passes. The class starts the backend once, and the app process is ended after each test.
 */
package com.fenvilin.showlive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.brirovio.sina.libcommon.info.Region;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.fenvilin.showlive.activity.EditQuickMsgActivity;
import com.fenvilin.showlive.activity.GameTestActivity;
import com.fenvilin.showlive.activity.LoginNewActivity;
import com.fenvilin.showlive.activity.SplashScreenActivity;
import com.fenvilin.showlive.activity.UserAlbumActivity;
import com.fenvilin.showlive.activity.ViewPagerTestActivity;
import com.fenvilin.showlive.facebody.FaceBodyActivity;
import com.fenvilin.showlive.fragment.ServiceTermsActivity;
import com.fenvilin.showlive.im.ui.SystemMsgActivity;
import com.fenvilin.showlive.liveactivity.ContributionActivity;
import com.fenvilin.showlive.liveactivity.FansActivity;
import com.fenvilin.showlive.liveactivity.FollowActivity;
import com.fenvilin.showlive.liveactivity.GradeActivity;
import com.fenvilin.showlive.liveactivity.I18NLoginActivity;
import com.fenvilin.showlive.liveactivity.LoginActivity;
import com.fenvilin.showlive.liveactivity.LoginIdActivity;
import com.fenvilin.showlive.liveactivity.LookOverActivity;
import com.fenvilin.showlive.liveactivity.OnlineUserListActivity;
import com.fenvilin.showlive.liveactivity.PingActivity;
import com.fenvilin.showlive.liveactivity.PlayOverActivity;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.fenvilin.showlive.liveactivity.SearchActivity;
import com.fenvilin.showlive.liveactivity.SelectRegionActivity;
import com.fenvilin.showlive.liveactivity.ShowFindPwdActivity;
import com.fenvilin.showlive.liveactivity.SplashAdWebActivity;
import com.fenvilin.showlive.liveactivity.ZhiboExchangeActivity;
import com.fenvilin.showlive.liveactivity.ZhiboLoginActivity;
import com.fenvilin.showlive.liveactivity.ZhiboWebLandActivity;
import com.fenvilin.showlive.liveactivity.xiaoyouxi.ThirdWebviewActivity;
import com.fenvilin.showlive.liveactivity.xiaoyouxi.XyxGameWebviewActivity;
import com.fenvilin.showlive.im.ui.MessageActivity;
import com.fenvilin.showlive.main.MainActivity;
import com.fenvilin.showlive.pay.GooglePayActivity;
import com.fenvilin.showlive.setting.PrivacySettingActivity;
import com.fenvilin.showlive.setting.SetActivity;
import com.fenvilin.showlive.setting.SettingActivity;
import com.fenvilin.showlive.verified.VerifiedActivity;
import com.fenvilin.showlive.videochat.activity.CallingActivity;
import com.fenvilin.showlive.videochat.activity.UserDetailActivity;
import com.fenvilin.showlive.videochat.leave.LeaveActivity;
import com.ws.lib_websocket.module.bean.QueryUserBean;
import com.ws.lib_websocket.module.bean.QueryUserD;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import standin.backend.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each activity of the manifest opens (reaches RESUMED) from the intent the code itself builds, through
 * the app's own start helpers where it has them, else as the named call site builds it, for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    /**
     * These users are made once for the class. Only user gets a token and is signed in; anchor is
     * the other party that the call, message, profile and album screens point at.
     */
    private static Store.User user;
    private static Store.User anchor;

    @BeforeClass
    public static void backend() throws Exception {
        // Backend.start sets Backend.server, so the store can only be reached after this call.
        Backend.start();
        Store store = Backend.server.store;
        user = store.newUser(false);
        // signIn later hands this token to LogicCenter. The anchor gets no token and is only
        // flagged as an anchor.
        store.newToken(user);
        anchor = store.newUser(false);
        anchor.anchor = true;
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void endProcess() throws Exception {
        // JUnit runs this after every test method, including failed ones.
        Phone.endProcess();
    }

    /** Signs the user in as the login screens do (LogicCenter.completeLogin with the login answer). */
    private static void signIn() {
        // Fills a login answer with code "200", the user's token and profile fields copied from
        // the store user, with numeric fields passed as strings and familyid and state set to "0".
        ShowLoginInfo lif = new ShowLoginInfo();
        lif.code = "200";
        lif.data = new ShowLoginInfo.Data();
        lif.data.token = user.token;
        lif.data.info = new ShowLoginInfo.Info();
        lif.data.info.user_id = String.valueOf(user.id);
        lif.data.info.nick_nm = user.nick;
        lif.data.info.user_sex = user.sex;
        lif.data.info.user_birth = user.birth;
        lif.data.info.user_intro = user.intro;
        lif.data.info.photo_num = String.valueOf(user.photo);
        lif.data.info.familyid = "0";
        lif.data.info.state = "0";
        LogicCenter.completeLogin(Phone.app(), "", lif, false, 0, "");
    }

    /** Lets a short real time pass for the screen's first requests, running the main thread's work meanwhile. */
    private static void settle() throws InterruptedException {
        // There are 15 rounds, each of 20 ms of real sleep and 20 ms of main-looper time, which is
        // about 300 ms of each. Work that other threads post back to the main thread in that time
        // gets run.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The intent the app's own helper starts. */
    private static Intent startedBy(Runnable helper) {
        // Drains every intent already recorded as started, so that the one read after helper.run
        // is the helper's own. If the helper starts nothing, the result is null.
        while (shadowOf(Phone.app()).getNextStartedActivity() != null) {
            // what earlier screens started is not opened here
        }
        helper.run();
        return shadowOf(Phone.app()).getNextStartedActivity();
    }

    private static Intent of(Class<? extends Activity> cls) {
        // Builds an explicit intent for cls on the application context. It is used for screens
        // opened without a start helper.
        return new Intent(Phone.app(), cls);
    }

    @Test
    public void everyActivityOpensFromTheIntentTheCodeBuilds() {
        // Sign-in comes before any supplier runs, so every screen below opens with the login
        // already completed.
        signIn();
        android.content.Context app = Phone.app();
        // A plain resumed Activity acts as the caller that the start helpers launch from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Call data naming the anchor by id and nick. CallingActivity and LeaveActivity both
        // receive it as a Parcelable.
        QueryUserBean anchorData = new QueryUserBean(0,
                new QueryUserD("", "", 1, 10, 5, 1, (int) anchor.id, anchor.nick, 10, 0), "", "");
        ZhuboInfo.AnchorInfo room = new ZhuboInfo.AnchorInfo();
        room.id = anchor.id;
        room.name = anchor.nick;

        // LinkedHashMap keeps insertion order, so screens open in the order listed, and
        // MessageActivity depends on coming after MainActivity. Each value is a Supplier, so an
        // intent is built only when its turn comes, and a failure while building it is recorded
        // for that screen alone.
        Map<String, Supplier<Intent>> intents = new LinkedHashMap<>();
        // This is the package's launch intent, the one the launcher uses.
        intents.put("SplashScreenActivity", () -> app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The target class is read from SplashScreenActivity.mainClass, not named here.
        intents.put("MainActivity", () -> of(SplashScreenActivity.mainClass));
        intents.put("LoginActivity", () -> of(LoginActivity.class).putExtra("isDravoNia", true));
        intents.put("LoginNewActivity", () -> of(LoginNewActivity.class).putExtra("idLogin", true));
        intents.put("ZhiboLoginActivity", () -> of(ZhiboLoginActivity.class));
        intents.put("I18NLoginActivity", () -> of(I18NLoginActivity.class));
        intents.put("LoginIdActivity", () -> of(LoginIdActivity.class));
        intents.put("SelectRegionActivity", () -> {
            // Regions come from the region_code.json asset and go in as an ArrayList extra. A
            // missing or unreadable asset becomes an IllegalStateException, which is recorded as
            // this screen's failure.
            try (java.io.InputStream in = app.getAssets().open("region_code.json")) {
                ArrayList<Region> regions = new ArrayList<>(GsonTools.jsonToList(
                        new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8), Region.class));
                return of(SelectRegionActivity.class).putExtra("PARAMS_REGION", regions);
            } catch (java.io.IOException ex) {
                throw new IllegalStateException(ex);
            }
        });
        intents.put("ServiceTermsActivity", () -> of(ServiceTermsActivity.class));
        // Both web screens point at the backend's base URL, and the landscape one adds the query
        // ?island=1.
        intents.put("SplashAdWebActivity", () -> of(SplashAdWebActivity.class)
                .putExtra("href", Backend.server.baseUrl()).putExtra("towitch", 0));
        intents.put("ZhiboWebLandActivity", () -> of(ZhiboWebLandActivity.class).putExtra("landurl", Backend.server.baseUrl() + "?island=1"));
        // LookRoomActivity opens in RoomTest and VideoCallActivity in CallTest, each from the app's own flow (a live
        // anchor's room, a call the anchor answers).
        intents.put("PlayRoomActivity", () -> startedBy(() -> PlayRoomActivity.start(host, false, false)));
        // LookOverActivity and PlayOverActivity get the same keys. They differ only in s ("0"
        // here, empty there) and in self (false here, true there).
        intents.put("LookOverActivity", () -> {
            Bundle bundle = new Bundle();
            bundle.putString("a", "1");
            bundle.putString("m", "0");
            bundle.putString("f", "0");
            bundle.putInt("t", 60);
            bundle.putString("s", "0");
            bundle.putString("l", "0");
            bundle.putBoolean("self", false);
            return of(LookOverActivity.class).putExtras(bundle);
        });
        intents.put("PlayOverActivity", () -> {
            Bundle data = new Bundle();
            data.putString("m", "0");
            data.putString("a", "1");
            data.putString("f", "0");
            data.putInt("t", 60);
            data.putString("s", "");
            data.putString("l", "0");
            data.putBoolean("self", true);
            return of(PlayOverActivity.class).putExtras(data);
        });
        intents.put("SearchActivity", () -> of(SearchActivity.class));
        intents.put("FansActivity", () -> of(FansActivity.class));
        intents.put("FollowActivity", () -> of(FollowActivity.class));
        intents.put("ContributionActivity", () -> of(ContributionActivity.class));
        intents.put("GradeActivity", () -> of(GradeActivity.class));
        intents.put("ZhiboExchangeActivity", () -> of(ZhiboExchangeActivity.class));
        intents.put("PingActivity", () -> of(PingActivity.class));
        intents.put("ThirdWebviewActivity", () -> of(ThirdWebviewActivity.class).putExtra("url", Backend.server.baseUrl()));
        // Helper-started screens open from exactly the intent their static or Companion start
        // method builds, as captured by startedBy.
        intents.put("GooglePayActivity", () -> startedBy(() ->
                GooglePayActivity.Companion.start(host, GooglePayActivity.Companion.getDefaultSource(), 0)));
        intents.put("SetActivity", () -> of(SetActivity.class).putExtra("setTpye", 1));
        // The static SettingActivity.start and the Kotlin PrivacySettingActivity.Companion.start
        // are captured the same way.
        intents.put("SettingActivity", () -> startedBy(() -> SettingActivity.start(host)));
        intents.put("PrivacySettingActivity", () -> startedBy(() -> PrivacySettingActivity.Companion.start(host)));
        intents.put("VerifiedActivity", () -> of(VerifiedActivity.class));
        intents.put("FaceBodyActivity", () -> of(FaceBodyActivity.class));
        // Two classes are named SystemMessageActivity, one in the common library and one in the
        // app. The "lc " key prefix keeps both entries in the map.
        intents.put("lc SystemMessageActivity", () -> startedBy(() ->
                com.brirovio.sina.libcommon.message.SystemMessageActivity.startActivity(host)));
        intents.put("SystemMessageActivity", () -> startedBy(() ->
                com.fenvilin.showlive.message.SystemMessageActivity.startActivity(host)));
        intents.put("SystemMsgActivity", () -> of(SystemMsgActivity.class));
        // After MainActivity, which opens the message database (ImConfigManager).
        intents.put("MessageActivity", () -> of(MessageActivity.class).putExtra("userId", Long.valueOf(anchor.id)));
        intents.put("UserDetailActivity", () -> of(UserDetailActivity.class).putExtra("userId", Long.valueOf(anchor.id)));
        // CallingActivity gets its data as a nested Bundle under the extra "Bundle", and
        // LeaveActivity gets its own under "data", not as top-level extras.
        intents.put("CallingActivity", () -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isIn", true);
            bundle.putParcelable("queryUserBean", anchorData);
            return of(CallingActivity.class).putExtra("Bundle", bundle);
        });
        intents.put("LeaveActivity", () -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAnchor", false);
            bundle.putBoolean("isRobot", false);
            bundle.putBoolean("isPush", false);
            bundle.putParcelable("anchorData", anchorData);
            bundle.putString("callDuration", "00:01:00");
            bundle.putInt("spendCost", 10);
            bundle.putInt("giftReceive", 0);
            bundle.putInt("timeReceive", 10);
            return of(LeaveActivity.class).putExtra("data", bundle);
        });
        intents.put("EditQuickMsgActivity", () -> of(EditQuickMsgActivity.class));
        // Same "lc " prefix as above, here for the library's WebActivity next to the app's own.
        intents.put("lc WebActivity", () -> startedBy(() ->
                com.brirovio.sina.libcommon.web.WebActivity.start(host, Backend.server.baseUrl())));
        intents.put("WebActivity", () -> startedBy(() ->
                com.fenvilin.showlive.liveactivity.WebActivity.start(host, Backend.server.baseUrl())));
        intents.put("OnlineUserListActivity", () -> of(OnlineUserListActivity.class));
        // ShowFindPwdActivity gets the signed-in user's id as a string.
        intents.put("ShowFindPwdActivity", () -> startedBy(() -> ShowFindPwdActivity.start(host, String.valueOf(user.id))));
        // UserAlbumActivity gets the anchor's id twice: once as the userId extra and once inside a
        // UserInfo.
        intents.put("UserAlbumActivity", () -> {
            UserInfo info = new UserInfo();
            info.uid = String.valueOf(anchor.id);
            return of(UserAlbumActivity.class).putExtra("userId", anchor.id).putExtra("userInfo", info);
        });
        intents.put("XyxGameWebviewActivity", () -> startedBy(() -> XyxGameWebviewActivity.start(host)));
        intents.put("GameTestActivity", () -> of(GameTestActivity.class));
        intents.put("ViewPagerTestActivity", () -> of(ViewPagerTestActivity.class));

        // Failures are collected, not thrown, so one broken screen does not hide the rest. The
        // assertion at the end reports all of them.
        List<String> failures = new ArrayList<>();
        for (Map.Entry<String, Supplier<Intent>> e : intents.entrySet()) {
            ActivityController<? extends Activity> c = null;
            try {
                Intent intent = e.getValue().get();
                // The class is loaded from the intent's component, so a helper-built intent opens
                // whatever class the helper chose. A null intent or component throws here and is
                // recorded like any other failure.
                c = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                // setup drives the activity through create, start, post-create, resume and
                // visible.
                c.setup();
                settle();
                // The lifecycle monitor reports the stage the activity reached. Any stage other
                // than RESUMED is a failure, and "(finished)" is added when the screen called
                // finish.
                Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(c.get());
                if (stage != Stage.RESUMED) {
                    failures.add(e.getKey() + ": " + stage + (c.get().isFinishing() ? " (finished)" : ""));
                }
            } catch (Throwable t) {
                // Walks down to the deepest cause, because errors raised during the lifecycle
                // arrive wrapped one or more times.
                Throwable root = t;
                while (root.getCause() != null) {
                    root = root.getCause();
                }
                StringWriter trace = new StringWriter();
                root.printStackTrace(new PrintWriter(trace));
                // The entry shows the outer throwable's toString only when it differs from the
                // root. It then shows at most 8 lines of the root's trace, keeping the message,
                // "Caused by" lines and only the frames from com.fenvilin. or com.brirovio.
                // packages.
                failures.add(e.getKey() + ": " + (root == t ? "" : t + "\n    caused by ") + trace.toString().lines()
                        .filter(x -> !x.contains("\tat ") || x.contains("at com.fenvilin.") || x.contains("at com.brirovio."))
                        .limit(8).reduce((x, y) -> x + "\n    " + y).orElse(""));
            }
            // A teardown error, including the one when c was never built, is ignored here; a setup
            // failure has already been recorded above.
            try {
                // Each screen is closed before the next opens, so that its late work lands on itself.
                c.pause().stop().destroy();
                // Running the main looper empty lets work posted by the destroyed screen finish
                // before the next screen starts.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable ignored) {
            }
        }
        // The message starts with the count of failures over the total number of screens, then
        // gives one line per failing screen.
        assertTrue(failures.size() + " of " + intents.size() + " do not open:\n" + String.join("\n", failures),
                failures.isEmpty());
    }

    /** The privacy settings, turned (recreated from their saved state), still list their options. */
    @Test
    public void privacySettingsStillListTheirOptionsAfterTurning() throws InterruptedException {
        signIn();
        Intent launch = Phone.app().getPackageManager().getLaunchIntentForPackage(Phone.app().getPackageName());
        Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<PrivacySettingActivity> c = Robolectric.buildActivity(PrivacySettingActivity.class,
                startedBy(() -> PrivacySettingActivity.Companion.start(host))).setup();
        settle();
        // recreate saves the state, destroys the activity and rebuilds it. After that, c.get()
        // returns the new instance.
        c.recreate();
        settle();
        androidx.recyclerview.widget.RecyclerView list = c.get().findViewById(R.id.rl_privacy_content);
        // The rebuilt screen must have an adapter with exactly 7 items. A missing adapter fails
        // the assertion instead of throwing.
        assertTrue("the turned screen lists no options", list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        assertTrue(ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(c.get()) == Stage.RESUMED);
    }

    /** The splash ad page over a certificate that fails: Continue on its prompt does not load the page over it. */
    @Test
    public void splashAdPageDoesNotGoOnOverACertificateThatFails() throws InterruptedException {
        signIn();
        SplashAdWebActivity page = Robolectric.buildActivity(SplashAdWebActivity.class, of(SplashAdWebActivity.class)
                .putExtra("href", Backend.server.baseUrl()).putExtra("towitch", 0)).setup().get();
        settle();
        android.webkit.WebView web = page.findViewById(R.id.banner_web);
        boolean[] proceeded = {false};
        // Calls the WebView client's onReceivedSslError directly, passing null for the SslError.
        // The handler only records whether proceed was called, and its cancel does nothing.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new android.webkit.SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
            }
        }, null);
        // Presses the positive button of the latest dialog. If no dialog was shown,
        // getLatestAlertDialog returns null and the test fails here.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the page went on over the failed certificate", !proceeded[0]);
    }

    /** Signs in and opens the splash ad page and the landscape page on the backend stand-in. */
    private static Activity[] webPages() throws Exception {
        signIn();
        // Both pages are built and set up at once, splash ad first. Each caller settles them
        // before use.
        return new Activity[]{
                Robolectric.buildActivity(SplashAdWebActivity.class, of(SplashAdWebActivity.class)
                        .putExtra("href", Backend.server.baseUrl()).putExtra("towitch", 0)).setup().get(),
                Robolectric.buildActivity(ZhiboWebLandActivity.class, of(ZhiboWebLandActivity.class)
                        .putExtra("landurl", Backend.server.baseUrl() + "?island=1")).setup().get()};
    }

    /** The splash ad page and the landscape page close when their page calls closeWeb, on the bridge's own thread. */
    @Test
    public void webPagesCloseWhenTheirScriptCallsCloseWeb() throws Exception {
        Activity[] pages = webPages();
        for (Activity page : pages) {
            settle();
            // This is the object registered on the WebView under local_kingkr_obj. closeWeb is
            // then looked up by name through reflection.
            Object bridge = shadowOf((android.webkit.WebView) page.findViewById(R.id.banner_web)).getJavascriptInterface("local_kingkr_obj");
            Throwable[] thrown = {null};
            // The call runs on a separate thread, not the main thread. A failure thrown through
            // Method.invoke is unwrapped to its cause.
            Thread script = new Thread(() -> {
                try {
                    bridge.getClass().getMethod("closeWeb").invoke(bridge);
                } catch (Throwable t) {
                    thrown[0] = t.getCause() != null ? t.getCause() : t;
                }
            });
            script.start();
            // join waits for the call to return. settle then runs whatever it posted to the main
            // looper before isFinishing is read.
            script.join();
            settle();
            // Passes only when closeWeb threw nothing and the page is finishing. The message names
            // the page and the error.
            assertTrue(page.getClass().getSimpleName() + ": " + thrown[0], thrown[0] == null && page.isFinishing());
        }
    }

    /** The splash ad page and the landscape page on a WeChat pay link, with WeChat not installed: they stay open. */
    @Test
    public void webPagesStayOpenOnAPayLinkNoAppTakes() throws Exception {
        Activity[] pages = webPages();
        // checkActivities(true) makes startActivity throw for intents that no known activity
        // resolves, so the pay link has no app to go to.
        shadowOf(Phone.app()).checkActivities(true);
        for (Activity page : pages) {
            settle();
            android.webkit.WebView web = page.findViewById(R.id.banner_web);
            // shouldOverrideUrlLoading must return true, meaning the page handled the link itself
            // instead of loading it. An ActivityNotFoundException escaping from it would fail the
            // test.
            assertTrue(page.getClass().getSimpleName(), shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        }
    }
}
