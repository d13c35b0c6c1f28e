/*
 * Models the assets answer in two levels: the response wraps one DataBean holding the account's
 * status, type, balance and expiry, a nested RecordAssetBean for phone recording, and a list of
 * price lines. A caller reads getData() first and then descends, and any level may be null when it
 * was never set. Unset numbers read as 0, so a missing balance or minutes count looks the same as
 * a real zero.
 */
package com.brinenor.aenterprise.ui.response;

import java.util.List;

/**
 * The account's assets: status "0" not opened, "1" valid, "2" expired; the type of account; the
 * balance and the date the service runs to; the same status for phone recording (recordAsset) with
 * its minutes left; and the price list of the evidence services.
 */
public class AssestInfoResponse extends BaseResponse {

    /**
     * Null until set; check it before reading any asset field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String status;

        private String type;

        /**
         * Phone recording keeps its own status and expiry here, apart from the account's.
         */
        private RecordAssetBean recordAsset;

        /**
         * A double, so arithmetic on balances can show binary rounding, such as 0.1 + 0.2 giving
         * 0.30000000000000004.
         */
        private double availableAsset;

        private String expireTime;

        private List<EvidencePriceListBean> evidencePriceList;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public RecordAssetBean getRecordAsset() {
            return recordAsset;
        }

        public void setRecordAsset(RecordAssetBean recordAsset) {
            this.recordAsset = recordAsset;
        }

        public double getAvailableAsset() {
            return availableAsset;
        }

        public void setAvailableAsset(double availableAsset) {
            this.availableAsset = availableAsset;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public List<EvidencePriceListBean> getEvidencePriceList() {
            return evidencePriceList;
        }

        public void setEvidencePriceList(List<EvidencePriceListBean> evidencePriceList) {
            this.evidencePriceList = evidencePriceList;
        }
    }

    public static class RecordAssetBean {

        private String status;

        /** the phone-recording minutes left */
        private int exAsset;

        /**
         * Separate from the account's expireTime, so the two services can run out on different
         * dates.
         */
        private String expireTime;

        public int getExAsset() {
            return exAsset;
        }

        public void setExAsset(int exAsset) {
            this.exAsset = exAsset;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
