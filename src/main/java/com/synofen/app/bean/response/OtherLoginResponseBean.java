/*
 * Plain holder for a login result with the same user fields as LoginResponseBean, minus errCode
 * and msg, plus an extra concurrent int. Every getter returns its field unchanged.
 */
package com.synofen.app.bean.response;

public class OtherLoginResponseBean {

        public int result;
        public int uid;
        public String nick;
        public int sex;
        /**
         * avatar, mobile and nick may be null; the getters apply no fallback.
         */
        public String avatar;
        public String mobile;
        public int hasCollectionBefore117;
        /**
         * Defaults to 0 when not set; getConcurrent returns it unchanged.
         */
        public int concurrent;

    public int getConcurrent() {
        return concurrent;
    }

    public void setConcurrent(int concurrent) {
        this.concurrent = concurrent;
    }


    public String getAvatar() {
        return avatar;
    }

    public int getHasCollectionBefore117() {
        return hasCollectionBefore117;
    }

    public String getMobile() {
        return mobile;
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


    public void setHasCollectionBefore117(int hasCollectionBefore117) {
        this.hasCollectionBefore117 = hasCollectionBefore117;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
