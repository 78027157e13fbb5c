/*
 * Overlays a content item with a lock panel and unlocks the item with points. configure records
 * the item's price and ids, chooses and inflates a panel from lockType (read from XML) and the VIP
 * flags, and wires its buttons. Tapping unlock calls unlockContentByPoints. Watching a reward
 * video calls getJifen, stores the new balance and unlocks automatically when the balance covers
 * the price. EventBus events refresh the points text and hide the ad buttons. The two panels are
 * each inflated once and then only toggled, and their click listeners are attached once, guarded
 * by flags.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import api.JifenApi;
import api.MainApi;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.UnlockPointBean;
import com.synofen.app.bean.eventbus.AdVideoTimesEvent;
import com.synofen.app.bean.eventbus.PointChangeEvent;
import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.response.GetJifenResponse;
import com.synofen.app.db.help.PurchasedStateHelper;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.activity.mypackage.MyPackageActivity;
import com.synofen.app.ui.fragment.PicRewardLimitDialog;
import com.synofen.app.ui.fragment.PointGainDialog;
import com.synofen.app.ui.fragment.PointGalleyGainDialog;
import com.synofen.app.ui.fragment.PointLimitHintDialog;
import com.synofen.app.ui.vip.VipRightsInfoDialog;

import app.network.ServiceFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import user.session.AppPrefs;

import app.util.AdManager;

public class WorkLockedView extends FrameLayout {

    public static final int LOCK_TYPE_0 = 0;
    public static final int LOCK_TYPE_1 = 1;
    public static final int LOCK_TYPE_2 = 2;
    public static final int LOCK_TYPE_3 = 3;
    public static final int LOCK_TYPE_4 = 4;
    public static final int LOCK_TYPE_5 = 5;
    public static final int LOCK_TYPE_6 = 6;
    public static final int LOCK_TYPE_7 = 7;
    public static final int LOCK_TYPE_8 = 8;
    public static final int LOCK_TYPE_9 = 9;

    public int contentId;
    public int recommendType;
    public int requiredPoints;
    /**
     * Taken from the first attribute of the WorkLockedView styleable in the constructor,
     * defaulting to 0, and not changed anywhere in this class.
     */
    public int lockType = LOCK_TYPE_0;
    public boolean showVipDialog;

    public View vipLockView;
    public View unlockedView;
    public View knowVipView;
    public View lockView;

    /**
     * Once true, later configure calls return before attaching listeners again. The unlock lambda
     * reads contentId, extraPoints and recommendType when tapped, so reconfiguring still sends the
     * current values.
     */
    public boolean vipListenerSet = false;
    public boolean unlockListenerSet = false;

    public final LayoutInflater inflater;

    public TextView remainingPointsView;
    public TextView doTaskView;
    public TextView lookAdView;
    public TextView rechargeView;
    public View lookAdLayout;

    public NotifyListener listener;
    /**
     * When positive, it is sent to the unlock API in place of recommendType.
     */
    public int extraPoints;

    /**
     * Chooses layouts, ad slots and the getJifen argument. It must be set before configure, which
     * reads it when building the panel.
     */
    public boolean vip = false;

    public WorkLockedView(Context context) {
        this(context, null);
    }

    public WorkLockedView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WorkLockedView);
        lockType = typedArray.getInt(0, 0);
        typedArray.recycle();
        inflater = LayoutInflater.from(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        // Registered here. onDetachedFromWindow unregisters, and onAttachedToWindow registers
        // again when the view returns to a window.
        EventBus.getDefault().register(this);

        // configure clears this listener for lock types 0, 1, 2, 3 and 7, so only the other types
        // keep the tap-to-open VIP dialog.
        setOnClickListener(v -> {
            if (showVipDialog) {
                new VipRightsInfoDialog(getContext()).show();
            }
        });
    }

    /**
     * Set by the attach and detach callbacks. Network callbacks check it before showing dialogs.
     */
    public boolean detached;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // The constructor has already registered, and EventBus rejects a second registration of
        // the same subscriber, so this only re-registers after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(WorkLockedView.this);
        detached = true;
    }

    public interface NotifyListener {
        void onUnlocked(int contentId);
    }

    public void setNotifyListener(NotifyListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null until configure has found tv_know_vip, or when that view is not a TextView.
     */
    public TextView getKnowVipText() {
        if (knowVipView instanceof TextView) {
            return (TextView) knowVipView;
        }
        return null;
    }

    @Subscribe
    public void subscribePointsChangeEvent(PointChangeEvent event) {
        // remainingPointsView exists only in the non-VIP panel of types 2 and 7, so other panels
        // ignore point changes.
        if (remainingPointsView != null) {
            int jifen = AppPrefs.getRemainingPoints();
            remainingPointsView.setText("剩余积分：" + jifen + "分");
            updateViews();
        }
    }

    public WorkLockedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private FrameLayout.LayoutParams getCenterParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Inflates the VIP panel the first time and only shows it afterwards, hiding the points panel
     * either way. The layoutId matters only on first inflation; later calls redisplay the existing
     * view whatever id is passed.
     */
    private View inflateVipLayout(@LayoutRes int layoutId) {
        if (lockView != null) {
            lockView.setVisibility(GONE);
        }
        if (vipLockView != null) {
            vipLockView.setVisibility(VISIBLE);
        } else {
            View child = inflater.inflate(layoutId, null);
            addView(child);
            // Inflating with a null parent drops layout attributes, so centred match-parent params
            // are applied after adding.
            child.setLayoutParams(getCenterParams());
            vipLockView = child;
        }
        return vipLockView;
    }

    /**
     * Mirror of inflateVipLayout for the points panel, with the same rule that only the first
     * layoutId is used.
     */
    private View inflateLockLayout(@LayoutRes int layoutId) {
        if (vipLockView != null) {
            vipLockView.setVisibility(GONE);
        }
        if (lockView != null) {
            lockView.setVisibility(VISIBLE);
        } else {
            View child = inflater.inflate(layoutId, null);
            addView(child);
            child.setLayoutParams(getCenterParams());
            lockView = child;
        }
        return lockView;
    }

    private CharSequence getLookAdSpannable() {
        int color = ContextCompat.getColor(getContext(), R.color.color_99ffffff);

        InitResponse initResponse = MApplication.getInstance().getInitResponse();
        String desc = "";
        if (initResponse != null) {
            desc = initResponse.getAdDesc();
        }
        String suffix = "";
        if (!TextUtils.isEmpty(desc)) {
            suffix = "\n" + desc;
        }
        String text = "观看视频" + suffix;
        SpannableString spannableString = new SpannableString(text);

        // Both spans cover only the suffix. With ad description X the text is 观看视频, a newline,
        // then X, and the spans run from 4 to 6. An empty description gives an empty suffix and a
        // zero-length span at the end.
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), spannableString.length() - suffix.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), spannableString.length() - suffix.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private CharSequence getDoTaskSpannable() {
        int color = ContextCompat.getColor(getContext(), R.color.color_99ffffff);
        String text = "任务获得\n点击查看任务";
        SpannableString spannableString = new SpannableString(text);
        // The first line plus the newline is 5 characters, so index 5 starts the smaller, dimmer
        // second line.
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private CharSequence getRechargeText() {
        int color = ContextCompat.getColor(getContext(), R.color.color_99ffffff);
        String text = "充值\n积分多充多送";
        SpannableString spannableString = new SpannableString(text);
        // Index 3 skips the two characters of the first line and the newline.
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void configureBasic(int contentId, boolean showVipDialog, boolean showLockIfUnlocked, int requiredPoints) {
        // Uses recommendType 0 and, through configureWithStyle, extraPoints 0.
        configureWithStyle(contentId, showVipDialog, showLockIfUnlocked, requiredPoints, 0);
    }

    public void configureWithStyle(int contentId, boolean showVipDialog, boolean showLockIfUnlocked, int requiredPoints, int recommendType) {
        configure(contentId, showVipDialog, showLockIfUnlocked, requiredPoints, recommendType, 0);
    }

    public void configure(int contentId, boolean showVipDialog, boolean showLockIfUnlocked, int requiredPoints, int recommendType, int extraPoints) {
        this.requiredPoints = requiredPoints;
        this.showVipDialog = showVipDialog;
        this.contentId = contentId;
        this.recommendType = recommendType;
        this.extraPoints = extraPoints;

        // With neither flag set, the whole overlay is hidden and lockType is not consulted.
        if (!showVipDialog && !showLockIfUnlocked) {
            if (vipLockView != null) {
                vipLockView.setVisibility(GONE);
            }
            if (lockView != null) {
                lockView.setVisibility(GONE);
            }
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        switch (lockType) {
            case LOCK_TYPE_0:
            case LOCK_TYPE_3:
                // When only showVipDialog is true, these types inflate nothing here.
                if (showLockIfUnlocked) {
                    lockView = inflateLockLayout(R.layout.layout_point_lock_home);
                }
                setOnClickListener(null);
                break;
            case LOCK_TYPE_1:
                if (showVipDialog) {
                    vipLockView = inflateVipLayout(R.layout.layout_locl_vip_home_small);
                } else {
                    lockView = inflateLockLayout(R.layout.layout_point_lock_home_small);
                }
                setOnClickListener(null);
                break;
            case LOCK_TYPE_2:
            case LOCK_TYPE_7:
                // Types 2 and 7 build a panel only when the VIP dialog is off. The VIP variant
                // offers just the ad button; the other variant also shows points, a task button
                // and a recharge button.
                if (!showVipDialog) {
                    if (vip) {
                        lockView = inflateLockLayout(R.layout.layout_point_vip_lock_pic_detail);
                        lookAdLayout = lockView.findViewById(R.id.ll_look_ad);
                        lookAdView = (TextView) lockView.findViewById(R.id.tv_look_ad);
                    } else {
                        lockView = inflateLockLayout(R.layout.layout_point_lock_pic_detail);
                        remainingPointsView = (TextView) lockView.findViewById(R.id.tv_remaining_points);
                        int remainingPoints = AppPrefs.getRemainingPoints();
                        remainingPointsView.setText("剩余积分：" + remainingPoints + "分");
                        TextView requiredPointsView = (TextView) lockView.findViewById(R.id.tv_need_points);
                        requiredPointsView.setText("所需积分：" + requiredPoints + "分");
                        unlockedView = lockView.findViewById(R.id.tv_unlocked);

                        doTaskView = (TextView) lockView.findViewById(R.id.tv_do_task);
                        doTaskView.setText(getDoTaskSpannable());
                        doTaskView.setOnClickListener(v -> {
                            MyPackageActivity.start(getContext(), 3, true);
                        });

                        lookAdView = (TextView) lockView.findViewById(R.id.tv_look_ad);
                        rechargeView = (TextView) lockView.findViewById(R.id.tv_go_recharge);
                        if (MApplication.getInstance().isRechargeJifenEnabled()) {
                            rechargeView.setVisibility(VISIBLE);
                            rechargeView.setText(getRechargeText());
                        } else {
                            rechargeView.setVisibility(GONE);
                        }

                        rechargeView.setOnClickListener(v -> {
                            RechargeDialogActivity.launch(getContext(), 0, 0, "充值", "");
                        });

                        lookAdView.setText(getLookAdSpannable());
                    }
                    // Must run after the views above are found, because updateViews dereferences
                    // lookAdView or lookAdLayout without a null check.
                    updateViews();

                    lookAdView.setOnClickListener(v -> {
                        lookAd();
                    });
                }
                setOnClickListener(null);
                // Asks ancestors not to intercept touches on this panel. getParent() must be
                // non-null, so the view has to be in a parent before configure runs for these
                // types.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case LOCK_TYPE_9:
                if (showVipDialog) {
                    vipLockView = inflateVipLayout(R.layout.layout_lock_vip_multi);
                } else {
                    lockView = inflateLockLayout(R.layout.layout_point_lock_pic_multi);
                }
                break;
            case LOCK_TYPE_4:
            case LOCK_TYPE_5:
                if (showLockIfUnlocked) {
                    lockView = inflateLockLayout(R.layout.layout_point_lock_video);
                }
                break;
            case LOCK_TYPE_6:
            case LOCK_TYPE_8:
                lockView = inflateLockLayout(R.layout.layout_point_lock_video_smallest);
                break;
            default:
                break;
        }

        // The VIP path returns before the points-panel wiring, and a VIP panel left over from an
        // earlier call is reused when showVipDialog is true again.
        if (vipLockView != null && showVipDialog) {
            knowVipView = vipLockView.findViewById(R.id.tv_know_vip);
            if (vipListenerSet) {
                return;
            }
            vipListenerSet = true;
            if (knowVipView != null) {
                knowVipView.setOnClickListener(v -> openVipPage());
            }
            return;
        }

        if (lockView != null) {
            unlockedView = lockView.findViewById(R.id.tv_unlocked);
            knowVipView = lockView.findViewById(R.id.tv_know_vip);
            TextView tvPoints = (TextView) lockView.findViewById(R.id.tv_points);
            if (tvPoints != null) {
                // Types 4 to 7 get the video wording; every other type, 8 included, gets the
                // gallery wording.
                if (lockType == LOCK_TYPE_4 || lockType == LOCK_TYPE_5 || lockType == LOCK_TYPE_6  || lockType == LOCK_TYPE_7) {
                    tvPoints.setText(requiredPoints + "积分永久解锁视频");
                } else {
                    tvPoints.setText(requiredPoints + "积分永久解锁图集");
                }
            }
            if (unlockListenerSet) {
                return;
            }
            unlockListenerSet = true;
            if (unlockedView != null) {
                unlockedView.setOnClickListener(v -> {
                    requestUnlock(this.contentId, this.extraPoints > 0 ? this.extraPoints : this.recommendType);
                });
            }
            if (knowVipView != null) {
                knowVipView.setOnClickListener(v -> openVipPage());
            }
        }
    }

    private void openVipPage() {
        // VIP users open the VIP page through the overload with three extra arguments; others use
        // the two-argument form.
        if (vip) {
            VipRightsInfoDialog.launchVipPage(getContext(), true, 1, 8);
        } else {
            VipRightsInfoDialog.launchVipPage(getContext(), false);
        }
    }

    private void lookAd() {
        // Only a granted reward triggers the points request. Ad errors are ignored, leaving the
        // panel as it was.
        AdManager.getInstance().showRewardVideo(getContext(), getAdId(), new AdManager.AdCallback() {
            @Override
            public void onReward() {
                requestJifen();
            }

            @Override
            public void onError() {

            }
        });
    }

    private void requestJifen() {
        // Sends 1 for VIP users and 0 otherwise.
        ServiceFactory.createService(JifenApi.class)
                .getJifen(vip ? 1 : 0)
                .compose(new RemoteTransformer(getContext()))
                .subscribe(new ToastObserver<GetJifenResponse>(getContext()) {

                    @Override
                    public void onNext(GetJifenResponse data) {
                        // Skips the result when the view has left its window, so no dialog is
                        // shown for an unattached panel.
                        if (data == null) return;
                        if (getContext() == null) {
                            return;
                        }
                        if (detached) {
                            return;
                        }
                        // Assumes the view's context is an AppCompatActivity, both here and in
                        // requestUnlock.
                        FragmentManager manager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
                        // Over the daily limit, only the limit dialog is shown and the stored
                        // balance stays untouched.
                        if (data.getOverLimit() == 1) {
                            PicRewardLimitDialog.newInstance(data.getLimitTimes(), vip).show(manager, "");
                            return;
                        }
                        int jifenBalance = data.getJifenBalance();
                        AppPrefs.setPointCount(jifenBalance);

                        if (!vip) {
                            PointGainDialog.newInstance(data.getJifen()).show(manager, "");
                        }
                        // Unlocks automatically once the new balance covers the price. As in the
                        // tap path, the argument is extraPoints or recommendType.
                        if (jifenBalance >= requiredPoints) {
                            requestUnlock(contentId, extraPoints > 0 ? extraPoints : recommendType);
                        }
                    }
                });
    }

    /**
     * Toggles buttons by comparing the stored balance with the price. With 20 remaining and 30
     * required, unlock is hidden, the task button is shown, and the ad and recharge buttons follow
     * their switches. At 30 or more, only unlock stays, and the VIP ad layout is left as it is.
     */
    private void updateViews() {
        int remainingPoints = AppPrefs.getRemainingPoints();
        if (remainingPoints >= requiredPoints) {
            if (!vip) {
                lookAdView.setVisibility(GONE);
            }
            if (doTaskView != null) {
                doTaskView.setVisibility(GONE);
            }
            if (rechargeView != null) {
                rechargeView.setVisibility(GONE);
            }
            if (unlockedView != null) {
                unlockedView.setVisibility(VISIBLE);
            }
        } else {
            if (unlockedView != null) {
                unlockedView.setVisibility(GONE);
            }
            if (doTaskView != null) {
                doTaskView.setVisibility(VISIBLE);
            }
            if (!vip) {
                lookAdView.setVisibility(isAdVisible() ? VISIBLE : GONE);
                rechargeView.setVisibility(MApplication.getInstance().isRechargeJifenEnabled() ? VISIBLE : GONE);
            } else {
                lookAdLayout.setVisibility(isAdVisible() ? VISIBLE : GONE);
            }
        }
    }

    private boolean isAdVisible() {
        // Recommended content is checked first, then video lock types, then the picture slot
        // chosen by the VIP flag. getAdId follows the same order, so the shown button and the
        // played ad use the same slot.
        if (recommendType != 0) {
            return AppParams.getAdVisible("INTERNAL_RECOMMEND_REWARD_JIFEN_AD");
        }
        if (lockType == LOCK_TYPE_4 || lockType == LOCK_TYPE_5 || lockType == LOCK_TYPE_6 || lockType == LOCK_TYPE_7) {
            return AppParams.getAdVisible("INTERNAL_VIDEO_REWARD_JIFEN_AD");
        }
        return AppParams.getAdVisible(vip ? "NORMAL_INTERNAL_PIC_REWARD_JIFEN_AD" : "INTERNAL_PIC_REWARD_JIFEN_AD");
    }

    private String getAdId() {
        if (recommendType != 0) {
            return AppParams.getINTERNAL_RECOMMEND_REWARD_JIFEN_AD();
        }
        if (lockType == LOCK_TYPE_4 || lockType == LOCK_TYPE_5 || lockType == LOCK_TYPE_6 || lockType == LOCK_TYPE_7) {
            return AppParams.getINTERNAL_VIDEO_REWARD_JIFEN_AD();
        }
        return vip ? AppParams.getNORMAL_INTERNAL_RECOMMEND_REWARD_JIFEN_AD() : AppParams.getINTERNAL_PIC_REWARD_JIFEN_AD();
    }

    @Subscribe
    public void subscribePointsChangeEvent(AdVideoTimesEvent event) {
        if (!vip && lookAdView != null && !event.isNormal()) {
            lookAdView.setVisibility(GONE);
        }
        if (vip && lookAdLayout != null && event.isNormal()) {
            lookAdLayout.setVisibility(GONE);
        }
    }

    private void requestUnlock(int contentId, int recommendType) {
        // Content type for the API, the purchase record and the success dialog: 2 for video lock
        // types 4 to 7, 1 for all others.
        int basicType = (lockType == LOCK_TYPE_4 || lockType == LOCK_TYPE_5 || lockType == LOCK_TYPE_6 || lockType == LOCK_TYPE_7) ? 2 : 1;
        ServiceFactory.createService(MainApi.class)
                .unlockContentByPoints(contentId, basicType, recommendType)
                .compose(new RemoteTransformer(getContext()))
                .subscribe(new ToastObserver<UnlockPointBean>(getContext()) {
                    @Override
                    public void onNext(@NonNull UnlockPointBean data) {
                        FragmentManager manager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
                        // On success, the balance and purchase record are updated and the listener
                        // is notified even when the view is detached; only the dialog depends on
                        // being attached.
                        if (data.getJifenEnough() == 1) {
                            AppPrefs.setPointCount(data.getJifenLeft());
                            PurchasedStateHelper.getInstance().addPurchased(basicType, contentId);
                            if (!detached) {
                                PointGalleyGainDialog.newInstance(basicType).show(manager, "");
                            }
                            if (listener != null) {
                                listener.onUnlocked(contentId);
                            }
                        } else {
                            if (detached) {
                                return;
                            }
                            // Points still lacking. For example, a price of 30 with 12 left gives
                            // 18.
                            int missingPoints = requiredPoints - data.getJifenLeft();
                            PointLimitHintDialog.newInstance(missingPoints, isAdVisible(), data.getAdDesc(), getAdId(), vip).show(manager, "");
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);

                    }
                });
    }

}
