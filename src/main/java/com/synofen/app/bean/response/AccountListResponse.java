/*
 * Holds a list of account records carried as business data of a network response. Each record is a
 * flat bean whose public fields are mirrored one-to-one by getters and setters with no checks or
 * conversion, so reading a field directly or through its accessor gives the same value.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class AccountListResponse extends BaseResponse.BusinessData {

    /**
     * Null until assigned; getAccountList hands back this same list reference, so changes made
     * through it show up in the response.
     */
    public List<AccountListBean> accountList;

    public List<AccountListBean> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<AccountListBean> accountList) {
        this.accountList = accountList;
    }

    /**
     * One account entry; any field the data leaves out keeps its Java default, e.g. admin stays
     * false, uid 0 and token null.
     */
    public static class AccountListBean {

        public String avatarUrl;
        /**
         * Held as a raw long; this class applies no unit or time-zone conversion.
         */
        public long gmtLastLogin;
        public String jPushAlias;
        public int loginType;
        public String mobileBind;
        public String nickname;
        public int sex;
        public int secretLock;     //隐私密码锁：0未开启，1已开启
        /**
         * getIsMem returns the raw int rather than a boolean, so testing membership means
         * comparing the result to 1.
         */
        public int isMem;//是否vip：0/无，1/是
        public String memDate;//会员到期时间
        public String secretPwd;   //隐私密码
        public String token;
        public long uid;
        public boolean admin;

        /**
         * Only admin is a real boolean here; the other flags in this bean are ints read through
         * getX methods.
         */
        public boolean isAdmin() {
            return admin;
        }

        public void setAdmin(boolean admin) {
            this.admin = admin;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public long getGmtLastLogin() {
            return gmtLastLogin;
        }

        public void setGmtLastLogin(long gmtLastLogin) {
            this.gmtLastLogin = gmtLastLogin;
        }

        /**
         * The accessors capitalise the J, so getJPushAlias/setJPushAlias read and write the field
         * jPushAlias.
         */
        public String getJPushAlias() {
            return jPushAlias;
        }

        public void setJPushAlias(String jPushAlias) {
            this.jPushAlias = jPushAlias;
        }

        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        public String getMobileBind() {
            return mobileBind;
        }

        public void setMobileBind(String mobileBind) {
            this.mobileBind = mobileBind;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getSecretLock() {
            return secretLock;
        }

        public int getIsMem() {
            return isMem;
        }

        public String getMemDate() {
            return memDate;
        }

        public String getSecretPwd() {
            return secretPwd;
        }

        public void setSecretLock(int secretLock) {
            this.secretLock = secretLock;
        }

        public void setIsMem(int isMem) {
            this.isMem = isMem;
        }

        public void setMemDate(String memDate) {
            this.memDate = memDate;
        }

        public void setSecretPwd(String secretPwd) {
            this.secretPwd = secretPwd;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }
}
