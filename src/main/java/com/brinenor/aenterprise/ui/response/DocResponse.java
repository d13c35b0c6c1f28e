package com.brinenor.aenterprise.ui.response;

/**
 * The documents a company enrollment uses: the address of the delegation letter's template.
 */
public class DocResponse extends BaseResponse {

    /**
     * This is null when the answer carries no data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * This is the template's address as the server sends it. It is null when data or this
         * field is missing.
         */
        private String regDelegateAuthLetter;

        public String getRegDelegateAuthLetter() {
            return regDelegateAuthLetter;
        }

        public void setRegDelegateAuthLetter(String regDelegateAuthLetter) {
            this.regDelegateAuthLetter = regDelegateAuthLetter;
        }
    }
}
