/*
 * Builds the home screen: a sliding tab strip bound to a ViewPager whose pages come from a JSON
 * tab list. onCreateView sizes a top spacer to the status bar and wires the pager. It then calls
 * initVar to bind the header views and initData to request the tab list. A successful response is
 * cached under a locale-based key and passed to applyTabs, while any failure goes to
 * loadDefaultTabs, which feeds built-in JSON through the same applyTabs path. Event bus
 * subscribers open the grade screen or an anchor's room, and an anchor event that arrives before
 * ready is set is held in pendingAnchor and replayed by initData.
 */
package com.fenvilin.showlive.main.homepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvilin.showlive.fragment.TabFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.model.Response;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.EventOpenAnchor;
import com.fenvilin.showlive.liveactivity.GradeActivity;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.SearchActivity;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.main.homepage.aristocrat.AristocratWrap;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.ui.GuestRegisterTipDialog;
import com.fenvilin.showlive.util.BarUtil;
import com.fenvilin.showlive.util.GameCenterJumpManager;
import com.brirovio.sina.libcommon.event.EventOpenGrade;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ILoadAnchorListener;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainFragment extends Fragment implements View.OnClickListener {
    ViewPager viewPager;
    /**
     * True from the end of initData until onDestroyView; onReceiveAnchor uses it to choose between
     * opening the room now and holding the event.
     */
    boolean ready;
    /**
     * Holds at most one event, so a second event arriving before ready replaces the first.
     */
    EventOpenAnchor pendingAnchor;
    private SlidingTabLayout tabLayout;
    private MainViewPagerAdapter pagerAdapter;
    /**
     * Parallel to the pager pages: entry i is "jumpto=" plus that tab's upper-cased jumpto value,
     * and selectTab uses i as the tab position.
     */
    private List<String> tabKeys;
    private ACache cache;
    private AristocratWrap aristocrat;
    private GuestRegisterTipDialog guestDialog;
    private ImageView rankView;
    /**
     * Created on first use and reused for every later openAnchorRoom call.
     */
    private OpAnchorInfo anchorInfo;

    // Built-in tab configuration used when the server tabs cannot be loaded.
    private void loadDefaultTabs() {
        GameCenterJumpManager.getInstance().clearJumps();
        String first = "";
        String second = "";
        String third = "";
        String localeTag = MultiLanguageUtil.getInstance().getLocaleTag();
        // Only the two Chinese tags get translated names; every other tag falls through to
        // English.
        switch (localeTag) {
            case "zh-CN":
                first = "关注";
                second = "热门";
                third = "最新";
                break;
            case "zh-TW":
                first = "關注";
                second = "熱門";
                third = "最新";
                break;
            default:
                first = "Follow";
                second = "Hot";
                third = "New";
                break;
        }
        // Three tabs with jumpto b, a, c and order_id 1, 2, 7, so sorting keeps this order. The
        // second tab has default "1" and is selected at index 1, unless the hot-tab switch drops
        // it; then defaultIdx stays 0 and the first tab is selected.
        String json = "[{\"id\":\"27\",\"tab_name\":\"" + first + "\",\"url\":\"http://app.portal.example/frontend/web/index.php?r=site/indexlist&\",\"type\":\"202\",\"insert_time\":\"2020-07-28 09:06:00\",\"jumpto\":\"b\",\"order_id\":\"1\",\"tab_ui\":\"0\",\"ym_arg\":\"2\",\"default\":\"0\",\"key\":\"\",\"is_banner\":\"0\",\"banner_param\":\"\",\"child\":[]},{\"id\":\"28\",\"tab_name\":\"" + second + "\",\"url\":\"http://\",\"type\":\"202\",\"insert_time\":\"2019-04-20 15:28:26\",\"jumpto\":\"a\",\"order_id\":\"2\",\"tab_ui\":\"0\",\"ym_arg\":\"2\",\"default\":\"1\",\"key\":\"\",\"is_banner\":\"1\",\"banner_param\":\"\",\"child\":[]},{\"id\":\"30\",\"tab_name\":\"" + third + "\",\"url\":\"http://\",\"type\":\"202\",\"insert_time\":\"2020-05-18 13:28:19\",\"jumpto\":\"c\",\"order_id\":\"7\",\"tab_ui\":\"1\",\"ym_arg\":\"2\",\"default\":\"0\",\"key\":\"\",\"is_banner\":\"0\",\"banner_param\":\"\",\"child\":[]}]";
        applyTabs(json);
    }

    private void initData() {
        tabKeys = new ArrayList<>();
        // Needs cache, which onCreateView assigns before calling initData.
        aristocrat = new AristocratWrap(getActivity(), cache);
        // The request is asynchronous, so ready becomes true before any tabs exist, and a pending
        // anchor room opens whether or not the tabs load.
        requestTabs();
        ready = true;
        if (pendingAnchor != null) {
            openAnchorRoom(pendingAnchor);
            pendingAnchor = null;
        }

    }

    @SuppressLint("SetTextI18n")
    private void initVar(View v) {
        tabLayout = (SlidingTabLayout) v.findViewById(R.id.slidingTabLayout);
        v.findViewById(R.id.iv_search_main).setOnClickListener(this);
        rankView = (ImageView) v.findViewById(R.id.iv_rank);
        ImageView ivNotice = (ImageView) v.findViewById(R.id.iv_charts_out);
        if (ChannelUtil.isChannelFeatureE(getContext())) {
            rankView.setVisibility(View.VISIBLE);
        }
        if (rankView != null) {
            rankView.setOnClickListener(this);
        }
        ((TextView) v.findViewById(R.id.tvHint)).setText("Hey,\n" + AppKernelManager.localUser
                .getApszNickName());
    }

    private void openAnchorRoom(EventOpenAnchor event) {
        if (anchorInfo == null) {
            anchorInfo = new OpAnchorInfo();
        }
        // The callback does nothing if the fragment has lost its activity or the info is null;
        // otherwise it starts the room with the activity's decor view and position 0.
        anchorInfo.loadFullInfo(event.getAnchorId(), new ILoadAnchorListener() {
            @Override
            public void onData(ZhuboInfo.AnchorInfo anchorInfo) {
                if (getActivity() == null) {
                    return;
                }
                if (anchorInfo == null) {
                    return;
                }
                LookRoomActivity.start(getContext(), getActivity().getWindow()
                        .getDecorView(), anchorInfo, 0);
            }

            @Override
            public void onError(String message) {
                getActivity();
            }
        });
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Locale-specific key, e.g. country code "US" and alias "en" give "CACHE_TAB_US_en", so each
     * locale caches its own tab list.
     */
    public static String getTabCacheKey() {
        String key = "CACHE_TAB_" + MultiLanguageUtil.getInstance()
                .getCountryCode() + "_" + MultiLanguageUtil.getInstance().getLocaleTagAlias();
        return key;
    }

    private void requestTabs() {
        // Sends user identity, device, app version, channel and locale so the server can return
        // tabs for this user and language.
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("user_id", String.valueOf(AppKernelManager.localUser.getAiUserId()));
        params.add("token", AppKernelManager.localUser.getToken());
        params.add("reg_mac", Contants.getMac());
        params.add("version", AppUtils.getVersionName(getActivity()));
        params.add("pid", Contants.PID);
        params.add("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).getQid());
        params.add("country_code", MultiLanguageUtil.getInstance().getCountryCode());
        params.add("language_code", MultiLanguageUtil.getInstance().getLocaleTagAlias());
        IHttpClient.create().setUrl("https://api.service.example/userv2/newTab").addParams(params)
                .setListener(new URLListner<String>() {
                    @Override
                    public void onData(String data) {
                        // Success requires code 200 and a data entry keyed by Constant.PID. Any
                        // other response, including one that fails to parse, falls back to the
                        // built-in tabs.
                        boolean succeed = false;
                        try {
                            JSONObject content = new JSONObject(data);
                            if (content.optInt("code") == 200) {
                                JSONObject dataObj = content.getJSONObject("data");
                                if (dataObj.has("" + Constant.PID)) {
                                    // The raw string is cached before applyTabs runs, so it is
                                    // stored even if applying it then fails.
                                    cache.put(getTabCacheKey(), dataObj.getString("" +
                                            Constant.PID));
                                    applyTabs(dataObj.getString("" + Constant.PID));
                                    succeed = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!succeed) {
                            loadDefaultTabs();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network errors also end in the built-in tabs, so the pager is never left
                        // without an attempt to fill it.
                        loadDefaultTabs();
                    }

                    @Override
                    public String parse(String result) {
                        // Hands the raw body through unchanged, so onData receives the JSON text.
                        return result;
                    }
                }).execute2();
    }

    /**
     * Matches case-insensitively against tabKeys, so callers pass keys like "jumpto=b". The first
     * match wins, no match leaves the current tab, and exceptions such as a null tabKeys before
     * initData are swallowed.
     */
    public void selectTab(String key) {
        try {
            for (int i = 0; i < tabKeys.size(); i++) {
                if (key.compareToIgnoreCase(tabKeys.get(i)) == 0) {
                    tabLayout.setCurrentTab(i);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    public void applyTabs(String cacheJson) {
        int defaultIdx = 0;
        try {
            // Cleared first, so keys from an earlier call never mix with the new tabs.
            tabKeys.clear();
            UtilLog.e("mainfragment", cacheJson);
            List<PageTabEntityConfig> configs = GsonTools.jsonToList(cacheJson, PageTabEntityConfig
                    .class);
            // Ascending order_id decides tab order, whatever order the server sent.
            Collections.sort(configs, new Comparator<PageTabEntityConfig>() {
                @Override
                public int compare(PageTabEntityConfig o1, PageTabEntityConfig o2) {
                    return o1.getOrder_id() - o2.getOrder_id();
                }
            });
            // An empty list is thrown into the catch below, so it ends in the built-in tabs like a
            // parse failure.
            if (configs.size() <= 0) {
                throw new Exception("tab can be emtpy");
            }
            GameCenterJumpManager.getInstance().clearJumps();
            int index = 0;
            List<PageTabEntityConfig> shown = new ArrayList<>();
            for (PageTabEntityConfig config : configs) {
                // Upper-cased, so "b" and "B" both yield the key "jumpto=B".
                String target = config.getJumpto().toUpperCase();
                // The hot tab ("A") is left out of tabKeys, the index count and the pages when the
                // switch hides it.
                if (target.equals("A") && UtilSwitch.getInstance().isHotTabHidden()) {
                    continue;
                }
                // defaultIdx counts only shown tabs, so skipped tabs shift it; if several tabs
                // have default "1", the last one wins.
                if (config.getDefaultX().equals("1")) {
                    defaultIdx = index;
                }
                tabKeys.add("jumpto=" + target);
                shown.add(config);
                index++;
            }
            // A new adapter replaces any earlier one on every call, and tabLayout is rebound to
            // the pager afterwards.
            pagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), shown);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
            tabLayout.setCurrentTab(defaultIdx);
        } catch (Exception e) {
            e.printStackTrace();
            // A detached fragment fails the same way on the built-in tabs, so it gets none.
            if (isAdded()) {
                loadDefaultTabs();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busOpenGrade(EventOpenGrade openGrade) {
        // Opens the grade screen with isRule set.
        Intent intent = new Intent(getActivity(), GradeActivity.class);
        intent.putExtra("isRule", true);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Guests with an unset sign-in type get the register tip for every click, and no
        // navigation happens; the dialog is created once and reused.
        if(SignInOut.getInstance().isSignTypeUnset() == true) {
            if(guestDialog == null) {
                guestDialog = GuestRegisterTipDialog.create(getActivity());
            }
            guestDialog.setTitleText(getString(R.string.guest_title1));
            guestDialog.setTipContent(getString(R.string.guest_content_tip4));
            guestDialog.setUseDetailTip(false);
            guestDialog.showDialog(getActivity().getFragmentManager(), "GUESTREGISTERTIP.DIALOG");
            return;
        }

        // Dispatches on the clicked view; the header listeners are wired in initVar.
        int id = v.getId();

        Intent intent;
        switch (id) {
            case R.id.iv_search_main:
                intent = new Intent(getActivity(), SearchActivity.class);
                break;
            case R.id.iv_charts_out:
            // Both icons open the same web screen; the channel feature picks a page that also
            // carries country and language codes.
            case R.id.iv_rank:
                intent = new Intent(getActivity(), WebActivity.class);
                if (!ChannelUtil.isChannelFeatureE(getActivity())) {
                    intent.putExtra("href", "https://live.weekly.example/weeklist/index.html?pid="
                            + Contants.PID);
                } else {
                    intent.putExtra("href", "https://live.service.example/active/bookList/index" +
                            ".html#/?pid="
                            + Contants.PID + "&country_code=" +
                            MultiLanguageUtil.getInstance().getCountryCode() + "&language_code=" +
                            MultiLanguageUtil.getInstance().getLocaleTag());
                }
                intent.putExtra("hideToolBar", true);
                break;
            // Other ids start nothing.
            default:
                return;
        }
        getActivity().startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // Registration happens here and unregistration in onDestroyView, so subscriptions follow
        // the view. A sticky anchor event is delivered during registration while ready is still
        // false, so it is held and then replayed by initData.
        EventBusManager.register(this);
        View v = inflater.inflate(R.layout.fragment_main, null);
        int statusbarHeight = BarUtil.INSTANCE.getStatusBarHeight();
        View topView = v.findViewById(R.id.top_view);
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // The spacer height equals the status bar height, so the content starts below the bar.
        layoutParams.height = statusbarHeight;
        topView.setLayoutParams(layoutParams);
        viewPager = (ViewPager) v.findViewById(R.id.vp);
        // Keeps up to four pages on each side of the current one alive, so all three built-in tabs
        // stay created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected page is already created, so instantiateItem hands back that
                // fragment without a transaction.
                if (pagerAdapter == null) {
                    return;
                }
                Object page = pagerAdapter.instantiateItem(viewPager, position);
                // Only TabFragment pages are told they became visible; other page types are
                // ignored.
                if (page instanceof TabFragment) {
                    ((TabFragment) page).fragmentVisible();
                }
            }
        });
        // Must come before initData, which builds AristocratWrap from this cache.
        cache = ACache.get(getActivity());
        initVar(v);
        initData();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Anchor events arriving after this are held until the next initData.
        ready = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusManager.unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // User info is refreshed only when the fragment becomes shown.
        if (!hidden) {
            if (aristocrat != null) {
                aristocrat.refreshUserInfo(AppKernelManager.localUser.getAiUserId());
            }
        }
        try {
            // Forwards the hidden state to every child page; any exception while doing so is
            // ignored.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                fragment.onHiddenChanged(hidden);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveAnchor(EventOpenAnchor anchor) {
        // Removing the sticky event means it is handled once and not delivered again when the
        // fragment registers next time.
        EventBus.getDefault().removeStickyEvent(anchor);
        if (ready) {
            openAnchorRoom(anchor);
        } else {
            pendingAnchor = anchor;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the same user info on every resume as when the fragment is unhidden.
        if (aristocrat != null) {
            aristocrat.refreshUserInfo(AppKernelManager.localUser.getAiUserId());
        }
    }
}
