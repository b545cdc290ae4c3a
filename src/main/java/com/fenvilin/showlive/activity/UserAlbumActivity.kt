package com.fenvilin.showlive.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvilin.showlive.model.PrivateAlbumBean
import com.fenvilin.showlive.ui.PrivatePhotoDialog
import com.fenvilin.showlive.videochat.adapter.UserAlbumAdapter
import com.fenvilin.showlive.viewmodel.UserAlbumActivityVm
import com.brirovio.sina.libcommon.mananger.BaseActivity
import com.brirovio.sina.libcommon.zhiboentity.UserInfo

/**
 * A user's private album, opened from the user detail page with the "userId" and "userInfo"
 * extras. A tap shows the photo; a locked one can be unlocked there, after which the album is
 * loaded again.
 */
class UserAlbumActivity : BaseActivity() {

    private lateinit var viewModel: UserAlbumActivityVm
    private val adapter = UserAlbumAdapter()
    private var userId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = intent.getLongExtra("userId", 0L)
        val userInfo = intent.getSerializableExtra("userInfo") as UserInfo
        val list = RecyclerView(this)
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        setContentView(list)
        viewModel = ViewModelProvider(this).get(UserAlbumActivityVm::class.java)
        viewModel.mAlbumLiveData.observe(this) { adapter.setList(it) }
        val payListener = object : PrivatePhotoDialog.OnPayPhotoListener {
            override fun onPayPhoto(item: PrivateAlbumBean) {
                viewModel.loadAlbum(userId)
            }
        }
        // A photo dialog restored after turning gets the listener again.
        (supportFragmentManager.findFragmentByTag("privatePhotoDialog") as PrivatePhotoDialog?)?.listener = payListener
        adapter.setListener(object : UserAlbumAdapter.OnItemClickListener {
            override fun onItemClick(item: PrivateAlbumBean) {
                PrivatePhotoDialog(userInfo, item, payListener).show(supportFragmentManager, "privatePhotoDialog")
            }
        })
        viewModel.loadAlbum(userId)
    }
}
