/*
 * Hosts a single MessageFragment for one chat partner. onCreate reads userId and isRobot from the
 * intent and publishes the id through ImConfigManager.chatUserId. It then sets the layout and adds
 * the fragment under the root container, but only if no fragment with that tag exists yet.
 * onDestroy resets chatUserId to -1.
 */
package com.fenvilin.showlive.im.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.gyf.immersionbar.ImmersionBar
import com.fenvilin.showlive.R
import com.fenvilin.showlive.im.viewmodel.MessageActivityViewModel
import com.fenvilin.showlive.manager.ImConfigManager
import com.fenvilin.showlive.videochat.activity.BaseLiveDataActivity
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil

class MessageActivity : BaseLiveDataActivity() {

  private lateinit var fm: FragmentManager

  private lateinit var viewModel: MessageActivityViewModel
  private var userId: Long = 0
  private var isRobot: Boolean = false

  /**
   * Adds the fragment when it is neither added nor found by tag; otherwise it only shows it. A
   * null transaction or fragment makes this return without doing anything.
   */
  private fun addOrShowFragment(transaction: FragmentTransaction?, fragment: Fragment?, tag: String?) {
    var tag = tag
    if (transaction == null) return
    if (fragment == null) return
    // When no tag is given, the fragment's class simple name is used, the same name
    // addHomeFragment passes.
    if (tag == null) tag = fragment.javaClass.simpleName
    val manager = fm
    val fragmentTmp = manager.findFragmentByTag(tag)
    if (!fragment.isAdded && fragmentTmp == null) {
      transaction.add(R.id.root, fragment, tag)
    } else {
      transaction.show(fragment)
    }
  }

  fun addHomeFragment() {
    // fm is set here, and addOrShowFragment reads it, so this must run before that call.
    fm = supportFragmentManager
    val byTag = fm.findFragmentByTag(MessageFragment::class.java.getSimpleName())
    // A fragment already present under this tag, for example one restored after recreation, is
    // kept, so no second copy is added.
    if (byTag != null) {
      return
    }
    val transaction = fm.beginTransaction()
    addOrShowFragment(transaction, MessageFragment(userId.toInt(), isRobot), MessageFragment::class.java.getSimpleName())
    transaction.commit()
  }

  override fun attachBaseContext(newBase: Context) {
    // Wraps the base context with the selected locale before the activity uses it.
    super.attachBaseContext(MultiLanguageUtil.getInstance().wrapWithSelectedLocale(newBase))
  }

  override fun getDefaultViewModelCreationExtras(): CreationExtras {
    return super.getDefaultViewModelCreationExtras()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true, 0.2f)
            .init()
    viewModel = ViewModelProvider(this).get(MessageActivityViewModel::class.java)
    // Missing extras default to userId 0 and isRobot false.
    userId = getIntent().getLongExtra("userId", 0)
    isRobot = getIntent().getBooleanExtra("isRobot", false)
    // Published before the fragment is created, so the chat partner id is already set when the
    // fragment starts.
    ImConfigManager.chatUserId = userId.toInt()
    setContentView(R.layout.message_activity_layout)
    addHomeFragment()
  }

  override fun onDestroy() {
    // -1 clears the current chat partner before the base class finishes destroying the activity.
    ImConfigManager.chatUserId = -1
    super.onDestroy()
  }
}
