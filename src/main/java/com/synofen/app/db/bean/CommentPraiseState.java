package com.synofen.app.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CommentPraiseState {

    @Id(autoincrement = true)
    public Long id;
    public int commentId;
    public int type;//0点赞，1反对

    @Generated(hash = 372684099)
    public CommentPraiseState(Long id, int commentId, int type) {
        this.id = id;
        this.commentId = commentId;
        this.type = type;
    }

    @Generated(hash = 1300247984)
    public CommentPraiseState() {
    }

    public int getCommentId() {
        return commentId;
    }

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
