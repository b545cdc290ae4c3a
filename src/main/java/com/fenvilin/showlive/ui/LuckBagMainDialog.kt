/*
 * Shows a luck bag's tasks in a dialog, keeps its countdown running, and turns the action button
 * into the viewer's next step. The adapter holds a follow entry at index 0 and, when info was
 * given, one task entry at index 1. currentBean picks the first entry not yet complete, and that
 * entry's type sets both the button label and what a click does. Countdown updates come from the
 * play room or the look room view model depending on mode, and either one dismisses the dialog
 * once it reports finished.
 */
package com.fenvilin.showlive.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.LuckBagMainDialogBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.LuckBagMainAdapter
import com.fenvilin.showlive.liveactivity.viewmodel.LookRoomViewModel
import com.fenvilin.showlive.liveactivity.viewmodel.PlayRoomViewModel
import com.fenvilin.showlive.model.LuckBagMainBean
import com.fenvilin.showlive.model.result.LuckBagInfoResult
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.brirovio.sina.libcommon.utils.gift.GiftMananger
import com.brirovio.sina.libcommon.utils.rsa.Base64Utils

/**
 * The no-argument constructor leaves luckBagInfo null and mode -1, so such a dialog shows only the
 * follow entry and uses the look room countdown.
 */
class LuckBagMainDialog() : BaseBindingDialogFragment<LuckBagMainDialogBinding>() {
    private var helpDialog: LuckBagHelpDialog? = null
    private val lookRoomViewModel: LookRoomViewModel by activityViewModels()
    private val playRoomViewModel: PlayRoomViewModel by activityViewModels()
    private val mAdapter: LuckBagMainAdapter by lazy {
        LuckBagMainAdapter()
    }
    // 0: follows the play room countdown and the task button does nothing
    var mode = -1
        private set
    private var luckBagInfo: LuckBagInfoResult? = null

    constructor(
        info: LuckBagInfoResult,
        mode: Int
    ) : this() {
        this.luckBagInfo = info
        this.mode = mode
    }

    override fun createBinding(): ViewBinding {
        return LuckBagMainDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun setupListeners() {
        // Every mode other than 0, including the default -1, listens to the look room countdown.
        if (mode == 0) {
            playRoomViewModel.countDown.observe(this, LuckBagMainPlayRoomObserver(this))
        } else {
            lookRoomViewModel.countDownState.observe(this, LuckBagMainCountDownObserver(this))
        }
        lookRoomViewModel.followState.observe(this, LuckBagMainBooleanObserver(this))
    }

    override fun setupClickListeners() {
        binding.btnHelp.setOnClickListener(LuckBagMainHelpClickListener(this))
        binding.tvAction.setOnClickListener(LuckBagMainTriggerClickListener(this))
        binding.btnAction.setOnClickListener(LuckBagMainActionClickListener(this))
    }

    companion object {
        // Bodies of the LuckBagMain*Observer / LuckBagMain*ClickListener classes.

        @JvmStatic
        fun forwardPlayCountDown(dialog: LuckBagMainDialog, state: PlayRoomViewModel.CountDownState) {
            // An unfinished tick writes the raw time text, and a finished one dismisses the dialog
            // without showing a final value.
            if (!state.finished) {
                dialog.binding.tvCountDown.text = state.time
            } else {
                dialog.dismiss()
            }
        }

        @JvmStatic
        fun forwardLookCountDown(dialog: LuckBagMainDialog, state: LookRoomViewModel.CountDownState) {
            if (!state.isFinish) {
                dialog.binding.tvCountDown.text = state.time
            } else {
                dialog.dismiss()
            }
        }

        @JvmStatic
        fun forwardCompleteChanged(dialog: LuckBagMainDialog, complete: Boolean) {
            // Only true is acted on, so a later false never undoes completion. Index 0 is the
            // follow entry added first in initData, so currentType moves on to the task entry's
            // type, or to -2 if that entry is already finished, and the label follows.
            if (complete) {
                dialog.mAdapter.data[0].isComplete = complete
                dialog.mAdapter.notifyItemChanged(0)
                dialog.updateActionButtonText()
            }
        }

        @JvmStatic
        fun forwardHelpClick(dialog: LuckBagMainDialog, view: View) {
            // Each click creates a new help dialog and replaces the reference, so onDismiss closes
            // only the latest one.
            dialog.helpDialog = LuckBagHelpDialog.newInstance(2)
            dialog.helpDialog?.show(dialog.parentFragmentManager, "helpDialog")
        }

        @JvmStatic
        fun forwardTriggerClick(dialog: LuckBagMainDialog, view: View) { with(dialog) {
            // Returning here also skips dismiss, so in mode 0 the dialog stays open.
            if (mode == 0) {
                return
            }
            // -1 means following is still pending, so the click follows the user instead of
            // starting the task. -2 means all entries are complete, and only dismissal happens.
            if (currentType == -1) {
                lookRoomViewModel.followUser(LogicCenter.getInstance().allocUserId)
            } else if (currentType != -2) {
                luckBagInfo?.let { info ->
                    when (info.info.task_info.task_type) {
                        0 -> {
                            lookRoomViewModel.setLuckBagContent(
                                String(Base64Utils.decode(info.info.task_info.content))
                            )
                        }
                        else -> {
                            lookRoomViewModel.sendGiftState.value = LookRoomViewModel.SendGiftState(
                                info.info.task_info.gift_id,
                                info.info.task_info.need_count,
                                info.info.task_info.task_type != 1
                            )
                        }
                    }
                }
            }
            // Reached on every path except mode 0.
            dismiss()
        } }

        @JvmStatic
        fun forwardActionClick(dialog: LuckBagMainDialog, view: View) {
            // Sends the second button through tvAction's listener, so both buttons share
            // forwardTriggerClick.
            dialog.binding.tvAction.performClick()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun prepareView() {
        binding.rvTasks.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rvTasks.adapter = mAdapter
        luckBagInfo?.let {
            // The first line is pack_count followed by its label, and the second is
            // participants_count followed by its label; pack_count 3 gives "3" and then the label
            // string.
            binding.tvPlayCount.text = "${it.info.task_info.pack_count}${getString(R.string.luck_bag_play_count)}\n${it.info.task_info.participants_count}${getString(R.string.luck_bag_play_pepole_num)}"
            binding.tvCoin.text = "${it.info.task_info.pack_coin} ${getString(R.string.u_coin)}"
        }
    }

    override fun initData() {
        // The follow entry is added first so it sits at index 0, where forwardCompleteChanged and
        // currentBean expect it. It starts not complete.
        mAdapter.addData(LuckBagMainBean(-1, false))
        mAdapter.notifyItemInserted(0)
        luckBagInfo?.let {
            mAdapter.addData(
                LuckBagMainBean(
                    it.info.task_info.task_type,
                    it.my_participant.is_finish,
                    taskDescription(it)
                )
            )
            // The task entry takes its completion from my_participant.is_finish, so currentBean
            // skips an already finished task.
            mAdapter.notifyItemInserted(1)
        }

        // Follow state is not known yet, so the label starts as the follow text until followState
        // reports true.
        updateActionButtonText()

        lookRoomViewModel.queryFollowState(LogicCenter.getInstance().allocUserId)
    }

    private fun taskDescription(result: LuckBagInfoResult): String {
        val taskInfo = result.info.task_info
        return when (taskInfo.task_type) {
            0 -> {
                String(Base64Utils.decode(taskInfo.content))
            }
            // need_count 5 gives "5", a space, the ge string, a space and the gift's name. Unknown
            // types get an empty description.
            1, 2 -> {
                "${result.info.task_info.need_count.toString() + " " + getString(R.string.ge)} ${GiftMananger.getInstance().getGiftById(taskInfo.gift_id).gift_name}"
            }
            else -> {
                ""
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Closes the help dialog first so it does not stay on screen after this one.
        helpDialog?.dismiss()
        super.onDismiss(dialog)
    }

    private val currentBean: LuckBagMainBean
        get() {
            // The first incomplete entry in adapter order wins, so the follow entry takes priority
            // while it is pending.
            mAdapter.data.forEach {
                if (!it.isComplete) {
                    return it
                }
            }
            // -2: every task is complete
            return LuckBagMainBean(-2, false)
        }

    private val currentType: Int
        get() = currentBean.type

    private fun updateActionButtonText() {
        // Type -2, and any type other than -1, 0, 1 or 2, leaves the button blank.
        binding.tvAction.text = when (currentType) {
            -1 -> {
                getString(R.string.MeActivity_antor)
            }

            1, 2 -> {
                getString(R.string.luck_bag_job_gift)
            }

            0 -> {
                getString(R.string.luck_bag_job_barrage)
            }

            else -> {
                ""
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setupFullWidthWindow()
    }
}
