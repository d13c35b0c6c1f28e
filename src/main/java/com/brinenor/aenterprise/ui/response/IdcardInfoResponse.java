package com.brinenor.aenterprise.ui.response;

/**
 * What an ID number tells of its holder: the birthday (yyyy-MM-dd), sex and province.
 */
public class IdcardInfoResponse extends BaseResponse {

    /**
     * These fields sit flat beside retCode, as in FindRelatePersonResponse, not under data. The
     * birthday is text in yyyy-MM-dd and is not parsed here.
     */
    private String birthdayFormat;
    private String gender;
    private String province;

    public String getBirthdayFormat() {
        return birthdayFormat;
    }

    public void setBirthdayFormat(String birthdayFormat) {
        this.birthdayFormat = birthdayFormat;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
