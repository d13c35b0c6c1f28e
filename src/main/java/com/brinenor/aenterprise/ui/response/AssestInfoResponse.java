package com.brinenor.aenterprise.ui.response;

/**
 * The account's assets: status "0" not opened, "1" valid, "2" expired; the type of account; and
 * the same status for phone recording (recordAsset).
 */
public class AssestInfoResponse extends BaseResponse {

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

        private RecordAssetBean recordAsset;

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
    }

    public static class RecordAssetBean {

        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
