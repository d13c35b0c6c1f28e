/*
 * Gathers the matter screen's fields into one immutable value keyed by forensic id and user id;
 * each field is set once by the constructor and read back by its getter.
 */
package com.brinenor.aenterprise.ui.request;

/** The matter screen's submit: the matter's name and reason, and an online-shopping matter's order and express. */
public class SaveMatterRequest {

    private int forensicId;
    private int uid;
    private String name;
    private String reason;
    /**
     * The constructor takes all seven values by position, and the last three are all strings, so
     * swapping orderNo, expressCompany and expressNumber at a call site still compiles and sends
     * the wrong values.
     */
    private String orderNo;
    private String expressCompany;
    private String expressNumber;

    public SaveMatterRequest(int forensicId, int uid, String name, String reason, String orderNo, String expressCompany, String expressNumber) {
        this.forensicId = forensicId;
        this.uid = uid;
        this.name = name;
        this.reason = reason;
        this.orderNo = orderNo;
        this.expressCompany = expressCompany;
        this.expressNumber = expressNumber;
    }

    public int getForensicId() {
        return forensicId;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNumber() {
        return expressNumber;
    }
}
