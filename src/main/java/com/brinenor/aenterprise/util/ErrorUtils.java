package com.brinenor.aenterprise.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/** Placeholder (written by [I]): what a failed request tells the user. */
public class ErrorUtils {

    /** The message of a refused request's body ({"code", "message"}), else what went wrong with the connection. */
    public static String showError(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            return "网络连接失败，请检查网络设置";
        }
        if (t instanceof HttpException && ((HttpException) t).response() != null && ((HttpException) t).response().errorBody() != null) {
            try {
                JSONObject error = JSON.parseObject(((HttpException) t).response().errorBody().string());
                if (error != null && error.getString("message") != null) {
                    return error.getString("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "请求失败：" + t.getMessage();
    }
}
