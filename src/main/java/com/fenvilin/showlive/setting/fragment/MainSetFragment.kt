/*
 * Drives a settings screen. initView binds the rows and makes this fragment their click handler,
 * initData fills in the cache size off the main thread, and onClick sends each row either to a
 * direct action or to showFragment. showFragment opens nothing itself: it emits an index into the
 * SetViewModel shared flow, which belongs to the host activity, so whichever collector listens
 * there decides what appears. Cache clearing and logout are done here; logout tears down user, IM
 * and image-loader state and then restarts the process.
 */
package com.fenvilin.showlive.setting.fragment

import android.content.Intent
import android.os.Process
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.torvinor.im.IMService
import com.nostra13.universalimageloader.core.ImageLoader
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.fenvilin.showlive.main.homepage.MainFragment
import com.fenvilin.showlive.manager.ImConfigManager
import com.fenvilin.showlive.setting.PrivacySettingActivity
import com.fenvilin.showlive.setting.vm.SetViewModel
import com.brirovio.sina.libcommon.logic.LogicCenter
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.TitleBarFragment
import com.brirovio.sina.libcommon.shopping.EffectDataWrap
import com.brirovio.sina.libcommon.utils.ACache
import com.brirovio.sina.libcommon.utils.FengBoTrackUtils
import com.brirovio.sina.libcommon.utils.GuizuUtil
import com.brirovio.sina.libcommon.utils.UtilFile
import com.brirovio.sina.libcommon.utils.gift.GiftMananger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.system.exitProcess

class MainSetFragment : TitleBarFragment(), View.OnClickListener {
    /**
     * activityViewModels gives this fragment the host activity's SetViewModel instance, so the
     * flow emits and the localUser read here are shared with the activity and its other fragments.
     */
    private val viewModel: SetViewModel by activityViewModels()

    private lateinit var setMain:RelativeLayout//设置个人中心
    private lateinit var setHuan:RelativeLayout//缓存
    private lateinit var setNetUtil:RelativeLayout//网络工具
    private lateinit var setUs:RelativeLayout//关于我们
    private lateinit var setSignOut:RelativeLayout//退出登录
    private lateinit var rlyMultiLang:RelativeLayout//多语言
    private lateinit var tvZhiboSetId:TextView//id
    private lateinit var tvZhiboSetM:TextView//缓存大小
    private lateinit var flClear:FrameLayout  //清理
    private lateinit var ivClear:ImageView
    private lateinit var rlyBlockList: View


    /**
     * Deletes the cache directory and stops EffectDataWrap on the IO dispatcher, then, back on the
     * main thread, refetches gifts, resets the size label and hides flClear one second later;
     * running in lifecycleScope, the sequence is cancelled if the fragment is destroyed part way.
     */
    private fun clearCache(){
        lifecycleScope.launch {
            withContext(Dispatchers.IO){
                UtilFile.deleteDir(context?.cacheDir)
                EffectDataWrap.getInstance().stop()
            }
            GiftMananger.getInstance().fetchAllGifts(MyApp.application)
            tvZhiboSetM.text="0.0MB"
            delay(1000)
            flClear.visibility=View.GONE
        }
    }

    /**
     * Walks the whole cache folder and blocks while doing so, which is why initData calls it
     * inside Dispatchers.IO.
     */
    private fun getCacheSize() :String{
        return UtilFile.FormetFileSize(UtilFile.getFolderSize(context?.cacheDir))
    }

    // Relaunches the app's launch activity in a fresh task and kills the current process
    private fun restartApp(){
        // The restart marker is written first because nothing after killProcess gets to run.
        ACache.get(activity).put("restart", "1")
        val intent: Intent? = mContext.packageManager.getLaunchIntentForPackage(mContext.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        mContext.startActivity(intent)
        // killProcess ends the process; exitProcess follows in case execution continues.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * For example, showFragment(3) emits 3 on viewModel.sharedFlow; the emit sits inside
     * repeatOnLifecycle, so it is started again whenever the lifecycle falls below CREATED and
     * comes back.
     */
    private fun showFragment(index:Int){
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED){
                viewModel.sharedFlow.emit(index)
            }
        }
    }

    override fun initView() {
        setMain=mRootView.findViewById(R.id.zhibo_set_main)
        setHuan=mRootView.findViewById(R.id.zhibo_set_huan)
        setUs=mRootView.findViewById(R.id.zhibo_set_us)
        setNetUtil=mRootView.findViewById(R.id.zhibo_set_netutil)
        rlyBlockList = mRootView.findViewById(R.id.rly_block_list)
        setNetUtil.visibility=View.GONE
        setSignOut=mRootView.findViewById(R.id.set_sign_out)
        tvZhiboSetId=mRootView.findViewById(R.id.tv_zhibo_set_id)
        tvZhiboSetM=mRootView.findViewById(R.id.tv_zhibo_set_m)
        flClear = mRootView.findViewById(R.id.fl_clear)
        ivClear = mRootView.findViewById(R.id.iv_clear)
        //设置隐私设置相关事件
        mRootView.findViewById<View>(R.id.rl_setting).setOnClickListener(this)
        mRootView.findViewById<View>(R.id.rl_privacy_setting).setOnClickListener(this)
        rlyMultiLang=mRootView.findViewById(R.id.rly_multi_language)
        rlyMultiLang.visibility=View.VISIBLE
        rlyMultiLang.setOnClickListener(this)

        setMain.setOnClickListener(this)
        setHuan.setOnClickListener(this)
        setUs.setOnClickListener(this)
        setNetUtil.setOnClickListener(this)
        setSignOut.setOnClickListener(this)
        tvZhiboSetId.setOnClickListener(this)
        rlyBlockList.setOnClickListener(this)

        // If findType64Identity returns a record for the local user's identity, its miExData is
        // shown as the ID; otherwise the numeric aiUserId is shown, so 10086 appears as "10086".
        val guizu = GuizuUtil.getInstance(activity).findType64Identity(viewModel.localUser.identity)
        val id = if (guizu != null) guizu.miExData else viewModel.localUser.aiUserId.toString()
        tvZhiboSetId.text=id
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED){
                val size=withContext(Dispatchers.IO){getCacheSize()}
                // An empty size string becomes null so the label shows no text rather than an
                // empty value; the block runs again each time the lifecycle re-enters CREATED.
                tvZhiboSetM.text=if(size.isNotEmpty()) size else null
            }
        }
    }

    /**
     * Indexes sent are 7 for rl_setting, 3 for the main profile row, 4 for about, 5 for the
     * network tool, 6 for language and 8 for the block list; the privacy row alone opens an
     * activity directly.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.rl_privacy_setting -> {
                PrivacySettingActivity.start(requireContext())
                return
            }
            R.id.rl_setting -> {
                showFragment(7)
            }
            R.id.zhibo_set_main -> {
                val i=3
                showFragment(i)

            }
            R.id.zhibo_set_us -> {
                val i=4
                showFragment(i)

            }
            R.id.zhibo_set_netutil -> {
                val i=5
                showFragment(i)

            }
            R.id.set_sign_out -> {
                // Logout runs only while a local user exists, otherwise the tap does nothing; the
                // tracking call and tab-cache removal come before LogicCenter.logout, and
                // restartApp must stay last since it kills the process.
                if (AppKernelManager.localUser != null) {
                    //埋点
                    FengBoTrackUtils.getInstance(activity).onLogout()

                    //Cache
                    ACache.get(context).remove(MainFragment.getTabCacheKey())
                    LogicCenter.getInstance().logout(context)

                    ImConfigManager.clear()


                    IMService.getInstance().logout()
                    ImageLoader.getInstance().clearMemoryCache()
                    ImageLoader.getInstance().clearDiskCache()
                    ImageLoader.getInstance().destroy()
                    // The image loader is initialised again after the three calls on the old
                    // instance; its caches are cleared before destroy drops its configuration.
                    MyApp.application.initImageLoader()

                    restartApp()
                }
            }
            // Cache clearing starts at once on tap, with no confirmation step.
            R.id.zhibo_set_huan -> clearCache()
            R.id.rly_block_list -> {
                val i = 8
                showFragment(i)
            }
            R.id.rly_multi_language ->{
                val i= 6
                showFragment(i)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_set
    }
}
