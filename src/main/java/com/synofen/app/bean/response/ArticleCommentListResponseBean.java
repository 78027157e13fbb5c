/*
 * Wraps a list of article comments. Each comment is Serializable and reports an item type through
 * the list library's MultiItemEntity interface. The boolean type flag alone decides that item
 * type, so calling setType changes how the entry is classified on the next getItemType call.
 */
package com.synofen.app.bean.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Plain holder that extends no base response class; the list is null until set and returned by
 * reference.
 */
public class ArticleCommentListResponseBean {

    public List<ArticleCommentListData> articleCommentList;

    public List<ArticleCommentListData> getArticleCommentList() {
        return articleCommentList;
    }

    public void setArticleCommentList(List<ArticleCommentListData> articleCommentList) {
        this.articleCommentList = articleCommentList;
    }

    public static class ArticleCommentListData implements Serializable, MultiItemEntity {

        public String content;
        public String nick;
        public String avatar;
        public String time;
        public boolean type;

        public String getContent() {
            return content;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTime() {
            return time;
        }

        public boolean isType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(boolean type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            // Maps the flag to 2 when true and 1 when false, e.g. a comment with type=false
            // reports 1; no other value is ever produced.
            return type ? 2 : 1;
        }
    }
}
