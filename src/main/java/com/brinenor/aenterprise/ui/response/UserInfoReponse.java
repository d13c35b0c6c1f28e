/*
 * Nests the DID one level down, so reading it means calling getData() and then getPersonDID().
 */
package com.brinenor.aenterprise.ui.response;

/**
 * The real-name verification: the verified person's DID.
 */
public class UserInfoReponse extends BaseResponse {

    /**
     * Null when the reply has no data, so check it before reading the DID.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String personDID;

        public String getPersonDID() {
            return personDID;
        }

        public void setPersonDID(String personDID) {
            this.personDID = personDID;
        }
    }
}
