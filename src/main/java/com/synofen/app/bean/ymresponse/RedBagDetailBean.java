/*
 * Response payload for the details of one red packet. Its getters normalize the raw fields. A null
 * string becomes "", snappedUp reads as a boolean that is true only for 1, and a relative avatar
 * path gets the prefix from AppPrefs. Apart from setSatisfyCondtion, the fields have no setters
 * and are filled only by direct field access.
 */
package com.synofen.app.bean.ymresponse;

import android.text.TextUtils;

import com.synofen.app.base.ymnet.YmBaseResponse;

import user.session.AppPrefs;

public class RedBagDetailBean extends YmBaseResponse.Payload {

    public String endTime;
    public String danmuContent;
    public int snappedUp;
    public int joinCondition;
    public int redPacketState;
    public int satisfyCondtion;
    public int redPacketType;
    public int ydAmt;
    public int mid;
    public String fromUserName;
    public String fromUserAvatar;
    public int id;


    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }


    public String getDanmuContent() {
        return danmuContent == null ? "" : danmuContent;
    }

    /**
     * Only the exact value 1 gives true; 0, 2 or a negative number all give false.
     */
    public boolean getSnappedUp() {
        return snappedUp == 1;
    }

    public int getJoinCondition() {
        return joinCondition;
    }


    public int getRedPacketState() {
        return redPacketState;
    }


    public int getSatisfyCondtion() {
        return satisfyCondtion;
    }

    public void setSatisfyCondtion(int satisfyCondtion) {
        this.satisfyCondtion = satisfyCondtion;
    }

    public int getRedPacketType() {
        return redPacketType;
    }


    public int getYdAmt() {
        return ydAmt;
    }

    public int getMid() {
        return mid;
    }

    public String getFromUserName() {
        return fromUserName == null ? "" : fromUserName;
    }

    public String getFromUserAvatar() {
        // Returns "" for both null and empty values, so no prefix is joined onto an empty path.
        if (TextUtils.isEmpty(fromUserAvatar)) {
            return "";
        }
        // The test is a substring match on "http" anywhere in the value, so http and https URLs
        // pass through unchanged. For example, "a/b.png" becomes prefix + "a/b.png".
        if (fromUserAvatar.contains("http")) {
            return fromUserAvatar;
        } else {
            // relative paths get the resource URL prefix
            return AppPrefs.getYmUrlPrefixBg() + fromUserAvatar;
        }
    }

    public int getId() {
        return id;
    }
}
