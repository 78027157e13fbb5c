/*
 * Previews media chosen for a post: a swipeable image pager with a position counter when the type
 * extra is 1, or a single video player when it is 2. The list, start position and type come from
 * the launching intent. Delete removes the current image, or for a video or the last image marks
 * the selection changed and leaves. The modified flag decides whether onBackPressed hands a result
 * back, and GSYVideoManager is paused, resumed and released with the activity lifecycle.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.bean.clazz.YmLocalMedia;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.gsyvideo.YmPreviewVideoPlayer;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import app.config.GiftCache;
import app.pager.DynamicPicPreviewPagerAdapter;
import app.popup.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * 动态-图片预览
 */
public class DynamicPreviewActivity extends BaseActivity {


    @BindView(R.id.video_player)
    public YmPreviewVideoPlayer ymPreviewVideoPlayer;
    @BindView(R.id.pic_vp)
    public CustomViewPager picVp;
    @BindView(R.id.position_tv)
    public TextView positionTv;
    @BindView(R.id.title_rl)
    public RelativeLayout titleRl;

    /**
     * Media received under intent_dynamic_preview; video mode uses only the first item.
     */
    public ArrayList<YmLocalMedia> mediaList;
    public DynamicPicPreviewPagerAdapter pagerAdapter;
    /**
     * Index of the current image, kept in step with the pager by onPageSelected and after each
     * delete.
     */
    public int position;
    /**
     * 1 for images, 2 for video; any other value sets up neither view.
     */
    public int mediaType;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_dynamic_preview;
    }

    @Override
    public void initVariables() {
        // Without extras there is nothing to show, so the activity finishes before reading them.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        mediaList = getIntent().getExtras().getParcelableArrayList("intent_dynamic_preview");
        position = getIntent().getExtras().getInt("intent_dynamic_position");
        mediaType = getIntent().getExtras().getInt("intent_dynamic_type");
    }

    @Override
    public void initViews() {
        // A null or empty list ends the activity with a warning toast.
        if (mediaList == null || mediaList.size() <= 0) {
            ToastUtils.showWarningGlobal("数据不见了，请重新选择");
            finish();
            return;
        }
        if (1 == mediaType) {
            initImagePager();
        } else if (2 == mediaType) {
            initVideoPlayer();
        }
    }

    private void initVideoPlayer() {
        ymPreviewVideoPlayer.setVisibility(View.VISIBLE);
        positionTv.setVisibility(View.GONE);
        GSYVideoType.setShowType(0);
        // Builds the player for the first item's path with touch gestures off, rotation following
        // the device, no caching and no Wi-Fi prompt.
        new GSYVideoOptionBuilder().setUrl(mediaList.get(0).getPath())
                .setIsTouchWiget(false)
                .setIsTouchWigetFull(false)
                .setRotateViewAuto(true)
                .setRotateWithSystem(true)
                .setLockLand(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setCacheWithPlay(false)
                .setPlayTag(TAG)
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String message, Object... extras) {
                        // Mutes playback while GiftCache.giftFlag is set; chatVideoEnd later turns
                        // muting off.
                        if (GiftCache.giftFlag) {
                            GSYVideoManager.instance().setNeedMute(true);
                        } else {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                        super.onPrepared(message, extras);
                    }
                })
                .build(ymPreviewVideoPlayer);
        ymPreviewVideoPlayer.getBackButton().setVisibility(View.GONE);
        //载入封面
        ymPreviewVideoPlayer.loadCover(mediaList.get(0).getPath(), R.color.color_f0f0f0);
        ymPreviewVideoPlayer.startPlayLogic();
    }

    public void initImagePager() {
        picVp.setVisibility(View.VISIBLE);
        pagerAdapter = new DynamicPicPreviewPagerAdapter(mediaList, getSupportFragmentManager());
        picVp.setAdapter(pagerAdapter);
        picVp.setCurrentItem(position);
        // The counter is one-based: position 0 of 5 items shows "1/5".
        positionTv.setText(position + 1 + "/" + mediaList.size());
        picVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Qualified because the parameter shadows the field.
                DynamicPreviewActivity.this.position = position;
                positionTv.setText(position + 1 + "/" + mediaList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean isDarkStatusBar() {
        return false;
    }

    @OnClick({R.id.back_iv, R.id.delete_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.delete_tv:
                // Set before the type check, so deleting a video also returns a result.
                modified = true;
                if (1 == mediaType) {
                    if (mediaList.size() > 1) {
                        // After removal, position is reread from the pager rather than assumed,
                        // since the current item can move.
                        pagerAdapter.removeItem(position);
                        //更新位置
                        position = picVp.getCurrentItem();
                        positionTv.setText(position + 1 + "/" + mediaList.size());
                    } else {
                        // Deleting the last image clears the list and closes the screen, still
                        // returning a result because modified is set.
                        mediaList.clear();
                        onBackPressed();
                    }
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * Starts true to match a visible title bar; toggleTitleBar flips the flag and the visibility
     * together.
     */
    public boolean titleBarVisible = true;
    public boolean modified = false;

    public void toggleTitleBar() {
        titleBarVisible = !titleBarVisible;
        if (titleBarVisible) {
            titleRl.setVisibility(View.VISIBLE);
        } else {
            titleRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() { // 如果没有点击删除则不会回调结果
        // Without a delete, no result is set, so the caller receives the default RESULT_CANCELED.
        if (modified) {
            if (1 == mediaType) {
                Intent intent = new Intent();
                intent.putExtra("intent_dynamic_type", 1);
                // Image mode returns the remaining media under the same key the activity was
                // launched with.
                intent.putParcelableArrayListExtra("intent_dynamic_preview", pagerAdapter.getParcelables());
                setResult(RESULT_OK, intent);
            } else {
                Intent intent = new Intent();
                // Video mode returns only the type, with no media list.
                intent.putExtra("intent_dynamic_type", 2);
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatVideoEnd(FinishChatVideoEvent event) {
        // Undoes the mute applied in onPrepared when GiftCache.giftFlag was set.
        GSYVideoManager.instance().setNeedMute(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public boolean shouldBindEvent() {
        // Returns true; this activity declares the @Subscribe method chatVideoEnd.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every GSY player when the activity is destroyed, after onPause has already
        // paused playback.
        GSYVideoManager.releaseAllVideos();
    }
}
