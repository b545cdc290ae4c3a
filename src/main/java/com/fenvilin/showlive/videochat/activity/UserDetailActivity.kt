/*
 * Shows another user's profile and lets the viewer follow them, open a chat, browse their photos
 * and albums, and start a paid call. initData fires all the loads. Profile and level data come
 * back through UserSet callbacks, comments and anchor details arrive on LiveDataSocket after
 * WebSocketUtils requests, and photos, albums and follow state come from the view model's
 * LiveData. Observers and callbacks read mViewModel and mBinding, which only initView assigns.
 * Starting a call takes two steps: call() checks permissions and balance and sends queryUser, and
 * the reply on LiveDataSocket.queryData either shows a recommendation dialog or opens
 * CallingActivity.
 */
package com.fenvilin.showlive.videochat.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.fenvilin.databinding.UserDetailActivityBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.UserAlbumActivity
import com.fenvilin.showlive.im.ui.MessageActivity
import com.fenvilin.showlive.model.PrivateAlbumBean
import com.fenvilin.showlive.ui.RecommendCallAnchorDialog
import com.fenvilin.showlive.videochat.adapter.DetailBannerAdapter
import com.fenvilin.showlive.videochat.adapter.UserAlbumAdapter
import com.fenvilin.showlive.videochat.leave.LeaveCommentAdapter
import com.fenvilin.showlive.videochat.service.LiveDataSocket
import com.fenvilin.showlive.videochat.ui.Tip
import com.fenvilin.showlive.videochat.videomodel.UserDetailViewModel
import com.permissionx.guolindev.PermissionX
import com.brirovio.sina.libcommon.info.Constant
import com.brirovio.sina.libcommon.info.UserLevelInfo
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.utils.BitmapUtil
import com.brirovio.sina.libcommon.utils.GuizuUtil
import com.brirovio.sina.libcommon.utils.UtilUserLevel
import com.brirovio.sina.libcommon.zhiboentity.UserInfo
import com.ws.lib_websocket.Content
import com.ws.lib_websocket.WebSocketUtils
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

class UserDetailActivity : BaseActivity<UserDetailViewModel, UserDetailActivityBinding>() {

    /**
     * Points at the base class's binding once initView runs; reading it earlier throws because it
     * is lateinit.
     */
    lateinit var mBinding : UserDetailActivityBinding
    /**
     * Read once from the launching intent; a missing extra yields 0, which is then used in every
     * query and load below.
     */
    val userId by lazy { intent.getLongExtra("userId", 0L) }
    /**
     * Filled only by appending from commentResult, so each delivered batch adds to the rows
     * already shown.
     */
    private val addCommentsAdapter = LeaveCommentAdapter(1)
    private val albumAdapter = UserAlbumAdapter()
    /**
     * Set when the profile callback succeeds; album clicks do nothing while it is still null.
     */
    private var mUserInfo : UserInfo? = null
    /**
     * Taken from the base class's nullable viewModel in initView, where the !! throws if the base
     * supplies none.
     */
    private lateinit var mViewModel: UserDetailViewModel

    override fun initData(savedInstanceState: Bundle?) {
        // The callback can arrive after the activity has closed, so the success path checks
        // isDestroyed before touching views or starting Glide.
        UserSet.instatnce().getUserInfo(userId.toString(), true, object : UserSet.IUserlisnter {
            override fun onStateError(code: String) {
                Log.d("onStateError", "code=$code")
            }

            override fun onSuc(user: UserInfo) {
                if (!isDestroyed) {
                    mUserInfo = user
                    val data = user.data
                    // The avatar URL is built from user_id and photo_num converted to numbers; the
                    // circular placeholder shows while loading and also on failure.
                    Glide.with(this@UserDetailActivity)
                        .load(
                            BitmapUtil.getAvatarUrl(data.user_id.toLong(),
                                (data.photo_num.toInt())
                            )
                        )
                        .placeholder(R.drawable.default_cover_cir)
                        .error(R.drawable.default_cover_cir)
                        .circleCrop()
                        .into(mBinding.avatarImage)
                    mBinding.nameText.text = data.nick_nm
                    mBinding.idText.text = data.user_id
                    // Each badge is made visible only when GuizuUtil returns a drawable for the
                    // identity; nothing here hides them, so the layout's default visibility stands
                    // otherwise.
                    var drawable: Drawable? = GuizuUtil.getInstance(this@UserDetailActivity).getGuizuIconDrawable(data.identity)
                    if (drawable != null) {
                        mBinding.guizuImage.visibility = View.VISIBLE
                        mBinding.guizuImage.setImageDrawable(drawable)
                    }
                    drawable = GuizuUtil.getInstance(this@UserDetailActivity).getPrettyIdentityDrawable(data.identity)
                    if (drawable != null) {
                        mBinding.lianghaoImage.visibility = View.VISIBLE
                        mBinding.lianghaoImage.setImageDrawable(drawable)
                    }
                    mBinding.introduceText.text = data.user_intro
                }
            }
        })
        // The level model arrives through the lambda and fills both level badges via
        // initUserLevel.
        UserSet.instatnce().loadUserLevel(
            this,
            userId
        ,
            { model ->
                initUserLevel(model)
            },
            true
        )
        // These requests return nothing here; their replies arrive on LiveDataSocket.commentResult
        // and queryAnchor, observed in initObserver.
        WebSocketUtils.instance.queryComment(userId)
        WebSocketUtils.instance.queryAnchor(userId)
        // Results come back through photosLiveData and followLiveData.
        mViewModel.loadPhotos(userId)
        mViewModel.queryFollow(userId)
    }


    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        // Empty batches are ignored; non-empty ones are appended, not swapped in.
        LiveDataSocket.commentResult.observe(this) {
            if (it.d.isNotEmpty()) {
                addCommentsAdapter.addData(it.d)
            }
        }
        // Only here is the call layout made visible and clickable, showing the answer rate and
        // price; call() later reads that price back from callText.
        LiveDataSocket.queryAnchor.observe(this) {
            if (it != null) {
                mBinding.answerRateText.visibility = View.VISIBLE
                mBinding.answerRateText.text = "${it.d.answerRate}%"
                mBinding.callText.text  = it.d.price.toString()
                mBinding.callLayout.visibility = View.VISIBLE
                mBinding.callLayout.isClickable = true
            }
        }
        mViewModel.photosLiveData.observe(this) {
            // With no photos a static header takes the banner's place and the counter is hidden.
            if (it.isEmpty()) {
                mBinding.bannerHead.visibility = View.VISIBLE
                mBinding.tvPhotoCount.visibility = View.GONE
            } else {

                // A new adapter, indicator and page listener are attached on each emission, so
                // repeated emissions add further listeners to the same banner.
                mBinding.banner.setAdapter(DetailBannerAdapter(this, it.toMutableList()))
                mBinding.banner.setIndicator(CircleIndicator(this))
                mBinding.banner.viewPager2.isUserInputEnabled = true
                mBinding.banner.addBannerLifecycleObserver(this)
                mBinding.banner.setLoopTime(5000)
                mBinding.banner.visibility = View.VISIBLE
                mBinding.bannerHead.visibility = View.GONE
                mBinding.tvPhotoCount.visibility = View.VISIBLE
                mBinding.banner.addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    override fun onPageSelected(position: Int) {
                        // Positions are zero-based, so with five photos the third page reads 3/5;
                        // the size comes from the list of this emission.
                        mBinding.tvPhotoCount.text = "${position + 1}/${it.size}"
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
                // Sets the counter before any page event fires, since the banner starts on its
                // first page.
                mBinding.tvPhotoCount.text = "1/${it.size}"
            }
        }

        mViewModel.followLiveData.observe(this) {
            if (it) {
                mBinding.followImage.setImageResource(R.drawable.user_detail_follow)
            } else {
                mBinding.followImage.setImageResource(R.drawable.user_detail_un_follow)
            }
        }
        // Toggles against the current value; a null value, before queryFollow answers, counts as
        // not followed, so a tap then asks to follow.
        mBinding.followImage.setOnClickListener {
            if (mViewModel.followLiveData.value == true) {
                mViewModel.follow(userId, false)
            } else {
                mViewModel.follow(userId, true)
            }
        }
        mViewModel.albumLiveData.observe(this) {
            // An empty list leaves the album title, list and adapter as they were, so a later
            // empty reload from onResume does not hide albums already shown.
            if (it.isNotEmpty()) {
                albumAdapter.setList(it)
                mBinding.albumText.visibility = View.VISIBLE
                mBinding.albumRecyclerView.visibility = View.VISIBLE
            }
        }
        // Handles the reply to queryUser sent by call(). When isRecommend is 1,
        // RecommendCallAnchorDialog is shown and CallingActivity opens only if the user agrees;
        // the early return skips the direct-call path below.
        LiveDataSocket.queryData.observe(this) {
            val data = it.d
            if (data != null && data.isRecommend == 1) {
                val dialog = RecommendCallAnchorDialog()
                val bundle = Bundle()
                bundle.putParcelable("callBean", it)
                dialog.arguments = bundle
                dialog.show(supportFragmentManager)
                dialog.setAgreeListener(object : RecommendCallAnchorDialog.OnClickAgreeListener {
                    override fun onAgree() {
                        val intent = Intent(this@UserDetailActivity, CallingActivity::class.java)
                        val bundle = Bundle()
                        bundle.putBoolean("isIn", true)
                        bundle.putParcelable("queryUserBean", it)
                        intent.putExtra("Bundle", bundle)
                        this@UserDetailActivity.startActivity(intent)
                    }
                })
                // Both branches clear queryData once the reply has been handled.
                LiveDataSocket.queryData.clear()
                return@observe
            }
            // The balance check and call start happen only while Content.phoneState is true; clear()
            // still runs either way.
            if (Content.phoneState) {
                // A missing price counts as 0, so the check passes; with a balance of 30 and price
                // 50 the low-balance tip shows, while 50 against 50 opens CallingActivity.
                val money = it.d?.price
                val totalVitualRemain = UserSet.instatnce()
                    .getCurUserAcount().getTotalVitualRemain(this, null, true)
                if (java.lang.Long.parseLong(totalVitualRemain) < (money?:0)) {
                    Tip.show(R.string.luck_bag_balance)
                } else {
                    val intent = Intent(this, CallingActivity::class.java)
                    val bundle = Bundle()
                    bundle.putBoolean("isIn", true)
                    bundle.putParcelable("queryUserBean", it)
                    intent.putExtra("Bundle", bundle)
                    startActivity(intent)
                }
            }
            LiveDataSocket.queryData.clear()
        }
    }

    private fun call() {
        // Needs camera and microphone; PermissionX shows the reason dialog for permissions just
        // denied and the settings dialog for ones denied permanently.
        PermissionX.init(this)
            .permissions(
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO"
            ).onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(R.string.nead_camera_permission),
                    getString(R.string.confirm),
                    getString(R.string.cancel)
                )
            }.onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.permission_setting),
                    getString(R.string.confirm),
                    getString(R.string.cancel)
                )
            }.request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // The price is parsed from callText, filled by the queryAnchor observer; with
                    // balance 20 and text 30 the tip shows and the request stops, otherwise
                    // queryUser is sent and its reply handled by the queryData observer.
                    val totalVitualRemain = UserSet.instatnce()
                        .getCurUserAcount().getTotalVitualRemain(this, null, true)
                    if (java.lang.Long.parseLong(totalVitualRemain)
                        < Integer.parseInt(mBinding.callText.text.toString())) {
                        Tip.show(R.string.luck_bag_balance)
                        return@request
                    }
                    WebSocketUtils.instance.queryUser(userId.toInt(), 0, 1)
                } else {
                    Tip.show(R.string.not_enough_power)
                }
            }
    }


    override fun initView() {
        // Both lateinit fields are assigned first because the listeners and observers set up
        // afterwards depend on them.
        mViewModel = viewModel!!
        mBinding = binding
        addCommentsAdapter.setGrayBackground(false)
        binding.backImage.setOnClickListener {
            finish()
        }
        binding.messageImage.setOnClickListener {
            val intent = Intent(this, MessageActivity::class.java)
            intent.putExtra("userId", userId)
            startActivity(intent)
        }
        binding.recyclerView.apply {
            // Comment items flow left to right and wrap onto new rows when a row is full.
            layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            adapter = addCommentsAdapter
        }
        binding.albumRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Each album item gets a 10dp right margin, converted to pixels once outside
            // getItemOffsets rather than on every layout pass.
            val dp2px = SizeUtils.dp2px(10F)
            // Spacing between album items
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.right = dp2px
                }
            })
            adapter = albumAdapter
        }
        albumAdapter.setListener(object : UserAlbumAdapter.OnItemClickListener {
            // Any album item opens the same album screen with the user's id and loaded profile;
            // the clicked item itself is not passed on.
            override fun onItemClick(item: PrivateAlbumBean) {
                if (mUserInfo != null) {
                    Intent(this@UserDetailActivity,
                        UserAlbumActivity::class.java).also {
                        it.putExtra("userId", userId)
                        it.putExtra("userInfo", mUserInfo)
                        this@UserDetailActivity.startActivity(it)
                    }
                }
            }
        })
        // Debounced so quick repeated taps don't start several permission requests and balance
        // checks.
        ClickUtils.applySingleDebouncing(binding.callLayout) {
            call()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including the first, so the private album list is reloaded whenever
        // the screen returns to the front.
        mViewModel.loadPrivateAlbum(userId)
    }

    override fun getLayoutId(): Int = R.layout.user_detail_activity

    /**
     * Consume values drive sendLevelLayout and receiveLevelText; income values drive
     * receiveLevelLayout and sendLevelText. Levels 0 to 9 get a leading space, so 7 shows as " 7"
     * and 12 as "12", and negative levels show " 0". A base equal to Constant.SERVER_DUANWEI
     * switches the text to the user_level_7_text colour, otherwise white.
     */
    private fun initUserLevel(model: UserLevelInfo) {
        //设置图标
        val consume = model.consumebase
        val income = model.incomebase

        mBinding.sendLevelLayout.setBackgroundResource(UtilUserLevel.getConsumeLevelBackground(consume))
        val sendLev = model.consumelevle
        if (sendLev in 0..9) {
            mBinding.receiveLevelText.text = " $sendLev"
        } else if (sendLev > 9) {
            mBinding.receiveLevelText.text = "$sendLev"
        } else {
            mBinding.receiveLevelText.text = " 0"
        }
        if (consume == Constant.SERVER_DUANWEI) {
            mBinding.receiveLevelText.setTextColor(resources.getColor(R.color.user_level_7_text))
        } else {
            mBinding.receiveLevelText.setTextColor(resources.getColor(R.color.white))
        }
        mBinding.receiveLevelText.visibility = View.VISIBLE

        mBinding.receiveLevelLayout.setBackgroundResource(UtilUserLevel.getIncomeLevelBackground(income))
        val receLev = model.incomelevle
        if (receLev in 0..9) {
            mBinding.sendLevelText.text = " $receLev"
        } else if (receLev > 9) {
            mBinding.sendLevelText.text = "$receLev"
        } else {
            mBinding.sendLevelText.text = " 0"
        }
        if (income == Constant.SERVER_DUANWEI) {
            mBinding.sendLevelText.setTextColor(resources.getColor(R.color.user_level_7_text))
        } else {
            mBinding.sendLevelText.setTextColor(resources.getColor(R.color.white))
        }
        mBinding.sendLevelText.visibility = View.VISIBLE
    }
}
