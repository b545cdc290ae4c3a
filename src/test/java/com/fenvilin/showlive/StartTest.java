package com.fenvilin.showlive;

import android.app.Activity;

import com.fenvilin.showlive.activity.SplashScreenActivity;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.main.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

import standin.backend.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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

    @Test
    public void applicationAndSplashScreenStart() {
        assertTrue(Phone.app() instanceof MyApp);
        Activity splash = new Phone().launch();
        assertTrue(splash instanceof SplashScreenActivity);
        assertNotNull(splash.findViewById(R.id.iv_main_splash));
        assertNotNull(splash.findViewById(R.id.tv_ad_time));
    }

    /** The README's steps: sign up from the launcher with the code the backend sends by SMS. */
    static final String SIGN_UP = "tap:login_phone;tap:tvRegister;type:etPhone=5550100;tap:tvSendCode;wait:2;"
            + "sms:etCode=5550100;type:etPwd=secret1;tap:linear_bottom;tap:btNext;wait:4";

    /**
     * The start under native graphics: the README's sign-up lands on the main screen; a tap on a live anchor's
     * name opens the room from its row; the room's layer window takes a tap on the gift button and the panel a
     * tap on a gift's name; another user's super danmu decodes its avatar from a file; back closes the panel
     * first, then leaves the room.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signUpFromTheLauncherAndUseARoomsControls() throws Exception {
        Store.User anchor = Backend.server.store.newUser(false);
        anchor.anchor = true;
        RoomTest.Client anchorApp = new RoomTest.Client(anchor);
        anchorApp.send("ownerLogin", "\"roomId\":" + Backend.server.store.roomOf(anchor.id).roomId + ",\"token\":\"" + anchor.token + "\"");
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        StartApp.steps(phone, SIGN_UP);
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);

        StartApp.steps(phone, "tap:" + anchor.nick + ";wait:4;tap:iv_zhibo_liwu;tap:Heart");
        assertTrue(phone.stack().toString(), phone.current() instanceof LookRoomActivity);
        assertNotNull(phone.find("fly_send_gift"));
        // Another user's super danmu, twice: the second decodes the avatar from the file the first cached.
        for (int i = 0; i < 2; i++) {
            anchorApp.out.write(("{\"op\":\"crs\",\"cmd\":5661,\"body\":{\"distype\":3,\"fid\":" + anchor.id + ",\"fname\":\"Danmu"
                    + i + "\",\"gcontent\":\"hi\"}}\n").getBytes(StandardCharsets.UTF_8));
            anchorApp.out.flush();
            phone.run(1);
        }
        StartApp.steps(phone, "back");
        assertNull(phone.find("fly_send_gift"));
        assertTrue(phone.stack().toString(), phone.current() instanceof LookRoomActivity);
        StartApp.steps(phone, "back");
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
    }
}
