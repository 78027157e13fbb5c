/*
 * Home screen callbacks receiving labels, recommended videos, columns and the video list. Each of
 * the four loads has a matching error callback that gets a message, the Exception and an int key.
 */
package app.mvp.view;

import com.synofen.app.bean.netresponse.LabelResponse;
import com.synofen.app.bean.netresponse.VideoRecommendResponse;
import com.synofen.app.bean.response.ColumnResponseBean;
import com.synofen.app.bean.response.VideoListResponseBean;

import app.core.PresenterView;

public interface VideoHomeView extends PresenterView {

    void showLabels(LabelResponse response);

    void showVideoRecommend(VideoRecommendResponse response);

    void showHomeColumns(ColumnResponseBean columnResponseBean);

    void showHomeVideoList(VideoListResponseBean result);

    void onLabelError(String msg, Exception e, int key);

    void onRecommendVideoError(String msg, Exception e, int key);

    void onHomeColumnError(String msg, Exception e, int key);

    void onHomeVideoError(String msg, Exception e, int key);
}
