/*
 * Holds a list of labels. Each Classify carries a name, an int type code, an lid, a content count
 * and two image address strings, with no logic beyond get and set.
 */
package com.synofen.app.bean.request;

import java.util.List;

public class ClassifyListResponseBean {

    /**
     * Null until set; getLabelList returns the stored list itself.
     */
    public List<Classify> labelList;

    public List<Classify> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<Classify> labelList) {
        this.labelList = labelList;
    }


    /**
     * labelType, lid and contentNum are ints that read 0 when unset, while labelName, picUrl and
     * thumbUrl stay null.
     */
    public static class Classify {
        public int contentNum;
        public String labelName;
        public int labelType;
        public String picUrl;
        public int lid;
        public String thumbUrl;

        public int getContentNum() {
            return contentNum;
        }

        public String getLabelName() {
            return labelName;
        }

        public int getLabelType() {
            return labelType;
        }

        public int getLid() {
            return lid;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setContentNum(int contentNum) {
            this.contentNum = contentNum;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setLabelType(int labelType) {
            this.labelType = labelType;
        }

        public void setLid(int lid) {
            this.lid = lid;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

    }
}
