/*
 * Supplies the license key for the beauty-effect SDK. A cached key is reused for thirty days;
 * after that a new one is fetched. The cache lives in the default MMKV store as the key plus a
 * save timestamp, and both are written only after a successful fetch.
 */
package com.fenvilin.showlive.manager

import com.fenvilin.showlive.model.LicenseBean
import com.brirovio.sina.libcommon.utils.GsonTools
import com.brirovio.sina.libcommon.utils.web.IHttpClient
import com.brirovio.sina.libcommon.utils.web.URLListner
import com.brirovio.sina.libcommon.zhiboentity.Contants
import com.tencent.mmkv.MMKV

import kotlin.jvm.JvmStatic

import sensetime.senseme.com.effects.utils.ShangLicence

//美颜授权管理类
object LicenseManager {

    //美颜key
    var LICENSE_STRING: String? = ""

    @JvmStatic
    fun getLicense() {
        // 获取上次授权key的时间
        val lastTimeMMKV = MMKV.defaultMMKV()?.getLong("beauty_last_time", 0)

        lastTimeMMKV?.let {
            val time = System.currentTimeMillis() - it
            // 30 * 24 * 60 * 60 * 1000L is 2,592,000,000 ms, and the L makes the product a Long.
            if (time < 30 * 24 * 60 * 60 * 1000L) {
                val licenseMMKV: String? = MMKV.defaultMMKV()?.getString("beauty_license", "")
                licenseMMKV?.let {
                    ShangLicence.setLicense(it)
                }
            } else {
                IHttpClient.getInstance()
                    .url(Contants.URL_BEAUTY_LICENSE)
                    .listener(object :
                        URLListner<LicenseBean>() {
                        // Runs after parse succeeds. Saving the current time alongside the key
                        // starts a new thirty-day window.
                        override fun onData(data: LicenseBean) {
                            LICENSE_STRING = data.key
                            ShangLicence.setLicense(LICENSE_STRING)
                            MMKV.defaultMMKV()?.putString("beauty_license", data.key)
                            MMKV.defaultMMKV()?.putLong("beauty_last_time", System.currentTimeMillis())
                        }

                        override fun parse(json: String?): LicenseBean {
                            return GsonTools.fromJson(
                                json,
                                LicenseBean::class.java
                            )
                        }
                    }).request()
            }
        }
    }
}
