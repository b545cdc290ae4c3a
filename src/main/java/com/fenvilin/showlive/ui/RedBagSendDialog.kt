/*
 * Shows a form for sending a red bag: an amount, plus a count for one of the two types. The
 * entered values are checked against the last observed balance and fixed thresholds before the
 * view model is asked to send. Tapping the title opens a popup with two checkboxes that write the
 * type into viewModel.redBagType. While the popup is open, an observer keeps the checkboxes,
 * title, hint and count row in step with that type. A send result dismisses the dialog, and any
 * failed check shows a toast.
 */
package com.fenvilin.showlive.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow
import androidx.fragment.app.viewModels
import com.fenvilin.databinding.RedBagSendDialogBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.model.result.RedBagSendResultInfo
import com.fenvilin.showlive.util.showToast
import com.fenvilin.showlive.util.throttleClick
import com.fenvilin.showlive.viewmodel.RedBagSendViewModel
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class RedBagSendDialog : BaseBindingDialogFragment<RedBagSendDialogBinding>() {

    private val viewModel by viewModels<RedBagSendViewModel>()
    private var popupWindow: PopupWindow? = null
    private var popupHeight: Int = 0
    private var popupWidth: Int = 0
    /**
     * Starts at 0, so until a balance string arrives any positive amount fails the balance check.
     */
    private var balance: Long = 0L

    override fun createBinding(): RedBagSendDialogBinding {
        return RedBagSendDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun setupListeners() {
        viewModel.balance.observe(this, RedBagSendStringObserver(this))
        viewModel.sendResult.observe(this, RedBagSendResultObserver(this))
    }

    companion object {
        // Bodies of the RedBagSend*Observer classes.

        @JvmStatic
        fun onBalanceChanged(dialog: RedBagSendDialog, s: String?) {
            // A null string keeps the previous balance; a non-numeric string makes toLong throw.
            s?.let { dialog.balance = it.toLong() }
        }

        @JvmStatic
        fun onSendResult(dialog: RedBagSendDialog, result: RedBagSendResultInfo?) = dialog.dismiss()

        @JvmStatic
        fun onTypeChanged(cbNormal: CheckBox, cbBerun: CheckBox, dialog: RedBagSendDialog, type: Int?) {
            val binding = dialog.binding
            when (type) {
                1 -> {
                    cbNormal.isChecked = false
                    cbBerun.isChecked = true
                    binding.tvTitle.text = dialog.resources.getString(R.string.tv_red_bearn_hint)
                    binding.tvMinU.text = dialog.resources.getString(R.string.red_u_max)
                    binding.clNumber.visibility = View.VISIBLE
                }

                else -> {
                    cbNormal.isChecked = true
                    cbBerun.isChecked = false
                    binding.tvTitle.text = dialog.resources.getString(R.string.tv_red_normal)
                    binding.tvMinU.text = dialog.resources.getString(R.string.red_u_max_600)
                    binding.clNumber.visibility = View.GONE
                }
            }
        }
    }

    override fun prepareView() {
        binding.ivClose.throttleClick {
            dismiss()
        }

        binding.tvTitle.throttleClick {
            showPopup()
            // Focus is cleared from both inputs and the keyboard is hidden, so the keyboard is
            // closed while a type is chosen.
            binding.etRedBagU.clearFocus()
            binding.etRedBagNumber.clearFocus()
            hideKeyboard(binding.divider)
        }

        binding.btnRedSend.throttleClick {
            // Emptiness is checked before toLong, but text that is not a plain integer would still
            // throw here.
            val redU = binding.etRedBagU.text.toString().trim()
            val message = when {
                redU.isEmpty() -> getString(R.string.red_bag_u)
                // For example, with balance 500000 an amount of 600000 shows the balance toast,
                // whatever the type.
                redU.toLong() > balance -> getString(R.string.luck_bag_balance)
                else -> {
                    // If no type was ever chosen (value null), the click returns silently with no
                    // toast.
                    val type = viewModel.redBagType.value
                    when {
                        type == 1 -> {
                            val number =
                                binding.etRedBagNumber.text.toString().trim()
                            when {
                                number.isEmpty() -> getString(R.string.red_bag_number)
                                // The amount minimum is tested before the count range. Amount
                                // 150000 with count 5 is rejected for the amount; amount 250000
                                // with count 11 fails the inclusive 2..10 range and gets
                                // red_min_number.
                                redU.toLong() < 200000L -> getString(R.string.red_u_max)
                                number.toLong() in 2..10 -> {
                                    viewModel.sendRedBag(
                                        LogicCenter.getInstance().getAllocRoomStatus(),
                                        redU.toLong(),
                                        number.toLong(),
                                    )
                                    // Returning here skips the toast, because the send result, not
                                    // a message, ends this path.
                                    return@throttleClick
                                }

                                else -> getString(R.string.red_min_number)
                            }
                        }

                        // This type sends a count of 0 and needs at least 600000. For example,
                        // 599999 gives the red_u_max_600 toast.
                        type == 2 -> {
                            if (redU.toLong() >= 600000L) {
                                viewModel.sendRedBag(
                                    LogicCenter.getInstance().getAllocRoomStatus(),
                                    redU.toLong(),
                                    0L,
                                )
                                return@throttleClick
                            } else {
                                getString(R.string.red_u_max_600)
                            }
                        }

                        else -> return@throttleClick
                    }
                }
            }
            showToast(message)
        }
    }

    private fun showPopup() {
        // Prevents a second popup while one is already showing.
        if (popupWindow?.isShowing == true) return

        val popupView = LayoutInflater.from(requireContext())
            .inflate(R.layout.popup_red_bag_select, null)
        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Measuring with 0, 0 (unspecified in both directions) gives the content's wrap size.
        popupWindow?.contentView?.measure(0, 0)
        popupHeight = popupWindow?.contentView?.measuredHeight!!
        popupWidth = popupWindow?.contentView?.measuredWidth!!
        val cbNormal = popupView.findViewById<CheckBox>(R.id.cb_normal)
        val cbBerun = popupView.findViewById<CheckBox>(R.id.cb_berun)

        cbNormal.throttleClick {
            // Both fields are cleared on a type switch, so values typed under one type's rules are
            // not sent under the other's.
            binding.etRedBagU.text.clear()
            binding.etRedBagNumber.text.clear()
            viewModel.redBagType.value = 2
            popupWindow?.dismiss()
        }
        cbBerun.throttleClick {
            binding.etRedBagU.text.clear()
            binding.etRedBagNumber.text.clear()
            viewModel.redBagType.value = 1
            popupWindow?.dismiss()
        }

        val typeObserver = RedBagSendCheckBoxObserver(cbNormal, cbBerun, this)
        // A new observer is added each time the popup opens. Because the LiveData redelivers its
        // current value to an active owner, the fresh checkboxes show the current type at once.
        viewModel.redBagType.observe(this, typeObserver)
        // Removing the observer on dismiss stops observers from building up and tied to checkboxes
        // from earlier popups.
        popupWindow?.setOnDismissListener { viewModel.redBagType.removeObserver(typeObserver) }

        // Focusable and outside-touchable with a background drawable let a tap outside the popup
        // close it.
        popupWindow?.isFocusable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow?.showAsDropDown(binding.divider)
    }

    override fun onStart() {
        super.onStart()
        // These window adjustments run again on every start, after the base class has done its own
        // start work.
        setTransparentBackground()
        setupDismissBehavior()
    }
}
