package com.brinenor.aenterprise.ui.request;

/**
 * The detail of a service model, for the user.
 */
public class ModelInfoRequest {

    private int modelId;
    private int uid;

    /**
     * The order is (modelId, uid), the reverse of CreateForensicRequest's (uid, modelId).
     */
    public ModelInfoRequest(int modelId, int uid) {
        this.modelId = modelId;
        this.uid = uid;
    }

    public int getModelId() {
        return modelId;
    }

    public int getUid() {
        return uid;
    }
}
