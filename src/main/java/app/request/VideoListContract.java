/*
 * Declares one paged video-list fetch for a column, reported through a VideoListCallback.
 */
package app.request;

/**
 * 视频列表 API 契约。
 */
public interface VideoListContract {

    void loadVideoList(String columnName, String pageIndex, VideoListPresenter.VideoListCallback presenter);

}
