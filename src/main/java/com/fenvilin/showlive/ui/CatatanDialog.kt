/*
 * Collects a short note and sends it to the native layer as JSON. Cancel only closes the dialog.
 * Confirm trims the text and shows a toast, keeping the dialog open, when the text is empty or
 * longer than 45 UTF-8 bytes; otherwise it builds a CatatanRQ for the local user's aiUserId. The
 * input field also carries an EmojiInputFilter built with 45.
 */
package com.fenvilin.showlive.ui

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.DialogCatatnBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.util.EmojiInputFilter
import com.fenvilin.showlive.util.showToast
import com.fenvilin.showlive.util.singleClick
import com.brirovio.sina.libcommon.crs.CatatanRQ
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.brirovio.sina.libcommon.utils.GsonTools
import java.nio.charset.Charset

class CatatanDialog : BaseBindingDialogFragment<DialogCatatnBinding>() {
    override fun createBinding(): ViewBinding {
        return DialogCatatnBinding.inflate(layoutInflater)
    }

    override fun initView() {
        mViewBinding.tvCancel.singleClick {
            dismiss()
        }

        mViewBinding.tvConfirm.singleClick {
            val input: String = mViewBinding.etInput.text.toString().trim() // 过滤输入空格

            // The check runs after trim, so input made only of spaces counts as empty.
            if (input.isEmpty()) {
                showToast(getString(R.string.str_catatan_input))
                return@singleClick
            }

            // The limit counts UTF-8 bytes, not characters: 45 ASCII letters pass, but a CJK
            // character takes 3 bytes, so 15 of them (45 bytes) pass and 16 (48 bytes) fail.
            if (input.toByteArray(Charset.forName("utf-8")).size > 45) {

                showToast(getString(R.string.str_catatan_length))
                return@singleClick
            }
            // Apart from the user id and the trimmed text, every argument is a fixed value.
            val catatanRQ = CatatanRQ(
                AppKernelManager.localUser.aiUserId,
                input,
                360f,
                190f,
                1,
                0,
                1
            )
            // Request 5800 carries the note as JSON; dismiss() follows at once, and no reply is handled
            // here.
            LogicCenter.getInstance().jniAdapter.sendCrsJson(5800, GsonTools.toJson(catatanRQ, CatatanRQ::class.java))
            dismiss()
        }

        mViewBinding.etInput.setFilters(arrayOf<InputFilter>(EmojiInputFilter(45)))

        // All three callbacks are empty, so this watcher leaves the text unchanged.
        mViewBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, start: Int, removed: Int, added: Int
            ) {}


            override fun onTextChanged(charSequence: CharSequence?, start: Int, removed: Int, added: Int) {}


            override fun afterTextChanged(editable: Editable?) {}
        })

    }

    override fun onStart() {
        super.onStart()
        setTransparentBackground()
        setupDismissBehavior()
    }

}
