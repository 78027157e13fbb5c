package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * An ad shown as a row of a comment list, inserted at adInfo.location.
 */
public class CommentAreaAdResponse extends BaseResponse.BusinessData {

    public AdInfoBean adInfo;

    public AdInfoBean getAdInfo() {
        return adInfo;
    }

    /**
     * Where and how the ad row shows; commentDate is in epoch milliseconds.
     */
    public static class AdInfoBean {

        public int location;
        public String adName;
        public String adContent;
        public String avatarUrl;
        public int adThumbNum;
        public int adJumpType;
        public String adJumpUrl;
        public long commentDate;
        public String packageName;
        public String appName;

        public int getLocation() {
            return location;
        }

        public String getAdName() {
            return adName;
        }

        public String getAdContent() {
            return adContent;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getAdThumbNum() {
            return adThumbNum;
        }

        public int getAdJumpType() {
            return adJumpType;
        }

        public String getAdJumpUrl() {
            return adJumpUrl;
        }

        public long getCommentDate() {
            return commentDate;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getAppName() {
            return appName;
        }
    }
}
