package com.brinenor.aenterprise.bean;

/**
 * A module the account may use, as the server lists it: its id, its name and its type code
 * (fmAppId: PZ, LX, ..., YZGZ for the will rules, WGSHBQ for online-shopping preservation, or
 * CDHT for a car-loan contract).
 */
public class UsableModelBean {

    private int id;

    private String modelName;

    /**
     * Same codes as a tile's moudletType and a matter's fmAppId. Compare them as exact text, case
     * included.
     */
    private String fmAppId;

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
}
