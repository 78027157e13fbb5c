/*
 * Describes one photo in the expanded picture-picker tab: its URL plus two independent flags,
 * select and mask, which start as false and change only through setters or the public fields.
 */
package com.synofen.app.bean.clazz;

/**
 * 选择照片展开tab
 * */
public class ChosenPicTabBean {
    public String url;
    public boolean select;
    public boolean mask;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isMask() {
        return mask;
    }

    public void setMask(boolean mask) {
        this.mask = mask;
    }
}
