/*
 * Carries one page of video browsing history, per-video click counts, a paging index and a history
 * count. Reading the history through getVideoBrowsingHistory cleans the stored list in place: it
 * drops null and untitled entries, copies click counts from articleVideoNum onto entries with the
 * same avid, and then reverses the list. articleVideoNum must therefore be set before the history
 * is read, or no counts are applied. Nested VideoHistory builds its small cover address from a
 * prefix stored in AppPrefs.
 */
package com.synofen.app.bean.netresponse;

import android.text.TextUtils;

import com.synofen.app.base.net.BaseResponse;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import user.session.AppPrefs;

public class VideoHistoryResponse extends BaseResponse.BusinessData {

    /**
     * Click counts keyed by avid; only getVideoBrowsingHistory reads this list, to overwrite each
     * kept entry's click_num.
     */
    public List<ArticleVideoNumBean> articleVideoNum;
    public int lastIndex;
    public List<VideoHistory> videoBrowsingHistory;
    public int videoBrowsingHistoryNum;

    public List<ArticleVideoNumBean> getArticleVideoNum() {
        return articleVideoNum;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    /**
     * Changes and returns the same list object, not a copy. The reverse runs in place on every
     * call, so a second call flips the order back; read it once per response. Returns null when no
     * list was set.
     */
    public List<VideoHistory> getVideoBrowsingHistory() {
        if (videoBrowsingHistory != null) {
            // 去掉空项和无标题项，其余按 avid 同步点击数
            Iterator<VideoHistory> iterator = videoBrowsingHistory.iterator();
            while (iterator.hasNext()) {
                VideoHistory next = iterator.next();
                // Removal goes through the iterator, which is the only way to drop items during
                // this loop without a ConcurrentModificationException.
                if (next == null || TextUtils.isEmpty(next.getTitle())) {
                    iterator.remove();
                } else {
                    if (articleVideoNum != null) {
                        // Every matching bean overwrites click_num, so if an avid appears twice
                        // the last one wins. For example, an entry with avid 7 and click_num 0,
                        // matched by a bean with avid 7 and click_num 15, ends with 15. Entries
                        // with no match keep their own value.
                        for (ArticleVideoNumBean b : articleVideoNum) {
                            if (b.getAvid() == next.getAvid()) {
                                next.setClick_num(b.getClick_num());
                            }
                        }
                    }
                }

            }
            // 翻转列表
            Collections.reverse(videoBrowsingHistory);
        }
        return videoBrowsingHistory;
    }

    public int getVideoBrowsingHistoryNum() {
        return videoBrowsingHistoryNum;
    }

    public void setArticleVideoNum(List<ArticleVideoNumBean> articleVideoNum) {
        this.articleVideoNum = articleVideoNum;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setVideoBrowsingHistory(List<VideoHistory> videoBrowsingHistory) {
        this.videoBrowsingHistory = videoBrowsingHistory;
    }

    public void setVideoBrowsingHistoryNum(int videoBrowsingHistoryNum) {
        this.videoBrowsingHistoryNum = videoBrowsingHistoryNum;
    }

    /**
     * Pairs a video avid with its click count and serves only as the lookup source for
     * VideoHistory.click_num.
     */
    public static class ArticleVideoNumBean {

        public int avid;
        public int click_num;

        public int getAvid() {
            return avid;
        }

        public int getClick_num() {
            return click_num;
        }

        public void setAvid(int avid) {
            this.avid = avid;
        }

        public void setClick_num(int click_num) {
            this.click_num = click_num;
        }
    }

    /**
     * One history entry; the enclosing response's getter may replace its click_num from
     * ArticleVideoNumBean.
     */
    public static class VideoHistory {
        public int getAvid() {
            return avid;
        }

        public int getClick_num() {
            return click_num;
        }

        public int getCoverHeight() {
            return coverHeight;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getCoverWidth() {
            return coverWidth;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDuration() {
            return duration;
        }

        public int getIs_vip() {
            return is_vip;
        }

        /**
         * Reads the prefix from AppPrefs on every call, so a changed preference takes effect at
         * once. With prefix "P", avid 42 and coverUrl "c.jpg" the result is "P42/c.jpg"; an empty
         * prefix gives just "c.jpg".
         */
        public String getSmallCoverUrl() {
            // 有前缀时拼成 前缀 + avid/ + 封面地址
            StringBuilder url = new StringBuilder();
            if (AppPrefs.getUserSearchVideoPicUrlPre().equals("")) {
                url.append(coverUrl);
            } else {
                url.append(AppPrefs.getUserSearchVideoPicUrlPre());
                url.append(avid + "/");
                url.append(coverUrl);
            }

            return url.toString();
        }

        public String getTitle() {
            return title;
        }

        public int getVideoType() {
            return videoType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setAvid(int avid) {
            this.avid = avid;
        }

        public void setClick_num(int click_num) {
            this.click_num = click_num;
        }

        public void setCoverHeight(int coverHeight) {
            this.coverHeight = coverHeight;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCoverWidth(int coverWidth) {
            this.coverWidth = coverWidth;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * avid links an entry to ArticleVideoNumBean and is also inserted into the small cover
         * address.
         */
        public int avid;
        public int click_num;
        public int coverHeight;
        public String coverUrl;
        public int coverWidth;
        public String createTime;
        public String duration;
        public int is_vip;
        public String title;
        public int videoType;
        public String videoUrl;
    }
}
