package com.brinenor.aenterprise.ui.response;

/**
 * One line of the evidence services' price list: the service (typeDesc) and its price (desc).
 */
public class EvidencePriceListBean {

    private String typeDesc;

    /**
     * The price is text, so it is shown as is and never summed or compared here.
     */
    private String desc;

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
