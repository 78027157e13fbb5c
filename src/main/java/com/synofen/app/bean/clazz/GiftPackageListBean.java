/*
 * Describes one item in the gift backpack list: an image, a description, text for its count and
 * its type, a label and the isYd flag. It implements Serializable, so default Java serialization
 * can store or pass it as a whole. Every field is a String or a boolean, and both serialize
 * without extra code.
 */
package com.synofen.app.bean.clazz;

import java.io.Serializable;

/**
 * 礼物背包
 * */
public class GiftPackageListBean implements Serializable {
    public String img;
    public String desc;
    public String numDesc;
    public String typeDesc;
    public String labelText;
    public boolean isYd;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNumDesc() {
        return numDesc;
    }

    public void setNumDesc(String numDesc) {
        this.numDesc = numDesc;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public boolean isYd() {
        return isYd;
    }

    public void setYd(boolean yd) {
        isYd = yd;
    }
}
