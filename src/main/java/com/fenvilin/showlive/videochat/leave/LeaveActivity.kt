/*
 * Shows the end-of-call summary and lets non-anchor users pick up to three comments to send about
 * the other party. initData reads the "data" bundle into the fields and LeaveData. It then either
 * asks LeaveVM for six random comments or, for an anchor, sends a 5806 JSON request. initViews
 * builds the screen from those fields, so it must run after initData. LeaveVM reports back through
 * singleEvent, which handleMessage turns into binding or adapter updates, and leave sends
 * LeaveVM.selectedIds before closing the page.
 */
package com.fenvilin.showlive.videochat.leave

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.fenvilin.databinding.ActivityLeaveBinding
import com.fenvilin.databinding.ItemAddLeaveCommentsBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.im.ui.MessageActivity
import com.fenvilin.showlive.videochat.activity.BaseActivity
import com.fenvilin.showlive.glide.Transformation.BlurTransformation
import com.brirovio.sina.libcommon.crs.ChatOverRQ
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.utils.GsonTools
import com.ws.chatting.ui.videochat.leave.LeaveData
import com.ws.lib_websocket.module.bean.CallBean
import com.ws.lib_websocket.module.bean.From
import com.ws.lib_websocket.module.bean.QueryUserBean
import com.ws.lib_websocket.module.bean.RatingInfo

class LeaveActivity : BaseActivity<LeaveVM, ActivityLeaveBinding>() {
    private var isPush = false
    private var isRobot = false
    private var anchorData: QueryUserBean? = null
    private var userData: CallBean? = null
    private var callDuration: String? = null
    /**
     * These three are filled with Bundle.getInt, so they hold 0 rather than null when a key is
     * missing; they stay null only when no bundle was passed at all.
     */
    private var spendCost: Int? = null
    private var giftReceive: Int? = null
    private var timeReceive: Int? = null
    private var isAnchor = false
    private val commentAdapter = LeaveCommentAdapter()
    private var leaveData: LeaveData? = null

    private  fun initViews() {
        // Only non-anchors get the comment picker; its items arrive later through message 10001
        // and start gray because the adapter is locked by default.
        if (!isAnchor) {
            binding.RecyclerView.apply {
                val manager = FlexboxLayoutManager(context).apply {
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.WRAP
                    justifyContent = JustifyContent.CENTER
                }
                layoutManager = manager
                adapter = commentAdapter
            }

            commentAdapter.setOnItemClickListener(object : LeaveCommentAdapter.OnItemClickListener {
                override fun onItemClick(item: RatingInfo, position: Int, binding: ItemAddLeaveCommentsBinding) {
                    val currentId = item.Id
                    val commentView = binding.comment
                    val vm = viewModel as LeaveVM
                    // selectedIds holds comment ids, and a selected chip is green while an
                    // unselected one is gray. Example: with ids 4, 7 and 9 selected, tapping 7
                    // turns it gray and removes it, while tapping a fourth id changes nothing.
                    if (vm.selectedIds.isNotEmpty()) {
                        // Tapping an already selected comment deselects it
                        for ( sid in vm.selectedIds) {
                            if (sid == item.Id) {
                                setCommentBackground(commentView, true)
                                vm.selectedIds.remove(currentId)
                                return
                            }
                        }
                        // At most three comments can be selected
                        if (vm.selectedIds.size >= 3) return
                        setCommentBackground(commentView, false)
                        vm.selectedIds.add(currentId)
                    } else {
                        setCommentBackground(commentView, false)
                        vm.selectedIds.add(currentId)
                    }
                }
            })
        }

        // Picks whose head image to show; for anchors the isPush mapping is the reverse of the one
        // for viewers. isAnchor is never true on a robot call (see initData), so every robot call
        // reaches the robot branch. The !! throws if the chosen image is absent, or if no bundle
        // was passed, because leaveData is then null.
        val headUrl = when {
            isAnchor -> {
                if (isPush) leaveData?.anchorData?.d?.headImg!! else leaveData?.userData?.d?.from?.headImg!!
            }

            isRobot -> leaveData?.userData?.d?.robotAnchorInfo?.headImg!!
            isPush -> leaveData?.userData?.d?.from?.headImg!!
            else -> leaveData?.anchorData?.d?.headImg!!
        }

        // The head image fills the background blurred and center-cropped.
        Glide.with(this)
            .load(headUrl)
            .apply(RequestOptions.bitmapTransform(MultiTransformation(BlurTransformation(25, 3), CenterCrop())))
            .into(binding.blurBg)

        binding.duringTime.text = callDuration
        binding.btnLeave.setText(if (!isAnchor) R.string.aq_quit_live else R.string.know)

        // The same image is shown circle-cropped, with the default cover both while loading and on
        // error.
        Glide.with(binding.userGradeLevel)
            .load(headUrl)
            .placeholder(R.drawable.default_cover_cir)
            .error(R.drawable.default_cover_cir)
            .circleCrop()
            .into(binding.userGradeLevel)

        // For robot calls the name comes from robotAnchorInfo, and tvTime is made INVISIBLE, so it
        // still keeps its space in the layout.
        if (isRobot) {
            binding.tvUserGrade.text = leaveData?.userData?.d?.robotAnchorInfo?.uname
            binding.tvTime.visibility = View.INVISIBLE
        }
    }


    /**
     * The codes come from LeaveVM.postMessage; loadRandomComments posts 10001 after it fills
     * comments.
     */
    private  fun handleMessage(msg: Message?) {
        when (msg?.what) {
            1000 -> {
                val vm = viewModel as LeaveVM
                binding.isMuted = vm.isCommentEnabled
            }

            10001 -> {
                val vm = viewModel as LeaveVM
                // addData appends, so each 10001 adds the whole comments list after whatever the
                // adapter already shows.
                commentAdapter.addData(vm.comments)
            }
        }
    }



    /**
     * Passing true gives the gray unselected look and false the green selected one. The color is
     * set on the item view directly, so the adapter's convert overwrites it whenever the item is
     * bound again.
     */
    private fun setCommentBackground(view: View, gray: Boolean) {
        view.setBackgroundResource(
            if (gray) R.drawable.bg_evaluation_d2d2d2 else R.drawable.bg_evaluation_25e05a
        )
    }


    override fun initData(savedInstanceState: Bundle?) {
        initData()
        initViews()
        observeSocketData()
    }


    private fun observeSocketData() {
        viewModel?.singleEvent?.observe(this) { message ->
            handleMessage(message)
        }
    }

    /**
     * Viewers send their selection to the caller's uid when isPush is set, and to anchorData's uid
     * otherwise. submitComment sends nothing when no comment is selected. Anchors only close the
     * page, and every path ends in finish.
     */
    fun leave(view: View) {
        if (!isAnchor && !isRobot) {
            val vm = viewModel as LeaveVM
            if (isPush) {
                vm.submitComment(userData!!.d!!.from!!.uid!!)
            } else {
                vm.submitComment(anchorData!!.d!!.uid)
            }
            finish()
        }
        // A robot call always sends to the caller's uid, then opens MessageActivity with that uid
        // as a Long and the robot flag.
        if(isRobot) {
            val vm = viewModel as LeaveVM
            vm.submitComment(userData!!.d!!.from!!.uid!!)
            finish()
            val mIntent = Intent(this, MessageActivity::class.java)
            val from: From? = userData?.d?.from
            mIntent.putExtra("userId", from?.uid?.toLong())
            mIntent.putExtra("isRobot", isRobot)
            startActivity(mIntent)
        }
        finish()
    }

    // The back key is swallowed so the page can only be left through the button
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.onKeyUp(keyCode, event)
    }


    /**
     * If the intent has no "data" bundle, every field keeps its default, so the page acts as a
     * non-robot viewer with a null leaveData.
     */
    private fun initData() {
        intent.getBundleExtra("data")?.let { extra ->
            isRobot = extra.getBoolean("isRobot")
            // A robot call is never treated as an anchor, even when isAnchor arrives as true.
            isAnchor = extra.getBoolean("isAnchor") && !isRobot
            isPush = extra.getBoolean("isPush")

            userData = extra.getParcelable("userData")
            anchorData = extra.getParcelable("anchorData")
            callDuration = extra.getString("callDuration")
            spendCost = extra.getInt("spendCost")
            giftReceive = extra.getInt("giftReceive")
            timeReceive = extra.getInt("timeReceive")

            leaveData = LeaveData(anchorData, callDuration, spendCost, userData, giftReceive, timeReceive)
            binding.leaveData = leaveData
        }



        if (!isAnchor) {
            (viewModel as LeaveVM).loadRandomComments()
        } else {
            // Anchors skip the comments and send a ChatOverRQ with the local aiUserId in both id
            // slots, plus the received gift and time values, each falling back to 0 when null.
            LogicCenter.getInstance().jniAdapter.sendCrsJson(5806,
                GsonTools.toJson(ChatOverRQ(
                    AppKernelManager.localUser.aiUserId,
                    AppKernelManager.localUser.aiUserId,
                    giftReceive?.toLong()?:0, timeReceive?.toLong()?:0))
            )
        }

        binding.isOnline = isAnchor
    }

    override fun getLayoutId(): Int = R.layout.activity_leave


}
