/*
 * Shows one chat conversation in a RecyclerView, or the system-message list when userId is -999.
 * initData resolves the peer's profile and then asks the activity-scoped view model to load
 * history, clears the unread count and marks messages read. Batches from the view model and single
 * messages from LiveDataSocket are appended to mData, which MessageAdapter was built with, and
 * each append is followed by onMessageChanged. Outgoing text goes through WebSocketUtils.sendImMsg
 * and needs mUserInfo to be loaded. For human peers, preset quick messages fetched over HTTP fill
 * two shortcut texts and a two-column grid, and the call button requests camera and microphone
 * permissions before querying the user over the socket.
 */
package com.fenvilin.showlive.im.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.effective.android.panel.PanelSwitchHelper
import com.fenvilin.databinding.FragmentMessageBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.QuickMsgAdapter
import com.fenvilin.showlive.im.adapter.MessageAdapter
import com.fenvilin.showlive.im.db.MessageDB
import com.fenvilin.showlive.im.db.MessageHomeDB
import com.fenvilin.showlive.im.model.ImMessageInfo
import com.fenvilin.showlive.im.viewholder.MessageBaseHolder
import com.fenvilin.showlive.im.viewmodel.MessageActivityViewModel
import com.fenvilin.showlive.model.EditQuickMsgBean
import com.fenvilin.showlive.model.EditQuickMsgBeanResult
import com.fenvilin.showlive.ui.WebFullDialogFragment
import com.fenvilin.showlive.util.ButtonQuickClickUtil
import com.fenvilin.showlive.videochat.activity.UserDetailActivity
import com.fenvilin.showlive.videochat.service.LiveDataSocket
import com.fenvilin.showlive.videochat.ui.Tip
import com.permissionx.guolindev.PermissionX
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseBindingFragment
import com.brirovio.sina.libcommon.utils.BitmapUtil
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import com.brirovio.sina.libcommon.zhiboentity.UserInfo
import com.ws.lib_websocket.module.entity.ImMsgResultBean
import com.ws.lib_websocket.WebSocketUtils

/**
 * userId -999 selects the system-message mode, and isRobot selects the robot conversation; both
 * are fixed for the fragment's life.
 */
class MessageFragment(val userId: Int, val isRobot: Boolean) : BaseBindingFragment<FragmentMessageBinding>(), View.OnClickListener {
    /**
     * Scoped to the host activity, so it outlives this fragment's view.
     */
    val mViewModel: MessageActivityViewModel by activityViewModels()

    /**
     * Handed to MessageAdapter in initRecyclerView; observers only ever append to it and then call
     * onMessageChanged, so nothing here removes or reorders items.
     */
    private val mData = mutableListOf<ImMessageInfo>()
    private var msgAdapter: MessageAdapter? = null
    /**
     * Null until the profile callback in initData succeeds; while null, sendMsg, sendTextMsg and
     * the call flow do nothing.
     */
    var mUserInfo: UserInfo? = null
    /**
     * Gap between the list's bottom edge and its last visible child, recomputed on every scroll.
     */
    private var unfilledHeight: Int = 0
    private var rvHeight: Int = 0
    /**
     * Built once in onActivityCreated; the null check keeps a second onActivityCreated from
     * creating another helper.
     */
    private var mHelper: PanelSwitchHelper? = null


    private fun addRecyclerViewScroll() {
        mViewBinding.msgList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    // 可见rv子项数量
                    var visibleItemCount = recyclerView.childCount
                    if (visibleItemCount > 0) {
                        // 最后一个子项
                        val childView = recyclerView.getChildAt(visibleItemCount - 1)
                        // Example: list height 1600 px with the last child's bottom at 1200 gives
                        // 400; a child extending past the bottom makes it negative.
                        unfilledHeight = mViewBinding.msgList.height - childView.bottom
                    }
                }
            }
        })
    }

    /**
     * Requests camera and microphone together; a denial shows the rationale or settings dialog
     * with confirm and cancel, and a final result without every permission only shows a tip.
     */
    private fun call() {
        PermissionX.init(this).permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .onExplainRequestReason { scope, deniedList ->
                val msg = getString(R.string.nead_camera_permission)
                val confirm = getString(R.string.confirm)
                scope.showRequestReasonDialog(
                    deniedList, msg, confirm, getString(
                        R.string.cancel
                    )
                )
            }
            .onForwardToSettings { scope, deniedList ->
                val msg = getString(R.string.permission_setting)
                val confirm = getString(R.string.confirm)
                scope.showForwardToSettingsDialog(
                    deniedList, msg, confirm, getString(
                        R.string.cancel
                    )
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // Needs mUserInfo to have been loaded by the profile callback in initData;
                    // nothing is queried otherwise. The second argument sends 1 for a robot
                    // conversation and 0 otherwise.
                    val uid = mUserInfo?.data?.user_id?.toInt()
                    if (uid != null) {
                        WebSocketUtils.instance.queryUser(uid,if (isRobot) 1 else 0,0)
                    }
                } else {
                    Tip.show(R.string.not_enough_power)
                }
            }
    }

    companion object{
        private const val TAG = "MessageFragment"
    }

    override fun getViewBinding(): FragmentMessageBinding = FragmentMessageBinding.inflate(layoutInflater)

    override fun initData() {
        // System mode skips the profile lookup, hides the input area and loads messages keyed by
        // -999 directly.
        if (userId == -999) {
            mViewBinding.titleText.text = getString(R.string.system_message_title)
            mViewBinding.bottomLayout.visibility = View.GONE
            mViewModel.loadMessages(userId)
            MessageHomeDB.getInstance().clearUnreadCount(userId)
            MessageDB.getInstance().markAsRead(userId)
            LiveDataSocket.hangUp.setValue(true)
        } else {
            // The history key here is user_id from the loaded profile, not the constructor's
            // userId.
            UserSet.instatnce().getUserInfo(userId.toString(), true, object : UserSet.IUserlisnter {
                override fun onSuc(userInfo: UserInfo) {
                    mUserInfo = userInfo
                    mViewBinding.titleText.text = userInfo.data.nick_nm
                    val fromUid = userInfo.data.user_id.toInt()
                    mViewModel.loadMessages(fromUid)
                    MessageHomeDB.getInstance().clearUnreadCount(fromUid)
                    MessageDB.getInstance().markAsRead(fromUid)
                    LiveDataSocket.hangUp.setValue(true)
                    // A robot conversation sends "robotCallBack" as a txt message to the robot
                    // once, right after its profile arrives.
                    if (isRobot && mUserInfo != null) {
                        WebSocketUtils.instance.sendImMsg("robotCallBack", mUserInfo!!.data.user_id.toInt(),mUserInfo!!.data.nick_nm, BitmapUtil.getSmallUrl(
                            mUserInfo!!.data.user_id.toLong(), mUserInfo!!.data.photo_num.toInt()),"txt")
                    }
                }

                // Errors are ignored: the title stays as laid out, no history loads and mUserInfo
                // stays null, so sends are dropped.
                override fun onStateError(code: String) {

                }

            })
        }


        // Each emission is appended whole rather than replacing mData, so a list emitted again
        // would be added twice; every element is cast to ImMsgResultBean, which throws if the list
        // holds another type.
        mViewModel.getMessageList().observe(this) {
            for (i in 0 until it.size) {
                mData.add(ImMessageInfo(it[i] as ImMsgResultBean))
            }
            msgAdapter?.onMessageChanged(2, it.size)
        }

        // Any non-null result reveals the call button; nothing here hides it again.
        LiveDataSocket.queryAnchor.observe(this){
            if (it != null){
                mViewBinding.callText.visibility = View.VISIBLE
            }
        }

        // Sent with the constructor's userId, including -999 in system mode.
        WebSocketUtils.instance.queryAnchor(userId.toLong())


    }

    override fun initObserver() {

        mViewBinding.etText.addTextChangedListener { }
        mViewBinding.sendButton.setOnClickListener {
            sendMsg()
        }
        mViewBinding.msgList.setOnLoadMoreListener { }
        // Only entries whose isRead is non-zero are shown; each becomes one appended message.
        LiveDataSocket.anchorStatus.observe(this){
            if (it.isRead != 0) {
                mData.add(ImMessageInfo(it))
                msgAdapter?.onMessageChanged(2, 1)
            }
        }

    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(mViewBinding.topLayout)
        initRecyclerView()
        // Posted so the height is read after the first layout, when it is no longer 0; isAdded
        // skips the read if the fragment was detached in between.
        mViewBinding.msgList.post {
            if (isAdded) {
                rvHeight = mViewBinding.msgList.height
            }
        }
        mViewBinding.backButton.setOnClickListener(this)

        // Must follow initRecyclerView, which creates msgAdapter; before that the safe call would
        // set nothing.
        msgAdapter?.setOnItemClickListener(object : MessageBaseHolder.OnItemClickListener{
            override fun onAvatarClick(item: ImMessageInfo) {
                // Opens the profile of this conversation's userId for any non-system sender,
                // whichever avatar was tapped.
                if (item.fromUid != -999){
                    val intent = Intent(context, UserDetailActivity::class.java)
                    intent.putExtra("userId", userId.toLong())
                    requireActivity().startActivity(intent)
                }
            }

            override fun onContentClick(item: ImMessageInfo) {
                // Only system messages carrying a non-empty conType open it, passed as the
                // dialog's content.
                if (item.fromUid == -999 && item.conType.isNotEmpty()) {
                    val dialog = WebFullDialogFragment(item.conType)
                    dialog.show(parentFragmentManager, "chatWebDialog")
                }
            }

        })

        mViewBinding.callText.setOnClickListener {
            // Drops taps that come too soon after the previous one, so a double tap starts one
            // permission flow.
            if (ButtonQuickClickUtil.isFastClick()) return@setOnClickListener
            call()
        }




        // Quick messages are set up only for real human peers; system mode (-999) and robots get
        // no presets.
        if (userId > 0 && !isRobot) {
            mAdapter = QuickMsgAdapter(requireActivity())
            // Every side gets 6 dp, so neighbouring cells end up 12 dp apart and the grid edges 6
            // dp in.
            val spacing = SizeUtils.dp2px(6f)
            val recyclerView = mViewBinding.quickMsgList
            recyclerView.layoutManager = GridLayoutManager(activity, 2)
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.set(spacing, spacing, spacing, spacing)
                }
            })

            // getQuickMsg later clears and refills this same list and then notifies the adapter.
            mAdapter?.mData = editQuickMsgBeanList
            recyclerView.adapter = mAdapter

            mAdapter?.listener = (object : QuickMsgAdapter.OnItemClickListener {
                override fun onItemClick(data: EditQuickMsgBean, position: Int) {
                    val msg = data.message.trim()
                    // Sends the trimmed text, then collapses the expanded grid back to the
                    // two-shortcut row.
                    sendTextMsg(msg)
                    mViewBinding.quickMsgLayout.visibility = View.VISIBLE
                    mViewBinding.moreQuickMsgLayout.visibility = View.GONE
                }
            })

            getQuickMsg()

            mViewBinding.moreQuickMsgButton.setOnClickListener {
                mViewBinding.quickMsgLayout.visibility = View.GONE
                mViewBinding.moreQuickMsgLayout.visibility = View.VISIBLE
            }

            mViewBinding.closeQuickMsgButton.setOnClickListener {
                mViewBinding.quickMsgLayout.visibility = View.VISIBLE
                mViewBinding.moreQuickMsgLayout.visibility = View.GONE
            }

            mViewBinding.quickMsgText0.setOnClickListener {
                // Reachable only after getQuickMsg filled at least one entry, since this view
                // becomes visible only then.
                sendTextMsg(editQuickMsgBeanList[0].message.trim())
            }

            mViewBinding.quickMsgText1.setOnClickListener {
                // This shortcut is made visible only when the list holds two or more entries.
                sendTextMsg(editQuickMsgBeanList[1].message.trim())
            }
        }

    }

    private val editQuickMsgBeanList = mutableListOf<EditQuickMsgBean>()
    private var mAdapter: QuickMsgAdapter? = null

    /**
     * Fetches presets for the local user's aiUserId; parse keeps only the data field of the
     * wrapper result.
     */
    private fun getQuickMsg() {
        IHttpClient.getInstance().url(Contants.URL_QUICK_MSG)
            .addParam("uidx", AppKernelManager.localUser.aiUserId.toString())
            .setListener(object : URLListner<List<EditQuickMsgBean>>() {
                override fun parse(s: String): List<EditQuickMsgBean> {
                    return GsonUtils.fromJson(s, EditQuickMsgBeanResult::class.java).data
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onData(responseData: List<EditQuickMsgBean>) {
                    editQuickMsgBeanList.clear()
                    // Empty messages are dropped first; e.g. a response of "hi", "", "bye" leaves
                    // "hi" and "bye", filling both shortcuts.
                    editQuickMsgBeanList.addAll(responseData.filter { it.message.isNotEmpty() })
                    if (editQuickMsgBeanList.isNotEmpty()) {
                        val quickMsg0 = editQuickMsgBeanList[0]
                        mViewBinding.quickMsgText0.text = quickMsg0.message
                        mViewBinding.quickMsgText0.visibility = View.VISIBLE
                        if (editQuickMsgBeanList.size > 1) {
                            val quickMsg1 = editQuickMsgBeanList[1]
                            mViewBinding.quickMsgText1.text = quickMsg1.message
                            mViewBinding.quickMsgText1.visibility = View.VISIBLE
                        }
                        mViewBinding.quickMsgLayout.visibility = View.VISIBLE
                        mAdapter?.notifyDataSetChanged()
                    } else {
                        // With no usable presets the whole quick-message row is hidden.
                        mViewBinding.quickMsgLayout.visibility = View.GONE
                    }
                }
            }).execute()
    }

    private fun initRecyclerView() {
        msgAdapter = MessageAdapter(mData)
        mViewBinding.msgList.run {
            // Message layout uses CustomLinearLayoutManager; the scroll listener only measures
            // when the manager is a LinearLayoutManager.
            layoutManager = CustomLinearLayoutManager(context)
            adapter = msgAdapter
        }
        addRecyclerViewScroll()
    }

    private fun scrollToBottom() {
        // Runs when the text field gains focus and only asks the adapter to hide its panel.
        msgAdapter?.hidePanel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (mHelper == null) {
            mHelper = PanelSwitchHelper.Builder(this)
                .addEditTextFocusChangeListener {
                    onFocusChange { view, hasFocus ->
                        if (hasFocus) {
                            scrollToBottom()
                        }
                    }
                }
                .logTrack(true) //output log
                .build()
        }
        // Attached on every onActivityCreated, so a rebuilt view still receives the retained
        // helper.
        mViewBinding.msgList.setPanelSwitchHelper(mHelper)
    }

    private fun sendMsg() {
        if (mUserInfo != null) {
            // Trimmed, so whitespace-only input is not sent.
            val content = mViewBinding.etText.text.toString().trim()
            if (!TextUtils.isEmpty(content)) {
                WebSocketUtils.instance.sendImMsg(
                    content, mUserInfo!!.data.user_id.toInt(), mUserInfo!!.data.nick_nm,
                    BitmapUtil.getSmallUrl(
                        mUserInfo!!.data.user_id.toLong(),
                        mUserInfo!!.data.photo_num.toInt()
                    ), "txt"
                )
            }
            // The field is cleared whenever a profile is loaded, even if nothing was sent; without
            // a profile the typed text is kept.
            mViewBinding.etText.setText("")
        }
    }

    private fun sendTextMsg(msg: String) {
        // Does not trim; the quick-message callers trim before calling, and empty text is dropped
        // here.
        if (mUserInfo != null && msg.isNotEmpty()) {
            WebSocketUtils.instance.sendImMsg(
                msg, mUserInfo!!.data.user_id.toInt(), mUserInfo!!.data.nick_nm,
                BitmapUtil.getSmallUrl(
                    mUserInfo!!.data.user_id.toLong(),
                    mUserInfo!!.data.photo_num.toInt()
                ), "txt"
            )
        }
    }

    override fun onClick(v: View?) {
        // Only the back button is registered with this listener; it closes the whole host
        // activity.
        if (v == mViewBinding.backButton) {
            activity?.finish()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    fun dp2px(dpValue: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: at density
        // 3, 10.1 dp gives 30.8 and 30.
        return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
