/*
 * Empty ViewModel base that live-activity view models can extend.
 */
package com.fenvilin.showlive.liveactivity.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {


}
