/*
 * Holds a reply with an error flag, a message, a data string and a UserProfile, all read through
 * getters; only the message and the error flag can be set.
 */
package com.telritro.kopasasaapp.util.response;

import com.telritro.kopasasaapp.model.UserProfile;

public class UserResponse {
    private boolean error;
    private String msg;
    private UserProfile user;
    private String data;

    public String getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public UserProfile getUser() {
        return user;
    }

    public boolean isError() {
        return error;
    }
}
