/*
 * Shows a fixed layout with two copy buttons. Each button copies the text of its paired TextView
 * to the clipboard as plain text and shows a short toast. The base context is wrapped with the
 * selected locale before it is attached, so the resources used here follow the chosen language.
 */
package com.fenvilin.showlive.im.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.FragmentActivityEx
import com.brirovio.sina.libcommon.utils.LiveUIUtils
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil

class SystemMsgActivity : FragmentActivityEx() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.system_msg_activity)
        findViewById<TextView>(R.id.tvCopy).setOnClickListener {
            val cmb: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The text is read when the click happens, so whatever tvNum holds at that moment is
            // copied; the clip label is null.
            cmb.setPrimaryClip(ClipData.newPlainText(null, findViewById<TextView>(R.id.tvNum).text.toString()))
            LiveUIUtils.showShortResToast(this, R.string.copy_suc)
        }
        findViewById<TextView>(R.id.tvCopy1).setOnClickListener {
            val cmb: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText(null, findViewById<TextView>(R.id.tvNum1).text.toString()))
            LiveUIUtils.showShortResToast(this, R.string.copy_suc)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // This runs before onCreate, so the layout inflated there already uses the wrapped locale.
        super.attachBaseContext(MultiLanguageUtil.getInstance().wrapWithSelectedLocale(newBase))
    }

}
