/*
 * Shows the screen that follows a VIP opening or renewal. newInstance packs the gift package list
 * and a renew flag into the fragment arguments. onViewReady reads them back to choose the title
 * wording and lay the gifts out in one row, then fetches recommended models from getLiveGround. At
 * most three recommendations are shown, and the change button fetches a new set. Tapping a
 * recommendation's chat button runs through login, VIP and camera-state checks and then posts a
 * VideoLiveEvent; tapping the card opens a model page instead. Each network subscription ends on
 * the fragment's DESTROY event.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.eventbus.YmRecordEvent;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.bean.ymresponse.VipRechargeSuccessBean;
import com.synofen.app.ui.activity.AnchorMiddlePageActivity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.adapter.RecommendVipModelHorizontalAdapter;
import com.synofen.app.ui.adapter.RecommendVipModelVerticalAdapter;
import com.synofen.app.ui.adapter.VipOpened3Adapter;
import com.synofen.app.widget.dialog.VipChatLimitDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

import app.util.ClickThrottle;
import app.util.DensityUtils;

import app.dialog2.CameraStateSelectDialog;
import app.config.GiftCache;
import app.net2.ApiClients;
import api2.ApiService;
import user.session.AppPrefs;

public class VipOpenedHintDialog extends BaseDialog {

    /**
     * These views are assigned by VipOpenedHintDialog_ViewBinding and set back to null on unbind.
     * That is why onCatchNext checks mRvRecommend before touching any view.
     */
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_desc)
    public TextView mTvDesc;
    @BindView(R.id.rv_reward)
    public RecyclerView mRvReward;
    @BindView(R.id.rv_recommend)
    public RecyclerView mRvRecommend;
    @BindView(R.id.group_recommend)
    public Group mGroupRecommend;

    /**
     * Stays null when the arguments carry no list, because newInstance leaves the key out for a
     * null or empty list.
     */
    public List<VipRechargeSuccessBean.GiftPackageListBean> giftPackages;
    /**
     * A value of 1 picks the renewal wording. Any other value, including the default 0 when the
     * key is absent, shows the first-opening wording.
     */
    public int renewType;
    public static final String DATA_KEY = "data";

    @Override
    public int getWidth() {
        return DensityUtils.dp2px(305.0F);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_vip_opened_hint;
    }

    @Override
    public void onViewReady(View view) {
        if (getArguments() != null) {
            // The unchecked cast below relies on newInstance having stored a List of
            // GiftPackageListBean under DATA_KEY.
            Serializable hintBean = getArguments().getSerializable(DATA_KEY);
            if (hintBean != null) {
                giftPackages = (List<VipRechargeSuccessBean.GiftPackageListBean>) hintBean;
            }
            renewType = getArguments().getInt("intent_vip_is_renew", 0);
        }
        if (renewType == 1) {
            mTvTitle.setText("VIP续费成功");
            mTvDesc.setText("感谢您续费了VIP会员");
        } else {
            mTvTitle.setText("VIP开通成功");
            mTvDesc.setText("感谢成为我们尊贵的VIP会员");
        }
        if (giftPackages != null && !giftPackages.isEmpty()) {
            // The span count equals the item count, so all gifts sit in a single row; for example,
            // 4 packages give a one-row grid with 4 columns. The non-empty check matters because
            // GridLayoutManager rejects a span count below 1.
            int spanCount = giftPackages.size();
            mRvReward.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            BaseQuickAdapter<VipRechargeSuccessBean.GiftPackageListBean, BaseViewHolder> adapter = new VipOpened3Adapter();
            mRvReward.setAdapter(adapter);
            adapter.setNewData(giftPackages);
        }
        // Recommendations load every time the view is created, whether or not any gifts were
        // shown.
        loadRecommendModels();
    }


    /**
     * The list is cast to Serializable before it is stored, so a list type that is not
     * Serializable would throw ClassCastException here. A null or empty list is left out, and
     * onViewReady then skips the reward grid.
     */
    public static VipOpenedHintDialog newInstance(List<VipRechargeSuccessBean.GiftPackageListBean> giftPackages, int renewType) {
        Bundle bundle = new Bundle();
        if (giftPackages != null && !giftPackages.isEmpty()) {
            bundle.putSerializable(DATA_KEY, (Serializable) giftPackages);
        }
        bundle.putInt("intent_vip_is_renew", renewType);
        VipOpenedHintDialog fragment = new VipOpenedHintDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.tv_confirm, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Confirm closes the dialog. Change asks for a fresh recommendation set, and the
            // ClickThrottle guard stops rapid taps from starting overlapping requests.
            case R.id.tv_confirm:
                dismissIfShowing();
                break;
            case R.id.tv_change:
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                loadRecommendModels();
                break;
            default:
                break;
        }
    }

    /**
     * 加载推荐主播列表
     */
    private void loadRecommendModels() {
        // Each call builds a new service and a new subscription, and whichever response arrives
        // last replaces the adapter.
        ApiService httpService = ApiClients.createYmApiService(ApiService.class);
        httpService.getLiveGround()
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<LiveGroundResponse>(getContext()) {

                    @Override
                    public void onCatchNext(LiveGroundResponse liveGroundResponse) throws Exception {
                        // The response can arrive after unbind has cleared the bound views, so the
                        // method returns early in that case.
                        if (mRvRecommend == null) return;
                        // A null or empty model list leaves the recommend group's visibility and
                        // any earlier list exactly as they were.
                        if (liveGroundResponse != null && liveGroundResponse.getModelList() != null && !liveGroundResponse.getModelList().isEmpty()) {
                            mGroupRecommend.setVisibility(View.VISIBLE);
                            // 最多展示3个推荐主播
                            if (liveGroundResponse.getModelList().size() > 3) {
                                // subList keeps only the first entries; for example, 5 models
                                // become the first 3, which then take the grid layout in
                                // bindRecommendList.
                                liveGroundResponse.setModelList(liveGroundResponse.getModelList().subList(0, 3));
                            }
                            bindRecommendList(liveGroundResponse.getModelList());
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        // Hands the error to YmToastObserver's own handling and adds nothing of
                        // its own.
                        super.onError(e);
                    }
                });
    }


    /**
     * Exactly three models get a three-column grid with the horizontal adapter. One or two models
     * get a vertical linear list. More than three cannot reach here, because loadRecommendModels
     * cuts the list to three.
     */
    private void bindRecommendList(List<LiveGroundResponse.ModelListBean> modelListBeans) {
        BaseQuickAdapter adapter;
        if (modelListBeans.size() == 3) {
            mRvRecommend.setLayoutManager(new GridLayoutManager(getContext(), 3));
            adapter = new RecommendVipModelHorizontalAdapter(modelListBeans);
            mRvRecommend.setAdapter(adapter);
        } else {
            mRvRecommend.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new RecommendVipModelVerticalAdapter(modelListBeans);
            mRvRecommend.setAdapter(adapter);
        }
        // A chat-button tap passes several checks in order: a slow-click throttle, a logged-in
        // check, a giftPosCache check, a VIP-only check, and finally the camera-state choice.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            int id = view.getId();
            if (id == R.id.tv_chat_video) {
                if (ClickThrottle.isSlowClick()) return;
                // This YmRecordEvent is posted before the login check, so it is sent even for
                // users who are logged out.
                EventBus.getDefault().post(new YmRecordEvent(7));
                // When logged out, the login screen is started and nothing else happens here.
                if (!AppPrefs.isUserLoggedIn()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("scene", 0);
                    startActivity(intent);
                    return;
                }
                // Any positive GiftCache.giftPosCache ends the flow without feedback to the user.
                if (GiftCache.giftPosCache > 0) return;
                LiveGroundResponse.ModelListBean modelListBean = (LiveGroundResponse.ModelListBean) adapter1.getData().get(position);
                // Models with vipFree equal to 1 need VIP status. Users without it get
                // VipChatLimitDialog instead of a call.
                if (modelListBean.getVipFree() == 1 && !AppPrefs.isMmVipState()) {
                    new VipChatLimitDialog(getContext()).show();
                    return;
                }
                // A camera state of 0 asks the user through CameraStateSelectDialog and posts the
                // event with their answer. Otherwise the stored state decides the flag: 1 posts
                // true, and any other nonzero value posts false.
                int state = AppPrefs.getCameraState();
                if (state == 0) {
                    CameraStateSelectDialog dialog = new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                        @Override
                        public void selectResult(boolean cameraOpen) {
                            EventBus.getDefault().post(new VideoLiveEvent(modelListBean.getAvatar(), 2, modelListBean.getMid(), modelListBean.getUid(), 36, cameraOpen));
                        }
                    });
                    dialog.show();
                } else {
                    EventBus.getDefault().post(new VideoLiveEvent(modelListBean.getAvatar(), 2, modelListBean.getMid(), modelListBean.getUid(), 36, state == 1));
                }
            }
        });
        // A card tap is ignored for customer-service mids and for type 7 models with a partyRoom
        // above 0. The remaining cards open a page based on whether the model has any back video.
        adapter.setOnItemClickListener((adapter12, view, position) -> {
            if (ClickThrottle.isFastClick()) {
                return;
            }
            // The bounds check skips a position that falls outside the adapter's current data.
            if (adapter12.getData() != null && adapter12.getData().size() > position) {
                LiveGroundResponse.ModelListBean modelBean = (LiveGroundResponse.ModelListBean) adapter12.getData().get(position);
                if (modelBean != null) {
                    if (MApplication.getInstance().isCustomerServiceMid(modelBean.getMid())) {
                        return;
                    }
                    if (modelBean.getType() == 7 && modelBean.getPartyRoom() > 0) return;
                    // With both video fields empty, ModelHomepageActivity gets only the mid.
                    // Otherwise AnchorMiddlePageActivity receives the whole bean.
                    if (TextUtils.isEmpty(modelBean.getBackVideoDynamic()) && TextUtils.isEmpty(modelBean.getRealBackVideo())) {
                        Intent intentHomepage = new Intent(getContext(), ModelHomepageActivity.class);
                        intentHomepage.putExtra("mid", modelBean.getMid());
                        startActivity(intentHomepage);
                    } else {
                        Intent intent = new Intent(getContext(), AnchorMiddlePageActivity.class);
                        intent.putExtra("model_bean_data", modelBean);
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
