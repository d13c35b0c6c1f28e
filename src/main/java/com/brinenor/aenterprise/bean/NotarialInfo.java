/*
 * Holds the notary office's name and code and the four server addresses this build talks to, all
 * as plain strings. There are only getters and setters, with nothing that checks, trims or
 * normalises a value, so a null or malformed address reaches callers exactly as it was set.
 */
package com.brinenor.aenterprise.bean;

/**
 * The notary office this build serves and the addresses of its servers.
 */
public class NotarialInfo {

    /**
     * Each field stays null until its setter runs, and each getter returns whatever was last set,
     * with no default.
     */
    private String server_url;

    private String safe_support_url;

    private String easy_server_url;

    private String web_url;

    private String notary_name;

    private String notary_code;

    public String getServer_url() {
        return server_url;
    }

    public void setServer_url(String server_url) {
        this.server_url = server_url;
    }

    public String getSafe_support_url() {
        return safe_support_url;
    }

    public void setSafe_support_url(String safe_support_url) {
        this.safe_support_url = safe_support_url;
    }

    public String getEasy_server_url() {
        return easy_server_url;
    }

    public void setEasy_server_url(String easy_server_url) {
        this.easy_server_url = easy_server_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getNotary_name() {
        return notary_name;
    }

    public void setNotary_name(String notary_name) {
        this.notary_name = notary_name;
    }

    public String getNotary_code() {
        return notary_code;
    }

    public void setNotary_code(String notary_code) {
        this.notary_code = notary_code;
    }
}
