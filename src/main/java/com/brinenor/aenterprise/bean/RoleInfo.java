package com.brinenor.aenterprise.bean;

import java.io.Serializable;

/**
 * Placeholder (owned by [K]): a person of a testament case, as the witness video reads it.
 */
public class RoleInfo implements Serializable {

    /** "2" and "3" take the allograph statement, others the witness statement. */
    private String witnessType;

    public String getWitnessType() {
        return witnessType;
    }

    public void setWitnessType(String witnessType) {
        this.witnessType = witnessType;
    }
}
