package com.brinenor.aenterprise.bean;

import com.brinenor.aenterprise.ui.response.BaseResponse;

/**
 * The sign-in answer: the user's profile and the token that later calls carry.
 */
public class LoginResponse extends BaseResponse {

    private UserInfor data;

    /**
     * The token comes beside data, not inside the profile. Code that holds only the UserInfor must
     * get the token from here.
     */
    private String token;

    /** A notice for the user, shown after sign-in; null when there is none. */
    private String notifyContent;

    public UserInfor getData() {
        return data;
    }

    public void setData(UserInfor data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }
}
