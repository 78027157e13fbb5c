/*
 * Holds account data for a login: a token, uid, profile fields, membership and login type, a lock
 * setting with its secretPwd string, a last-login value and an admin flag. Every field passes
 * through its getter and setter unchanged.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class SwitchAccountLoginResponse extends BaseResponse.BusinessData {

    public String avatarUrl;

    /**
     * A long, while memDate is a String; nothing here converts between them or fixes a unit.
     */
    public long gmtLastLogin;

    /**
     * isMem and secretLock are ints, not booleans, so their meaning rests on number values this
     * class does not define.
     */
    public int isMem;

    /**
     * The getter and setter use the name JPushAlias with a capital J, while the field starts lower
     * case.
     */
    public String jPushAlias;

    public int loginType;

    public String memDate;

    public String mobileBind;

    public String nickname;

    public int secretLock;

    public String secretPwd;

    public int sex;

    public String token;

    /**
     * A long, while the ids in the other response types shown here are ints.
     */
    public long uid;
    /**
     * A primitive that reads false until set; its accessors come before those of the other fields.
     */
    public boolean admin;
    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getGmtLastLogin() {
        return gmtLastLogin;
    }

    public int getIsMem() {
        return isMem;
    }

    public String getJPushAlias() {
        return jPushAlias;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getMemDate() {
        return memDate;
    }

    public String getMobileBind() {
        return mobileBind;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSecretLock() {
        return secretLock;
    }

    public String getSecretPwd() {
        return secretPwd;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGmtLastLogin(long gmtLastLogin) {
        this.gmtLastLogin = gmtLastLogin;
    }

    public void setIsMem(int isMem) {
        this.isMem = isMem;
    }

    public void setJPushAlias(String jPushAlias) {
        this.jPushAlias = jPushAlias;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setMemDate(String memDate) {
        this.memDate = memDate;
    }

    public void setMobileBind(String mobileBind) {
        this.mobileBind = mobileBind;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSecretLock(int secretLock) {
        this.secretLock = secretLock;
    }

    public void setSecretPwd(String secretPwd) {
        this.secretPwd = secretPwd;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
