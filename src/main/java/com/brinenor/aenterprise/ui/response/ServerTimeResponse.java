/*
 * Carries the server's current time as data, a primitive long that reads 0 if the reply omits it.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * The server's time, in ms.
 */
public class ServerTimeResponse extends BaseResponse {

    private long data;

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }
}
