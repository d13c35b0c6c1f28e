package com.brinenor.aenterprise.bean;

import java.io.Serializable;

/**
 * A home tile: the module's type code (PZ, LX, ...), its name and, for a usable module, its
 * details as the server gives them (JSON of a UsableModelBean).
 */
public class HomeDisplaysBean implements Serializable {

    /**
     * Java serialisation records fields by name, so renaming one changes the serialised form.
     */
    private String moudletType;

    private String moudleName;

    /**
     * Null for a tile that is not a usable module. Otherwise it holds a UsableModelBean as JSON,
     * which must be parsed before use.
     */
    private String moudleDetail;

    public String getMoudletType() {
        return moudletType;
    }

    public void setMoudletType(String moudletType) {
        this.moudletType = moudletType;
    }

    public String getMoudleName() {
        return moudleName;
    }

    public void setMoudleName(String moudleName) {
        this.moudleName = moudleName;
    }

    public String getMoudleDetail() {
        return moudleDetail;
    }

    public void setMoudleDetail(String moudleDetail) {
        this.moudleDetail = moudleDetail;
    }
}
