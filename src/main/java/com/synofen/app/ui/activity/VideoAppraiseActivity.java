/*
 * Runs the rating screen shown after a video chat. initViews starts loadAppraiseInfo, which
 * fetches the chat summary and a list of reasons for the chat id, fills the header, and shows the
 * like / not-like panel. A like submits at once. A not-like opens the reason list, and some
 * reasons then open a 40-character text panel. submitAppraise sends the choice, hides every panel
 * and shows a reward dialog built from the first save response plus fields kept from the load. The
 * screen closes on a failed or null response, on the close or accept buttons, or on any
 * VideoActionStartEvent.
 */
package com.synofen.app.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api2.ApiService;

import app.net2.ApiClients;

import app.core.ImageLoader2;

import app.util.DeviceUtils;
import app.util.StatusBarUtils;
import app.util.TimeFormatter;
import app.util.ToastUtils;


import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.VideoActionStartEvent;
import com.synofen.app.bean.ymresponse.SaveRemarkResponse;
import com.synofen.app.bean.ymresponse.VideoFeedReasonResponse;
import com.synofen.app.ui.adapter.FeedBackVideoAdapter;
import com.synofen.app.ui.fragment.RewardAfterChatFeedFragment;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;

import user.session.AppPrefs;

import org.greenrobot.eventbus.ThreadMode;

public class VideoAppraiseActivity extends BaseActivity {

    @BindView(R.id.statusBar)
    public View mStatusBar;
    @BindView(R.id.tv_title_feed)
    public TextView mTvTitleFeed;
    @BindView(R.id.layout_like)
    public LinearLayout mLayoutLike;
    @BindView(R.id.layout_not_like)
    public LinearLayout mLayoutNotLike;
    @BindView(R.id.layout_choose_like)
    public LinearLayout mLayoutChooseLike;
    @BindView(R.id.layout_choose_reason)
    public LinearLayout mLayoutChooseReason;
    @BindView(R.id.layout_gift)
    public RelativeLayout mLayoutGift;
    @BindView(R.id.layout_commit)
    public RelativeLayout mLayoutCommit;
    @BindView(R.id.recyclerView_reason)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_gift)
    public ImageView mIvGift;
    @BindView(R.id.tv_gift_desc)
    public TextView mTvDesc;
    @BindView(R.id.et_commit)
    public EditText mEtCommit;
    @BindView(R.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_free)
    public TextView mTvFree;
    @BindView(R.id.iv_free_time)
    public TextView mTvFreeTime;

    /**
     * Read from the intent extra "chatId", defaulting to 0 when absent, and sent unchanged to both
     * the load request and the save request.
     */
    public int chatId;
    /**
     * Becomes true once the user leaves the text panel with non-empty text for a selected reason;
     * from then on, reopening a text-type reason pre-fills the field with the saved name.
     */
    public boolean choiceEdited = false;

    /**
     * Created on the first successful save and reused after that. finish dismisses it when it is
     * set.
     */
    public com.synofen.app.ui.fragment.RewardAfterChatFeedFragment rewardFragment;

    /**
     * Kept from the load so submitAppraise can pass the model avatar, mid and model uid to the
     * reward dialog; submitAppraise reads it without a null check, so a save relies on an earlier
     * successful load.
     */
    public VideoFeedReasonResponse feedReasonResponse;
    public FeedBackVideoAdapter adapter;

    /**
     * Set by taps on the reason list; stays null until the first tap, and both commit buttons
     * return early while it is null.
     */
    public VideoFeedReasonResponse.VideoFeedReason selectedReason;

    @Override
    public void initVariables() {
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.transparent));
        }
        chatId = getIntent().getIntExtra("chatId", 0);
    }

    @Override
    public void initViews() {
        // Turns off the open animation; finish turns off the close animation the same way.
        overridePendingTransition(0, 0);
        StatusBarUtils.setStatusBarAlpha(this, 0f);
        // The status bar is made fully transparent just above, so this placeholder view is sized
        // to the system status bar height to keep content from sitting under it.
        ViewGroup.LayoutParams lp = mStatusBar.getLayoutParams();
        lp.height = DeviceUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(lp);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadAppraiseInfo(chatId);
        mEtCommit.addTextChangedListener(new TextWatcher() {
            // 输入文本之前的状态
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // 输入文本中的状态
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Example: pasting 45 characters calls setText with the first 40. That call fires
                // this method again with length 40, which fails the check, so there is no loop.
                // The cursor is then moved to the end and a warning toast appears.
                if (s.length() > 40) {
                    mEtCommit.setText(s.subSequence(0, 40));
                    mEtCommit.setSelection(40);
                    app.popup.ToastUtils.showWarning(VideoAppraiseActivity.this,"字数不能超过40");
                }
            }

            // 输入文本之后的状态
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * Runs on the main thread; any posted event of this type closes the screen, whatever step the
     * user is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoActionStart(VideoActionStartEvent event) {
     finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty so the back key does nothing; the user leaves through the close or accept
     * buttons, a failed request, or the event above.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        // The base finish runs first, then the reward dialog is dismissed if it exists, then the
        // close animation is cleared.
        super.finish();
        if (rewardFragment != null) {
            rewardFragment.dismissIfShowing();
        }
        overridePendingTransition(0, 0);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_video_appraise;
    }

    @OnClick({R.id.iv_close, R.id.tv_accept, R.id.layout_like, R.id.layout_not_like, R.id.tv_commit, R.id.tv_commit_nolike, R.id.iv_close_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.tv_accept:
                finish();
                break;
            // Leaving the text panel returns to the reason list. If the field holds text and a
            // reason is selected, that reason's display name is replaced by the trimmed text and
            // the list is redrawn to show it.
            case R.id.iv_close_edit:
                hideInput();
                mLayoutCommit.setVisibility(View.GONE);
                mLayoutChooseReason.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mEtCommit.getText().toString().trim()) && selectedReason != null) {
                    selectedReason.setChoiceName(mEtCommit.getText().toString().trim());
                    choiceEdited = true;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.layout_like:
                // A like is sent as type 1 with choice id 0 and an empty remark; both not-like
                // paths below send type 2 with the selected reason's id.
                submitAppraise(chatId, 1, 0, "");
                break;
            case R.id.layout_not_like:
                mLayoutChooseLike.setVisibility(View.GONE);
                mLayoutChooseReason.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_commit:
                // The text-panel submit needs a selected reason and non-blank trimmed text, which
                // is sent as the remark.
                if (selectedReason == null) {
                    return;
                }
                String content = mEtCommit.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtils.showTopToast(this, "内容不能为空");
                    return;
                }
                // edit text commit
                submitAppraise(chatId, 2, selectedReason.getChoiceId(), content);
                break;
            case R.id.tv_commit_nolike:
                // The plain submit ignores reasons of choice type 2, the ones that open the text
                // panel, so those can only be sent with text through tv_commit.
                if (selectedReason == null || selectedReason.getChoiceType() == 2) {
                    return;
                }
                // simple commit
                submitAppraise(chatId, 2, selectedReason.getChoiceId(), "");
                break;
        }

    }



    /**
     * Uses the edit field's window token; the call is skipped if the system service is
     * unavailable.
     */
    public void hideInput() { //隐藏键盘
        InputMethodManager imm = (InputMethodManager) mEtCommit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtCommit.getWindowToken(), 0);
        }
    }

    public void showInput() { //显示键盘
        InputMethodManager imm = (InputMethodManager) mEtCommit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because the soft keyboard attaches to the focused view.
            mEtCommit.requestFocus();
            imm.showSoftInput(mEtCommit, 0);

        }
    }

    /**
     * 聊天反馈
     */
    public void loadAppraiseInfo(int chatId) {
        // bindUntilEvent disposes the subscription when the activity is destroyed, so no callback
        // below touches views after that.
        ApiClients.createYmApiService(ApiService.class)
                .getChatRemarkConfig(chatId)
                .compose(new YmRemoteTransformer<VideoFeedReasonResponse>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<VideoFeedReasonResponse>(this) {
                    @Override
                    public void onCatchNext(VideoFeedReasonResponse response) throws Exception {
                        // A null body is treated like an error and closes the screen.
                        if (response != null) {
                            feedReasonResponse = response;
                            mLayoutChooseLike.setVisibility(View.VISIBLE);
                            // 头部
                            if (!TextUtils.isEmpty(response.getRewardTitle())) {
                                mTvTitleFeed.setText(response.getRewardTitle());
                                mTvTitleFeed.setVisibility(View.VISIBLE);
                            }
                            // The avatar URL is the stored picture prefix with the server's path
                            // appended.
                            ImageLoader2.getRequestManager(getContext()).load(AppPrefs.getYmUrlPrefixPic() + response.getModelAvatar()).into(mIvAvatar);
                            mTvName.setText(response.getModelName());
                            mTvTime.setText(String.format("通话时长：%s", TimeFormatter.formatDuration(response.getChatTime())));
                            // Free time is shown only when it is positive; zero or negative hides
                            // the label.
                            if (response.getFreeChatTime() > 0) {
                                mTvFreeTime.setText(String.format("（免费%s）", TimeFormatter.formatDurationZh(response.getFreeChatTime())));
                            } else {
                                mTvFreeTime.setVisibility(View.GONE);
                            }
                            // Cost label: a cost of 0 shows the free text. A nonzero cost is shown
                            // only when the show flag is 1; for example, cost 30 with flag 1 shows
                            // "30豆". Any other flag hides the label.
                            if (response.getConsumeYd() == 0) {
                                mTvFree.setText("免费");
                                mTvFree.setVisibility(View.VISIBLE);
                            } else {
                                if (response.getShowConsumeYd() == 1) {
                                    mTvFree.setVisibility(View.VISIBLE);
                                    mTvFree.setText(response.getConsumeYd()+"豆");
                                } else {
                                    mTvFree.setVisibility(View.GONE);
                                }
                            }
                            adapter = new FeedBackVideoAdapter(response.getChatList());
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    selectedReason = (VideoFeedReasonResponse.VideoFeedReason) adapter.getItem(position);
                                    if (selectedReason == null) {
                                        return;
                                    }
                                    // Choice type 2 swaps the reason list for the text panel and
                                    // opens the keyboard. The field is pre-filled only after an
                                    // earlier edit.
                                    if (selectedReason.getChoiceType() == 2) {
                                        mLayoutChooseReason.setVisibility(View.GONE);
                                        mLayoutCommit.setVisibility(View.VISIBLE);
                                        mEtCommit.requestFocus();
                                        if (choiceEdited) {
                                            mEtCommit.setText(selectedReason.getChoiceName());
                                        }
                                        showInput();
                                    } else {
                                        // Any other type highlights the tapped row by setting
                                        // selected on every row's layout_reason view; rows whose
                                        // view is not bound return null and are skipped.
                                        for (int i = 0; i < adapter.getData().size(); i++) {
                                            View viewTag = adapter.getViewByPosition(mRecyclerView, i, R.id.layout_reason);
                                            if (viewTag != null) {
                                                if (position == i) {
                                                    viewTag.setSelected(true);
                                                } else {
                                                    viewTag.setSelected(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        // The parent call handles the error display, then the screen closes.
                        super.onError(e);
                        finish();
                    }
                });
    }

    /**
     * 提交评价
     */
    public void submitAppraise(int id, final int type, int choiceId, String remark) {
        ApiClients.createYmApiService(ApiService.class)
                .saveChatRemark(id, type, choiceId, remark)
                .compose(new YmRemoteTransformer<SaveRemarkResponse>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<SaveRemarkResponse>(this) {
                    @Override
                    public void onCatchNext(SaveRemarkResponse response) throws Exception {
                        if (response != null) {
                            // All three choice panels are hidden before the reward dialog appears,
                            // so no further choice can be submitted from them.
                            mLayoutChooseLike.setVisibility(View.GONE);
                            mLayoutChooseReason.setVisibility(View.GONE);
                            mLayoutCommit.setVisibility(View.GONE);
                            // Only the first response builds the dialog; later saves show that
                            // same instance again.
                            if (rewardFragment == null) {
                                rewardFragment = RewardAfterChatFeedFragment.newInstance(response, feedReasonResponse.getModelAvatar(),
                                        feedReasonResponse.getMid(),feedReasonResponse.getModelUid());
                            }
                            rewardFragment.show(getSupportFragmentManager(), "");
                            hideInput();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        // A failed save closes the screen after the parent's error handling.
                        super.onError(e);
                        finish();
                    }
                });
    }



}
