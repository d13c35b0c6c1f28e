package com.brinenor.aenterprise.ui.request;

/**
 * Opens a new forensic (a matter) of a module for the user; its evidence is captured next.
 */
public class CreateForensicRequest {

    private int uid;

    private int modelId;

    /**
     * Arguments go (uid, modelId), while ModelInfoRequest takes (modelId, uid). Both are int, so a
     * swap still compiles.
     */
    public CreateForensicRequest(int uid, int modelId) {
        this.uid = uid;
        this.modelId = modelId;
    }

    public int getUid() {
        return uid;
    }

    public int getModelId() {
        return modelId;
    }
}
