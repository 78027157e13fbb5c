/*
 * Receives a page of videos for the details screen and feeds it to the activity's adapter. Each
 * non-empty page is reversed and marked with the locally stored praise and collect states. It is
 * then appended with ads through addDataWithAds for non-VIP users when the draw flag is on, or
 * plainly otherwise. The stored lastIndex drives paging, where -1 ends loading. Errors other than
 * 1108 replace the list with an error layout whose ll_manual button gets a ContactClickListener.
 */
package com.synofen.app.ui.activity;

import android.content.Context;

import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.bean.netresponse.VideoListResponse;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;

import java.util.Collections;

import user.session.AppPrefs;
import app.net3.ErrorCodes;

final class VideoListObserver extends ToastObserver<VideoListResponse> {
    final NewVideoDetailsActivity activity;

    VideoListObserver(NewVideoDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The three context getters all return this observer's context; ContactClickListener uses them
     * for the QQ check, the chat start and the login intent.
     */
    static Context getQqContext(VideoListObserver observer) {
        return observer.getContext();
    }

    static Context getVipContext(VideoListObserver observer) {
        return observer.getContext();
    }

    static Context getLoginContext(VideoListObserver observer) {
        return observer.getContext();
    }

    @Override
    public void onNext(VideoListResponse t) {
        // Stops when the list view is gone, leaving the adapter untouched.
        if (activity.videoRv == null || activity.videoRv.getContext() == null) {
            return;
        }
        if (t != null) {
            if ((t.getNewVideoList() != null) && (t.getNewVideoList().size() > 0)) {
                // lastIndex is stored before the paging check below, which reads it back.
                NewVideoDetailsActivity.setLastIndex(activity, t.getLastIndex());
                // Reverses the response list in place, so the items are added in the opposite
                // order from how they arrived.
                Collections.reverse(t.getNewVideoList());
                for (VideoBean model : t.getNewVideoList()) {
                    boolean isPraised = PraiseStateHelper.getInstance().isVideoPraise(model.getAvid());
                    model.setThumbed(isPraised);
                    boolean isCollect = CollectStateHelper.getInstance().isVideoCollect(model.getAvid());
                    model.setCollected(isCollect);
                }
                // For example, a non-VIP user with the flag on gets the list through
                // addDataWithAds, while a VIP user gets it added as is.
                if (!AppPrefs.isMmVipState() && AppParams.getCSJ_VIDEO_DRAWvisible()) {
                    NewVideoDetailsActivity.addDataWithAds(activity, t.getNewVideoList());
                } else {
                    NewVideoDetailsActivity.getAdapter(activity).addData(t.getNewVideoList());
                }
                // -1 means there is no further page. For example, lastIndex -1 calls loadMoreEnd,
                // and any other value calls loadMoreComplete so the next page can load.
                if (-1 == NewVideoDetailsActivity.getLastIndex(activity)) {
                    NewVideoDetailsActivity.getAdapter(activity).loadMoreEnd();
                } else {
                    NewVideoDetailsActivity.getAdapter(activity).loadMoreComplete();
                }
            } else {
                // An empty page does not update lastIndex, so this checks the value stored
                // earlier. A -1 there swaps the list for the empty layout; otherwise
                // loadMoreEnd(true) only ends the footer.
                if (-1 == NewVideoDetailsActivity.getLastIndex(activity)) {
                    NewVideoDetailsActivity.getAdapter(activity).setNewData(null);
                    NewVideoDetailsActivity.getAdapter(activity).setEmptyView(R.layout.pic_list_empty, activity.videoRv);
                } else {
                    NewVideoDetailsActivity.getAdapter(activity).loadMoreEnd(true);
                }
            }
        }
    }

    @Override
    public void onError(ErrorException e) {
        super.onError(e);
        // Code 1108 leaves the list as it is, after the base class has handled the error.
        if (e.code == 1108) {
            return;
        }
        if (activity.videoRv != null && activity.videoRv.getContext() != null) {
            NewVideoDetailsActivity.getAdapter(activity).setNewData(null);
            // Connection errors show the manual network-error layout, and all other types show the
            // generic error layout.
            if (e.type == ErrorCodes.codeConnect) {
                NewVideoDetailsActivity.getAdapter(activity).setEmptyView(R.layout.network_error_manual, activity.videoRv);
            } else {
                NewVideoDetailsActivity.getAdapter(activity).setEmptyView(R.layout.activity_error, activity.videoRv);
            }
            // Both layouts must contain ll_manual, because the listener is set on it without a
            // null check.
            NewVideoDetailsActivity.getAdapter(activity).getEmptyView().findViewById(R.id.ll_manual)
                    .setOnClickListener(new ContactClickListener(this));
        }
    }
}
