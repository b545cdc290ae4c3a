/*
 * Shows the about screen: a version label built from the app's version name, the channel version
 * and the version code; a live-service protocol row that opens the anchor protocol when tapped;
 * and two protocol text views handed to a ProtecalWrap. All setup happens once in initView, where
 * each view is looked up from mRootView before it is used, and onClick then routes taps by view
 * id.
 */
package com.fenvilin.showlive.setting.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.fenvilin.showlive.R
import com.fenvilin.showlive.setting.UserAgreenmentWrap
import com.fenvilin.showlive.setting.vm.SetViewModel
import com.fenvilin.showlive.util.ProtecalWrap
import com.brirovio.sina.libcommon.mananger.TitleBarFragment
import com.brirovio.sina.libcommon.utils.AppUtils
import com.brirovio.sina.libcommon.utils.UtilManager
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil

class AboutUsFragment : TitleBarFragment(), View.OnClickListener {

    private lateinit var tvAppVersion: TextView

    // 直播服务协议布局
    private lateinit var zhiboConventionLayout: RelativeLayout

    private lateinit var xukezhengLayout: LinearLayout
    private lateinit var tvName: TextView
    private lateinit var protecalWrap: ProtecalWrap
    private val viewModel: SetViewModel by activityViewModels()

    override fun getLayoutId(): Int = R.layout.fragment_about_us

    @SuppressLint("SetTextI18n")
    override fun initView() {
        tvAppVersion = mRootView.findViewById(R.id.tv_appversion)
        zhiboConventionLayout = mRootView.findViewById(R.id.zhibo_convention)
        tvAppVersion.text = (getString(R.string.virsion) + "：V" + AppUtils.getVersionName(activity) + "."
                + UtilManager.getInstance().getChannelInfo(activity).getVersion() + "." + AppUtils.getVersionCode(activity))
        zhiboConventionLayout.setOnClickListener(this)

        // 部分渠道不显示协议入口
        if (ChannelUtil.isChannelFeatureH(context) || ChannelUtil.isChannelFeatureH(context)) {
            // The row is still registered as a click target above, but once it is GONE it cannot
            // be tapped.
            zhiboConventionLayout.visibility = View.GONE
        }
        xukezhengLayout = mRootView.findViewById(R.id.linear_xukezheng)
        tvName = mRootView.findViewById(R.id.tv_name)

        // The license row is always hidden and the name is always shown, whatever the channel.
        xukezhengLayout.visibility = View.GONE
        tvName.visibility = View.VISIBLE
        protecalWrap = ProtecalWrap(
            mRootView.findViewById(R.id.tv_user_protecal),
            mRootView.findViewById(R.id.tv_user_protecal2)
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.zhibo_convention ->
                UserAgreenmentWrap.openAnchorProtocol(context)
        }
    }
}
