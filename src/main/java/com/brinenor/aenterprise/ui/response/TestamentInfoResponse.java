/*
 * Carries one testament case as read from the server. data holds the case's own fields, its
 * related persons as Person objects and its witnesses as RoleInfo objects. These classes only hold
 * values; no field is checked or derived here.
 */
package com.brinenor.aenterprise.ui.response;

import com.brinenor.aenterprise.bean.RoleInfo;

import java.util.List;

/**
 * A testament case: its status ("1" while the user may still change it), the relationship table it
 * belongs to, the testator, the related persons and the witnesses.
 */
public class TestamentInfoResponse extends BaseResponse {

    /**
     * Null when the reply carries no case.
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
         * A string, so compare it with "1" by value using equals, not by reference.
         */
        private String status;
        /**
         * The same kind of table number that the relatePerson add and edit calls take as tableId;
         * it reads 0 when the reply omits it.
         */
        private int tableId;
        private String willName;
        /**
         * Either list is null, not empty, when the reply leaves it out.
         */
        private List<Person> persons;
        private List<RoleInfo> witnesses;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getTableId() {
            return tableId;
        }

        public void setTableId(int tableId) {
            this.tableId = tableId;
        }

        public String getWillName() {
            return willName;
        }

        public void setWillName(String willName) {
            this.willName = willName;
        }

        public List<Person> getPersons() {
            return persons;
        }

        public void setPersons(List<Person> persons) {
            this.persons = persons;
        }

        public List<RoleInfo> getWitnesses() {
            return witnesses;
        }

        public void setWitnesses(List<RoleInfo> witnesses) {
            this.witnesses = witnesses;
        }
    }

    /** A related person as the case lists it. */
    public static class Person {
        /**
         * Same type as the personID that the relatePerson find, edit and delete calls take; it
         * reads 0 if absent.
         */
        private long personID;
        private String name;
        private String relateName;
        /**
         * The two flags and deathDate are kept as strings, matching the aliveFlag, benefitFlag and
         * deathDate query values that the relatePerson add and edit calls send.
         */
        private String aliveFlag;
        private String benefitFlag;
        private String deathDate;

        public long getPersonID() {
            return personID;
        }

        public void setPersonID(long personID) {
            this.personID = personID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRelateName() {
            return relateName;
        }

        public void setRelateName(String relateName) {
            this.relateName = relateName;
        }

        public String getAliveFlag() {
            return aliveFlag;
        }

        public void setAliveFlag(String aliveFlag) {
            this.aliveFlag = aliveFlag;
        }

        public String getBenefitFlag() {
            return benefitFlag;
        }

        public void setBenefitFlag(String benefitFlag) {
            this.benefitFlag = benefitFlag;
        }

        public String getDeathDate() {
            return deathDate;
        }

        public void setDeathDate(String deathDate) {
            this.deathDate = deathDate;
        }
    }
}
