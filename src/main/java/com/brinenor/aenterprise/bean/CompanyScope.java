package com.brinenor.aenterprise.bean;

/**
 * One kind of use a company is authorised for (授权使用种类), as the sign-in profile lists them.
 */
public class CompanyScope {

    /**
     * The server's code for the kind of use; name is its label.
     */
    private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
