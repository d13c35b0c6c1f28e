/*
 * Reads the JSON error body of a failed Retrofit call into an ErrorBean and uses its code or
 * message. Other failures, and bodies that are missing or don't parse, fall back to the
 * throwable's own message; showError first turns timeouts and connection failures into fixed
 * messages.
 */
package com.brinenor.aenterprise.util;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.bean.ErrorBean;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/** What a failed request tells: the server's error code, or a message for the user. */
public class ErrorUtils {

    /** The server's error code (e.g. TIMESIGN_VERIFY_FAILURE) of a refused request, else the failure's own text. */
    public static String showErrorCode(Throwable t) {
        ErrorBean error = errorBean(t);
        if (error != null && error.getCode() != null) {
            return error.getCode();
        }
        // String.valueOf turns a null message into the text "null", so the result is never null.
        return String.valueOf(t.getMessage());
    }

    public static String showError(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            return "网络连接失败，请检查网络设置";
        }
        ErrorBean error = errorBean(t);
        if (error != null && error.getMessage() != null) {
            return error.getMessage();
        }
        return "请求失败：" + t.getMessage();
    }

    private static ErrorBean errorBean(Throwable t) {
        if (t instanceof HttpException && ((HttpException) t).response() != null
                && ((HttpException) t).response().errorBody() != null) {
            try {
                // The error body can be read only once, so calling showErrorCode and then
                // showError on the same throwable leaves the second without the server's code or
                // message.
                return JSON.parseObject(((HttpException) t).response().errorBody().string(), ErrorBean.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
