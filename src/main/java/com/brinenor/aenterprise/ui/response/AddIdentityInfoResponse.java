package com.brinenor.aenterprise.ui.response;

/**
 * The identity added: the person's DID when the name and number are a real person's, else the
 * real-name check's result text.
 */
public class AddIdentityInfoResponse extends BaseResponse {

    /**
     * Nothing here keeps the two results apart. Both, one or neither may be set, and an unset one
     * reads null.
     */
    private String personDID;

    private String rncResult;

    public String getPersonDID() {
        return personDID;
    }

    public void setPersonDID(String personDID) {
        this.personDID = personDID;
    }

    public String getRncResult() {
        return rncResult;
    }

    public void setRncResult(String rncResult) {
        this.rncResult = rncResult;
    }
}
