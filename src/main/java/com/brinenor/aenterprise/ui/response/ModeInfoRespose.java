package com.brinenor.aenterprise.ui.response;

/**
 * A service model's detail: its predefined model (JSON of the roles and the evidences each one
 * gives) and whom it serves.
 */
public class ModeInfoRespose extends BaseResponse {

    /**
     * JSON text, not a parsed object: callers parse the roles and the evidences each one gives
     * from it themselves.
     */
    private String predefineModel;
    /**
     * Whom the model serves; modelName is the model's own name.
     */
    private String customerName;
    private String appstyle;
    private String modelName;

    public String getPredefineModel() {
        return predefineModel;
    }

    public void setPredefineModel(String predefineModel) {
        this.predefineModel = predefineModel;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAppstyle() {
        return appstyle;
    }

    public void setAppstyle(String appstyle) {
        this.appstyle = appstyle;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
