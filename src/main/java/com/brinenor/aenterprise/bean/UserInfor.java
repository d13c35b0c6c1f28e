/*
 * Holds a user's profile, company, role, certificate and service-flag data as plain fields with
 * getters and setters and no logic of its own. Nothing is checked or derived: ints and longs
 * default to zero and strings to null. companyScope is held by reference, so the list passed to
 * setCompanyScope and the one returned by getCompanyScope are the same object, and callers can
 * change it. Several yes or no values, such as isManager, checkStatus and the three *_flg fields,
 * are strings, so their meaning depends on the text callers compare them against.
 */
package com.brinenor.aenterprise.bean;

import java.util.ArrayList;

public class UserInfor {

    private String appstyle;

    private String enterpriseDID;

    private String personDID;

    private String companyResultCode;

    private String companyResultText;

    private String companyAuthCode;

    private String companyAuthResult;

    /**
     * companyId is an int while deptId is a long; moving one id into the other's type needs a
     * cast.
     */
    private int companyId;

    private String companyLogoUri;

    private String companyName;

    private String email;

    /**
     * Primitive int, so a user whose id was never set reads as 0 rather than null.
     */
    private int id;

    private String mobile;

    private String realName;

    private String rncResult;

    private String rncResultCode;

    /**
     * roleCode is an int beside the string roleName and roleType; this class keeps no link between
     * the three, so setting one leaves the others as they were.
     */
    private int roleCode;

    private String roleName;
    /**
     * 是否管理者
     **/
    private String isManager;
    /**
     * 角色类型
     **/
    private String roleType;
    /**
     * username and realName are separate fields; neither is filled from the other.
     */
    private String username;

    /**
     * 所属部门名称
     */
    private String deptName;
    /**
     * 所属部门Id
     */
    private long deptId;
    /**
     * 管理员真实姓名
     */
    private String companyAdminName;

    /**
     * 备案号
     */
    private String companyRecordTelNo;

    /**
     * 授权使用种类
     */
    private ArrayList<CompanyScope> companyScope;

    /**
     * 私钥路径信息
     */
    private String certPath;

    /**
     * Declared above its field; Java resolves fields anywhere in the class body, so this order is
     * legal.
     */
    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    /**
     * 验证信息
     */
    private String verifyType;

    /**
     * 证书网点
     */
    private String certNet;

    /**
     * 证书序列号(加密）
     */
    private String certEncCertSN;

    /**
     * 证书别名
     */
    private String certAlias;

    /**
     * Returns the string as set; a null here means the value was never set, not a no.
     */
    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * 设备是否拥有私钥使用权
     */
    private String checkStatus;

    /**
     * 基础存证服务-个人是否开通
     */
    private String userstore_flg;

    /**
     * 公证服务是否开通
     */
    private String notary_flg;

    /**
     * 基础存证服务-法人是否开通
     */
    private String notarystore_flg;

    /**
     * The three service flags are strings, not booleans, so each must be compared as text, and
     * null means never set.
     */
    public String getNotarystore_flg() {
        return notarystore_flg;
    }

    public void setNotarystore_flg(String notarystore_flg) {
        this.notarystore_flg = notarystore_flg;
    }
    public void setUserstore_flg(String userstore_flg) {
        this.userstore_flg = userstore_flg;
    }

    public String getUserstore_flg() {
        return userstore_flg;
    }



    public void setNotary_flg(String notary_flg) {
        this.notary_flg = notary_flg;
    }

    public String getNotary_flg() {
        return notary_flg;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public String getCertNet() {
        return certNet;
    }

    public String getCertPath() {
        return certPath;
    }

    public void setCertPath(String certPath) {
        this.certPath = certPath;
    }

    public void setCertNet(String certNet) {
        this.certNet = certNet;
    }

    public String getCertEncCertSN() {
        return certEncCertSN;
    }

    public void setCertEncCertSN(String certEncCertSN) {
        this.certEncCertSN = certEncCertSN;
    }

    public String getCertAlias() {
        return certAlias;
    }

    public void setCertAlias(String certAlias) {
        this.certAlias = certAlias;
    }

    /**
     * Returns the stored list itself, not a copy; changes made through it are seen by every holder
     * of this object, and it is null if never set.
     */
    public ArrayList<CompanyScope> getCompanyScope() {
        return companyScope;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here as well.
     */
    public void setCompanyScope(ArrayList<CompanyScope> companyScope) {
        this.companyScope = companyScope;
    }

    public String getCompanyAdminName() {
        return companyAdminName;
    }

    public void setCompanyAdminName(String companyAdminName) {
        this.companyAdminName = companyAdminName;
    }

    public String getAppstyle() {
        return appstyle;
    }

    public void setAppstyle(String appstyle) {
        this.appstyle = appstyle;
    }

    /**
     * 用于判断展示哪种版本的界面
     **/
    private int activateStatus;

    /**
     * Primitive int, so an unset status reads as 0 and cannot be told apart from an explicit 0.
     */
    public int getActivateStatus() {
        return activateStatus;
    }

    /**
     * The setters for enterpriseDID, personDID, companyResultCode and companyResultText sit at the
     * end of the class, after setDeptId.
     */
    public String getEnterpriseDID() {
        return enterpriseDID;
    }

    public String getPersonDID() {
        return personDID;
    }

    public String getCompanyResultCode() {
        return companyResultCode;
    }

    public String getCompanyResultText() {
        return companyResultText;
    }

    /**
     * 证书号
     */
    private String certNo;


    /**
     * Returns certNo as given; it is kept apart from certEncCertSN and certAlias, and none of the
     * three is derived from another.
     */
    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCompanyAuthCode() {
        return companyAuthCode;
    }

    public void setCompanyAuthCode(String companyAuthCode) {
        this.companyAuthCode = companyAuthCode;
    }

    public String getCompanyAuthResult() {
        return companyAuthResult;
    }

    public void setCompanyAuthResult(String companyAuthResult) {
        this.companyAuthResult = companyAuthResult;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyLogoUri() {
        return companyLogoUri;
    }

    public void setCompanyLogoUri(String companyLogoUri) {
        this.companyLogoUri = companyLogoUri;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRncResult() {
        return rncResult;
    }

    public void setRncResult(String rncResult) {
        this.rncResult = rncResult;
    }

    public String getRncResultCode() {
        return rncResultCode;
    }

    public void setRncResultCode(String rncResultCode) {
        this.rncResultCode = rncResultCode;
    }

    public int getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(int roleCode) {
        this.roleCode = roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCompanyRecordTelNo() {
        return companyRecordTelNo;
    }

    public void setCompanyRecordTelNo(String companyRecordTelNo) {
        this.companyRecordTelNo = companyRecordTelNo;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * deptId is a long defaulting to 0 when unset, while deptName defaults to null.
     */
    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    /**
     * activateStatus has no range check; any int is stored as given.
     */
    public void setActivateStatus(int activateStatus) {
        this.activateStatus = activateStatus;
    }

    public void setEnterpriseDID(String enterpriseDID) {
        this.enterpriseDID = enterpriseDID;
    }

    public void setPersonDID(String personDID) {
        this.personDID = personDID;
    }

    public void setCompanyResultCode(String companyResultCode) {
        this.companyResultCode = companyResultCode;
    }

    public void setCompanyResultText(String companyResultText) {
        this.companyResultText = companyResultText;
    }
}
