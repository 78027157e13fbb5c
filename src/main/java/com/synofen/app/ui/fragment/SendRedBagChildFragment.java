/*
 * Form for sending a red bag in a room, with three variants chosen by the `intent_type` argument.
 * Text watchers on the price and message fields enable the send button. A send click checks the
 * amounts and then posts the red bag through `ApiService`. On success the fragment posts a
 * `SendRedBagEvent` and dismisses its parent dialog. An error with code 256 shows a toast and
 * opens a recharge prompt.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.SendRedBagEvent;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.widget.YmCommon4Dialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;

import user.session.AppPrefs;

import app.util.ClickThrottle;
import app.util.TextWatcherAdapter;
import app.util.ToastUtils;

import app.net2.ApiClients;

import api2.ApiService;

import com.synofen.app.bean.ymresponse.BaseResponse2;

public class SendRedBagChildFragment extends BaseFragment {
    /**
     * `intent_type` values passed to `newInstance`. They map to the server's `send_type` as
     * follows: danmu 1 to 3, guard 2 to 1, and anything else to 2.
     */
    public static final int TYPE_DANMU = 1;
    public static final int TYPE_GUARD = 2;
    public static final int TYPE_FAN_GROUP = 3;
    @BindView(R.id.et_number)
    public EditText mEtNumber;
    @BindView(R.id.et_price)
    public EditText mEtPrice;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.et_danmu_content)
    public EditText mEtDanmuContent;
    @BindView(R.id.tv_send)
    public TextView mTvSend;
    @BindView(R.id.fl_danmu_content)
    public FrameLayout mFlDanmuContent;
    @BindView(R.id.rb_user_all)
    public RadioButton mRbUserAll;
    @BindView(R.id.rb_user_fans)
    public RadioButton mRbUserFans;
    public int type;
    public int roomId;
    /**
     * Kept so the recharge prompt is not stacked while one is already showing.
     */
    public YmCommon4Dialog insufficientDialog;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_send_red_bag_child;
    }

    @Override
    public void onInitFastView() {
        // Both values come from `newInstance`, so the fragment must be built through it. The guard
        // type hides the message field. The fan-group type also hides the fans option and relabels
        // the all-users option.
        type = getArguments().getInt("intent_type");
        roomId = getArguments().getInt("room_id");
        if (type == TYPE_GUARD) {
            mFlDanmuContent.setVisibility(View.GONE);
        } else if (type == TYPE_FAN_GROUP) {
            mFlDanmuContent.setVisibility(View.GONE);
            mRbUserFans.setVisibility(View.GONE);
            mRbUserAll.setText("粉丝团用户");
        }

        // Shows the balance stored in prefs. It is not refreshed after a send.
        mTvPrice.setText("" + AppPrefs.getYoudouCount());

        mEtPrice.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SendRedBagChildFragment.refreshSendState(SendRedBagChildFragment.this);
            }
        });
        mEtDanmuContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SendRedBagChildFragment.refreshSendState(SendRedBagChildFragment.this);
            }
        });
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                SendRedBagChildFragment.sendRedBagFromClick(SendRedBagChildFragment.this);
            }
        });
    }

    /**
     * Static forwarder used by the watchers and the click listener.
     */
    public static void refreshSendState(SendRedBagChildFragment fragment) {
        fragment.updateSendButton();
    }

    /**
     * The danmu type needs both a price and a message; the other types only need a price. The
     * count field has no watcher, because an empty count is allowed.
     */
    private void updateSendButton() {
        String priceText = mEtPrice.getText().toString();
        if (type == 1) {
            String danmuText = mEtDanmuContent.getText().toString();
            mTvSend.setEnabled(!priceText.isEmpty() && !danmuText.isEmpty());
        } else {
            mTvSend.setEnabled(!priceText.isEmpty());
        }
    }

    public static void sendRedBagFromClick(SendRedBagChildFragment fragment) {
        fragment.sendRedBag();
    }

    /**
     * 发送红包
     */
    private void sendRedBag() {
        int send_type;
        if (type == TYPE_DANMU) {
            send_type = 3;
        } else if (type == TYPE_GUARD) {
            send_type = 1;
        } else {
            send_type = 2;
        }
        // Sends 2 when the fans option is checked and 1 otherwise; the fan-group form hides the
        // fans option.
        int user_type = mRbUserFans.isChecked() ? 2 : 1;
        int price = Integer.parseInt(mEtPrice.getText().toString());
        String number = mEtNumber.getText().toString();
        int number_i;
        // An empty count defaults to 10 red bags.
        if (TextUtils.isEmpty(number)) {
            number_i = 10;
        } else {
            number_i = Integer.parseInt(number);
        }
        // Checks run in order: price at least 10, count not 0, count no greater than price. For
        // example, price 10 with an empty count passes (10 ≤ 10), and price 15 with count 20 is
        // rejected.
        if (price < 10) {
            ToastUtils.showTopToast("红包尤豆数量最小为10豆");
            return;
        }
        if (number_i == 0) {
            ToastUtils.showTopToast("红包个数不可为0");
            return;
        }
        if (number_i > price) {
            ToastUtils.showTopToast("红包尤豆数量需大于红包个数");
            return;
        }
        // The message field's text is sent for every type, including the ones whose field is
        // hidden.
        ApiClients.createYmApiService(ApiService.class)
                .sendRedBag(roomId, send_type, user_type, price, number_i, mEtDanmuContent.getText().toString())
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        ToastUtils.showTopToast("发送成功");
                        // Posts the success event before dismissing. The dismiss only happens when
                        // this fragment sits inside a `BaseDialogFragment`.
                        EventBus.getDefault().post(new SendRedBagEvent());
                        if (getParentFragment() instanceof BaseDialogFragment) {
                            ((BaseDialogFragment) getParentFragment()).dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onError(YmErrorException errorInfo) {
                        super.onError(errorInfo);
                        // Runs after the base observer's own handling. Only code 256 adds a toast
                        // and the recharge prompt.
                        if (errorInfo.code == 256) {
                            ToastUtils.showTopToast(getActivity(), "对不起，您的余额不足，请充值后重试");
                            SendRedBagChildFragment.showRechargeDialogFromClick(SendRedBagChildFragment.this);
                        }
                    }
                });
    }

    public static void showRechargeDialogFromClick(SendRedBagChildFragment fragment) {
        fragment.showRechargeDialog();
    }

    private void showRechargeDialog() {
        // Skips the prompt when the activity is gone or finishing, or when the previous prompt is
        // still showing.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (insufficientDialog != null && insufficientDialog.isShowing()) {
            return;
        }

        insufficientDialog = new YmCommon4Dialog.Builder(getContext())
                .setTitle("温馨提示")
                .setDesc("尤豆余额不足，是否去充值")
                .setRightText("去充值")
                .setListener(new YmCommon4Dialog.ActionListener() {
                    @Override
                    public void onRightClick() {
                        // The only action is the right button, which opens the recharge screen
                        // with the arguments shown. The left button and dismiss do nothing.
                        RechargeDialogActivity.launch(getActivity(), 0, 401, "余额不足", "");
                    }

                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .create();
        insufficientDialog.show();
    }

    /**
     * Stores the variant and the room id under the keys that `onInitFastView` reads back.
     */
    public static SendRedBagChildFragment newInstance(int type, int roomId) {
        Bundle args = new Bundle();
        args.putInt("intent_type", type);
        args.putInt("room_id", roomId);
        SendRedBagChildFragment fragment = new SendRedBagChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitFastData() {
    }

    @Override
    public void onInitLazyData() {
    }
}
