/*
 * Runs a bottom-sheet lottery wheel dialog for one room. newInstance stores the room id and a
 * table-info JSON as arguments, and initData parses the JSON. initView builds the tab strip and
 * picks a starting tab for applyTheme, which restyles the panel, fills the wheel and draw buttons,
 * and loads that tab's winners marquee. A draw click sets the shared drawing flag and calls
 * drawPrize; the response spins either the shared wheel (tabs 1–3) or the separate tab-5 wheel.
 * The matching end listener then posts a delayed reward panel, sends a danmaku JSON through
 * DrawCallback and clears drawing, while a Handler loop blinks the ring image on tabs 2 and 3.
 */
package com.synofen.app.ui.party.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.animation.AnimatorListenerAdapter;

import api2.ApiService;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.PreciousOpenEvent;
import com.synofen.app.bean.ymresponse.DrawRotaryTableResponse;
import com.synofen.app.bean.ymresponse.GameDanmuBean;
import com.synofen.app.bean.ymresponse.PageAllRotaryTableDrawRecordResponse;
import com.synofen.app.bean.ymresponse.RotaryTableInfoResponse;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.party.adapter.TurntableRewardAdapter;
import com.synofen.app.widget.MarqueeView;
import com.synofen.app.widget.widget.TurntableView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.net2.ApiClients;

import org.greenrobot.eventbus.ThreadMode;

import app.popup.ToastUtils;

import user.session.AppPrefs;

import app.util.ScreenUtils;
import app.util.VibrateUtils;

/**
 * Bound views are public so the static nested listeners and BlinkHandler can reach them through a
 * dialog reference. Tabs are identified by the values 1, 2, 3 and 5, and every per-tab branch
 * below switches on those same four values.
 */
public class TurnTableDialog extends BaseDialogFragment {
    @BindView(R.id.circle_iv)
    public ImageView circleIv;
    @BindView(R.id.root_rl)
    public RelativeLayout rootRl;
    @BindView(R.id.bg_iv)
    public ImageView bgIv;
    @BindView(R.id.youdou_ll)
    public LinearLayout youdouLl;
    @BindView(R.id.yd_count_tv)
    public TextView ydCountTv;
    @BindView(R.id.record_iv)
    public ImageView recordIv;
    @BindView(R.id.turntableview)
    public TurntableView turntableview;
    @BindView(R.id.start_iv)
    public ImageView startIv;
    @BindView(R.id.rule_iv)
    public ImageView ruleIv;
    @BindView(R.id.turntable_ll)
    public LinearLayout turntableLl;
    @BindView(R.id.turntable_tv)
    public TextView turntableTv;
    @BindView(R.id.turntable_view)
    public View turntableView;
    @BindView(R.id.turntable2_ll)
    public LinearLayout turntable2Ll;
    @BindView(R.id.turntable2_tv)
    public TextView turntable2Tv;
    @BindView(R.id.turntable2_view)
    public View turntable2View;
    @BindView(R.id.turntable3_ll)
    public LinearLayout turntable3Ll;
    @BindView(R.id.turntable3_tv)
    public TextView turntable3Tv;
    @BindView(R.id.turntable3_view)
    public View turntable3View;
    @BindView(R.id.turntable5_ll)
    public LinearLayout turntable5Ll;
    @BindView(R.id.turntable5_tv)
    public TextView turntable5Tv;
    @BindView(R.id.turntable5_view)
    public View turntable5View;
    @BindView(R.id.rl_turntable)
    public RelativeLayout rlTurntable;
    @BindView(R.id.marquee_fl)
    public FrameLayout marqueeFl;
    @BindView(R.id.marquee_view)
    public MarqueeView marqueeView;
    @BindView(R.id.bottom_rl)
    public RelativeLayout bottomRl;
    @BindView(R.id.dialog_rl)
    public RelativeLayout dialogRl;
    @BindView(R.id.title_iv)
    public ImageView ivTitle;
    @BindView(R.id.time1_ll)
    public LinearLayout time1Ll;
    @BindView(R.id.time1_tv)
    public TextView time1Tv;
    @BindView(R.id.time1_youdou_tv)
    public TextView time1YoudouTv;
    @BindView(R.id.time2_ll)
    public LinearLayout time2Ll;
    @BindView(R.id.time2_tv)
    public TextView time2Tv;
    @BindView(R.id.time2_youdou_tv)
    public TextView time2YoudouTv;
    @BindView(R.id.time3_ll)
    public LinearLayout time3Ll;
    @BindView(R.id.time3_tv)
    public TextView time3Tv;
    @BindView(R.id.time3_youdou_tv)
    public TextView time3YoudouTv;
    @BindView(R.id.gift_rv)
    public RecyclerView giftRv;
    @BindView(R.id.gift_bg_fl)
    public FrameLayout giftBgFl;
    @BindView(R.id.times_view)
    public View timesView;
    @BindView(R.id.dialog_cancel_iv)
    public ImageView ivDialogCancel;
    @BindView(R.id.dialog_recharge_iv)
    public ImageView ivDialogRecharge;
    @BindView(R.id.dialog_fl)
    public FrameLayout dialogFl;
    @BindView(R.id.ydless_ll)
    public LinearLayout ydlessLl;
    @BindView(R.id.ll_ydless)
    public LinearLayout llYdless;

    @BindView(R.id.rl_manghe)
    public RelativeLayout rlManghe;
    @BindView(R.id.tv_manghe_num)
    public TextView tvMangheNum;

    @BindView(R.id.rl_mibao)
    public RelativeLayout rlMibao;
    @BindView(R.id.turntable_mibao)
    public TurntableView turntableMibao;
    @BindView(R.id.btn_mibao)
    public ImageView ivBtnMibao;
    @BindView(R.id.iv_out_circle)
    public ImageView ivOutCircle;
    @BindView(R.id.reward_ll)
    public LinearLayout rewardLl;
    @BindView(R.id.receive_tv)
    public TextView tvReceive;

    /**
     * Read from the "room_id" argument in initData and sent as the third argument of every
     * drawRotaryTable request.
     */
    public int roomId;
    // 当前选中的Tab（转盘1/2/3/5）
    public int currentTab = 1;
    // 当前选中的抽奖次数（1/2/3次）
    public int drawTimes = 1;
    // 转盘抽奖回调（发送弹幕、点击宝箱）
    public DrawCallback drawCallback;
    // 游戏房间转盘信息
    public RotaryTableInfoResponse tableInfo;
    /**
     * Raw argument JSON, kept after parsing; when it is null or empty, tableInfo stays null and
     * initView cannot run its setup.
     */
    public String roomInfoJson;

    /**
     * Created in initView; showRewardPanel feeds it the prize records and the current tab, and
     * returns early while it is still null.
     */
    public TurntableRewardAdapter rewardAdapter;
    /**
     * 是否正在抽奖（防连点）
     */
    public boolean drawing = false;

    //游戏转盘转动动画
    public ObjectAnimator wheelAnimator;

    /**
     * Winner lists keyed by tab id; loadRecords shows the entry for currentTab when one exists
     * instead of sending a new request.
     */
    public HashMap<Integer, List<PageAllRotaryTableDrawRecordResponse.TurntableRecordBean>> recordsCache = new HashMap<>();

    /**
     * OFF shows the first image of the tab's pair and schedules ON, ON shows the second and
     * schedules OFF, so one full blink cycle takes 2 × BLINK_DELAY_MS, which is 1000 ms.
     */
    public static final int WHAT_BLINK_OFF = 1;
    public static final int WHAT_BLINK_ON = 2;
    public static final int BLINK_DELAY_MS = 500;
    /**
     * Created in initView; blinking records whether its message loop is running, so applyTheme
     * starts the loop at most once and stops it on tabs 1 and 5.
     */
    public BlinkHandler blinkHandler;
    public boolean blinking = false;

    // ────────────────────────────────────────────────────────────────
    // 内部静态类：闪烁 Handler
    // ────────────────────────────────────────────────────────────────
    public static class BlinkHandler extends Handler {

        /**
         * Reaches the dialog through a WeakReference, so delayed messages waiting in the queue do
         * not keep the dialog strongly reachable.
         */
        public WeakReference<TurnTableDialog> dialogRef;

        public BlinkHandler(TurnTableDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        /**
         * Only tabs 2 and 3 change the ring image; on any other tab a message still schedules its
         * partner, so the loop keeps running until applyTheme or onDestroyView removes the pending
         * messages.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_BLINK_OFF:
                    if (dialogRef.get().getTab() == 2) {
                        dialogRef.get().circleIv.setImageResource(R.mipmap.twink1);
                    } else if (dialogRef.get().getTab() == 3) {
                        dialogRef.get().circleIv.setImageResource(R.mipmap.twink31);
                    }
                    sendEmptyMessageDelayed(WHAT_BLINK_ON, BLINK_DELAY_MS);
                    break;
                case WHAT_BLINK_ON:
                    if (dialogRef.get().getTab() == 2) {
                        dialogRef.get().circleIv.setImageResource(R.mipmap.twink2);
                    } else if (dialogRef.get().getTab() == 3) {
                        dialogRef.get().circleIv.setImageResource(R.mipmap.twink32);
                    }

                    sendEmptyMessageDelayed(WHAT_BLINK_OFF, BLINK_DELAY_MS);
                    break;
            }
        }
    }

    /**
     * Stores the arguments under the keys initData reads back; initView dereferences tableInfo, so
     * the JSON must be non-empty for the dialog to set up.
     */
    public static TurnTableDialog newInstance(int roomId, String json) {
        Bundle args = new Bundle();
        args.putInt("room_id", roomId);
        args.putString("rotary_table_info_response", json);
        TurnTableDialog dialog = new TurnTableDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The static handler and end listeners call this when they run, not when they were created, so
     * they act on whichever tab is selected at that moment.
     */
    public int getTab() {
        return currentTab;
    }

    /**
     * dialog_fl is bound here but has no case in the switch, so a tap on the overlay backdrop does
     * nothing.
     */
    @OnClick({R.id.dialog_recharge_iv, R.id.youdou_ll,
            R.id.dialog_cancel_iv, R.id.iv_close,
            R.id.receive_tv,
            R.id.start_iv, R.id.rule_iv, R.id.time1_ll, R.id.time2_ll, R.id.time3_ll,   // 次数
            R.id.turntable_ll, R.id.turntable2_ll, R.id.turntable3_ll, R.id.turntable5_ll,
            R.id.btn_mibao, R.id.record_iv, R.id.tv_manghe_num, R.id.dialog_fl})
    public void onClick(View view) {
        // While a draw is running, this blocks every click on the dialog, including tab switches,
        // recharge and closing the panel, and not only the draw buttons. drawing is cleared in
        // onError, when a result gives no spin, and when the spin animation ends or is cancelled.
        if (drawing) return;
        switch (view.getId()) {
            case R.id.btn_mibao:
            // Both go buttons take this path and send the same request; drawPrize chooses which
            // wheel to spin from currentTab.
            case R.id.start_iv:
                // 开始抽奖
                if (drawing) return;
                // Set before the request goes out so repeat taps are rejected at the top of
                // onClick; onError and the early returns in spinWheel and spinMibao clear it when
                // no animation starts.
                drawing = true;
                // 震动反馈
                VibrateUtils.vibrate(200L);
                drawPrize();
                break;
            case R.id.dialog_cancel_iv:
            case R.id.iv_close:
                // Hides the whole overlay, which hosts both the low-balance section and the reward
                // section.
                dialogFl.setVisibility(View.GONE);
                break;
            case R.id.dialog_recharge_iv:
            case R.id.youdou_ll:
                RechargeDialogActivity.launch(getActivity(), 0, 400, "充值", "");
                break;
            case R.id.receive_tv:
                // Draw-again from the reward panel repeats the request with the current tab and
                // the still-selected drawTimes, without the vibration the go buttons use; the
                // overlay closes right away instead of waiting for the response.
                drawing = true;
                drawPrize();
                dialogFl.setVisibility(View.GONE);
                break;
            case R.id.record_iv:
                // The record dialog receives the tab id, so it lists records for the tab selected
                // at the moment of the tap.
                TurntableRecordDialog recordDialog = TurntableRecordDialog.newInstance(currentTab);
                recordDialog.show(getFragmentManager(), "TurntableRecordDialog");
                break;
            // 规则
            case R.id.rule_iv:
                // Every link of this chain may be missing, so the rule button does nothing until
                // init data with a non-empty rule URL is available.
                if (MApplication.getInstance().getYmInitResponse() == null) return;
                if (MApplication.getInstance().getYmInitResponse().getWebUrlList() == null) return;
                String turntableRuleUrl = MApplication.getInstance().getYmInitResponse().getWebUrlList().getRotaryTableRuleUrl();
                if (TextUtils.isEmpty(turntableRuleUrl)) return;

                // A URL that already has a query string gets "&tab=N" appended, any other gets
                // "?tab=N"; for tab 3 and no existing query the suffix is "?tab=3".
                if (turntableRuleUrl.contains("?"))
                    turntableRuleUrl = turntableRuleUrl + "&tab=" + currentTab;
                else
                    turntableRuleUrl = turntableRuleUrl + "?tab=" + currentTab;

                // Shown at 535dp, the same height getDialogHeight gives this dialog.
                CommonH5Dialog.newInstance(turntableRuleUrl, ScreenUtils.dp2px(535), 0)
                        .show(getActivity().getSupportFragmentManager(), "CommonH5Dialog");

                break;

            case R.id.time1_ll:
                // The animation takes the old drawTimes as its start offset, so it has to run
                // before drawTimes is overwritten.
                animateTimesSelector(1);
                drawTimes = 1;
                break;
            case R.id.time2_ll:
                animateTimesSelector(2);
                drawTimes = 2;
                break;
            case R.id.time3_ll:
                animateTimesSelector(3);
                drawTimes = 3;
                break;

            case R.id.turntable_ll:
                // Only the selected tab's underline view is visible, so tapping the current tab
                // skips applyTheme and its record reload.
                if (turntableView.getVisibility() == View.VISIBLE) return;
                currentTab = 1;
                applyTheme(currentTab);
                break;
            case R.id.turntable2_ll:
                if (turntable2View.getVisibility() == View.VISIBLE) return;
                currentTab = 2;
                applyTheme(currentTab);
                break;
            case R.id.turntable3_ll:
                if (turntable3View.getVisibility() == View.VISIBLE) return;
                currentTab = 3;
                applyTheme(currentTab);
                break;
            case R.id.turntable5_ll:
                if (turntable5View.getVisibility() == View.VISIBLE) return;
                currentTab = 5;
                applyTheme(currentTab);
                break;

            case R.id.tv_manghe_num:
                // Box clicks are handed to the host; this dialog only shows the count it receives.
                if (drawCallback != null) {
                    drawCallback.onPreciousBoxClick();
                }
                break;
        }
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * Runs on the main thread; negative counts are ignored, and the update is skipped while the
     * label field is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreciousOpenEvent(PreciousOpenEvent event) {
        if (tvMangheNum != null) {
            if (event.getNum() >= 0) {
                tvMangheNum.setText("x" + event.getNum());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_turn_table;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public int getDialogHeight() {
        return ScreenUtils.dp2px(535);
    }

    @Override
    public void initView() {
        // Created before setupTabs because applyTheme may post the first blink message when tab 2
        // or 3 is selected at start.
        blinkHandler = new BlinkHandler(this);

        // tableInfo is dereferenced without a null check, so this relies on initData having parsed
        // a non-empty JSON argument.
        tvMangheNum.setText("x" + tableInfo.getPreciousBoxNum());

        // 初始化 Tab 显示
        setupTabs();

        // 礼物列表
        rewardAdapter = new TurntableRewardAdapter();
        // No layout manager is set here; showRewardPanel picks one each time based on how many
        // prizes were won.
        giftRv.setAdapter(rewardAdapter);
    }

    /**
     * Each tab is shown only when its switch equals 1; the starting tab is the first enabled in
     * the order 5, 1, 2, 3, so with tabs 1 and 5 both on the dialog opens on tab 5.
     */
    private void setupTabs() {
        // 根据返回数据控制 Tab 显示
        if (tableInfo.getTab5_switch() == 1) {
            // Only the tab-5 wheel has its item layout swapped, and only when that tab is enabled.
            turntableMibao.setGitfItemId(R.layout.turntable_subview2);

            turntable5Ll.setVisibility(View.VISIBLE);
            turntable5Tv.setText(tableInfo.getTab5_txt());
        } else {
            turntable5Ll.setVisibility(View.GONE);
        }
        if (tableInfo.getTab1_switch() == 1) {
            turntableLl.setVisibility(View.VISIBLE);
            turntableTv.setText(tableInfo.getTab1_txt());
        } else {
            turntableLl.setVisibility(View.GONE);
        }
        if (tableInfo.getTab2_switch() == 1) {
            turntable2Ll.setVisibility(View.VISIBLE);
            turntable2Tv.setText(tableInfo.getTab2_txt());
        } else {
            turntable2Ll.setVisibility(View.GONE);
        }
        if (tableInfo.getTab3_switch() == 1) {
            turntable3Ll.setVisibility(View.VISIBLE);
            turntable3Tv.setText(tableInfo.getTab3_txt());
        } else {
            turntable3Ll.setVisibility(View.GONE);
        }

        if (tableInfo.getTab5_switch() == 1) {
            currentTab = 5;
        } else if (tableInfo.getTab1_switch() == 1) {
            currentTab = 1;
        } else if (tableInfo.getTab2_switch() == 1) {
            currentTab = 2;
        } else if (tableInfo.getTab3_switch() == 1) {
            currentTab = 3;
        } else {
            // With no tab enabled the method returns before applyTheme, so no wheel is filled, no
            // records load and the balance label stays unset.
            ToastUtils.showWarning(getContext(), "暂无可显示的转盘");
            return;
        }
        applyTheme(currentTab);
        // Starts from the stored balance; drawPrize later replaces both the label and the stored
        // value with the amount each response returns.
        ydCountTv.setText(String.valueOf(AppPrefs.getYoudouCount()));
    }


    @Override
    public void initData() {
        // Runs before initView reads these fields; the JSON is parsed only when it is non-empty.
        roomId = getArguments().getInt("room_id");
        roomInfoJson = getArguments().getString("rotary_table_info_response");
        if (!TextUtils.isEmpty(roomInfoJson)) {
            tableInfo = new Gson().fromJson(roomInfoJson, RotaryTableInfoResponse.class);
        }
    }

    /**
     * 加载中奖记录
     */
    private void loadRecords() {
        // A tab with a cached list skips the network; otherwise requestRecords fetches and shows
        // the list for the same currentTab.
        if (recordsCache.get(currentTab) == null) {
            requestRecords();
        } else {
            showRecords(recordsCache.get(currentTab));
        }
    }

    /**
     * 请求抽奖记录
     */
    private void requestRecords() {
        // Asks for page 1 with 30 entries for the tab selected at call time, and the subscription
        // is disposed when the fragment reaches DESTROY; the response goes straight to
        // showRecords.
        ApiClients.createYmApiService(ApiService.class)
                .pageAllRotaryTableDrawRecord(currentTab, 1, 30)
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<PageAllRotaryTableDrawRecordResponse>(getContext()) {
                    @Override
                    public void onCatchNext(PageAllRotaryTableDrawRecordResponse response) throws Exception {
                        if (response != null) {
                            showRecords(response.getRecords());
                        }
                    }
                });
    }

    /**
     * 显示中奖记录列表
     */
    private void showRecords(List<PageAllRotaryTableDrawRecordResponse.TurntableRecordBean> records) {
        // A null or empty list returns before setViews, so the marquee keeps whatever views it
        // already holds.
        if (records == null) return;
        if (records.size() == 0) return;
        List<View> views = new ArrayList<>();
        for (PageAllRotaryTableDrawRecordResponse.TurntableRecordBean record : records) {
            // Inflated without a parent and then cast to TextView, so the item layout's root view
            // must be a TextView.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_model_tag, null);
            String fullContent = "恭喜 " + record.getUsername() + " 获得" + record.getRewardDesc() + "  ";
            SpannableString spannableString = new SpannableString(fullContent);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F5B71E"));
            // Colours only the username: the prefix before it is three characters long (two
            // characters and a space), so a 4-character username is coloured from index 3 to 7.
            spannableString.setSpan(colorSpan, 3, 3 + record.getUsername().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) view).setText(spannableString);
            ((TextView) view).setGravity(Gravity.CENTER);
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            views.add(view);
        }
        marqueeView.setViews(views);
    }

    /**
     * 切换 Tab 主题颜色
     */
    private void applyTheme(int tab) {
        // The marquee's layout params object is edited in place in each case; topMargin becomes
        // 327.5dp for tabs 1–3 and 394dp for tab 5.
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) marqueeFl.getLayoutParams();
        switch (tab) {
            case 1: {
                // Tabs 1–3 share one wheel view and swap its prize list and artwork, while tab 5
                // hides that container and shows its own wheel instead.
                rlTurntable.setVisibility(View.VISIBLE);
                rlMibao.setVisibility(View.INVISIBLE);

                // 设置转盘
                turntableview.setGiftList(tableInfo.getPrizeList());
                turntableview.setBackgroundResource(R.mipmap.turntable_oval1);
                startIv.setImageResource(R.drawable.selector_turntable1_go);
                recordIv.setImageResource(R.mipmap.turntable_record);
                ruleIv.setImageResource(R.mipmap.turntable_rules_bg);
                timesView.setBackgroundResource(R.mipmap.turntable_times_bg);
                bottomRl.setBackgroundResource(R.drawable.rectangle_721ec6_30dp);
                rootRl.setBackgroundColor(getResources().getColor(R.color.color_2c015e));
                bgIv.setVisibility(View.VISIBLE);
                youdouLl.setBackgroundResource(R.mipmap.turntable_youdou_bg);
                bottomParams.topMargin = ScreenUtils.dp2px(327.5f);
                rlManghe.setVisibility(View.GONE);

                // 设置 转盘1 选中状态
                turntableTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                turntable2Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                turntable3Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                turntable5Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                turntableTv.setTextColor(getResources().getColor(R.color.white));
                turntable2Tv.setTextColor(getResources().getColor(R.color.color_80ffffff));
                turntable3Tv.setTextColor(getResources().getColor(R.color.color_80ffffff));
                turntable5Tv.setTextColor(getResources().getColor(R.color.color_80ffffff));
                turntableView.setVisibility(View.VISIBLE);
                turntable2View.setVisibility(View.INVISIBLE);
                turntable3View.setVisibility(View.INVISIBLE);
                turntable5View.setVisibility(View.INVISIBLE);

                // 转盘1中奖记录底图
                marqueeFl.setBackgroundResource(R.mipmap.turntable_msg1);

                // 抽奖按钮文案根据免费次数显示
                if (tableInfo.getFreeTimes() > 0) {
                    time1Tv.setText("免费抽" + tableInfo.getFreeTimes() + "次");
                    time1YoudouTv.setVisibility(View.GONE);
                } else {
                    time1Tv.setText("抽" + tableInfo.getOneButtonCount() + "次");
                    time1YoudouTv.setVisibility(View.VISIBLE);
                    time1YoudouTv.setText(tableInfo.getOneButtonYd() + "豆");
                }
                time2Tv.setText("抽" + tableInfo.getTwoButtonCount() + "次");
                time3Tv.setText("抽" + tableInfo.getThreeButtonCount() + "次");
                time2YoudouTv.setText(tableInfo.getTwoButtonYd() + "豆");
                time3YoudouTv.setText(tableInfo.getThreeButtonYd() + "豆");
                // Tab 1 stops the loop and resets the ring to its static image, replacing
                // whichever blink frame was last shown.
                if (blinking) {
                    blinkHandler.removeMessages(WHAT_BLINK_OFF);
                    blinkHandler.removeMessages(WHAT_BLINK_ON);
                    blinking = false;
                    circleIv.setImageResource(R.mipmap.table_circle1);
                }
            }
            break;
            case 2: {
                rlTurntable.setVisibility(View.VISIBLE);
                rlMibao.setVisibility(View.INVISIBLE);

                // 设置转盘
                turntableview.setGiftList(tableInfo.getPrizeList2());
                turntableview.setBackgroundResource(R.mipmap.turntable_oval2);
                startIv.setImageResource(R.drawable.selector_turntable2_go);
                recordIv.setImageResource(R.mipmap.turntable_record);
                ruleIv.setImageResource(R.mipmap.turntable_rules_bg);
                timesView.setBackgroundResource(R.mipmap.turntable_times_bg);
                bottomRl.setBackgroundResource(R.drawable.rectangle_721ec6_30dp);
                rootRl.setBackgroundColor(getResources().getColor(R.color.color_2c015e));
                rootRl.setBackgroundColor(getResources().getColor(R.color.color_2c015e));
                bgIv.setVisibility(View.VISIBLE);
                youdouLl.setBackgroundResource(R.mipmap.turntable_youdou_bg);
                bottomParams.topMargin = ScreenUtils.dp2px(327.5f);
                rlManghe.setVisibility(View.GONE);

                // 设置 转盘2 选中状态
                turntableTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                turntable2Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                turntable3Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                turntable5Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                turntableTv.setTextColor(getResources().getColor(R.color.color_80ffffff));
                turntable2Tv.setTextColor(getResources().getColor(R.color.white));
                turntable3Tv.setTextColor(getResources().getColor(R.color.color_80ffffff));
                turntable5Tv.setTextColor(getResources().getColor(R.color.color_80ffffff));
                turntableView.setVisibility(View.INVISIBLE);
                turntable2View.setVisibility(View.VISIBLE);
                turntable3View.setVisibility(View.INVISIBLE);
                turntable5View.setVisibility(View.INVISIBLE);

                // 转盘2中奖记录底图
                marqueeFl.setBackgroundResource(R.mipmap.turntable_msg2);

                // 抽奖按钮文案根据免费次数显示
                if (tableInfo.getFreeTimes2() > 0) {
                    time1Tv.setText("免费抽" + tableInfo.getFreeTimes2() + "次");
                    time1YoudouTv.setVisibility(View.GONE);
                } else {
                    time1Tv.setText("抽" + tableInfo.getOneButtonCount2() + "次");
                    time1YoudouTv.setVisibility(View.VISIBLE);
                    time1YoudouTv.setText(tableInfo.getOneButtonYd2() + "豆");
                }
                time2Tv.setText("抽" + tableInfo.getTwoButtonCount2() + "次");
                time3Tv.setText("抽" + tableInfo.getThreeButtonCount2() + "次");
                time2YoudouTv.setText(tableInfo.getTwoButtonYd2() + "豆");
                time3YoudouTv.setText(tableInfo.getThreeButtonYd2() + "豆");

                // The off frame is shown at once and the first ON message follows after 500 ms;
                // coming from tab 3 the loop is already running and picks up tab 2's image pair on
                // its next message, because it reads the tab each time.
                circleIv.setImageResource(R.mipmap.twink1);
                if (!blinking) {
                    blinkHandler.sendEmptyMessageDelayed(WHAT_BLINK_ON, BLINK_DELAY_MS);
                    blinking = true;
                }
            }
            break;
            case 3: {
                rlTurntable.setVisibility(View.VISIBLE);
                rlMibao.setVisibility(View.INVISIBLE);

                // 设置转盘
                turntableview.setGiftList(tableInfo.getPrizeList3());
                turntableview.setBackgroundResource(R.mipmap.turntable_oval3);
                startIv.setImageResource(R.drawable.selector_turntable3_go);
                recordIv.setImageResource(R.mipmap.turntable_record);
                ruleIv.setImageResource(R.mipmap.turntable_rules_bg);
                timesView.setBackgroundResource(R.mipmap.turntable_times_bg);
                bottomRl.setBackgroundResource(R.drawable.rectangle_721ec6_30dp);
                rootRl.setBackgroundColor(getResources().getColor(R.color.color_2c015e));
                bgIv.setVisibility(View.VISIBLE);
                youdouLl.setBackgroundResource(R.mipmap.turntable_youdou_bg);
                bottomParams.topMargin = ScreenUtils.dp2px(327.5f);
                rlManghe.setVisibility(View.GONE);

                // 设置 转盘3 选中状态
                turntableTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                turntable2Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                turntable3Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                turntable5Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                turntableTv.setTextColor(getResources().getColor(R.color.color_80ffffff));
                turntable2Tv.setTextColor(getResources().getColor(R.color.color_80ffffff));
                turntable3Tv.setTextColor(getResources().getColor(R.color.white));
                turntable5Tv.setTextColor(getResources().getColor(R.color.color_80ffffff));
                turntableView.setVisibility(View.INVISIBLE);
                turntable2View.setVisibility(View.INVISIBLE);
                turntable3View.setVisibility(View.VISIBLE);
                turntable5View.setVisibility(View.INVISIBLE);

                // 转盘3中奖记录底图
                marqueeFl.setBackgroundResource(R.mipmap.turntable_msg3);

                // 抽奖按钮文案根据免费次数显示
                if (tableInfo.getFreeTimes3() > 0) {
                    time1Tv.setText("免费抽" + tableInfo.getFreeTimes3() + "次");
                    time1YoudouTv.setVisibility(View.GONE);
                } else {
                    time1Tv.setText("抽" + tableInfo.getOneButtonCount3() + "次");
                    time1YoudouTv.setVisibility(View.VISIBLE);
                    time1YoudouTv.setText(tableInfo.getOneButtonYd3() + "豆");
                }
                time2Tv.setText("抽" + tableInfo.getTwoButtonCount3() + "次");
                time3Tv.setText("抽" + tableInfo.getThreeButtonCount3() + "次");
                time2YoudouTv.setText(tableInfo.getTwoButtonYd3() + "豆");
                time3YoudouTv.setText(tableInfo.getThreeButtonYd3() + "豆");

                // Same start as tab 2, but with tab 3's image pair.
                circleIv.setImageResource(R.mipmap.twink31);
                if (!blinking) {
                    blinkHandler.sendEmptyMessageDelayed(WHAT_BLINK_ON, BLINK_DELAY_MS);
                    blinking = true;
                }
            }
            break;
            case 5: {

                rlTurntable.setVisibility(View.INVISIBLE);
                rlMibao.setVisibility(View.VISIBLE);

                // 设置转盘
                turntableMibao.setGiftList(tableInfo.getPrizeList5());
                recordIv.setImageResource(R.mipmap.turntable_record_mibao);
                ruleIv.setImageResource(R.mipmap.rules_bg_mibao);
                timesView.setBackgroundResource(R.mipmap.turntable_times_bg_mibao);
                bottomRl.setBackgroundResource(R.mipmap.turntable_bottom);
                rootRl.setBackgroundResource(R.mipmap.turntable_bg_mibao);
                bgIv.setVisibility(View.GONE);
                youdouLl.setBackgroundResource(0);
                bottomParams.topMargin = ScreenUtils.dp2px(394);
                rlManghe.setVisibility(View.VISIBLE);

                // 设置 转盘5 选中状态
                turntableTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                turntable2Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                turntable3Tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                turntable5Tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                turntableTv.setTextColor(getResources().getColor(R.color.color_80ffffff));
                turntable2Tv.setTextColor(getResources().getColor(R.color.color_80ffffff));
                turntable3Tv.setTextColor(getResources().getColor(R.color.color_80ffffff));
                turntable5Tv.setTextColor(getResources().getColor(R.color.white));
                turntableView.setVisibility(View.INVISIBLE);
                turntable2View.setVisibility(View.INVISIBLE);
                turntable3View.setVisibility(View.INVISIBLE);
                turntable5View.setVisibility(View.VISIBLE);

                // 转盘5中奖记录底图
                marqueeFl.setBackgroundResource(R.mipmap.turntable_msg5);

                // 抽奖按钮文案根据免费次数显示
                if (tableInfo.getFreeTimes5() > 0) {
                    time1Tv.setText("免费抽" + tableInfo.getFreeTimes5() + "次");
                    time1YoudouTv.setVisibility(View.GONE);
                } else {
                    time1Tv.setText("抽" + tableInfo.getOneButtonCount5() + "次");
                    time1YoudouTv.setVisibility(View.VISIBLE);
                    time1YoudouTv.setText(tableInfo.getOneButtonYd5() + "豆");
                }
                time2Tv.setText("抽" + tableInfo.getTwoButtonCount5() + "次");
                time3Tv.setText("抽" + tableInfo.getThreeButtonCount5() + "次");
                time2YoudouTv.setText(tableInfo.getTwoButtonYd5() + "豆");
                time3YoudouTv.setText(tableInfo.getThreeButtonYd5() + "豆");

                // Tab 5 stops the loop but leaves circleIv on its last frame; switching to tab 2
                // or 3 later sets the image again.
                if (blinking) {
                    blinkHandler.removeMessages(WHAT_BLINK_OFF);
                    blinkHandler.removeMessages(WHAT_BLINK_ON);
                    blinking = false;
                }
            }
            break;
        }
        // Runs for every tab value, including one with no matching case, in which only the records
        // would change.
        loadRecords();
    }

    /**
     * Moves the selector 102dp per button step from the old drawTimes to the new one; going from
     * button 1 to 3 animates translationX from 0 to dp2px(102) × 2 over 300 ms.
     */
    private void animateTimesSelector(int toTab) {
        ObjectAnimator tanslationXAnim = ObjectAnimator.ofFloat(timesView, "translationX"
                , ScreenUtils.dp2px(102) * (drawTimes - 1), ScreenUtils.dp2px(102) * (toTab - 1));
        tanslationXAnim.setDuration(300);
        tanslationXAnim.start();
    }

    private void drawPrize() {
        // drawTimes is sent as the selected button index 1–3; the number of draws each button
        // gives is what the labels read from tableInfo's button counts.
        ApiClients.createYmApiService(ApiService.class)
                .drawRotaryTable(currentTab, drawTimes, roomId)
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<DrawRotaryTableResponse>(getContext()) {
                    @Override
                    public void onCatchNext(DrawRotaryTableResponse response) throws Exception {
                        if (response == null) return;
                        // Tab 5 goes to the separate wheel and any other tab to the shared one;
                        // each method clears drawing itself when it cannot find a prize to land
                        // on.
                        if (currentTab == 5) {
                            spinMibao(response);
                        } else {
                            spinWheel(response);
                        }
                        // The balance updates as soon as the response arrives, while the wheel is
                        // still turning, and is saved so setupTabs shows it the next time the
                        // dialog opens.
                        ydCountTv.setText(String.valueOf(response.getYdAmount()));
                        AppPrefs.setYoudouCount(response.getYdAmount());
                        // The free count comes from the response, but the paid label falls back to
                        // tableInfo's per-tab count; the bean cost text is not rewritten here and
                        // keeps the value applyTheme set.
                        if (response.getFreeTimes() > 0) {
                            time1Tv.setText("免费抽" + response.getFreeTimes() + "次");
                            time1YoudouTv.setVisibility(View.GONE);
                        } else {
                            switch (currentTab) {
                                case 1:
                                    time1Tv.setText("抽" + tableInfo.getOneButtonCount() + "次");
                                    break;
                                case 2:
                                    time1Tv.setText("抽" + tableInfo.getOneButtonCount2() + "次");
                                    break;
                                case 3:
                                    time1Tv.setText("抽" + tableInfo.getOneButtonCount3() + "次");
                                    break;
                                case 5:
                                    time1Tv.setText("抽" + tableInfo.getOneButtonCount5() + "次");
                                    break;
                            }
                            time1YoudouTv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // Cleared after the base observer's own error handling, so the go buttons
                        // accept taps again whatever the error.
                        drawing = false;
                        // 豆不足，显示充值提示
                        if (e.code == 256) {
                            // Any code other than 256 gets only the base observer's handling.
                            showYdlessPanel();
                        }
                    }
                });
    }

    /**
     * 转动转盘
     */
    private void spinWheel(DrawRotaryTableResponse response) {
        // Without records there is nothing to land on, so the draw ends here with no animation and
        // no reward panel.
        if (response.getRecords() == null) {
            drawing = false;
            return;
        }
        if (response.getRecords().size() == 0) {
            drawing = false;
            return;
        }

        // Clears view animations; the rotation itself is an ObjectAnimator, which starts again
        // from 0 below.
        turntableview.clearAnimation();

        // Tab 5 has no case here, so its list would stay empty and position would stay -1;
        // drawPrize sends tab 5 to spinMibao instead.
        List<RotaryTableInfoResponse.PrizeBean> prizeList = new ArrayList<>();
        switch (currentTab) {
            case 1:
                // The go button shows its turning image until WheelEndListener restores the
                // selector for the tab.
                startIv.setImageResource(R.mipmap.turntable_go_trun1);
                prizeList = tableInfo.getPrizeList();
                break;
            case 2:
                startIv.setImageResource(R.mipmap.turntable_go_trun2);
                prizeList = tableInfo.getPrizeList2();
                break;
            case 3:
                startIv.setImageResource(R.mipmap.turntable_go_trun3);
                prizeList = tableInfo.getPrizeList3();
                break;
        }

        // Finds the first record's prize id in the tab's prize list; if the id appears more than
        // once the last index wins, and an id not on the wheel ends the draw without spinning.
        int position = -1;

        for (int i = 0; i < prizeList.size(); i++) {
            if (response.getRecords().get(0).getId() == prizeList.get(i).getId()) {
                position = i;
            }
        }
        if (position == -1) {
            drawing = false;
            return;
        }

        // Each prize takes 360 / size degrees; for 8 prizes and position 2 the target is (8 − 2) ×
        // 45 + 1800 = 2070°, which is five full turns and then 270°.
        int a = 360;
        float selectedLen = (float) a / prizeList.size();
        float toAngle = (prizeList.size() - position) * selectedLen + a * 5;
        // Rotation always starts from 0, so the target is an absolute angle and is not added to
        // where the previous spin stopped.
        wheelAnimator = ObjectAnimator.ofFloat(turntableview, "rotation", 0f, toAngle);
        wheelAnimator.setDuration(3500);
        wheelAnimator.setInterpolator(new DecelerateInterpolator(1.6f));
        // The listener keeps this response so the end of the spin can show its records and build
        // the announcement.
        wheelAnimator.addListener(new WheelEndListener(this, response));
        wheelAnimator.start();
    }

    /**
     * Holds the dialog and the draw response so the end of the spin can restore the go button,
     * show the reward panel and announce the result.
     */
    private static class WheelEndListener extends AnimatorListenerAdapter {
        private final TurnTableDialog turnTableDialog;
        private final DrawRotaryTableResponse response;

        public WheelEndListener(TurnTableDialog turnTableDialog, DrawRotaryTableResponse response) {
            this.turnTableDialog = turnTableDialog;
            this.response = response;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            turnTableDialog.drawing = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // When startIv is null the method returns at once, before the reward task, the
            // announcement and the clearing of drawing.
            if (turnTableDialog.startIv == null) return;
            switch (turnTableDialog.getTab()) {
                case 1:
                    turnTableDialog.startIv.setImageResource(R.drawable.selector_turntable1_go);
                    break;
                case 2:
                    turnTableDialog.startIv.setImageResource(R.drawable.selector_turntable2_go);
                    break;
                case 3:
                    turnTableDialog.startIv.setImageResource(R.drawable.selector_turntable3_go);
                    break;
            }

            // The reward panel appears 500 ms after the wheel stops; the Handler uses the looper
            // of the thread running this callback, which is the thread that started the animator.
            new Handler().postDelayed(new WheelRewardTask(this), 500);

            if (turnTableDialog.getDrawCallback() != null) {
                GameDanmuBean bean = new GameDanmuBean();
                List<GameDanmuBean.ParamsBean> params = new ArrayList<>();
                // The text reads "通过" + tab name + "获得了" + prize list, and params carries the tab
                // name and the prize text as separate highlighted segments in the same colour.
                StringBuffer sb = new StringBuffer();
                sb.append("通过");
                switch (turnTableDialog.getTab()) {
                    case 1:
                        sb.append(turnTableDialog.getTableInfo().getTab1_txt());
                        params.add(new GameDanmuBean.ParamsBean(turnTableDialog.getTableInfo().getTab1_txt(), "#FFDB64"));
                        break;
                    case 2:
                        sb.append(turnTableDialog.getTableInfo().getTab2_txt());
                        params.add(new GameDanmuBean.ParamsBean(turnTableDialog.getTableInfo().getTab2_txt(), "#FFDB64"));
                        break;
                    case 3:
                        sb.append(turnTableDialog.getTableInfo().getTab3_txt());
                        params.add(new GameDanmuBean.ParamsBean(turnTableDialog.getTableInfo().getTab3_txt(), "#FFDB64"));
                        break;
                }
                sb.append("获得了");
                StringBuffer prizeBuffer = new StringBuffer();
                for (DrawRotaryTableResponse.RecordBean record : response.getRecords()) {
                    // Each record adds "titlexsize、"; the trailing separator is cut below, so
                    // records A×1 and B×2 give "Ax1、Bx2".
                    prizeBuffer.append(record.getTitle() + "x" + record.getSize() + "、");
                }
                // With no records the prize segment is skipped and the text ends right after
                // "获得了".
                if (prizeBuffer.length() > 0) {
                    String prizeText = prizeBuffer.substring(0, prizeBuffer.length() - 1);
                    params.add(new GameDanmuBean.ParamsBean(prizeText, "#FFDB64"));
                    sb.append(prizeText);
                }
                bean.setContent(sb.toString());
                bean.setParams(params);
                // 发送中奖弹幕
                turnTableDialog.getDrawCallback().sendDanmaku(new Gson().toJson(bean), response.isDrawPublicScreenSecret());
            }

            // Cleared only after the reward task is posted and the callback has run, so a new draw
            // cannot start before the result is announced.
            turnTableDialog.drawing = false;
        }
    }

    /**
     * Follows the same end flow as WheelEndListener for tab 5, adds the box-count update and
     * always names tab 5's text in the announcement.
     */
    private static class MibaoEndListener extends AnimatorListenerAdapter {
        private final TurnTableDialog turnTableDialog;
        private final DrawRotaryTableResponse response;

        public MibaoEndListener(TurnTableDialog turnTableDialog, DrawRotaryTableResponse response) {
            this.turnTableDialog = turnTableDialog;
            this.response = response;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            turnTableDialog.drawing = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // When the tab-5 button is null the method returns before any update, including the
            // clearing of drawing.
            if (turnTableDialog.ivBtnMibao == null) return;

            // The box count shown after a spin comes from the draw response; onPreciousOpenEvent
            // updates the same label from events.
            turnTableDialog.tvMangheNum.setText("x" + response.getPreciousBoxNum());

            // Puts back the enabled button image that spinMibao swapped out when the spin began.
            turnTableDialog.ivBtnMibao.setImageResource(R.mipmap.btn_mibao);
            new Handler().postDelayed(new MibaoRewardTask(this), 500);

            if (turnTableDialog.getDrawCallback() != null) {
                GameDanmuBean bean = new GameDanmuBean();
                List<GameDanmuBean.ParamsBean> params = new ArrayList<>();

                StringBuffer sb = new StringBuffer();
                sb.append("通过" + turnTableDialog.getTableInfo().getTab5_txt() + "获得了");

                params.add(new GameDanmuBean.ParamsBean(turnTableDialog.getTableInfo().getTab5_txt(), "#FFDB64"));
                StringBuffer prizeBuffer = new StringBuffer();
                for (DrawRotaryTableResponse.RecordBean record : response.getRecords()) {
                    prizeBuffer.append(record.getTitle() + "x" + record.getSize() + "、");
                }
                if (prizeBuffer.length() > 0) {
                    String prizeText = prizeBuffer.substring(0, prizeBuffer.length() - 1);
                    params.add(new GameDanmuBean.ParamsBean(prizeText, "#FFDB64"));
                    sb.append(prizeText);
                }
                bean.setContent(sb.toString());
                bean.setParams(params);
                // 发送中奖弹幕
                turnTableDialog.getDrawCallback().sendDanmaku(new Gson().toJson(bean), response.isDrawPublicScreenSecret());
            }

            turnTableDialog.drawing = false;
        }
    }

    /**
     * Posted 500 ms after the wheel stops; it reads the records and button count through the
     * listener that posted it.
     */
    private static class WheelRewardTask implements Runnable {
        private final WheelEndListener endListener;

        public WheelRewardTask(WheelEndListener endListener) {
            this.endListener = endListener;
        }

        @Override
        public void run() {
            // showRewardPanel returns early when the list is empty or the views are gone by the
            // time this runs.
            endListener.turnTableDialog.showRewardPanel(endListener.response.getRecords(), endListener.response.getButtonCount());
        }
    }

    /**
     * Same as WheelRewardTask, but posted by the tab-5 end listener.
     */
    private static class MibaoRewardTask implements Runnable {
        private final MibaoEndListener endListener;

        public MibaoRewardTask(MibaoEndListener endListener) {
            this.endListener = endListener;
        }

        @Override
        public void run() {
            endListener.turnTableDialog.showRewardPanel(endListener.response.getRecords(), endListener.response.getButtonCount());
        }
    }

    /**
     * Reuses the overlay that also hosts the reward panel: it styles the overlay for tab 5 or for
     * tabs 1–3, then shows the low-balance section and hides the reward section. The cancel and
     * recharge buttons are handled in onClick.
     */
    private void showYdlessPanel() {
        if (currentTab == 5) {
            dialogRl.setBackgroundResource(R.drawable.turntable_dialog_bg_mibao);
            llYdless.setBackgroundResource(R.drawable.rectangle_2b2377_10dp);
            ivDialogCancel.setImageResource(R.mipmap.turntable_cancel_mibao);
            ivDialogRecharge.setImageResource(R.mipmap.turntable_recharge_mibao);
        } else {
            dialogRl.setBackgroundResource(R.drawable.turntable_dialog_bg);
            llYdless.setBackgroundResource(R.drawable.rectangle_3c0878_10dp);
            ivDialogCancel.setImageResource(R.mipmap.turntable_cancel);
            ivDialogRecharge.setImageResource(R.mipmap.turntable_recharge);
        }
        ivTitle.setImageResource(R.mipmap.turntable_title_ydless);
        dialogFl.setVisibility(View.VISIBLE);
        rewardLl.setVisibility(View.GONE);
        ydlessLl.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors spinWheel for the tab-5 wheel: it checks for records, finds the won prize's index
     * and spins to it, and also turns an outer ring.
     */
    private void spinMibao(DrawRotaryTableResponse response) {
        if (response.getRecords() == null) {
            drawing = false;
            return;
        }
        if (response.getRecords().size() == 0) {
            drawing = false;
            return;
        }

        turntableMibao.clearAnimation();

        // The button shows its disabled image during the spin; MibaoEndListener and the no-match
        // path below put the enabled image back.
        ivBtnMibao.setImageResource(R.mipmap.btn_mibao_noclick);

        List<RotaryTableInfoResponse.PrizeBean> prizeList = tableInfo.getPrizeList5();

        int position = -1;

        // If the same id appears more than once the last index wins; with no match the draw ends
        // without a spin.
        for (int i = 0; i < prizeList.size(); i++) {
            if (response.getRecords().get(0).getId() == prizeList.get(i).getId()) {
                position = i;
            }
        }
        if (position == -1) {
            ivBtnMibao.setImageResource(R.mipmap.btn_mibao);
            drawing = false;
            return;
        }

        // Uses the same angle formula as spinWheel: with 6 prizes and position 0 the target is 6 ×
        // 60 + 1800 = 2160°, so the wheel makes six full turns and stops back at 0°.
        int a = 360;
        float selectedLen = (float) a / prizeList.size();
        float toAngle = (prizeList.size() - position) * selectedLen + a * 5;
        wheelAnimator = ObjectAnimator.ofFloat(turntableMibao, "rotation", 0f, toAngle);
        wheelAnimator.setDuration(3500);
        wheelAnimator.setInterpolator(new DecelerateInterpolator(1.6f));
        wheelAnimator.addListener(new MibaoEndListener(this, response));
        wheelAnimator.start();


        // The outer ring makes five full turns (−1800°) the opposite way over the same 3500 ms
        // with the same easing, and has no listener attached.
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(ivOutCircle, "rotation", 0f, -1800f);
        outAnimator.setDuration(3500);
        outAnimator.setInterpolator(new DecelerateInterpolator(1.6f));
        outAnimator.start();
    }

    /**
     * Fills and reveals the reward section of the overlay for one draw result; the end listeners
     * reach it through their delayed tasks.
     */
    private void showRewardPanel(List<DrawRotaryTableResponse.RecordBean> prizeList, int buttonCount) {
        if (prizeList == null) return;
        if (prizeList.size() == 0) return;

        // Any of these can be null when the delayed task runs, and the panel is then skipped.
        if (dialogFl == null || giftBgFl == null || giftRv == null || rewardAdapter == null)
            return;

        if (currentTab == 5) {
            dialogRl.setBackgroundResource(R.drawable.turntable_dialog_bg_mibao);
            giftBgFl.setBackground(getResources().getDrawable(R.drawable.rectangle_2b2377_10dp));
            ivTitle.setImageResource(R.mipmap.turntable_title_reward_mibao);
            tvReceive.setBackgroundResource(R.mipmap.turntable_receive_mibao);
        } else {
            dialogRl.setBackgroundResource(R.drawable.turntable_dialog_bg);
            giftBgFl.setBackground(getResources().getDrawable(R.drawable.rectangle_3c0878_10dp));
            ivTitle.setImageResource(R.mipmap.turntable_title_reward);
            tvReceive.setBackgroundResource(R.mipmap.turntable_receive);
        }
        // The draw-again label shows the response's button count, for example "再抽3次" when
        // buttonCount is 3; tapping it repeats the draw with the current drawTimes.
        tvReceive.setText("再抽" + buttonCount + "次");

        // The adapter receives the current tab together with the records, so both the artwork and
        // the records follow the tab that was drawn.
        rewardAdapter.setBoxType(currentTab);
        rewardAdapter.setNewData(prizeList);

        LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) giftBgFl.getLayoutParams();
        // Up to three prizes go in one horizontal row 115dp high; more use a three-column grid
        // 200dp high, so five prizes fill two rows.
        if (prizeList.size() <= 3) {
            giftRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            gridParams.height = ScreenUtils.dp2px(115);
            gridParams.bottomMargin = ScreenUtils.dp2px(35.5f);
        } else {
            giftRv.setLayoutManager(new GridLayoutManager(getContext(), 3));

            gridParams.height = ScreenUtils.dp2px(200);
            gridParams.bottomMargin = ScreenUtils.dp2px(11.5f);
        }
        giftBgFl.setLayoutParams(gridParams);

        // The overlay becomes visible at once below, and this 200 ms fade raises the dialog from
        // alpha 0 to 1.
        ObjectAnimator fadein = ObjectAnimator.ofFloat(dialogRl, "alpha", 0f, 1f);
        fadein.setDuration(200);
        fadein.start();

        dialogFl.setVisibility(View.VISIBLE);
        rewardLl.setVisibility(View.VISIBLE);
        ydlessLl.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Cancelling wheelAnimator below runs its listener's cancel callback, which clears
        // drawing.
        super.onDestroyView();
        if (drawCallback != null) {
            drawCallback = null;
        }
        if (blinkHandler != null) {
            // Removes every pending blink message, so the handler stops changing circleIv after
            // the view is gone.
            blinkHandler.removeCallbacksAndMessages(null);
        }

        if (wheelAnimator != null) {
            wheelAnimator.cancel();
        }
    }

    /**
     * The host sets this after creating the dialog; onDestroyView clears it, so it has to be set
     * again if the view is created again.
     */
    public void setDrawCallback(DrawCallback drawCallback) {
        this.drawCallback = drawCallback;
    }

    public DrawCallback getDrawCallback() {
        return drawCallback;
    }

    public RotaryTableInfoResponse getTableInfo() {
        return tableInfo;
    }

    /**
     * Implemented by the host dialog's owner: it receives the win announcements and the box-count
     * label taps.
     */
    public interface DrawCallback {
        /**
         * content is a GameDanmuBean serialized with Gson, and secret is the response's
         * isDrawPublicScreenSecret value.
         */
        void sendDanmaku(String content, boolean secret);

        /**
         * Called from the tv_manghe_num label, which is shown only on tab 5.
         */
        void onPreciousBoxClick();
    }

}
