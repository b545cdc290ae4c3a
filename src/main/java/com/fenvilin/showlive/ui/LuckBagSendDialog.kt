/*
 * Shows a dialog for sending a luck bag in a room, and sends it once the user's input passes its
 * checks. The user sets the total coins, an optional password and five spinner choices (bag count,
 * countdown, job, prop, prop count). initData asks the view model for the balance and the config,
 * and the observers in setupListeners fill the spinner lists and adapters when the results arrive.
 * MyItemClickListener copies each spinner choice into the selected* fields. The companion
 * functions, reached through the listener and observer classes, check the amount against the
 * config and balance, call sendLuckBag, and close the dialog when the task info comes back.
 */
package com.fenvilin.showlive.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.fenvilin.databinding.LuckBagSendDialogBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.model.LuckBagConfig
import com.fenvilin.showlive.model.result.LuckBagTaskInfo
import com.fenvilin.showlive.pay.GooglePayActivity
import com.fenvilin.showlive.viewmodel.LuckBagSendViewModel
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.brirovio.sina.libcommon.utils.gift.GiftMananger

class LuckBagSendDialog : BaseBindingDialogFragment<LuckBagSendDialogBinding>() {
    companion object {
        // Bodies of the LuckBagSend*ClickListener / LuckBagSend*Observer classes.

        @JvmStatic
        fun onHelpClicked(dialog: LuckBagSendDialog, view: View) {
            // Shown with childFragmentManager, so the help dialog belongs to this dialog rather
            // than to the activity.
            LuckBagHelpDialog.newInstance(1).show(dialog.childFragmentManager, "helpDialog")
        }

        @JvmStatic
        fun onCloseClicked(dialog: LuckBagSendDialog, view: View) = dialog.dismiss()

        @JvmStatic
        fun onPayClicked(dialog: LuckBagSendDialog, view: View) {
            // Starts the recharge flow with type TYPE_GOOGLE and 0 as the third argument, then
            // returns; the balance shown here is only updated when the view model's balance
            // changes.
            GooglePayActivity.startRecharge(
                dialog.requireActivity(),
                GooglePayActivity.TYPE_GOOGLE,
                0
            )
        }

        @JvmStatic
        fun onSendClicked(dialog: LuckBagSendDialog, view: View) { with(dialog) {
                //发送红包
                val userInput = binding.etAmount?.text?.toString()?.trim() ?: ""
                // Blank or whitespace-only input is rejected before parsing, because "".toLong()
                // would throw.
                if (userInput.isEmpty()) {
                    ToastUtils.showShort(getString(R.string.luck_bag_send_amount_error))
                    return
                }
                // Text that is not a whole number, or that overflows Long, ends up in the catch
                // and shows the same error toast as empty input.
                val totalCoin = try {
                    userInput.toLong()
                } catch (e: NumberFormatException) {
                    ToastUtils.showShort(getString(R.string.luck_bag_send_amount_error))
                    return
                }
                // The isInitialized check keeps sending blocked until the config observer has run,
                // so a tap before the config loads gets the amount error instead of a crash on the
                // lateinit field. Both bounds are inclusive: with min 100 and max 5000, the
                // amounts 100 and 5000 pass and 99 fails.
                if (!dialog::config.isInitialized || totalCoin < config.pack_total_coin_min || totalCoin > config.pack_total_coin_max) {
                    ToastUtils.showShort(getString(R.string.luck_bag_send_amount_error))
                    return
                }
                // balance is the value last stored by onBalanceChanged, and it stays 0 until the
                // first balance result arrives, so any positive amount fails this check until
                // then.
                if (totalCoin > balance) {
                    ToastUtils.showShort(getString(R.string.luck_bag_balance))
                    return
                }

                // Any selected* field that no spinner has reported yet is still -1 and is sent as
                // it is; selectedJob holds a spinner position, not a value from jobList.
                val roomId = LogicCenter.getInstance().getAllocRoomStatus()
                val password = binding.etPassword.text.toString().trim()
                viewModel.sendLuckBag(
                    roomId,
                    (selectedJob),
                    totalCoin,
                    (selectedBagCount),
                    (selectedCountDown),
                    (selectedPropNum),
                    password,
                    (selectedProp)
                )
        } }

        @JvmStatic
        fun onBalanceChanged(dialog: LuckBagSendDialog, msg: String?) {
            msg?.let {
                // Stores the parsed balance for the check in onSendClicked and shows the raw
                // string, so the shown text and the stored value come from the same message.
                dialog.balance = it.toLong()
                val ss = dialog.formatAmountText(it,false)
                dialog.binding.tvBalance.text = ss
            }
        }

        @JvmStatic
        fun onSendSuccess(dialog: LuckBagSendDialog, info: LuckBagTaskInfo?) {
            // The returned task info is not read; a non-null emission just confirms the send, then
            // the dialog closes.
            ToastUtils.showShort(dialog.getString(R.string.luck_bag_send_success))
            dialog.dismiss()
        }
    }

    /**
     * Defaults shown until the config arrives; the config observer replaces this list and the
     * prop-count list and refills their adapters.
     */
    private var bagCountList: ArrayList<Int> = arrayListOf(1, 2, 3, 4)
    private var countDownList: ArrayList<Int> = arrayListOf(100, 200, 300)
    /**
     * The prop and countdown adapters start empty, so these defaults are never shown; they only
     * fill the lists until the config replaces them.
     */
    private var propList: ArrayList<Int> = arrayListOf(0)
    private var propNumList: ArrayList<Int> = arrayListOf(1,11,188)
    /**
     * Only the size of jobList matters: buildJobNames reads its indices, and the selected job is
     * the spinner position.
     */
    private var jobList: ArrayList<Int> = arrayListOf(0,1,2)
    private lateinit var config: LuckBagConfig
    private lateinit var bagCountAdapter: ArrayAdapter<Int>
    private lateinit var countDownAdapter: ArrayAdapter<String>
    private lateinit var propAdapter: ArrayAdapter<String>
    private lateinit var propNumAdapter: ArrayAdapter<Int>
    private lateinit var jobAdapter: ArrayAdapter<String>

    /**
     * Each selected* field stays -1 until its spinner reports a selection or the config observer
     * re-reads it.
     */
    private var selectedBagCount = -1 // 红包个数
    private var selectedCountDown = -1 // 口令时长
    private var selectedProp = -1 // 道具
    private var selectedPropNum = -1 // 道具数量
    private var selectedJob = -1 // 任务
    private val viewModel: LuckBagSendViewModel by viewModels()
    private var balance = 0L

    override fun createBinding(): ViewBinding {
        return LuckBagSendDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    @SuppressLint("SetTextI18n")
    override fun setupClickListeners() {
        // The type number passed to each listener picks the branch in MyItemClickListener and must
        // match that spinner's list.
        binding.spinnerBagCount.onItemSelectedListener = MyItemClickListener(1)
        binding.spinnerCountDown.onItemSelectedListener = MyItemClickListener(2)
        binding.spinnerJob.onItemSelectedListener = MyItemClickListener(3)
        binding.spinnerProp.onItemSelectedListener = MyItemClickListener(4)
        binding.spinnerPropNum.onItemSelectedListener = MyItemClickListener(5)
        binding.btnHelp.setOnClickListener(LuckBagSendHelpClickListener(this))
        binding.btnClose.setOnClickListener(LuckBagSendCloseClickListener(this))
        binding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // An empty field is shown as a cost of "0", so the cost line never shows a bare prefix
            // and suffix.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val ss = if (s.isNotEmpty()) {
                        formatAmountText(s.toString(), true)
                    } else {
                        formatAmountText("0", true)
                    }
                    binding.tvCost.text = ss
                }
            }

        })
        binding.btnRecharge.setOnClickListener(LuckBagSendPayClickListener(this))
        binding.btnSend.setOnClickListener(LuckBagSendSendClickListener(this))
    }

    override fun setupListeners() {
        viewModel.balance.observe(this, LuckBagSendStringObserver(this))
        viewModel.config.observe(this, Observer { config ->
            config?.let {
                // Keeps the config for the range check in onSendClicked.
                this.config = config
                bagCountList = config.pack_count_list
                refreshAdapter(bagCountAdapter,bagCountList)
                // Re-reads the value at the spinner's current position, because the spinner does
                // not report a new selection when the position stays the same after the list is
                // replaced.
                bagCountList.getOrNull(binding.spinnerBagCount.selectedItemPosition)?.let { selectedBagCount = it }

                countDownList = config.task_time_list
                // The countdown and prop spinners show labels built from their lists, so they are
                // refilled by hand instead of through refreshAdapter, which takes Int lists.
                countDownAdapter.clear()
                countDownAdapter.addAll(buildCountDownLabels())
                countDownAdapter.notifyDataSetChanged()

                propList = config.gift_list
                propAdapter.clear()
                propAdapter.addAll(buildPropNames())
                propAdapter.notifyDataSetChanged()

                propNumList = config.send_gift_count_list
                refreshAdapter(propNumAdapter,propNumList)
                propNumList.getOrNull(binding.spinnerPropNum.selectedItemPosition)?.let { selectedPropNum = it }
            }
        })
        viewModel.taskInfo.observe(this, LuckBagSendTaskObserver(this))
    }

    @SuppressLint("SetTextI18n")
    override fun prepareView() {
        //装载数据
        binding.tvCost.text = formatAmountText("0", true)
        binding.tvBalance.text = formatAmountText("0", false)

        // Adapters must exist before the config observer runs, since it refills them.
        bagCountAdapter = ArrayAdapter<Int>(
            requireContext(),
            R.layout.item_luck_bag_spinner_layout
        )
        bagCountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        bagCountAdapter.addAll(bagCountList) // 使用列表初始化
        binding.spinnerBagCount.adapter = bagCountAdapter

        countDownAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.item_luck_bag_spinner_layout
        )
        countDownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        countDownAdapter.addAll(ArrayList()) // 使用列表初始化
        binding.spinnerCountDown.adapter = countDownAdapter

        propAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.item_luck_bag_spinner_layout
        )
        propAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        propAdapter.addAll(ArrayList()) // 使用列表初始化
        binding.spinnerProp.adapter = propAdapter

        propNumAdapter = ArrayAdapter<Int>(
            requireContext(),
            R.layout.item_luck_bag_spinner_layout
        )
        propNumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        propNumAdapter.addAll(propNumList) // 使用列表初始化
        binding.spinnerPropNum.adapter = propNumAdapter

        jobAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.item_luck_bag_spinner_layout
        )
        jobAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        jobAdapter.addAll(buildJobNames()) // 使用列表初始化
        binding.spinnerJob.adapter = jobAdapter

        // Shown at first; once the job spinner reports a selection, the job branch in
        // MyItemClickListener sets the password and gift layouts.
        binding.layoutGift.visibility = View.VISIBLE
    }

    override fun initData() {
        //发起请求
        viewModel.refreshBalance()
        viewModel.loadConfig()
    }

    /**
     * isRight picks the cost prefix when true and the balance prefix when false. Only the amount
     * part is colored: with a 6-character prefix and amount "50", the span covers indices 6 to 8.
     */
    private fun formatAmountText(amount: String, isRight: Boolean): SpannableString {
        val prefix =
            if (isRight) getString(R.string.luck_bag_cost) else getString(R.string.luck_bag_own_amount_hint)
        val suffix = getString(R.string.u_coin)
        val text = prefix + amount + suffix
        val spannableString = SpannableString(text)

        val startIndex = prefix.length
        val endIndex = prefix.length + amount.length
        val colorRed = Color.parseColor("#FEE687")

        spannableString.setSpan(
            ForegroundColorSpan(colorRed),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * Clear, add, then notify, so the spinner gets one change notice for the new list.
     */
    private fun refreshAdapter(adapter: ArrayAdapter<Int>,list: ArrayList<Int>) {
        adapter.clear()
        adapter.addAll(list)
        adapter.notifyDataSetChanged()
    }

    private fun buildJobNames(): ArrayList<String> {

        val jobName = ArrayList<String>()
        // One label per index of jobList, in order 0, 1, 2; an index above 2 matches no branch and
        // adds no label, so only the first three jobs can be shown.
        for ((i, _) in jobList.withIndex()) {
            when (i) {
                0 -> {
                    jobName.add(getString(R.string.luck_bag_job_barrage))
                }

                1 -> {
                    jobName.add(getString(R.string.luck_bag_job_gift))
                }

                2 -> {
                    jobName.add(getString(R.string.luck_bag_job_500))
                }
            }
        }

        return jobName
    }

    private fun buildPropNames():ArrayList<String> {
        val giftMananger = GiftMananger.getInstance()
        // Names come out in the same order as propList, so a spinner position maps back to the
        // gift id at that position in propList.
        return propList.map { id ->
            giftMananger.getGiftById(id).gift_name // 转换为名称
        }.toCollection(ArrayList())
    }

    /**
     * Values are seconds shown as an mm:ss label, so 100 shows as "01:40".
     */
    private fun buildCountDownLabels():ArrayList<String> {
        // The minutes wrap at 60, so values of an hour or more lose the hours: 3700 shows as
        // "01:40".
        return countDownList.map {
            "%02d:%02d".format(it / 60 % 60, it % 60) // 转换为mm:ss
        }.toCollection(ArrayList())
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart so that the dialog's window exists when its width is set.
        setupFullWidthWindow()
    }

    /**
     * type:
     * 1次数
     * 2口令时间
     * 3领取条件
     * 4道具列表
     * 5道具数量
     */
    inner class MyItemClickListener(private val type: Int) : AdapterView.OnItemSelectedListener {
        /**
         * For types 1, 2, 4 and 5, position indexes the list currently behind that spinner, so
         * each list and its adapter must be replaced together, as the config observer does.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            when (type) {
                1 -> {
                    selectedBagCount = bagCountList[position]
                }

                2 -> {
                    selectedCountDown = countDownList[position]
                }

                3 -> {
                    // The job is identified by position: 0 shows the password field, 1 shows the
                    // gift choices and 2 hides both.
                    selectedJob = position
                    when (position) {
                        0 -> {
                            binding.layoutPassword.visibility = View.VISIBLE
                            binding.layoutGift.visibility = View.GONE
                        }

                        1 -> {
                            binding.layoutPassword.visibility = View.GONE
                            binding.layoutGift.visibility = View.VISIBLE
                        }

                        2 -> {
                            binding.layoutPassword.visibility = View.GONE
                            binding.layoutGift.visibility = View.GONE
                        }
                    }
                }

                4 -> {
                    selectedProp = propList[position]
                }
                5->{
                    selectedPropNum = propNumList[position]
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

    }
}
