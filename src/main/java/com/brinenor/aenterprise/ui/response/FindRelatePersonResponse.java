/*
 * Carries one related person directly on the response rather than under a data field, so callers
 * read getName() and the rest straight from it. All thirteen fields are strings, the three flags
 * included, so each flag is read as the text "0" or "1", not as a number or boolean. The flags do
 * not share one sense: for aliveFlag "1" means deceased, while for benefitFlag and createTableFlag
 * "0" is the yes.
 */
package com.brinenor.aenterprise.ui.response;

/**
 * One related person of a testament case, flat: alive ("0") or deceased ("1") with the death
 * date, beneficiary ("0" yes, "1" no), relationship table ("0" needed, "1" not), the addresses of
 * the two card images, and the person's fields.
 */
public class FindRelatePersonResponse extends BaseResponse {

    private String aliveFlag;
    /**
     * The death date goes with aliveFlag "1"; for a living person it is left unset and then reads
     * as null.
     */
    private String deathDate;
    private String benefitFlag;
    private String createTableFlag;
    /**
     * certUri1 and certUri2 hold the addresses of the two card images as text; nothing here fixes
     * which side each one holds.
     */
    private String certUri1;
    private String certUri2;
    private String name;
    private String certAddress;
    /**
     * certNo stays a string, since an ID number can end in the letter X and would not survive
     * parsing as a number.
     */
    private String certNo;
    private String homeAddress;
    private String mobile;
    private String relateName;
    private String remark;

    public String getAliveFlag() {
        return aliveFlag;
    }

    public void setAliveFlag(String aliveFlag) {
        this.aliveFlag = aliveFlag;
    }

    public String getDeathDate() {
        return deathDate;
    }

    public void setDeathDate(String deathDate) {
        this.deathDate = deathDate;
    }

    public String getBenefitFlag() {
        return benefitFlag;
    }

    public void setBenefitFlag(String benefitFlag) {
        this.benefitFlag = benefitFlag;
    }

    public String getCreateTableFlag() {
        return createTableFlag;
    }

    public void setCreateTableFlag(String createTableFlag) {
        this.createTableFlag = createTableFlag;
    }

    public String getCertUri1() {
        return certUri1;
    }

    public void setCertUri1(String certUri1) {
        this.certUri1 = certUri1;
    }

    public String getCertUri2() {
        return certUri2;
    }

    public void setCertUri2(String certUri2) {
        this.certUri2 = certUri2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertAddress() {
        return certAddress;
    }

    public void setCertAddress(String certAddress) {
        this.certAddress = certAddress;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRelateName() {
        return relateName;
    }

    public void setRelateName(String relateName) {
        this.relateName = relateName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
