/*
 * Holds two lists of collected entries, one of picture entries and one of video entries. Each
 * entry carries an int id, an int collection type and a creation time kept as text. All state
 * lives in public fields with plain getters and setters, and no method checks or converts a value.
 */
package com.synofen.app.bean;

import java.util.List;

public class CollectDelBean {

        /**
         * Both lists start null and stay null until set; no empty list is created.
         */
        public List<PicListBean> picList;
        public List<VideoListBean> videoList;

        public List<PicListBean> getPicList() {
            return picList;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        public void setVideoList(List<VideoListBean> videoList) {
            this.videoList = videoList;
        }

    /**
     * A picture entry is identified by pid and also carries a second id, apid.
     */
    public static class PicListBean {
        public int pid;
        public int collectionType;
        /**
         * Stored as a String exactly as set; no date parsing happens here.
         */
        public String createTime;
        public int apid;

        public int getApid() {
            return apid;
        }

        public void setApid(int apid) {
            this.apid = apid;
        }

        public int getCollectionType() {
            return collectionType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getPid() {
            return pid;
        }

        public void setCollectionType(int collectionType) {
            this.collectionType = collectionType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }
    }


    /**
     * A video entry has a single id, avid, and no second id like the picture entry's apid.
     */
    public static class VideoListBean {
        public int avid;
        public int collectionType;
        /**
         * Kept as text, the same as in PicListBean.
         */
        public String createTime;
        public int getAvid() {
            return avid;
        }
        public int getCollectionType() {
            return collectionType;
        }
        public String getCreateTime() {
            return createTime;
        }
        public void setAvid(int avid) {
            this.avid = avid;
        }
        public void setCollectionType(int collectionType) {
            this.collectionType = collectionType;
        }
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
