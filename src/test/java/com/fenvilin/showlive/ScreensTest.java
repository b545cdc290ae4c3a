package com.fenvilin.showlive;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.showlive.activity.LoginNewActivity;
import com.fenvilin.showlive.fragment.PhoneLoginFragment;
import com.fenvilin.showlive.fragment.SearchIDFragment;
import com.fenvilin.showlive.liveactivity.LoginActivity;
import com.fenvilin.showlive.liveactivity.SearchActivity;
import com.fenvilin.showlive.ui.GuestRegisterTipDialog;
import com.fenvilin.showlive.videochat.leave.LeaveCommentAdapter;
import com.ws.lib_websocket.module.bean.RatingInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A screen of each kind inflates through the app's own code and its layout or binding. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @BeforeClass
    public static void backend() throws Exception {
        Phone.endProcess();
        Backend.start();
    }

    /** Each test is a new process: MyApp installs the default EventBus again. */
    @After
    public void endProcess() throws Exception {
        Phone.endProcess();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** The app started from its icon up to its login screen; after the splash its other screens open. */
    private static Phone started() {
        Phone phone = new Phone();
        phone.launch();
        // Polls in 0.2 second steps, at most 25 times, so the splash gets about five seconds of
        // run time; the loop stops as soon as LoginActivity is current, and the assertion below
        // fails if it never becomes current.
        for (int i = 0; i < 25 && !(phone.current() instanceof LoginActivity); i++) {
            phone.run(0.2);
        }
        assertTrue(phone.current() instanceof LoginActivity);
        return phone;
    }

    @Test
    public void searchActivityShowsItsIdTabAndHint() {
        // as MainFragment opens it from the search icon
        Phone phone = started();
        // Starts SearchActivity straight from an intent on top of the login screen, with no tap on
        // the main screen's icon; the short run afterwards lets it inflate before its views are
        // read.
        Activity search = phone.open(new Intent(Phone.app(), SearchActivity.class), null, -1);
        phone.run(0.2);
        EditText edit = search.findViewById(R.id.et_search);
        assertEquals(search.getString(R.string.main_search_hint_id), edit.getHint().toString());
        assertNotNull(phone.find("iv_search"));
        Fragment tab = null;
        // Keeps the last visible fragment the manager holds; if none is visible, tab stays null
        // and the instanceof check below fails.
        for (Fragment f : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            tab = f.isVisible() ? f : tab;
        }
        assertTrue(tab instanceof SearchIDFragment);
    }

    @Test
    public void phoneLoginFragmentShowsFromTheLoginScreen() {
        Phone phone = started();
        phone.tap("login_phone");
        FragmentActivity login = (FragmentActivity) phone.current();
        assertTrue(login instanceof LoginNewActivity);
        // The login page is looked up by LoginNewActivity's own tag constant, so the check follows
        // whatever tag that class adds its page under.
        assertTrue(login.getSupportFragmentManager().findFragmentByTag(LoginNewActivity.LOGIN_PAGE) instanceof PhoneLoginFragment);
        // The clear icon must be present while the phone field has text and absent again once the
        // field is emptied.
        phone.type("etPhone", "5550100");
        assertNotNull(phone.find("ivClear"));
        phone.type("etPhone", "");
        assertNull(phone.find("ivClear"));
    }

    @Test
    public void guestRegisterDialogShowsItsTitleAndTip() {
        Phone phone = started();
        Activity search = phone.open(new Intent(Phone.app(), SearchActivity.class), null, -1);
        // as MainFragment shows it to a guest
        GuestRegisterTipDialog dialog = GuestRegisterTipDialog.create(search);
        dialog.setTitleText(search.getString(R.string.guest_title1));
        dialog.setTipContent(search.getString(R.string.guest_content_tip4));
        dialog.setUseDetailTip(false);
        // Shown through the platform fragment manager, not the support one.
        dialog.showDialog(search.getFragmentManager(), "GUESTREGISTERTIP.DIALOG");
        phone.run(0.2);
        assertTrue(dialog.isShowing());
        assertNotNull(phone.findText(search.getString(R.string.guest_title1)));
        assertNotNull(phone.findText(search.getString(R.string.guest_content_tip4)));
        assertNotNull(phone.find("ll_phone_login"));
    }

    @Test
    public void leaveCommentItemBindsItsText() {
        // the comment tags of the leave screen: a data-bound item layout in a list adapter
        LeaveCommentAdapter adapter = new LeaveCommentAdapter(1);
        // One rating with the name "Nice" and the count 4 must show as "Nice*4" in the row's
        // comment view.
        adapter.setList(new ArrayList<>(Arrays.asList(new RatingInfo(1, "Nice", 4))));
        // A bare Activity hosts the list, so only the adapter and its item layout take part, not
        // any app screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // the binding writes its views on the next frame, once its row is on the window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findViewHolderForAdapterPosition gives null if row 0 is not laid out yet, so this
        // depends on the idle step above.
        LeaveCommentAdapter.MyViewHolder holder = (LeaveCommentAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Nice*4", ((TextView) holder.itemView.findViewById(R.id.comment)).getText().toString());
    }

    @Test
    public void pinnedResourceNumbersNameTheirResources() {
        Resources res = Phone.app().getResources();
        // the numbers the code writes in "drawable://..." and "res://<package>/..." uris
        String[][] pinned = {{"2131624012", "mipmap/avatar_lose"}, {"2131624167", "mipmap/default_cover"},
                {"2131625204", "mipmap/icon_luck_num_times"}, {"2131232366", "drawable/icon_new"},
                {"2131232769", "drawable/icon_mic_defalut"}};
        for (String[] p : pinned) {
            int id = Integer.parseInt(p[0]);
            // Each pinned number must resolve to exactly that type and entry name;
            // getResourceTypeName throws Resources.NotFoundException for a number the app's
            // resources do not hold.
            assertEquals(p[1], res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
            // The drawable must also load, not just the name resolve.
            assertNotNull(res.getDrawable(id, null));
        }
    }
}
