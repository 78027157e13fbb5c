/*
 * Shows a bottom-sheet ranking of who has sent the most of one gift, plus the current user's own
 * position, with a live countdown to the ranking's reset. initData reads the gift id and source
 * type from the arguments, and initView binds the views. When the gift id is positive, initView
 * requests the ranking. The response is copied into a NimGiftNamingRankResponse and bound by
 * bindRankResponse, which also starts the countdown. Every close path and onDestroyView cancels
 * that shared countDownTimer, so its ticks stop writing to released views.
 */
package com.synofen.app.ui.party.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftNamingRankResponse;
import com.synofen.app.nim.common.bean.clazz.GiftNamingInfo;
import com.synofen.app.nim.common.bean.response.NimGiftNamingRankResponse;
import com.synofen.app.nim.common.ui.imageview.CircleImageView;
import com.synofen.app.nim.common.ui.widget.CustomLinearLayoutManager;
import com.synofen.app.nim.common.util.sys.TimeUtil;
import com.synofen.app.ui.party.adapter.NamingRankAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import api2.ApiService;
import jp.wasabeef.glide.transformations.BlurTransformation;
import app.ui.identity.UserIdentityDialog;
import app.net2.ApiClients;
import user.session.AppPrefs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util.ClickThrottle;
import app.util.ScreenUtils;

public class NamingDialogFragment extends BaseDialogFragment {

    /**
     * Optional callback, notified on every onStart rather than only the first; null means nobody
     * is told.
     */
    public OnStartListener startListener;
    public ImageView giftBlurView;
    public TextView resetTimeText;
    public ImageView giftImage;
    public TextView giftName;
    public LinearLayout allGiftLayout;
    public CircleImageView avatar;
    public TextView userName;
    public ImageView namingTag;
    public TextView giftNum;
    public RecyclerView rankList;
    public TextView emptyView;

    public TextView selfRank;
    public CircleImageView selfAvatar;
    public TextView selfName;
    public TextView selfRankDiff;
    public TextView selfGiftNum;

    /**
     * Set from the "gift_id" argument and left at 0 when it is absent; only a value above 0
     * triggers a ranking request.
     */
    public int giftId;
    /**
     * Set from the "from_type" argument. It is forwarded to AllGiftNamingDialogFragment and
     * decides whether rank rows react to clicks (only 1 does).
     */
    public int fromType;

    /**
     * Holds the timer built for the latest response so that dismiss, dismissAllowingStateLoss and
     * onDestroyView can cancel it.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int getDialogHeight() {
        // Height scales with screen width. For example, 1080 px × 1.2533333333 = 1353.6, and the
        // int cast truncates it to 1353 px.
        double v = 1.2533333333;
        return (int) (ScreenUtils.getScreenWidth(getContext()) * v);
    }

    public void loadGiftRank() {
        // YmRemoteTransformer is applied first, then bindUntilEvent(DESTROY) ties the subscription
        // to the fragment so a late response after destroy is dropped; the result arrives in
        // onCatchNext.
        ApiClients.createYmApiService(ApiService.class).pageGiftNamingRank(giftId)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftNamingRankResponse>(getContext()) {
                    @Override
                    public void onCatchNext(GiftNamingRankResponse rankResponse) throws Exception {
                        // The response can land while the host is finishing, the fragment is being
                        // removed, or before views are bound (giftName still null); in any of
                        // these cases nothing is touched.
                        if(getActivity() == null || getActivity().isFinishing() || isRemoving() || giftName == null || rankResponse == null){
                            return;
                        }

                        // Copies the four fields that bindRankResponse reads into the type it
                        // expects; the gift info bean is passed over as the same object.
                        NimGiftNamingRankResponse nimGiftNamingRankResponse = new NimGiftNamingRankResponse();
                        NimGiftNamingRankResponse.GiftInfoBean giftInfoBean = rankResponse.getGiftInfo();
                        nimGiftNamingRankResponse.setGiftInfo(giftInfoBean);
                        nimGiftNamingRankResponse.setRecords(rankResponse.getRecords());
                        nimGiftNamingRankResponse.setSelfInfo(rankResponse.getSelfInfo());
                        nimGiftNamingRankResponse.setLeftTime(rankResponse.getLeftTime());
                        updateRank(nimGiftNamingRankResponse);
                    }
                });
    }

    @Override
    public void dismiss() {
        // Cancels the countdown before closing so onTick stops running for a dialog that is gone;
        // nulling lets the other close paths skip it.
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The same cleanup for the state-loss close, which is also what the nested all-gift dialog
        // and rank-row clicks use.
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void initView() {
        giftBlurView = rootView.findViewById(R.id.iv_gift_blur);
        giftImage = rootView.findViewById(R.id.iv_gift);
        giftName = rootView.findViewById(R.id.tv_gift_name);
        resetTimeText = rootView.findViewById(R.id.tv_reset_time);
        allGiftLayout = rootView.findViewById(R.id.ll_all_gift);
        avatar = rootView.findViewById(R.id.civ_avatar);
        userName = rootView.findViewById(R.id.tv_user_name);
        namingTag = rootView.findViewById(R.id.iv_naming_tag);
        giftNum = rootView.findViewById(R.id.tv_gift_num);
        rankList = rootView.findViewById(R.id.rv_rank);
        emptyView = rootView.findViewById(R.id.tv_empty);
        selfRank = rootView.findViewById(R.id.tv_self_rank);
        selfAvatar = rootView.findViewById(R.id.civ_self_avatar);
        selfName = rootView.findViewById(R.id.tv_self_name);
        selfRankDiff = rootView.findViewById(R.id.tv_self_rank_dif);
        selfGiftNum = rootView.findViewById(R.id.tv_self_gift_num);

        // With giftId at 0 no request is made and the layout keeps its initial content.
        if(giftId > 0){
            loadGiftRank();
        }

        allGiftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that ClickThrottle reports as too fast is ignored, so repeated taps
                // cannot stack several all-gift dialogs.
                if(ClickThrottle.isFastClick()){
                    return;
                }
                // With no fragment manager (fragment detached) the nested dialog cannot be shown,
                // so the click does nothing.
                if(getFragmentManager() == null){
                    return;
                }
                AllGiftNamingDialogFragment namingDialogFragment = new AllGiftNamingDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("from_type", fromType);
                namingDialogFragment.setArguments(bundle);
                // When the all-gift dialog reports dismissal, this dialog closes too; the
                // state-loss variant avoids failing if that happens after state has been saved.
                namingDialogFragment.setNamingDismissListener(new AllGiftNamingDialogFragment.OnNamingDismissListener() {
                    @Override
                    public void onDismiss() {
                        dismissAllowingStateLoss();
                    }
                });
                namingDialogFragment.show(getFragmentManager(), "AllGiftNamingDialogFragment");
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Views are released here, so the timer must not outlive them even if no dismiss call came
        // first.
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (startListener != null) {
            startListener.notifyStart();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Without arguments both giftId and fromType stay 0, so no ranking is loaded.
        if (getArguments() != null) {
            giftId = getArguments().getInt("gift_id", 0);
            fromType = getArguments().getInt("from_type", 0);
        }
    }

    private void updateRank(NimGiftNamingRankResponse data) {

        bindRankResponse(data);
    }

    private void bindRankResponse(NimGiftNamingRankResponse recordsBeans) {
        // leftTime is the remaining time in milliseconds. It is formatted by TimeUtil with
        // precision 4 and shown at once, before the countdown starts replacing it.
        resetTimeText.setText(TimeUtil.millis2FitTimeSpan(recordsBeans.getLeftTime(), 4) + "后重置");
        startCountdown(recordsBeans.getLeftTime());

        if(recordsBeans.getGiftInfo() != null){

            NimGiftNamingRankResponse.GiftInfoBean giftInfo = recordsBeans.getGiftInfo();
            giftName.setText(giftInfo.getGiftName() + "的冠名");

            // With no picture name, both gift image views keep whatever they showed before.
            if(!TextUtils.isEmpty(giftInfo.getGiftPic())){
                //大图
                RequestOptions options = new RequestOptions().dontTransform();
                // Loads the picture from the background URL prefix; dontTransform stops Glide from
                // applying a transformation based on the view's scale type.
                Glide.with(giftImage)
                        .load(AppPrefs.getYmUrlPrefixBg() + giftInfo.getGiftPic())
                        .apply(options)
                        .into(giftImage);

                //蒙层
                BlurTransformation blurTransformation = new BlurTransformation(6, 2);
                // dontTransform clears earlier transformations, and then the blur (radius 6,
                // sampling 2) is added. The same URL is loaded a second time into the backdrop
                // view.
                RequestOptions optionsEffect = new RequestOptions().dontTransform().transform(blurTransformation);
                Glide.with(giftBlurView)
                        .load(AppPrefs.getYmUrlPrefixBg() + giftInfo.getGiftPic())
                        .apply(optionsEffect)
                        .into(giftBlurView);
            }
        }

        // A null or empty list shows the empty state: the header resets to the default avatar and
        // placeholder text, the naming tag is hidden and the count is cleared.
        if (recordsBeans.getRecords() == null || recordsBeans.getRecords().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            rankList.setVisibility(View.GONE);
            avatar.setImageResource(R.mipmap.default_avatar);
            userName.setText("虚位以待");
            namingTag.setVisibility(View.GONE);
            giftNum.setText("");
        } else {
            List<GiftNamingInfo> records = recordsBeans.getRecords();
            // The first record fills the header. The adapter still receives the whole list, so
            // first place appears both in the header and in the list.
            GiftNamingInfo dataRecordsBeans = records.get(0);

            emptyView.setVisibility(View.GONE);
            rankList.setVisibility(View.VISIBLE);
            userName.setText(dataRecordsBeans.getNickname());
            namingTag.setVisibility(View.VISIBLE);
            giftNum.setText(dataRecordsBeans.getNum() + "个");

            RequestOptions usrOptions = new RequestOptions().placeholder(R.mipmap.default_avatar);
            Glide.with(avatar)
                    .load(dataRecordsBeans.getAvatarUrl())
                    .apply(usrOptions)
                    .into(avatar);

            // A new layout manager and adapter are created on every bind, replacing any previous
            // ones.
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext(), false);
            rankList.setLayoutManager(linearLayoutManager);

            NamingRankAdapter adapter = new NamingRankAdapter(records);
            rankList.setAdapter(adapter);
            // Load-more is off because the whole ranking arrives in one response.
            adapter.setEnableLoadMore(false);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter's data, which is the same records list, so the
                    // position maps directly to a record.
                    GiftNamingInfo record = (GiftNamingInfo) adapter.getData().get(position);
                    // Only fromType 1 handles row clicks; for any other value a click does
                    // nothing.
                    if(fromType == 1) {
                        // Secret records do nothing when clicked.
                        if(record.isSecret()){
                            return;
                        }
                        // A record with both mid and joinRoomId above 0 only closes the dialog.
                        // Because that check comes first, such a record never opens an identity
                        // card. Otherwise a uid above 0 opens UserIdentityDialog, which casts the
                        // host activity to BaseActivity.
                        if (record.getMid() > 0 && record.getJoinRoomId() > 0) {
                            dismissAllowingStateLoss();
                            return;
                        } else if (record.getUid() > 0) {
                            //打开身份卡
                            new UserIdentityDialog((BaseActivity) getActivity(), record.getUid(), 0).show();
                            return;
                        }
                    }
                }
            });
        }

        // With no self info the self row keeps its previous content.
        if(recordsBeans.getSelfInfo() != null){
            // A ranking of -1 means not ranked: dim colour, 9sp, not bold, with leftNum as the
            // amount needed to enter. Any other value is shown as a bold 16sp rank number.
            GiftNamingInfo selfInfo = recordsBeans.getSelfInfo();

            RequestOptions opt = new RequestOptions().placeholder(R.mipmap.default_avatar);
            Glide.with(selfAvatar)
                    .load(selfInfo.getAvatarUrl())
                    .apply(opt)
                    .into(selfAvatar);

            //自己的数据
            if (selfInfo.getRanking() == -1) {
                //未上榜
                selfRank.setTextColor(getResources().getColor(R.color.color_80ffffff));
                selfRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                selfRank.getPaint().setFakeBoldText(false);
                selfRank.setText("未上榜");
                selfRankDiff.setText("距离入榜还差" + selfInfo.getLeftNum());
            } else {
                // Here leftNum means the lead over second place when the rank is 1, and the gap to
                // the next place up otherwise. For example, rank 3 with leftNum 50 shows "3" and
                // the gap text ending in 50.
                selfRank.setTextColor(getResources().getColor(R.color.color_ffd600));
                selfRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                selfRank.getPaint().setFakeBoldText(true);
                selfRank.setText(String.valueOf(selfInfo.getRanking()));
                if (selfInfo.getRanking() == 1) {
                    selfRankDiff.setText("领先第二名" + selfInfo.getLeftNum());
                } else {
                    selfRankDiff.setText("距离上一名还差" + selfInfo.getLeftNum());
                }
            }
            selfName.setText(selfInfo.getNickname());
            // The count is shown with a unit suffix, the same as the header's count.
            selfGiftNum.setText(selfInfo.getNum() + "个");
        }
    }

    private void startCountdown(long time) {
        // Ticks every 1000 ms over time milliseconds. With a time of 0 or less, CountDownTimer
        // calls onFinish at once and never ticks, so the text set during binding stays. A new
        // timer is stored without cancelling an earlier one.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Guards against the view reference being gone when a tick arrives.
                if(resetTimeText != null) {
                    resetTimeText.setText(TimeUtil.millis2FitTimeSpan(millisUntilFinished, 4) + "后重置");
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    public void setStartListener(OnStartListener startListener) {
        this.startListener = startListener;
    }

    /**
     * Opens the dialog attached to the bottom edge, styled by CustomBottomDialogStyle2.
     */
    @Override
    public boolean isBottomSide() {
        return true;
    }
    @Override
    public int getLayoutId() {
        return R.layout.nim_dialog_naming;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    /**
     * Implemented by the host to learn each time the dialog reaches onStart.
     */
    public interface OnStartListener {
        void notifyStart();
    }
}
