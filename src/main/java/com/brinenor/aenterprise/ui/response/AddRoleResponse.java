package com.brinenor.aenterprise.ui.response;

/**
 * The answer of adding a person to a matter (a buyer, seller, witness or related person): the
 * server's id of the person.
 */
public class AddRoleResponse extends BaseResponse {

    /**
     * This int reads 0 when the answer never set it.
     */
    private int personInfoId;

    public int getPersonInfoId() {
        return personInfoId;
    }

    public void setPersonInfoId(int personInfoId) {
        this.personInfoId = personInfoId;
    }
}
