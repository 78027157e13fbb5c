/*
 * Binds search-result video rows. Each row shows its title, duration and view count, sizes the
 * cover to its stored aspect ratio, and then branches on the VIP flag. VIP rows get a badge, a
 * rounded cover and, when a preview URL exists, a muted looping inline preview built with
 * GSYVideoOptionBuilder. Other rows get a points badge and a lock overlay whose refresh callback
 * re-binds every row that carries the same id. Both branches report cover load failures with the
 * video id and URL, and the startPosition threshold keeps earlier rows from animating.
 */
package com.synofen.app.ui.adapter;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.widget.ScaleImageView;
import com.synofen.app.widget.WorkLockedView;
import com.synofen.app.widget.gsyvideo.VipVideoPreviewPlayer;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.util.SizeUtils;
import app.core.ImageLoader2;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.Transformation;

import app.ads.helper.ReportRequests;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class SearchVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    /**
     * Adapter index below which load animations are skipped; it is set through setStartPosition or
     * openLoadAnimationFrom.
     */
    public int startPosition;

    public SearchVideoAdapter() {
        super(R.layout.item_search_video);
    }

    @Override
    public void startAnim(Animator anim, int index) {
        // Returning early leaves the row unanimated, so with startPosition 20, rows 0 to 19 appear
        // still and rows from 20 onward animate.
        if (index < startPosition) {
            return;
        }
        super.startAnim(anim, index);
    }


    @Override
    public void convert(final BaseViewHolder helper, final VideoBean bean) {
        helper.setText(R.id.tv_title, bean.getTitle());
        helper.setText(R.id.tv_duration, bean.getVideo_duration());
        helper.setText(R.id.tv_watch_time, bean.getClick_num() + "人看过");

        final ScaleImageView imgCover = helper.getView(R.id.img_cover);
        final ImageView imgPlay = helper.getView(R.id.img_play);
        // Height over width as a float, so a 1280x720 cover gives 720/1280 = 0.5625; multiplying
        // by 1.0f forces float division where integer division would give 0.
        float v = bean.getCover_height() * 1.0f / bean.getCover_width();
        imgCover.setPercent(v);
        WorkLockedView lockView = helper.getView(R.id.pointLockView);
        if (bean.getIs_vip() == 1) {
            // The VIP branch sets the points badge, lock overlay and play icon explicitly because
            // the holder may last have shown a non-VIP row.
            helper.setVisible(R.id.iv_vip, true);
            helper.setVisible(R.id.iv_logo_points, false);
            lockView.setVisibility(View.GONE);
            imgPlay.setVisibility(View.VISIBLE);
            // The cover gets 8dp rounded corners, converted to pixels, and shows the default
            // placeholder until it loads.
            ImageLoader2.getRequestManager(mContext)
                    .load(bean.getLarge_Cover_url())
                    .apply(new RequestOptions().transforms(new Transformation[]{new RoundedCorners(SizeUtils.dp2px(8.0f))}))
                    .placeholder(R.mipmap.video_default)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> glideTarget, boolean b) {
                            // A failed cover is reported as typeTwo, the type this code uses for
                            // video covers, together with the avid and the URL that failed.
                            ReportRequests.sendReport(mContext,
                                    ReportRequests.typeTwo,bean.getAvid(),bean.getLarge_Cover_url());

                            // Returning false in both callbacks leaves Glide's normal handling in
                            // place, so the result or placeholder still reaches imgCover.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> glideTarget, DataSource dataSource, boolean b) {
                            return false;
                        }
                    })
                    .into(imgCover);
        } else {
            helper.setVisible(R.id.iv_vip, false);
            // The points badge shows only when getJifenState() is exactly 1.
            helper.setVisible(R.id.iv_logo_points, bean.getJifenState() == 1);

            // The listener walks the whole data list and refreshes every position whose avid
            // matches, so duplicates of one video all update; with no match nothing is refreshed.
            lockView.setNotifyListener(avid -> {
                List<VideoBean> data = mData;
                for (int i = 0; i < data.size(); i++) {
                    if (avid == data.get(i).getAvid()) {
                        notifyItemChanged(i);
                    }
                }
            });
            // Locked rows hide the play icon and dim the overlay with the 4d000000 color. Unlocked
            // rows hide the overlay and clear its background, so a recycled holder carries no
            // tint.
            if (bean.isNeedJifen()) {
                imgPlay.setVisibility(View.GONE);
                lockView.configureBasic(bean.getAvid(), false, true, bean.getNeedJifen());
                lockView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_4d000000));
            } else {
                lockView.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                lockView.setBackgroundColor(Color.TRANSPARENT);
            }
            // Same cover request as the VIP branch, with the same failure report, so every row
            // loads its large cover whatever its lock state.
            ImageLoader2.getRequestManager(mContext)
                    .load(bean.getLarge_Cover_url())
                    .apply(new RequestOptions().transforms(new Transformation[]{new RoundedCorners(SizeUtils.dp2px(8.0f))}))
                    .placeholder(R.mipmap.video_default)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> glideTarget, boolean b) {
                            ReportRequests.sendReport(mContext,
                                    ReportRequests.typeTwo,bean.getAvid(),bean.getLarge_Cover_url());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> glideTarget, DataSource dataSource, boolean b) {
                            return false;
                        }
                    })
                    .into(imgCover);

        }

        VipVideoPreviewPlayer vipVideoPlayer = helper.getView(R.id.vp_vip);
        // The preview runs only for VIP rows with a non-empty preview URL. Every other row hides
        // the player, so a recycled holder never shows a previous preview.
        if (bean.getIs_vip() == 1 && !TextUtils.isEmpty(bean.getVideo_view_url())) {
            vipVideoPlayer.setPreviewUrl(bean.getVideo_view_url());
            // setShowType is static and setLogLevel acts on the GSYVideoManager singleton, so both
            // settings reach every player in the app, not just this row.
            GSYVideoType.setShowType(4);
            GSYVideoManager.instance().setLogLevel(8);
            GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder();
            // Lazy setup delays preparing the video, and the play tag with the adapter position
            // ties the playback in GSYVideoManager to this row.
            builder.setIsTouchWiget(false)
                    .setUrl(bean.getVideo_view_url())
                    .setSetUpLazy(true)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setPlayTag(TAG)
                    .setIsTouchWiget(false)
                    .setLooping(true)
                    .setPlayPosition(helper.getAdapterPosition())
                    .setNeedLockFull(false)
                    .setThumbPlay(false)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPlayError(String url, Object... objects) {
                            super.onPlayError(url, objects);
                            // A playback error hides the preview view entirely.
                            vipVideoPlayer.setVisibility(View.GONE);
                            Log.e(TAG, "onPlayError objects-->" + objects);
                        }

                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // Mute is set on the shared manager once the video is prepared, and
                            // only then is the player shown.
                            GSYVideoManager.instance().setNeedMute(true);
                            vipVideoPlayer.setVisibility(View.VISIBLE);
                        }
                    })
                    .build(vipVideoPlayer);
            vipVideoPlayer.setOnVideoCompletionListener(new VipVideoPreviewPlayer.CompletionListener() {
                @Override
                public void onCompleted() {
                    // Completion of the preview hides the player view again.
                    vipVideoPlayer.setVisibility(View.GONE);
                    Log.e(TAG, "onVideoCompletion");
                }
            });
        } else {
            vipVideoPlayer.setVisibility(View.GONE);
        }

    }

    public void setStartPosition(int position) {
        startPosition = position;
    }

    public int getStartPosition() {
        return startPosition;
    }

    /**
     * The threshold is set before enabling the animation, so startAnim already compares against
     * the new value for the rows that bind next.
     */
    public void openLoadAnimationFrom(int animationType, int startPosition) {
        this.startPosition = startPosition;
        super.openLoadAnimation(animationType);
    }


}
