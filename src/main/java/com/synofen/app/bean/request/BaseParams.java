/*
 * A generic envelope that pairs a method name with typed args. It also carries token and uid
 * strings, which are filled in when the object is built.
 */
package com.synofen.app.bean.request;

import app.util.AppConstants;

public class BaseParams<T> {
    public T args;
    public String method;
    public String token = "12345678";
    /**
     * Captured once at construction by converting AppConstants.getUid() to a string, so an
     * existing instance does not see a later uid change.
     */
    public String uid = AppConstants.getUid()+"";

    public T getArgs() {
        return args;
    }

    public String getMethod() {
        return method;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setArgs(T args) {
        this.args = args;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
