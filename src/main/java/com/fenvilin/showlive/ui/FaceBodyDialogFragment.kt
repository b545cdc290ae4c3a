/*
 * Drives a test screen for face-database calls and for a selfie-to-liveness flow. The database
 * buttons send requests to the face-body service on the IO dispatcher, and each JSON result is
 * shown in infoView. The photo buttons open a PhotoDialog, and the camera or album result comes
 * back through onActivityResult, which starts a crop. uploadImage puts the crop output in the S3
 * bucket under a random key, asks the backend for a CertifyId, and startFace runs verification
 * with it. initView must run before any upload because it sets photoPath and s3, which
 * onActivityResult and uploadImage read later.
 */
package com.fenvilin.showlive.ui

import com.brirovio.sina.libcommon.zhiboentity.Contants
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBinding
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.aliyun.facebody20191230.Client
import com.aliyun.facebody20191230.models.AddFaceAdvanceRequest
import com.aliyun.facebody20191230.models.AddFaceEntityRequest
import com.aliyun.facebody20191230.models.CreateFaceDbRequest
import com.aliyun.facebody20191230.models.SearchFaceAdvanceRequest
import com.aliyun.teaopenapi.models.Config
import com.aliyun.teautil.models.RuntimeOptions
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.amazonaws.services.s3.model.ObjectMetadata
import com.amazonaws.services.s3.model.PutObjectRequest
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.UriUtils
import com.fenvilin.databinding.FacebodyLayoutBinding
import com.fenvilin.showlive.R
import com.brirovio.sina.libcommon.mananger.AppKernelManager
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment
import com.brirovio.sina.libcommon.utils.AppUtils
import com.brirovio.sina.libcommon.utils.BitmapUtil
import com.brirovio.sina.libcommon.utils.FileUtils
import com.brirovio.sina.libcommon.utils.GetKikatUtil
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.widget.PhotoDialog
import com.yalantis.ucrop.UCrop
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The base class supplies mViewBinding from getViewBinding and calls initListener and initView to
 * wire the screen.
 */
class FaceBodyDialogFragment : BaseBindingDialogFragment<FacebodyLayoutBinding>() {

    /**
     * Created on the first showDialog call and reused afterwards, so the upload listener is
     * attached only once.
     */
    private var photoDialog: PhotoDialog? = null

    /**
     * Camera output file; onActivityResult reopens the same path after the capture returns, so it
     * must not change between the two calls.
     */
    private var photoPath: String = ""

    /**
     * Set by the two side buttons just before the picker opens.
     */
    private var isFrontSide = false

    /**
     * lateinit, so any upload before initView throws UninitializedPropertyAccessException.
     */
    lateinit var s3: AmazonS3;
    override fun getViewBinding(): ViewBinding {
        return FacebodyLayoutBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        mViewBinding.createDbView.setOnClickListener(::onCreateDbClicked)
        mViewBinding.addFaceView.setOnClickListener(::onAddFaceClicked)
        mViewBinding.addFaceDataView.setOnClickListener(::onFrontSideClicked)
        mViewBinding.searchView.setOnClickListener(::onBackSideClicked)
        mViewBinding.startFaceView.setOnClickListener(::onShowDialogClicked)
    }

    override fun initView() {
        photoPath = FileUtils.getPhotoPath(context)

        s3 = createS3Client()

    }

    /**
     * Builds a fresh client and request for each click; the database name "testFace" is shared
     * with addFace.
     */
    private fun createDb() {

        val client = createClient()
        val createFaceDbRequest = CreateFaceDbRequest()
        createFaceDbRequest.setName("testFace")
        val runtime = createRuntimeOptions()

        // Runs in GlobalScope, not tied to the fragment, so the coroutine can outlive the view. A
        // failure only logs and leaves infoView unchanged.
        GlobalScope.launch {
            val res = try {
                withContext(Dispatchers.IO) {
                    client.createFaceDbWithOptions(createFaceDbRequest, runtime)
                }
            } catch (e: Exception) {
                Log.e("facebody", "createDb failed", e)
                return@launch
            }
            val resStr = GsonUtils.toJson(res)
            Log.i("facebody", "createDb: $resStr")
            // The text is set only if the fragment is still added, because mViewBinding is not
            // usable once it is detached.
            launch(Dispatchers.Main) {
                if (isAdded) mViewBinding.infoView.text = resStr
            }
        }
    }

    /**
     * Registers entity "testEntityId" in the same database that createDb names.
     */
    private fun addFace() {

        val client = createClient()
        val request = AddFaceEntityRequest()
        request.setDbName("testFace")
        request.setEntityId("testEntityId")
        val runtime = createRuntimeOptions()
        GlobalScope.launch {
            val res = try {
                withContext(Dispatchers.IO) {
                    client.addFaceEntityWithOptions(request, runtime)
                }
            } catch (e: Exception) {
                Log.e("facebody", "addFace failed", e)
                return@launch
            }
            val resStr = GsonUtils.toJson(res)
            Log.i("facebody", "addFace: $resStr")

            launch(Dispatchers.Main) {
                if (isAdded) mViewBinding.infoView.text = resStr
            }
        }
    }

    /**
     * Unlike createDb and addFace, this takes the client and request from its caller, so that
     * caller must build them. The result flows the same way: IO call, Gson, log, then main-thread
     * text.
     */
    private fun addFaceData(client: Client, request: AddFaceAdvanceRequest) {
        GlobalScope.launch {
            val res = try {
                withContext(Dispatchers.IO) {
                    client.addFaceAdvance(request, createRuntimeOptions())
                }
            } catch (e: Exception) {
                Log.e("facebody", "addFaceData failed", e)
                return@launch
            }
            val resStr = GsonUtils.toJson(res)
            Log.i("facebody", "addFaceData: $resStr")

            launch(Dispatchers.Main) {
                if (isAdded) mViewBinding.infoView.text = resStr
            }
        }
    }

    /**
     * Same pattern as addFaceData, but searches the face database with the caller's request.
     */
    private fun search(client:Client, request: SearchFaceAdvanceRequest) {

        GlobalScope.launch {
            val res = try {
                withContext(Dispatchers.IO) {
                    client.searchFaceAdvance(request, createRuntimeOptions())
                }
            } catch (e: Exception) {
                Log.e("facebody", "search failed", e)
                return@launch
            }
            val resStr = GsonUtils.toJson(res)
            Log.i("facebody", "search: $resStr")

            launch(Dispatchers.Main) {
                if (isAdded) mViewBinding.infoView.text = resStr
            }
        }
    }

    /**
     * Builds a new client on every call from the access key pair and the regional endpoint; no
     * instance is cached.
     */
    private fun createClient():Client{
        val config = Config()
        // 您的 AccessKey ID。
        config.accessKeyId = "YOUR_ACCESS_KEY_ID"
        // 您的 AccessKey Secret。
        config.accessKeySecret = "YOUR_ACCESS_KEY_SECRET"
        config.endpoint = "facebody.cn-shanghai.aliyuncs.com"
        return Client(config)
    }

    /**
     * Each call returns fresh default options, so requests share no retry or timeout settings.
     */
    private fun createRuntimeOptions():RuntimeOptions {
        return RuntimeOptions()
    }

    private fun onCreateDbClicked(view: View) {
        createDb()
    }

    private fun onAddFaceClicked(view: View) {
        addFace()
    }

    /**
     * Both side buttons differ only in the flag they set before calling showDialog.
     */
    private fun onFrontSideClicked(view: View) {
        isFrontSide = true
        showDialog()
    }

    private fun onBackSideClicked(view: View) {
        isFrontSide = false
        showDialog()
    }

    /**
     * Opens the same picker without touching isFrontSide, so the flag keeps its last value.
     */
    private fun onShowDialogClicked(view: View) {
        showDialog()
    }

    /**
     * Called once from initView; the client it returns is stored in s3 and reused for every
     * upload.
     */
    private fun createS3Client(): AmazonS3 {
        val accessKey = "YOUR_S3_ACCESS_KEY"
        val secretKey = "YOUR_S3_SECRET_KEY"
        val cred = BasicAWSCredentials(accessKey, secretKey)
        val conf = ClientConfiguration()
        // 3600000 ms is one hour, for both the socket read and the connection timeouts.
        conf.socketTimeout = 3600000
        conf.connectionTimeout = 3600000
        val s3Client = AmazonS3Client(cred, conf)
        s3Client.setRegion(Region.getRegion(Regions.US_EAST_1))
        // The custom endpoint replaces the one derived from US_EAST_1; the region call still sets
        // the signing region.
        val ENDPOINT = "http://hkong.bscstorage.com"
        //设置自定义的Endpoint
        s3Client.setEndpoint(ENDPOINT)
        return s3Client
    }

    /**
     * onActivityResult expects the crop result under UCrop.REQUEST_CROP and reads its output from
     * PhotoDialog.photoUri.
     */
    private fun cutPicture(imageContentUri: Uri) {
        PhotoDialog.cropFromFragment(imageContentUri, this)
    }

    /**
     * Returns null if the stream cannot be opened, if openInputStream returns null, or if the
     * bytes do not decode; use closes the stream in every case.
     */
    private fun decodeUriAsBitmap(uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = requireActivity().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        }
        return bitmap
    }

    /**
     * Routes each request code to its step in the capture, crop and upload chain.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This check comes before the null-data test because a capture with EXTRA_OUTPUT writes to
        // photoPath and may return no Intent.
        if (requestCode == RESULT_TAKE_CAMERA && resultCode == RESULT_OK) {
            val file = File(photoPath)
            val photoUri: Uri = FileProvider.getUriForFile(requireContext(), AppUtils.getPackageName(context) + ".fileprovider", file)
            cutPicture(photoUri)
        }
        if (data == null) {
            return
        }
        // The result code is not checked here; a cancelled picker is usually stopped by the
        // null-data return above.
        if (requestCode == RESULT_ALBUM) {
            val updateUri: Uri = GetKikatUtil.getImageUri(activity, data?.data)
            cutPicture(updateUri)
        }

        // Crop output is uploaded only if it decodes as a bitmap; an unreadable image returns
        // early, and super is skipped.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {//裁剪图片
            if (PhotoDialog.photoUri != null) {
                if (PhotoDialog.photoUri != null && decodeUriAsBitmap(PhotoDialog.photoUri!!) == null) {
                    return
                }

                PhotoDialog.photoUri?.let {
                    uploadImage(it)
                }
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            val cropError: Throwable? = UCrop.getError(data)
            Log.e("curop", "errr", cropError)
        }

        // Reached for every non-null data path except the undecodable crop case.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs on the default dispatcher; only putObject is moved to IO.
     */
    private fun uploadImage(uri: Uri) {
        GlobalScope.launch {
            val file: File = UriUtils.uri2File(uri)
            val stream = FileInputStream(file)
            // The buffer is sized from the file length converted to Int.
            val bs = ByteArray(file.length().toInt())
            stream.read(bs)
            stream.close()

            val objectMetadata = ObjectMetadata()
            objectMetadata.setContentType("image/jpg")
            // A random UUID key keeps uploads from overwriting each other. The same key builds the
            // picture URL sent to the backend.
            val objectKey = UUID.randomUUID().toString()
            val putObjectRequest = PutObjectRequest(
                "imgmaochat-maochat",  // BucketName
                objectKey,  // ObjectKey
                ByteArrayInputStream(bs),
                objectMetadata
            )

            //为每个对象定义特定的acl规则
            putObjectRequest.setCannedAcl(CannedAccessControlList.PublicRead)
            // Any exception in putObject ends the flow without a backend call.
            val object3 = try {
                withContext(Dispatchers.IO) {
                    s3.putObject(putObjectRequest)
                }
            } catch (e: Exception) {
                Log.e("facebody", "upload failed", e)
                return@launch
            }
            // isAdded is checked first because requireContext below throws once the fragment is
            // detached.
            if (object3 != null && isAdded) {
                // The uploaded picture URL goes to the backend together with the device meta info;
                // the reply must carry the CertifyId.
                IHttpClient.create()
                    .url(Contants.standInUrl("http://192.168.160.192:8088/cloudTrail/getInitSmartVerify"))
                    .addParam("Model","LIVENESS")
                    .addParam("CertType","IDENTITY_CARD")
                    .addParam("FaceContrastPictureUrl","http://hkong.bscstorage.com/imgmaochat-maochat/$objectKey")
                    .addParam("ProductCode","PV_FV")
                    .addParam("SceneId","YOUR_SCENE_ID")
                    .addParam("OuterOrderNo","2131233423")
                    .addLongParam("UserId",AppKernelManager.localUser.aiUserId)
                    .addParam("MetaInfo",ZIMFacade.getMetaInfos(requireContext()))
                    .setListener(object : URLListner<String>(){
                        override fun onData(data: String) {
                            startFace(data)
                        }

                        // Reads data.body.ResultObject.CertifyId; a missing key makes org.json
                        // throw JSONException.
                        override fun parse(json: String): String {
                            return JSONObject(json)
                                .getJSONObject("data")
                                .getJSONObject("body").getJSONObject("ResultObject")
                                .getString("CertifyId")
                        }

                    })
                    .execute()
            }
        }
    }

    /**
     * Installs the SDK and reads meta info before verify, then starts verification for the given
     * CertifyId. The callback always returns true.
     */
    private fun startFace(mCertifyId: String) {
        ZIMFacade.install(requireContext())
        ZIMFacade.getMetaInfos(requireContext())

        ZIMFacadeBuilder.create(requireContext()).verify(mCertifyId, false, null) { response ->
            true
        }
    }

    /**
     * After the first call this only re-shows the cached dialog.
     */
    private fun showDialog() {

        if (photoDialog != null) {
            photoDialog?.show()
        } else {
            photoDialog = PhotoDialog(
                activity,
                AppKernelManager.localUser.ausPhotoNumber
            ) { view -> onDialogItemClicked(view) }
            photoDialog?.setUploadListener(object : PhotoDialog.UploadListener {
                override fun onUploadResult(code: String?, msg: String?) {
                    // The stored photo is refreshed only when the code is the string "1"; any
                    // other code, or null, does nothing.
                    if (code == "1") {
                        BitmapUtil.updatePhoto(
                            AppKernelManager.localUser.aiUserId,
                            AppKernelManager.localUser.ausPhotoNumber
                        )
                    }
                }
            })
            photoDialog?.show()
        }
    }

    /**
     * Views other than the camera and album rows are ignored.
     */
    private fun onDialogItemClicked(view: View) {
        when (view.getId()) {
            R.id.ll_dia_camera -> {
                val file = File(photoPath)
                val photoUri: Uri =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //参数2 ：在AndroidManifest中的android:authorities值
                        FileProvider.getUriForFile(
                            requireContext(),
                            AppUtils.getPackageName(context) + ".fileprovider",
                            file
                        )
                    } else {
                        Uri.fromFile(file)
                    }
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(intent, RESULT_TAKE_CAMERA)
            }
            R.id.ll_dia_album -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                startActivityForResult(intent, RESULT_ALBUM)
            }
        }
    }

    /**
     * Request codes dispatched in onActivityResult; they must differ from each other and from
     * UCrop.REQUEST_CROP.
     */
    companion object {
        private const val RESULT_TAKE_CAMERA = 1 //拍照相关
        private const val RESULT_ALBUM = 2 //相册相关
    }

}
