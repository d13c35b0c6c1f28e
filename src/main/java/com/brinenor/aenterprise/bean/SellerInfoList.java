package com.brinenor.aenterprise.bean;

import java.io.Serializable;

/**
 * A seller (卖方) of a real-estate transfer case: the id the server gave the person, the name, the ID
 * number as shown (masked) and whether the face check passed (rncResultCode 2).
 */
public class SellerInfoList implements Serializable {

    private int personInfoId;

    private String name;

    /**
     * Masked as shown, not the full number.
     */
    private String idCardNo;

    /**
     * An int here, where 2 means the face check passed. RoleInfo keeps the same code as a string,
     * so compare each in its own type.
     */
    private int rncResultCode;

    public int getPersonInfoId() {
        return personInfoId;
    }

    public void setPersonInfoId(int personInfoId) {
        this.personInfoId = personInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public int getRncResultCode() {
        return rncResultCode;
    }

    public void setRncResultCode(int rncResultCode) {
        this.rncResultCode = rncResultCode;
    }
}
