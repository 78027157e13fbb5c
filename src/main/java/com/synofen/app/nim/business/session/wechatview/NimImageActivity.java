package com.synofen.app.nim.business.session.wechatview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.synofen.app.nim.business.session.wechatview.config.ContentViewOriginModel;
import com.synofen.app.nim.business.session.wechatview.config.DiootoConfig;
import com.synofen.app.nim.business.session.wechatview.interfaces.IIndicator;
import com.synofen.app.nim.business.session.wechatview.interfaces.IProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * The message viewer Diooto opens: the picture messages of the conversation as full-screen pages
 * (NimImageFragment), starting at the tapped one, which zooms out of the tapped thumbnail. A page
 * dragged away or the back key closes it back into the thumbnail.
 */
public class NimImageActivity extends AppCompatActivity {

    public static final String EXTRA_CONFIG = "diooto_config";

    /** The loading mark of the pages, set by Diooto.start. */
    public static IProgress iProgress;
    /** The page indicator while a viewer is open. */
    public static IIndicator iIndicator;

    /** Picture messages looked up to page through. */
    private static final int MAX_MESSAGES = 500;

    public DiootoConfig config;
    public ViewPager viewPager;
    public TextView indicatorView;
    public List<IMMessage> messages = new ArrayList<>();
    public int clickPosition;
    /** The tapped page still has to zoom out of its thumbnail (only the first time it is made). */
    public boolean needAnimationForClickPosition = true;
    public List<NimImageFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (DiootoConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            finish();
            return;
        }
        if (config.immersive) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorView = new TextView(this);
        indicatorView.setTextColor(Color.WHITE);
        indicatorView.setVisibility(config.indicatorVisibility);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicatorView, lp);
        setContentView(root);
        iIndicator = new IIndicator() {
            @Override
            public void move(float percent, float alpha) {
                indicatorView.setAlpha(alpha);
            }

            @Override
            public void fingerRelease(boolean endToMin, boolean endToOrigin) {
                indicatorView.setAlpha(endToOrigin ? 1f : 0f);
            }
        };
        loadMessages();
    }

    /** The conversation's picture messages, oldest first; the tapped one stays even if not found. */
    private void loadMessages() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(config.sessionId, SessionTypeEnum.P2P, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, MAX_MESSAGES, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (isFinishing()) {
                            return;
                        }
                        if (code == ResponseCode.RES_SUCCESS && result != null) {
                            for (IMMessage message : result) {
                                if (message.getMsgType() == MsgTypeEnum.image) {
                                    messages.add(message);
                                }
                            }
                        }
                        clickPosition = -1;
                        for (int i = 0; i < messages.size(); i++) {
                            if (TextUtils.equals(messages.get(i).getUuid(), config.uuid)) {
                                clickPosition = i;
                                break;
                            }
                        }
                        // Not among the newest MAX_MESSAGES (or none could be had): the tapped
                        // message is older than all of them, so it goes first.
                        if (clickPosition < 0) {
                            messages.add(0, config.message);
                            clickPosition = 0;
                        }
                        initPager();
                    }
                });
    }

    private void initPager() {
        for (int i = 0; i < messages.size(); i++) {
            fragments.add(null);
        }
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                boolean animate = position == clickPosition && needAnimationForClickPosition;
                ContentViewOriginModel model = animate && config.contentViewOriginModels != null
                        && config.contentViewOriginModels.length > 0 ? config.contentViewOriginModels[0] : null;
                NimImageFragment fragment = NimImageFragment.newInstance(messages.get(position), position, config.type, animate, model);
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return messages.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        viewPager.setCurrentItem(clickPosition, false);
        showIndicator(clickPosition);
    }

    private void showIndicator(int position) {
        indicatorView.setText((position + 1) + "/" + messages.size());
    }

    /** The tapped page has been made: pages made again later appear without the zoom. */
    public void refreshNeedAnimationForClickPosition() {
        needAnimationForClickPosition = false;
    }

    /** Closes the viewer without a window animation (the page has already zoomed back). */
    public void finishView() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        NimImageFragment current = viewPager == null || viewPager.getAdapter() == null ? null
                : fragments.get(viewPager.getCurrentItem());
        if (current != null && current.getDragDiootoView() != null) {
            current.backToMin();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        iIndicator = null;
        iProgress = null;
    }
}
