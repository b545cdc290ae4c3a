/*
 * Maps errors from network calls either to short user-facing text or to an ApiException with a
 * numeric code. getErrorMessage logs through UtilLog and returns one fixed message per group:
 * timeouts, refused connections and unknown hosts; JSON or parse errors; illegal arguments. An
 * ApiException's own message is passed through unchanged. toApiException uses much the same
 * grouping but returns an ApiException that wraps the original throwable, with an HTTP status or
 * internal code and a display message. Both methods are static and share no state.
 */
package com.brirovio.sina.dr.retrofit2;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.brirovio.sina.libcommon.utils.UtilLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 错误请求的处理逻辑
 */
public class ExceptionHelper {
    private static final String TAG = ExceptionHelper.class.getSimpleName();

    public static String getErrorMessage(Throwable e) {
        // The stack trace is printed for every input, before the type is checked.
        e.printStackTrace();
        if (e instanceof SocketTimeoutException) {
            UtilLog.log(TAG, "connect exception: " + e.getMessage());
            return "connect exception";
        } else if (e instanceof ConnectException) {
            UtilLog.log(TAG, "connect exception: " + e.getMessage());
            return "connect exception";
        } else if (e instanceof UnknownHostException) {
            UtilLog.log(TAG, "connect exception: " + e.getMessage());
            return "connect exception";
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            UtilLog.log(TAG, "data error: " + e.getMessage());
            return "data pares exception";
        } else if (e instanceof ApiException) {
            // An ApiException's message is returned as-is and is not logged.
            return e.getMessage();
        } else if (e instanceof IllegalArgumentException) {
            UtilLog.log(TAG, "param is illegal: " + e.getMessage());
            return "param is illegal";
        } else {
            // Types not matched above fall through to the generic "error" result, and a failure
            // while logging falls back to a fixed log line.
            try {
                UtilLog.log(TAG, "error: " + e.getMessage());
            } catch (Exception t) {
                UtilLog.log(TAG, "unknow error ");
            }
        }
        return "error";
    }

    public static ApiException toApiException(Throwable e) {
        ApiException apiException;
        String message;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            apiException = new ApiException(e, httpException.code());
            // A 400, 401 or 403 returns at once with the HTTP status as its code and no display
            // message set. Any other status, for example 500, becomes code 1002 with "network
            // error, retry".
            switch (httpException.code()) {
                case 401:
                case 403:
                case 400:
                    return apiException;
                default:
                    apiException = new ApiException(e, 1002);
                    message = "network error, retry";
                    break;
            }
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            apiException = new ApiException(e, 1006);
            message = "connect failed";
        } else if (e instanceof ApiException) {
            ApiException apiEx = (ApiException) e;
            // An existing ApiException is rewrapped with its own code and message.
            apiException = new ApiException(e, apiEx.getCode());
            message = apiEx.getMessage();
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            apiException = new ApiException(e, 1001);
            message = "pares failed";
        } else {
            apiException = new ApiException(e, 10000);
            message = "unkonwn error";
        }
        apiException.setDisplayMessage(message);
        return apiException;
    }
}
