package com.brinenor.aenterprise.util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The body of a file part of a multipart upload.
 */
public class RetrofitMutiPartTool {

    public static RequestBody toRequestBody(File file) {
        // The file is read when the body is written, not here. The type is always octet-stream,
        // whatever the file holds.
        return RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }
}
