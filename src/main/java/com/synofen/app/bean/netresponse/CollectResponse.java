/*
 * Turns one collection response into a display list: one of three raw CollectBean lists is chosen,
 * then each bean is filled in from three detail lists keyed by id. Picture entries are matched on
 * pid against picDetail and on apid against articlePicNum, video entries on avid against
 * articleVideoDetail. getAssembleCollection runs the whole merge on every call, copying the chosen
 * list into a new list and reversing it, but the beans themselves are shared, so their fields are
 * overwritten in place. The counts and lastIndex are passed through unchanged.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 个人收藏成功返回的返回类
 */
@SuppressWarnings("unused")
public class CollectResponse extends BaseResponse.BusinessData {


    public int videoCollectionNum; //视频收藏数
    public int picCollectionNum; //图片收藏数
    /**
     * Stored and returned as received; nothing here uses it to page.
     */
    public int lastIndex; //分页支持

    /**
     * Only one of these three lists feeds assembleCollection; see getCollection for the order they
     * are tried in.
     */
    public List<CollectBean> collection_video; //视频收藏列表
    public List<CollectBean> collection_pic;   //图片收藏列表
    public List<CollectBean> collection;   //不分类型的收藏列表

    /**
     * These detail lists are iterated without a null check, so each must be set whenever the
     * chosen list holds an item of a collectionType that reads it.
     */
    public List<ArticleNum> articlePicNum; //点赞收藏量
    public List<VideoNum> articleVideoDetail; //视频收藏
    public List<PicNum> picDetail; //图片收藏


    /**
     * 组装收藏列表,和点赞数收藏数(帖子,视频,图片等,不包括评论)
     *
     * @return 组装好的收藏集合
     */
    private List<CollectBean> assembleCollection() {

        // A new list is built so the reverse below leaves the source list's order untouched, but
        // addAll copies references, so the setters in the loop change the beans held by the source
        // list too.
        List<CollectBean> collectBeans = new ArrayList<>();
        // With no list set at all, the result is an empty list rather than null.
        if (getCollection() != null) {
            collectBeans.addAll(getCollection());
            for (CollectBean bean : collectBeans) {

                // Types 1 and 3 take data from picDetail and articlePicNum, type 2 from
                // articleVideoDetail; any other value, including the default 0, keeps only the
                // fields it arrived with.
                switch (bean.getCollectionType()) {
                    case 1:
                        // Each inner loop stops at the first match, so with duplicate ids in a
                        // detail list the earliest entry wins; with no match the bean's fields
                        // stay as received.
                        for (PicNum picNum : getPicDetail()) {
                            if (bean.getPid() == picNum.getId()) {
                                bean.setCollectNum(picNum.getCollection_num());
                                bean.setCoverHeight(picNum.getHeight());
                                bean.setCoverWidth(picNum.getWidth());
                                bean.setCoverUrl(picNum.getPic_url());
                                // PicNum keeps is_vip as text, so its isVip result is turned back
                                // into "1" or "2" on the bean.
                                bean.setIsVip(picNum.isVip());
                                break;
                            }
                        }

                        // Runs after the picDetail loop, so for type 1 collect_num from
                        // articlePicNum overwrites the collection_num just set when both match;
                        // for example picDetail 5 and article 8 leave collectNum at 8.
                        for (ArticleNum articleNum : getArticlePicNum()) {
                            if (bean.getApid() == articleNum.getApid()) {
                                bean.setCommentNum(articleNum.getComment_num());
                                bean.setThumbNum(articleNum.getThumb_num());
                                bean.setCollectNum(articleNum.getCollect_num());
                                bean.setTitle(articleNum.getTitle());
                                break;
                            }
                        }
                        break;
                    case 2:
                        // A matched video overwrites counts, cover, title, duration, size and URL
                        // in one step, and clickNum is filled only for this type.
                        for (VideoNum videoNum : getArticleVideoDetail()) {
                            if (bean.getAvid() == videoNum.getAvid()) {
                                bean.setCommentNum(videoNum.getComment_num());
                                bean.setThumbNum(videoNum.getThumb_num());
                                bean.setCollectNum(videoNum.getCollect_num());
                                bean.setClickNum(videoNum.getClick_num());
                                bean.setCoverHeight(videoNum.getCover_height());
                                bean.setCoverWidth(videoNum.getCover_width());
                                bean.setCoverUrl(videoNum.getCover_url());
                                bean.setTitle(videoNum.getTitle());
                                bean.setDuration(videoNum.getVideo_duration());
                                bean.setVideoHeight(videoNum.getVideo_height());
                                bean.setVideoWidth(videoNum.getVideo_width());
                                bean.setVideoUrl(videoNum.getVideo_url());
                                // VideoNum holds is_vip as an int, so only 1 marks VIP; 0, 2 or
                                // any other value stores "2" on the bean.
                                bean.setIsVip(videoNum.is_vip == 1);
                                break;
                            }
                        }
                        break;
                    case 3:

                        for (PicNum picNum : getPicDetail()) {
                            if (bean.getPid() == picNum.getId()) {
                                bean.setCollectNum(picNum.getCollection_num());
                                bean.setCoverHeight(picNum.getHeight());
                                bean.setCoverWidth(picNum.getWidth());
                                bean.setCoverUrl(picNum.getPic_url());
                                bean.setIsVip(picNum.isVip());
                                break;
                            }
                        }

                        // Unlike type 1, type 3 takes no collect count from articlePicNum, so
                        // collectNum keeps the picDetail value; with picDetail 5 and article 8 it
                        // stays 5.
                        for (ArticleNum articleNum : getArticlePicNum()) {
                            if (bean.getApid() == articleNum.getApid()) {
                                bean.setCommentNum(articleNum.getComment_num());
                                bean.setThumbNum(articleNum.getThumb_num());
                                bean.setTitle(articleNum.getTitle());
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Reverses the whole merged list, so the server's last item comes first; an empty list
        // stays empty.
        Collections.reverse(collectBeans);   //倒序
        return collectBeans;
    }


    /**
     * No caching: each call repeats the lookups and returns a fresh reversed list over the same
     * bean objects.
     */
    public List<CollectBean> getAssembleCollection() {
        return assembleCollection();
    }

    public List<ArticleNum> getArticlePicNum() {
        return articlePicNum;
    }

    public List<VideoNum> getArticleVideoDetail() {
        return articleVideoDetail;
    }

    /**
     * Precedence is collection, then collection_pic, then collection_video; the first non-null
     * list is used even if it is empty and the others are ignored, so an empty collection with a
     * full collection_pic yields an empty result.
     */
    private List<CollectBean> getCollection() {
        if (collection != null) {
            return collection;
        }
        if (collection_pic != null) {
            return collection_pic;
        }

        if (collection_video != null) {
            return collection_video;
        }
        return null;
    }

    private void setCollection(List<CollectBean> collection) {
        this.collection = collection;
    }

    public List<CollectBean> getCollection_pic() {
        return collection_pic;
    }

    public List<CollectBean> getCollection_video() {
        return collection_video;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public int getPicCollectionNum() {
        return picCollectionNum;
    }

    public List<PicNum> getPicDetail() {
        return picDetail;
    }

    public int getVideoCollectionNum() {
        return videoCollectionNum;
    }

    public void setArticlePicNum(List<ArticleNum> articlePicNum) {
        this.articlePicNum = articlePicNum;
    }

    public void setArticleVideoDetail(List<VideoNum> articleVideoDetail) {
        this.articleVideoDetail = articleVideoDetail;
    }

    public void setCollection_pic(List<CollectBean> collection_pic) {
        this.collection_pic = collection_pic;
    }

    public void setCollection_video(List<CollectBean> collection_video) {
        this.collection_video = collection_video;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setPicCollectionNum(int picCollectionNum) {
        this.picCollectionNum = picCollectionNum;
    }

    public void setPicDetail(List<PicNum> picDetail) {
        this.picDetail = picDetail;
    }

    public void setVideoCollectionNum(int videoCollectionNum) {
        this.videoCollectionNum = videoCollectionNum;
    }


    /**
     * Detail record for a picture, matched to a bean by comparing its id with the bean's pid.
     */
    public static class PicNum {

        public int collection_num;
        public int height; //图片的高
        public String pic_url; //图片的url
        public int id; //图片的id
        public String is_vip; //是否显示VIP标识.

        public void setCollection_num(int collection_num) {
            this.collection_num = collection_num;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * True only for the exact text "1"; null gives false.
         */
        public boolean isVip() {
            return "1".equals(is_vip);
        }


        public int width;


        public int getCollection_num() {
            return collection_num;
        }

        public int getHeight() {
            return height;
        }

        public String getPic_url() {
            return pic_url;
        }

        public int getId() {
            return id;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * Detail record for a video, matched to a bean by avid.
     */
    public static class VideoNum {

        public int avid;
        public int click_num;
        public int collect_num;
        public int comment_num;
        public int cover_height;
        public int cover_width;
        public int is_vip;

        public void setAvid(int avid) {
            this.avid = avid;
        }

        public void setClick_num(int click_num) {
            this.click_num = click_num;
        }

        public void setCollect_num(int collect_num) {
            this.collect_num = collect_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public void setCover_height(int cover_height) {
            this.cover_height = cover_height;
        }

        public void setCover_width(int cover_width) {
            this.cover_width = cover_width;
        }

        public void setThumb_num(int thumb_num) {
            this.thumb_num = thumb_num;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo_duration(String video_duration) {
            this.video_duration = video_duration;
        }

        public void setVideo_height(int video_height) {
            this.video_height = video_height;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setVideo_width(int video_width) {
            this.video_width = video_width;
        }

        public int thumb_num;
        public String title;
        public String video_duration;
        public int video_height;
        public String video_url;
        public int video_width;


        public int getAvid() {
            return avid;
        }

        public int getClick_num() {
            return click_num;
        }

        public int getCollect_num() {
            return collect_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getCover_height() {
            return cover_height;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getCover_width() {
            return cover_width;
        }

        public int getThumb_num() {
            return thumb_num;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_duration() {
            return video_duration;
        }

        public int getVideo_height() {
            return video_height;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getVideo_width() {
            return video_width;
        }

        /**
         * Copied into the bean's coverUrl unchanged, and CollectBean's getters add a prefix to it
         * when it is read.
         */
        public String cover_url;


        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public int getIs_vip() {
            return is_vip;
        }
    }


    /**
     * Article-level counts and title, matched to a bean by apid for collection types 1 and 3.
     */
    public static class ArticleNum {

        public int apid;
        public int collect_num;
        public int comment_num;
        public int thumb_num;
        public String title;

        public int getApid() {
            return apid;
        }

        public int getCollect_num() {
            return collect_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setApid(int apid) {
            this.apid = apid;
        }

        public int getThumb_num() {
            return thumb_num;
        }

        public String getTitle() {
            return title;
        }

        public void setCollect_num(int collect_num) {
            this.collect_num = collect_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public void setThumb_num(int thumb_num) {
            this.thumb_num = thumb_num;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
