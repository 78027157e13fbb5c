/*
 * Carries the business data of a recommendation response as three lists of nested beans: articles,
 * top entries and videos. Each bean has public fields plus matching getters and setters that store
 * and return values unchanged, with no null handling. A list or string missing from the data
 * therefore stays null, and callers must check for it. In ArticleListBean, counts and sizes are
 * strings while ids and flags are ints, so numeric use of them needs parsing.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class RecommendResponse extends BaseResponse.BusinessData {
    /**
     * Any of the three lists may be null when absent; unlike PicListResponse.getProductList, these
     * getters do not substitute an empty list.
     */
    public List<ArticleListBean> articleList;
    public List<TopListBean> topList;
    public List<VideoListBean> videoList;

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public List<TopListBean> getTopList() {
        return topList;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    /**
     * Setters keep the caller's list itself rather than a copy, so later changes to that list show
     * through this response.
     */
    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }

    public void setTopList(List<TopListBean> topList) {
        this.topList = topList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }


    /**
     * One article entry with counts, cover size, three detail-image groups and search fields, all
     * stored exactly as given.
     */
    public static class ArticleListBean {
        public String apid;
        /**
         * Click, collect and comment counts are strings here, unlike the int counts in
         * PicListResponse.ArticlePicInfoBean, so compare or add them only after parsing.
         */
        public String click_num;
        public String collect_num;
        public String comment_num;
        /**
         * content_id and content_type are ints and default to 0 when absent, so 0 cannot be told
         * apart from a missing value.
         */
        public int content_id;
        public int content_type;
        /**
         * Cover width and height are strings, so they must be parsed before any size calculation.
         */
        public String cover_height;
        public String cover_url;
        public String cover_width;
        /**
         * Three detail groups share one layout of five string fields, suffixed 1, 2 and 3:
         * collection count, height, id, url and width. A change to one group's type or name
         * belongs in all three groups and in their accessors.
         */
        public String detail1_collection_num;
        public String detail1_height;
        public String detail1_id;
        public String detail1_url;
        public String detail1_width;
        public String detail2_collection_num;
        public String detail2_height;
        public String detail2_id;
        public String detail2_url;
        public String detail2_width;
        public String detail3_collection_num;
        public String detail3_height;
        public String detail3_id;
        public String detail3_url;
        public String detail3_width;
        public String hot;
        public int id;
        /**
         * An int flag read by number only; nothing here maps it to a boolean.
         */
        public int is_top;
        public String keyword;
        /**
         * pic_num is an int, while the similar thumb_num below is a string.
         */
        public int pic_num;
        public String pic_url;
        public String search_url;
        /**
         * Stored as text, so ordering by it compares characters: "10" sorts before "9" because '1'
         * comes before '9'.
         */
        public String sort;
        public String tag_name;
        public String thumb_num;
        public String title;

        /**
         * Each getter returns the field as stored, so string fields may come back null.
         */
        public String getApid() {
            return apid;
        }

        public String getClick_num() {
            return click_num;
        }

        public String getCollect_num() {
            return collect_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public int getContent_id() {
            return content_id;
        }

        public int getContent_type() {
            return content_type;
        }

        public String getCover_height() {
            return cover_height;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getCover_width() {
            return cover_width;
        }

        /**
         * Detail getters return each group's values unchanged, so a group with no image yields
         * nulls rather than empty strings.
         */
        public String getDetail1_collection_num() {
            return detail1_collection_num;
        }

        public String getDetail1_height() {
            return detail1_height;
        }

        public String getDetail1_id() {
            return detail1_id;
        }

        public String getDetail1_url() {
            return detail1_url;
        }

        public String getDetail1_width() {
            return detail1_width;
        }

        public String getDetail2_collection_num() {
            return detail2_collection_num;
        }

        public String getDetail2_height() {
            return detail2_height;
        }

        public String getDetail2_id() {
            return detail2_id;
        }

        public String getDetail2_url() {
            return detail2_url;
        }

        public String getDetail2_width() {
            return detail2_width;
        }

        public String getDetail3_collection_num() {
            return detail3_collection_num;
        }

        public String getDetail3_height() {
            return detail3_height;
        }

        public String getDetail3_id() {
            return detail3_id;
        }

        public String getDetail3_url() {
            return detail3_url;
        }

        public String getDetail3_width() {
            return detail3_width;
        }

        public String getHot() {
            return hot;
        }

        public int getId() {
            return id;
        }

        public int getIs_top() {
            return is_top;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getPic_num() {
            return pic_num;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getSearch_url() {
            return search_url;
        }

        public String getSort() {
            return sort;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getThumb_num() {
            return thumb_num;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Setters assign without checks, so null, empty or non-numeric text is accepted even for
         * count and size fields.
         */
        public void setApid(String apid) {
            this.apid = apid;
        }

        public void setClick_num(String click_num) {
            this.click_num = click_num;
        }

        public void setCollect_num(String collect_num) {
            this.collect_num = collect_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public void setContent_id(int content_id) {
            this.content_id = content_id;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public void setCover_height(String cover_height) {
            this.cover_height = cover_height;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setCover_width(String cover_width) {
            this.cover_width = cover_width;
        }

        public void setDetail1_collection_num(String detail1_collection_num) {
            this.detail1_collection_num = detail1_collection_num;
        }

        public void setDetail1_height(String detail1_height) {
            this.detail1_height = detail1_height;
        }

        public void setDetail1_id(String detail1_id) {
            this.detail1_id = detail1_id;
        }

        public void setDetail1_url(String detail1_url) {
            this.detail1_url = detail1_url;
        }

        public void setDetail1_width(String detail1_width) {
            this.detail1_width = detail1_width;
        }

        public void setDetail2_collection_num(String detail2_collection_num) {
            this.detail2_collection_num = detail2_collection_num;
        }

        public void setDetail2_height(String detail2_height) {
            this.detail2_height = detail2_height;
        }

        public void setDetail2_id(String detail2_id) {
            this.detail2_id = detail2_id;
        }

        public void setDetail2_url(String detail2_url) {
            this.detail2_url = detail2_url;
        }

        public void setDetail2_width(String detail2_width) {
            this.detail2_width = detail2_width;
        }

        public void setDetail3_collection_num(String detail3_collection_num) {
            this.detail3_collection_num = detail3_collection_num;
        }

        public void setDetail3_height(String detail3_height) {
            this.detail3_height = detail3_height;
        }

        public void setDetail3_id(String detail3_id) {
            this.detail3_id = detail3_id;
        }

        public void setDetail3_url(String detail3_url) {
            this.detail3_url = detail3_url;
        }

        public void setDetail3_width(String detail3_width) {
            this.detail3_width = detail3_width;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setPic_num(int pic_num) {
            this.pic_num = pic_num;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setSearch_url(String search_url) {
            this.search_url = search_url;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setThumb_num(String thumb_num) {
            this.thumb_num = thumb_num;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Has the same seven fields and types as VideoListBean but is a separate class, so a list of
     * one cannot be passed where the other is expected.
     */
    public static class TopListBean {
        public int content_id;
        public int content_type;
        public int id;
        public int is_top;
        /**
         * An int count that defaults to 0, while pic_url and title stay null when absent.
         */
        public int pic_num;
        public String pic_url;
        public String title;

        public int getContent_id() {
            return content_id;
        }

        public int getContent_type() {
            return content_type;
        }

        public int getId() {
            return id;
        }

        public int getIs_top() {
            return is_top;
        }

        public int getPic_num() {
            return pic_num;
        }

        /**
         * Returns the stored string unchanged, with no prefix added, unlike
         * Product.getProductPicUrl in PicListResponse.
         */
        public String getPic_url() {
            return pic_url;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Setters assign directly with no validation.
         */
        public void setContent_id(int content_id) {
            this.content_id = content_id;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public void setPic_num(int pic_num) {
            this.pic_num = pic_num;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Mirrors TopListBean field for field; a change to one does not carry over to the other.
     */
    public static class VideoListBean {
        public int content_id;
        public int content_type;
        public int id;
        public int is_top;
        public int pic_num;
        public String pic_url;
        public String title;

        public int getContent_id() {
            return content_id;
        }

        public int getContent_type() {
            return content_type;
        }

        public int getId() {
            return id;
        }

        public int getIs_top() {
            return is_top;
        }

        public int getPic_num() {
            return pic_num;
        }

        /**
         * Returned as stored, possibly null.
         */
        public String getPic_url() {
            return pic_url;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Setters assign directly with no validation.
         */
        public void setContent_id(int content_id) {
            this.content_id = content_id;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public void setPic_num(int pic_num) {
            this.pic_num = pic_num;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
