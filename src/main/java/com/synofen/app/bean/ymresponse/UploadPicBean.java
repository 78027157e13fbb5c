/*
 * Plain value object, not a payload subtype, that bundles a file path, a position index, a user id
 * and a tag, with a constructor that sets all four at once.
 */
package com.synofen.app.bean.ymresponse;

public class UploadPicBean {

    public String filePath;
    public int modelPosition;
    public String tag;
    public int uid;

    /**
     * The argument order differs from the field order, and filePath and tag are both Strings, so
     * swapping them still compiles; check call sites when editing this signature.
     */
    public UploadPicBean(int modelPosition, int uid, String filePath, String tag) {
        this.modelPosition = modelPosition;
        this.uid = uid;
        this.filePath = filePath;
        this.tag = tag;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getModelPosition() {
        return modelPosition;
    }

    public String getTag() {
        return tag;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setModelPosition(int modelPosition) {
        this.modelPosition = modelPosition;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
