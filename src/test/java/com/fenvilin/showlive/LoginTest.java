package com.fenvilin.showlive;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MD5;
import com.fenvilin.showlive.activity.LoginNewActivity;
import com.fenvilin.showlive.liveactivity.LoginActivity;
import com.fenvilin.showlive.main.MainActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2, log in and sign up: the login screen, LoginNewActivity and its phone pages against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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

    /** Opens the login screen from launch and the phone login page on it. */
    private static Phone phoneLogin() {
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        assertTrue(phone.stack().toString(), phone.current() instanceof LoginActivity);
        phone.tap("login_phone");
        phone.run(1);
        assertTrue(phone.stack().toString(), phone.current() instanceof LoginNewActivity);
        return phone;
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvTextToast)).getText().toString();
    }

    @Test
    public void newUserSignsUpWithPhoneAndVerifyCodeAndLandsOnMainScreen() {
        Phone phone = phoneLogin();
        phone.tap("tvRegister");
        phone.type("etPhone", "5550101");
        phone.tap("tvSendCode");
        phone.run(2);
        String code = Backend.server.store.lastCode(null, "5550101");
        assertNotNull("no code sent", code);
        phone.type("etCode", code);
        phone.type("etPwd", "secret1");
        phone.tap("linear_bottom");
        phone.tap("btNext");
        phone.run(4);

        Store.User user = Backend.server.store.byPhone(null, "5550101");
        assertNotNull("not signed up", user);
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
        assertEquals(user.id, AppKernelManager.localUser.getAiUserId());
        assertEquals(user.nick, AppKernelManager.localUser.getApszNickName());
    }

    /** An empty password, a wrong one, Google and Facebook: each shows the code's own message, and the login screen stays. */
    @Test
    public void rejectedLoginsShowTheCodesMessageAndStayOnLoginScreen() {
        Store.User user = Backend.server.store.newUser(false);
        user.areaCode = "62";
        user.mobile = "5550102";
        user.password = "right1";
        Phone phone = phoneLogin();
        phone.type("etPhone", "5550102");
        phone.tap("linear_bottom");
        assertTrue(phone.find("btNext").isEnabled());
        phone.tap("btNext");
        assertEquals(Phone.app().getString(R.string.pwd), lastToast());

        phone.type("etPwd", "wrong1");
        phone.tap("btNext");
        phone.run(3);
        assertEquals(Phone.app().getString(R.string.login_error1), lastToast());
        assertTrue(phone.stack().toString(), phone.current() instanceof LoginNewActivity);

        // Google and Facebook sign-in are not available here: each says so, and the screen stays.
        ShadowToast.reset();
        phone.tap("ivGoogle");
        phone.run(1);
        assertEquals(Phone.app().getString(R.string.login_failed), lastToast());
        ShadowToast.reset();
        phone.tap("ivFaceBook");
        phone.run(1);
        assertEquals(Phone.app().getString(R.string.login_failed), lastToast());
        assertTrue(phone.stack().toString(), phone.current() instanceof LoginNewActivity);
    }

    /** The ID page logs in with the user's id and password and lands on the main screen as that user. */
    @Test
    public void idLoginLandsOnMainScreenAsTheUser() {
        Store.User user = Backend.server.store.newUser(false);
        user.areaCode = "62";
        user.mobile = "5550103";
        Phone phone = phoneLogin();
        phone.tap("ivId");
        phone.type("etPhone", String.valueOf(user.id));
        phone.type("etPwd", "secret1");
        phone.tap("linear_bottom");
        phone.tap("btNext");
        phone.run(4);
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
        assertEquals(user.id, AppKernelManager.localUser.getAiUserId());
    }

    /** The reset page takes a verify code and a new password, then logs in with it by phone. */
    @Test
    public void passwordResetLogsInWithTheNewPassword() {
        Store.User user = Backend.server.store.newUser(false);
        user.areaCode = "62";
        user.mobile = "5550104";
        Phone phone = phoneLogin();
        phone.tap("tvForgetPwd");
        phone.type("etPhone", "5550104");
        phone.tap("tvSendCode");
        phone.run(2);
        phone.type("etCode", Backend.server.store.lastCode(null, "5550104"));
        phone.type("etPwd", "newpass2");
        phone.tap("linear_bottom");
        phone.tap("btNext");
        phone.run(4);
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
        assertEquals(user.id, AppKernelManager.localUser.getAiUserId());
        assertEquals(user.nick, AppKernelManager.localUser.getApszNickName());
        assertEquals(MD5.digestString("newpass2"), user.password);
    }

    /** Back on the login screen opened for authorization closes it, and the screen that opened it gets 503. */
    @Test
    public void backOnLoginForAuthorizationReturnsToItsCaller() {
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        Activity caller = phone.current();
        Activity auth = phone.open(new Intent(caller, LoginActivity.class).putExtra("AUTHORIZATION", true), caller, 7);
        phone.run(1);
        phone.back();
        assertTrue(phone.stack().toString(), auth.isFinishing() && phone.current() == caller);
        assertEquals(503, shadowOf(auth).getResultCode());
    }

    /** With the switch guest_login_default on, the start logs in as a guest and opens the main screen. */
    @Test
    public void guestLoginWhereTheSwitchAllowsIt() {
        Map<String, Object> switches = Backend.server.store.seed("switches");
        switches.put("guest_login_default", "1");
        try {
            Phone phone = new Phone();
            phone.launch();
            phone.run(4);
            assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
            Store.User guest = Backend.server.store.users.get(AppKernelManager.localUser.getAiUserId());
            assertTrue(guest != null && guest.guest);
        } finally {
            switches.put("guest_login_default", "0");
        }
    }
}
