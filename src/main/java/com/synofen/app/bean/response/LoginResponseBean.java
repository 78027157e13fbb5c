/*
 * Plain holder for a login result: a result code, user id, nickname, sex, avatar, mobile number,
 * an error code with a message, and the hasCollectionBefore117 value. Every getter returns its
 * field unchanged, so the String fields may be null.
 */
package com.synofen.app.bean.response;

public class LoginResponseBean {

    /**
     * Primitive ints default to 0 when not set, so an unset result, errCode or uid cannot be told
     * apart from an explicit zero.
     */
    public int result;
    public int uid;
    public String nick;
    public int sex;
    public String avatar;
    public String mobile;
    public int errCode;
    /**
     * Read alongside errCode; this class neither checks nor combines the two.
     */
    public String msg;
    public int hasCollectionBefore117;

    public String getAvatar() {
        return avatar;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getHasCollectionBefore117() {
        return hasCollectionBefore117;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsg() {
        return msg;
    }

    public String getNick() {
        return nick;
    }

    public int getResult() {
        return result;
    }

    public int getSex() {
        return sex;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setHasCollectionBefore117(int hasCollectionBefore117) {
        this.hasCollectionBefore117 = hasCollectionBefore117;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
