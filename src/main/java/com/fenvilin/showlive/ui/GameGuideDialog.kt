/*
 * Shows the pre-game tip from the local user's guid.game_config.before_tips in Chinese, Indonesian
 * or English, chosen by the current locale tag, and closes when its button is tapped.
 */
package com.fenvilin.showlive.ui

import androidx.viewbinding.ViewBinding
import com.fenvilin.databinding.DialogGameGuideBinding
import com.fenvilin.showlive.util.singleClick
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil

class GameGuideDialog
    : BaseBindingDialogFragment<DialogGameGuideBinding>() {
    override fun createBinding(): ViewBinding {
        return DialogGameGuideBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val guidTips = AppKernelManager.localUser.guid.game_config.before_tips
        // compareTo == 0 is an exact, case-sensitive match, so only these four tags pick Chinese;
        // a tag such as "zh-SG" falls through to the Indonesian check and then to English.
        val text = when {
            MultiLanguageUtil.getInstance().localeTag.compareTo("zh") == 0 ||
                    MultiLanguageUtil.getInstance().localeTag.compareTo("zh-CN") == 0 ||
                    MultiLanguageUtil.getInstance().localeTag.compareTo("zh-TW") == 0 ||
                    MultiLanguageUtil.getInstance().localeTag.compareTo("zh-HK") == 0 -> {
                guidTips.zh
            }
            // Reached only when no Chinese tag matched; a locale that is neither Chinese nor
            // Indonesian gets the English tip.
            MultiLanguageUtil.getInstance().isIndonesian -> {
                guidTips.id
            }
            else -> {
                guidTips.en
            }
        }
        mViewBinding.tvMsg.setText(text)

        mViewBinding.tvButton.singleClick {
            this.dismiss()
        }
    }

    // The base helpers run before super.onStart() here, the reverse of the order in CatatanDialog.
    override fun onStart() {
        setTransparentBackground()
        setupDismissBehavior()
        super.onStart()
    }
}
