/*
 * Response payload for a room: lists of admins and hosts plus the room's cover, title and
 * roomFensNum. AdminBean and HostBean are nested records with uid, mid and avatar; AdminBean also
 * has a type. getRoomCover is the only accessor that changes its value. Every other getter returns
 * its field as stored, so missing lists read as null.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class RoomAdminInfoResponse extends YmBaseResponse.Payload {

    public List<AdminBean> adminList;
    public List<HostBean> hostList;

    public List<AdminBean> getAdminList() {
        return adminList;
    }

    public void setAdminList(List<AdminBean> adminList) {
        this.adminList = adminList;
    }

    public List<HostBean> getHostList() {
        return hostList;
    }

    public void setHostList(List<HostBean> hostList) {
        this.hostList = hostList;
    }

    public String roomCover;
    public String roomTitle;
    public int roomFensNum;

    /**
     * Prepends the AppPrefs prefix every time, with no empty or absolute-URL check. An
     * already-absolute roomCover would get the prefix too, and a null field is joined as the text
     * "null".
     */
    public String getRoomCover() {
        return AppPrefs.getYmUrlPrefixBg() + roomCover;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public int getRoomFensNum() {
        return roomFensNum;
    }

    public void setRoomFensNum(int roomFensNum) {
        this.roomFensNum = roomFensNum;
    }

    /**
     * Nested record for one admin entry. It carries a type field that HostBean does not have.
     */
    public static class AdminBean {

        public String avatar;
        public int type;
        public int uid;
        public int mid;

        /**
         * Returned as stored. Unlike getRoomCover, this avatar gets no URL prefix.
         */
        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }
    }

    /**
     * Nested record for one host entry, with the same uid, mid and avatar shape as AdminBean but
     * without type.
     */
    public static class HostBean {

        public String avatar;
        public int uid;
        public int mid;

        public String getAvatar() {
            // Also returned without any prefix.
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }
    }
}
