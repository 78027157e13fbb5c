/*
 * Holds one label record as seven public fields with matching plain getters and setters. No method
 * validates or transforms a value, so ints stay 0 and strings stay null until set.
 */
package com.synofen.app.bean.netresponse;

/**
 * <p>描述：标签实体类</p>
 */
public class LabelBean {

    public int id;
    public String label_name;
    public int label_hot;
    public int label_type;
    /**
     * back_url and thumb_url are stored as given; nothing here checks that they are non-empty or
     * well-formed URLs.
     */
    public String back_url;
    public String thumb_url;
    /**
     * A plain int that starts at 0 and accepts negative values through setContent_num.
     */
    public int content_num;

    public String getBack_url() {
        return back_url;
    }

    public int getContent_num() {
        return content_num;
    }

    public int getId() {
        return id;
    }

    public int getLabel_hot() {
        return label_hot;
    }

    public String getLabel_name() {
        return label_name;
    }

    public int getLabel_type() {
        return label_type;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setBack_url(String back_url) {
        this.back_url = back_url;
    }

    public void setContent_num(int content_num) {
        this.content_num = content_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel_hot(int label_hot) {
        this.label_hot = label_hot;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public void setLabel_type(int label_type) {
        this.label_type = label_type;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
