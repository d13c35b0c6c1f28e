package com.brinenor.aenterprise.ui.request;

/**
 * Removes a seller or buyer from a real-estate case.
 */
public class DeleteParticipatorRequest {

    /**
     * This has the same name and type as the personInfoId that AddRoleResponse returns for an
     * added person.
     */
    private int personInfoId;

    public DeleteParticipatorRequest(int personInfoId) {
        this.personInfoId = personInfoId;
    }

    public int getPersonInfoId() {
        return personInfoId;
    }
}
