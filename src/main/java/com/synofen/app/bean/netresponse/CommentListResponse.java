/*
 * Holds a page of article comments, each a CommentListBean that a multi-type list adapter sorts
 * into one of two layouts by its type flag. getArticleCommentList and getList return the same list
 * object, so either accessor sees changes made through the other. Timestamps and user ids are
 * boxed Long values, null until set, so unboxing them needs a check.
 */
package com.synofen.app.bean.netresponse;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class CommentListResponse extends BaseResponse.BusinessData {
    public List<CommentListBean> articleCommentList;

    public List<CommentListBean> getArticleCommentList() {
        return articleCommentList;
    }

    /** The comments, as the dynamic detail page reads them. */
    public List<CommentListBean> getList() {
        // Returns the very same reference as getArticleCommentList, not a copy, and is null until
        // the list is set.
        return articleCommentList;
    }

    public void setArticleCommentList(List<CommentListBean> articleCommentList) {
        this.articleCommentList = articleCommentList;
    }

    public static class CommentListBean implements MultiItemEntity {
        public Long gmt_create;
        public Long uid;
        public String user_avatar_url;
        public String user_nickname;
        public int isMem;
        public String content;
        /**
         * type is a flag rather than a category number; it drives getItemType below.
         */
        @Expose
        public boolean type;
        public int memLevel;//用户等级

        public Long getGmt_create() {
            return gmt_create;
        }

        public void setGmt_create(Long gmt_create) {
            this.gmt_create = gmt_create;
        }

        public int getMemLevel() {
            return memLevel;
        }

        public void setMemLevel(int memLevel) {
            this.memLevel = memLevel;
        }

        public int getIsMem() {
            return isMem;
        }

        public void setIsMem(int isMem) {
            this.isMem = isMem;
        }

        public Long getUid() {
            return uid;
        }

        public void setUid(Long uid) {
            this.uid = uid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUser_avatar_url() {
            return user_avatar_url;
        }

        public void setUser_avatar_url(String user_avatar_url) {
            this.user_avatar_url = user_avatar_url;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public boolean isType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            // true gives item type 2 and false, the default, gives 1, so a comment with no flag
            // set uses the type 1 layout.
            return type ? 2 : 1;
        }
    }
}
