/*
 * Takes the answer to one list request and writes it into its VideoListFragment's adapter through
 * the fragment's static accessors. Each non-null answer moves the fragment's lastIndex cursor, and
 * non-empty pages get their praise and collect flags back from the local helpers. A refresh
 * rebuilds the list as editor picks, then an optional first-ad placeholder, then videos with ad
 * placeholders, while a load-more appends. Errors and completion both end the refresh spinner, and
 * a refresh error swaps in an error view whose button uses ServiceClickListener. isRefresh is
 * fixed per request, so each request gets its own observer.
 */
package com.synofen.app.ui.fragment;

import android.content.Context;

import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.bean.netresponse.VideoListResponse;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import user.session.AppPrefs;
import app.net3.ErrorCodes;

public class VideoListObserver extends ToastObserver<VideoListResponse> {
    final VideoListFragment fragment;
    private final boolean isRefresh;

    VideoListObserver(VideoListFragment fragment, Context context, boolean isRefresh) {
        super(context);
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    /**
     * getQqCheckContext, getShareContext and getLoginContext all return getContext() from
     * ToastObserver, for use by ServiceClickListener.
     */
    Context getQqCheckContext() {
        return getContext();
    }

    Context getShareContext() {
        return getContext();
    }

    Context getLoginContext() {
        return getContext();
    }

    @Override
    public void onNext(VideoListResponse videoListData) {
        // A missing answer or adapter ends here, before the cursor moves.
        if (videoListData == null || VideoListFragment.getAdapter(fragment) == null) {
            return;
        }

        VideoListFragment.setLastIndex(fragment, videoListData.getLastIndex());
        VideoListFragment.getAdapter(fragment).loadMoreComplete();

        List<VideoBean> newList = videoListData.getNewVideoList();
        // Null entries are removed first, so a page holding only nulls counts as empty.
        if (newList != null) newList.removeAll(Collections.singleton(null));
        // On an empty page, a refresh clears the list and shows the fragment's empty view, while a
        // load-more marks the end of paging.
        if (newList == null || newList.size() == 0) {
            if (isRefresh) {
                VideoListFragment.getAdapter(fragment).setNewData(null);
                VideoListFragment.getAdapter(fragment).setEmptyView(VideoListFragment.getEmptyView(fragment));
            } else {
                VideoListFragment.getAdapter(fragment).loadMoreEnd(true);
            }
        } else {
            // 处理收藏状态
            Collections.reverse(videoListData.getNewVideoList());
            // Rows show the state recorded by earlier praise and collect successes through
            // PraiseStateHelper and CollectStateHelper.
            for (VideoBean video : newList) {
                if (video == null) continue;
                video.setThumbed(PraiseStateHelper.getInstance().isVideoPraise(video.getAvid()));
                video.setCollected(CollectStateHelper.getInstance().isVideoCollect(video.getAvid()));
            }

            if (isRefresh) {
                VideoListFragment.setAdInterval(fragment, videoListData.getVideoListAdPage());
                // Editor picks come first, copied into a new list so the fragment's own list is
                // not changed.
                List<VideoBean> currentList = new ArrayList<>();
                if (VideoListFragment.getVideoList(fragment) != null) {
                    currentList.addAll(VideoListFragment.getVideoList(fragment));
                }

                // Non-VIP users get a leading placeholder, marked with setFirstAD, when the
                // first-ad flag for this list type is on, then the videos with ad placeholders
                // from appendVideosWithAds. VIP users get the videos alone.
                if (!AppPrefs.isMmVipState()) {
                    boolean isADVisible = VideoListFragment.getListType(fragment) == 0
                            ? AppParams.getVIDEO_LIST_FIRSTvisible()
                            : AppParams.getAdVisible("VIDEO_LIST_HOT_FIRST");

                    if (isADVisible) {
                        VideoBean vip = new VideoBean();
                        vip.setFirstAD(true);
                        vip.setType(1);
                        currentList.add(vip);
                    }
                    VideoListFragment.insertAds(fragment, newList, currentList);
                } else {
                    currentList.addAll(newList);
                }

                if (VideoListFragment.getAdapter(fragment) != null) {
                    VideoListFragment.getAdapter(fragment).setNewData(currentList);
                    if (AppPrefs.isPrefInputSecretState()) {
                        AppPrefs.setUserReadVideoIndex(videoListData.getMaxVideoId());
                    }
                }
                // Posted, so the autoplay check runs after the current main-thread work, once the
                // new rows can be laid out.
                fragment.rv_video.post(new RefreshExposureRunnable(this));
            } else {
                List<VideoBean> currentList = new ArrayList<>();
                // Load-more pages get ad placeholders only for non-VIP users with the VIDEO_LIST
                // flag on, and appendVideosWithAds then also checks the flag for this list type.
                if (!AppPrefs.isMmVipState() && AppParams.getVIDEO_LISTvisible()) {
                    VideoListFragment.insertAds(fragment, newList, currentList);
                } else {
                    currentList.addAll(newList);
                }

                if (VideoListFragment.getAdapter(fragment) != null) {
                    VideoListFragment.getAdapter(fragment).addData(currentList);
                    VideoListFragment.getAdapter(fragment).loadMoreComplete();
                }
            }

            // A page of fewer than 8 videos is taken as the last one: 5 videos end load-more,
            // while 8 leave it open.
            if (newList.size() < 8 && VideoListFragment.getAdapter(fragment) != null) {
                VideoListFragment.getAdapter(fragment).loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onError(ErrorException error) {
        super.onError(error);
        if (VideoListFragment.getAdapter(fragment) == null) return;

        if (fragment.videoRefresh != null) {
            VideoListFragment.finishRefreshing(fragment);
        }

        // Only a refresh replaces the list with an error view, and code 1108 is excluded. A
        // connection error gets network_error_manual, and any other error gets activity_error.
        if (isRefresh && error.code != 1108) {
            VideoListFragment.getAdapter(fragment).setNewData(null);
            if (error.type == ErrorCodes.codeConnect) {
                VideoListFragment.getAdapter(fragment).setEmptyView(R.layout.network_error_manual);
            } else {
                VideoListFragment.getAdapter(fragment).setEmptyView(R.layout.activity_error);
            }
            // Both layouts must contain R.id.ll_manual, since its listener is set without a null
            // check.
            VideoListFragment.getAdapter(fragment).getEmptyView().findViewById(R.id.ll_manual).setOnClickListener(new ServiceClickListener(this));
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // The spinner ends here after a successful answer; onError covers the failure path.
        if (fragment.videoRefresh != null) {
            VideoListFragment.finishRefreshing(fragment);
        }
    }
}
