/*
 * Receives a loaded video list, or a message, Exception and key on failure.
 */
package app.mvp.view;

import com.synofen.app.bean.response.VideoListResponseBean;

import app.core.PresenterView;

public interface VideoListView extends PresenterView {

    void showVideoList(VideoListResponseBean result);

    void onVideoListError(String msg, Exception e, int key);
}
