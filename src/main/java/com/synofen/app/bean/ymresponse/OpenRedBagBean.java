/*
 * Payload for an opened bag: the sender's avatar and name, a total amount and a list of per-user
 * records. Each getter turns a null field into a safe value. Strings become "" and the list
 * becomes a new empty ArrayList, so display code can use them directly.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class OpenRedBagBean extends YmBaseResponse.Payload {
    public String fromUserAvatar;
    public String fromUserName;
    public List<OpenRedPacketRecord> openRecord;
    public int ydAmt;

    public String getFromUserAvatar() {
        if(fromUserAvatar == null){
            return "";
        }
        return fromUserAvatar;
    }

    public String getFromUserName() {
        if(fromUserName == null){
            return "";
        }
        return fromUserName;
    }

    /**
     * The empty list is created on each call and is not stored back, so adding to it leaves
     * openRecord still null.
     */
    public List<OpenRedPacketRecord> getOpenRecord() {
        if (openRecord==null){
            return new ArrayList<>();
        }
        return openRecord;
    }

    public int getYdAmt() {
        return ydAmt;
    }

    /**
     * One record row pairs an amount with a nickname. The nickname getter returns "" for null, and
     * the int amount defaults to 0 when it is absent.
     */
    public static class  OpenRedPacketRecord{
        public int ydAmt;
        public String userNick;

        public String getUserNick() {
            if(userNick == null){
                return "";
            }
            return userNick;
        }

        public int getYdAmt() {
            return ydAmt;
        }
    }
}
