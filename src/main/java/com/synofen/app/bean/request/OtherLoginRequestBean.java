/*
 * Holds the values for a login: avatar, nick, sex, sid, sidType and userId, all strings with no
 * defaults.
 */
package com.synofen.app.bean.request;

public class OtherLoginRequestBean {

    public String avatar;
    public String nick;
    /**
     * sex is also a string, so the caller must convert any numeric or enum form to text.
     */
    public String sex;
    public String sid;
    /**
     * sid and sidType are set separately, and nothing here checks that one is given along with the
     * other.
     */
    public String sidType;
    public String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public String getSex() {
        return sex;
    }

    public String getSid() {
        return sid;
    }

    public String getSidType() {
        return sidType;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSidType(String sidType) {
        this.sidType = sidType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
