/*
 * Drives a face verification screen: setRootView inflates the binding, then initView wires the
 * clicks, observes FaceBodyViewModel and fetches the current state. Picking an image goes through
 * the system picker with request code 2, then a crop through PhotoDialog, and the cropped image is
 * uploaded through the view model, whose imageUrlData shows the picture. Tapping the title starts
 * a search on the view model's imageUrl behind a progress dialog, and authResultData closes that
 * dialog with a toast. Leaving with Back sets result code 666.
 */
package com.fenvilin.showlive.facebody

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.fenvilin.databinding.FaceBodyActivityBinding
import com.fenvilin.showlive.R
import com.brirovio.sina.libcommon.mananger.BaseBindingActivity
import com.brirovio.sina.libcommon.utils.GetKikatUtil
import com.brirovio.sina.libcommon.widget.LiveProgressDialog
import com.brirovio.sina.libcommon.widget.PhotoDialog
import com.yalantis.ucrop.UCrop

class FaceBodyActivity : BaseBindingActivity() {

    val viewModel: FaceBodyViewModel by viewModels()
    lateinit var mBinding: FaceBodyActivityBinding
    lateinit var loading:LiveProgressDialog
    override fun setRootView(): View {
        mBinding = FaceBodyActivityBinding.inflate(LayoutInflater.from(this))
        return mBinding.root
    }

    /**
     * Relies on mBinding from setRootView; initData runs last, after every observer is registered.
     */
    override fun initView() {
        mBinding.toolbar.left

        mBinding.tvLabel.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            startActivityForResult(
                intent,
                2
            )
        }

        mBinding.tvTitle.setOnClickListener {
            // An empty imageUrl makes the tap do nothing, so no dialog is shown.
            if (viewModel.imageUrl.isNotEmpty()) {
                viewModel.startSearch(viewModel.imageUrl)
                loading = LiveProgressDialog(this)
                loading.show()
            }
        }

        viewModel.imageUrlData.observe(this) {
            Glide.with(this)
                .load(it)
                .circleCrop()
                .placeholder(R.drawable.face_body_head_icon)
                .error(R.drawable.face_body_head_icon)
                .into(mBinding.ivBack)
        }

        // loading is assigned only by a search click, so it may not exist yet when a result
        // arrives.
        viewModel.authResultData.observe(this) {
            if (::loading.isInitialized) loading.dismiss()
            if (it) {
                ToastUtils.showShort(R.string.rz_suc)
            } else {
                ToastUtils.showShort(R.string.rz_los)
            }
        }

        viewModel.stateData.observe(this) {
            // Values other than 0, 1 or 2 leave the views unchanged; 2 updates only the hint and
            // leaves the group as it was.
            if (it == 0) {
                mBinding.group.visibility = View.VISIBLE
            } else if (it == 1) {
                mBinding.group.visibility = View.GONE
                mBinding.tvHint.text = getString(R.string.pass_auth)
            } else if (it == 2) {
                mBinding.tvHint.text = getString(R.string.rz_los)
            }
        }
        initData()
    }

    fun initData() {
        viewModel.fetchState()
    }

    companion object {
        const val REQUEST_CODE: Int = 666
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null Intent ends handling here, before super.onActivityResult is called and without
        // logging any crop error.
        if (data == null) {
            return
        }
        if (requestCode == 2) {
            // The picked Uri is converted by GetKikatUtil before PhotoDialog crops it.
            val uri: Uri = GetKikatUtil.getImageUri(this, data.data)!!
            cutPicture(uri)
        }

        // The crop output is read from PhotoDialog.photoUri, not the result Intent. Nothing is
        // uploaded when it is null.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            PhotoDialog.photoUri?.let {
                upload(it)
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The crop error is read back from the returned Intent itself.
            Log.e("curop", "errr", UCrop.getError(data))
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    //裁剪
    private fun cutPicture(uri: Uri) {
        PhotoDialog.cropFromActivity(uri, this)
    }


    private fun upload(uri: Uri) {
        viewModel.uploadPic(uri)
    }

    override fun onBackPressed() {
        // REQUEST_CODE is passed as the result code, so the calling screen receives 666 as
        // resultCode in its onActivityResult.
        setResult(REQUEST_CODE)
        super.onBackPressed()
    }

}
