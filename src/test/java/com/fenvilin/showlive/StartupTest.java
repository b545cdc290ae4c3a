package com.fenvilin.showlive;

import android.content.Intent;
import android.net.Uri;

import com.brirovio.sina.libcommon.dao.DaoManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.fenvilin.showlive.activity.SplashScreenActivity;
import com.fenvilin.showlive.liveactivity.LoginActivity;
import com.fenvilin.showlive.main.MainActivity;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1, the start: SplashScreenActivity from the launcher to the login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Ends any process an earlier test class left, before this class's backend starts.
        Phone.endProcess();
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Each test is a new process: MyApp installs the default EventBus again, and no user is held in memory. */
    @After
    public void endProcess() throws Exception {
        Phone.endProcess();
    }

    /** A fresh install: splash, domain check and switches from the backend, then the login screen. */
    @Test
    public void freshInstallGoesFromSplashToLogin() {
        Map<String, Object> switches = Backend.server.store.seed("switches");
        // A value unique to this run, so the check against UtilSwitch can only pass if the
        // switches were fetched from this backend during this start.
        String mark = String.valueOf(System.nanoTime());
        switches.put("startup_mark", mark);
        Phone phone = new Phone();
        assertTrue(phone.launch() instanceof SplashScreenActivity);
        // Gives the splash time for its delayed steps and backend calls before it hands over to
        // the next screen.
        phone.run(3);
        assertTrue(String.valueOf(phone.stack()), phone.current() instanceof LoginActivity);
        assertEquals(Backend.server.store.seed("domain"), ACache.get(Phone.app()).getAsString("demo_check_save_info"));
        assertEquals(mark, UtilSwitch.getInstance().getValue("startup_mark"));
    }

    /** A refused storage permission ends the app. */
    @Test
    public void refusedStoragePermissionEndsTheApp() {
        Phone phone = new Phone();
        // The phone refuses every permission request the splash makes.
        phone.allowPermissions = false;
        phone.launch();
        phone.run(1);
        // No current activity means the splash finished without opening another screen.
        assertNull(String.valueOf(phone.stack()), phone.current());
    }

    /** A link with ?r= keeps its watchword for the main screen. */
    @Test
    public void linkKeepsItsWatchword() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/open?r=XK42"));
        // An explicit target, so the link goes to the splash instead of being resolved by its
        // action.
        link.setClass(Phone.app(), SplashScreenActivity.class);
        Phone phone = new Phone();
        phone.open(link, null, -1);
        phone.run(3);
        assertEquals("XK42", MMKV.defaultMMKV().decodeString("FENGBO_WATCHWORD"));
    }

    /** After a login through the backend, the next start goes straight to the main screen. */
    @Test
    public void storedFreshLoginGoesStraightToMain() {
        Store.User user = Backend.server.store.newUser(false);
        user.mobile = "5550111";
        user.password = "secret1";
        // A one-element array, because the anonymous listener cannot assign a local variable;
        // onSuc leaves the login JSON in it, onFailed the error.
        final String[] answer = new String[1];
        SignInOut.getInstance().loginByPhone(Phone.app(), user.mobile, user.password, new Contants.IUrlLisnter() {
            @Override
            public void onSuc(boolean success, String logInfo, String code) {
                answer[0] = logInfo;
            }

            @Override
            public void onFailed(String error) {
                answer[0] = error;
            }
        });
        Phone phone = new Phone();
        // Lets the login request finish so the listener has filled answer before it is parsed.
        phone.run(1);
        ShowLoginInfo info = new Gson().fromJson(answer[0], ShowLoginInfo.class);
        LogicCenter.completeLogin(Phone.app(), user.password, info, false, 0, "");
        // Clears the in-memory user, so the main screen and token below must come from what
        // completeLogin stored, not from memory.
        AppKernelManager.localUser = null;

        phone.launch();
        phone.run(3);
        assertTrue(String.valueOf(phone.stack()), phone.current() instanceof MainActivity);
        assertNotNull(AppKernelManager.localUser);
        assertEquals(user.token, AppKernelManager.localUser.getToken());
    }
}
