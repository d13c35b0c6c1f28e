package com.brinenor.aenterprise.util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Placeholder (owned by [G]): a file as a multipart body. */
public class RetrofitMutiPartTool {

    public static RequestBody toRequestBody(File file) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }
}
