/*
 * Payload holding one box's cover, chat period, blocked-word version, party-room address, id and
 * member list, kept in public fields with plain getter/setter pairs that neither copy nor validate
 * anything.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class SweetBoxInfoResponse extends YmBaseResponse.Payload{


    public String boxCover;//封面
    /**
     * Per the inline note the value is in minutes, and nothing here converts it, so a caller
     * needing milliseconds must multiply; for example, 5 becomes 300000.
     */
    public int chatTime;//普通聊天周期（分钟）
    public int forbidWordVersion;//屏蔽词版本号
    public String partyRoom;//派对房地址
    public int sweetBoxId;//tid
    /**
     * Elements reuse the MikeBean type nested in LiveInfoResponse; the setter stores the given
     * list reference itself, so later changes to that list show through the getter.
     */
    public List<LiveInfoResponse.MikeBean> userList;//普通聊天成员信息


    public String getBoxCover() {
        return boxCover;
    }

    public void setBoxCover(String boxCover) {
        this.boxCover = boxCover;
    }

    public int getChatTime() {
        return chatTime;
    }

    public void setChatTime(int chatTime) {
        this.chatTime = chatTime;
    }

    public int getForbidWordVersion() {
        return forbidWordVersion;
    }

    public void setForbidWordVersion(int forbidWordVersion) {
        this.forbidWordVersion = forbidWordVersion;
    }

    public String getPartyRoom() {
        return partyRoom;
    }

    public void setPartyRoom(String partyRoom) {
        this.partyRoom = partyRoom;
    }

    public int getSweetBoxId() {
        return sweetBoxId;
    }

    public void setSweetBoxId(int sweetBoxId) {
        this.sweetBoxId = sweetBoxId;
    }

    public List<LiveInfoResponse.MikeBean> getUserList() {
        return userList;
    }

    public void setUserList(List<LiveInfoResponse.MikeBean> userList) {
        this.userList = userList;
    }
}
