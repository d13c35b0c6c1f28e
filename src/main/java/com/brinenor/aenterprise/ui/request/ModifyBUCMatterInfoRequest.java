/*
 * Holds one case's new address and price, keyed by its forensic id and fixed at construction.
 */
package com.brinenor.aenterprise.ui.request;

import java.math.BigDecimal;

/**
 * The address (坐落) and price of a real-estate transfer case.
 */
public class ModifyBUCMatterInfoRequest {

    private int forensicId;
    private String located;
    /**
     * BigDecimal keeps the price exact, where a float could not hold a value such as 0.10.
     */
    private BigDecimal amount;

    public ModifyBUCMatterInfoRequest(int forensicId, String located, BigDecimal amount) {
        this.forensicId = forensicId;
        this.located = located;
        this.amount = amount;
    }

    public int getForensicId() {
        return forensicId;
    }

    public String getLocated() {
        return located;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
