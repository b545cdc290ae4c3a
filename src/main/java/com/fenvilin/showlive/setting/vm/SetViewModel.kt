/*
 * Backs a settings page. It makes sure the global local user is restored before use, sends the
 * profile fields to the server through UserSet.editUserInfo, and reports a finished save through
 * loginLiveData. The edit callback routes back into notifyLoginResult with this ViewModel and the
 * needRefresh argument given to updateUserInfo.
 */
package com.fenvilin.showlive.setting.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.fenvilin.showlive.R
import com.fenvilin.showlive.activity.custom.MyApp
import com.brirovio.sina.libcommon.info.InfoLocalUser
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseViewModel
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo
import kotlinx.coroutines.flow.MutableSharedFlow

class SetViewModel : BaseViewModel() {
    /**
     * A replay of 1 means a collector that subscribes late still receives the most recently
     * emitted value.
     */
    val sharedFlow: MutableSharedFlow<Int> by lazy { MutableSharedFlow<Int>(1) }
    private val loginLiveData = MutableLiveData<Boolean>()
    val localUser: InfoLocalUser

    var needRefresh: Boolean = false

    fun getLoginLiveData(): MutableLiveData<Boolean> {
        return loginLiveData
    }

    init {
        // Restoring first keeps localUser from being captured as null. The field is read only
        // once, while updateUserInfo rereads AppKernelManager.localUser on each call.
        if (AppKernelManager.localUser == null) {
            MyApp.application.reStoreGloble()
        }
        localUser = AppKernelManager.localUser
    }

    //save user info to server
    fun updateUserInfo(context: Context, needRefresh: Boolean) {
        var signature = AppKernelManager.localUser.qianMing
        // A null or empty signature is replaced with the default text, so this call never sends an
        // empty one.
        if (TextUtils.isEmpty(signature)){
            signature = context.getString(R.string.defualt_signature)
        }
        UserSet.editUserInfo(
            UserSet.getGender(AppKernelManager.localUser.isMbSex),
            AppKernelManager.localUser.apszNickName,
            AppKernelManager.localUser.birthdayDay,
            signature,
            context,
            SetViewModelEditCallback(needRefresh, this),
            AppKernelManager.localUser.token
        )
    }

    companion object {
        /** SetViewModelEditCallback's body: a saved edit closes the page when asked to. */
        @JvmStatic
        fun notifyLoginResult(needRefresh: Boolean, viewModel: SetViewModel, resule: Int, user: String?, setuser: ShowLoginInfo?) {
            // The result code and user arguments are not read. With needRefresh false nothing is
            // emitted, so observers only ever see true.
            if (needRefresh) {
                viewModel.loginLiveData.setValue(true)
            }
        }
    }
}
