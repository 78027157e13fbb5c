/*
 * Delivers a video's detail and page data to the screen. showDetailEmpty and hideDetailLoading
 * handle display state, and each of the two loads has its own error callback.
 */
package app.mvp.view;

import com.synofen.app.bean.netresponse.VideoDetailResponse;
import com.synofen.app.bean.response.VideoPageResponseBean;

import app.core.PresenterView;

/**
 * <pre>
 *     desc   : 视屏详情回调
 * </pre>
 */

public interface VideoDetailView extends PresenterView {

    void showVideoDetail(VideoDetailResponse result);

    void showVideoPage(VideoPageResponseBean result);

    void showDetailEmpty();

    void hideDetailLoading();

    void onDetailError(String result, Exception e, int key);

    void onPageError(String result, Exception e, int key);
}
