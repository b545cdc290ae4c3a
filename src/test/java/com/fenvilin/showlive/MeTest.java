package com.fenvilin.showlive;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.showlive.activity.SplashScreenActivity;
import com.fenvilin.showlive.liveactivity.LoginActivity;
import com.fenvilin.showlive.main.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * J19 profile, J20 settings (language, blacklist, sign out and log in again), J21 follows and fans, J28 private album,
 * from the Me page against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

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

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /**
     * Taps a view whose handler starts the app's launcher activity and ends the app's process (System.exit), as the
     * app restarts itself; gives the phone of the new process, where the activity the app asked for has opened.
     */
    private static Phone tapEndingProcess(Phone phone, String idOrText) throws Exception {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("process ends");
            }
        });
        try {
            phone.tap(idOrText);
            fail("the process goes on");
        } catch (SecurityException expected) {
            // the app ended its process
        } finally {
            System.setSecurityManager(before);
        }
        // The launcher intent, with FLAG_ACTIVITY_CLEAR_TASK, clears what the ended process started before it.
        android.content.Intent started, relaunch = null;
        while ((started = org.robolectric.Shadows.shadowOf(Phone.app()).getNextStartedActivity()) != null) {
            relaunch = (started.getFlags() & android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 ? started : relaunch;
        }
        Phone.endProcess();
        Phone restarted = new Phone();
        restarted.open(relaunch, null, -1);
        return restarted;
    }

    /** The app started again from its icon, logged in from before, on the Me page. */
    private static Phone restartOnMePage() {
        Phone phone = new Phone();
        phone.launch();
        PayTest.waitFor(phone, MainActivity.class, 10);
        phone.run(1);
        phone.tap("iv_zhibo_me");
        phone.run(2);
        return phone;
    }

    /** An empty nickname is refused with the code's message; a new nickname and signature stay after a restart. */
    @Test
    public void nicknameAndSignatureEditsShowOnTheMePageAfterARestart() throws Exception {
        Phone phone = PayTest.onMePage("5553001");
        phone.tap("iv_change_info");
        phone.run(1);
        phone.tap("rl_niname");
        phone.run(1);
        phone.type("et_name", " ");
        phone.tap("OK");
        assertEquals(Phone.app().getString(R.string.niname1), PayTest.lastToast());
        phone.type("et_name", "Neo Nick");
        phone.tap("OK");
        phone.run(2);
        assertEquals("Neo Nick", text(phone, "tv_main_name"));
        phone.tap("rl_qian");
        phone.run(1);
        phone.type("et_sign", "Hello all");
        phone.tap("OK");
        phone.run(2);
        assertEquals("Hello all", text(phone, "tv_mood"));
        Phone.endProcess();

        phone = restartOnMePage();
        assertEquals("Neo Nick", text(phone, "tv_zhibo_me_name"));
        assertEquals("Hello all", text(phone, "tv_qianming"));
    }

    /** Finds a user by ID on the search page and follows them from their card. */
    private static void follow(Phone phone, long userId) {
        phone.tap("iv_search_main");
        phone.run(1);
        phone.type("et_search", String.valueOf(userId));
        phone.tap("iv_search");
        phone.run(2);
        phone.tap(Backend.server.store.find(userId).nick);
        phone.run(2);
        phone.tap("ll_follow");
        phone.run(1);
        // Back closes the user's card, then the search.
        phone.back();
        phone.back();
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
    }

    /** Logs in with a phone number and password from the login screen, and opens the Me page. */
    private static Phone logIn(Phone phone, String mobile, String password) {
        PayTest.waitFor(phone, LoginActivity.class, 10);
        phone.tap("login_phone");
        phone.run(1);
        phone.type("etPhone", mobile);
        phone.type("etPwd", password);
        phone.tap("linear_bottom");
        phone.tap("btNext");
        PayTest.waitFor(phone, MainActivity.class, 10);
        phone.run(1);
        phone.tap("iv_zhibo_me");
        phone.run(2);
        return phone;
    }

    /** Whether the list shows a row with that text, scrolled to each row in turn. */
    private static boolean listed(Phone phone, String listId, String text) {
        RecyclerView list = (RecyclerView) phone.find(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            phone.run(0.1);
            if (phone.findText(text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Two users followed from their cards show under follows; after signing out, one of them logs in and has a fan. */
    @Test
    public void followTwoUsersThenSignOutAndTheFollowedUserLogsInToOneMoreFan() throws Exception {
        Store.User a = Backend.server.store.newUser(false);
        Store.User b = Backend.server.store.newUser(false);
        b.areaCode = "62";
        b.mobile = "5553102";
        b.birth = "1990-03-05";
        Phone phone = PayTest.onMePage("5553101");
        phone.tap("iv_zhibo_l");
        follow(phone, a.id);
        follow(phone, b.id);
        phone.tap("iv_zhibo_me");
        phone.run(2);
        assertEquals("2", text(phone, "tv_zhibo_me_guanzhu"));
        phone.tap("ll_zhibo_me_guanzhu");
        phone.run(2);
        assertTrue(listed(phone, "rcy_guanzhu", a.nick));
        assertTrue(listed(phone, "rcy_guanzhu", b.nick));
        Store.User me = Backend.server.store.byPhone(null, "5553101");
        b.password = me.password;
        phone.back();
        phone.tap("zhibo_rl_set");
        phone.run(1);
        phone = logIn(tapEndingProcess(phone, "set_sign_out"), "5553102", "secret1");
        assertEquals("1", text(phone, "tv_zhibo_me_fance"));
        phone.tap("ll_fans");
        phone.run(2);
        assertTrue(listed(phone, "rcy_guanzhu", me.nick));
        // The birthday picker opens on the saved birthday, and confirming it keeps that date.
        phone.back();
        phone.tap("iv_change_info");
        phone.run(1);
        phone.tap("rl_age");
        phone.run(1);
        phone.tap("btnOK");
        phone.run(2);
        assertEquals("1990-03-05", b.birth);
    }

    /** The birthday saved after the picker, opened on that date from the profile, has that wheel turned on by one. */
    private static String birthdayAfterTurning(String mobile, String birth, String wheelId) {
        Store.User u = Backend.server.store.newUser(false);
        u.mobile = mobile;
        u.password = "secret1";
        u.birth = birth;
        Phone phone = GoLiveTest.loggedIn(u);
        phone.tap("iv_zhibo_me");
        phone.run(2);
        phone.tap("iv_change_info");
        phone.run(1);
        phone.tap("rl_age");
        phone.run(1);
        turnToNext(phone, wheelId);
        phone.tap("btnOK");
        phone.run(2);
        return u.birth;
    }

    /** Drags the wheel up by one row and holds it still before lifting, so it settles on the next item. */
    private static void turnToNext(Phone phone, String wheelId) {
        View wheel = phone.find(wheelId);
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        // a row is a fifth of the wheel, or two lines of its 16sp text while it has no height
        float row = y > 0 ? wheel.getHeight() / 5f
                : 2 * android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics());
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, x, y - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, x, y - row, 0));
        phone.run(0.5);
    }

    /** The birthday picker turned from January 31 to February of a leap year shows the 1st, and confirming saves it. */
    @Test
    public void birthdayTurnedToLeapFebruarySavesTheDayTheWheelShows() {
        assertEquals("1992-02-01", birthdayAfterTurning("5553601", "1992-01-31", "loopView2"));
    }

    /** The birthday picker opened on April 30 has no 31st: the day wheel turned on stays on the 30th. */
    @Test
    public void birthdayPickerOpenedOnAprilOffersNo31st() {
        assertEquals("1992-04-30", birthdayAfterTurning("5553602", "1992-04-30", "loopView3"));
    }

    /** A user found by ID is blocked from their card, then shows in the block list and is unblocked there. */
    @Test
    public void blockAUserFromTheirCardAndUnblockThemInTheBlockList() {
        Store.User a = Backend.server.store.newUser(false);
        Phone phone = PayTest.onMePage("5553201");
        Store.User me = Backend.server.store.byPhone(null, "5553201");
        phone.tap("iv_zhibo_l");
        phone.tap("iv_search_main");
        phone.run(1);
        phone.type("et_search", String.valueOf(a.id));
        phone.tap("iv_search");
        phone.run(2);
        phone.tap(a.nick);
        phone.run(2);
        phone.tap("tvBlock");
        phone.tap("tvConfirm");
        phone.run(1);
        assertTrue(me.blacks.contains(a.id));
        phone.back();
        phone.back();
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);

        phone.tap("iv_zhibo_me");
        phone.tap("zhibo_rl_set");
        phone.run(1);
        phone.tap("rly_block_list");
        phone.run(2);
        assertTrue(listed(phone, "rcy_list", a.nick));
        phone.tap(a.nick);
        phone.run(0.5);
        phone.tap("tvConfirm");
        phone.run(1);
        assertTrue(me.blacks.isEmpty());
        assertEquals(0, ((RecyclerView) phone.find("rcy_list")).getAdapter().getItemCount());
    }

    /**
     * Each language offered in the settings is the app's after it restarts itself: the Me page and the main screen show
     * it. The photo dialog's rows are the avatar's, not the Me page's; a picture from the album, cropped, is the new
     * avatar, at the address the app builds for it.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = Phone.DeviceMatrix.class)
    public void switchTheLanguageAndTheAppRestartsInIt() throws Exception {
        Phone phone = PayTest.onMePage("5553301");
        assertNull(phone.find("ll_dia_album"));
        assertNull(phone.find("ll_dia_camera"));
        phone.tap("iv_zhibo_me_tou");
        assertNotNull(phone.find("ll_dia_album"));
        assertNotNull(phone.find("ll_dia_camera"));
        java.io.File picture = new java.io.File(Phone.app().getCacheDir(), "beach.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        phone.gallery = android.net.Uri.fromFile(picture);
        phone.tap("ll_dia_album");
        phone.run(2);
        phone.tap("menu_crop");
        Store.User stored = Backend.server.store.byPhone(null, "5553301");
        for (int i = 0; i < 50 && stored.photo == 0; i++) {
            phone.run(0.2); // the upload, from the app's own thread, gives a new photo number
        }
        java.net.URL avatar = new java.net.URL(com.brirovio.sina.libcommon.zhiboentity.Contants.standInUrl(
                com.brirovio.sina.libcommon.utils.BitmapUtil.getAvatarUrl(stored.id, stored.photo)));
        assertEquals(200, javax.imageio.ImageIO.read(avatar).getWidth()); // the app's 200x200 thumbnail of the picture
        // the choice, the title bar's OK in the language shown, then the Me page's settings row, fans row and balance,
        // the main screen's game list entry, the Me page's account row and the main screen's hot tab (the stand-in's
        // name), in the language chosen
        String[][] languages = {
            {"繁體中文", "OK", "設定", "粉絲", "餘額：1,000", "進入", "帳號", "熱門"},
            {"Bahasa Indonesia", "確定", "Pengaturan", "Penggemar", "Saldo: 1.000", "Masuk", "Akun", "Populer"},
            {"简体中文", "OK", "设置", "粉丝", "余额：1,000", "进入", "账号", "热门"}};
        java.util.Locale before = java.util.Locale.getDefault();
        try {
            for (String[] language : languages) {
                phone.tap("zhibo_rl_set");
                phone.run(1);
                phone.tap("rly_multi_language");
                phone.run(1);
                phone.tap(language[0]);
                phone = tapEndingProcess(phone, language[1]);
                assertTrue(phone.current() instanceof SplashScreenActivity);
                PayTest.waitFor(phone, MainActivity.class, 10);
                phone.run(1);
                assertNotNull(language[5], phone.findText(language[5]));
                assertNotNull(language[7], phone.findText(language[7]));
                phone.tap("iv_zhibo_me");
                phone.run(2);
                assertNotNull(language[2], phone.findText(language[2]));
                assertNotNull(language[3], phone.findText(language[3]));
                assertNotNull(language[6], phone.findText(language[6]));
                assertEquals(language[4], text(phone, "tv_balance"));
            }
        } finally {
            // the JVM's default locale outlives the app's process here
            java.util.Locale.setDefault(before);
            android.os.LocaleList.setDefault(new android.os.LocaleList(before));
        }
    }

    /** Game friends on the Me page opens the game centre, the stand-in's page. */
    @Test
    public void gameFriendsOpensTheGameCentre() {
        Phone phone = PayTest.onMePage("5553501");
        phone.tap(Phone.app().getString(R.string.me_game_friends));
        phone.run(1);
        assertTrue(phone.stack().toString(), phone.current() instanceof com.fenvilin.showlive.liveactivity.xiaoyouxi.XyxGameWebviewActivity);
        android.webkit.WebView web = (android.webkit.WebView) phone.find("banner_web");
        assertEquals(Backend.server.baseUrl() + "index.php", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** Another user's private photo shows locked on their detail page until paid for in their album. */
    @Test
    public void aPricedPrivatePhotoIsLockedForAnotherUserUntilPaid() {
        Store.User owner = Backend.server.store.newUser(false);
        owner.privatePhotos.put(1, "beach.jpg");
        owner.albumPrice = 50;
        Phone phone = PayTest.onMePage("5553401");
        Store.User me = Backend.server.store.byPhone(null, "5553401");
        android.content.Intent detail = new android.content.Intent(Phone.app(), com.fenvilin.showlive.videochat.activity.UserDetailActivity.class);
        detail.putExtra("userId", owner.id);
        phone.open(detail, null, -1);
        phone.run(3);
        RecyclerView album = (RecyclerView) phone.find("albumRecyclerView");
        assertEquals(1, album.getAdapter().getItemCount());
        assertNotNull(phone.find("lockLayout"));
        phone.tap(album.findViewHolderForAdapterPosition(0).itemView);
        phone.run(2);
        assertTrue(phone.stack().toString(), phone.current() instanceof com.fenvilin.showlive.activity.UserAlbumActivity);
        RecyclerView photos = (RecyclerView) phone.find("pictureImage").getParent().getParent().getParent();
        phone.tap(photos.findViewHolderForAdapterPosition(0).itemView);
        phone.run(1);
        assertEquals("50", text(phone, "tvSecond"));
        phone.tap("rootLayout");
        phone.run(2);
        assertEquals(950, me.coin);
        assertEquals(50, owner.income);
        assertNull(phone.find("lockLayout"));
    }

    /** A private photo's dialog, its screen made again from its saved state (as after turning or a process restore), comes back and unlocks the photo in the album (it crashed). */
    @Test
    public void privatePhotoDialogTurnedWithItsScreenStillUnlocks() {
        Store.User owner = Backend.server.store.newUser(false);
        owner.privatePhotos.put(1, "beach.jpg");
        owner.albumPrice = 50;
        Phone phone = PayTest.onMePage("5553402");
        Store.User me = Backend.server.store.byPhone(null, "5553402");
        android.content.Intent intent = new android.content.Intent(Phone.app(), com.fenvilin.showlive.activity.UserAlbumActivity.class);
        com.brirovio.sina.libcommon.zhiboentity.UserInfo info = new com.brirovio.sina.libcommon.zhiboentity.UserInfo();
        info.data = info.new Result();
        info.data.user_id = String.valueOf(owner.id);
        info.data.nick_nm = owner.nick;
        info.data.photo_num = String.valueOf(owner.photo);
        intent.putExtra("userId", owner.id).putExtra("userInfo", info);
        org.robolectric.android.controller.ActivityController<com.fenvilin.showlive.activity.UserAlbumActivity> c =
                org.robolectric.Robolectric.buildActivity(com.fenvilin.showlive.activity.UserAlbumActivity.class, intent).setup();
        phone.run(2);
        album(c.get()).findViewHolderForAdapterPosition(0).itemView.performClick();
        phone.run(1);
        c = Phone.remade(c);
        phone.run(2);
        View shown = ((androidx.fragment.app.DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("privatePhotoDialog")).requireView();
        assertEquals("50", ((TextView) shown.findViewById(R.id.tvSecond)).getText().toString());
        shown.findViewById(R.id.rootLayout).performClick();
        phone.run(2);
        assertEquals(950, me.coin);
        assertEquals(View.GONE, album(c.get()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lockLayout).getVisibility());
    }

    private static RecyclerView album(android.app.Activity activity) {
        return (RecyclerView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The phone bind dialog closed while its code request is on the way: the request failing afterwards leaves the app on. */
    @Test
    public void phoneBindDialogClosedBeforeItsCodeRequestFails() throws Exception {
        GameTest.signIn(false);
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        com.brirovio.sina.libcommon.widget.PhoneBindDialog.newInstance()
                .show(((androidx.fragment.app.FragmentActivity) phone.current()).getSupportFragmentManager(), "bind");
        phone.run(0.5);
        phone.type("edt_phone", "13800138000");
        String backend = System.getProperty("standin.backend");
        // A server that answers nothing; the request fails when it closes, after the dialog has.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            System.setProperty("standin.backend", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            phone.tap("tv_send");
            System.setProperty("standin.backend", backend);
            phone.tap("iv_bind_close");
            phone.run(0.5);
        } finally {
            System.setProperty("standin.backend", backend);
        }
        phone.run(1);
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
    }
}
