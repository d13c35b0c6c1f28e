package com.brinenor.aenterprise.ui.request;

/**
 * The sign-in request: the account, its password and the device that signs in.
 */
public class LoginRequest {

    private String account;

    private String password;

    private String deviceId;

    /**
     * The values are kept exactly as given. Nothing here trims or checks them, so blank or null
     * input passes through.
     */
    public LoginRequest(String account, String password, String deviceId) {
        this.account = account;
        this.password = password;
        this.deviceId = deviceId;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
