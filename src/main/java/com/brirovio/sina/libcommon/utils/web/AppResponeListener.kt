/*
 * Base callback for requests whose replies come wrapped in an AppResponse. parse turns the JSON
 * into an AppResponse of the subclass's type argument. onData then calls onDataSuccess when code
 * is 0, codeError for any other code, and dataNull when nothing was parsed. Only dataSuccess must
 * be implemented; the other two hooks do nothing by default.
 */
package com.brirovio.sina.libcommon.utils.web

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.reflect.TypeToken
import com.brirovio.sina.libcommon.info.AppResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 *
 * 网络请求回调
 */
abstract class AppResponeListener<T> : URLListner<AppResponse<T>?>() {
    override fun onData(t: AppResponse<T>?) {
        if (t != null) {
            val code: Long = t.code;
            if (code == 0L) {
                onDataSuccess(t.data);
            } else {
                val msg = t.msg;
                codeError(code, msg);
            }
        } else {
            dataNull();
        }
    }

    open fun dataNull() {

    }

    open fun codeError(code: Long, msg: String) {

    }

    abstract fun onDataSuccess(data: T?)

    override fun parse(json: String?): AppResponse<T>? {
        Log.e("chromium", "parse: json $json", )
        // T is read from the subclass's declared superclass, so the listener must be a subclass
        // with a concrete type, as in object : AppResponeListener<GameConfigData>(). Otherwise the
        // exception below is thrown.
        val type = javaClass.genericSuperclass
        if (type !is ParameterizedType) {
            throw RuntimeException("Missing type parameter.")
        }

        val parameter = `$Gson$Types`.canonicalize(type.actualTypeArguments[0])
        Log.e("chromium", "parse: parameter $parameter", )
        // Builds a runtime type such as AppResponse<GameConfigData>, so Gson fills data with that
        // class and not with a generic map.
        val medicResponse: Type = TypeToken.getParameterized(
            AppResponse::class.java, parameter
        ).type
      return GsonUtils.fromJson(json, medicResponse)
    }

}
