/*
 * Carries a fan-group payload: a group name, an int member count and a list of MemberListBean
 * entries, each with avatar, icon, level, nickname and uid fields. Every field is public with a
 * plain getter and setter, except the member icon, whose getter prepends the background URL prefix
 * from AppPrefs on each call.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class FanClubMembersResponse  extends YmBaseResponse.Payload {

    public String fensGroupName;

    /**
     * memberAmt is stored apart from memberList and is never computed from its size here, so the
     * two can disagree.
     */
    public int memberAmt;

    public List<MemberListBean> memberList;

    public String getFensGroupName() {
        return fensGroupName;
    }

    public int getMemberAmt() {
        return memberAmt;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public void setFensGroupName(String fensGroupName) {
        this.fensGroupName = fensGroupName;
    }

    public void setMemberAmt(int memberAmt) {
        this.memberAmt = memberAmt;
    }

    public void setMemberList(List<MemberListBean> memberList) {
        this.memberList = memberList;
    }

    public static class MemberListBean {

        public String avatar;

        public String fensGroupIcon;

        public int groupLevel;

        public int memberEx;

        public String nickname;

        public int uid;

        public String getAvatar() {
            return avatar;
        }

        /**
         * The field holds the path without the prefix, and reading fensGroupIcon directly skips
         * it. The prefix is looked up again on each call, so a changed AppPrefs value shows on the
         * next read. Under Java string concatenation, a null icon gives the prefix followed by the
         * text null.
         */
        public String getFensGroupIcon() {
            return AppPrefs.getYmUrlPrefixBg() +fensGroupIcon;
        }

        public int getGroupLevel() {
            return groupLevel;
        }

        public int getMemberEx() {
            return memberEx;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFensGroupIcon(String fensGroupIcon) {
            this.fensGroupIcon = fensGroupIcon;
        }

        public void setGroupLevel(int groupLevel) {
            this.groupLevel = groupLevel;
        }

        public void setMemberEx(int memberEx) {
            this.memberEx = memberEx;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
