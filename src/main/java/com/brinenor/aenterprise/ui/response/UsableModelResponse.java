/*
 * Wraps the reply of HomeService.getUsableModel: the base reply fields plus data, a list of
 * UsableModelBean that is null if absent.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.UsableModelBean;

import java.util.List;

/**
 * The modules the user may use.
 */
public class UsableModelResponse extends BaseResponse {

    private List<UsableModelBean> data;

    public List<UsableModelBean> getData() {
        return data;
    }

    public void setData(List<UsableModelBean> data) {
        this.data = data;
    }
}
