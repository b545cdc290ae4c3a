package com.fenvilin.showlive;

import com.brirovio.sina.libcommon.utils.UtilSina;
import com.fenvilin.showlive.main.MainActivity;
import com.fenvilin.showlive.verified.VerifiedActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25, real-name and face verification, which gates going live where the auth switch is on. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    @BeforeClass
    public static void backend() throws Exception {
        Phone.endProcess();
        Backend.start();
        Map<String, Object> switches = Backend.server.store.seed("switches");
        switches.put("auth_required", "1");
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void endProcess() throws Exception {
        Phone.endProcess();
    }

    /** A signed-in user taps go live and is asked to verify; OK on both dialogs opens the real-name screen's form. */
    private static Phone atRealNameForm(Store.User user) {
        Phone phone = GoLiveTest.signedIn(user);
        shadowOf(Phone.app()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        GoLiveTest.tapGoLive(phone);
        phone.run(1);
        assertNull("went live unverified", phone.find("ll_live_vedio"));
        phone.tap(Phone.app().getString(android.R.string.ok));
        phone.tap(Phone.app().getString(android.R.string.ok));
        phone.run(1);
        assertTrue(String.valueOf(phone.stack()), phone.current() instanceof VerifiedActivity);
        phone.tap("btn_ok");
        return phone;
    }

    /** J25: name, id number and the face step (ZIM stand-in) mark the user verified, and going live is then allowed. */
    @Test
    public void unverifiedUserVerifiesWithNameIdAndFaceThenGoesLive() {
        Store.User user = Backend.server.store.newUser(false);
        Phone phone = atRealNameForm(user);
        phone.type("et_rz_name", "Budi Santoso");
        phone.type("et_rz_card", "3171234567890001");
        phone.tap("btn_tijiao");
        phone.run(2);
        assertEquals("5", user.realStatus);

        phone.back();
        phone.back();
        assertTrue(String.valueOf(phone.stack()), phone.current() instanceof MainActivity);
        phone.tap("iv_zhibo_icon");
        phone.run(1);
        assertNotNull("no live type dialog", phone.find("ll_live_vedio"));
    }

    /** An empty id number, then one another user has verified: each is refused with the code's message. */
    @Test
    public void emptyOrTakenIdNumberIsRefused() {
        Store.User earlier = Backend.server.store.newUser(false);
        earlier.cardId = UtilSina.encrypt(Phone.app(), "3171234567890002");
        earlier.realStatus = "5";
        Store.User user = Backend.server.store.newUser(false);
        Phone phone = atRealNameForm(user);
        phone.type("et_rz_name", "Budi Santoso");
        phone.tap("btn_tijiao");
        assertNotNull(phone.findText(Phone.app().getString(R.string.please_input_real_identity)));
        assertFalse(Backend.server.store.certifies.containsValue(user.id));

        // The refusal stays over the form for two seconds; the user waits until it has closed.
        for (int i = 0; i < 20 && phone.findText(Phone.app().getString(R.string.please_input_real_identity)) != null; i++) {
            phone.run(0.5);
        }
        phone.type("et_rz_card", "3171234567890002");
        phone.tap("btn_tijiao");
        phone.run(0.5);
        assertNotNull(phone.findText(Phone.app().getString(R.string.identity_had_be_check)));
        assertFalse(Backend.server.store.certifies.containsValue(user.id));
        assertEquals("0", user.realStatus);
    }
}
