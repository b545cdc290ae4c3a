/*
 * Shows the local user's profile (avatar, nickname, gender, age and signature) and lets the user
 * edit each field from one screen. initViews binds the rows and fills them from the user data.
 * onClick then opens a dialog or signals the shared view model. Avatar changes take a fixed path:
 * camera or album, then crop, then onActivityResult decodes the cropped file and hands it to the
 * photo dialog for upload. Gender and birthday choices come back through the companion functions,
 * which write the user's fields and send an update. The camera path is read from mImgPath, which
 * initViews must have set first.
 */
package com.fenvilin.showlive.setting.fragment

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.fenvilin.showlive.R
import com.fenvilin.showlive.glide.GlideApp
import com.fenvilin.showlive.setting.vm.SetViewModel
import com.fenvilin.showlive.ui.GenderDialog
import com.fenvilin.showlive.ui.ToastTextDialog
import com.fenvilin.showlive.util.AvatarCheckTipUtil
import com.brirovio.sina.libcommon.info.UserSet
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.TitleBarFragment
import com.brirovio.sina.libcommon.utils.AppUtils
import com.brirovio.sina.libcommon.utils.BitmapUtil
import com.brirovio.sina.libcommon.utils.DateTimeUtil
import com.brirovio.sina.libcommon.utils.FileUtils
import com.brirovio.sina.libcommon.utils.GetKikatUtil
import com.brirovio.sina.libcommon.widget.PhotoDialog
import com.brirovio.sina.libcommon.widget.PopBirthHelper
import com.brirovio.sina.libcommon.widget.RoundImageView

import java.io.File
import java.io.FileNotFoundException
import java.util.Date

import kotlinx.coroutines.launch

class DetailFrament : TitleBarFragment(), View.OnClickListener {
    /**
     * Scoped to the host activity, so needRefresh, localUser and sharedFlow are shared with the
     * activity and any other fragment that uses the same model.
     */
    private val viewModel: SetViewModel by activityViewModels()

    private lateinit var rlAvatar: RelativeLayout
    private lateinit var lnName: LinearLayout
    private lateinit var lnSex: LinearLayout
    private lateinit var rlAge: LinearLayout
    private lateinit var ivAvatar: RoundImageView
    private lateinit var tvName: TextView
    private lateinit var tvSex: TextView
    private lateinit var tvAge: TextView
    private lateinit var tvSign: TextView
    private lateinit var dialog: GenderDialog
    private lateinit var dialogP: PhotoDialog
    /**
     * File path the camera writes the full-size photo to. It is read again for request code 1 in
     * onActivityResult, so both places refer to the same file.
     */
    private lateinit var mImgPath: String
    private lateinit var rlSign: LinearLayout

    companion object {
        // Bodies of the Detail*Listener classes.

        /** The photo dialog's camera or album choice. Reads mImgPath, which initViews sets. */
        @JvmStatic
        fun onPhotoDialogClick(fragment: DetailFrament, v: View?) {
            // A null view throws here rather than being ignored.
            when (v!!.id) {
                R.id.ll_dia_camera -> {
                    val photo = File(fragment.mImgPath)
                    var photoUri: Uri?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //兼容7.0
                        photoUri = FileProvider.getUriForFile(fragment.requireContext(),
                            AppUtils.getPackageName(
                                fragment.context
                            ) + ".fileprovider",
                            photo)
                    } else {
                        photoUri = Uri.fromFile(photo)
                    }
                    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // With EXTRA_OUTPUT the camera writes to the file and may return no data
                    // Intent, which is why onActivityResult handles request code 1 before its null
                    // check on data.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    fragment.startActivityForResult(cameraIntent, 1)
                }

                R.id.ll_dia_album -> {
                    // The chosen image comes back as data.data under request code 2.
                    val albumIntent = Intent(Intent.ACTION_GET_CONTENT, null)
                    albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*")
                    fragment.startActivityForResult(albumIntent, 2)
                }
            }
        }

        @JvmStatic
        fun onDialogDismiss(fragment: DetailFrament, dialogInterface: DialogInterface?) {
            // Dismissing the photo dialog clears the shared refresh flag on the activity-scoped
            // view model.
            fragment.viewModel.needRefresh = false
        }

        @JvmStatic
        fun onGenderPicked(fragment: DetailFrament, view: View) {
            // Cancel and unknown ids return early, so updateUserInfo runs only after a real gender
            // choice; isMbSex true is shown as female here and in initViews.
            when (view.id) {
                R.id.tv_gender_cancel -> {
                    fragment.dialog.dismiss()
                    return
                }

                R.id.tv_gender_nan -> {
                    fragment.tvSex.text = fragment.getString(R.string.male)
                    fragment.dialog.dismiss()
                    AppKernelManager.localUser.isMbSex = false
                }

                R.id.tv_gender_nv -> {
                    fragment.tvSex.text = fragment.getString(R.string.female)
                    fragment.dialog.dismiss()
                    AppKernelManager.localUser.isMbSex = true
                }

                else -> return
            }
            fragment.viewModel.updateUserInfo(fragment.requireActivity(), false)
        }

        @JvmStatic
        fun onBirthdayPicked(fragment: DetailFrament, birthday: String?) {
            // An unparseable or null birthday leaves both the label and the profile unchanged.
            val date: Date? = DateTimeUtil.parseDate(birthday)
            if (date != null) {
                val age = DateTimeUtil.getAge(date)
                // yyyy-MM-dd with zero-padded month and day
                val birthdayText = "${date.year + 1900}-" +
                    "${if (date.month + 1 > 9) date.month + 1 else "0" + (date.month + 1)}-" +
                    "${if (date.date <= 9) "0" + date.date else date.date}"
                fragment.tvAge.text = age.toString()
                // An empty signature is replaced by the default string before the whole profile is
                // sent, because editUserInfo takes every field at once.
                val signature = if (TextUtils.isEmpty(AppKernelManager.localUser.qianMing))
                    fragment.getString(R.string.defualt_signature) else AppKernelManager.localUser.qianMing
                UserSet.editUserInfo(
                    UserSet.getGender(AppKernelManager.localUser.isMbSex),
                    AppKernelManager.localUser.apszNickName,
                    birthdayText, signature, fragment.activity, AppKernelManager.localUser.token
                )
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_me_info
    }

    override fun initViews() {

        // Must run before the photo dialog can be used, since the camera branch reads this
        // lateinit path.
        mImgPath = FileUtils.generateImgePathInStoragePath(context)
        rlAvatar = mRootView.findViewById(R.id.rl_avatar)
        lnName = mRootView.findViewById(R.id.rl_niname)
        lnSex = mRootView.findViewById(R.id.rl_gender)
        rlAge = mRootView.findViewById(R.id.rl_age)
        ivAvatar = mRootView.findViewById(R.id.iv_tou)
        rlSign = mRootView.findViewById(R.id.rl_qian)
        tvName = mRootView.findViewById(R.id.tv_main_name)
        tvSex = mRootView.findViewById(R.id.tv_main_gender)
        tvAge = mRootView.findViewById(R.id.tv_main_age)
        tvSign = mRootView.findViewById(R.id.tv_mood)
        rlAvatar.setOnClickListener(this)
        lnName.setOnClickListener(this)
        lnSex.setOnClickListener(this)
        rlAge.setOnClickListener(this)
        ivAvatar.setOnClickListener(this)
        rlSign.setOnClickListener(this)
        val uri = BitmapUtil.getAvatarUrl(AppKernelManager.localUser.aiUserId,
            AppKernelManager.localUser.ausPhotoNumber)
        var isAvatarLose = false
        // Avatar states 0 and 1 load the bundled avatar_lose image. Any other value loads the
        // remote URL built from the user id and photo number.
        isAvatarLose = if (AppKernelManager.localUser.avator == 0 || AppKernelManager.localUser.avator == 1) {
            true
        } else {
            false
        }
        // The placeholder shows while loading and also replaces a failed load, and every image is
        // circle-cropped.
        GlideApp.with(ivAvatar)
            .load(if (isAvatarLose) R.mipmap.avatar_lose else uri)
            .placeholder(R.mipmap.default_cover_cir)
            .error(R.mipmap.default_cover_cir)
            .transform(CircleCrop())
            .into(ivAvatar)
        System.out.println(uri)
        tvName.text = viewModel.localUser.apszNickName
        tvSex.setText(if (viewModel.localUser.isMbSex) R.string.female else R.string.male)
        // Age is computed by DateTimeUtil, not read from the view model's user object.
        tvAge.text = DateTimeUtil.getUserAge().toString()
        tvSign.text = viewModel.localUser.qianMing
    }

    private fun cropImage(uri: Uri) {
        PhotoDialog.cropFromFragment(uri, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled camera, album or crop returns before super is called.
        if (resultCode == RESULT_CANCELED) {
            return
        }
        // 1: camera, 2: album, 69: cropped image
        if (requestCode == 1) {
            val photo = File(mImgPath)
            // The same file the camera wrote to is wrapped as a URI and passed to the cropper.
            val bigUri = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                FileProvider.getUriForFile(requireActivity(),
                    AppUtils.getPackageName(context) + ".fileprovider",
                    photo)
            } else {
                Uri.fromFile(photo)
            }

            cropImage(bigUri)
        }
        // Without a data Intent the method returns here, after any camera crop has already
        // started, and super is skipped.
        data?.let {
            if (requestCode == 2) {
                val copyUri = GetKikatUtil.copyToFileProviderUri(
                    context,
                    data.data
                )
                // The picked image is copied so the cropper gets a FileProvider URI. A null copy
                // result skips the crop.
                if (copyUri != null) {
                    cropImage(copyUri)
                }
            }
            // The cropper does not return the cropped image in data; it is read from
            // PhotoDialog.photoUri.
            if (resultCode == RESULT_OK && requestCode == 69) {
                val imageUri = PhotoDialog.photoUri
                if (imageUri != null) {
                    // If the cropped file cannot be decoded, nothing is uploaded.
                    val bitmap = decodeUriToBitmap(imageUri) ?: return
                    // The upload goes through dialogP, so a crop result that arrives before the
                    // avatar dialog was created is dropped.
                    if (::dialogP.isInitialized) {
                        dialogP.dismiss()
                        // The reload flag is cleared and the check tip marked as shown, so the
                        // upload call sits between those two state changes.
                        AppKernelManager.localUser.setHeadNeadToReload(false)
                        dialogP.compressAndUpload(
                            ivAvatar, bitmap,
                            "" + AppKernelManager.localUser.aiUserId, AppKernelManager.localUser.token
                        )
                        AvatarCheckTipUtil.tipShown = true
                    }
                }
            }
        } ?: return
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns null if the stream cannot be opened or decodeStream fails. Only
     * FileNotFoundException is caught, and use closes the stream.
     */
    private fun decodeUriToBitmap(uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = requireActivity().contentResolver
                .openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return bitmap
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_avatar -> {
                // Avatar state 3 shows the shenhe7 message and does not open the photo dialog.
                if (viewModel.localUser.avator == 3) {
                    val tb = ToastTextDialog(activity, R.style.MyDialog2)
                    tb.setText(getString(R.string.shenhe7))
                    tb.show()
                    return
                }
                // The dialog is built once and reused, so it keeps the avatar state it was given
                // at creation.
                if (!::dialogP.isInitialized) {
                    dialogP = PhotoDialog(
                        activity,
                        viewModel.localUser.avator,
                        DetailPhotoDialogListener(this)
                    )

                    dialogP.setOnDismissListener(DetailDismissListener(this))
                }
                dialogP.show()
            }

            R.id.rl_niname -> {
                // The nickname and signature rows only emit 1 or 2 to the shared flow for a
                // collector to act on. Emit may suspend, so it runs in a coroutine on the
                // fragment's lifecycleScope, and each click launches a new one.
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        viewModel.sharedFlow.emit(1)
                    }
                }
            }

            R.id.rl_gender -> {
                // Built on first use and reused, with its selections handled by onGenderPicked.
                if (!::dialog.isInitialized) {
                    dialog = GenderDialog(activity, R.style.MyDialog2, DetailGenderListener(this))
                }
                dialog.show()
            }

            R.id.rl_qian -> {
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        viewModel.sharedFlow.emit(2)
                    }
                }
            }

            R.id.rl_age -> {
                let {
                    // Month and day are passed minus one. For example, a birthday of 1995-03-07
                    // opens the picker at 1995, 2, 6.
                    val popBirthHelper = PopBirthHelper(
                        activity, DateTimeUtil.getUserBirthdayYear(),
                        DateTimeUtil.getUserBirthdayMonth() - 1, DateTimeUtil.getUserBirthdayDay() - 1)
                    popBirthHelper.setOnClickOkListener(DetailBirthOkListener(this))
                    popBirthHelper.show(v)
                }
            }
            else -> {

            }
        }
    }
}
