/*
 * Wraps the recorders as a list under data, one ZFYISRecordingbean per recorder; the list is null
 * if it was never set, so check it before iterating.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.ZFYISRecordingbean;

import java.util.List;

/**
 * The account's recorders that are recording now.
 */
public class GetZFYISRecordingReponse extends BaseResponse {

    private List<ZFYISRecordingbean> data;

    public List<ZFYISRecordingbean> getData() {
        return data;
    }

    public void setData(List<ZFYISRecordingbean> data) {
        this.data = data;
    }
}
