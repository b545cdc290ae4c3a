package com.fenvilin.showlive;

import android.app.Activity;

import com.fenvilin.showlive.activity.SplashScreenActivity;
import com.fenvilin.showlive.activity.custom.MyApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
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
}
