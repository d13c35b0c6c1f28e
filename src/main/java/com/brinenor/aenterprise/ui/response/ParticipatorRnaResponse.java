package com.brinenor.aenterprise.ui.response;

/**
 * The answer of a participant's face check: rncResultCode "2" when verified, else rncResult says
 * why; personDID is the verified person's DID.
 */
public class ParticipatorRnaResponse extends BaseResponse {

    /**
     * A string, so compare with "2", not the number 2; any other value means not verified.
     */
    private String rncResultCode;
    /**
     * The reason to show when rncResultCode is not "2".
     */
    private String rncResult;
    private String personDID;

    public String getRncResultCode() {
        return rncResultCode;
    }

    public void setRncResultCode(String rncResultCode) {
        this.rncResultCode = rncResultCode;
    }

    public String getRncResult() {
        return rncResult;
    }

    public void setRncResult(String rncResult) {
        this.rncResult = rncResult;
    }

    public String getPersonDID() {
        return personDID;
    }

    public void setPersonDID(String personDID) {
        this.personDID = personDID;
    }
}
