/*
 * Dialog for writing or editing a quick message. It prefills the text field from content when one
 * is given, keeps a character counter in step with the text, and on commit passes non-empty text
 * to the listener before closing.
 */
package com.fenvilin.showlive.ui

import android.text.Editable
import android.text.TextWatcher

import androidx.viewbinding.ViewBinding

import com.fenvilin.databinding.EditQuickMsgDialogBinding
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment

class EditQuickMsgDialog(val listener:OnEditQuickMsgListener,val content: String?):BaseBindingDialogFragment<EditQuickMsgDialogBinding>() {

    interface OnEditQuickMsgListener{
        fun onSubmit(content:String)
    }

    override fun getViewBinding(): ViewBinding {
        return EditQuickMsgDialogBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setMaxWidth()

        if (content != null){
            mViewBinding.etContent.setText(content)
            // The counter format is (length/100). For example, a 12-character prefill shows
            // (12/100).
            mViewBinding.tvCount.text = "(${content.length}/100)"
        }
        // The watcher is added after the prefill, so setText above does not trigger it. That is
        // why the prefill count has to be set by hand on the previous line.
        mViewBinding.etContent.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mViewBinding.tvCount.text = "(${s?.length}/100)"
            }
        })
        mViewBinding.tvCommit.setOnClickListener {
            val content = mViewBinding.etContent.text.toString()
            // Empty text is ignored, and the dialog stays open.
            if (content.isNotEmpty()){
                listener.onSubmit(content)
                dismiss()
            }
        }
    }
}
