package com.fenvilin.showlive;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.liveactivity.ContributionActivity;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.SearchActivity;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.main.MainActivity;
import com.fenvilin.showlive.main.homepage.MainFragment;
import com.fenvilin.showlive.ui.MyPullListView;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Json;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3, J22, J23: the main screen, its room lists, search and rankings, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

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
        for (Store.Room room : Backend.server.store.rooms.values()) {
            room.live = false;
            room.recommended = false;
        }
    }

    /** A user logs in with the ID page from launch and lands on the main screen. */
    private static Phone loggedIn(Store.User user) {
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        phone.tap("login_phone");
        phone.run(1);
        phone.tap("ivId");
        phone.type("etPhone", String.valueOf(user.id));
        phone.type("etPwd", "secret1");
        phone.tap("linear_bottom");
        phone.tap("btNext");
        phone.run(4);
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
        return phone;
    }

    private static Store.User liveAnchor(String nick, int viewers) {
        Store store = Backend.server.store;
        Store.User a = store.newUser(false);
        a.nick = nick;
        a.anchor = true;
        Store.Room r = store.roomOf(a.id);
        r.live = true;
        for (int i = 0; i < viewers; i++) {
            r.viewers.add(900000L + i);
        }
        return a;
    }

    /** The list of a home tab (0 follow, 1 hot, 2 new). */
    private static ViewGroup tabList(Phone phone, int tab) {
        ViewPager pager = (ViewPager) phone.find("vp");
        return ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView()
                .findViewById(R.id.contentList);
    }

    /** The nicks of the rooms a home tab's list holds, in order. */
    private static java.util.List<String> nicks(ViewGroup list) {
        java.util.List<String> nicks = new java.util.ArrayList<>();
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData()) {
            if (item instanceof ZhuboInfo.AnchorInfo && ((ZhuboInfo.AnchorInfo) item).id != 0) {
                nicks.add(((ZhuboInfo.AnchorInfo) item).name);
            }
        }
        return nicks;
    }

    /** The row (the item view) of a home tab's list showing this nick. */
    private static View row(ViewGroup list, String nick) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_niname);
            if (name != null && nick.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row on screen for " + nick + " in " + nicks(list));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** From launch: the hot tab lists the live rooms, its banner and a row open their pages, search by id and nickname, the ranking. */
    @Test
    public void homeListsLiveRoomsOpensOneAndSearchAndRankingWork() {
        Store.User anna = liveAnchor("Anna", 3);
        Store.User bella = liveAnchor("Bella", 5);
        java.util.List<Object> banners = Backend.server.store.seed("banners");
        String href = Backend.server.baseUrl() + "active/banner.html?id=1";
        banners.add(Json.obj("order_id", "1", "id", "1", "href", href, "url", Backend.server.baseUrl() + "banner/1.png", "open_type", "1"));
        banners.add(Json.obj("order_id", "2", "id", "2", "href", href + "2", "url", Backend.server.baseUrl() + "banner/2.png", "open_type", "1"));
        Store.User me = Backend.server.store.newUser(false);
        Phone phone = loggedIn(me);
        phone.run(2);

        ViewGroup hot = tabList(phone, 1);
        View annaRow = row(hot, "Anna");
        assertEquals("3", text(annaRow, R.id.tv_people));
        assertEquals("5", text(row(hot, "Bella"), R.id.tv_people));
        assertTrue(((SimpleDraweeView) annaRow.findViewById(R.id.iv_main_photo)).getHierarchy().hasPlaceholderImage());

        // The banner's page under the finger opens its page in the web screen. A finger held on the banner stops its
        // turning, as its touch-down does, so the page stands still under it.
        Banner banner = hot.findViewById(R.id.banner);
        banner.stop();
        phone.run(1);
        ViewPager2 pages = banner.getViewPager2();
        int shown = banner.getAdapter().getRealPosition(pages.getCurrentItem());
        phone.tap(((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(pages.getCurrentItem()).itemView);
        assertEquals(WebActivity.class.getName(), phone.current().getIntent().getComponent().getClassName());
        assertEquals(href + (shown == 0 ? "" : "2") + "&share=1", phone.current().getIntent().getStringExtra("href"));
        phone.back();
        banners.clear();

        // The room itself is the watch job's: the row opens it, and back leaves it for the main screen.
        phone.tap(annaRow);
        Intent room = phone.current().getIntent();
        assertEquals(LookRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(anna.id, ((ZhuboInfo.AnchorInfo) room.getParcelableExtra("roominfo")).id);
        phone.back();
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);

        phone.tap("iv_search_main");
        assertTrue(phone.stack().toString(), phone.current() instanceof SearchActivity);
        phone.type("et_search", String.valueOf(bella.id));
        phone.tap("iv_search");
        phone.run(2);
        assertNotNull(phone.findText("Bella"));
        phone.tap("rbtn_nickname");
        phone.type("et_search", "Ann");
        phone.tap("iv_search");
        phone.run(2);
        assertNotNull(phone.findText("Anna"));
        phone.type("et_search", "Nobody");
        phone.tap("iv_search");
        phone.run(2);
        View nicknamePage = ((SearchActivity) phone.current()).getSupportFragmentManager()
                .findFragmentByTag("SearchNickameFragment").getView();
        assertTrue(nicknamePage.findViewById(R.id.tv_main_search_null).isShown());
        assertFalse(nicknamePage.findViewById(R.id.lv_main_search).isShown());
        phone.back();
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);

        // The Me tab opens the contribution ranking, the stand-in's H5 page for this user.
        phone.tap("iv_zhibo_me");
        assertTrue(fragment(phone, MainActivity.FRAGMENT_ME).isVisible());
        assertFalse(fragment(phone, MainActivity.MAIN_FRAGMENT).isVisible());
        phone.tap("zhibo_rl_gongxianbang");
        assertTrue(phone.stack().toString(), phone.current() instanceof ContributionActivity);
        String page = shadowOf((WebView) phone.find("banner_web")).getLastLoadedUrl();
        assertTrue(page, page.startsWith(Backend.server.baseUrl() + "active/Role/index.html?r=rankinglistoversea/contribution&user_id=" + me.id));
        phone.back();

        phone.tap("iv_zhibo_l");
        assertTrue(fragment(phone, MainActivity.MAIN_FRAGMENT).isVisible());

        // A tap on the home tab while it is shown refreshes the list: a room gone live meanwhile shows.
        liveAnchor("Cora", 1);
        phone.tap("iv_zhibo_l");
        phone.run(2);
        java.util.List<String> nicks = nicks(hot);
        java.util.Collections.sort(nicks);
        assertEquals(java.util.Arrays.asList("Anna", "Bella", "Cora"), nicks);
    }

    /**
     * Tabs that arrive after the main screen is gone: applying them fails on the detached fragment, and the fall-back
     * to the built-in tabs must not retry for ever (it overflowed the stack).
     */
    @Test
    public void tabsArrivingAfterTheMainScreenClosedAreDropped() {
        Phone phone = loggedIn(Backend.server.store.newUser(false));
        MainFragment home = (MainFragment) fragment(phone, MainActivity.MAIN_FRAGMENT);
        phone.current().finish();
        phone.run(0.5);
        assertFalse(home.isAdded());
        home.applyTabs(Json.write(Backend.server.store.seed("tabs")));
    }

    /**
     * A new nickname search after pulling up a second page starts again at the first page (it asked for page 2), and a
     * search for "R&B" lists the one user of that nickname (the & cut the keyword to "R", which matched others too).
     */
    @Test
    public void newNicknameSearchAfterLoadingMoreStartsAtFirstPage() {
        for (int i = 1; i <= 11; i++) {
            Backend.server.store.newUser(false).nick = "Fan" + i;
        }
        Phone phone = loggedIn(Backend.server.store.newUser(false));
        phone.tap("iv_search_main");
        phone.tap("rbtn_nickname");
        phone.type("et_search", "Fan");
        phone.tap("iv_search");
        phone.run(2);
        View page = ((SearchActivity) phone.current()).getSupportFragmentManager().findFragmentByTag("SearchNickameFragment").getView();
        MyPullListView list = page.findViewById(R.id.lv_main_search);
        assertEquals(10, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        list.setSelection(list.getCount() - 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        phone.run(2);
        assertEquals(11, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        phone.type("et_search", "Nobody");
        phone.tap("iv_search");
        phone.run(2);
        assertTrue(page.findViewById(R.id.tv_main_search_null).isShown());
        assertFalse(list.isShown());

        Backend.server.store.newUser(false).nick = "R&B Singer";
        Backend.server.store.newUser(false).nick = "Rita";
        phone.type("et_search", "R&B");
        phone.tap("iv_search");
        phone.run(2);
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertNotNull(phone.findText("R&B Singer"));
    }

    /** A follow from the search list that the server refuses closes its progress dialog (it stayed on screen). */
    @Test
    public void refusedFollowFromSearchClosesTheProgressDialog() {
        Store.User dora = Backend.server.store.newUser(false);
        Phone phone = loggedIn(Backend.server.store.newUser(false));
        phone.tap("iv_search_main");
        phone.type("et_search", String.valueOf(dora.id));
        phone.tap("iv_search");
        phone.run(2);
        Backend.server.store.users.remove(dora.id);
        phone.tap("ll_search_fen_n");
        phone.run(2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The follow tab lists the followed live rooms, then the recommended ones under their title (it listed the followed twice). */
    @Test
    public void followTabListsFollowedRoomsOnceThenRecommendations() {
        Store.User anna = liveAnchor("Anna", 3);
        Store.User bella = liveAnchor("Bella", 5);
        Store.User me = Backend.server.store.newUser(false);
        me.follows.add(bella.id);
        Phone phone = loggedIn(me);
        phone.tap("Follow");
        phone.run(2);
        assertEquals(0, ((ViewPager) phone.find("vp")).getCurrentItem());
        java.util.List<String> nicks = nicks(tabList(phone, 0));
        assertEquals(java.util.Arrays.asList(bella.nick, anna.nick), nicks);
    }

    /** The hot tab's video header turns on to the next special anchors after a while (it stayed on the first two). */
    @Test
    public void hotHeaderTurnsOnToTheNextSpecialAnchors() {
        for (String nick : new String[]{"Dana", "Ella", "Fay"}) {
            Backend.server.store.roomOf(liveAnchor(nick, 1).id).recommended = true;
        }
        Phone phone = loggedIn(Backend.server.store.newUser(false));
        phone.run(2);
        View left = tabList(phone, 1).findViewById(R.id.anchor_left);
        assertNotNull("no special anchor header", left);
        String first = text(left, R.id.tv_niname);
        phone.run(11);
        assertFalse(first + " still shown", first.equals(text(left, R.id.tv_niname)));
    }

    private static androidx.fragment.app.Fragment fragment(Phone phone, String tag) {
        return ((MainActivity) phone.current()).getSupportFragmentManager().findFragmentByTag(tag);
    }
}
