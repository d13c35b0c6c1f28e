package com.brinenor.aenterprise.bean;

import java.io.Serializable;

/**
 * A witness of a testament case, as the server keeps it and the screens hand it on: the masked ID
 * number, name, the server's person id, the witness type ("1" witness, "2" witness who also writes
 * for another), the matter, the person's DID and the face-check result ("2" verified, "0" not yet).
 */
public class RoleInfo implements Serializable {

    /**
     * Fixed so that serialised copies stay readable after fields are added. Changing it makes
     * older copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Already masked, so it cannot be used to match a full ID number.
     */
    private String certNo;
    private String name;
    private int personInfoId;
    /**
     * witnessType and rncResultCode are codes held as text. Compare them with "1"/"2" and "2"/"0"
     * as strings. SellerInfoList holds its face-check code as an int.
     */
    private String witnessType;
    private int forensicId;
    private String personDid;
    private String rncResultCode;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPersonInfoId() {
        return personInfoId;
    }

    public void setPersonInfoId(int personInfoId) {
        this.personInfoId = personInfoId;
    }

    public String getWitnessType() {
        return witnessType;
    }

    public void setWitnessType(String witnessType) {
        this.witnessType = witnessType;
    }

    public int getForensicId() {
        return forensicId;
    }

    public void setForensicId(int forensicId) {
        this.forensicId = forensicId;
    }

    public String getPersonDid() {
        return personDid;
    }

    public void setPersonDid(String personDid) {
        this.personDid = personDid;
    }

    public String getRncResultCode() {
        return rncResultCode;
    }

    public void setRncResultCode(String rncResultCode) {
        this.rncResultCode = rncResultCode;
    }
}
