/*
 * Shows one private album photo, blurred with an unlock prompt and price when `item.isShow` is 0,
 * and plain otherwise. Tapping the prompt checks the user's virtual balance against `pricePhotos`,
 * sets `Content.isLockPhoto` and posts an unlock request. A response code of 100 notifies
 * `listener`, reveals the unblurred photo if the fragment is still attached, and sends an IM
 * message to the photo owner. `onDismiss` clears `Content.isLockPhoto`, so the flag stays true
 * only from a tap until the dialog closes.
 */
package com.fenvilin.showlive.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.viewbinding.ViewBinding

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.fenvilin.databinding.PrivatePhotoDialogBinding
import com.fenvilin.showlive.R
import com.fenvilin.showlive.glide.GlideApp
import com.fenvilin.showlive.glide.Transformation.BlurTransformation
import com.fenvilin.showlive.model.PrivateAlbumBean
import com.fenvilin.showlive.videochat.ui.Tip
import com.brirovio.compatlibrary.utils.ToastUtil
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.brirovio.sina.libcommon.utils.BitmapUtil
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import com.brirovio.sina.libcommon.zhiboentity.UserInfo
import com.ws.lib_websocket.Content
import com.ws.lib_websocket.WebSocketUtils

import org.json.JSONObject

class PrivatePhotoDialog() : BaseBindingDialogFragment<PrivatePhotoDialogBinding>() {
    /** From the arguments the constructor sets (the photo as JSON), so a restored dialog keeps them. */
    val user by lazy { requireArguments().getSerializable("user") as UserInfo }
    /**
     * Decoded from the JSON string on first access; `requireArguments` throws if the empty
     * constructor was used and no arguments were set.
     */
    val item by lazy { GsonTools.fromJson(requireArguments().getString("item"), PrivateAlbumBean::class.java) }
    /** Not in the arguments: the activity sets it again on a restored dialog. */
    var listener: OnPayPhotoListener? = null

    /**
     * Use this constructor to show a new dialog, since `user` and `item` read only from the
     * arguments it fills.
     */
    constructor(user: UserInfo, item: PrivateAlbumBean, listener: OnPayPhotoListener) : this() {
        arguments = Bundle().apply { putSerializable("user", user); putString("item", GsonTools.toJson(item)) }
        this.listener = listener
    }

    override fun getViewBinding(): ViewBinding {
        return PrivatePhotoDialogBinding.inflate(layoutInflater)
    }


    // 定义一个接口
    interface OnPayPhotoListener {
        fun onPayPhoto(item:PrivateAlbumBean)
    }


    override fun initView() {
        transparentBg()
        //如果当前是已经查看相册，则不显示解锁相片提示
        val visible = if(item.isShow == 0) View.VISIBLE else View.GONE
       mViewBinding.frameLayout.visibility = visible
       mViewBinding.rootLayout.visibility = visible


        // Crop runs before blur, so radius 80 applies to the cropped bitmap that fills the view.
        if(item.isShow == 0){
            GlideApp.with(mViewBinding.ivThird)
                .load(item.imgUrl)
                .transform(CenterCrop(), BlurTransformation(80)) // 中心裁剪并高斯模糊
                .into(mViewBinding.ivThird)
        }else{  //不显示高斯模糊
            GlideApp.with(mViewBinding.ivThird)
                .load(item.imgUrl)
                .centerCrop()
                .into(mViewBinding.ivThird)
        }

        mViewBinding.tvSecond.text = item.pricePhotos.toString()

        mViewBinding.rootLayout.setOnClickListener{
           // The `!!` throws if the balance is null. Example: balance 50 and price 80 show the
           // balance tip and send no request.
           val acount = UserSet.instatnce().curUserAcount.getTotalVitualRemain(requireContext(),null,true)
            if(acount!!.toLong()<item.pricePhotos){
                Tip.show(R.string.luck_bag_balance)
                return@setOnClickListener
            }
            // Set before the request and reset in `onDismiss`.
            Content.isLockPhoto = true
            unlockAlbum()
        }

        mViewBinding.ivThird.setOnClickListener {
        }


    }



    /**
     * 解锁私密相册
     */
    private fun unlockAlbum(){
        // Sends the local user's id as `fidx`, the photo owner's id as `tidx`, the session token,
        // the photo's location id and the coin price.
        IHttpClient.newRequest().url(Contants.URL_LOOK_PRIVATE_ALBUM)
            .addParam("fidx",AppKernelManager.localUser.getAiUserId())
            .addStringParam("tidx",user.data.user_id)
            .addStringParam("token",AppKernelManager.localUser.getToken())
            .addIntParam("locatioid",item.locatioId).addIntParam("coin",item.pricePhotos)
            .setListener(object : URLListner<Int>(){
                override fun onData(data: Int) {
                    // Only code 100 counts as success. Any other code shows the failure toast, but
                    // only while the fragment is attached.
                    if (data == 100){

                      // Called before the attachment check, so the activity hears about the
                      // purchase even after the dialog has closed.
                      listener?.onPayPhoto(item)

                      // The response can arrive after dismissal, and touching `mViewBinding` then
                      // would fail. The IM message below is outside this guard and is sent either
                      // way.
                      if (isAdded) {
                       mViewBinding.rootLayout.visibility = View.GONE
                       mViewBinding.frameLayout.visibility = View.GONE
                        GlideApp.with(mViewBinding.ivThird)
                            .load(item.imgUrl)
                            .centerCrop()
                            .into(mViewBinding.ivThird)
                      }


                        //发送信息
                        WebSocketUtils.instance.sendImMsg("Pengguna telah membuka kunci foto Anda",user.data.user_id.toInt(),user.data.nick_nm,
                        BitmapUtil.getSmallUrl(user.data.user_id.toLong(),user.data.photo_num.toInt()),"img",item.imgUrl)

                    }else if (isAdded){
                        ToastUtil.showLongToast(requireContext(),getString(R.string.shibai))
                    }


                }
                override fun parse(json: String?): Int {
                    // Returns the integer `code` field. `JSONObject` throws on a null or malformed
                    // body or a missing `code`.
                    return JSONObject(json).getInt("code")
                }
            }).execute()
    }



    /**
     * Clears the flag on every way of closing before the base class handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        Content.isLockPhoto = false
        super.onDismiss(dialog)
    }
}
