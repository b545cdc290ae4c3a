package com.fenvilin.showlive;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brirovio.sina.libcommon.info.JSExternalInvoke;
import com.fenvilin.showlive.eventbus.EventInstallApk;
import com.fenvilin.showlive.liveactivity.GradeActivity;
import com.fenvilin.showlive.liveactivity.PlayOverActivity;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.main.MainActivity;
import com.fenvilin.showlive.ui.QuitShareDialog;
import com.fenvilin.showlive.ui.WebActivityFragment;
import com.fenvilin.showlive.ui.WebDialogFragment;
import com.fenvilin.showlive.ui.WebGameDialog;
import com.fenvilin.showlive.util.update.Downloader;
import com.google.firebase.messaging.FirebaseMessaging;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import standin.backend.Json;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26 web pages, J29 share, J30 app update, J31 push token. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** A new process: AppUpdateWrap's instance, which MyApp makes once a process to watch its activities, is not yet made. */
    @Before
    public void newProcess() throws Exception {
        java.lang.reflect.Field f = com.fenvilin.showlive.main.AppUpdateWrap.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void endProcess() throws Exception {
        Phone.endProcess();
    }

    /** A phone that keeps the intents it is given to open, those for other apps too. */
    private static class RecordingPhone extends Phone {
        final List<Intent> opened = new ArrayList<>();

        @Override
        public Activity open(Intent intent, Activity caller, int requestCode) {
            opened.add(intent);
            return super.open(intent, caller, requestCode);
        }
    }

    private static RecordingPhone mainScreen() {
        RecordingPhone phone = new RecordingPhone();
        phone.launch();
        phone.run(3);
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
        return phone;
    }

    /** An H5 page from Me (the noble page; the wallet's entry is hidden here): the stand-in's page loads, names the user through "external" and closes through local_kingkr_obj. */
    @Test
    public void pageFromMeLoadsAndItsScriptCallsReachTheApp() throws Exception {
        Store.User user = GameTest.signIn(false);
        Phone phone = mainScreen();
        assertNull("same version, no update offered", phone.find("ivUpdate"));
        phone.tap("iv_zhibo_me");
        assertNull("this channel (feature E) hides the wallet entry", phone.find("zhibo_rl_chong_ex"));
        phone.tap("zhibo_rl_huiyuan");
        phone.run(1);
        assertTrue(phone.stack().toString(), phone.current() instanceof WebActivity);
        WebView web = (WebView) phone.find("banner_web");
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(Backend.server.baseUrl() + "active/huangguan/index.html?user_id=" + user.id));
        String html = GameTest.get(loaded);
        assertTrue(html, html.contains("external.getUserInfo()") && html.contains("local_kingkr_obj.closeWeb()"));

        String who = ((JSExternalInvoke) shadowOf(web).getJavascriptInterface("external")).getUserInfo();
        assertEquals(user.coin, Json.num(GameTest.page("h5/balance", who).get("coin")));
        ((WebActivity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("local_kingkr_obj")).closeWeb();
        phone.run(0.5);
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
    }

    /** The mall from Me (shop, mounts) and the agreements from About us (user agreement, privacy, live convention) load from the stand-in. */
    @Test
    public void shopMountsAndAgreementsLoadFromTheStandIn() throws Exception {
        Store.User user = GameTest.signIn(false);
        Phone phone = mainScreen();
        phone.tap("iv_zhibo_me");
        for (String entry : new String[]{"rl_shopping", "zhibo_rl_mount"}) {
            phone.tap(entry);
            String loaded = shadowOf((WebView) phone.find("banner_web")).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(Backend.server.baseUrl() + "mall/index.html?user_id=" + user.id));
            assertTrue(GameTest.get(loaded).contains("mall/index.html"));
            phone.back();
        }
        phone.tap("zhibo_rl_set");
        phone.tap("zhibo_set_us");
        String[][] pages = {{"tv_user_protecal", "agreement2"}, {"tv_user_protecal2", "privacy_new"}, {"zhibo_convention", "anchor_protocol2"}};
        for (String[] page : pages) {
            phone.tap(page[0]);
            WebView web = (WebView) ((android.view.ViewGroup) phone.current().findViewById(android.R.id.content)).getChildAt(0);
            String loaded = shadowOf(web).getLastLoadedUrl();
            assertEquals(Backend.server.baseUrl() + "provision/" + page[1] + ".html", loaded);
            assertTrue(GameTest.get(loaded).contains(page[1]));
            phone.back();
        }
    }

    /** Me → Level: GradeActivity's page is the stand-in's, and the stand-in answers it. */
    @Test
    public void levelPageFromMeLoadsFromTheStandIn() throws Exception {
        Store.User user = GameTest.signIn(false);
        Phone phone = mainScreen();
        phone.tap("iv_zhibo_me");
        phone.tap("zhibo_rl_grade");
        assertTrue(phone.stack().toString(), phone.current() instanceof GradeActivity);
        String loaded = shadowOf((WebView) phone.find("webView")).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(Backend.server.baseUrl() + "active/levelSuffer/index.html?user_id=" + user.id));
        assertTrue(GameTest.get(loaded).contains("active/levelSuffer/index.html"));
    }

    /** The room's task page, the main screen's activity popup and the game dialog give the user info only to a page on the host they opened. */
    @Test
    public void webDialogsGiveTheUserInfoOnlyToPagesOfTheirHost() {
        Store.User user = GameTest.signIn(false);
        Phone phone = mainScreen();
        FragmentManager manager = ((MainActivity) phone.current()).getSupportFragmentManager();
        String task = "https://live.app.example/active/MissionSystem2/index.html";
        new WebDialogFragment(task).show(manager, "task");
        userInfoOnlyForItsHost(phone, "dialog_web", "external", user, b -> ((WebDialogFragment.JSExternal) b).getUserInfoNoEnc());
        WebActivityFragment popup = new WebActivityFragment();
        Bundle data = new Bundle();
        data.putString("url", task);
        popup.setArguments(data);
        popup.show(manager);
        userInfoOnlyForItsHost(phone, "web", "android", user, b -> ((WebActivityFragment.JsExternal) b).getUserInfo());
        new WebGameDialog().show(manager, "webGame");
        userInfoOnlyForItsHost(phone, "web", "external", user, b -> ((WebGameDialog.JsExternal) b).getUserInfo());
    }

    /** The room's task page, its screen made again from its saved state (as after turning or a process restore), comes back on that page (it crashed). */
    @Test
    public void taskPageTurnedWithItsScreenComesBackOnItsPage() {
        GameTest.signIn(false);
        Phone phone = new Phone();
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> c =
                org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        new WebDialogFragment("https://live.app.example/active/MissionSystem2/index.html").show(c.get().getSupportFragmentManager(), "task");
        phone.run(1);
        c = Phone.remade(c);
        phone.run(1);
        WebView web = ((androidx.fragment.app.DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("task"))
                .requireView().findViewById(R.id.dialog_web);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(Backend.server.baseUrl() + "active/MissionSystem2/index.html?"));
    }

    /** Plays the web view's start of the page it loaded, then of a page from another host; only the first gets the user. */
    private static void userInfoOnlyForItsHost(Phone phone, String webId, String name, Store.User user, Function<Object, String> userInfo) {
        phone.run(1);
        WebView web = (WebView) phone.find(webId);
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        String own = userInfo.apply(bridge);
        assertTrue(own, own.startsWith(user.id + ","));
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other-site.example/page.html", null);
        assertEquals("", userInfo.apply(bridge));
        phone.back();
    }

    private final List<EventInstallApk> installs = new ArrayList<>();

    @Subscribe
    public void onInstall(EventInstallApk event) {
        installs.add(event);
    }

    /** A newer version on the stand-in: the update dialog shows, and the download of the file it serves completes. */
    @Test
    public void newerVersionShowsTheUpdateAndItsDownloadCompletes() throws Exception {
        Map<String, Object> update = Backend.server.store.seed("appUpdate");
        update.put("update_ver", "9.9");
        try {
            GameTest.signIn(false);
            Phone phone = mainScreen();
            assertTrue(((TextView) phone.find("tvVersion")).getText().toString().endsWith(":9.9"));
            EventBus.getDefault().register(this);
            phone.tap("ivUpdate");

            // The phone's download service: fetch what the request names, mark it done, tell the observers.
            ShadowDownloadManager downloads = shadowOf((DownloadManager) Phone.app().getSystemService(Context.DOWNLOAD_SERVICE));
            DownloadManager.Request request = null;
            for (long id = 0; request == null && id < 1000; id++) {
                request = downloads.getRequest(id);
            }
            assertNotNull("no download", request);
            ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
            assertEquals(Backend.server.baseUrl() + "android/showlive.apk", shadow.getUri().toString());
            byte[] apk = GameTest.get(shadow.getUri().toString()).getBytes();
            File file = new File(shadow.getDestination().getPath());
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), apk);
            shadow.setTotalSize(apk.length);
            shadow.setBytesSoFar(apk.length);
            shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            Phone.app().getContentResolver().notifyChange(Downloader.downloadsUri, null);
            phone.run(0.5);
            assertEquals(1, installs.size());
            assertEquals("standin apk 9.9", new String(Files.readAllBytes(new File(Downloader.downloadDir, "valratia.apk").toPath())));
        } finally {
            update.put("update_ver", "1.0");
        }
    }

    /** An update cancelled with its box ticked is not offered again that day; the next start shows none. */
    @Test
    public void updateCancelledWithItsBoxTickedStaysAwayForTheDay() {
        Map<String, Object> update = Backend.server.store.seed("appUpdate");
        update.put("update_ver", "9.9");
        try {
            GameTest.signIn(false);
            Phone phone = mainScreen();
            phone.tap("cbRemain");
            phone.tap("ivCancel");
            assertNull(phone.find("ivUpdate"));
            phone.current().finish();
            phone.run(0.5);
            phone.launch();
            phone.run(3);
            assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
            assertNull(phone.find("ivUpdate"));
        } finally {
            update.put("update_ver", "1.0");
        }
    }

    /** The update entry of the remote switches (MyApp.ifUpdate): a newer version offers the download address it names. */
    @Test
    public void switchesNamingANewerVersionOfferItsDownload() {
        Map<String, Object> switches = Backend.server.store.seed("switches");
        String entry = (String) switches.get("COM_FENVILIN_SHOWLIVE");
        switches.put("COM_FENVILIN_SHOWLIVE", entry.replace("\"nomVersion\":\"1.0\"", "\"nomVersion\":\"9.9\""));
        try {
            GameTest.signIn(false);
            RecordingPhone phone = mainScreen();
            phone.run(2);
            assertNotNull("no update offered", phone.find("tv_commit_update"));
            phone.tap("tv_commit_update");
            Intent download = phone.opened.get(phone.opened.size() - 1);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("https://dl.download-host.example/android/showlive.apk", download.getDataString());
        } finally {
            switches.put("COM_FENVILIN_SHOWLIVE", entry);
        }
    }

    /** A push token the push service hands out is reported to the stand-in for the signed-in user. */
    @Test
    public void pushTokenIsReported() {
        String token = "push-" + System.nanoTime();
        FirebaseMessaging.setTokenForTest(token);
        try {
            Store.User user = GameTest.signIn(false);
            mainScreen();
            assertEquals(token, user.pushToken);
        } finally {
            FirebaseMessaging.setTokenForTest(null);
        }
    }

    /** A watchword copied to the clipboard (an 8 or 9 digit anchor id, "||", a code) invites to that anchor's room. */
    @Test
    public void clipboardWatchwordInvitesToTheAnchor() {
        Backend.server.store.nextUserId.set(Math.max(Backend.server.store.nextUserId.get(), 12345678));
        Store.User anchor = Backend.server.store.newUser(false);
        anchor.anchor = true;
        GameTest.signIn(false);
        ((android.content.ClipboardManager) Phone.app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("", anchor.id + "||abcdefghij0123456789"));
        Phone phone = mainScreen();
        phone.run(1);
        assertNotNull("no invitation", phone.find("btn_watchword_sure"));
        assertTrue(Phone.app().getString(R.string.watchword_passed_content, anchor.nick).contentEquals(
                ((TextView) phone.find("tv_watchword_content")).getText()));
        phone.tap("btn_watchword_cancel");
        assertNull(phone.find("btn_watchword_sure"));
    }

    /** Sharing at the end of a show: the share sheet offers Twitter, which gets the app's share link. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // show() decodes the captured summary
    public void shareAfterAShowHandsTheLinkToTwitter() {
        Store.User user = GameTest.signIn(false);
        Bundle data = new Bundle();
        data.putString("m", "0");
        data.putString("a", "1");
        data.putString("f", "0");
        data.putInt("t", 60);
        data.putString("s", "");
        data.putString("l", "0");
        data.putBoolean("self", true);
        RecordingPhone phone = new RecordingPhone();
        Activity over = phone.open(new Intent(Phone.app(), PlayOverActivity.class).putExtras(data), null, -1);
        phone.run(1);
        // The sheet PlayOverActivity builds from its captured summary.
        QuitShareDialog sheet = new QuitShareDialog(over, Bitmap.createBitmap(90, 140, Bitmap.Config.ARGB_8888));
        sheet.show();
        phone.tap("ll_share_twitter");
        Intent tweet = phone.opened.get(phone.opened.size() - 1);
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertTrue(tweet.getDataString(), tweet.getData().getQueryParameter("url").contains("uid=" + user.id));
    }

    /** The phone bind page's bridge names the user to the bind page, and not to a page of another host it goes on to. */
    @Test
    public void phoneBindBridgeNamesTheUserOnlyToItsOwnPages() throws Exception {
        Store.User user = GameTest.signIn(false);
        Phone phone = mainScreen();
        new com.brirovio.sina.libcommon.widget.PhoneBindNewDialog(phone.current()).openPhoneBindPage();
        phone.run(0.5);
        WebView web = (WebView) phone.find("banner_web");
        // The page starts as on a device; later loads report their start by themselves.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        Object bridge = shadowOf(web).getJavascriptInterface("external");
        java.lang.reflect.Method userInfo = bridge.getClass().getMethod("getUserInfo");
        userInfo.setAccessible(true);
        assertTrue(((String) userInfo.invoke(bridge)).startsWith(user.id + ","));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page.html");
        phone.run(0.5);
        assertEquals("", userInfo.invoke(bridge));
    }

    /** A home web tab (MainActivity's anchor ranking) stops its page when the page calls closeWeb, on the bridge's own thread. */
    @Test
    public void homeWebTabStopsItsPageWhenTheScriptCallsCloseWeb() throws Exception {
        GameTest.signIn(false);
        Phone phone = mainScreen();
        MainActivity main = (MainActivity) phone.current();
        // The ranking entry is hidden in this layout; its click handler opens the tab.
        main.onClick(main.findViewById(R.id.rl_anchor_order));
        phone.run(1);
        Object bridge = shadowOf((WebView) phone.find("wb_main")).getJavascriptInterface("local_kingkr_obj");
        java.lang.reflect.Method closeWeb = bridge.getClass().getMethod("closeWeb");
        closeWeb.setAccessible(true);
        Throwable[] thrown = {null};
        Thread script = new Thread(() -> {
            try {
                closeWeb.invoke(bridge);
            } catch (Throwable t) {
                thrown[0] = t.getCause() != null ? t.getCause() : t;
            }
        });
        script.start();
        script.join();
        phone.run(0.5);
        assertNull(thrown[0]);
    }
}
