/*
 * Wraps a list of Collection entries, each a flat mutable record whose fields cover a video, a
 * picture and an article form of one collected item, plus two editing flags. The outer bean only
 * stores and returns the list reference, while each Collection exposes public fields with plain
 * accessors. Only Collection implements Serializable, so an entry can be serialized on its own but
 * the outer bean cannot. Nothing in this code reads contentType to decide which group of fields
 * applies.
 */
package com.synofen.app.bean.request;

import java.io.Serializable;
import java.util.List;

public class TabCollectResponseBean {

    /**
     * Null until setCollectionList runs; the getter hands back this same list object, so changes
     * made through it are seen by every holder of the bean.
     */
    public List<Collection> collectionList;

    public List<Collection> getCollectionList() {
        return collectionList;
    }

    /**
     * Stores the given reference as is, including null, without copying the list.
     */
    public void setCollectionList(List<Collection> collectionList) {
        this.collectionList = collectionList;
    }


    /**
     * Static nested class, so entries can be created without an outer instance; no field is
     * transient, so serialization covers every field, and each is a primitive, boolean or String.
     */
    public static class Collection implements Serializable{
        public int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * contentType, contentId and parentId default to 0 when never set, so a 0 here cannot be
         * told apart from a missing value by these fields alone.
         */
        public int contentType;
        public int contentId;
        public int parentId;
        /**
         * Unlike the other int fields, collectState starts at 1 for each newly constructed entry
         * rather than 0; a setCollectState call or a direct field write replaces it.
         */
        public int collectState=1;
        public String timeCollection;

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getCollectState() {
            return collectState;
        }

        public void setCollectState(int collectState) {
            this.collectState = collectState;
        }

        public String getTimeCollection() {
            return timeCollection;
        }

        public void setTimeCollection(String timeCollection) {
            this.timeCollection = timeCollection;
        }



        /**
         * timeNow, like timeCollection, is held as a String, so no date format or ordering is
         * enforced here.
         */
        public String timeNow;

        public String getTimeNow() {
            return timeNow;
        }

        public void setTimeNow(String timeNow) {
            this.timeNow = timeNow;
        }


        /**
         * Fields from here to commentNumVideo hold the video values; their counts and sizes
         * default to 0 and their strings to null when never set.
         */
        public String titleVideo;
        public String videoLong;
        public int videoWidth;
        public int videoHeight;
        public String resUrl;
        public String thumbUrlVideo;
        public int thumbsNumVideo;
        public int playTimesVideo;
        public int commentNumVideo;

        public String getTitleVideo() {
            return titleVideo;
        }

        public void setTitleVideo(String titleVideo) {
            this.titleVideo = titleVideo;
        }

        public String getVideoLong() {
            return videoLong;
        }

        public void setVideoLong(String videoLong) {
            this.videoLong = videoLong;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public void setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public void setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
        }

        public String getResUrl() {
            return resUrl;
        }

        public void setResUrl(String resUrl) {
            this.resUrl = resUrl;
        }

        public String getThumbUrlVideo() {
            return thumbUrlVideo;
        }

        public void setThumbUrlVideo(String thumbUrlVideo) {
            this.thumbUrlVideo = thumbUrlVideo;
        }

        public int getThumbsNumVideo() {
            return thumbsNumVideo;
        }

        public void setThumbsNumVideo(int thumbsNumVideo) {
            this.thumbsNumVideo = thumbsNumVideo;
        }

        public int getPlayTimesVideo() {
            return playTimesVideo;
        }

        public void setPlayTimesVideo(int playTimesVideo) {
            this.playTimesVideo = playTimesVideo;
        }

        public int getCommentNumVideo() {
            return commentNumVideo;
        }

        public void setCommentNumVideo(int commentNumVideo) {
            this.commentNumVideo = commentNumVideo;
        }


        /**
         * Fields from here to collectNumArticle hold picture values plus contentUrl and
         * collectNumArticle; unset ints stay 0 and unset strings stay null.
         */
        public String titlePic;
        public int picWidth;
        public int picHeight;
        public String thumbUrlPic;
        public int thumbsNumPic;
        public int thumbedPic;
        public int commentNumPic;
        public int collectNumPic;
        public String contentUrl;
        public int collectNumArticle;

        public String getTitlePic() {
            return titlePic;
        }

        public void setTitlePic(String titlePic) {
            this.titlePic = titlePic;
        }

        public int getPicWidth() {
            return picWidth;
        }

        public void setPicWidth(int picWidth) {
            this.picWidth = picWidth;
        }

        public int getPicHeight() {
            return picHeight;
        }

        public void setPicHeight(int picHeight) {
            this.picHeight = picHeight;
        }

        public String getThumbUrlPic() {
            return thumbUrlPic;
        }

        public void setThumbUrlPic(String thumbUrlPic) {
            this.thumbUrlPic = thumbUrlPic;
        }

        public int getThumbsNumPic() {
            return thumbsNumPic;
        }

        public void setThumbsNumPic(int thumbsNumPic) {
            this.thumbsNumPic = thumbsNumPic;
        }

        /**
         * The accessor pair named ThumbState reads and writes the thumbedPic field, so code
         * looking for a thumbState field must go through these methods instead.
         */
        public int getThumbState() {
            return thumbedPic;
        }

        public void setThumbState(int thumbedPic) {
            this.thumbedPic = thumbedPic;
        }

        public int getCommentNumPic() {
            return commentNumPic;
        }

        public void setCommentNumPic(int commentNumPic) {
            this.commentNumPic = commentNumPic;
        }

        public int getCollectNumPic() {
            return collectNumPic;
        }

        public void setCollectNumPic(int collectNumPic) {
            this.collectNumPic = collectNumPic;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public int getCollectNumArticle() {
            return collectNumArticle;
        }

        public void setCollectNumArticle(int collectNumArticle) {
            this.collectNumArticle = collectNumArticle;
        }

        public String thumbUrlArticle;

        public String getThumbUrlArticle() {
            return thumbUrlArticle;
        }

        public void setThumbUrlArticle(String thumbUrlArticle) {
            this.thumbUrlArticle = thumbUrlArticle;
        }

        /**
         * isEdit and isChecked default to false; their accessors follow the boolean bean style,
         * isEdit with setEdit and isChecked with setChecked, and the setters only assign the
         * field.
         */
        public boolean isEdit;
        public boolean isChecked;

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

    }
}
