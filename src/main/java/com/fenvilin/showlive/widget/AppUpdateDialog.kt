/*
 * Shows the details of an available app update and lets the user install it, download it or close
 * the dialog. Its text comes from appUpdateInfo.data, and update_type 1 makes the update forced,
 * so closing exits the app and outside touches do nothing. When the update is not forced, a ticked
 * checkbox makes the close button record the close time in MMKV.
 */
package com.fenvilin.showlive.widget

import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.fenvilin.showlive.R
import com.fenvilin.showlive.eventbus.EventInstallApk
import com.fenvilin.showlive.main.MainActivity
import com.fenvilin.showlive.model.AppUpdateBean
import com.fenvilin.showlive.util.update.DownManager
import com.brirovio.sina.dr.mvpbase.baseImpl.BaseDialog
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

class AppUpdateDialog(context: Context, val appUpdateInfo: AppUpdateBean) :
    BaseDialog(context, R.style.dialog) {
    /**
     * The context must be a MainActivity, or constructing the dialog throws; DownManager is built
     * from this activity.
     */
    private val activity: MainActivity = context as MainActivity
    private var remainChecked = false
    private var forceUpdate = (appUpdateInfo.data.update_type == 1)

    /**
     * Each lazy lookup resolves on first use inside initView, which runs after setContentView, so
     * the views exist by then.
     */
    private val mVersion by lazy { findViewById<TextView>(R.id.tvVersion) }
    private val mSize by lazy { findViewById<TextView>(R.id.tvSize) }
    private val mTime by lazy { findViewById<TextView>(R.id.tvTime) }
    private val mContent by lazy { findViewById<TextView>(R.id.tvContent) }
    private val mCancel by lazy { findViewById<ImageView>(R.id.ivCancel) }
    private val mUpdate by lazy { findViewById<ImageView>(R.id.ivUpdate) }
    private val mRemain by lazy { findViewById<CheckBox>(R.id.cbRemain) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_app_update)
        initView()
    }

    private fun initView() {
        val version =
            context.getString(R.string.app_update_version) + ":" + appUpdateInfo.data.update_ver
        mVersion.text = version
        mTime.text = appUpdateInfo.data.insert_time
        mContent.text = appUpdateInfo.data.update_content
        // Only outside touches are disabled here, and the cancel button handles the forced case
        // below.
        if (forceUpdate) setCanceledOnTouchOutside(false)
        mCancel.setOnClickListener {
            // A forced update never dismisses here; it calls AppUtils.exitApp() and returns.
            if (forceUpdate) {
                AppUtils.exitApp()
                return@setOnClickListener
            } else {
                if (remainChecked) {
                    // Stored under last_show_update_time only when the box was ticked and the
                    // dialog is closed through this button.
                    MMKV.defaultMMKV()?.putLong(
                        "last_show_update_time",
                        System.currentTimeMillis()
                    )
                }
                dismiss()
            }
        }
        mUpdate.setOnClickListener {
            // A download_type of 0 or an empty URL skips the download and posts an install event
            // carrying update_url; otherwise DownManager fetches update_url. Neither branch
            // dismisses the dialog.
            if (appUpdateInfo.data.download_type == 0 || appUpdateInfo.data.update_url.isEmpty()) {
                //直接安装
                postInstallEvent()
            } else {
                val downManager = DownManager(activity)
                downManager.startDownload(
                    context.getString(R.string.app_name),
                    context.resources.getString(R.string.zhibo_updateok),
                    appUpdateInfo.data.update_url
                )
            }
        }
        mRemain.setOnCheckedChangeListener { _, isChecked ->
            remainChecked = isChecked
        }
    }

    private fun postInstallEvent() {
        // Posted on the default EventBus for subscribers to handle; the dialog itself does not
        // install anything.
        EventBus.getDefault().post(EventInstallApk(appUpdateInfo.data.update_url, true))
    }

}
