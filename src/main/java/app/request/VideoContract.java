/*
 * Declares the video-module operations: adding a label, fetching columns, recommended videos and a
 * column's video list. Each one reports through a VideoPresenter callback.
 */
package app.request;

/**
 * 视频模块 API 契约。
 */
public interface VideoContract {

    void addVideoLabel(String bizId, String labelId, String bizType, VideoPresenter.LabelCallback presenter);

    void requestColumns(VideoPresenter.ColumnCallback presenter);

    void loadRecommendedVideos(VideoPresenter.RecommendCallback presenter);

    void requestVideoList(String columnName, VideoPresenter.VideoListCallback presenter);
}
