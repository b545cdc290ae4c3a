/*
 * Edits either the nickname or the signature of the local user, chosen by the "type" argument: 1
 * means nickname, and any other value or no arguments means signature. Only the matching
 * ClearEditText is made visible, and the title bar's right click saves that field. Each save trims
 * the text and rejects it with a toast if it is empty, too long or flagged by
 * Contants.minganContentResult. Otherwise it writes the text onto AppKernelManager.localUser and
 * calls updateUserInfo on the activity-scoped SetViewModel.
 */
package com.fenvilin.showlive.setting.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.setting.vm.SetViewModel
import com.draromex.widget.view.ClearEditText
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.TitleBarFragment
import com.brirovio.sina.libcommon.utils.LiveUIUtils
import com.brirovio.sina.libcommon.zhiboentity.Contants

class EditFragment : TitleBarFragment() {
    private var isNameMode = false
    private lateinit var etName: ClearEditText
    private lateinit var etSign: ClearEditText
    private val viewModel: SetViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            isNameMode = arguments?.getInt("type") == 1
        }
        etName = mRootView.findViewById(R.id.et_name)
        etSign = mRootView.findViewById(R.id.et_sign)
        if (isNameMode) {
            etName.visibility = View.VISIBLE
        } else {
            etSign.visibility = View.VISIBLE
        }
    }

    override fun onRightClick(view: View) {
        if (isNameMode) {
            saveNickname()
        } else {
            saveSignature()
        }
    }

    fun saveNickname() {
        // The text is trimmed before the checks, so "  Tom  " is saved as "Tom" and a blank entry
        // counts as empty.
        val nickname = etName.getText().toString().trim()
        if (nickname.isEmpty()) {
            // The toast is skipped when the activity is gone or finishing, but the method returns
            // either way.
            if (activity != null && !activity!!.isFinishing) {
                LiveUIUtils.showShortToast(MyApp.application,
                    requireActivity().getString(R.string.niname1))
            }
            return
        } else if (nickname.length > 20) {
            if (activity != null && !activity!!.isFinishing) {
                LiveUIUtils.showShortToast(MyApp.application,
                    requireActivity().getString(R.string.niname_long))
            }
            return
        }
        if (Contants.minganContentResult(nickname)) {
            LiveUIUtils.showShortToast(MyApp.application,
                this.resources.getString(R.string.mingan))
            return
        }
        val user = AppKernelManager.localUser
        user.setApszNickName(nickname)
        this.viewModel.updateUserInfo(requireActivity(), true)
    }

    fun saveSignature() {
        val signature = etSign.getText().toString().trim()
        val isMingan = Contants.minganContentResult(signature)
        // Holds the string resource for the failure toast. -1 is only a starting value, since
        // every branch that falls through to the toast replaces it.
        var string = -1
        if (signature.isEmpty()) {
            string = R.string.qianming1
        } else if (signature.length > 25) {
            string = R.string.neirong25
        } else if (isMingan) {
            string = R.string.mingan
        } else {
            AppKernelManager.localUser.setQianMing(signature)
            viewModel.updateUserInfo(requireActivity(), true)
            return
        }
        LiveUIUtils.showShortToast(MyApp.application, this.resources.getString(string))
    }
}
