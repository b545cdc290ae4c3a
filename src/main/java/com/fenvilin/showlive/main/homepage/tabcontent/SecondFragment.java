/*
 * Shows a paged, pull-to-refresh list of anchors for one configured home tab. It can add a row of
 * sub-tabs, a banner and a special video header on top of the list. onDataRefresh asks
 * SecondTabDataP for a page of the selected sub-tab. Pages come back as a SecondDataStatusNotify
 * event in onReceiveDataStatus, which drops blocked and duplicate anchors, caches the page per
 * sub-tab in allData, advances allTabPagerIndex and updates the adapter when that sub-tab is still
 * selected. Presenter callbacks fill the banner, put hourly anchors at the front and strip special
 * anchors from the list. Visibility, lifecycle and bus events start auto-refreshes, limited by a
 * one-minute freshness check.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.ADBannerAdapter;
import com.fenvilin.showlive.adapter.holder.BannerHolder;
import com.fenvilin.showlive.eventbus.EventLoginSuc;
import com.fenvilin.showlive.eventbus.GuestTipsEvent;
import com.fenvilin.showlive.eventbus.TabRefresh;
import com.fenvilin.showlive.fragment.TabFragment;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.main.homepage.specialanchor.SpecialAnchorWrap;
import com.fenvilin.showlive.main.homepage.tabcontent.data.BannerListEntity;
import com.fenvilin.showlive.main.homepage.tabcontent.data.SecondDataStatusNotify;
import com.fenvilin.showlive.main.homepage.tabcontent.data.SecondTabDataP;
import com.fenvilin.showlive.manager.BlockManager;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.util.MyLruCache;
import com.fenvilin.showlive.widget.RefreshTopBg;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.libcommon.event.EventNetState;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.PayLevelLimitUtil;
import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.YYBControlUtil;
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第二个界面
 */
public class SecondFragment extends TabFragment implements SecondTabDataP.OnDataGetListener, OnItemClickListener, SpecialAnchorWrap.OnVideoAnchorClickListener {
	/**
	 * Scales the refresh background to screen width as width * 70 / 362; a 1080 px screen gives
	 * 75600 / 362 = 208 px after truncation.
	 */
	private static final int DEFAULT_HEIGHT = 70;
	/**
	 * initContent stores this list as the allData entry for sub-tab 0, so both names refer to the
	 * same list.
	 */
	ArrayList<AbsInfo> lstAnchor = new ArrayList<AbsInfo>();
	AnchorAdatper mAnchorAdapter;
	/**
	 * Rotating counter that getTabBackgroundColor advances on every sub-tab bind.
	 */
	int position = 0;
	RecyclerView contentList;
	RecyclerView tabRecycleView;
	SpecialAnchorWrap videoItem;
	/**
	 * Index of the selected sub-tab. It is used as the key for allData and allTabPagerIndex and as
	 * the index into the config's child list. It is saved in onSaveInstanceState.
	 */
	private int currentTab;
	/**
	 * Mirrors setUserVisibleHint. onResume and the network-available handler auto-refresh only
	 * while this is true.
	 */
	private boolean isCurrent = false;
	/**
	 * Set true on becoming visible or on onResume and false when hidden. Gates the bus-triggered
	 * refreshes.
	 */
	private boolean isVisable;
	/**
	 * When false, onDataRefresh shows the cached non-empty list of the sub-tab instead of
	 * requesting. A sub-tab click clears it and a pull-to-refresh sets it.
	 */
	private boolean isAutoRefresh = true;
	private RefreshTopBg refreshTopBg;
	private View secondLayout;  //总的

	private int refreshBgHeight;  //刷新背景的高
	/**
	 * Running sum of vertical scroll deltas, used to slide the refresh background up as the list
	 * scrolls.
	 */
	private int transY;
	/**
	 * Time of the last request or pause, read by isNeedRefrsh.
	 */
	private long lastRefresh;

	private SmartRefreshLayout mRefreshLayout;  //刷新布局

	/**
	 * Set by onReceiveDataStatus on follow or new tabs when a page ends the normal data.
	 * setRecommend clears it when it appends the recommendation placeholder.
	 */
	boolean isLast = false;
	boolean isRecom = false;

	private PageTabEntityConfig currentTabEntityConfig; // 当前Tab 配置

	/**
	 * Initial linear manager. updateShowType replaces it with a grid only while the current
	 * manager is a WrapLinearLayoutManager.
	 */
	private RecyclerView.LayoutManager mDefaultLayout; //默认的布局layout
	private boolean isThemeSelf;


	/**
	 * 3圆点的banner
	 */
	private Banner mBanner;
	/**
	 * banner的数据
	 */
	private final ArrayList<BannerListEntity> mBannerList = new ArrayList<>();

	/**
	 * 是否加载到最底部
	 */
	private boolean mIsEnd;


	/**
	 * 数据存储，包括正常的内容的 和 吸顶的内容的情况
	 */
	private final SparseArray<ArrayList<AbsInfo>> allData = new SparseArray<>();

	/**
	 * 每个Tab的页码
	 */
	private final SparseArray<Integer> allTabPagerIndex = new SparseArray<>();

	/**
	 * Stores the "quanxian_showed" flag, so checkCanNotify prompts only until the flag is saved as
	 * "true".
	 */
	private ACache mACache; //通知管理

	/**
	 * Created in initData. It reports back through the OnDataGetListener methods, and its type
	 * flags (isHot, isFollow, isNew, getShowType) choose behaviour throughout the class.
	 */
	private SecondTabDataP mPresenter;

	/**
	 * Latest special anchors. They are removed from the current list and put in front of the list
	 * that AnchorListWrap receives on a click.
	 */
	private List<AbsInfo> specialList;

	/**
	 * Stores the tab config and theme flag in the arguments, where initData reads them back.
	 */
	public static SecondFragment getInstance(PageTabEntityConfig mTabEntityConfig, boolean isThemeSelf) {
		SecondFragment sf = new SecondFragment();
		Bundle b = new Bundle();
		b.putSerializable("tab_config", mTabEntityConfig);
		b.putBoolean("themeSelf", isThemeSelf);
		sf.setArguments(b);
		return sf;
	}

	/**
	 * 设置RecycleView 头
	 */
	private void initTabLayout() {
		// The config's child list is changed in place and becomes the adapter data, so adapter
		// positions, currentTab and the classid lookup in onDataRefresh share one indexing.
		List<PageTabEntityConfig.ChildBean> child = currentTabEntityConfig.getChild();
		if (child == null || child.size() == 0) return;

		// Adds an "all" entry with an empty classid at index 0 unless the first child's name is
		// already a suffix of "all", such as "all" itself.
		if (!"all".endsWith(child.get(0).getTab_nameX())) {
			//添加all
			PageTabEntityConfig.ChildBean a = new PageTabEntityConfig.ChildBean();
			a.setIsSelect(0);
			a.setTab_nameX("all");
			a.setClassid("");
			child.add(0, a);
		}
		tabRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		BaseQuickAdapter<PageTabEntityConfig.ChildBean, BaseViewHolder> adapter = new BaseQuickAdapter<PageTabEntityConfig.ChildBean, BaseViewHolder>(R.layout.layout_secondtab_item, child) {
			@Override
			protected void convert(BaseViewHolder helper, PageTabEntityConfig.ChildBean item) {

				View view = helper.getView(R.id.itemContent);
				int screenWidth = LiveUIUtils.getScreenWidth(getContext());
				//每行显示5个条目
				view.getLayoutParams().width = (screenWidth - LiveUIUtils.dipToPx(getContext(), 6)) / 5 - LiveUIUtils.dipToPx(getContext(), 6);

				TextView tabName = helper.getView(R.id.tabName);
				ImageView tabImage = helper.getView(R.id.tabImg);
				// Index 0 always shows the built-in label and icon, whatever the entry's name.
				if (helper.getAdapterPosition() == 0) {
					tabName.setText(getString(R.string.secondtab_all));
					tabName.setTextColor(Color.BLACK);
					GlideApp.with(tabImage).load(R.mipmap.icon_second_tab_all).into(tabImage);
				} else {
					RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_second_tab_default).error(R.mipmap.icon_second_tab_default).fallback(R.mipmap.icon_second_tab_default);
					GlideApp.with(tabImage).applyDefaultRequestOptions(options).load(item.getClass_pic()).into(tabImage);
					tabName.setText(item.getTab_nameX());
				}
				//这里需要自动变换颜色
				helper.getView(R.id.itemTab).setBackgroundResource(getTabBackgroundColor());
				// restItem marks the selected item with 0 and every other item with -1.
				boolean isSelect = item.getIsSelect() == 0;

				if (!isSelect) {
					tabName.setTextColor(Color.parseColor("#FFC7C0C0"));
				} else {
					tabName.setTextColor(Color.BLACK);
				}

				helper.setVisible(R.id.tabLayer, isSelect);
			}
		};
		tabRecycleView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Clicks are ignored while isRefreshing() returns true and when the clicked tab is already
				// current.
				if (mRefreshLayout.isRefreshing()) return;
				if (currentTab == position) return;
				currentTab = position;
				// Moves the selection mark first, then shows any cached list for the new sub-tab
				// at once, before the request finishes.
				restItem();
				if (allData.get(currentTab) != null) {
					mAnchorAdapter.getData().clear();
					mAnchorAdapter.getData().addAll(allData.get(currentTab));
					mAnchorAdapter.notifyDataSetChanged();
				}
				// With isAutoRefresh false, onDataRefresh returns early if the cache is non-empty;
				// otherwise it requests page 1.
				isAutoRefresh = false;
				onDataRefresh(false);
			}
		});
		tabRecycleView.setPadding(LiveUIUtils.dipToPx(getContext(), 3), 0, LiveUIUtils.dipToPx(getContext(), 3), 0);
		// Added after the banner header, because onCreateView calls initBanner before this method.
		mAnchorAdapter.addHeaderView(tabRecycleView);
	}

	/**
	 * 背景色切换
	 */
	private int getTabBackgroundColor() {
		// Maps counter values 1 to 4 to their own drawables and any other value to the first one.
		int res = R.drawable.shap_second_tabbg0;
		if (position == 1) {
			res = R.drawable.shap_second_tabbg1;
		} else if (position == 2) {
			res = R.drawable.shap_second_tabbg2;
		} else if (position == 3) {
			res = R.drawable.shap_second_tabbg3;
		} else if (position == 4) {
			res = R.drawable.shap_second_tabbg4;
		}
		// Increments after choosing, wrapping at five: a counter of 4 returns the tabbg4 drawable
		// and resets to 0.
		if (++position % 5 == 0) {
			position = 0;
		}
		return res;
	}

	/**
	 * 重置子Tab的选中状态
	 */
	private void restItem() {
		// Only the item at currentTab is marked selected. On the hot tab, special anchors are also
		// filtered again from the newly selected sub-tab's cache.
		BaseQuickAdapter adapter = (BaseQuickAdapter) tabRecycleView.getAdapter();
		List data = adapter.getData();
		for (int i = 0; i < data.size(); i++) {
			PageTabEntityConfig.ChildBean bean = (PageTabEntityConfig.ChildBean) data.get(i);
			if (currentTab == i) {
				bean.setIsSelect(0);
			} else {
				bean.setIsSelect(-1);
			}
		}
		adapter.notifyDataSetChanged();
		if (mPresenter.getOkGsonSurport().isHot()) {
			if (specialList != null) {
				for (int i = 0; i < specialList.size(); i++) {
					filterList(specialList.get(i));  //将特殊主播去过来
				}
			}
		}
	}

	/**
	 * 初始化一些数据
	 */
	private void initContent() {
		// Registers the shared list as the cache of sub-tab 0 before any data arrives.
		allData.put(0, lstAnchor);
		contentList.setAnimation(null);
		mDefaultLayout = new WrapLinearLayoutManager(getContext());
		contentList.setLayoutManager(mDefaultLayout);
		mAnchorAdapter = new AnchorAdatper(new ArrayList<>());
		contentList.setAdapter(mAnchorAdapter);
		mAnchorAdapter.setOnItemClickListener(this);
		// Keeps header views (banner, sub-tab row) visible while the empty view is shown.
		mAnchorAdapter.setHeaderWithEmptyEnable(true);

		//如果是热门 需要添加头布局
		if (mPresenter.getOkGsonSurport().isHot()) {
			//热门需要有视频
			videoItem = new SpecialAnchorWrap();
			videoItem.setClickListener(this);
			videoItem.initWithActivity((Activity) getContext(), mAnchorAdapter);
			contentList.addItemDecoration(new RecyclerViewSpacesItemDecoration(getContext(), true));
		} else {
			contentList.addItemDecoration(new RecyclerViewSpacesItemDecoration(getContext(), false));
		}


		contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				//如果是热门需要监听
				if (mPresenter.getOkGsonSurport().isHot() && allData.get(currentTab) != null && allData.get(currentTab).size() != 0) {
					if (newState == RecyclerView.SCROLL_STATE_IDLE) {
						if (mPresenter.getOkGsonSurport().isHot() && contentList.getLayoutManager() instanceof WrapGridLayoutManager) {
							int first = ((WrapGridLayoutManager) contentList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
							if (videoItem != null) {
								UtilLog.log("varlist", "idle pos: " + first);
								// A first fully visible position above 2 pauses the video and one
								// below 2 resumes it; exactly 2 leaves it unchanged.
								if (first > 2) {
									videoItem.pause();
								} else if (first < 2) {
									videoItem.resume();
								}
							}
						}
					}
				}
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				transY += dy;
				if (recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1) && mIsEnd) {
					onLoadEnd();
				}
				int realY;
				// Clamps the offset to 0..refreshBgHeight; with a height of 208 and transY of 300,
				// the background moves up 208 px.
				if (transY <= 0) {
					realY = 0;
				} else if (transY >= refreshBgHeight) {
					realY = refreshBgHeight;
				} else {
					realY = transY;
				}
				if (transY >= 0) {
					refreshTopBg.setTranslationY(-realY);
				}
			}
		});
	}

	/**
	 * 初始化
	 */
	private void initData(Bundle savedInstanceState) {
		mACache = ACache.get(getActivity());
		// Saved state takes priority over the arguments for the config and selected sub-tab. The
		// theme flag always comes from the arguments.
		if (null != savedInstanceState) {
			//重启
			currentTabEntityConfig = (PageTabEntityConfig) savedInstanceState.getSerializable("curconfig");
			currentTab = (int) savedInstanceState.getSerializable("curposition");
		} else {
			currentTabEntityConfig = (PageTabEntityConfig) getArguments().getSerializable("tab_config");
		}
		isThemeSelf = getArguments().getBoolean("themeSelf");
		// The presenter must exist before initContent and initBanner, which query its type flags.
		mPresenter = new SecondTabDataP(getContext(), currentTabEntityConfig);
		mPresenter.setOnDataListener(this);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Paired with the unregister call in onDestroy.
		EventBusManager.register(this);
		secondLayout = inflater.inflate(R.layout.fragment_second_layout, container, false);
		// The sub-tab row is built in code and later attached as an adapter header, not taken from
		// the layout.
		tabRecycleView = new RecyclerView(getContext());
		contentList = secondLayout.findViewById(R.id.contentList);
		refreshTopBg = secondLayout.findViewById(R.id.refreshTopBg);
		mRefreshLayout = secondLayout.findViewById(R.id.refreshLayout);

		// Order matters: initData creates the presenter, initContent creates mAnchorAdapter, and
		// the banner and tab setup then add headers to that adapter.
		initData(savedInstanceState);
		initContent();
		// The banner view is always inflated, so mBanner exists for onGetBannerData even when it
		// is not added as a header.
		View banner = LayoutInflater.from(getContext()).inflate(R.layout.banner_attr_layout, container, false);
		initBanner(banner);
		initTabLayout();
		initRefreshLayout();

		return secondLayout;
	}


	private void initBanner(View headView) {

		// The banner becomes a list header only when the config's is_banner is 1 and the tab is
		// hot.
		if (currentTabEntityConfig.getIs_banner() == 1) {
			//需要加banner
			if (mPresenter.getOkGsonSurport().isHot())
				mAnchorAdapter.addHeaderView(headView);
		}

		mBanner = headView.findViewById(R.id.banner);
		mBanner.addBannerLifecycleObserver(this);//添加生命周期观察者
		mBanner.setAdapter(new ADBannerAdapter<BannerListEntity>(mBannerList) {
			@Override
			public void onBindView(BannerHolder holder, BannerListEntity data, int position, int size) {
				// Loads each banner image with 30 px rounded corners.
				GlideApp.with(getActivity()).load(data.getUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(holder.imageView);
			}
		});
		mBanner.setIndicator(new CircleIndicator(getActivity()));
		mBanner.setOnBannerListener(this::onBannerItemClick);
	}

	private void initRefreshLayout() {

		refreshBgHeight = (int) (LiveUIUtils.getScreenWidth(getActivity()) * DEFAULT_HEIGHT * 1f / 362);

		// These are static ClassicsFooter fields, so the texts apply to footers created afterwards
		// anywhere in the app.
		ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.pull_to_refresh_footer_pull_label);
		ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.xlistview_footer_hint_ready);
		ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.xlistview_header_hint_loading);
		ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.load_no_more_data);
		ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.smart_done);
		ClassicsFooter classicsFooter = new ClassicsFooter(mRefreshLayout.getContext()).setDrawableSize(20).setFinishDuration(0);
		classicsFooter.setSpinnerStyle(SpinnerStyle.Translate);
		classicsFooter.setFinishDuration(100);
		classicsFooter.setAccentColor(Color.parseColor("#D8D8D8"));
		classicsFooter.setTextSizeTitle(0, LiveUIUtils.dipToPx(mRefreshLayout.getContext(), 14));
		// Footer height is 60 dp.
		mRefreshLayout.setRefreshFooter(classicsFooter, -1, LiveUIUtils.dipToPx(getContext(), 60));
		mRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
		mRefreshLayout.setOnLoadMoreListener(this::onLoadMoreRequested);
		mRefreshLayout.setEnableLoadMore(true);
		mRefreshLayout.setEnableAutoLoadMore(true);
		// Lets load-more start even when the first page does not fill the screen.
		mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
		mRefreshLayout.setOnMultiListener(new SimpleMultiListener() {

			@Override
			public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

				// Both branches stretch the background by the header offset; height 208 with
				// offset 120 gives 328 px.
				if (isDragging) { //x下拉的过程中
					if (refreshTopBg == null || secondLayout == null || secondLayout.getContext() == null) {
						return;
					}
					ViewGroup.LayoutParams layoutParams = refreshTopBg.getLayoutParams();
					layoutParams.height = refreshBgHeight + offset;
					refreshTopBg.setLayoutParams(layoutParams);
				} else { //x释放开始刷新
					if (refreshTopBg == null || secondLayout == null || secondLayout.getContext() == null) {
						return;
					}
					ViewGroup.LayoutParams layoutParams = refreshTopBg.getLayoutParams();
					layoutParams.height = refreshBgHeight + offset;
					refreshTopBg.setLayoutParams(layoutParams);
				}

			}
		});

	}

	/**
	 * 请求当前Tab的数据
	 */
	private void onDataRefresh(boolean isLoadMore) {

		// The first visit to a sub-tab creates its empty cache list and clears the adapter. Later
		// code relies on this entry existing.
		if (allData.get(currentTab) == null) {
			ArrayList<AbsInfo> arr = new ArrayList<AbsInfo>();
			allData.put(currentTab, arr);
			mAnchorAdapter.getData().clear();
			mAnchorAdapter.notifyDataSetChanged();
		}
		ArrayList<AbsInfo> a = allData.get(currentTab);

		// Returns early only for a sub-tab click with cached data; pull-to-refresh, auto-refresh
		// and load-more always request.
		if (a != null && !a.isEmpty() && !isLoadMore && !isAutoRefresh) {//是否当前的item 有数据优先..并且是手动刷新才拦截
			mRefreshLayout.finishRefresh();
			return;
		}

		// During a refresh gesture a blank view replaces the loading placeholder.
		if (mRefreshLayout.isRefreshing()) { //正在刷新状态就不显示空白内容
			mAnchorAdapter.setEmptyView(new View(getContext()));
		} else {
			mAnchorAdapter.setEmptyView(EmptyViewWrap.getNewHotEmptyLoadingView(getContext()));
		}
		lastRefresh = System.currentTimeMillis();

		// Banner and special-video data are reloaded only on the hot tab and not for load-more.
		if (mPresenter.getOkGsonSurport().isHot() && !isLoadMore) {
			mPresenter.getBannerData();
			videoItem.refresh();
		}
		List<PageTabEntityConfig.ChildBean> child = this.currentTabEntityConfig.getChild();
		// The classid of the selected child; "" when there are no children. The synthetic "all"
		// entry also has an empty classid.
		String tab_id = (null == child || child.size() == 0) ? "" : child.get(currentTab).getClassid();

		Integer index = allTabPagerIndex.get(currentTab);
		// A refresh, or a missing or zero index, requests page 1. Load-more reuses the stored
		// index, which onReceiveDataStatus raises after each page: once page 1 arrives the index
		// is 2, so load-more requests page 2.
		if (index == null || index == 0 || !isLoadMore) {
			index = 1;
			allTabPagerIndex.put(currentTab, 1);
		}

		this.mPresenter.getSecondTabDetails(index, isLoadMore, tab_id, currentTab, currentTabEntityConfig.getTab_name());
	}

	/**
	 * 可见状态变化
	 *
	 * @param vis true 是可见状态，false 是不可见状态
	 */
	private void onVsiableChanged(boolean vis) {
		UtilLog.e("var1", toString() + "setUserVisibleHint: " + vis + (currentTabEntityConfig == null ? "" : currentTabEntityConfig.getTab_name()));
		if (vis) {    //开始自动刷新
			report();
			isVisable = true;

			checkCanNotify();//通知权限提示
		} else {
			isVisable = false;
		}

		// Becoming visible auto-refreshes when isNeedRefrsh allows it.
		if (vis && isNeedRefrsh()) {
			if ((mRefreshLayout != null)) {
				mRefreshLayout.autoRefresh();
			}
		}
		//特殊主播需要暂停
		if (vis) {
			if (videoItem != null) videoItem.resume();
		}
		if (!vis) {
			if (videoItem != null) videoItem.pause();
		}
	}

	private void onLoadEnd() {
		mIsEnd = true;
	}

	private void report() {
		try {
			// Tracking failures are ignored.
			TrackUtils.trackEvent(getContext(), currentTabEntityConfig.getYm_arg(), true);
		} catch (Exception e) {
		}
	}

	private View getEmptyView() {
		// The empty view depends on the tab's jumpto value.
		return EmptyViewWrap.get(getContext(), mPresenter.getCurrentTabEntityConfig().getJumpto());
	}

	private void isAddHotVideo(boolean isAdd) {
		if (mPresenter != null && mPresenter.getOkGsonSurport().isHot()) {
			if (videoItem != null) videoItem.setHeaderVisible(isAdd);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.onVsiableChanged(isVisibleToUser);
		isCurrent = isVisibleToUser;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Maps hidden to invisible so both visibility hooks share one path.
		super.onHiddenChanged(hidden);
		onVsiableChanged(!hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		isVisable = true;
		// Unlike the visibility hooks, resume refreshes only when this fragment is the current
		// one.
		if (isNeedRefrsh()) {
			if ((mRefreshLayout != null) && isCurrent) {
				mRefreshLayout.autoRefresh();
			}
		}
		if (videoItem != null) videoItem.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stamping the time here means that returning within a minute with items loaded does not
		// refresh.
		FrescoUtil.clearMemoryCaches();
		lastRefresh = System.currentTimeMillis();
		if (videoItem != null && videoItem.isHeaderShown()) videoItem.pause();
	}

	private boolean isNeedRefrsh() {
		long currentTime = System.currentTimeMillis();
		// Returns false only when a stamp exists, at most 60000 ms have passed and the adapter has
		// items. A stamp 30 s old with 10 items means no refresh; 90 s old means refresh.
		if (lastRefresh != 0 && currentTime - lastRefresh <= 1 * 60 * 1000 && mAnchorAdapter.getCount() != 0) {
			return false;
		} else {
			return true;
		}
	}


	/**
	 * 通知权限提示处理
	 */
	private void checkCanNotify() {
		if (currentTabEntityConfig != null) {
			// Only tabs whose jumpto equals "D", ignoring case, can prompt.
			if (currentTabEntityConfig.getJumpto().compareToIgnoreCase("D") == 0) {
				try {
					// Prompts unless the cached flag equals "true" (ignoring case), and only while
					// notifications are disabled. The flag is saved right after the dialog is
					// shown.
					if (!(TextUtils.isEmpty(mACache.getAsString("quanxian_showed")) == false && mACache.getAsString("quanxian_showed").equalsIgnoreCase("true"))) {
						//有关权限弹
						if (!NotificationsUtils.areNotificationsEnabled(MyApp.application)) {
							CustomDialogUtil.showDialog(getActivity(), getString(R.string.tishi), getString(R.string.jToast), getString(R.string.goto_set), getString(R.string.cancel),
									new CustomDialogUtil.CustomDlgOnClick() {

										@Override
										public void OnClick(boolean isCancel) {
											if (!isCancel) {
												NotificationsUtils.openNotificationSettings(getActivity(), 0);
											}
										}
									}, true);
							mACache.put("quanxian_showed", "true");
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventGuestTip(GuestTipsEvent event) {
		//唤醒
		if (event == null) {
			if (isVisable) {
				return;
			}
		}
		if (currentTabEntityConfig != null) {
			if (currentTabEntityConfig.getJumpto().compareToIgnoreCase("D") == 0) {
				if (mRefreshLayout != null) {
					if (event != null) {
						if (event.getTipType() == 3) mRefreshLayout.autoRefresh();
					}
				}
			}
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventGuestTip(EventLoginSuc result) {
		//唤醒
		if (result == null) {
			return;
		}
		// Success while hidden is ignored. Failure refreshes even when hidden. Nothing happens
		// while isRefreshing() returns true.
		if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {//如果正在刷新就不处理了
			if (result.getSuccess()) {
				if (!isVisable) {
					return;
				}
			}
			// Scrolls to the top before refreshing so the refreshed list starts at its beginning.
			if (null != contentList) {
				contentList.stopScroll();
				contentList.scrollToPosition(0);
			}
			mRefreshLayout.autoRefresh();
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetWorkState(TabRefresh tabRefresh) {
		// Refreshes on this event only while visible, without the freshness check.
		if (isVisable) {
			if (null != mRefreshLayout)
				mRefreshLayout.autoRefresh();
		}
	}

	/**
	 * 网络状态变化的通知
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetWorkState(EventNetState eventNetState) {

		if (eventNetState.isAvailable()) {//可用状态
			// When the network comes back, refreshes only if the fragment is visible, current and
			// its data is stale.
			if (isVisable && isNeedRefrsh()) {
				if (null != mRefreshLayout && isCurrent)
					mRefreshLayout.autoRefresh();
			}
		}
	}

	@Override
	public void onGetBannerData(List<BannerListEntity> datas) {
		// Keeps only entries with a non-empty url and then restarts the banner with them.
		mBannerList.clear();
		ArrayList<String> urls = new ArrayList<>();
		for (int i = 0; i < datas.size(); i++) {
			String url = datas.get(i).getUrl();
			if (!TextUtils.isEmpty(url)) {
				urls.add(DomainCheck.replaceDomain(url));
				mBannerList.add(datas.get(i));
			}
		}
		mBanner.getAdapter().setDatas(mBannerList);
		mBanner.getAdapter().notifyDataSetChanged();
		mBanner.start();
	}

	@Override
	public void onGetHourData(List<AbsInfo> data) {
		// Ad entries are skipped. The other entries are flagged hourly, removed from the current
		// sub-tab's list and put at index 0 of sub-tab 0's cache. Each goes to the front, so [A,
		// B] ends up as B, A, then the old items.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isAD()) {
				continue;
			}
			AbsInfo key = data.get(i);
			ZhuboInfo.AnchorInfo pc = (ZhuboInfo.AnchorInfo) key;
			pc.setHourly(true);
			filterList(data.get(i));  //将特殊主播去过来
			allData.get(0).add(0, data.get(i));

		}
		//将特殊主播去过来
		if (specialList != null) {
			for (int i = 0; i < specialList.size(); i++) {
				filterList(specialList.get(i));  //将特殊主播去过来
			}
		}

		// May switch the list to a grid before the adapter is notified.
		updateShowType(data);
		mAnchorAdapter.notifyDataSetChanged();
	}

	@Override
	public void onGetSpecialAnchorData(List<AbsInfo> data) {
		//视频特殊主播的处理
		specialList = data;
		for (int i = 0; i < data.size(); i++) {
			filterList(data.get(i));
		}
	}

	/**
	 * 去除掉列表中与该主播相同的项
	 *
	 * @param anchorInfo
	 */
	private void filterList(AbsInfo anchorInfo) {
		// Removes anchors whose id matches from the current sub-tab's cache. Ads are skipped;
		// other entries are cast to AnchorInfo.
		ZhuboInfo.AnchorInfo vanchor = (ZhuboInfo.AnchorInfo) anchorInfo;
		ArrayList<AbsInfo> list = allData.get(currentTab);
		if (list == null)
			return;
		for (int i = 0; i < list.size(); i++) {
			AbsInfo remove = list.get(i);
			if (remove.isAD()) {
				continue;
			}
			ZhuboInfo.AnchorInfo temp = (ZhuboInfo.AnchorInfo) remove;
			if (temp.id == vanchor.id) list.remove(i);
		}
	}


	@Override //特殊直播间的点击  不需要去除
	public void onAnchorClick(ZhuboInfo.AnchorInfo anchorInfo) {
		//将原来的主播列表更新下  让他之时这个页面的数据
		try {
			// The room list handed to AnchorListWrap has the special anchors first, then the
			// current cache. Failures there are ignored and the room still opens.
			ArrayList<AbsInfo> otherList = new ArrayList<>(allData.get(currentTab));
			if (specialList != null)
				for (int i = 0; i < specialList.size(); i++) {
					otherList.add(i, specialList.get(i));
				}
			AnchorListWrap.getInstance().updateAnchorList(otherList);
			AnchorListWrap.getInstance().update(mPresenter.getOkGsonSurport());
		} catch (Exception e) {

		}

		Activity activity = (Activity) getContext();
		LookRoomActivity.start(getContext(), activity.getWindow().getDecorView(), anchorInfo, 0, true); //进入房间
	}

	@Override
	public void fragmentVisible() {
		LogUtil.debugWithTag("sssss", "sssss");
	}

	/**
	 * banner点击
	 *
	 * @param o
	 * @param position
	 */
	void onBannerItemClick(Object o, int position) {
		// Adds pay parameters to pay links and always appends "&share=1". Open type "2" uses the
		// external browser; anything else opens WebActivity with request code 103. An exception
		// while reading the type falls back to "1".
		String href = mBannerList.get(position).getHref();
		String imgurl = mBannerList.get(position).getUrl();

		String type = "";
		if (href.contains("userinfo/pay.html")) {
			String pay = PayLevelLimitUtil.buildPayUrl(getContext(), 0);
			href += pay;
		}
		href += "&share=1";
		try {
			type = mBannerList.get(position).getOpen_type();
		} catch (Exception e) {
			e.printStackTrace();
			type = "1";
		}
		if (type.equals("2")) {
			jumpOutBrowser(getContext(), href);

		} else {
			Intent intent = new Intent(getContext(), WebActivity.class);
			intent.putExtra("href", href);
			intent.putExtra("type", 3);
			intent.putExtra("imageUrl", imgurl);
			startActivityForResult(intent, 103);

		}
	}

	private void jumpOutBrowser(Context context, String url) {
		Uri uri = Uri.parse(url);
		// Hands the URL to whatever activity handles ACTION_VIEW.
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}


	/**
	 * 点击事件
	 *
	 * @param adapter
	 * @param view
	 * @param position
	 */
	@Override
	public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
		// Skips the placeholder rows of type 6 and 7. The header count is added because the
		// adapter's view types count header rows, while position indexes the data list.
		if (adapter.getItemViewType(position + adapter.getHeaderLayoutCount()) == 6 || adapter.getItemViewType(position + adapter.getHeaderLayoutCount()) == 7) {
			return;
		}
		List data = mAnchorAdapter.getData();
		if (data.isEmpty()) return;
		if (position > data.size()) {
			return;
		}
		if (!((AbsInfo) data.get(position)).isAD()) {
			AbsInfo anchor = (AbsInfo) data.get(position);
			// Recommendation placeholders (data type 6) and entries flagged isFalseData do not
			// open a room.
			if (anchor == null || anchor.getDataType() == 6 || anchor.isFalseData) {
				return;
			}
			try {
				//将原来的主播列表更新下  让他之时这个页面的数据
				ArrayList<AbsInfo> otherList = new ArrayList<>(data);
				if (specialList != null)
					for (int i = 0; i < specialList.size(); i++) {
						otherList.add(i, specialList.get(i));
					}
				AnchorListWrap.getInstance().updateAnchorList(otherList);
				AnchorListWrap.getInstance().update(mPresenter.getOkGsonSurport());
			} catch (Exception e) {

			}
			Activity activity = (Activity) getContext();
			LookRoomActivity.start(getContext(), activity.getWindow().getDecorView(), (ZhuboInfo.AnchorInfo) anchor, 0, true); //进入房间
		}
	}


	/**
	 * 下拉刷新
	 *
	 * @param refreshlayout
	 */
	void onRefreshRequested(RefreshLayout refreshlayout) {
		// Forces a real request even when the sub-tab has cached data, and scrolls to the top
		// first.
		isAutoRefresh = true;
		contentList.scrollToPosition(0);
		onDataRefresh(false);
	}

	/**
	 * 上拉加载更多
	 *
	 * @param refreshlayout
	 */
	void onLoadMoreRequested(RefreshLayout refreshlayout) {
		onDataRefresh(true);
	}

	@Override//注销eventBus
	public void onDestroy() {
		super.onDestroy();
		EventBusManager.unregister(this);
		if (videoItem != null) videoItem.hideHeader();
	}

	@Override
	public String setSelfTab() {
		return "a";
	}

	/**
	 * 保存当前Tab配置和位置
	 *
	 * @param outState
	 */
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys are the ones initData reads when restoring.
		outState.putSerializable("curconfig", this.currentTabEntityConfig);
		outState.putSerializable("curposition", this.currentTab);
		LogUtil.debugWithTag("ssss", this.currentTabEntityConfig.getTab_name());
	}

	@Subscribe
	public void onReceiveDataStatus(SecondDataStatusNotify statusNotify) {
		// Notifications for other tabs are ignored by name; an empty tab name ignores all of them.
		if (TextUtils.isEmpty(currentTabEntityConfig.getTab_name()))
			return;
		if (!currentTabEntityConfig.getTab_name().equals(statusNotify.getTab_name()))
			return;
		// curTab may differ from currentTab if the sub-tab changed during the request. The page is
		// still cached under curTab.
		int curTab = statusNotify.getCurrentTab();
		List<AbsInfo> data = statusNotify.getData();

		//如果是默认请求的
		if (!statusNotify.isLoadMore()) {
			// A first-page result replaces the cache; the list exists because onDataRefresh
			// created it before the request.
			allData.get(curTab).clear();
		}

		if ((mPresenter.getOkGsonSurport().isFollow() || mPresenter.getOkGsonSurport().isNew())
				&& (data == null || statusNotify.getDataStatus() != 3)) {
			isLast = true;
		}

		// Status -1 skips merging. Status 3 pages skip the duplicate check and do not advance the
		// page index.
		if (-1 != statusNotify.getDataStatus()) {
			//添加数据 移除屏蔽内容
			Map<Long, Object> blockList = MMKV.defaultMMKV().decodeParcelable("block_list", MyLruCache.class, new MyLruCache(10)).getMap();
			//移除自动屏蔽的主播
			data.removeAll(blockList.keySet());
			// Drops anchors whose id is a key of that map.
			for (Long block : blockList.keySet()) {
				Iterator<AbsInfo> iterator = data.iterator();
				while (iterator.hasNext()) {
					AbsInfo absInfo = iterator.next();
					if (removeBlock(absInfo, block)) {
						iterator.remove();
					}
				}
			}
			//移除自动屏蔽的主播
			for (Long block : BlockManager.get().getBlockList(false)) {
				Iterator<AbsInfo> iterator = data.iterator();
				while (iterator.hasNext()) {
					AbsInfo absInfo = iterator.next();
					if (removeBlock(absInfo, block)) {
						iterator.remove();
					}
				}
			}

			if (statusNotify.getDataStatus() != 3) {
				Iterator<AbsInfo> iterator = data.iterator();
				while (iterator.hasNext()) {
					AbsInfo absInfo = iterator.next();
					// isDuplicate also copies the new data into the cached entry before the new
					// copy is dropped.
					if (isDuplicate(absInfo, curTab)) {
						iterator.remove();
					}
				}
			}
			//更新数据列表数据
			allData.get(curTab).addAll(data);

			//更新页码
			int index = allTabPagerIndex.get(curTab);
			if (statusNotify.getDataStatus() != 3) allTabPagerIndex.put(curTab, index + 1);
			//如果是热门 需要替换样式
			updateShowType(data);
			//特殊直播间
			if (curTab == currentTab) {  //当前要显示的是同一个item 否则就忽略
				if (mPresenter.getOkGsonSurport().isHot()) {
					//过滤
					if (specialList != null) {
						for (int i = 0; i < specialList.size(); i++) {
							filterList(specialList.get(i));  //将特殊主播去过来
						}
					}
				}
			}
		}

		//其它Tab
		if (currentTab != statusNotify.getCurrentTab()) {
			return;
		}

		//更新状态
		switch (statusNotify.getDataStatus()) {
			case 1:
				mRefreshLayout.finishRefresh();
				break;
			case 2:
				mRefreshLayout.finishLoadMore();
				break;
			default:
				mRefreshLayout.finishLoadMore();
				mRefreshLayout.finishRefresh();
		}
		// An empty first page clears the list, shows the empty view and, on follow or new tabs,
		// adds a type-7 placeholder. If the network is up it also requests recommendations.
		if (!statusNotify.isLoadMore() && data == null) {
			mAnchorAdapter.getData().clear();
			allData.get(currentTab).clear();
			mAnchorAdapter.setEmptyView(getEmptyView());
			mAnchorAdapter.notifyDataSetChanged();

			setFollowEmpty(currentTab);

			if (mPresenter.getOkGsonSurport().isFollow() || mPresenter.getOkGsonSurport().isNew()) {
				//如果有网并且没有添加推荐
				if (!SNetworkInfo.getInstance().checkNetworkAvailable(getContext())) { //t网络不可用
					return;
				}
				setRecommend(statusNotify.getDataStatus(), statusNotify.isLoadMore());
			}
			return;
		}

		if (!statusNotify.isLoadMore() && data == null) {
			mAnchorAdapter.getData().clear();
			allData.get(currentTab).clear();
			mAnchorAdapter.setEmptyView(getEmptyView());
			mAnchorAdapter.notifyDataSetChanged();
			return;
		}

		// When the list is empty with status -1, the hot tab shows its own empty view and others
		// use the jumpto-based one.
		if (mPresenter.getOkGsonSurport().isHot()) {
			if (statusNotify.getDataStatus() == -1 && allData.get(currentTab).size() == 0) {
				mAnchorAdapter.setEmptyView(EmptyViewWrap.getNewHotEmptyView(getContext()));
			}
		} else {
			if (allData.get(currentTab).size() == 0 && statusNotify.getDataStatus() == -1) {
				mAnchorAdapter.setEmptyView(getEmptyView());
				mAnchorAdapter.notifyDataSetChanged();
			}
		}
		//有数据正常显示
		if (currentTab == 0 && statusNotify.getDataStatus() == 3 && (mPresenter.getOkGsonSurport().isFollow() || mPresenter.getOkGsonSurport().isNew())) {
			mAnchorAdapter.addData(data);
		} else if (!statusNotify.isLoadMore()) {//默认页码的
			// A first page replaces the adapter contents with the whole cached list.
			if (mPresenter.getOkGsonSurport().isFollow() || mPresenter.getOkGsonSurport().isNew()) {//未登录和已登录要替换
				mAnchorAdapter.setList(allData.get(currentTab));
			} else {//其它正常展示
				mAnchorAdapter.setList(allData.get(currentTab));
			}
		} else { //追加的页码
			// Load-more on follow or new tabs puts the page before the first recommendation
			// placeholder, else at the end, and removes the first type-7 placeholder. [a, b, R]
			// plus [c] becomes [a, b, c, R].
			if (mPresenter.getOkGsonSurport().isFollow() || mPresenter.getOkGsonSurport().isNew()) {//添加推荐
				List<AbsInfo> origin = mAnchorAdapter.getData();
				//先找到推荐的 item 插入
				if (origin != null) {
					boolean inserted = false;
					for (int i = 0; i < origin.size(); i++) {
						AbsInfo absInfo = origin.get(i);
						if (absInfo.getDataType() == 6 && data != null) { //如果找到了推荐的
							mAnchorAdapter.addData(i, data);
							inserted = true;
							break;
						}
					}
					if (!inserted && data != null) {
						mAnchorAdapter.addData(data);
					}
					//那就删除空白item
					for (int i = 0; i < origin.size(); i++) {
						AbsInfo absInfo = origin.get(i);
						if (absInfo.getDataType() == 7 && data != null) {
							List<AbsInfo> enough = mAnchorAdapter.getData();
							enough.remove(i);
							mAnchorAdapter.setList(enough);
							mAnchorAdapter.notifyDataSetChanged();
							break;
						}
					}
				} else {
					mAnchorAdapter.addData(data);
				}
			} else {  //正常的分页处理
				mAnchorAdapter.addData(data);
			}
		}

		// Follow and new tabs that reached the end of their own data get a recommendation
		// placeholder and request.
		if (isLast && (mPresenter.getOkGsonSurport().isFollow() || mPresenter.getOkGsonSurport().isNew())) {
			setRecommend(statusNotify.getDataStatus(), statusNotify.isLoadMore());
		}

	}

	/**
	 * 移除屏蔽的数据
	 *
	 * @param absInfo
	 * @param blockId
	 */
	private boolean removeBlock(AbsInfo absInfo, long blockId) {
		// Ads never match a blocked id.
		if (absInfo.isAD()) {
			return false;
		}
		ZhuboInfo.AnchorInfo anchorInfo = (ZhuboInfo.AnchorInfo) absInfo;
		return anchorInfo.id == blockId;
	}


	/**
	 * 针对下拉刷新里面处理
	 *
	 * @param anchorInfo
	 */
	private boolean isDuplicate(AbsInfo anchorInfo, int currentTab) {
		// Returns true when the sub-tab already holds an anchor with the same id, refreshing it in
		// place. Ads and an empty cache give false.
		if (anchorInfo.isAD()) {
			return false;
		}
		ZhuboInfo.AnchorInfo vanchor = (ZhuboInfo.AnchorInfo) anchorInfo;

		if (allData.get(currentTab) == null || allData.get(currentTab).size() == 0) return false;
		else {
			for (int i = 0; i < allData.get(currentTab).size(); i++) {
				AbsInfo temp = allData.get(currentTab).get(i);
				if (temp.isAD()) continue;
				ZhuboInfo.AnchorInfo comp = (ZhuboInfo.AnchorInfo) temp;
				if (comp.id == vanchor.id) {
					comp.set(vanchor); //刷新页面的时候需要刷新数据
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 设置最后的推荐
	 *
	 * @param status
	 * @param isLoadMore
	 */
	private void setRecommend(int status, boolean isLoadMore) {
		// Acts only on first-page results whose status is not 3. It clears isLast, appends a
		// type-6 placeholder and asks the presenter for recommendations.
		if (isLoadMore) { //不处理分页的
			return;
		}
		if (status != 3) {
			isLast = false;
			AbsInfo lastInfo = new ZhuboInfo.AnchorInfo();
			lastInfo.setDataType(6);
			mAnchorAdapter.getData().add(lastInfo);
			mPresenter.getRecommend(currentTab, currentTabEntityConfig.getTab_name());
		}
	}


	private void updateShowType(List<AbsInfo> data) {
		// Switches only from the linear manager, and only when data is non-empty. Show types 0 and
		// 6 use two columns with the listed row types spanning both. Type 2 lets header rows, or
		// any row of an empty adapter, span both. Type 3 uses three columns when
		// YYBControlUtil.isYybChannel is true. Other values give a plain two-column grid.
		if (!(contentList.getLayoutManager() instanceof WrapLinearLayoutManager))
			return;

		if (data != null && data.size() > 0) {//默认是2
			WrapGridLayoutManager mGridManager = new WrapGridLayoutManager(getContext(), 2);
			int showType = mPresenter.getOkGsonSurport().getShowType();
			//0和6按两列分
			if (showType == 0 || showType == 6) {
				mGridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() { //合并2个
					@Override
					public int getSpanSize(int position) {
						return mAnchorAdapter.getItemViewType(position) == 6 ||
								mAnchorAdapter.getItemViewType(position) == 7 ||
								mAnchorAdapter.getItemViewType(position) == 268435729 ||
								mAnchorAdapter.getItemViewType(position) == 268436821 ||
								mAnchorAdapter.getItemViewType(position) == 268436275 ?
								2 : 1;
					}
				});
				contentList.setHasFixedSize(true);
			} else if (showType == 2) {

				mGridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() { //合并2个
					@Override
					public int getSpanSize(int position) {
						return mAnchorAdapter.getHeaderLayoutCount() > position || mAnchorAdapter.getItemCount() == 0 ? 2 : 1;
					}

				});

			} else if (showType == 3) {
				if (YYBControlUtil.isYybChannel(MyApp.application)) {
					mGridManager = new WrapGridLayoutManager(getContext(), 3);
				}
				mGridManager.setOrientation(LinearLayoutManager.VERTICAL);
				contentList.setHasFixedSize(true);
			}

			contentList.setLayoutManager(mGridManager);
		}
	}


	/**
	 * 关注或最新Tab添加空数据项
	 *
	 * @param curTab
	 */
	private void setFollowEmpty(int curTab) {
		// Only follow and new tabs get the type-7 placeholder. It is added to the adapter data
		// without its own notify.
		if (mPresenter.getOkGsonSurport().isFollow() || mPresenter.getOkGsonSurport().isNew()) {
			AbsInfo noDataManager = new ZhuboInfo.AnchorInfo();
			noDataManager.setDataType(7);
			mAnchorAdapter.getData().add(noDataManager);
		}
	}
}
