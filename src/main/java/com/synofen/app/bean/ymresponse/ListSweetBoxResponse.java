/*
 * Carries two lists. HoneyRoomConfig entries hold only a cover. SweetBoxBean entries describe one
 * box each, with its boxId, chatTime, inviteUid, state, cover, useModelAvatar and useModelNick.
 * All accessors pass the field values straight through.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class ListSweetBoxResponse extends YmBaseResponse.Payload {

    public List<HoneyRoomConfig> honeyRoomTitleList;
    public List<SweetBoxBean> sweetBoxList;

    public List<HoneyRoomConfig> getHoneyRoomTitleList() {
        return honeyRoomTitleList;
    }

    public List<SweetBoxBean> getSweetBoxList() {
        return sweetBoxList;
    }

    public void setHoneyRoomTitleList(List<HoneyRoomConfig> honeyRoomTitleList) {
        this.honeyRoomTitleList = honeyRoomTitleList;
    }

    public void setSweetBoxList(List<SweetBoxBean> sweetBoxList) {
        this.sweetBoxList = sweetBoxList;
    }

    /**
     * Holds a single cover string, returned unchanged with no URL prefix.
     */
    public static class HoneyRoomConfig{
        public String cover;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }

    public static class SweetBoxBean {
        /**
         * Being the only constructor, it removes Java's implicit no-argument constructor. So new
         * SweetBoxBean() does not compile, and every instance built through new starts with the
         * given boxId.
         */
        public SweetBoxBean(int boxId) {
            this.boxId=boxId;
        }

        public int boxId;

        /**
         * These ints stay at the default 0 until set, and no units or ranges are enforced here.
         */
        public int chatTime;
        public int inviteUid;
        public int state;
        public String cover;//封面
        public String useModelAvatar;
        public String useModelNick;

        public int getBoxId() {
            return boxId;
        }

        public int getChatTime() {
            return chatTime;
        }

        public String getCover() {
            return cover;
        }

        public int getInviteUid() {
            return inviteUid;
        }

        public int getState() {
            return state;
        }

        public String getUseModelAvatar() {
            return useModelAvatar;
        }

        public String getUseModelNick() {
            return useModelNick;
        }

        /**
         * The id can still be changed after construction, so the value passed to the constructor
         * is not fixed.
         */
        public void setBoxId(int boxId) {
            this.boxId = boxId;
        }

        public void setChatTime(int chatTime) {
            this.chatTime = chatTime;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setInviteUid(int inviteUid) {
            this.inviteUid = inviteUid;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUseModelAvatar(String useModelAvatar) {
            this.useModelAvatar = useModelAvatar;
        }

        public void setUseModelNick(String useModelNick) {
            this.useModelNick = useModelNick;
        }
    }
}
