/*
 * Holds a list of recommended videos, each a RecommendVideoData with comment and play counts, a
 * title, an id, a cover path and a videoLong string. Unlike most response types here, it does not
 * extend BaseResponse.BusinessData.
 */
package com.synofen.app.bean.response;

import java.util.List;

public class RecommendVideoResponseBean {

    public List<RecommendVideoData> videoList;

    /**
     * The accessor pair is named for recommendVideo but reads and writes the videoList field.
     */
    public List<RecommendVideoData> getRecommendVideo() {
        return videoList;
    }

    public void setRecommendVideo(List<RecommendVideoData> recommendVideo) {
        this.videoList = recommendVideo;
    }

    /**
     * A non-static inner class: each instance holds a reference to an enclosing
     * RecommendVideoResponseBean, so it can only be created through one.
     */
    public class RecommendVideoData{
        public int commentTimes;

        public String coverUrl;

        public int playTimes;

        public String title;

        public int vid;

        public String videoLong;

        public int getCommentTimes() {
            return commentTimes;
        }

        /**
         * Returns coverUrl raw, with no AppPrefs prefix, unlike the cover getters in some other
         * response types.
         */
        public String getCoverUrl() {
            return coverUrl;
        }

        public int getPlayTimes() {
            return playTimes;
        }

        public String getTitle() {
            return title;
        }

        public int getVid() {
            return vid;
        }

        public String getVideoLong() {
            return videoLong;
        }

        public void setCommentTimes(int commentTimes) {
            this.commentTimes = commentTimes;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }



        public void setPlayTimes(int playTimes) {
            this.playTimes = playTimes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public void setVideoLong(String videoLong) {
            this.videoLong = videoLong;
        }
    }
}
