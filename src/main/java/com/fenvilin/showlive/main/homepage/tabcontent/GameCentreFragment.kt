/*
 * Shows a game centre tab made of a banner carousel, a four-column grid of games and an expandable
 * classified list, all filled from GameCenterViewModel LiveData. onCreateView inflates the binding
 * and starts a load, then reads cache and arguments, builds adapters and observers, configures the
 * refresh layout and finally the banner. Observers and click listeners are built around the
 * fragment and end in its companion functions. A refresh runs on resume, whenever the tab becomes
 * visible, and on a network reconnect while visible. The companion keeps one shared instance,
 * which is cleared when that instance is destroyed.
 */
package com.fenvilin.showlive.main.homepage.tabcontent

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvilin.databinding.FragmentGameLayoutBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.adapter.ADBannerAdapter
import com.fenvilin.showlive.adapter.holder.BannerHolder
import com.fenvilin.showlive.fragment.TabFragment
import com.fenvilin.showlive.glide.GlideApp
import com.fenvilin.showlive.liveactivity.WebActivity
import com.fenvilin.showlive.main.homepage.tabcontent.data.GameBean
import com.fenvilin.showlive.manager.EventBusManager
import com.fenvilin.showlive.viewmodel.GameCenterViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.brirovio.sina.libcommon.decoration.SpacesItemDecoration
import com.brirovio.sina.libcommon.event.EventNetState
import com.brirovio.sina.libcommon.utils.ACache
import com.brirovio.sina.libcommon.utils.CustomDialogUtil
import com.brirovio.sina.libcommon.utils.FrescoUtil
import com.brirovio.sina.libcommon.utils.LiveUIUtils
import com.brirovio.sina.libcommon.utils.NotificationsUtils
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameCentreFragment : TabFragment() {

    private val viewModel: GameCenterViewModel by viewModels()
    private lateinit var mBinding: FragmentGameLayoutBinding
    /**
     * True while the tab is shown to the user. onResume and onVsiableChanged(true) set it, and a
     * hide clears it. onNetWorkState reads it so that a reconnect only refreshes a visible tab.
     */
    private var isVisable = false
    private var isThemeSelf = false
    private lateinit var bannerAdapter: BannerAdapter
    private lateinit var gameMaxAdapter: GameMaxAdapter
    private lateinit var gameExpendAdapter: GameExpendAdapter
    /**
     * Holds the tab configuration. Its jumpto value decides in checkCanNotify whether the
     * notification prompt can appear.
     */
    private var currentTabEntityConfig: PageTabEntityConfig? = null
    private var refreshBgHeight = 0
    /**
     * Persists the "quanxian_showed" flag, so the notification prompt is shown at most once per
     * cache.
     */
    private lateinit var mACache: ACache

    override fun setSelfTab(): String {
        return "w"
    }

    override fun fragmentVisible() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        EventBusManager.register(this)
        // The view is inflated without a parent, and the fragment framework attaches the returned
        // root.
        mBinding = FragmentGameLayoutBinding.inflate(LayoutInflater.from(context))
        // The load starts before any observer exists. LiveData hands its latest value to observers
        // registered later, so a result that arrives early still reaches the adapters.
        viewModel.loadGameData(mBinding.emptyDataImg, mBinding.llData)

        // Order matters: initBanner uses bannerAdapter, which initAdapter creates, and every step
        // uses mBinding from the line above.
        initData(bundle)
        initAdapter()
        initRefreshLayout()
        initBanner()
        // 获取 Binding 的 root 视图
        return mBinding.root
    }

    private fun initData(bundle: Bundle?) {
        mACache = ACache.get(activity)
        // With saved state the config comes from "curconfig"; otherwise it comes from the
        // "tab_config" argument that getInstance puts in.
        currentTabEntityConfig = if (bundle != null) {
            bundle.getSerializable("curconfig") as PageTabEntityConfig?
        } else {
            arguments?.getSerializable("tab_config") as PageTabEntityConfig?
        }

        // Throws if the fragment has no arguments. getInstance always supplies a bundle.
        isThemeSelf = arguments!!.getBoolean("themeSelf")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.unregister(this)
        // Clears the shared instance only when it is this fragment, so a newer instance stays
        // registered.
        if (mInstance === this) {
            mInstance = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetWorkState(netState: EventNetState) {
        if (netState.isConnected() && isVisable) {
            if (mBinding.refreshLayout != null) {
                mBinding.refreshLayout.autoRefresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isVisable = true
        // Refreshes on every resume, whatever the hidden state.
        mBinding.refreshLayout.autoRefresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onVsiableChanged(!hidden)
    }


    /**
     * This hint can arrive before onCreateView, which is why onVsiableChanged checks that mBinding
     * is initialized.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        onVsiableChanged(isVisibleToUser)
    }

    private fun onVsiableChanged(visible: Boolean) {
        if (visible) {
            isVisable = true
            // The check runs on every show, and the cached flag stops a repeat dialog.
            checkCanNotify()
        } else {
            isVisable = false
        }

        if (visible) {
            if (this::mBinding.isInitialized) {
                mBinding.refreshLayout.autoRefresh()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Frees the Fresco memory caches whenever the tab pauses.
        FrescoUtil.clearMemoryCaches()
    }


    //检查通知权限
    private fun checkCanNotify() {
        if (currentTabEntityConfig != null) {

            val jumpto = currentTabEntityConfig!!.jumpto

            // Only a jumpto equal to "D", ignoring case, continues. For example "d" passes and "W"
            // returns.
            if (jumpto.compareTo("D", true) != 0) {
                return
            }

            try {
                // The flag is stored as the string "true". Once it is set, later shows return
                // here.
                if (!TextUtils.isEmpty(mACache.getAsString("quanxian_showed"))) {
                    if (mACache.getAsString("quanxian_showed").equals("true", true)) {
                        return
                    }
                }

                // The dialog appears only while notifications are disabled, and the flag is
                // written after it is shown. If notifications are enabled the flag stays unset and
                // the check repeats on the next show.
                if (!NotificationsUtils.areNotificationsEnabled(MyApp.application)) {
                    CustomDialogUtil.showDialog(activity,
                        getString(R.string.tishi),
                        getString(R.string.jToast),
                        getString(R.string.goto_set),
                        getString(R.string.cancel),
                        GameCentreDlgClickListener(this@GameCentreFragment), true)
                    mACache.put("quanxian_showed", "true")
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun initAdapter() {
        val bannerList = mutableListOf<GameBean.GameCenterBanner>()
        bannerAdapter = BannerAdapter(bannerList)
        gameMaxAdapter = GameMaxAdapter()
        // Four-column grid with 30 spacing between items.
        mBinding.gameRecycler.layoutManager = WrapGridLayoutManager(context, 4)
        mBinding.gameRecycler.addItemDecoration(
            SpacesItemDecoration(
                30
            )
        )
        mBinding.gameRecycler.adapter = gameMaxAdapter
        gameExpendAdapter = GameExpendAdapter(mBinding.scrollview)
        mBinding.classifyRecycler.layoutManager = LinearLayoutManager(context)
        mBinding.classifyRecycler.adapter = gameExpendAdapter
        gameMaxAdapter.setOnItemClickListener(GameCentreItemClickListener(this))

        gameExpendAdapter.setOnItemChildClickListener(GameCentreItemChildClickListener(this))

        // Each of the three observers updates the empty image and data layout, which show data
        // while any of the three lists has items.
        viewModel.nodes.observe(viewLifecycleOwner, GameCentreArrayObserver(this))

        viewModel.banners.observe(viewLifecycleOwner, GameCentreListObserver(this))

        viewModel.games.observe(viewLifecycleOwner, GameCentreDataObserver(this))
    }

    /**
     * The data layout shows if this list has items or any of the three LiveData lists is
     * non-empty. For example, an empty games list with three banners still shows data.
     */
    private fun showData(hasData: Boolean) {
        val anyData = hasData || !viewModel.nodes.value.isNullOrEmpty() ||
            !viewModel.banners.value.isNullOrEmpty() || !viewModel.games.value.isNullOrEmpty()
        mBinding.emptyDataImg.visibility = if (anyData) View.GONE else View.VISIBLE
        mBinding.llData.visibility = if (anyData) View.VISIBLE else View.GONE
    }

    /**
     * Opens the game page in WebActivity as type 6. The bean's gameId is passed as an Int.
     */
    private fun gotoGame(bean: GameBean.GameCenter) {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("href", bean.url)
        intent.putExtra("type", 6)
        intent.putExtra("gameId", bean.gameId.toInt())
        startActivity(intent)
    }

    private fun initRefreshLayout() {
        // The background height keeps a 70:362 ratio to the screen width. For example, 1080 px
        // wide gives 1080*70/362 = 208.8, truncated to 208.
        refreshBgHeight = (LiveUIUtils.getScreenWidth(activity) * DEFAULT_HEIGHT * 1.0f / 362).toInt()
        //初始化刷新文件
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.pull_to_refresh_footer_pull_label)
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.xlistview_footer_hint_ready)
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.xlistview_header_hint_loading)
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.load_no_more_data)
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.smart_done)

        val mBinding = this.mBinding
        val footerView = ClassicsFooter(mBinding.refreshLayout.context)
            .setDrawableSize(20.0f)
            .setFinishDuration(0)
        footerView.setSpinnerStyle(SpinnerStyle.Translate)
        // Overrides the 0 set in the builder chain above, so the finish duration is 100.
        footerView.setFinishDuration(100)
        footerView.setAccentColor(
            Color.parseColor("#D8D8D8")
        )
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is 14 dp already converted to pixels.
        footerView.setTextSizeTitle(
            0,
            LiveUIUtils.dipToPx(mBinding.refreshLayout.context, 14.0f).toFloat()
        )
        // The footer is full width and 60 dp tall.
        mBinding.refreshLayout.setRefreshFooter(footerView, ViewGroup.LayoutParams.MATCH_PARENT, LiveUIUtils.dipToPx(
            context,
            60.0f
        ))
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setOnRefreshListener(GameCentreRefreshListener(this))
        // Load-more is off, so the footer is configured but pull-up loading is not triggered.
        mBinding.refreshLayout.setEnableLoadMore(false)
    }

    private fun initBanner() {
        val mBinding = mBinding
        // Ties the banner to this fragment's lifecycle.
        mBinding.banner.addBannerLifecycleObserver(this)
        mBinding.banner.setAdapter(bannerAdapter)
        mBinding.banner.setIndicator(CircleIndicator(activity))
        mBinding.banner.setOnBannerListener(GameCentreBannerListener(this))
    }

    /**
     * An inner class, so Glide requests bind to the fragment's lifecycle.
     */
    private inner class BannerAdapter(datas: List<GameBean.GameCenterBanner>) :
        ADBannerAdapter<GameBean.GameCenterBanner>(datas) {
        /**
         * The image URL is a fixed base path with the banner's icon appended.
         */
        override fun onBindView(holder: BannerHolder?, data: GameBean.GameCenterBanner?, position: Int, size: Int) {
            //图片加载个人可以根据自己熟悉的图片加载框架来加载，Glide，Picasso
            GlideApp.with(this@GameCentreFragment)
                .load("http://img.media.example/pic/uc/" + data?.icon)
                .into(holder?.imageView!!)
        }
    }

    companion object {
        /**
         * The height numerator in the 70:362 width ratio used for refreshBgHeight.
         */
        const val DEFAULT_HEIGHT = 70

        // Entry points of the GameCentre*Listener / GameCentre*Observer classes. Each of the three
        // list observers updates the empty image and data layout, which show data while any list
        // has items.
        @JvmStatic
        fun onGameExpendListChanged(fragment: GameCentreFragment, gameNodes: ArrayList<BaseNode>?) {
            // A null list is ignored and the adapter keeps its current items.
            val nodes = gameNodes ?: return
            fragment.gameExpendAdapter.setList(nodes)
            fragment.showData(nodes.size > 0)
        }

        @JvmStatic
        fun onBannerListChanged(fragment: GameCentreFragment, banners: List<GameBean.GameCenterBanner>?) {
            val list = banners ?: return
            // The banner adapter gets the same list the banner LiveData holds, which
            // onBannerItemClick relies on to map positions.
            fragment.bannerAdapter.updateData(list)
            fragment.showData(list.isNotEmpty())
        }

        @JvmStatic
        fun onGameMaxListChanged(fragment: GameCentreFragment, dataList: ArrayList<GameBean.GameCenter>?) {
            val list = dataList ?: return
            fragment.gameMaxAdapter.setList(list)
            fragment.showData(list.size > 0)
        }

        @JvmStatic
        fun onGameMaxItemClick(fragment: GameCentreFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // position indexes the games LiveData list, which is the same list
            // onGameMaxListChanged passed to the grid adapter. The !! throws if that LiveData has
            // no value yet.
            val bean = fragment.viewModel.games.value!![position]
            fragment.gotoGame(bean)
        }

        @JvmStatic
        fun onGameExpendItemChildClick(fragment: GameCentreFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Only clicks on the rl_game child open a game. The item at position must be a
            // GameBean.GameCenter, or the cast throws.
            if (view.id == R.id.rl_game) {
                val bean = adapter.data[position] as GameBean.GameCenter
                fragment.gotoGame(bean)
            }
        }

        /** The notification prompt; isCancel is false when the confirm button was chosen. */
        @JvmStatic
        fun onNotificationPermissionResult(fragment: GameCentreFragment, isCancel: Boolean) {
            if (!isCancel) {
                // Confirming opens the system notification settings. Cancelling does nothing.
                NotificationsUtils.openNotificationSettings(fragment.activity, 0)
            }
        }

        @JvmStatic
        fun onRefreshStarted(fragment: GameCentreFragment, refreshLayout: RefreshLayout) {
            // Reloads the data and hides the spinner after 1000 ms, whatever the outcome of the
            // load.
            fragment.viewModel.loadGameData(fragment.mBinding.emptyDataImg, fragment.mBinding.llData)
            fragment.mBinding.refreshLayout.finishRefresh(1000)
        }

        /**
         * position indexes the banner LiveData list, which is the same data the observer passed
         * to updateData. The web page's result comes back under request code 103.
         */
        @JvmStatic
        fun onBannerItemClick(fragment: GameCentreFragment, data: Any?, position: Int) {
            val banners = fragment.viewModel.banners.value!!
            val intent = Intent(fragment.context, WebActivity::class.java)
            intent.putExtra("href", banners[position].url)
            intent.putExtra("type", 6)
            intent.putExtra("imageUrl", banners[position].icon)
            // The banner's icon travels along as imageUrl next to the page link.
            intent.putExtra("gameId", banners[position].gameId.toInt())
            fragment.startActivityForResult(intent, 103)
        }

        @Volatile
        var mInstance: GameCentreFragment? = null

        @JvmStatic
        @Synchronized
        fun getInstance(pageTabEntityConfig: PageTabEntityConfig, themeSelf: Boolean): GameCentreFragment {
            if (mInstance == null) {
                mInstance = GameCentreFragment()
            }
            val bundle = Bundle()
            bundle.putSerializable("tab_config", pageTabEntityConfig)
            bundle.putBoolean("themeSelf", themeSelf)
            mInstance?.arguments = bundle

            return mInstance!!
        }
    }
}
