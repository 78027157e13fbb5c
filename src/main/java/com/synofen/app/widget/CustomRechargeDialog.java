/*
 * Lets the user type a custom recharge amount. On creation it focuses the field, toggles the
 * keyboard, and installs a watcher that previews amount times beanRate. It then posts
 * AppConstants.minCustomRecharge into the field. Tapping recharge passes only whole amounts at or
 * above that minimum to OnRechargeListener and then closes; smaller or unparseable input is reset
 * to the minimum.
 */
package com.synofen.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synofen.app.R;

import app.util.ClickThrottle;
import app.util.AppConstants;
import app.util.ToastUtils;

import app.popup.DialogFragmentHostDialog;

public class CustomRechargeDialog extends DialogFragment {

    @BindView(R.id.et_custom_num)
    public EditText mEtCustomNum;
    @BindView(R.id.tv_recharge)
    public TextView mTvRecharge;
    @BindView(R.id.tv_custom_bean)
    public TextView mTvCustomBean;
    public OnRechargeListener listener;
    public View rootView;
    /**
     * Stays 0 until setBeanRate is called, and until then the preview shows 0 beans.
     */
    public int beanRate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.CommentDialogStyle, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host dialog is built with the theme chosen in onCreate, read back through getTheme.
        return new DialogFragmentHostDialog(getContext(), getTheme(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_custom_recharge, container);
        ButterKnife.bind(this, rootView);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mEtCustomNum.requestFocus();
        /** 展示键盘 **/
        showKeyboard();
        // The watcher is attached before the posted setText, so the preview is computed for the
        // initial minimum when that text lands.
        setupBeanPreview();
        mEtCustomNum.post(new Runnable() {
            @Override
            public void run() {
                mEtCustomNum.setText(String.valueOf(AppConstants.minCustomRecharge));
                mEtCustomNum.setSelection(String.valueOf(AppConstants.minCustomRecharge).length());
            }
        });
        return rootView;
    }

    @OnClick({R.id.tv_recharge, R.id.rl_dismiss})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_dismiss:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_recharge:
                if (ClickThrottle.isSlowClick()) {
                    return;
                }
                // Empty, non-numeric or out-of-int-range text fails to parse and leaves 0, which
                // is then compared with the minimum like any other amount.
                int rechargeAccount = 0;
                try {
                    rechargeAccount = Integer.parseInt(mEtCustomNum.getText().toString());
                } catch (NumberFormatException e) {

                }
                //小于最低充值金额 认为不合法 不允许充值
                if (rechargeAccount < AppConstants.minCustomRecharge) {
                    ToastUtils.showTopToast("自定义充值" + AppConstants.minCustomRecharge + "元起充");
                    mEtCustomNum.setText(String.valueOf(AppConstants.minCustomRecharge));
                    mEtCustomNum.setSelection(String.valueOf(AppConstants.minCustomRecharge).length());
                } else {
                    // With no listener set, the amount is dropped and the dialog stays open.
                    if (listener != null) {
                        listener.onAmountSelected(rechargeAccount);
                        dismissAllowingStateLoss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示键盘
     */
    private void showKeyboard() {
        // toggleSoftInput flips the keyboard state, so it shows the keyboard only if it is hidden
        // at that moment.
        InputMethodManager imm = (InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setupBeanPreview() {
        mEtCustomNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int rechargeAccount = 0;
                try {
                    rechargeAccount = Integer.parseInt(mEtCustomNum.getText().toString());
                } catch (NumberFormatException e) {

                }
                // Example: amount 50 with beanRate 10 gives 您将获得500豆, length 8. The span from 4 to
                // 7 skips the four-character prefix and the one-character suffix, coloring just
                // 500. The product is int arithmetic and wraps past Integer.MAX_VALUE.
                SpannableString spannableString = new SpannableString("您将获得" + (rechargeAccount * beanRate) + "豆");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff3662)), 4, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvCustomBean.setText(spannableString);
            }
        });
    }

    public void setBeanRate(int beanRate) {
        this.beanRate = beanRate;
    }

    public void setListener(OnRechargeListener listener) {
        this.listener = listener;
    }

    public interface OnRechargeListener {
        void onAmountSelected(int rechargeAmount);
    }
}
