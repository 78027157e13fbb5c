/*
 * Response payload holding a list of red packets. getRecords never returns null: it substitutes a
 * new empty ArrayList when the field is missing. Each RedPacketBean normalizes values the same way
 * RedBagDetailBean does. Null strings become "", snappedUp is true only for 1, and relative avatar
 * paths get the AppPrefs prefix.
 */
package com.synofen.app.bean.ymresponse;

import android.text.TextUtils;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

public class RedBagListBean extends YmBaseResponse.Payload {

    public List<RedPacketBean> redPacketList;

    public List<RedPacketBean> getRecords() {
        // The empty list is created on each call and never stored, so adding items to it leaves
        // redPacketList null.
        return redPacketList == null ? new ArrayList<RedPacketBean>() : redPacketList;
    }

    public static class RedPacketBean {
        public int id;
        public int redPacketType;
        public int snappedUp;
        public int redPacketState;
        public String endTime;

        public String getEndTime() {
            return endTime == null ? "" : endTime;
        }

        public String fromUserName;
        public String fromUserAvatar;

        public int getId() {
            return id;
        }

        public int getRedPacketType() {
            return redPacketType;
        }

        /**
         * Only the exact value 1 counts as snapped up.
         */
        public boolean getSnappedUp() {
            return snappedUp == 1;
        }

        public int getRedPacketState() {
            return redPacketState;
        }

        public String getFromUserName() {
            return fromUserName == null ? "" : fromUserName;
        }

        public String getFromUserAvatar() {
            if (TextUtils.isEmpty(fromUserAvatar)) {
                return "";
            }
            // A value containing "http" anywhere is treated as a full URL and returned as it is.
            if (fromUserAvatar.contains("http")) {
                return fromUserAvatar;
            } else {
                // relative paths get the resource URL prefix
                return AppPrefs.getYmUrlPrefixBg() + fromUserAvatar;
            }
        }

        /**
         * The only setter in this nested class, letting a caller change one entry's state in place
         * inside the list.
         */
        public void setRedPacketState(int redPacketState) {
            this.redPacketState = redPacketState;
        }
    }
}
