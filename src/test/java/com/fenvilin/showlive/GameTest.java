/*
 * Robolectric tests that drive the app's game features against a local backend started once for
 * the class, and check the results in the backend's store. signIn hands LogicCenter.completeLogin
 * a login answer built from a fresh store user. Each test then launches a Phone, opens a game
 * screen or dialog, and checks the loaded URL, the JavaScript interfaces on the WebView and the
 * store's user records. get and page fetch pages straight from the server, so a test can do what a
 * game page's script would do with the user string a bridge returns.
 */
package com.fenvilin.showlive;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.sina.libcommon.info.JSExternalInvoke;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.fenvilin.showlive.adapter.GameRankListAdapter;
import com.fenvilin.showlive.adapter.GameSortMicAdapter;
import com.fenvilin.showlive.game.CocosJavascriptBridge;
import com.fenvilin.showlive.jsNative.NativeBridge;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOffMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOnMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.GameMicListFragment;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.GameSortMicInfoDialog;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.main.MainActivity;
import com.fenvilin.showlive.manager.WebGameManager;
import com.fenvilin.showlive.model.GameInfo;
import com.fenvilin.showlive.model.GameRankListItem;
import com.fenvilin.showlive.pay.GooglePayActivity;
import com.fenvilin.showlive.ui.GameRankDialog;
import com.fenvilin.showlive.ui.WebGameDialog;
import com.fenvilin.showlive.util.WebGameUtil;
import com.fenvilin.showlive.viewmodel.SpeSetViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.Json;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13, games: the game centre tab, a game's H5 page and its bridges, the game ranking, who may play. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once before any test, because every test signs in against Backend.server or
        // fetches pages from it.
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        // Stopped only after the last test, so store users and bets made by earlier tests stay
        // visible to later ones.
        Backend.stop();
    }

    @After
    public void endProcess() throws Exception {
        // Ends the app's process after each test, which is why every test below signs in again
        // before it launches its Phone.
        Phone.endProcess();
    }

    /** Signs a new user (or guest) in as the login screens do (LogicCenter.completeLogin with the login answer). */
    static Store.User signIn(boolean guest) {
        // The store creates the user and its token, and the login answer below copies that
        // record's fields, so the app's signed-in user is the server's user.
        Store.User user = Backend.server.store.newUser(guest);
        ShowLoginInfo lif = new ShowLoginInfo();
        // The answer is filled field by field as the login screens' reply would be, with code
        // "200".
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
        // A guest signs in with SignInOut.SIGN_TYPE_UNSET as its sign type, any other user with 0.
        LogicCenter.completeLogin(Phone.app(), "", lif, false, guest ? SignInOut.SIGN_TYPE_UNSET : 0, "");
        return user;
    }

    /**
     * Reads the whole body as UTF-8; try-with-resources closes the stream even when reading
     * throws.
     */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the game page's script does with the player the "external" bridge names. */
    static java.util.Map<String, Object> page(String path, String userInfo) throws Exception {
        // userInfo is taken as "id,encodedToken", the form the tests build by hand from URL-safe
        // Base64 of the token; a string without a comma makes who[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] who = userInfo.split(",");
        // The joiner is "&" when the path already has a query, so "h5game/bet?game_id=1" becomes
        // "h5game/bet?game_id=1&user_id=7&str=..."; the reply is parsed as a JSON object map.
        return Json.parseObject(get(Backend.server.baseUrl() + path + (path.contains("?") ? "&" : "?")
                + "user_id=" + who[0] + "&str=" + who[1]));
    }

    @Test
    public void gameCentreOpensAGameWhosePageAsksBalanceBetsRechargesAndClosesThroughTheBridges() throws Exception {
        // Signed in before the Phone launches, so the main screen opens directly instead of a
        // login screen.
        Store.User user = signIn(false);
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
        phone.tap("Games");
        phone.run(2);
        assertNotNull("games not listed", phone.findText("Lucky wheel"));
        assertNotNull(phone.findText("Dice"));

        RecyclerView grid = (RecyclerView) phone.find("rcy_game");
        // The first cell of the game grid is expected to be game 1, whose page index.html the next
        // checks name.
        phone.tap(grid.getChildAt(0));
        phone.run(1);
        Activity game = phone.current();
        assertTrue(phone.stack().toString(), game instanceof WebActivity);
        WebView web = (WebView) phone.find("banner_web");
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertEquals(Backend.server.baseUrl() + "h5game/1/index.html", loaded);
        String html = get(loaded);
        // The page's script is only checked for the calls it makes; the test then makes those same
        // calls itself through page and the bridge objects.
        assertTrue(html, html.contains("external.getUserInfo()") && html.contains("/h5/balance")
                && html.contains("/h5game/bet") && html.contains("NativeBridge.gameRecharge") && html.contains("NativeBridge.destroy"));

        // The user string comes from the app's own "external" interface, so the balance and bet
        // requests below authenticate with exactly what the app gives the page.
        String who = ((JSExternalInvoke) shadowOf(web).getJavascriptInterface("external")).getUserInfo();
        assertEquals(user.coin, Json.num(page("h5/balance", who).get("coin")));
        long before = user.coin;
        java.util.Map<String, Object> bet = page("h5game/bet?game_id=1&anchor_id=0&coin=10", who);
        // After a 10-coin stake the store balance must be the old one minus 10 plus the reported
        // win; for example, 1000 coins and a win of 20 leave 1010, and the reply's coin must
        // match.
        assertEquals(before - 10 + Json.num(bet.get("win")), user.coin);
        assertEquals(user.coin, Json.num(bet.get("coin")));

        NativeBridge bridge = (NativeBridge) shadowOf(web).getJavascriptInterface("NativeBridge");
        // gameRecharge is called as the page would call it; it must bring GooglePayActivity to the
        // top.
        bridge.gameRecharge("{}");
        phone.run(1);
        assertTrue(phone.stack().toString(), phone.current() instanceof GooglePayActivity);
        phone.current().finish();
        phone.run(0.5);
        // Finishing the pay screen must return to the same WebActivity instance, not a new one.
        assertTrue(phone.stack().toString(), phone.current() == game);
        // destroy must close the game activity and leave MainActivity on top.
        bridge.destroy("{}");
        phone.run(0.5);
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
    }

    /** In a room: the game dialog loads the stand-in's game centre page, which names the player through the bridge. */
    @Test
    public void roomGameDialogLoadsTheGamePageAndGoesBackWhenTheGameCloses() throws Exception {
        Store.User user = signIn(false);
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        MainActivity main = (MainActivity) phone.current();
        // The dialog is shown straight on MainActivity's fragment manager, as a room would show
        // it.
        new WebGameDialog().show(main.getSupportFragmentManager(), "webGame");
        phone.run(1);
        WebView web = (WebView) phone.find("web");
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(Backend.server.baseUrl() + "index_id.php?"));
        String html = get(loaded);
        assertTrue(html, html.contains("/h5game/1/index.html") && html.contains("/h5game/2/index.html"));
        assertTrue(get(Backend.server.baseUrl() + "h5game/2/index.html").contains("android.closeGame()"));

        // The page start is driven by hand before the "external" interface is read, so the
        // interface reflects a started page.
        shadowOf(web).getWebViewClient().onPageStarted(web, loaded, null); // as the web view does when the page starts
        String who = ((WebGameDialog.JsExternal) shadowOf(web).getJavascriptInterface("external")).getUserInfo();
        assertEquals(user.coin, Json.num(page("h5/balance", who).get("coin")));
        // The shadow is told the page has back history, so closeGame's effect shows up as exactly
        // one goBack invocation.
        shadowOf(web).setCanGoBack(true);
        ((WebGameUtil.MyJsExternal) shadowOf(web).getJavascriptInterface("android")).closeGame();
        phone.run(0.5);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    /** The game ranking lists the players by the coins they staked, most first. */
    @Test
    public void gameRankListsPlayersInOrderOfCoinsStaked() throws Exception {
        // These users exist only in the store and never sign in; they are used just to stake
        // coins.
        Store.User small = Backend.server.store.newUser(false);
        Store.User big = Backend.server.store.newUser(false);
        // small stakes once and big twice, 400 coins each time, so their staked totals are 400 and
        // 800 and big must rank first.
        for (Store.User u : new Store.User[]{small, big, big}) {
            String who = u.id + "," + java.util.Base64.getUrlEncoder().encodeToString(u.token.getBytes(StandardCharsets.UTF_8));
            page("h5game/bet?game_id=1&anchor_id=0&coin=400", who);
        }
        // The viewer signs in only after the bets, as a third user with no stake of its own.
        signIn(false);
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        GameRankDialog rank = new GameRankDialog();
        rank.setRatio(0f);
        rank.show(((MainActivity) phone.current()).getSupportFragmentManager(), "gameRank");
        phone.run(2);
        RecyclerView list = (RecyclerView) phone.find("rvGameRank");
        java.util.List<GameRankListItem> rows = ((GameRankListAdapter) list.getAdapter()).getData();
        // At least two rows, because bets made by other tests in this class stay in the store.
        assertTrue(rows.toString(), rows.size() >= 2);
        assertEquals(big.nick, rows.get(0).getNickName());
        assertEquals(small.nick, rows.get(1).getNickName());
        assertEquals(big.nick, ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // "800" is big's two 400-coin stakes added together.
        assertEquals("800", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tvTarget)).getText().toString());
    }

    /** The game ranking, turned with its screen (recreated from the saved state), comes back with its list (it crashed). */
    @Test
    public void gameRankComesBackAfterTurning() {
        // A bare FragmentActivity hosts the dialog here, without a Phone, so only the dialog's own
        // restore is tested.
        signIn(false);
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> c =
                org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        new GameRankDialog().show(c.get().getSupportFragmentManager(), "gameRank");
        // Runs the queued main-thread work so the dialog is attached before the activity is
        // recreated.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds it again from saved state; the fragment
        // manager restores the dialog under its tag.
        c.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GameRankDialog rank = (GameRankDialog) c.get().getSupportFragmentManager().findFragmentByTag("gameRank");
        assertNotNull(rank.requireView().findViewById(R.id.rvGameRank));
    }

    /** The settings' game data switch: a player who shields its game data is left out of the ranking. */
    @Test
    public void shieldedPlayerIsLeftOutOfTheRank() throws Exception {
        // other is made in the store and me signs in; both stake 1 coin on game 2, so both would
        // appear in the ranking without the shield.
        Store.User other = Backend.server.store.newUser(false);
        Store.User me = signIn(false);
        for (Store.User u : new Store.User[]{other, me}) {
            String who = u.id + "," + java.util.Base64.getUrlEncoder().encodeToString(u.token.getBytes(StandardCharsets.UTF_8));
            page("h5game/bet?game_id=2&anchor_id=0&coin=1", who);
        }
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        // Turning the shield on must reach the server, which the store's gameShield flag then
        // shows.
        new SpeSetViewModel().updateShield(1);
        phone.run(1);
        assertTrue(me.gameShield);
        GameRankDialog rank = new GameRankDialog();
        rank.show(((MainActivity) phone.current()).getSupportFragmentManager(), "gameRank");
        phone.run(2);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (GameRankListItem row : ((GameRankListAdapter) ((RecyclerView) phone.find("rvGameRank")).getAdapter()).getData()) {
            names.add(row.getNickName());
        }
        // Only me must be missing from the names; other, staked the same way, must still be
        // listed.
        assertTrue(names.toString(), names.contains(other.nick) && !names.contains(me.nick));
    }

    /** In an anchor's game room, the mic list of the sort dialog follows who goes on and off the mic. */
    @Test
    public void gameMicListFollowsUsersOnAndOffTheMic() {
        signIn(false);
        Store.User a = Backend.server.store.newUser(false);
        Store.User b = Backend.server.store.newUser(false);
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        GameSortMicInfoDialog sort = new GameSortMicInfoDialog();
        sort.show(((MainActivity) phone.current()).getSupportFragmentManager());
        phone.run(1);
        // The fifth argument is read back later as the item's index. a goes on the mic at 1, b at
        // 2, then a again at 3.
        EventBus.getDefault().post(new EventUserOnMicNotify(a.id, 0, "", 0, 1, a.nick, 0));
        EventBus.getDefault().post(new EventUserOnMicNotify(b.id, 0, "", 0, 2, b.nick, 0));
        EventBus.getDefault().post(new EventUserOnMicNotify(a.id, 0, "", 0, 3, a.nick, 0));
        phone.run(0.5);
        GameSortMicAdapter mics = null;
        for (androidx.fragment.app.Fragment f : sort.getChildFragmentManager().getFragments()) {
            if (f instanceof GameMicListFragment) {
                mics = (GameSortMicAdapter) ((RecyclerView) f.requireView().findViewById(R.id.rvMicList)).getAdapter();
            }
        }
        // The expected order b, then a, with a's index 3, means a repeat on-mic notice for the
        // same user replaces its entry and moves it after b.
        assertEquals(java.util.Arrays.asList(b.id, a.id), userIds(mics));
        assertEquals(Integer.valueOf(3), mics.getData().get(1).getIndex());
        // The off-mic notice is posted sticky, unlike the on-mic ones; it must remove b and leave
        // only a.
        EventBus.getDefault().postSticky(new EventUserOffMicNotify(b.id, 0, 0, 0));
        phone.run(0.5);
        assertEquals(java.util.Arrays.asList(a.id), userIds(mics));
    }

    /**
     * Reduces the adapter's items to their user ids, in list order, for the order checks above.
     */
    private static java.util.List<Long> userIds(GameSortMicAdapter adapter) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (GameSortMicAdapter.GameSortMicItem item : adapter.getData()) {
            ids.add(item.getUserId());
        }
        return ids;
    }

    /**
     * An in-room game (cocos2d-x): its resources unpack from the zip the stand-in serves, its config reaches the
     * game through CocosJavascriptBridge.userInfo, and changeCoin brings the app's balance up to date.
     */
    @Test
    public void inRoomGameUnpacksAndTheCocosBridgeServesIt() throws Exception {
        Store.User user = signIn(false);
        // cocosCfg is a static field, so it is cleared first to keep a value left by an earlier
        // test from passing the config check.
        CocosJavascriptBridge.cocosCfg = null;
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        // The game list loads during launch; null here means the list never arrived.
        GameInfo info = WebGameManager.INSTANCE.getGameInfo(1);
        assertNotNull("game list not loaded", info);
        // The unpacked main.js must reach the bridge class by its JNI-style slash path.
        assertTrue(new String(Files.readAllBytes(new File(info.getAssetPath(), "main.js").toPath()), StandardCharsets.UTF_8)
                .contains("com/fenvilin/showlive/game/CocosJavascriptBridge"));

        // as PlayRoomActivity.loadGame asks for the game's config
        WebGameManager.INSTANCE.requestConfig(WebGameUtil.INSTANCE.buildGameUrl(info, true), config -> CocosJavascriptBridge.cocosCfg = config);
        // The callback stores the fetched config in cocosCfg, which userInfo then reads.
        phone.run(1);
        java.util.Map<String, Object> cfg = Json.parseObject(CocosJavascriptBridge.userInfo());
        assertEquals(user.id, Json.num(cfg.get("userId")));
        assertEquals(1, Json.num(cfg.get("gameType")));

        // The balance changes only on the server, so the app's shown balance can match it only
        // after changeCoin makes the app ask again.
        user.coin -= 25;
        CocosJavascriptBridge.changeCoin(0);
        phone.run(1);
        // The account's remaining balance is compared as a string with the store's new value.
        assertEquals(String.valueOf(user.coin), UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(Phone.app(), null, false));
    }

    /** The server lets a signed-in player in: Me shows the hot game entry, which opens the stand-in's game centre page. */
    @Test
    public void hotGameOfMeOpensTheGameCentrePage() throws Exception {
        signIn(false);
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        phone.tap("iv_zhibo_me");
        phone.run(1);
        // The hot game entry on the Me page is tapped only after the server has let the signed-in
        // user in.
        phone.tap("rl_game_hot");
        phone.run(1);
        assertTrue(phone.stack().toString(), phone.current() instanceof WebActivity);
        String loaded = shadowOf((WebView) phone.find("banner_web")).getLastLoadedUrl();
        // The entry's URL carries hot=1, which sets it apart from the room dialog's game centre
        // URL.
        assertTrue(loaded, loaded.startsWith(Backend.server.baseUrl() + "index_id.php?hot=1"));
        assertTrue(get(loaded).contains("/h5game/1/index.html"));
    }

    /** A guest: the Me tab (with its game entries) sends it to log in, and the server lets it neither in nor bet. */
    @Test
    public void guestIsKeptOutOfGames() throws Exception {
        Store.User guest = signIn(true);
        Phone phone = new Phone();
        phone.launch();
        phone.run(3);
        assertTrue(phone.stack().toString(), phone.current() instanceof MainActivity);
        // The visitor sheet is dismissed first so that the Me tab can take the tap.
        phone.tap("ll_visitor"); // the visitor sheet over the main screen: goes on as a guest
        phone.tap("iv_zhibo_me");
        phone.run(1);
        assertTrue(phone.stack().toString(), phone.current() instanceof com.fenvilin.showlive.liveactivity.LoginActivity);
        // GameManager must not offer the game entry to a guest.
        assertTrue(!com.fenvilin.showlive.manager.GameManager.get().isShowEnter());
        String who = guest.id + "," + java.util.Base64.getUrlEncoder().encodeToString(guest.token.getBytes(StandardCharsets.UTF_8));
        long coin = guest.coin;
        // The server answers a guest's bet with code -3 and leaves its balance untouched.
        assertEquals(-3, Json.num(page("h5game/bet?game_id=1&anchor_id=0&coin=10", who).get("code")));
        assertEquals(coin, guest.coin);
    }
}
