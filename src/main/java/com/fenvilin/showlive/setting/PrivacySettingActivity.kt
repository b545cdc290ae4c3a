/*
 * Shows the privacy settings screen: a list of permission and notification rows rebuilt on every
 * resume from the current grant state. Tapping a permission row either opens this app's system
 * settings page or, if the permission is already granted, first shows a confirm dialog. Child
 * clicks open a protocol web page, and any click routed to onClick closes the screen.
 */
package com.fenvilin.showlive.setting

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2
import com.brirovio.sina.libcommon.utils.CustomDialogUtil
import com.brirovio.sina.libcommon.utils.NotificationsUtils
import com.brirovio.sina.libcommon.web.WebActivity
import com.yanzhenjie.permission.AndPermission
import java.net.URLEncoder

class PrivacySettingActivity :FragmentActivityEx(),View.OnClickListener,OnItemClickListener{

    lateinit var data:MutableList<PrivacyOption>
    lateinit var adapter:PrivacyAdapter

    companion object{
        fun start(context:Context){
            context.startActivity(Intent(context,PrivacySettingActivity::class.java))
        }

        /** PrivacyItemClickListener's body: any child click opens the app protocol page. */
        @JvmStatic
        fun onItemChildClick(activity: PrivacySettingActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The company name is URL-encoded so spaces or non-ASCII characters survive in the
            // query, and the current time is appended so each opened address differs.
            WebActivity.start(activity, "https://app.example/appProtocol.html?name="
                    + URLEncoder.encode(activity.resources.getString(R.string.copyright_company)) + "&"
                    + System.currentTimeMillis())
        }

        /** PrivacyDialogListener's body: confirming opens the app's system settings. */
        @JvmStatic
        fun onSwitchChanged(activity: PrivacySettingActivity, cancelled: Boolean) {
            // A cancelled dialog does nothing; only confirming leaves for the system settings
            // page.
            if (!cancelled) activity.toSelfSetting(activity)
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_privacy_setting
    }

    /**
     * Every view routed here finishes the activity, whatever its id.
     */
    override fun onClick(v: View) {
              finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The list starts empty; rows are only added in onResume, which runs after onCreate.
        data = mutableListOf()
        adapter = PrivacyAdapter(data)
        val rl_privacy_content = findViewById<RecyclerView>(R.id.rl_privacy_content)
        rl_privacy_content.adapter = adapter
        rl_privacy_content.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false)

        adapter.setOnItemClickListener(this)
        // Any child click opens the app protocol page
        adapter.setOnItemChildClickListener(PrivacyItemClickListener(this))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Looks the row up in data by adapter position; title rows of type 1 fall through and do
        // nothing.
        val option = data[position]
        if(option.getType() == 0){
            // A granted permission can't be revoked from here, so the user is asked to confirm
            // before being sent to settings.
            if(option.isSetting()){
               showCheckDialog()
            }else{
                toSelfSetting(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()

            // Clearing and refilling on each resume means that returning from the system settings
            // page shows the updated grant states.
            adapter.data.clear()

            // The seven rows are two titles and five type 0 rows; the final notification row
            // carries an empty permission and uses the notification-enabled check in its place.
            adapter.data.add(PrivacyOption(1,getString(R.string.grade_setting),"",false))
            adapter.data.add(PrivacyOption(0,getString(R.string.permission_phone_tip),Manifest.permission.READ_PHONE_STATE,AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)))
            adapter.data.add(PrivacyOption(0,getString(R.string.permission_camera_tip),Manifest.permission.CAMERA,AndPermission.hasPermission(this, Manifest.permission.CAMERA)))
            adapter.data.add(PrivacyOption(0,getString(R.string.permission_store_tip),Manifest.permission.WRITE_EXTERNAL_STORAGE,AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)))
            adapter.data.add(PrivacyOption(0,getString(R.string.permission_tw_tip),Manifest.permission.RECORD_AUDIO,AndPermission.hasPermission(this, Manifest.permission.RECORD_AUDIO)))
            adapter.data.add(PrivacyOption(1,getString(R.string.permission_tui_setting),"",false))
            adapter.data.add(PrivacyOption(0,getString(R.string.permission_msg_tip),"",NotificationsUtils.areNotificationsEnabled(this)))

            // The full redraw matches the full rebuild above.
            adapter.notifyDataSetChanged()

    }

    override fun hideKeyboard(view: View) {
        KeyboardUtils2.hideKeyboard(this, view)
    }
    override fun showKeyboard(view: View) {
        KeyboardUtils2.showKeyboard(this, view)
    }
    override fun toggleSoftInput(view: View) {
        KeyboardUtils2.toggleSoftInput(this,view)
    }

    private fun showCheckDialog(){
        // The message is formatted with the app name, and the listener's confirm path leads to
        // toSelfSetting.
        CustomDialogUtil.showDialog(this,"",String.format(getString(R.string.check_permission_tip),MyApp.application.getmAppName()),getString(R.string.confirm),
            getString(R.string.cancel), PrivacyDialogListener(this),true)
    }
    fun toSelfSetting(context: Context) {
        val intent = Intent()
        // NEW_TASK lets this start from any Context, not just an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package: URI points the details screen at this app's own entry.
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }


}
