/*
 * Holds one privilege card entry as public fields, each with a getter and setter that pass the
 * value through unchanged. Because nothing is computed, reading a field directly and calling its
 * getter always give the same value. Writing a field directly and calling its setter change the
 * same storage, so callers may mix the two styles.
 */
package com.synofen.app.bean.ymresponse;

public class PrivilegeCard {

    /**
     * The field and the isSelect() method share one name, which Java allows because fields and
     * methods are looked up separately. setSelect writes this field.
     */
    public boolean isSelect;
    public String expiredTimeTag;
    public String pic;
    public String picGrey;
    public String picSquare;
    public String name;
    public String desc;
    public int leftCount;
    public int limitCount;
    /**
     * Kept as a float, so the value is binary floating point and can be inexact for decimal
     * amounts.
     */
    public float price;
    /**
     * Read and written through getId/setId rather than accessors named after the field, so code
     * using either name touches this one value.
     */
    public int userPrivilegeCardId;
    public String animation;
    public String expiredTimeDesc;
    public int type;

    /**
     * Defaults to false until it is set. isNotHave() returns it unchanged.
     */
    public boolean notHave;

    /**
     * Stored as an int, not a boolean. getIsNew returns the raw number without mapping it to true
     * or false.
     */
    public int isNew;

    /**
     * Also an int kept as received, with no conversion in its accessors.
     */
    public int vibrate;

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExpiredTimeDesc() {
        return expiredTimeDesc;
    }

    public void setExpiredTimeDesc(String expiredTimeDesc) {
        this.expiredTimeDesc = expiredTimeDesc;
    }

    public String getExpiredTimeTag() {
        return expiredTimeTag;
    }

    public void setExpiredTimeTag(String expiredTimeTag) {
        this.expiredTimeTag = expiredTimeTag;
    }

    public int getId() {
        return userPrivilegeCardId;
    }

    public void setId(int id) {
        this.userPrivilegeCardId = id;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNotHave() {
        return notHave;
    }

    public void setNotHave(boolean notHave) {
        this.notHave = notHave;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicGrey() {
        return picGrey;
    }

    public void setPicGrey(String picGrey) {
        this.picGrey = picGrey;
    }

    public String getPicSquare() {
        return picSquare;
    }

    public void setPicSquare(String picSquare) {
        this.picSquare = picSquare;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVibrate() {
        return vibrate;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }
}
