package com.brinenor.aenterprise.ui.request;

/**
 * A WeChat Pay order: the amount, the way of paying ("2" WeChat), the package bought (0 for a
 * top-up), where it comes from ("1" the app) and what it buys ("1" the service, "2" a top-up,
 * "3" phone recording).
 */
public class RechargeRequest {

    private int userId;

    /**
     * A float holds about seven significant digits: 0.1f widens to 0.10000000149011612 as a
     * double.
     */
    private float amount;

    private String payWay;

    /**
     * This is 0 for a top-up, when no package is bought.
     */
    private int pricePackageId;

    private String source;

    private String type;

    /**
     * Four of the six values are strings with fixed codes, and the constructor checks none of
     * them.
     */
    public RechargeRequest(int userId, float amount, String payWay, int pricePackageId, String source, String type) {
        this.userId = userId;
        this.amount = amount;
        this.payWay = payWay;
        this.pricePackageId = pricePackageId;
        this.source = source;
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public float getAmount() {
        return amount;
    }

    public String getPayWay() {
        return payWay;
    }

    public int getPricePackageId() {
        return pricePackageId;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }
}
