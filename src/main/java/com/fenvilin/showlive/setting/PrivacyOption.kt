/*
 * Describes one row of the privacy settings list: its layout type, a title, the permission it
 * covers and whether that permission was granted when it was built. Its itemType feeds the
 * adapter's layout choice, and the title is filled in with the app name at display time.
 */
package com.fenvilin.showlive.setting

import android.Manifest
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fenvilin.showlive.activity.custom.MyApp

/**
 * The title is used as a format string, so a single %s in it becomes the app name.
 */
class PrivacyOption(private val type :Int = 0,private val title:String = "",
                    private val permision:String = Manifest.permission.READ_PHONE_STATE, private val isSetting:Boolean = false):
    MultiItemEntity{
   fun getDisplayTitle():String{
       return String.format(title,MyApp.application.getmAppName())
   }

    /**
     * Returns the constructor type unchanged, so only 0 and 1 match layouts registered by the
     * adapter.
     */
    override val itemType: Int
        get() = type

    fun getType():Int{
        return type
    }

    fun isSetting():Boolean{
        return isSetting
    }

    override fun toString(): String {
        return "PrivacyOption(type=$type, title=$title, permision=$permision, isSetting=$isSetting)"
    }

    /**
     * All four fields take part, so two rows for the same permission differ if their granted state
     * differs.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivacyOption) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (permision != other.permision) return false
        if (isSetting != other.isSetting) return false
        return true
    }

    /**
     * For type 1, empty title, empty permission and false, the result is 31 * (31 * (31 * 1 + 0) +
     * 0) + 0 = 29791.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + title.hashCode()
        result = 31 * result + permision.hashCode()
        result = 31 * result + if (isSetting) 1 else 0
        return result
    }

}
