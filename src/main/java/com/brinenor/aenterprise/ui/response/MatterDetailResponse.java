/*
 * Gives one matter as a single DataBean under data: its numeric id, its module name and fmAppId,
 * the fields the matter screen edits, the applicant, and a list of MattersEvidence records. The
 * fields name, reason, orderNo, expressCompany and expressNumber mirror those that
 * SaveMatterRequest sends, so a screen can fill its inputs from here and send them back through
 * that request. Nothing here converts or checks values, and unset fields read as null, or as 0 for
 * id.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.MattersEvidence;

import java.util.List;

/** A matter: its module (fmAppId), fields, applicant and the evidence records stored on it. */
public class MatterDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An unset id reads as 0, which a caller cannot tell apart from a real id of 0.
         */
        private int id;
        private String modelName;
        /**
         * fmAppId is a string, not a number, so compare it with equals rather than ==.
         */
        private String fmAppId;
        private String name;
        private String reason;
        private String orderNo;
        private String expressCompany;
        private String expressNumber;
        private String applicant;
        /**
         * The evidence list is null if it was never set, so check it before iterating.
         */
        private List<MattersEvidence> evidences;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getFmAppId() {
            return fmAppId;
        }

        public void setFmAppId(String fmAppId) {
            this.fmAppId = fmAppId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getExpressCompany() {
            return expressCompany;
        }

        public void setExpressCompany(String expressCompany) {
            this.expressCompany = expressCompany;
        }

        public String getExpressNumber() {
            return expressNumber;
        }

        public void setExpressNumber(String expressNumber) {
            this.expressNumber = expressNumber;
        }

        public String getApplicant() {
            return applicant;
        }

        public void setApplicant(String applicant) {
            this.applicant = applicant;
        }

        public List<MattersEvidence> getEvidences() {
            return evidences;
        }

        public void setEvidences(List<MattersEvidence> evidences) {
            this.evidences = evidences;
        }
    }
}
