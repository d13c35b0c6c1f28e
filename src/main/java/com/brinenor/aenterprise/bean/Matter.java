package com.brinenor.aenterprise.bean;

/**
 * A row of the user's matters (取证事项), as the server lists them, or as this device holds one
 * that is not uploaded yet (local).
 */
public class Matter {

    private int id;

    private int modelId;

    private String modelName;

    /**
     * Status and stage are kept as the text the server sends. Nothing here checks their values.
     */
    private String status;

    private String stage;

    /**
     * True for a matter held on this device and not uploaded yet. Rows listed by the server leave
     * it at its default of false.
     */
    private boolean local;

    /**
     * Kept as text as given. No format or time zone is applied here.
     */
    private String createTime;

    private String clerkUserName;

    /** The module the matter was made with (YZGZ: a testament case). */
    private String fmAppId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getClerkUserName() {
        return clerkUserName;
    }

    public void setClerkUserName(String clerkUserName) {
        this.clerkUserName = clerkUserName;
    }

    public String getFmAppId() {
        return fmAppId;
    }

    public void setFmAppId(String fmAppId) {
        this.fmAppId = fmAppId;
    }
}
