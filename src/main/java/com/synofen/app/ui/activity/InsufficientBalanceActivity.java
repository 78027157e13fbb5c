/*
 * Shows a screen for a chat whose balance has run out: the first recharge offer passed in the
 * intent, its rewards, and a summary of the chat fetched from the server. start() packs the chat
 * id and the offer list into the intent. initViews reads the id, binds the views and wires the
 * buttons, then fills the offer with initData and requests the summary with loadVideoFeedReason.
 * The screen closes on the close button, on a null or failed summary response, and on a
 * RechargedEvent or VideoActionStartEvent posted through EventBus.
 */
package com.synofen.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import api2.ApiService;

import app.pic.InsufficientBalanceCallback;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.RechargedEvent;
import com.synofen.app.bean.eventbus.VideoActionStartEvent;
import com.synofen.app.bean.response.InsufficientBalanceResponse;
import com.synofen.app.bean.ymresponse.VideoFeedReasonResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.core.ImageLoader2;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;


import app.net2.ApiClients;

import org.greenrobot.eventbus.ThreadMode;

import user.session.AppPrefs;

import app.util.TimeFormatter;

public class InsufficientBalanceActivity extends BaseActivity {

    /**
     * Read from the "chat_id" extra in initViews, defaulting to 0, and sent as the only parameter
     * of the chat summary request.
     */
    public int chatId;

    /**
     * initData hides both groups when there are no rewards, and only groupSecondReward when there
     * is exactly one.
     */
    public Group groupRewards;
    public Group groupSecondReward;

    public ImageView ivAvatar;
    public TextView tvName;

    public TextView tvTime;
    public TextView tvFreeTime;
    public TextView tvFree;


    public ImageView ivItem1;
    public TextView tvItem1;

    public ImageView ivItem2;
    public TextView tvItem2;
    public ImageView ivLimit1;
    public ImageView ivLimit2;
    public TextView tvRecharge;

    /**
     * Holds the first offer of the intent list. It stays null when that list is empty, and the
     * recharge button then ignores clicks.
     */
    public InsufficientBalanceResponse.RechargeListBean rechargeBean;

    /**
     * The list goes under "intent_serialize_data", the same key initData reads it back from.
     */
    public static void start(Context context, int chatId, ArrayList<InsufficientBalanceResponse.RechargeListBean> rechargeListBeans) {
        context.startActivity(new Intent(context, InsufficientBalanceActivity.class)
                .putExtra("chat_id", chatId)
                .putExtra("intent_serialize_data", rechargeListBeans)
        );

    }

    /**
     * Must run after initViews has bound the views, because it writes straight into them. Only the
     * first offer in the list is shown.
     */
    private void initData() {
        ArrayList<InsufficientBalanceResponse.RechargeListBean> rechargeListBeans = getIntent().getParcelableArrayListExtra("intent_serialize_data");
        // Returning here leaves rechargeBean null and the reward views as the layout defines them.
        if (rechargeListBeans.isEmpty()) {
            return;
        }
        rechargeBean = rechargeListBeans.get(0);
        // The price is divided by 100 as an int, so a price of 600 shows as "特惠充值 ￥6", and 650
        // also shows as 6.
        tvRecharge.setText("特惠充值 ￥" + rechargeBean.getPrice() / 100);
        List<InsufficientBalanceResponse.RewardListBean> rewardList = rechargeBean.getRewardList();
        // Only the first two rewards are used: a list of three fills both slots from indices 0 and
        // 1 and ignores the third.
        if (rewardList.isEmpty()) {
            groupRewards.setVisibility(View.GONE);
            groupSecondReward.setVisibility(View.GONE);
        } else if (rewardList.size() == 1) {
            InsufficientBalanceResponse.RewardListBean rewardListBean = rewardList.get(0);
            tvItem1.setText(rewardListBean.getRewardName());
            ImageLoader2.with(this).load(rewardListBean.getRewardPic()).into(ivItem1);
            groupSecondReward.setVisibility(View.GONE);
            ImageLoader2.with(this).load(rewardListBean.getRewardMark()).into(ivLimit1);
        } else {
            InsufficientBalanceResponse.RewardListBean rewardListBean1 = rewardList.get(0);
            InsufficientBalanceResponse.RewardListBean rewardListBean2 = rewardList.get(1);
            tvItem1.setText(rewardListBean1.getRewardName());
            tvItem2.setText(rewardListBean2.getRewardName());
            ImageLoader2.with(this).load(rewardListBean1.getRewardPic()).into(ivItem1);
            ImageLoader2.with(this).load(rewardListBean2.getRewardPic()).into(ivItem2);
            ImageLoader2.with(this).load(rewardListBean1.getRewardMark()).into(ivLimit1);
            ImageLoader2.with(this).load(rewardListBean2.getRewardMark()).into(ivLimit2);
        }
    }

    /**
     * The response fills the model avatar, name and call duration, and sets the free-time and cost
     * labels. bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so a
     * late response does not touch released views.
     */
    private void loadVideoFeedReason() {
        ApiClients.createYmApiService(ApiService.class)
                .getChatRemarkConfig(chatId)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<VideoFeedReasonResponse>(this) {

                    @Override
                    public void onCatchNext(VideoFeedReasonResponse videoFeedReasonResponse) throws Exception {
                        // A null body is treated as having nothing to show, and the screen closes.
                        if (null != videoFeedReasonResponse) {
                            mid = videoFeedReasonResponse.getMid();
                            modelUid = videoFeedReasonResponse.getModelUid();
                            modelAvatar = videoFeedReasonResponse.getModelAvatar();
                            // The avatar field holds a path that is appended to the picture URL
                            // prefix from AppPrefs.
                            ImageLoader2.getRequestManager(getContext()).load(AppPrefs.getYmUrlPrefixPic() + videoFeedReasonResponse.getModelAvatar()).into(ivAvatar);
                            tvName.setText(videoFeedReasonResponse.getModelName());
                            tvTime.setText(String.format("通话时长：%s", TimeFormatter.formatMinutesSeconds(videoFeedReasonResponse.getChatTime())));

                            // The free-time label is shown only for a positive free duration. At
                            // zero or below it is removed from the layout with GONE.
                            if (videoFeedReasonResponse.getFreeChatTime() > 0) {
                                tvFreeTime.setText(String.format("（免费%s）", TimeFormatter.formatDurationZh(videoFeedReasonResponse.getFreeChatTime())));
                            } else {
                                tvFreeTime.setVisibility(View.GONE);
                            }
                            // A cost of 0 always shows "免费". A nonzero cost is shown as, for
                            // example, "30豆" only when getShowConsumeYd() returns 1, and is hidden
                            // otherwise.
                            if (videoFeedReasonResponse.getConsumeYd() == 0) {
                                tvFree.setText("免费");
                                tvFree.setVisibility(View.VISIBLE);
                            } else {
                                if (videoFeedReasonResponse.getShowConsumeYd() == 1) {
                                    tvFree.setVisibility(View.VISIBLE);
                                    tvFree.setText(videoFeedReasonResponse.getConsumeYd() + "豆");
                                } else {
                                    tvFree.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            finish();
                        }

                    }

                    // The parent handling runs first, and then the screen closes, so a failed
                    // request never leaves an empty summary open.
                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        finish();
                    }
                });
    }

    /**
     * Runs on the main thread when a VideoActionStartEvent is posted, and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoActionStart(VideoActionStartEvent event) {
        finish();

    }

    /**
     * Runs on the main thread after a RechargedEvent, and closes the screen once a recharge is
     * reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeEvent(RechargedEvent event) {
        finish();
    }

    /**
     * These three fields are copied from the summary response in onCatchNext.
     */
    public int mid;
    public int modelUid;
    public String modelAvatar;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_insufficient_balance;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initVariables() {
        // setNavigationBarColor exists only from API 21, so older devices keep their default
        // navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void initViews() {
        // Turns off the enter animation; finish() does the same for the exit animation.
        overridePendingTransition(0, 0);
        chatId = getIntent().getIntExtra("chat_id", 0);
        groupRewards = (Group) findViewById(R.id.group_1);
        groupSecondReward = (Group) findViewById(R.id.group_2);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvFreeTime = (TextView) findViewById(R.id.tv_free_time);
        tvFree = (TextView) findViewById(R.id.tv_free);
        ivItem1 = (ImageView) findViewById(R.id.iv_item_1);
        tvItem1 = (TextView) findViewById(R.id.tv_item_1);
        ivItem2 = (ImageView) findViewById(R.id.iv_item_2);
        tvItem2 = (TextView) findViewById(R.id.tv_item_2);
        ivLimit1 = (ImageView) findViewById(R.id.iv_limit_1);
        ivLimit2 = (ImageView) findViewById(R.id.iv_limit_2);
        tvItem2 = (TextView) findViewById(R.id.tv_item_2);
        tvRecharge = (TextView) findViewById(R.id.tv_recharge);
        tvRecharge.setOnClickListener(v -> {
            // rechargeBean is null when the intent carried no offers. The offer's id, price, goods
            // count and give amount are then handed to the recharge screen with an
            // InsufficientBalanceCallback bound to this activity.
            if (null == rechargeBean) {
                return;
            }
            RechargeDialogActivity.launchRecharge(this, 0, 0, rechargeBean.getRechargeId(), rechargeBean.getPrice(), rechargeBean.getGoodsCount(), rechargeBean.getGiveAmt(), new InsufficientBalanceCallback(this));

        });
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // The offer comes from the intent and is filled at once; the chat summary arrives later
        // from the network.
        initData();
        loadVideoFeedReason();
    }

    /**
     * overridePendingTransition is called right after super.finish(), so the closing transition
     * runs with no animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
