/*
 * Models a list of chosen content items for a multi-type list view: ChosenListResponse holds the
 * items, each ChosenBean carries counts, pricing, an image atlas and an optional Video, and Video
 * builds its cover address. ChosenBean implements MultiItemEntity so the adapter library picks a
 * layout per item from getItemType, which depends only on contentType. Cover paths are stored
 * without a prefix; Video.getCoverUrl adds a prefix read from AppPrefs on each call, so whatever
 * prefix is in effect at read time is used.
 */
package com.synofen.app.bean.netresponse;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.synofen.app.base.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

public class ChosenListResponse extends BaseResponse.BusinessData {
    /**
     * Stays null until set; unlike ChosenBean.getAtlas, the getter does not replace null with an
     * empty list, so callers need their own null check.
     */
    public List<ChosenBean> contentList;

    public List<ChosenBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<ChosenBean> contentList) {
        this.contentList = contentList;
    }

    /**
     * One content item; the same class is reused as the single item in ChosenResponse.
     */
    public static class ChosenBean implements MultiItemEntity {
        public int contentId;
        public String contentTitle;
        public String description;
        public int contentType;//内容类型，2为视频
        public int comment;
        public int collection;
        public int likes;
        public List<String> atlas;//图文缩列图
        public Video video;//视频
        public int payAmount;//内容定价
        public int payType;
        public int freeNum;

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public int getFreeNum() {
            return freeNum;
        }

        public void setFreeNum(int freeNum) {
            this.freeNum = freeNum;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(int payAmount) {
            this.payAmount = payAmount;
        }

        public Video getVideo() {
            return video;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        public List<String> getAtlas() {
            // Lazily replaces a null atlas with an empty list and keeps it, so callers can iterate
            // without a null check and anything they add lands in this bean's own list.
            if (atlas == null) {
                atlas = new ArrayList<>();
            }
            return atlas;
        }

        public void setAtlas(List<String> atlas) {
            this.atlas = atlas;
        }

        public int getCollection() {
            return collection;
        }

        public void setCollection(int collection) {
            this.collection = collection;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        @Override
        public int getItemType() {
            // Maps contentType 2 to item type 2 and every other value, including the default 0, to
            // item type 1; for example contentType 1 gives 1.
            if (contentType != 2) {
                //非视频
                return 1;
            } else {
                //视频
                return 2;
            }
        }
    }

    public static class Video {
        public String coverUrl;
        public String videoUrl;

        public String getCoverUrl() {
            // coverUrl is kept without a prefix and the AppPrefs prefix is added on every read, so
            // passing this getter's result back into setCoverUrl would add the prefix twice.
            return AppPrefs.getUserBackUrlPre() + coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
