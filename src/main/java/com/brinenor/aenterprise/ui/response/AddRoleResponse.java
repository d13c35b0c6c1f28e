package com.brinenor.aenterprise.ui.response;

/**
 * Placeholder (owned by [K]): the id of the person added.
 */
public class AddRoleResponse extends BaseResponse {

    private int personInfoId;

    public int getPersonInfoId() {
        return personInfoId;
    }

    public void setPersonInfoId(int personInfoId) {
        this.personInfoId = personInfoId;
    }
}
