package com.synofen.app.bean.response.history;

import com.synofen.app.bean.netresponse.VideoHistoryResponse;
import java.util.List;

/**
 * The video browse history grouped by day.
 */
public class VideoBrowserList {

    public List<VideoBrowserDayListBean> browseGroup;

    public List<VideoBrowserDayListBean> getBrowseGroup() {
        return browseGroup;
    }

    public void setBrowseGroup(List<VideoBrowserDayListBean> browseGroup) {
        this.browseGroup = browseGroup;
    }

    /**
     * The videos browsed on one day, under that day as title.
     */
    public static class VideoBrowserDayListBean {

        public String groupTitle;
        public List<VideoHistoryResponse.VideoHistory> browseList;

        public String getGroupTitle() {
            return groupTitle;
        }

        public void setGroupTitle(String groupTitle) {
            this.groupTitle = groupTitle;
        }

        public List<VideoHistoryResponse.VideoHistory> getBrowseList() {
            return browseList;
        }

        public void setBrowseList(List<VideoHistoryResponse.VideoHistory> browseList) {
            this.browseList = browseList;
        }
    }
}
