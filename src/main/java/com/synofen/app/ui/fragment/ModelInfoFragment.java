/*
 * Renders one model's profile page: a guard-rank row of up to four avatars, a gift-wall strip, a
 * flow of impression labels and a list of profile fields, all read from one stored
 * ModelInfoResponse. Data arrives in one of two ways. setModelInfo stores the response and
 * refreshContent draws it later when lazy data loads, while accept stores and draws it at once.
 * Either path hides the skeleton image and shows the content layout before running the four render
 * steps. The views must already be bound by ModelInfoFragment_ViewBinding, and giftWallAdapter
 * must be created in onInitFastView before any render runs. Taps on the guard title, the gift wall
 * and the avatars open other screens using ids taken from the stored response.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.clazz.EvaluateBean;
import com.synofen.app.bean.clazz.ModelInfoItemBean;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.bean.ymresponse.ModelInfoResponse;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.GiftWallActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.adapter.ModelInfoItemAdapter;
import com.synofen.app.ui.party.adapter.GiftWall4HomePageAdapter;
import com.synofen.app.widget.MyRecyclerView;
import com.synofen.app.widget.ObserverNestedScrollView;
import com.synofen.app.widget.YmFlowLayout;

import app.core.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import app.util.ClickThrottle;
import app.util.AppConstants;

import app.decoration.ValueConsumer;

import app.ads.helper.WindowRedirectHelper;

public class ModelInfoFragment extends BaseFragment implements ValueConsumer {


    /**
     * Only logs here; no data is fetched at this stage.
     */
    @Override
    public void onInitFastData() {
        Log.e("fragment", "onInitFastData");
    }

    public static final int LAYOUT_MODE_DEFAULT = 0;
    public static final int LAYOUT_MODE_COMPACT = 1;


    /**
     * These view fields are filled by the ModelInfoFragment_ViewBinding constructor and set back
     * to null by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.tv_impression)
    public TextView mTvImpression;
    @BindView(R.id.flowlayout)
    public YmFlowLayout mFlowlayout;
    @BindView(R.id.rv_info)
    public MyRecyclerView mRvInfo;

    @BindView(R.id.iv_skeleton_content)
    public ImageView ivSkeleton;
    @BindView(R.id.ll_content)
    public LinearLayout linearLayout;
    @BindView(R.id.nestedScroll)
    public ObserverNestedScrollView mScrollView;
    /**
     * The response shared by every render step and click handler. Handlers read it at click time,
     * so a later accept or setModelInfo changes where they navigate. refreshContent does nothing
     * while it is null.
     */
    private ModelInfoResponse modelInfo;



    @BindView(R.id.ll_guard)
    public LinearLayout llGuard;
    @BindView(R.id.iv_guard_avatar1)
    public ImageView mIvGuardAvatar1;
    @BindView(R.id.iv_guard_avatar2)
    public ImageView mIvGuardAvatar2;
    @BindView(R.id.iv_guard_avatar3)
    public ImageView mIvGuardAvatar3;
    @BindView(R.id.iv_guard_avatar4)
    public ImageView mIvGuardAvatar4;
    @BindView(R.id.tv_guard)
    public TextView tvGuard;


    @BindView(R.id.tv_gift_wall_num)
    public TextView tvGiftWallNum;
    @BindView(R.id.rl_gift_wall)
    public RelativeLayout rlGiftWall;
    @BindView(R.id.rv_gift_wall)
    public RecyclerView rvGiftWall;
    /**
     * Six label backgrounds chosen by label index modulo 6, so label 0 gets the first and label 7
     * gets the second.
     */
    private int[] itemBackgrounds = new int[]{R.drawable.shape_20dp_rectangle_fff2ee,
            R.drawable.shape_20dp_rectangle_e8faf0,
            R.drawable.shape_20dp_rectangle_f9f5ff,
            R.drawable.shape_20dp_rectangle_e8f6fa,
            R.drawable.shape_20dp_rectangle_ebf5ff,
            R.drawable.shape_20dp_rectangle_ffeff9};
    /**
     * showGiftWall calls setNewData on this adapter, so it must be created in onInitFastView
     * before the first render.
     */
    public GiftWall4HomePageAdapter giftWallAdapter;
    public boolean lazyLoaded;

    @Override
    public void onInitFastView() {
        giftWallAdapter = new GiftWall4HomePageAdapter();
        rvGiftWall.setAdapter(giftWallAdapter);
    }

    @Override
    public void onInitLazyData() {
        Log.e("fragment", "onInitLazyData");
        // Draws only if setModelInfo has already stored a response; otherwise the skeleton stays.
        refreshContent();
    }

    /**
     * Reached through the debouncing listener set in ModelInfoFragment_ViewBinding; ClickThrottle
     * adds a second guard against rapid taps.
     */
    @OnClick({R.id.tv_guard})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_guard) {
            if (ClickThrottle.isFastClick())
                return;
            // Nothing happens unless both the cached base address and a response are present.
            if(AppConstants.CACHED_PHONE!=null && modelInfo!=null) {
                Intent toWeb = new Intent(mActivity, CommonH5Activity.class);
                // Appends the model id as a query parameter. A base with no "?" gets "?mid=" plus
                // the id, and a base that already has a query gets "&mid=" plus the id instead.
                String url = AppConstants.CACHED_PHONE.contains("?") ? AppConstants.CACHED_PHONE + "&mid=" + modelInfo.getMid() : AppConstants.CACHED_PHONE + "?mid=" + modelInfo.getMid();
                toWeb.putExtra("intent_url", url);
                toWeb.putExtra("NEED_IMMERSIVE", true);
                startActivity(toWeb);
            }
        }
    }

    /**
     * Runs the same steps, in the same order, as accept, but uses the response already stored.
     */
    public void refreshContent(){
        if(modelInfo==null)
            return;
        ivSkeleton.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        showGuardRank(modelInfo);
        showGiftWall();
        renderLabels(modelInfo);
        showInfoList(modelInfo);
    }

    /**
     * The row shows only when is_auth equals "1" and showRankList is 1; otherwise both views are
     * hidden. With a missing or empty rank list the row stays visible but no avatar is loaded.
     */
    private void showGuardRank(ModelInfoResponse modelInfo) {
        if(TextUtils.equals(modelInfo.getIs_auth(),"1") && this.modelInfo.getShowRankList()==1) {
            llGuard.setVisibility(View.VISIBLE);
            tvGuard.setVisibility(View.VISIBLE);
            if (modelInfo.getQinmiRankList() == null || modelInfo.getQinmiRankList().isEmpty())
                return;
            List<ModelInfoResponse.QinmiRankBean> qinmiRankList = modelInfo.getQinmiRankList();
            // Fills avatars in rank order up to four. For example, three entries fill slots 1 to
            // 3, and a fifth entry is never shown.
            if (qinmiRankList.size() >= 4) {
                loadGuardAvatar(mIvGuardAvatar1, qinmiRankList.get(0));
                loadGuardAvatar(mIvGuardAvatar2, qinmiRankList.get(1));
                loadGuardAvatar(mIvGuardAvatar3, qinmiRankList.get(2));
                loadGuardAvatar(mIvGuardAvatar4, qinmiRankList.get(3));
            } else if (qinmiRankList.size() >= 3) {
                loadGuardAvatar(mIvGuardAvatar1, qinmiRankList.get(0));
                loadGuardAvatar(mIvGuardAvatar2, qinmiRankList.get(1));
                loadGuardAvatar(mIvGuardAvatar3, qinmiRankList.get(2));
            } else if (qinmiRankList.size() == 2) {
                loadGuardAvatar(mIvGuardAvatar1, qinmiRankList.get(0));
                loadGuardAvatar(mIvGuardAvatar2, qinmiRankList.get(1));
            } else {
                loadGuardAvatar(mIvGuardAvatar1, qinmiRankList.get(0));
            }
        }else{
            llGuard.setVisibility(View.GONE);
            tvGuard.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the strip when the gift wall is null or its lit count is 0. Otherwise it shows
     * "have/total" (for example "3/20") and lists only the records whose num is above 0.
     */
    private void showGiftWall(){
        if(modelInfo!=null && rlGiftWall!=null) {
            if (modelInfo.getGiftWall() != null) {
                if (modelInfo.getGiftWall().getLightNum() == 0) {
                    rlGiftWall.setVisibility(View.GONE);
                    rvGiftWall.setVisibility(View.GONE);
                } else {
                    rlGiftWall.setVisibility(View.VISIBLE);
                    rvGiftWall.setVisibility(View.VISIBLE);
                    tvGiftWallNum.setText(modelInfo.getGiftWall().getHaveSize() + "/" + modelInfo.getGiftWall().getTotalSize());
                    List<GiftListResponse.GiftListBean> newdata = new ArrayList<>();
                    for (GiftListResponse.GiftListBean giftBean : modelInfo.getGiftWall().getRecords()) {
                        if (giftBean.getNum() > 0)
                            newdata.add(giftBean);
                    }
                    giftWallAdapter.setNewData(newdata);
                    // The listener is set again on every render; it reads modelInfo when tapped,
                    // so it opens the wall for the latest response.
                    rlGiftWall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (modelInfo != null) {
                                Intent intent = new Intent(ModelInfoFragment.this.getContext(), GiftWallActivity.class);
                                intent.putExtra("uid",modelInfo.getUid());
                                intent.putExtra("model", true);
                                startActivity(intent);
                            }
                        }
                    });
                    giftWallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Any gift tile acts like a tap on the whole strip, so both open the
                            // same screen.
                            rlGiftWall.performClick();
                        }
                    });
                }
            } else {
                rlGiftWall.setVisibility(View.GONE);
                rvGiftWall.setVisibility(View.GONE);
            }
        }
    }

    public int currentIndex = 0;

    /**
     * Only stores the response; nothing is redrawn until refreshContent runs.
     */
    public void setModelInfo(ModelInfoResponse modelInfoResponse){
        this.modelInfo = modelInfoResponse;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_model_info;
    }


    /**
     * Labels show only when the hot-label flag is 1, video chat is allowed and the label list is
     * non-empty. Existing label views are removed first, and the layout is capped at two lines.
     */
    private void renderLabels(ModelInfoResponse modelInfo) {
        if (modelInfo.getShowHotLabel() == 1 && modelInfo.isCanVideoChat() && modelInfo.getLabelList() != null && !modelInfo.getLabelList().isEmpty()) {
            mFlowlayout.removeAllViews();
            mFlowlayout.setVisibility(View.VISIBLE);
            mTvImpression.setVisibility(View.VISIBLE);

            mFlowlayout.setMaxLinesCount(2);
            mFlowlayout.setData(modelInfo.getLabelList(), R.layout.item_chat_evaluation, new YmFlowLayout.ItemBinder<EvaluateBean>() {

                @Override
                public void bind(EvaluateBean item, YmFlowLayout.ViewHolder viewHolder, View itemView, int i) {
                    viewHolder.setTextColorAndBackground(R.id.tv, getResources().getColor(R.color.color_343434), itemBackgrounds[i % 6]);
                    TextView textView = (TextView) viewHolder.getView(R.id.tv);
                    // The text is the name, a space and the count. The spans start at the name's
                    // length, so for a label "Funny" with a count of 12 they cover " 12", drawing
                    // it in the lighter colour at 10dp.
                    SpannableString spannableString = new SpannableString(item.getLabelName() + " " + item.getNum());
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_80343434)), item.getLabelName().length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(10, true), item.getLabelName().length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableString);
                }

                @Override
                public void onItemClick(YmFlowLayout.ViewHolder viewHolder, View itemView, int i) {

                }
            });
        } else {
            mFlowlayout.setVisibility(View.GONE);
            mTvImpression.setVisibility(View.GONE);
        }
    }

    /**
     * Builds rows in a fixed order: job, then city, constellation, height/weight and measurements,
     * each gated by its InfoShowBean flag, then the custom entries. Only custom rows pass true as
     * the third argument.
     */
    private void showInfoList(ModelInfoResponse modelInfo) {
        List<ModelInfoItemBean> itemModels = new ArrayList<>();
        if (!TextUtils.isEmpty(modelInfo.getJob())) {
            ModelInfoItemBean itemModel = new ModelInfoItemBean("职业:", modelInfo.getJob(), false);
            itemModels.add(itemModel);
        }
        ModelInfoResponse.InfoShowBean infoShowBean = modelInfo.getInfo_is_show();
        if (infoShowBean != null) {
            if (infoShowBean.isCityShow()) {
                if (!TextUtils.isEmpty(modelInfo.getCity())) {
                    String city = modelInfo.getCity();
                    if (city != null) {
                        // Keeps the part after the first "-" and then removes "市". For example,
                        // "A-B市" becomes "B", and a value with no "-" only has "市" removed.
                        if (city.contains("-")) {
                            String[] split = city.split("-");
                            if (split.length > 1) {
                                city = split[1];
                            }
                        }
                        if (city.contains("市")) {
                            city = city.replace("市", "");
                        }
                    }
                    itemModels.add(new ModelInfoItemBean("城市:", city, false));
                }
            }
            if (infoShowBean.isConstellationShow()) {
                if (!TextUtils.isEmpty(modelInfo.getConstellation())) {
                    itemModels.add(new ModelInfoItemBean("星座:", modelInfo.getConstellation(), false));
                }
            }
            if (infoShowBean.isStatureShow()) {
                // Needs both values and joins them with "/", so 165 and 48 become "165/48".
                if (!TextUtils.isEmpty(modelInfo.getStature()) && !TextUtils.isEmpty(modelInfo.getWeight())) {
                    itemModels.add(new ModelInfoItemBean("身高体重:", modelInfo.getStature() + "/" + modelInfo.getWeight(), false));
                }
            }
            if (infoShowBean.isBwhShow()) {
                if (!TextUtils.isEmpty(modelInfo.getBwh())) {
                    itemModels.add(new ModelInfoItemBean("三围:", modelInfo.getBwh(), false));
                }
            }
        }
        if (modelInfo.getCustomList() != null && modelInfo.getCustomList().size() > 0) {
            for (ModelInfoResponse.CustomBean customBean : modelInfo.getCustomList()) {
                if (customBean.getIsShow() == 0) {
                    //1不显示 0显示
                    if (!TextUtils.isEmpty(customBean.getTitle()) && !TextUtils.isEmpty(customBean.getTitleContent())) {
                        itemModels.add(new ModelInfoItemBean(customBean.getTitle() + ":", customBean.getTitleContent(), true));
                    }
                }
            }
        }
        // A new layout manager and adapter are installed on each call, so each render replaces the
        // previous rows completely.
        mRvInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvInfo.setAdapter(new ModelInfoItemAdapter(itemModels));
    }

    /**
     * Loads the head picture with the default avatar as a placeholder. It then sets a tap handler
     * that does nothing for secret users, opens the model homepage when mid is positive, and
     * otherwise opens the user home when uid is positive.
     */
    private void loadGuardAvatar(ImageView imageView, ModelInfoResponse.QinmiRankBean qinmiRankBean) {
        ImageLoader2.with(mActivity)
                .load(qinmiRankBean.getHeadPic())
                .placeholder(R.mipmap.default_avatar)
                .centerCrop()
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qinmiRankBean == null || qinmiRankBean.getSecretUser() == 1)
                    return;
                else {
                    if (qinmiRankBean.getMid() > 0) {
                        Intent intent = new Intent(getActivity(), ModelHomepageActivity.class);
                        intent.putExtra("mid", qinmiRankBean.getMid());
                        startActivity(intent);
                    } else if (qinmiRankBean.getUid() > 0) {
                        WindowRedirectHelper.openUserHome(getContext(), qinmiRankBean.getUid(), 0l);
                    }
                }
            }
        });

    }

    /**
     * Renders at once, swapping the skeleton for the content. Values of other types, and null, are ignored.
     */
    @Override
    public <T> void accept(T t) {
        // Replaces the stored response, so later clicks and refreshContent use it, and then runs
        // the same render steps as refreshContent. The instanceof check rules out null, so no
        // separate null test is needed.
        if(t instanceof ModelInfoResponse){
            this.modelInfo = (ModelInfoResponse) t;
            ivSkeleton.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            showGuardRank(modelInfo);
            showGiftWall();
            renderLabels(modelInfo);
            showInfoList(modelInfo);
        }
    }

}
