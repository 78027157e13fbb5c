/*
 * Shows one chat image or video page inside a drag-to-dismiss viewer, built from arguments packed
 * by newInstance and read back in onCreateView. For photos, onViewCreated calls loadImage. If the
 * attachment is already transferred, loadImage shows the local original. Otherwise it shows the
 * thumbnail, registers statusObserver and asks the message service to download the original, which
 * the observer displays once the status reports transferred. When the original finishes decoding,
 * its intrinsic size and the tapped view's rectangle are handed to DragDiootoView before it is
 * shown. Page visibility pauses or resumes tiled decoding and GIF playback, and drag, finish and
 * video callbacks go through static listeners on Diooto and NimImageActivity.
 */
package com.synofen.app.nim.business.session.wechatview;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.panpf.sketch.decode.ImageAttrs;

import com.synofen.app.R;
import com.synofen.app.nim.business.session.wechatview.config.ContentViewOriginModel;
import com.synofen.app.nim.business.session.wechatview.config.DiootoConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import me.panpf.sketch.request.DisplayListener;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.util.SketchUtils;
import me.panpf.sketch.drawable.SketchGifDrawable;

public class NimImageFragment extends Fragment {

    /**
     * Message whose attachment is shown; read from the "imMessage" argument and left null when the
     * fragment has no arguments.
     */
    public IMMessage mImMessage;
    /**
     * DiootoConfig.PHOTO or VIDEO; selects which branch onCreateView and onViewCreated take.
     */
    public int type = DiootoConfig.PHOTO;
    public boolean shouldShowAnimation = false;
    public FrameLayout loadingLayout;
    /**
     * Only assigned for photos. The video branch creates a local SketchImageView instead, so this
     * stays null there and loadImage and onUserVisibleChanged do nothing for video pages.
     */
    public SketchImageView sketchImageView;
    public DragDiootoView dragDiootoView;
    /**
     * Screen rectangle of the view that was tapped, used as the start geometry passed to putData.
     */
    public ContentViewOriginModel contentViewOriginModel;
    public int position;

    /**
     * Registered by loadImage only when the original still has to be downloaded, and removed in
     * onDestroy.
     */
    public Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // The service reports status for every message, so events for other messages are
            // ignored. So are events that arrive while the activity is gone or finishing.
            if (mImMessage == null || !message.isTheSame(mImMessage) ||
                    getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            ImageAttachment attachment = (ImageAttachment) message.getAttachment();

            if (attachment == null) {
                return;
            }

            /**
             * 如果原图已经接收完成，则显示原图
             */
            if (message.getAttachStatus() == AttachStatusEnum.transferred
                    && !TextUtils.isEmpty(attachment.getPath())) {
                displayOriImage(attachment.getPath());
            } else if (message.getAttachStatus() == AttachStatusEnum.fail) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nim_image, container, false);

        if (getArguments() != null) {
            // Keys must match those written in newInstance.
            mImMessage = (IMMessage) getArguments().getSerializable("imMessage");
            position = getArguments().getInt("position");
            shouldShowAnimation = getArguments().getBoolean("shouldShowAnimation");
            type = getArguments().getInt("type");
            contentViewOriginModel = getArguments().getParcelable("model");
        }

        loadingLayout = view.findViewById(R.id.loadingLayout);
        dragDiootoView = view.findViewById(R.id.dragDiootoView);
        dragDiootoView.setPhoto(type == DiootoConfig.PHOTO);

        // Hands this page's loading layout to the shared static progress helper, keyed by page
        // position.
        if (NimImageActivity.iProgress != null) {
            NimImageActivity.iProgress.attach(position, loadingLayout);
        }

        // Hidden at first; loadImage shows it for photos, and showFinish shows it for videos.
        loadingLayout.setVisibility(View.GONE);

        if (type == DiootoConfig.VIDEO) {
            if (Diooto.onProvideViewListener == null) {
                Log.e("IMWechatView", "you should set onProvideViewListener first if you use VIDEO");
            }
            // The child count check keeps the video view from being added twice when the view is
            // recreated. The SketchImageView added second becomes child 1, which showFinish later
            // casts and passes to onShowToMax. The static provider is then cleared, so it supplies
            // only one page.
            if (dragDiootoView.getContentParentView().getChildCount() <= 0 &&
                    Diooto.onProvideViewListener != null) {
                View videoView = Diooto.onProvideViewListener.provideView();
                dragDiootoView.addContentChildView(videoView);
                SketchImageView sketchImageView = new SketchImageView(getContext());
                dragDiootoView.addContentChildView(sketchImageView);
                Diooto.onProvideViewListener = null;
            }
        } else {
            /**
             * 图片的预览
             */
            sketchImageView = new SketchImageView(getContext());
            // GIF decoding is turned on so onUserVisibleChanged can find a SketchGifDrawable to
            // pause or resume.
            sketchImageView.getOptions().setDecodeGifImage(true);
            sketchImageView.setZoomEnabled(true);
            dragDiootoView.addContentChildView(sketchImageView);
            // onCreateView runs before onResume, so isVisibleToUser is false here and tiled block
            // decoding starts paused; onResume unpauses it if this is the visible page.
            sketchImageView.getZoomer().getBlockDisplayer().setPause(!isVisibleToUser());
        }
        return view;
    }

    /***
     * 开始加载图片；
     * 先判断大图是否已经下载好了；
     * 如果未下载；则显示缩略图；触发下载；
     */
    private void loadImage() {
        if (getContext() == null || sketchImageView == null) {
            return;
        }

        // Stays shown until displayOriImage's listener reports completion or an error, or until
        // statusObserver reports a failed download.
        loadingLayout.setVisibility(View.VISIBLE);

        final ImageAttachment attachment = (ImageAttachment) mImMessage.getAttachment();
        if (attachment == null) {
            return;
        }
        // Holds the original image's local path; the thumbnail path is read separately below.
        String thumbPath = attachment.getPath();

        /***
         * 原图已经接收完整了
         */
        if (mImMessage.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(thumbPath)) {
            displayOriImage(thumbPath);
        } else {
            /***
             * 原图未接收完整
             */
            String path = attachment.getThumbPath();
            /**
             * 显示缩略图
             */
            if (!TextUtils.isEmpty(path)) {
                displayThumbImage(path);
            }

            /**
             * 设置状态为开始下载；
             * 开始下载原图；
             */
            registerObservers(true);
            // false requests the original rather than the thumbnail; the result arrives through
            // statusObserver.
            NIMClient.getService(MsgService.class).downloadAttachment(mImMessage, false);
        }
    }

    private void displayThumbImage(String path) {
        if (dragDiootoView == null || sketchImageView == null) {
            return;
        }
        // On loadImage's download path no display listener has been set yet, so the spinner stays
        // visible over the thumbnail.
        sketchImageView.displayImage(String.valueOf(Uri.parse(path)));
    }

    private void displayOriImage(String path) {
        if (dragDiootoView == null || sketchImageView == null) {
            return;
        }
        // The listener is attached before displayImage so that this load's completion or error is
        // caught.
        sketchImageView.setDisplayListener(new DisplayListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs refreshHeader) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                // The decoded image's intrinsic size is passed with the tapped view's rectangle.
                // For example, a 1080x1920 image opened from a 200x300 thumbnail at (40, 500)
                // gives putData(40, 500, 200, 300, 1080, 1920), and then show(true) runs.
                if (drawable != null && dragDiootoView != null && contentViewOriginModel != null) {
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    dragDiootoView.putData(contentViewOriginModel.getLeft(),
                            contentViewOriginModel.getTop(), contentViewOriginModel.getWidth(),
                            contentViewOriginModel.getHeight(),
                            width, height);
                    dragDiootoView.show(true);
                }
            }

            @Override
            public void onCanceled(@NonNull CancelCause cancelCause) {

            }

            @Override
            public void onError(@NonNull ErrorCause errorCause) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
        sketchImageView.displayImage(String.valueOf(Uri.parse(path)));
    }

    /**
     * Packs the arguments under the keys onCreateView reads; the message is stored as Serializable
     * and the origin model as Parcelable.
     */
    public static NimImageFragment newInstance(IMMessage mImMessage,
                                               int position, int type,
                                               boolean shouldShowAnimation,
                                               ContentViewOriginModel model) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("imMessage", mImMessage);
        bundle.putInt("position", position);
        bundle.putBoolean("shouldShowAnimation", shouldShowAnimation);
        bundle.putInt("type", type);
        bundle.putParcelable("model", model);
        NimImageFragment mMyImageFragment = new NimImageFragment();
        mMyImageFragment.setArguments(bundle);
        return mMyImageFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() == null || getActivity() == null) {
            return;
        }
        // Only videos react when the show animation ends. The spinner and progress start, and the
        // video hook receives the viewer, the SketchImageView at child index 1 and the page's
        // progress view, or null if there is no progress helper.
        dragDiootoView.setOnShowFinishListener(new DragDiootoView.OnShowFinishListener() {
            @Override
            public void showFinish(DragDiootoView dragDiootoView, boolean play) {
                if (type == DiootoConfig.VIDEO) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    if (NimImageActivity.iProgress != null) {
                        NimImageActivity.iProgress.onStart(position);
                    }
                    if (Diooto.onShowToMaxFinishListener != null) {
                        Diooto.onShowToMaxFinishListener.onShowToMax(NimImageFragment.this.dragDiootoView,
                                (SketchImageView) NimImageFragment.this.dragDiootoView.getContentParentView().getChildAt(1),
                                NimImageActivity.iProgress != null ? NimImageActivity.iProgress.getProgressView(position) : null);
                    }
                }
            }
        });
        dragDiootoView.setOnDragListener(new DragDiootoView.OnDragListener() {
            @Override
            public void onDrag(DragDiootoView dragDiootoView, float percent, float alpha) {
                // Drag progress and background alpha are forwarded to the static indicator, if one
                // is set.
                if (NimImageActivity.iIndicator != null) {
                    NimImageActivity.iIndicator.move(percent, alpha);
                }
            }
        });
        // Dismissal finishes the hosting NimImageActivity and then notifies the static finish
        // listener, if set.
        dragDiootoView.setOnFinishListener(new DragDiootoView.OnFinishListener() {
            @Override
            public void callFinish() {
                if (getContext() instanceof NimImageActivity) {
                    ((NimImageActivity) getContext()).finishView();
                }
                if (Diooto.onFinishListener != null) {
                    Diooto.onFinishListener.finish(NimImageFragment.this.dragDiootoView);
                }
            }
        });
        dragDiootoView.setOnReleaseListener(new DragDiootoView.OnReleaseListener() {
            @Override
            public void onRelease(boolean endToMin, boolean endToOrigin) {
                if (NimImageActivity.iIndicator != null) {
                    NimImageActivity.iIndicator.fingerRelease(endToMin, endToOrigin);
                }
            }
        });
        // Photos assume the host is a NimImageActivity, because of the cast below.
        if (type == DiootoConfig.PHOTO) {
            /**
             * 刷新[点击]的item位置；
             */
            final NimImageActivity activity = (NimImageActivity) getActivity();
            activity.refreshNeedAnimationForClickPosition();
            loadImage();
        } else {
            // Videos get only the origin rectangle, with no image size, and are shown with
            // show(false); contentViewOriginModel must be non-null here.
            dragDiootoView.putData(contentViewOriginModel.getLeft(),
                    contentViewOriginModel.getTop(),
                    contentViewOriginModel.getWidth(),
                    contentViewOriginModel.getHeight());
            dragDiootoView.show(false);
        }
    }

    /**
     * 注册/注销消息状态监听者
     */
    private void registerObservers(boolean register) {
        // true adds the observer and false removes it.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, register);
    }

    public DragDiootoView getDragDiootoView() {
        return dragDiootoView;
    }

    /**
     * The null check covers calls made before onCreateView has run.
     */
    public void backToMin() {
        if (dragDiootoView != null) {
           dragDiootoView.backToMin();
        }
    }

    @Override
    public void onDestroy() {
        // The observer is removed whether or not loadImage ever registered it.
        registerObservers(false);
        super.onDestroy();
    }

    public boolean isVisibleToUser() {
        // A page counts as visible only when it is resumed and its user-visible hint is true.
        // onResume, onPause and setUserVisibleHint each forward a change only when the other
        // condition already holds.
        return isResumed() && getUserVisibleHint();
    }

    @Override public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onUserVisibleChanged(true);
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserVisibleChanged(false);
        }
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onUserVisibleChanged(isVisibleToUser);
        }
    }

    /**
     * 配置变化（如切换屏幕方向）时触发
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new screen configuration on to the viewer; dragDiootoView must already exist,
        // so this relies on onCreateView having run.
        dragDiootoView.notifySizeConfig();
    }

    public void onUserVisibleChanged(boolean isVisibleToUser) {
        // Zoom is enabled only on the photo SketchImageView, so video pages skip this.
        if (sketchImageView != null && sketchImageView.isZoomEnabled()) {
            sketchImageView.getZoomer().getBlockDisplayer().setPause(!isVisibleToUser);
            // Takes the drawable through SketchUtils so that a GIF stops playing while its page is
            // off screen and resumes when it becomes visible again.
            Drawable drawable = SketchUtils.getLastDrawable(sketchImageView.getDrawable());
            /**
             * 通知 drawable 当前页面是否可见
             */
            if (drawable != null && drawable instanceof SketchGifDrawable) {
                ((SketchGifDrawable) drawable).followPageVisible(isVisibleToUser, false);
            }
        }
    }

}
