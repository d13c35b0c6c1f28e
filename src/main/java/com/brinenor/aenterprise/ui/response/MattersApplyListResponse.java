/*
 * Wraps a reply of the matter list: the base reply fields plus data, a list of Matter that stays
 * null when the reply has none.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.Matter;

import java.util.List;

/**
 * A page of the user's matters.
 */
public class MattersApplyListResponse extends BaseResponse {

    private List<Matter> data;

    public List<Matter> getData() {
        return data;
    }

    public void setData(List<Matter> data) {
        this.data = data;
    }
}
