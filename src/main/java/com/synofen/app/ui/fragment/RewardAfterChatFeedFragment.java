/*
 * A full-width dialog shown at the bottom of the screen, with the reward from a SaveRemarkResponse
 * and a list of recommended models. onViewReady reads the arguments, binds the views and clicks,
 * then calls showRewardInfo. It branches on the reward count: a nonzero count shows the gift
 * image, count, name and model header and fetches the coupon recommendation list; zero shows the
 * no-gift title and fetches the video-chat list. Both requests pass their result to setModels. A
 * model tap opens one of two pages, and the call-again button posts a VideoLiveEvent. Destroying
 * the dialog also finishes the host activity.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api2.ApiService;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.FreeTimeModelBean;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.bean.ymresponse.SaveRemarkResponse;
import app.config.GiftCache;
import app.core.ImageLoader2;
import app.dialog2.CameraStateSelectDialog;
import app.net2.ApiClients;
import com.synofen.app.ui.activity.AnchorMiddlePageActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.adapter.RecommendGirlAdapter;
import user.session.AppPrefs;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;

public class RewardAfterChatFeedFragment extends BaseDialog {

    public static final String KEY_REWARD = "reward";
    public static final String KEY_MODEL_HEADER = "modelHeader";
    public static final String KEY_MID = "mid";
    public static final String KEY_UID = "uid";
    public TextView tvGiftName;
    public TextView tvGiftNum;
    public ImageView imgHeader;
    public ImageView imgGift;
    public CardView cvCallAgain;
    public RecyclerView recyclerView;
    public TextView tvNoGiftTitle;
    public LinearLayout llTitleHasGift;

    public RecommendGirlAdapter adapter;
    public SaveRemarkResponse reward;
    public String modelHeader;
    public int mid;
    public int uid;
    /**
     * Derived in readArguments from the reward count.
     */
    public boolean hasGift = false;

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.DialogBottomAnim;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_recommend_girl;
    }

    @Override
    public void onViewReady(View v) {
        // Must run before showRewardInfo, which depends on reward, modelHeader and hasGift. The
        // reward is used at once, so newInstance needs a non-null reward.
        readArguments();
        cvCallAgain = v.findViewById(R.id.cv_call_again);
        tvGiftName = v.findViewById(R.id.tv_gift_name);
        tvGiftNum = v.findViewById(R.id.tv_gift_num);
        imgHeader = v.findViewById(R.id.img_header);
        imgGift = v.findViewById(R.id.img_gift);
        recyclerView = v.findViewById(R.id.recyclerView);
        tvNoGiftTitle = v.findViewById(R.id.tv_title_no_gift);
        llTitleHasGift = v.findViewById(R.id.ll_title_has_gift);
        adapter = new RecommendGirlAdapter();
        recyclerView.setAdapter(adapter);
        // The lambda's adapter parameter hides the field; each item is cast to ModelListBean.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            openModelPage(((LiveGroundResponse.ModelListBean)adapter.getData().get(position)));
        });

        cvCallAgain.setOnClickListener(i -> {
            // The fixed value 34 is passed through as the bt field of the posted VideoLiveEvent.
            startVideoCall(34);
        });

        showRewardInfo();
    }

    private void readArguments() {
        reward = (SaveRemarkResponse) getArguments().getSerializable(KEY_REWARD);
        modelHeader = getArguments().getString(KEY_MODEL_HEADER);
        mid = getArguments().getInt(KEY_MID);
        uid = getArguments().getInt(KEY_UID);
        // Any nonzero count, negative included, takes the gift branch.
        hasGift = reward.getRewardNum() != 0;
    }

    private void showRewardInfo() {
        if (hasGift) {
            llTitleHasGift.setVisibility(View.VISIBLE);
            // Image URLs are the stored prefix plus the relative path from the response.
            ImageLoader2.getRequestManager(getContext())
                    .load(AppPrefs.getYmUrlPrefixPic() + reward.getRewardPic())
                    .into(imgGift);
            tvGiftNum.setText("x" + reward.getRewardNum());
            // The name text is a fixed prefix, the description, the count and a fixed suffix, so
            // description "A" with count 2 puts "A2" between them.
            tvGiftName.setText("\u83b7\u5f97" + reward.getRewardDesc() + reward.getRewardNum() + "\u5f20");
            ImageLoader2.getRequestManager(getContext())
                    .load(AppPrefs.getYmUrlPrefixPic() + modelHeader)
                    .into(imgHeader);
            fetchRewardModels();
        } else {
            tvNoGiftTitle.setVisibility(View.VISIBLE);
            fetchDefaultModels();
        }
    }

    private void fetchRewardModels() {
        ApiClients.createYmApiService(ApiService.class)
                .modelRecommendList4Coupon()
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new YmToastObserver<FreeTimeModelBean>(getContext()) {
                    @Override
                    public void onCatchNext(FreeTimeModelBean bean) throws Exception {
                        setModels(bean);
                    }

                    @Override
                    public void onError(YmErrorException ymErrorException) {
                        super.onError(ymErrorException);
                    }
                });
    }

    private void fetchDefaultModels() {
        ApiClients.createYmApiService(ApiService.class)
                .listVideoChatRecommendModels()
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new YmToastObserver<FreeTimeModelBean>(getContext()) {
                    @Override
                    public void onCatchNext(FreeTimeModelBean bean) throws Exception {
                        setModels(bean);
                    }

                    @Override
                    public void onError(YmErrorException ymErrorException) {
                        super.onError(ymErrorException);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setWindowAnimations(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every time this dialog is destroyed the host activity is finished, so getActivity() must
        // still return the activity here.
        getActivity().finish();
    }

    public static RewardAfterChatFeedFragment newInstance(SaveRemarkResponse reward, String modelHeader, int mid, int uid) {
        Bundle args = new Bundle();
        args.putString(KEY_MODEL_HEADER, modelHeader);
        args.putSerializable(KEY_REWARD, reward);
        args.putInt(KEY_MID, mid);
        args.putInt(KEY_UID, uid);
        RewardAfterChatFeedFragment fragment = new RewardAfterChatFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    private void openModelPage(LiveGroundResponse.ModelListBean bean){
        // When both video fields are empty, the model homepage opens with only the mid. If either
        // field is set, the middle page gets the whole bean.
        if (TextUtils.isEmpty(bean.getBackVideoDynamic()) && TextUtils.isEmpty(bean.getRealBackVideo())) {
            Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
            intent.putExtra("mid", bean.getMid());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), AnchorMiddlePageActivity.class);
            intent.putExtra("model_bean_data",bean);
            startActivity(intent);
        }
    }

    private void startVideoCall(int bt) {

        // Any positive giftPosCache blocks the call with no feedback.
        if (GiftCache.giftPosCache > 0) {
            return;
        }

        int cameraState = AppPrefs.getCameraState();
        // Camera state 0 asks the user and posts the chosen value. Any other state posts at once
        // with true only for 1, so state 2 posts false.
        if (cameraState == 0) {
            CameraStateSelectDialog cameraStateSelectDialog = new CameraStateSelectDialog(getContext(),
                    selected -> EventBus.getDefault().post(new VideoLiveEvent(modelHeader, 2, mid, uid, bt, selected)));
            cameraStateSelectDialog.show();
        } else {
            EventBus.getDefault().post(new VideoLiveEvent(modelHeader, 2, mid, uid, bt, cameraState == 1));
        }
    }

    /**
     * A null bean, a view that is gone, or an empty list leaves the adapter's current data
     * unchanged.
     */
    private void setModels(FreeTimeModelBean freeTimeModelBean) {
        if (null == freeTimeModelBean) {
            return;
        }
        if (null == recyclerView) {
            return;
        }
        if (freeTimeModelBean.getModelList() == null || freeTimeModelBean.getModelList().isEmpty()) {
            return;
        }
        adapter.setNewData(freeTimeModelBean.getModelList());
    }

}
