/*
 * Runs the bottom-sheet gift panel of a video call: it picks a gift and count from a classic tab
 * or a backpack tab, sends it, and runs a combo streak of repeated sends. Child tab fragments set
 * `gift` and call `refreshSelect` or `refreshSendButton`, which recompute the `balanceShort` and
 * `numShort` flags that the send paths check. A successful `sendGift` adds the gift to the hosting
 * call activity, picked by `callType`, and starts or extends a combo. The combo ends when
 * `AutoFinishHandler` fires after three idle seconds, or when `finishBatter` is called on a tab
 * switch, a count change or a dismiss. Ending it bumps the activity's sequence counter, which is
 * the last part of the next send's id, and reports the combo totals through `requestGift`.
 */
package com.synofen.app.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.NoLeakBottomSheetDialogFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.bean.ymresponse.SendGiftResponse;
import com.synofen.app.ui.activity.ChatVideoActivity;
import com.synofen.app.ui.activity.ChatVideoAutoCallBackActivity;
import com.synofen.app.ui.activity.ChatVideoModelToAudienceActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.NumCustomDialog;
import com.synofen.app.widget.RingProgressBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.pager.GiftTabPagerAdapter;

import app.config.GiftCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.util.VibrateUtils;

import com.synofen.app.bean.ymresponse.BaseResponse2;

import app.ads.StatisticLogger;

import app.util.SpUtils;

import app.popup.BeanBuyPopup;
import app.popup.GiftDescPopup;
import app.popup.NumSelectPopup;

import user.session.AppPrefs;

import app.net2.ApiClients;
import api2.ApiService;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The view fields below are injected by ButterKnife in `onCreateView` and cleared by
 * `unbinder.unbind()` in `onDestroyView`, so code that can run after that checks them for null.
 */
public class ChatGiftsDialogFragment extends NoLeakBottomSheetDialogFragment {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.customVp)
    CustomViewPager mViewPager;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_giveaway)
    TextView mTvGiveaway;
    @BindView(R.id.ringPb)
    RingProgressBar mRingPb;
    @BindView(R.id.rl_batter)
    RelativeLayout mRlBatter;
    @BindView(R.id.tv_batter_num)
    TextView mTvBatterNum;
    @BindView(R.id.rl_send)
    RelativeLayout mRlSend;
    @BindView(R.id.rl_num_select)
    RelativeLayout mRlNumSelect;
    /** The top row; only bound. */
    public RelativeLayout rlTop;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;


    // 1_gift，2_package
    private int tabType = 1;
    // 是否发送中
    public boolean sending = false;
    // 礼物/背包区域，发送礼物数量
    private int giftNum = 1;
    // 当前选中的礼物
    public GiftListResponse.GiftListBean gift;
    //批量参数
    private String batchAnimate = "";
    // 连击激活状态（点击发送后）
    private boolean batterActive = false;
    // 3秒无操作自动结束连击
    public static final int MSG_FINISH_BATTER = 1;
    /**
     * Delay passed to `sendEmptyMessageDelayed` after each successful combo send; every new send
     * removes and re-posts the message, so the three seconds count from the last send.
     */
    public static final long BATTER_DELAY_MS = 3000L; // 3秒无操作后结束连击
    /**
     * Handle returned by `ButterKnife.bind`; `onDestroyView` calls `unbind` on it, so a second
     * `onDestroyView` without a new `onCreateView` would dereference a stale binder.
     */
    private Unbinder unbinder;
    /**
     * Parallel to `titles`: index 0 is the classic gift tab and index 1 is the backpack tab, and
     * pager positions index straight into this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Read from the arguments in `onCreate`, default 0; `mid` and `chatId` go into every send
     * request and into the click-log strings.
     */
    private int mid, chatId;
    /**
     * Receiver id from the "uid" argument, passed as `toUserId` in `sendGift` and as the first
     * argument of `continueSendGift`.
     */
    private int uid;
    // 0视频通话，1主播对观众，2自动回拨
    private int callType;
    /**
     * Sender role; 1 maps to `roleType` 2 in every send, any other value to 1, and it is also the
     * middle part of the send id.
     */
    private int role;
    /**
     * Index of the backpack tab, set to 1 by `initTitles`; it is also used as the red-dot position
     * and as the backpack slot in `fragments`.
     */
    private int defaultTab = 1;
    /**
     * Tab that was selected before the current click; `onTabSelect` passes it to
     * `refreshLastTabSelect` so the old tab's highlight is cleared before it is overwritten.
     */
    private int currentTab = 0;

    // 连击超时自动结束
    public static class AutoFinishHandler extends Handler {
        /**
         * Weak reference, so queued messages do not keep a dismissed fragment alive; every use
         * goes through `get()` after the liveness check below.
         */
        private WeakReference<ChatGiftsDialogFragment> fragmentRef;

        /**
         * Uses the no-argument `Handler` constructor, so it binds to the looper of the creating
         * thread, which is the main thread when called from `onViewCreated`.
         */
        AutoFinishHandler(ChatGiftsDialogFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Ends a combo after the idle delay, repeating the work of `finishBatter` directly on the
         * fragment's fields. It hides the combo button, shows the send area again and bumps the
         * activity's sequence counter. It then reports the finished combo and zeroes the counters.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the message when the fragment is gone, detached, or its activity is finishing,
            // so no UI or network work runs against a dead host.
            if (fragmentRef.get() != null && fragmentRef.get().getActivity() != null
                    && !fragmentRef.get().isDetached()
                    && !fragmentRef.get().getActivity().isFinishing()) {
                if (msg.what == MSG_FINISH_BATTER) {
                    // Cleared first so that a later `finishBatter` call returns early and the same
                    // combo is not reported twice.
                    fragmentRef.get().batterActive = false;
                    StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "ChatGiftsDialogFragment", "finishBatter|autoFinish", "chatId=" + fragmentRef.get().chatId);
                    if (fragmentRef.get().mRlBatter != null) {
                        fragmentRef.get().mRlBatter.setVisibility(View.GONE);
                    }
                    if (fragmentRef.get().mRlSend != null) {
                        fragmentRef.get().mRlSend.setVisibility(View.VISIBLE);
                    }
                    if (fragmentRef.get().getActivity() != null) {
                        // The cast follows `callType`: 0 is `ChatVideoActivity`, 1 is
                        // `ChatVideoModelToAudienceActivity` (whose counter is `mode`), 2 is
                        // `ChatVideoAutoCallBackActivity`; any other value bumps nothing.
                        if (fragmentRef.get().callType == 0) {
                            ((ChatVideoActivity) fragmentRef.get().getActivity()).giftSeq++;
                        } else if (fragmentRef.get().callType == 1) {
                            ((ChatVideoModelToAudienceActivity) fragmentRef.get().getActivity()).mode++;
                        } else if (fragmentRef.get().callType == 2) {
                            ((ChatVideoAutoCallBackActivity) fragmentRef.get().getActivity()).giftSeq++;
                        }
                    }
                    // Reports the combo with the current gift, count and number of sends, and the
                    // `batterTotal` read inside `requestGift`; the counters are reset only after
                    // this call has read them.
                    fragmentRef.get().requestGift(fragmentRef.get().gift, fragmentRef.get().giftNum, fragmentRef.get().batterCount);
                    fragmentRef.get().batterCount = 0;
                    fragmentRef.get().batterTotal = 0;
                }
            }
        }
    }

    /**
     * Created in `onViewCreated`; `finishBatter` returns early while it is null, and `sendGift`'s
     * success path posts to it.
     */
    private AutoFinishHandler autoHandler;
    // 当前连击次数
    private int batterCount = 0;
    /**
     * True when the chosen backpack count exceeds the gift's stored quantity; set only by
     * `refreshSelect` and `refreshSendButton` while `tabType` is 2.
     */
    private boolean numShort;
    /**
     * True when price times count exceeds the stored balance; recomputed on selection, on count
     * change and after each successful send.
     */
    private boolean balanceShort;
    /**
     * Set to 1 at the start of each `sendGift` and sent as the request's mode; the success handler
     * branches on it to decide between combo and single send.
     */
    private int sendMode;
    // 累加连击期间的悠豆返还总额
    private int batterTotal = 0;
    /**
     * Posts the summary of a finished combo to `continueSendGift` with receiver, gift id, tab
     * type, count per send, number of sends, summed refund and lucky type. The response body is
     * ignored, and errors go to `YmToastObserver`'s default handling. The request is bound to the
     * activity's DESTROY event.
     */
    private void requestGift(GiftListResponse.GiftListBean gift, int num, int size) {
        // Does nothing once the host activity is gone, so combos that end during teardown are not
        // reported.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (gift == null && batterCount < 1) {
            return;
        }
        // `batterTotal` is read here at call time; callers zero it right after this returns, which
        // is safe because the value is already captured in the request arguments.
        ApiClients.create(ApiService.class)
                .continueSendGift(uid,gift.getId(),tabType,num,size,batterTotal,gift.getLuckyType())
                .compose(new YmRemoteTransformer(getActivity()))
                .compose(((BaseActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(getActivity()) {
                    @Override
                    public void onCatchNext(BaseResponse2 value) throws Exception {
                    }
                });
    }

    /**
     * Created lazily by `showGiftDescPop` and reused; hidden on tab switch and on any bottom-sheet
     * state change.
     */
    private GiftDescPopup giftDescPop;
    // 初始选中的礼物ID
    public int initialGiftId;
    /**
     * Tab index forced by the caller through "to_pos_type"; -1 (the default) means pick the tab
     * from the initial gift id or the cached position.
     */
    private int toPosType;

    /**
     * Called after `dismiss` or `dismissAllowingStateLoss` completes; it is public and can also be
     * set through `setDismissListener`.
     */
    public DismissListener dismissListener;

    /**
     * Callback for the host to react once the panel has closed.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Reads all call parameters once from the arguments; missing keys fall back to 0, except
     * `toPosType`, which falls back to -1.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框样式为CustomBottomSheetDialogTheme
        setStyle(STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
        // Without arguments every id stays 0 and `toPosType` keeps its field default of 0, which
        // selects the classic tab.
        if (getArguments() != null) {
            mid = getArguments().getInt("mid", 0);
            chatId = getArguments().getInt("chat_id", 0);
            role = getArguments().getInt("role", 0);
            uid = getArguments().getInt("uid", 0);
            callType = getArguments().getInt("call_type", 0);
            // 读取初始礼物ID
            initialGiftId = getArguments().getInt("gift_id", 0);
            toPosType = getArguments().getInt("to_pos_type", -1);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the base dialog and only adjusts its window, so the bottom-sheet behavior from the
        // parent class still applies.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 设置Dialog的属性
        dialog.setCanceledOnTouchOutside(true);
        // `getWindow` is dereferenced directly; it is non-null here because the dialog has just
        // been created by the superclass.
        Window window = dialog.getWindow();
        window.getAttributes();
        // With SOFT_INPUT_ADJUST_NOTHING the sheet is neither resized nor panned when a keyboard
        // appears, for example for the custom-count dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Applies the bottom slide animation style to the panel's show and hide transitions.
        window.setWindowAnimations(R.style.DialogBottomAnim);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, then given explicit layout params so the sheet height is
        // fixed at 288 dp converted to pixels, whatever the layout file says.
        View view = inflater.inflate(R.layout.dialog_chat_gifts, container, false);
        // 强制设置固定尺寸
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(288.0F)
        ));
        // Must run before `onViewCreated`, which uses the bound views right away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending combo-timeout messages so the handler does not touch views that `unbind`
        // is about to clear.
        if (autoHandler != null) {
            autoHandler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
    }

    /**
     * The behavior hookup is posted so it runs after the content view has been attached to the
     * bottom-sheet container; before that, `getParent` could not yet be that container.
     */
    @Override
    public void onStart() {
        super.onStart();
        final View contentView = getView();
        if (contentView != null) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    BottomSheetBehavior behavior = null;
                    // The parent is assumed to be a child of a `CoordinatorLayout`, whose layout
                    // params carry the `BottomSheetBehavior`; the cast fails if the hierarchy
                    // differs.
                    ViewParent parent = contentView.getParent();
                    // 获取 CoordinatorLayout.LayoutParams
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) parent).getLayoutParams();
                    // 从 LayoutParams获取 Behavior
                    behavior = (BottomSheetBehavior) params.getBehavior();
                    if (behavior != null) {
                        final BottomSheetBehavior finalBehavior = behavior;
                        // Replaces any callback already on the behavior; only state changes are
                        // handled, and `onSlide` is left empty.
                        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                            @Override
                            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                                // Any drag or state change hides the gift description popup so it
                                // does not float over a moving sheet.
                                dismissGiftDestPop();
                                // A swipe to HIDDEN closes the dialog, then resets the state to
                                // COLLAPSED so the next time it is shown the sheet starts visible
                                // and draggable.
                                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                    getDialog().dismiss();
                                    //下次恢复可拖动的状态
                                    finalBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                }
                            }

                            @Override
                            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * One ButterKnife click handler for the combo button, the count selector, the balance label,
     * the send button and the recharge label.
     */
    @OnClick({R.id.rl_batter, R.id.rl_num_select,R.id.tv_balance,R.id.tv_giveaway,R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Balance and recharge both log the click, close the panel and open the recharge
            // screen; `dismiss` runs first, so any open combo is reported before leaving.
            case R.id.tv_balance:
            case R.id.tv_recharge:
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "ChatGiftsDialogFragment",
                        "视频通话页（用户）|（礼物）点击充值",
                        "mid=" + mid
                                + "&chatId=" + chatId);
                dismiss();
                startActivity(new Intent(getContext(), NewRechargeActivity.class));
                break;
            // Combo button: a tap sends once more with `isBatter` true, so a balance error from
            // the server opens the recharge popup instead of a toast.
            case R.id.rl_batter:
                if (gift == null) {
                    ToastUtils.showTopToast("请选择礼物");
                    return;
                }
                // The balance check applies only to the classic tab; backpack gifts are counted by
                // quantity, and this button does not check `numShort`.
                if (balanceShort && tabType == 1) {
                    showRechargePopup();
                    return;
                }
                // 弹跳动画
                animateBounce(mRlBatter);
                // The send id is chatId, role and the activity's counter joined by underscores;
                // for chatId 42, role 1 and giftSeq 3 it is "42_1_3". Repeated taps reuse it until
                // the combo ends and the counter is bumped.
                if (callType == 0) {
                    sendGift(gift, giftNum, gift.getId(), chatId + "_" + role + "_" + ((ChatVideoActivity) getActivity()).giftSeq, true, tabType, role == 1 ? 2 : 1, uid,batchAnimate);
                } else if (callType == 1) {
                    sendGift(gift, giftNum, gift.getId(), chatId + "_" + role + "_" + ((ChatVideoModelToAudienceActivity) getActivity()).mode, true, tabType, role == 1 ? 2 : 1, uid,batchAnimate);
                } else if (callType == 2) {
                    sendGift(gift, giftNum, gift.getId(), chatId + "_" + role + "_" + ((ChatVideoAutoCallBackActivity) getActivity()).giftSeq, true, tabType, role == 1 ? 2 : 1, uid,batchAnimate);
                }
                break;
            // 数量选择
            case R.id.rl_num_select:
                // The count selector needs a selected gift; without one it only shows a toast.
                if (gift==null){
                    ToastUtils.showTopToast("请选择礼物");
                    return;
                }
                // The popup opens only for gifts with at least one batch option; its third
                // argument is true for lucky types 1 and 2.
                if (gift.getBatchList() != null && gift.getBatchList().size() > 0) {
                    NumSelectPopup numSelectPopup = new NumSelectPopup(getActivity(), gift.getBatchList(),gift.getLuckyType()==1||gift.getLuckyType()==2);
                    numSelectPopup.setListener(new NumSelectPopup.OnNumSelectListener() {
                        @Override
                        public void onDismiss() {
                            if (mIvArrow != null) {
                                mIvArrow.setRotation(0f);
                            }
                        }

                        @Override
                        public void onYmItemClick(int num, String url, String name) {
                            // -1 is the popup's custom-count choice, which opens
                            // `NumCustomDialog`; any other value is a preset count.
                            if (num == -1) {
                                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(),"ChatGiftsDialogFragment","视频通话页（用户）|（礼物）设置自定义礼物数量","num="+num+"&animUrl"+url);
                                ChatGiftsDialogFragment.this.showNumCustomDialog();
                            } else {
                                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(),"ChatGiftsDialogFragment","视频通话页（用户）|（礼物）选中已有礼物数量","num="+num+"&animUrl"+url);
                                // A changed count ends the running combo first, so every combo is
                                // reported with one count per send.
                                if (ChatGiftsDialogFragment.this.giftNum != num) {
                                    ChatGiftsDialogFragment.this.finishBatter();
                                }
                                // The preset's animation url becomes `batchAnimate`, which is
                                // passed to the next `sendGift` and shown with the gift.
                                ChatGiftsDialogFragment.this.giftNum = num;
                                ChatGiftsDialogFragment.this.batchAnimate = url;
                                if (mTvNum != null) {
                                    mTvNum.setText(ChatGiftsDialogFragment.this.giftNum + "");
                                }
                                refreshSendButton();
                                if (mTvBatterNum != null) {
                                    mTvBatterNum.setText("x" + ChatGiftsDialogFragment.this.giftNum);
                                }
                            }
                        }
                    });
                    //条目高度36+外部间到顶部高度66
                    numSelectPopup.showAsDropDown(mRlNumSelect, -ScreenUtils.dp2px(1.0F), -ScreenUtils.dp2px((gift.getBatchList().size() + 1) * 36 + 66));
                    // The arrow is flipped while the popup is open; the popup's `onDismiss` sets
                    // it back to 0°. The drop-down is lifted by (entries + 1) × 36 + 66 dp, so 4
                    // entries lift it by 246 dp and open it above the selector.
                    mIvArrow.setRotation(180f);
                }
                break;
            //赠送
            case R.id.tv_giveaway:
                // Single send: it logs, then checks the same preconditions as a long press, using
                // the flags last computed by `refreshSelect` or `refreshSendButton`.
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "ChatGiftsDialogFragment",
                        "视频通话页（用户）|（礼物）点击赠送",
                        "mid=" + mid
                                + "&chatId=" + chatId);
                if (gift == null) {
                    ToastUtils.showTopToast("请选择礼物");
                    return;
                }
                if (balanceShort && tabType == 1) {
                    ToastUtils.showTopToast("尤豆不足，请充值");
                    return;
                }
                // The backpack check uses `numShort`, which is true when the chosen count exceeds
                // the gift's stored quantity.
                if (numShort && tabType == 2) {
                    ToastUtils.showTopToast("礼物数量不足");
                    return;
                }
                // `isBatter` is false here, so a balance error shows a toast instead of the
                // recharge popup.
                if (callType == 0) {
                    sendGift(gift, giftNum, gift.getId(), chatId + "_" + role + "_" + ((ChatVideoActivity) getActivity()).giftSeq, false, tabType, role == 1 ? 2 : 1, uid,batchAnimate);
                } else if (callType == 1) {
                    sendGift(gift, giftNum, gift.getId(), chatId + "_" + role + "_" + ((ChatVideoModelToAudienceActivity) getActivity()).mode, false, tabType, role == 1 ? 2 : 1, uid,batchAnimate);
                } else if (callType == 2) {
                    sendGift(gift, giftNum, gift.getId(), chatId + "_" + role + "_" + ((ChatVideoAutoCallBackActivity) getActivity()).giftSeq, false, tabType, role == 1 ? 2 : 1, uid,batchAnimate);
                }
                break;
        }
    }

    /**
     * Setup order matters: the handler must exist before any send, and `initViewPager` needs both
     * `titles` and `fragments` to be filled first.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        autoHandler = new AutoFinishHandler(ChatGiftsDialogFragment.this);
        // Shows the cached balance right away; it is replaced by `ydAmount` after each successful
        // send.
        mTvBalance.setText(String.valueOf(AppPrefs.getYoudouCount()));
        initTitles();
        initFragments();
        initViewPager();
    }

    /**
     * Clears first so a recreated view does not append a second pair of tabs.
     */
    private void initFragments() {
        fragments.clear();
        // 经典
        fragments.add(ChatGiftsTabFragment.newInstance());
        //背包
        fragments.add(ChatBackpackTabFragment.newInstance());
    }

    private void initTitles() {
        titles.clear();
        titles.add("经典");
        titles.add("背包");
        // The backpack tab sits at index 1; the tab-selection, red-dot and backpack refresh code
        // all rely on this value.
        defaultTab = 1;
    }

    private void initViewPager() {
        // Swiping between pages is disabled, so the only way to change pages is a tab click, and
        // that always runs `onTabSelect`'s cleanup.
        mViewPager.setCanScroll(false);
        GiftTabPagerAdapter titleAdapter = new GiftTabPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(titleAdapter);
        // Keeps every tab page alive, so the backpack fragment's `giftList` and `mVpGifts` are
        // kept off-screen and can be read when it is not shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(mViewPager);
        // 默认选中经典页
        int tempTab = defaultTab - 1;
        // Choosing the start tab: an explicit `toPosType` is used as the index as given. Without
        // one, a gift id opens the classic tab. Otherwise cached type 1 opens classic, cached 4
        // opens the backpack, and any other cached value, including the 3 written below, opens
        // classic.
        if (toPosType == -1) {
            //带礼物ID时显示经典页，否则按上次记录的位置
            if (initialGiftId > 0) {
                // Index 0, the classic tab, because the initial gift is expected there.
                tempTab = defaultTab - 1;
            } else {
                if (GiftCache.getGiftPosType() == 1) {
                    // Cached position type 1 maps to index 0, the classic tab.
                    tempTab = 0;
                } else if (GiftCache.getGiftPosType() == 4) {
                    // Cached position type 4 maps to the backpack index.
                    tempTab = defaultTab;
                }
            }
        } else {
            // Used as a tab index without a range check, so a value outside 0..1 fails in
            // `fragments.get` below.
            tempTab = toPosType;
        }
        // 选中标签加粗
        TextView tabTextView = mTabLayout.getTitleView(tempTab);
        // Only the starting tab's title is made bold here; `onTabSelect` leaves typefaces as they
        // are.
        if (tabTextView != null) {
            tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // The listener is attached before `setCurrentItem` below; with swiping off, the listener
        // reacts to user tab clicks.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                // Ends the running combo while `gift` still holds the old gift, so the report
                // names the gift that was sent; clearing `gift` first would lose it.
                finishBatter();
                gift = null;
                // Clears the highlight on the tab being left, using `currentTab` before it is
                // overwritten on the next line.
                refreshLastTabSelect(currentTab);
                currentTab = position;
                ChatGiftsDialogFragment.this.setType();
                ChatGiftsDialogFragment.this.saveGiftPos();
                // Opening the backpack hides its red dot and saves the current backpack size under
                // "new_backpack_gift_cnt"; the cast is valid only because `defaultTab` is the
                // backpack index.
                if (position == defaultTab) {
                    showOrHideRedHint(false);
                    final List giftList = ((ChatBackpackTabFragment) fragments.get(mViewPager.getCurrentItem())).giftList;
                    if (giftList!=null){
                        // The size is stored only when the backpack list has loaded; a null list
                        // leaves the saved count unchanged.
                        SpUtils.getInstance().putInt("new_backpack_gift_cnt", ((ChatBackpackTabFragment) fragments.get(mViewPager.getCurrentItem())).giftList.size());
                    }
                } else {
                    showOrHideRedHint(true);
                }
                dismissGiftDestPop();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Switches without animation; `setType` and `currentTab` are then set by hand, because
        // this does not go through `onTabSelect`.
        mViewPager.setCurrentItem(tempTab, false);
        setType();
        currentTab = tempTab;
        //记录当前位置，用于下次打开时恢复
        final Fragment currentFragment = fragments.get(tempTab);
        // Stores 3 for classic and 4 for backpack, so the next opening without an explicit tab
        // starts on this one.
        if (currentFragment instanceof ChatGiftsTabFragment) {
            GiftCache.setGiftPosType(3);
        } else if (currentFragment instanceof ChatBackpackTabFragment) {
            GiftCache.setGiftPosType(4);
        }
    }

    /**
     * Saves the page type and the inner gift pager's page so the next opening can restore them;
     * reads `mVpGifts` from the current child fragment.
     */
    private void saveGiftPos() {
        int index = mViewPager.getCurrentItem();
        Fragment currentFragment = fragments.get(index);
        if (currentFragment instanceof ChatGiftsTabFragment) {
            ChatGiftsTabFragment giftsTabFragment = (ChatGiftsTabFragment) currentFragment;
            GiftCache.setGiftPosType(3);
            // Saves the inner page index of the classic tab's gift pager as the sub-position.
            GiftCache.setGiftSubPosType(giftsTabFragment.mVpGifts.getCurrentItem());
        } else if (currentFragment instanceof ChatBackpackTabFragment) {
            ChatBackpackTabFragment backpackTabFragment = (ChatBackpackTabFragment) currentFragment;
            GiftCache.setGiftPosType(4);
            GiftCache.setGiftSubPosType(backpackTabFragment.mVpGifts.getCurrentItem());
        }
    }

    /**
     * Sets `tabType` from the class of the current page: 1 for classic, 2 for backpack. The value
     * is sent with each request and chooses between the balance check and the quantity check.
     */
    private void setType() {
        if (fragments.get(mViewPager.getCurrentItem()) instanceof ChatGiftsTabFragment) {
            tabType = 1;
        } else if (fragments.get(mViewPager.getCurrentItem()) instanceof ChatBackpackTabFragment) {
            tabType = 2;
        }
    }

    // 自定义数量弹窗
    private void  showNumCustomDialog() {
        // No dialog once the host is finishing, since `show` needs a live fragment manager.
        if (getActivity() == null || getActivity().isFinishing()) return;
        NumCustomDialog numCustomDialog = new NumCustomDialog();
        numCustomDialog.setListener(new NumCustomDialog.OnIssueListener() {
            @Override
            public void onIssue(String num) {
                // An empty entry is ignored and leaves the count as it was.
                if (!TextUtils.isEmpty(num)) {
                    // `Integer.valueOf` is applied to the raw entry, so the dialog must only
                    // return digit strings.
                    int n = Integer.valueOf(num);
                    // The count is clamped to at least 1, so 0 becomes 1.
                    if (n < 1) {
                        n = 1;
                    }
                    // In the backpack the count is also capped at the owned quantity: 10 requested
                    // with 3 owned becomes 3. `gift` is dereferenced here before the null check
                    // below.
                    if (tabType == 2) {
                        if (n > gift.getNum()) {
                            n = gift.getNum();
                        }
                    }
                    // As with presets, a changed count ends the running combo before the new count
                    // applies.
                    if (ChatGiftsDialogFragment.this.giftNum != n) {
                        ChatGiftsDialogFragment.this.finishBatter();
                    }
                    ChatGiftsDialogFragment.this.giftNum = n;
                    if (gift != null) {
                        // The animation defaults to the first batch entry and switches to the
                        // entry whose count equals the chosen one; with entries 10 and 66, typing
                        // 66 picks the second and typing 20 keeps the first.
                        if (gift.getBatchList() != null && gift.getBatchList().size() > 0) {
                            ChatGiftsDialogFragment.this.batchAnimate = gift.getBatchList().get(0).getBatchAminate();
                            for (GiftListResponse.GiftListBean.BatchListBean batchRec : gift.getBatchList()) {
                                if (batchRec.getNum() == n) {
                                    ChatGiftsDialogFragment.this.batchAnimate = batchRec.getBatchAminate();
                                    break;
                                }
                            }
                        }
                    }
                    if (mTvNum != null) {
                        mTvNum.setText(ChatGiftsDialogFragment.this.giftNum + "");
                    }
                    refreshSendButton();
                    if (mTvBatterNum != null) {
                        mTvBatterNum.setText("x" + ChatGiftsDialogFragment.this.giftNum);
                    }
                }
            }

            @Override
            public void onClickOutsideDismiss() {

            }

            @Override
            public void onDismiss() {

            }
        });
        // Shown on the activity's fragment manager, not the child manager, so the dialog is not
        // tied to this sheet's view.
        numCustomDialog.show(getActivity().getSupportFragmentManager(), "GiftDialogFragment");
    }

    /**
     * Only the classic tab has a per-page refresh; after a backpack send, the backpack is
     * refreshed through `refreshGiftNum` instead.
     */
    private void refreshCurrentGiftTab() {
        int currentItem = mViewPager.getCurrentItem();
        Fragment fragment = fragments.get(currentItem);
        if (fragment instanceof ChatGiftsTabFragment) {
            ChatGiftsTabFragment tabFragment = (ChatGiftsTabFragment) fragment;
            tabFragment.refreshCurrentFragment();
        }
    }

    /**
     * Ends and reports the combo before closing, then tells the listener;
     * `dismissAllowingStateLoss` below follows the same order.
     */
    @Override
    public void dismiss() {
        this.finishBatter();
        super.dismiss();
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        this.finishBatter();
        super.dismissAllowingStateLoss();
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    /**
     * Hides the description popup only if it has ever been created; safe to call repeatedly.
     */
    public void dismissGiftDestPop() {
        if (giftDescPop != null) {
            giftDescPop.hidePopup();
        }
    }

    /**
     * Resets the tab at `index`: clears its item highlights, greys the send button, hides the
     * count selector and sets the count label to "1". It returns early before the views are bound.
     */
    public void refreshLastTabSelect(int index) {
        if (mViewPager == null||fragments==null || mTvGiveaway == null) {
            return;
        }
        final Fragment fragment = fragments.get(index);
        if (fragment instanceof ChatGiftsTabFragment) {
            ChatGiftsTabFragment tabFragment = (ChatGiftsTabFragment) fragment;
            tabFragment.refreshAllItem();
        } else if (fragment instanceof ChatBackpackTabFragment) {
            ChatBackpackTabFragment tabFragment = (ChatBackpackTabFragment) fragment;
            tabFragment.refreshAllItem();
        }
        // Resource 0 removes the send area's background.
        mRlSend.setBackgroundResource(0);
        mRlNumSelect.setVisibility(View.GONE);
        mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_80ff2d91_80ff3e35);
        mTvGiveaway.setTextColor(getResources().getColor(R.color.color_80ffffff));
        batchAnimate = "";
        // Only the label is reset; the `giftNum` field keeps its value until `refreshSelect` or
        // `refreshSendButton` resets it.
        mTvNum.setText("1");
    }

    // 切换tab刷新选中状态
    public void refreshSelect() {
        // Called by the tab pages after a selection change; it returns early if the views are not
        // bound yet.
        if (mViewPager == null||fragments==null || mTvGiveaway == null) {
            return;
        }
        // Redraws the item selection inside the current page, then restyles the bottom bar for the
        // chosen gift.
        final int index = mViewPager.getCurrentItem();
        final Fragment fragment = fragments.get(index);
        if (fragment instanceof ChatGiftsTabFragment) {
            ChatGiftsTabFragment tabFragment = (ChatGiftsTabFragment) fragment;
            tabFragment.refreshCurrentItem();
        } else if (fragment instanceof ChatBackpackTabFragment) {
            ChatBackpackTabFragment tabFragment = (ChatBackpackTabFragment) fragment;
            tabFragment.refreshCurrentItem();
        }
        // With a selected gift, the send button is made active and the shortage flags are computed
        // for a count of 1, since the count is reset to 1 below.
        if (gift != null) {
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_ff2d91_ff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.white));
            if (tabType == 1) {
                // The price is compared with the cached balance: price 120 and balance 100 sets
                // `balanceShort`.
                balanceShort = gift.getPrice() > AppPrefs.getYoudouCount();
            } else {
                // In the backpack a gift with quantity 0 sets `numShort`.
                numShort = 1 > gift.getNum();
            }
            // The count selector appears only with more than one batch option, while the
            // `rl_num_select` click handler opens its popup with one or more.
            if (gift.getBatchList() != null && gift.getBatchList().size() > 1) {
                mRlSend.setBackgroundResource(R.drawable.shape_18dp_rectangle_1fffffff);
                mRlNumSelect.setVisibility(View.VISIBLE);
            } else {
                mRlSend.setBackgroundResource(0);
                mRlNumSelect.setVisibility(View.GONE);
            }
            // The default animation is the first batch entry, or empty when the gift has none.
            if (gift != null && gift.getBatchList() != null && gift.getBatchList().size() > 0) {
                batchAnimate = gift.getBatchList().get(0).getBatchAminate();
            }else{
                batchAnimate = "";
            }
        } else {
            mRlSend.setBackgroundResource(0);
            mRlNumSelect.setVisibility(View.GONE);
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_80ff2d91_80ff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_80ffffff));
            batchAnimate = "";
        }
        // 切换后数量重置为1
        giftNum = 1;
        // Every selection change shows count 1 on both the selector and the combo button.
        mTvNum.setText("" + giftNum);
        if (mTvBatterNum != null) {
            mTvBatterNum.setText("x" + giftNum);
        }
    }
    // 刷新赠送按钮
    public void refreshSendButton() {
        // Recomputes the send-button state for the current gift and count; called after count
        // changes and after every successful send.
        if (mViewPager == null||fragments==null || mTvGiveaway == null) {
            return;
        }
        // Same styling as `refreshSelect`, but the shortage flags use the real `giftNum` and the
        // batch animation and count are left as they are.
        if (gift != null) {
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_ff2d91_ff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.white));
            if (tabType == 1) {
                // The cost is price × count: price 10, count 5, balance 40 gives 50 > 40, so
                // `balanceShort` becomes true.
                balanceShort = gift.getPrice() * giftNum > AppPrefs.getYoudouCount();
            } else {
                // True when the chosen count exceeds what is owned, for example 5 chosen and 3
                // held.
                numShort = giftNum > gift.getNum();
            }
            if (gift.getBatchList() != null&&gift.getBatchList().size()>1) {
                mRlSend.setBackgroundResource(R.drawable.shape_18dp_rectangle_1fffffff);
                mRlNumSelect.setVisibility(View.VISIBLE);
            } else {
                mRlSend.setBackgroundResource(0);
                mRlNumSelect.setVisibility(View.GONE);
            }
        } else {
            // With no gift selected the send button is greyed and the count drops back to 1.
            mRlSend.setBackgroundResource(0);
            mRlNumSelect.setVisibility(View.GONE);
            mTvGiveaway.setBackgroundResource(R.drawable.shape_18dp_rectangle_80ff2d91_80ff3e35);
            mTvGiveaway.setTextColor(getResources().getColor(R.color.color_80ffffff));
            giftNum = 1;
            mTvNum.setText(giftNum + "");
        }
    }
    // 显示礼物描述
    public void showGiftDescPop(View referView, String desc) {
        // Reuses one popup instance; the second null check is always true once the first branch
        // has run.
        if (giftDescPop == null) {
            giftDescPop = new GiftDescPopup(getActivity(), true);
        }
        if (giftDescPop != null) {
            giftDescPop.showDesc(referView, desc);
        }
    }

    /**
     * Second condition for showing the backpack dot; it is cleared whenever the dot is hidden.
     */
    private boolean redHintShown;

    // 显示背包页小红点
    public void showOrHideRedHint(boolean show) {
        // Hiding also clears `redHintShown`, so a later `showOrHideRedHint(true)` shows nothing
        // unless that flag is set to true again.
        if (!show) {
            redHintShown = false;
        }
        if (mTabLayout != null) {
            // The dot sits on the backpack tab at index `defaultTab`, with offsets 0 and 3 passed
            // to the tab layout.
            mTabLayout.showDot(defaultTab, show && redHintShown, 0, 3);
        }
    }
    /**
     * Ends a running combo at once: it cancels the timeout, restores the send area, bumps the
     * activity's sequence counter so the next send gets a new id, and reports the combo. Without
     * an active combo it does nothing.
     */
    public void finishBatter() {
        // The `batterActive` guard makes repeated calls, such as a tab switch followed by a
        // dismiss, report a combo only once.
        if (!this.batterActive||autoHandler==null) {
            return;
        }
        // The pending timeout is removed first so the handler does not report the same combo
        // again.
        autoHandler.removeMessages(MSG_FINISH_BATTER);
        batterActive = false;
        if (this.mRlBatter != null) {
            mRlBatter.setVisibility(View.GONE);
        }
        if (mRlSend != null) {
            mRlSend.setVisibility(View.VISIBLE);
        }
        // 递增各自的连击序号
        if (getActivity() != null) {
            // The counter to bump depends on the host class, as in the handler.
            if (callType == 0) {
                ((ChatVideoActivity) getActivity()).giftSeq++;
            } else if (callType == 1) {
                ((ChatVideoModelToAudienceActivity) getActivity()).mode++;
            } else if (callType == 2) {
                ((ChatVideoAutoCallBackActivity) getActivity()).giftSeq++;
            }
        }
        // Reports the combo with the current `gift` and `giftNum`; callers that change either one
        // call this first.
        requestGift(gift, giftNum, batterCount);
        // Zeroed after the request is built, so the next combo starts counting from zero.
        batterCount = 0;
        batterTotal = 0;
    }


    /**
     * Opens the buy popup anchored on the send area; it does nothing if the views are unbound.
     */
    public void showRechargePopup() {
        if (mRlSend != null) {
            BeanBuyPopup beanBuyPopup = new BeanBuyPopup(getActivity());
            beanBuyPopup.setListener(new BeanBuyPopup.BeanBuyListener() {
                @Override
                public void onConfirm() {
                    StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "ChatGiftsDialogFragment",
                            "视频通话页（用户）|（赠送礼物尤豆不足弹窗）点击充值",
                            "mid=" + mid
                                    + "&chatId=" + chatId);
                    // Confirm only logs and opens the recharge screen; the panel itself stays
                    // open.
                    startActivity(new Intent(getContext(), NewRechargeActivity.class));
                }

                @Override
                public void onCancel() {
                    StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "ChatGiftsDialogFragment",
                            "视频通话页（用户）|（赠送礼物尤豆不足弹窗）点击关闭按钮",
                            "mid=" + mid
                                    + "&chatId=" + chatId);
                }
            });
            beanBuyPopup.showOn(mRlSend);
        }
    }

    /**
     * Long-press entry point for the child pages: logs, then sends once with the same checks as
     * the send button, without showing a toast when no gift is selected.
     */
    public void longPressSendGift() {
        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "ChatGiftsDialogFragment",
                "视频通话页（用户）|（礼物）长按赠送",
                "mid=" + mid
                        + "&chatId=" + chatId);
        if (gift == null) {
            return;
        }
        // Stops on a balance shortage only on the classic tab, using the flag from the last
        // refresh.
        if (balanceShort && tabType == 1) { //礼物余额不足,当前为经典tab
            ToastUtils.showTopToast("尤豆不足，请充值");
            return;
        }
        if (numShort && tabType == 2) { //礼物数量不足,当前为背包tab
            ToastUtils.showTopToast("礼物数量不足");
            return;
        }
        // `isBatter` is false, so a balance error shows a toast.
        if (callType == 0) {
            sendGift(gift, giftNum, gift.getId(), chatId + "_" + role + "_" + ((ChatVideoActivity) getActivity()).giftSeq, false, tabType, role == 1 ? 2 : 1, uid,batchAnimate);
        } else if (callType == 1) {
            sendGift(gift, giftNum, gift.getId(), chatId + "_" + role + "_" + ((ChatVideoModelToAudienceActivity) getActivity()).mode, false, tabType, role == 1 ? 2 : 1, uid,batchAnimate);
        } else if (callType == 2) {
            sendGift(gift, giftNum, gift.getId(), chatId + "_" + role + "_" + ((ChatVideoAutoCallBackActivity) getActivity()).giftSeq, false, tabType, role == 1 ? 2 : 1, uid,batchAnimate);
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Shrinks the view to 0.8 and back on both axes over 160 ms as tap feedback; the two animators
     * start together.
     */
    public void animateBounce(View v) {
        // Animates the view's `scaleX` property from 1.0 down to 0.8 and back to 1.0.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.8f, 1.0f);
        scaleX.setDuration(160);
        scaleX.setRepeatCount(0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.8f, 1.0f);
        scaleY.setDuration(160);
        scaleY.setRepeatCount(0);
        scaleX.start();
        scaleY.start();
    }

    /**
     * Sends one gift request and, on success, updates the call screen, the balance, the combo
     * state and the tab contents. Parameters shadow the fields of the same name, so the request
     * and the call-screen update use the values captured at call time.
     */
    private void sendGift(final GiftListResponse.GiftListBean gift, int giftNum, int id, String cid, final boolean isBatter, int tabType, int roleType, int toUserId,String batchStr) {
        // The vibration runs before the `sending` guard, so a tap that is ignored still vibrates
        // for 50 ms.
        VibrateUtils.vibrate(50L);
        // Only one send can be in flight; taps during a request are dropped until `onCatchNext` or
        // `onError` clears the flag.
        if (sending) {
            return;
        }
        sending = true;
        // The mode is set before the request and read again in the success handler.
        sendMode = 1;
        // The request is bound to the activity's DESTROY event, so its callbacks are not delivered
        // after the activity is destroyed.
        ApiClients.create(ApiService.class)
                .sendGiftByType(giftNum, cid, id, mid, chatId, tabType, roleType, toUserId, sendMode)
                .compose(new YmRemoteTransformer(getActivity()))
                .compose(((BaseActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<SendGiftResponse>(getActivity()) {
                    @Override
                    public void onCatchNext(SendGiftResponse value) throws Exception {
                        // Cleared before the null check, so a successful response with an empty
                        // body still unlocks sending.
                        sending = false;
                        if (value != null) {
                            if (getActivity() != null) {
                                // Adds this send's refund to the combo total that `requestGift`
                                // reports when the combo ends.
                                batterTotal += value.getBackYd();
                                // `roleType` 1 (any role except 1) also asks the host activity to
                                // send its charge or balance message.
                                if (roleType == 1) {
                                    if (callType == 0) {
                                        ((ChatVideoActivity) getActivity()).sendChargeMessage();
                                    } else if (callType == 1) {
                                        ((ChatVideoModelToAudienceActivity) getActivity()).sendBalanceChargeMessage();
                                    } else if (callType == 2) {
                                        ((ChatVideoAutoCallBackActivity) getActivity()).sendChargeMessage();
                                    }
                                }
                                // The gift is shown through the host's `addOrUpdateGift` or
                                // `handleGiftReceived`, passing the send id so repeats in one
                                // combo share the same id.
                                if (sendMode == 1 || gift.getLuckyType() == 2) {
                                    if (callType == 0) {
                                        ((ChatVideoActivity) getActivity()).addOrUpdateGift(gift.getGiftName(), gift.getGiftPicNoPreFix(), gift.getId(), value.getGiftRecordId(), batchStr, giftNum, cid, AppPrefs.getUserAvatar(),gift.getGiftType(),gift.getGiftAnimateList(), false, value.getBackYd(),"",gift.getVibrate());
                                    } else if (callType == 1) {
                                        ((ChatVideoModelToAudienceActivity) getActivity()).handleGiftReceived(gift.getGiftName(), gift.getGiftPicNoPreFix(), gift.getId(), value.getGiftRecordId(), batchStr, giftNum, cid, AppPrefs.getUserAvatar(),gift.getGiftType(),gift.getGiftAnimateList(), false, value.getBackYd(),"",gift.getVibrate());
                                    } else if (callType == 2) {
                                        ((ChatVideoAutoCallBackActivity) getActivity()).addOrUpdateGift(gift.getGiftName(), gift.getGiftPicNoPreFix(), gift.getId(), value.getGiftRecordId(), batchStr, giftNum, cid, AppPrefs.getUserAvatar(),gift.getGiftType(),gift.getGiftAnimateList(), false, value.getBackYd(),"",gift.getVibrate());
                                    }
                                }
                            }
                            // The server's `ydAmount` replaces the cached balance and the label,
                            // so `refreshSendButton` below checks against the new value.
                            AppPrefs.setYoudouCount(value.getYdAmount());
                            if (mTvBalance != null) {
                                mTvBalance.setText(value.getYdAmount() + "");
                            }
                            ToastUtils.showTopToast("礼物已赠送");
                            refreshSendButton();
                            // A send outside mode 1 that is not lucky type 2 asks the handler to
                            // end the combo at once; otherwise the combo is started or extended.
                            if (sendMode != 1 && gift.getLuckyType() != 2) {
                                autoHandler.sendEmptyMessage(MSG_FINISH_BATTER);
                            } else {
                                // A running combo has its pending timeout removed, because a new
                                // one is posted below.
                                if (batterActive) {
                                    autoHandler.removeMessages(MSG_FINISH_BATTER);
                                } else {
                                    // The first send of a combo swaps the send area for the combo
                                    // button.
                                    batterActive = true;
                                    if (mRlBatter != null) {
                                        mRlBatter.setVisibility(View.VISIBLE);
                                    }
                                    if (mRlSend != null) {
                                        mRlSend.setVisibility(View.GONE);
                                    }
                                }
                                // Counts successful sends only; failed requests do not add to the
                                // reported combo size.
                                batterCount++;
                                if (mRingPb != null) {
                                    mRingPb.start();
                                }
                                // Each success restarts the 3000 ms window; if no further send
                                // succeeds within it, the handler ends the combo.
                                autoHandler.sendEmptyMessageDelayed(MSG_FINISH_BATTER, BATTER_DELAY_MS);
                            }
                            // After a backpack send, the backpack page lowers the shown quantity
                            // of gift `id` by the sent count.
                            if (tabType == 2 && fragments != null && fragments.size() > defaultTab) {
                                // 刷新背包礼物数量
                                ((ChatBackpackTabFragment) fragments.get(defaultTab)).refreshGiftNum(id, giftNum);
                            }
                            // Then the current page is refreshed, which does something only on the
                            // classic tab.
                            refreshCurrentGiftTab();
                        }
                    }

                    // Failure path: calls the observer's default error handling, then unlocks
                    // sending and shows a message for the case.
                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        sending = false;
                        // Type 0x1004 with code 0x100 is handled as a lack of balance: the
                        // recharge popup for combo taps, a toast otherwise, then the button state
                        // is recomputed.
                        if (e.type == 0x1004) {
                            // Other codes under type 0x1004 get no extra handling here, beyond
                            // what `super.onError` does.
                            if (e.code == 0x100) { //悠豆不足
                                if (isBatter) {
                                    showRechargePopup();
                                } else {
                                    ToastUtils.showTopToast("尤豆不足，请充值");
                                }
                                refreshSendButton();
                            }
                        } else {
                            ToastUtils.showTopToast("礼物赠送失败");
                        }
                    }
                });
    }


}
