/*
 * Carries one real-estate transfer case as a single Data object under the response. It holds
 * status and checkStatus as text codes, the address and a BigDecimal price, lists of shared bean
 * types for evidence, buyers and sellers, and two addresses for the evidence letter. Nothing here
 * checks or converts these values, and every field holds what was set, or null if never set.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.BuyerInfoList;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.SellerInfoList;

import java.math.BigDecimal;
import java.util.List;

/**
 * A real-estate transfer case: its state and review state, the address and price, the sellers and
 * buyers, the evidence on the server and the evidence letter once it is made.
 */
public class BDCMattersInfoResponse extends BaseResponse {

    /**
     * Null when no case was set; read getData() once and check it before reading its fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * status and checkStatus are two separate text codes, one for the case and one for its
         * review, and neither is converted to a number here.
         */
        private String status;
        private String checkStatus;
        private String located;
        /**
         * BigDecimal matches the type that ModifyBUCMatterInfoRequest sends, so a price read here
         * can go back in that request without float rounding.
         */
        private BigDecimal amount;
        /**
         * The two letter addresses are set independently, so a caller checks each one for null on
         * its own.
         */
        private String forensicLetterImgUrl;
        private String forensicLetterUrl;
        /**
         * The lists can be null rather than empty, so a null check before iterating avoids a
         * NullPointerException.
         */
        private List<MattersEvidence> mattersEvidence;
        private List<BuyerInfoList> buyerInfoList;
        private List<SellerInfoList> sellerInfoList;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getLocated() {
            return located;
        }

        public void setLocated(String located) {
            this.located = located;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public String getForensicLetterImgUrl() {
            return forensicLetterImgUrl;
        }

        public void setForensicLetterImgUrl(String forensicLetterImgUrl) {
            this.forensicLetterImgUrl = forensicLetterImgUrl;
        }

        public String getForensicLetterUrl() {
            return forensicLetterUrl;
        }

        public void setForensicLetterUrl(String forensicLetterUrl) {
            this.forensicLetterUrl = forensicLetterUrl;
        }

        public List<MattersEvidence> getMattersEvidence() {
            return mattersEvidence;
        }

        public void setMattersEvidence(List<MattersEvidence> mattersEvidence) {
            this.mattersEvidence = mattersEvidence;
        }

        public List<BuyerInfoList> getBuyerInfoList() {
            return buyerInfoList;
        }

        public void setBuyerInfoList(List<BuyerInfoList> buyerInfoList) {
            this.buyerInfoList = buyerInfoList;
        }

        public List<SellerInfoList> getSellerInfoList() {
            return sellerInfoList;
        }

        public void setSellerInfoList(List<SellerInfoList> sellerInfoList) {
            this.sellerInfoList = sellerInfoList;
        }
    }
}
