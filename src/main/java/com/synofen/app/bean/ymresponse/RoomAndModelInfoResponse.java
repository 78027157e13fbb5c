/*
 * Response payload pairing a room's id, cover, title and follow state with its list of models.
 * Both the outer class and ModelListBean implement Serializable, so instances can go through Java
 * serialization. No serialVersionUID is declared, so the default computed value applies, and it
 * changes when the fields change.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.io.Serializable;
import java.util.List;

public class RoomAndModelInfoResponse extends YmBaseResponse.Payload implements Serializable {

    /**
     * For serialization to succeed, the list object itself must be Serializable, such as an
     * ArrayList. The List field type alone does not guarantee that.
     */
    public List<ModelListBean> modelList;

    public List<ModelListBean> getModelList() {
        return modelList;
    }

    public void setModelList(List<ModelListBean> modelList) {
        this.modelList = modelList;
    }

    public int followState;
    public int roomId;
    public String roomCover;
    public String roomTitle;

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Returned raw, unlike RoomAdminInfoResponse.getRoomCover, which adds the URL prefix.
     */
    public String getRoomCover() {
        return roomCover;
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

    /**
     * Declared Serializable on its own because a static nested class does not inherit that
     * interface from its enclosing class.
     */
    public static class ModelListBean implements Serializable{

        public String avatar;
        public String nickname;
        public int modelUid;
        public int mid;

        public String getAvatar() {
            // Returned as stored, with no URL prefix added.
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getModelUid() {
            return modelUid;
        }

        public void setModelUid(int modelUid) {
            this.modelUid = modelUid;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }
    }
}
