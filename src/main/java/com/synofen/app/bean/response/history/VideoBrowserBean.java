package com.synofen.app.bean.response.history;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.synofen.app.bean.netresponse.VideoHistoryResponse;

/**
 * A row of the video browse history: a day header or one video.
 */
public class VideoBrowserBean extends SectionEntity<VideoHistoryResponse.VideoHistory> {

    public VideoBrowserBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public VideoBrowserBean(VideoHistoryResponse.VideoHistory videoHistory) {
        super(videoHistory);
    }
}
