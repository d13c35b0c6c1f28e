/*
 * Wraps one page of ledger records as a list under data, with one AssetFlowBean per record. The
 * list is null if it was never set, so callers check it before iterating.
 */
package com.brinenor.aenterprise.ui.response;

import java.util.List;

/**
 * One page of the account's ledger: what each record was for, its amount, the balance after it
 * and when it was made.
 */
public class AssetFlowResponse extends BaseResponse {

    private List<AssetFlowBean> data;

    public List<AssetFlowBean> getData() {
        return data;
    }

    public void setData(List<AssetFlowBean> data) {
        this.data = data;
    }

    public static class AssetFlowBean {

        private String remark;

        /**
         * Both amounts are doubles, and an unset one reads as 0, which cannot be told apart from a
         * real zero.
         */
        private double amount;

        private double availableAmount;

        /**
         * The time stays as the server's text; nothing here parses it.
         */
        private String time;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getAvailableAmount() {
            return availableAmount;
        }

        public void setAvailableAmount(double availableAmount) {
            this.availableAmount = availableAmount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
