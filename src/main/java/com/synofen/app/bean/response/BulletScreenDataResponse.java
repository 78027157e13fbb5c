/*
 * Carries a list of comment entries, each holding text, a VIP flag and a member level. The getters
 * adjust the raw data: null text comes back as an empty string, and the int flag comes back as a
 * boolean.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class BulletScreenDataResponse extends BaseResponse.BusinessData {

    public List<CommentBean> commentList;

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public static class CommentBean {

        public String content;
        public int isVIp;
        public int memLevel;

        public String getContent() {
            // Null text comes back as "", so callers can use the result without a null check.
            return content == null ? "" : content;
        }

        public int getMemLevel() {
            return memLevel;
        }

        public boolean isVip() {
            // Only exactly 1 counts as VIP; 0, 2 or any other value gives false.
            return isVIp == 1;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The setter is spelled setIsVip while the field is isVIp.
         */
        public void setIsVip(int isVIp) {
            this.isVIp = isVIp;
        }

        public void setMemLevel(int memLevel) {
            this.memLevel = memLevel;
        }
    }
}
