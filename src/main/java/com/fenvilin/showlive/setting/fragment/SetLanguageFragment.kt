/*
 * Lets the user pick one of four app languages, stores the choice under the MMKV key
 * LANGUAGE_SELECT and restarts the app. initViews builds the list, marks the stored entry and
 * routes row taps to the companion handler, which only records and highlights the choice in
 * memory. Nothing is saved until onRightClick, which writes the id, refreshes the locale, logs out
 * of IM and relaunches the process.
 */
package com.fenvilin.showlive.setting.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torvinor.im.IMService
import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.LanguageAdapter
import com.fenvilin.showlive.info.LanguageInfo
import com.fenvilin.showlive.manager.ImConfigManager
import com.brirovio.sina.libcommon.mananger.TitleBarFragment
import com.brirovio.sina.libcommon.utils.ACache
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil
import com.tencent.mmkv.MMKV
import java.util.Locale
import kotlin.system.exitProcess

class SetLanguageFragment : TitleBarFragment() {
    private var mLanguageInfos = ArrayList<LanguageInfo>()
    private var languageAdapter = LanguageAdapter(mLanguageInfos)
    private var selectedLanguage: LanguageInfo? = null

    override fun getLayoutId() = R.layout.fragment_set_language

    companion object {
        /** SetLanguageItemClickListener's body. */
        @JvmStatic
        fun onLanguageItemClick(fragment: SetLanguageFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The tapped row becomes the pending choice. For example, position 2 picks English
            // with id 3, and the other rows are unmarked by comparing ids, so only one row stays
            // highlighted.
            fragment.selectedLanguage = fragment.mLanguageInfos[position]
            fragment.mLanguageInfos.forEach {
                it.isSelect = (it.languageId == fragment.selectedLanguage!!.languageId)
            }
            fragment.languageAdapter.notifyDataSetChanged()
        }
    }

    override fun initViews() {

        val mmkv = MMKV.defaultMMKV()!!
        // Ids 1 to 4 below are the stored values. A key that was never saved decodes as 0, which
        // matches no entry, so no row starts marked.
        val id = mmkv.decodeInt("LANGUAGE_SELECT")

        mLanguageInfos = arrayListOf(
            LanguageInfo("简体中文", Locale.SIMPLIFIED_CHINESE, 1,false),
            LanguageInfo("繁體中文", Locale.TRADITIONAL_CHINESE, 2,false),
            LanguageInfo("English", Locale.ENGLISH, 3,false),
            LanguageInfo("Bahasa Indonesia", Locale("in"), 4,false)
        )

        mLanguageInfos.forEach {
            if (id == it.languageId) it.isSelect = true
        }

        val recyclerView = mRootView.findViewById<RecyclerView>(R.id.recyclerview)

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The adapter is rebuilt over the new list because mLanguageInfos was replaced above, and
        // the click handler indexes that same list.
        languageAdapter = LanguageAdapter(mLanguageInfos)
        recyclerView.adapter = languageAdapter
        languageAdapter.setOnItemClickListener(SetLanguageItemClickListener(this))

    }

    override fun onRightClick(view: View) {
        // Does nothing until a row has been tapped.
        selectedLanguage?.let {
            val mmkv = MMKV.defaultMMKV()!!
            mmkv.encode("LANGUAGE_SELECT", it.languageId)

            MultiLanguageUtil.getInstance().updateResourcesLocale(context)
            //重启APP
            ACache.get(activity).put("restart", "1")
            ImConfigManager.clear()

            IMService.getInstance().logout()
            val packageManager: PackageManager = mActivity.packageManager
            val intent = packageManager.getLaunchIntentForPackage(mActivity.packageName)
            // The relaunch is started before the process is killed. The clear-task flags drop the
            // current activity stack, so the app comes back from its launch activity.
            intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            mActivity.startActivity(intent)
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }
}
