package com.synofen.app.bean.eventbus;

/**
 * A comment of an article was deleted; commentNum is the comment count left.
 */
public class ZixunDeleteEvent {

    public int commentNum;

    public ZixunDeleteEvent(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
