package com.brinenor.aenterprise.util;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.bean.ErrorBean;

import java.io.IOException;

import retrofit2.Response;

public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        // A string of whitespace only counts as empty.
        return str == null || str.trim().isEmpty();
    }

    /** The text of a failed answer (a non-2xx status), as the user is shown it. */
    public static String printErrorLog(Response<?> response) {
        String detail = "";
        try {
            if (response.errorBody() != null) {
                // The error body can be read only once, so use only one of these two methods per
                // response.
                detail = response.errorBody().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // e.g. "请求失败(500)：…", or "请求失败(404)" when the body is blank.
        return "请求失败(" + response.code() + ")" + (isNullOrEmpty(detail) ? "" : "：" + detail);
    }

    /** The error body of a refused request, or null when it has none or it is not an error JSON. */
    public static ErrorBean getResponseErrorBean(Response<?> response) {
        try {
            return response.errorBody() == null ? null : JSON.parseObject(response.errorBody().string(), ErrorBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
