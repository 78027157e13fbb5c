/*
 * Bottom dialog that lists payment channels passed in through arguments, preselects the first
 * channel marked default and reports the confirmed choice to a PayChannelSelectListener.
 * newInstance packs the amount and list into arguments, and initView reads them back and builds
 * the list. Item clicks move selectedIndex and repaint the old and new rows. The recharge button
 * hands the selected channel to the listener without closing the dialog. The listener hears about
 * closing only through dismissAllowingStateLoss, which passes on the flag set by
 * setDismissedWithSelection.
 */
package com.synofen.app.widget.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.bean.ymresponse.PayChannelsByIdResponse;
import com.synofen.app.ui.adapter.PayChannelSelectAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.ClickThrottle;
import app.util.ScreenUtils;

import app.popup.ToastUtils;

public class PayChannelSelectDialogFragment extends BaseDialogFragment {

    @BindView(R.id.rv_channel_list)
    public RecyclerView mRvChannelList;
    @BindView(R.id.tv_recharge)
    public TextView mTvRecharge;

    public List<PayChannelsByIdResponse.PayChannels> payChannels;

    public PayChannelSelectAdapter channelAdapter;

    public PayChannelSelectListener listener;
    /**
     * Set only through its setter and passed unchanged to onDismissed.
     */
    public boolean dismissedWithSelection;
    /**
     * Index into payChannels of the current choice; it stays -1 until a default channel or a click
     * sets it.
     */
    public int selectedIndex = -1;

    public static PayChannelSelectDialogFragment newInstance(String rechargeNum, List<PayChannelsByIdResponse.PayChannels> payChannels) {
        Bundle args = new Bundle();
        args.putString("pay_num", rechargeNum);
        // The list must be an ArrayList, else this cast throws; its items are stored in the bundle
        // as Parcelables.
        args.putParcelableArrayList("pay_channels_list", (ArrayList<? extends Parcelable>) payChannels);
        PayChannelSelectDialogFragment fragment = new PayChannelSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDismissedWithSelection(boolean dismissedWithSelection) {
        this.dismissedWithSelection = dismissedWithSelection;
    }

    /**
     * These overrides supply fixed settings to BaseDialogFragment: the layout, bottom placement,
     * theme, a 420 dp height converted to pixels, and the pop animation.
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_pay_channel_select;
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    @Override
    public int getDialogHeight() {
        return ScreenUtils.dp2px(420.0F);
    }

    @Override
    public boolean usePopAnimation() {
        return true;
    }

    @Override
    public void initView() {
        String rechargeNum = getArguments().getString("pay_num", "");
        payChannels = getArguments().getParcelableArrayList("pay_channels_list");
        // A missing or empty amount gives the plain label; otherwise the amount is appended in
        // yuan, so "50" gives 确认支付（50元）.
        if (TextUtils.isEmpty(rechargeNum)) {
            mTvRecharge.setText("确认支付");
        } else {
            mTvRecharge.setText("确认支付（" + rechargeNum + "元）");
        }
        initChannelList();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The listener is told only when this method is called; a plain dismiss() does not reach
        // it here.
        super.dismissAllowingStateLoss();
        if (listener != null) {
            listener.onDismissed(dismissedWithSelection);
        }
    }

    private void initChannelList() {
        //默认支付渠道
        for (int i = 0; i < payChannels.size(); i++) {
            // Only the first default channel is marked; if none is marked, nothing is preselected
            // and selectedIndex stays -1.
            if (payChannels.get(i).isDefaultPay()) {
                selectedIndex = i;
                payChannels.get(i).setSelect(true);
                break;
            }
        }
        // A fixed size lets RecyclerView skip re-measuring itself when item contents change.
        mRvChannelList.setHasFixedSize(true);
        mRvChannelList.setLayoutManager(new LinearLayoutManager(getContext()));
        channelAdapter = new PayChannelSelectAdapter(payChannels);
        mRvChannelList.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the current choice does nothing. Otherwise the old row is cleared
                // before the new one is set, so one select flag moves between rows.
                if (selectedIndex != position) {
                    setItemSelected(selectedIndex, false);
                    selectedIndex = position;
                    setItemSelected(selectedIndex, true);
                }
            }
        });
    }

    private void setItemSelected(int index, boolean selected) {
        payChannels.get(index).setSelect(selected);
        // getViewByPosition returns null for rows that are not laid out, so those rows get only
        // the model flag. Visible rows are repainted directly, without a rebind.
        View viewByPosition = channelAdapter.getViewByPosition(mRvChannelList, index, R.id.rl_root);
        if (viewByPosition != null) {
            viewByPosition.setSelected(selected);
        }
        View selectIconView = channelAdapter.getViewByPosition(mRvChannelList, index, R.id.iv_select);
        if (selectIconView != null) {
            selectIconView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.tv_recharge)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                // A tap rejected by the throttle is dropped before any check.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                confirmSelection();
                break;
        }
    }

    private void confirmSelection() {
        // -1 means nothing has been chosen yet and shows a warning toast; an index past the end of
        // the list returns without a message.
        if (selectedIndex < 0) {
            ToastUtils.showWarning(getContext(), "请选择支付方式");
            return;
        }
        if (payChannels == null || selectedIndex >= payChannels.size()) {
            return;
        }
        if (listener != null) {
            // The dialog is not dismissed here.
            listener.onChannelConfirmed(payChannels.get(selectedIndex));
        }
    }

    public void setListener(PayChannelSelectListener listener) {
        this.listener = listener;
    }

    public interface PayChannelSelectListener {
        void onChannelConfirmed(PayChannelsByIdResponse.PayChannels channel);

        void onDismissed(boolean confirmed);
    }

}
