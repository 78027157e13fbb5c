package com.synofen.app.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ForbidWords {

    @Id(autoincrement = true)
    public Long id;
    public String w;//敏感词
    public int t;//1敏感词，2待探测词汇

    @Generated(hash = 1234801215)
    public ForbidWords(Long id, String w, int t) {
        this.id = id;
        this.w = w;
        this.t = t;
    }

    @Generated(hash = 1972506456)
    public ForbidWords() {
    }

    public Long getId() {
        return id;
    }

    public int getT() {
        return t;
    }

    public String getW() {
        return w;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setW(String w) {
        this.w = w;
    }
}
