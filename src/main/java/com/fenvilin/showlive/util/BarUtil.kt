/*
 * Returns the status bar height in pixels from the platform's status_bar_height dimension, read
 * through both the system and the application resources.
 */
package com.fenvilin.showlive.util

import android.content.res.Resources
import com.fenvilin.showlive.activity.custom.MyApp

/**
 * Bar 工具类
 *
 */
object BarUtil {

    fun getStatusBarHeight(): Int {
        val resourceId: Int = Resources.getSystem()
            .getIdentifier("status_bar_height", "dimen", "android")
        var height = 0
        // A resource id of 0 means the dimension was not found, and the result stays 0.
        if (resourceId > 0) {
            val heightRes: Int =
                MyApp.application.resources.getDimensionPixelSize(resourceId)
            //反射机制得到的高度单位为px
            height = Resources.getSystem().getDimensionPixelSize(resourceId)

            //反射机制得到的高度单位不为dp，系统dip对应的pixel除以density为dp，乘以设备density，获得正常的状态栏高度
            if (height < heightRes) {
                // The app value is rescaled by system density over app density and rounded half
                // away from zero: 75 px at densities 2.0 and 2.75 gives 54.55, then 55.
                val scaled = heightRes * Resources.getSystem().displayMetrics.density / MyApp.application.resources.displayMetrics.density
                height = (if (scaled >= 0f) scaled + 0.5f else scaled - 0.5f).toInt()
            }
        }

        return height
    }
}
