/*
 * Holds the same login fields as LoginMobileResponse plus sid and groupid. Its account list uses
 * LoginMobileResponse.AccountBean, so account entries from either type are the same Parcelable
 * class. There is no behaviour beyond plain getters and setters, so every value is exactly what
 * was assigned.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse.BusinessData;

import java.util.List;

public class LoginOtherResponse extends BusinessData {

    public String token;
    public long uid;
    public String nickname;
    public String avatar_url;
    public int sex;
    public String mobile_bind;
    /**
     * sid and groupid are the only fields not present in LoginMobileResponse. Both are kept as
     * strings with no checks.
     */
    public String sid;
    public String groupid;
    public int secret_lock;
    public String secret_pwd;
    public boolean admin;
    public int followNumModel;
    /**
     * Entries are Parcelable because AccountBean implements it. The list itself is null until
     * assigned.
     */
    public List<LoginMobileResponse.AccountBean> accountList;

    public int getFollowNumModel() {
        return followNumModel;
    }

    public String getToken() {
        return token;
    }

    public String getGroupid() {
        return groupid;
    }

    public List<LoginMobileResponse.AccountBean> getAccountList() {
        return accountList;
    }

    public String getSid() {
        return sid;
    }

    public long getUid() {
        return uid;
    }

    public int getSex() {
        return sex;
    }

    public int getSecret_lock() {
        return secret_lock;
    }

    public String getMobile_bind() {
        return mobile_bind;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getSecret_pwd() {
        return secret_pwd;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAccountList(List<LoginMobileResponse.AccountBean> accountList) {
        this.accountList = accountList;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setFollowNumModel(int followNumModel) {
        this.followNumModel = followNumModel;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setMobile_bind(String mobile_bind) {
        this.mobile_bind = mobile_bind;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSecret_lock(int secret_lock) {
        this.secret_lock = secret_lock;
    }

    public void setSecret_pwd(String secret_pwd) {
        this.secret_pwd = secret_pwd;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
