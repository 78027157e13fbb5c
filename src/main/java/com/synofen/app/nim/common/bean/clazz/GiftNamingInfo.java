/*
 * Carries ten values about one gift entry: an avatar URL and nickname, several int counters and
 * ids, and two boolean flags. Every field is public and each accessor just reads or writes its
 * field, so nothing keeps the counters consistent with one another. GiftWithNamingInfoBean and
 * LuckyPrizeBean each hold an instance of this class by reference.
 */
package com.synofen.app.nim.common.bean.clazz;

public class GiftNamingInfo {
    public String avatarUrl;
    public int joinRoomId;
    public int leftNum;
    public int mid;
    /**
     * Spelled nickname in lower case here, while AideInfo and YunYinInfo use nickName, so code
     * copying between these classes has to map the names by hand.
     */
    public String nickname;
    public int num;
    public int ranking;
    public boolean secret;
    public boolean showOn;
    public int uid;

    public GiftNamingInfo() {
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public int getJoinRoomId() {
        return this.joinRoomId;
    }

    public int getLeftNum() {
        return this.leftNum;
    }

    public int getMid() {
        return this.mid;
    }


    public String getNickname() {
        return this.nickname;
    }

    public int getNum() {
        return this.num;
    }

    public int getRanking() {
        return this.ranking;
    }

    public int getUid() {
        return this.uid;
    }

    /**
     * The boolean fields use is-prefixed getters (isSecret, isShowOn) but set-prefixed setters.
     */
    public boolean isSecret() {
        return this.secret;
    }

    public boolean isShowOn() {
        return this.showOn;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setJoinRoomId(int joinRoomId) {
        this.joinRoomId = joinRoomId;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    public void setShowOn(boolean showOn) {
        this.showOn = showOn;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
