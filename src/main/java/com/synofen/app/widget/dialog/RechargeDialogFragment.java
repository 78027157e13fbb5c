/*
 * Shows a bottom-sheet recharge picker. initView reads the arguments written by newInstance, shows
 * the coin balance and fetches the recharge options; the list is filtered, its first entry is
 * preselected, and it is laid out in a three-column grid. Tapping an option moves the single
 * selection and updates the price on the pay button. Pressing the pay button asks the server for
 * pay channels of the selected option; when at least one channel comes back, the callback receives
 * the option and the channels, and the dialog may close. selectedPosition, listAdapter and
 * payChannelsLoaded carry state between these steps, and dismissAllowingStateLoss reports
 * payChannelsLoaded to the callback.
 */
package com.synofen.app.widget.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api2.ApiService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.PayChannelsByIdResponse;
import com.synofen.app.bean.ymresponse.PayListResponse;
import com.synofen.app.ui.adapter.RechargeDialogFragmentListAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Iterator;
import java.util.List;

import app.net2.ApiClients;
import app.popup.ToastUtils;
import user.session.AppPrefs;
import app.util.ClickThrottle;
import app.util.ScreenUtils;
import app.util.NumberFormatUtils;

/**
 * 充值弹窗
 */
public class RechargeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_yd_count)
    public TextView mTvYdCount;
    @BindView(R.id.rv_recharge_list)
    public RecyclerView mRvRechargeList;
    @BindView(R.id.tv_recharge)
    public TextView mTvRecharge;
    /**
     * Receiver of the chosen option and of the dismissal; it may be null, and each use checks for
     * that.
     */
    public RechargeCallback callback;
    /**
     * Index of the selected option in listAdapter's data; it starts at 0, and loadRechargeList and
     * the item click listener keep it in step with each item's selected flag.
     */
    public int selectedPosition;
    public RechargeDialogFragmentListAdapter listAdapter;
    public int memberId;
    public int sceneId;
    /**
     * Becomes true only once a channel request returns at least one channel; nothing resets it, so
     * later dismissals still report true.
     */
    public boolean payChannelsLoaded;
    /**
     * When true, requestPayChannels leaves the dialog open after a successful channel lookup.
     */
    public boolean autoDismiss;

    /**
     * onPayChannelSelected fires after a successful channel lookup; onDismissed fires on each
     * dismissAllowingStateLoss with payChannelsLoaded as its argument.
     */
    public interface RechargeCallback {
        void onPayChannelSelected(PayListResponse.RechargeListBean selectedPay, PayChannelsByIdResponse channelBean);
        void onDismissed(boolean isPaySuccess);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_recharge;
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The parent dismissal runs first, and then the callback learns whether channels were ever
        // loaded.
        super.dismissAllowingStateLoss();
        if (callback != null) {
            callback.onDismissed(payChannelsLoaded);
        }
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    @Override
    public int getDialogHeight() {
        // Fixed height of 420 dp, converted to pixels for the current screen.
        return ScreenUtils.dp2px(420.0F);
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public boolean usePopAnimation() {
        return true;
    }


    @Override
    public void initView() {
        // Missing arguments fall back to 0 for the ids and to an empty string for the texts. An
        // empty title keeps the layout's own title, and an empty description shows the balance
        // with no bracketed note.
        memberId = getArguments().getInt("mid", 0);
        sceneId = getArguments().getInt("scene", 0);
        String intent_title = getArguments().getString("intent_title", "");
        String intent_desc = getArguments().getString("intent_desc", "");

        if (!TextUtils.isEmpty(intent_title)) {
            mTvTitle.setText(intent_title);
        }

        // With a description, the balance from AppPrefs is followed by that description in
        // brackets; without one, the bracketed part is left out.
        if (!TextUtils.isEmpty(intent_desc)) {
            mTvYdCount.setText("余额: " + AppPrefs.getYoudouCount() + "豆 (" + intent_desc + ")");
        } else {
            mTvYdCount.setText("余额: " + AppPrefs.getYoudouCount() + "豆");
        }

        // The pay button shows no price until this request returns a non-empty list.
        loadRechargeList();
    }

    private void loadRechargeList() {
        //获取充值金额列表
        int flag = 2;
        ApiService service = ApiClients.createYmApiService(ApiService.class);
        service.listRecharge(flag)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<PayListResponse>(getContext()) {
                    @Override
                    public void onCatchNext(PayListResponse bean) throws Exception {
                        // Results are dropped if they arrive after the fragment has left its
                        // activity or while it is being removed. Missing or empty lists are
                        // dropped too.
                        if (getActivity() == null || isRemoving()) return;
                        if (mTvRecharge == null || bean == null || bean.getRechargeList() == null || bean.getRechargeList().isEmpty()) {
                            return;
                        }
                        // Entries with a negative id are removed in place through the iterator,
                        // which avoids a ConcurrentModificationException; for example, ids -1, 5,
                        // 7 leave 5 and 7.
                        for (Iterator<PayListResponse.RechargeListBean> iterator = bean.getRechargeList().iterator(); iterator.hasNext(); ) {
                            final PayListResponse.RechargeListBean e = iterator.next();
                            if (e.getId() < 0) {
                                iterator.remove();
                            }
                        }
                        // Filtering can empty the list. In that case no grid is built and
                        // listAdapter stays null, so the pay button then does nothing.
                        if (bean.getRechargeList() == null || bean.getRechargeList().isEmpty()) {
                            return;
                        }
                        // Only the first entry is marked selected, and its price, formatted by
                        // formatYuanRounded, goes on the pay button; with ids 5 and 7 left, the
                        // entry with id 5 is the chosen one.
                        for (int i = 0; i < bean.getRechargeList().size(); i++) {
                            PayListResponse.RechargeListBean rechargeListBean = bean.getRechargeList().get(i);
                            if (i == 0) {
                                rechargeListBean.setSelected(true);
                                mTvRecharge.setText("确认支付(" + NumberFormatUtils.formatYuanRounded(rechargeListBean.getPrice()) + "元)");
                                selectedPosition = 0;
                            } else {
                                rechargeListBean.setSelected(false);
                            }
                        }

                        setupRecyclerView(bean.getRechargeList());
                    }
                });
    }

    private void setupRecyclerView(List<PayListResponse.RechargeListBean> dataList) {
        // Three options per row; setHasFixedSize tells the RecyclerView that content changes will
        // not alter its own size.
        mRvRechargeList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        listAdapter = new RechargeDialogFragmentListAdapter(dataList);
        mRvRechargeList.setAdapter(listAdapter);
        mRvRechargeList.setHasFixedSize(true);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the single selection. For example, with 0 selected and position 2 tapped,
                // item 0's flag and its rl_payment view are cleared, item 2 is flagged and
                // highlighted, and the button shows item 2's price. Tapping the selected item just
                // sets it again. When the view lookup returns null, only the data flag changes.
                if (selectedPosition != position) {
                    listAdapter.getData().get(selectedPosition).setSelected(false);
                    View itemView = listAdapter.getViewByPosition(mRvRechargeList, selectedPosition, R.id.rl_payment);
                    if (itemView != null) itemView.setSelected(false);
                }
                selectedPosition = position;
                listAdapter.getData().get(selectedPosition).setSelected(true);
                View itemView = listAdapter.getViewByPosition(mRvRechargeList, selectedPosition, R.id.rl_payment);
                if (itemView != null) itemView.setSelected(true);
                mTvRecharge.setText("确认支付(" + NumberFormatUtils.formatYuanRounded(listAdapter.getData().get(selectedPosition).getPrice()) + "元)");
            }
        });
    }

    @OnClick({R.id.tv_recharge})
    public void onViewClicked(View view) {
        // ClickThrottle.isFastClick drops rapid repeat taps, so one press sends one channel
        // request.
        if (view.getId() == R.id.tv_recharge && !ClickThrottle.isFastClick()) {
            //请求支付渠道列表
            requestPayChannels();
        }
    }

    private void requestPayChannels() {
        // Nothing is sent before the option list has loaded, or if selectedPosition lies outside
        // the data.
        if (listAdapter == null || listAdapter.getData() == null || selectedPosition < 0 || selectedPosition >= listAdapter.getData().size()) {
            return;
        }

        // The chosen bean is captured here, so the callback gets the option that was selected when
        // the request started even if the selection changes meanwhile.
        final PayListResponse.RechargeListBean bean = listAdapter.getData().get(selectedPosition);
        ApiService service = ApiClients.createYmApiService(ApiService.class);
        // Sends the option's id with a second argument of 0. Binding to the DESTROY event disposes
        // the request when the fragment is destroyed.
        service.getPayChannelsById(bean.getId(), 0)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<PayChannelsByIdResponse>(getContext()) {
                    @Override
                    public void onCatchNext(PayChannelsByIdResponse jsonObject) throws Exception {
                        // Only a response with at least one channel counts as success. A null
                        // response or an empty list shows a warning toast and leaves the dialog
                        // open.
                        if (jsonObject != null && jsonObject.getPayChannels() != null && !jsonObject.getPayChannels().isEmpty()) {
                            payChannelsLoaded = true;
                            if (callback != null) {
                                callback.onPayChannelSelected(bean, jsonObject);
                            }
                            // payChannelsLoaded is set above before this dismissal, so onDismissed
                            // reports true.
                            if (!autoDismiss) {
                                dismissAllowingStateLoss();
                            }
                        } else {
                            ToastUtils.showWarning(getContext(), "暂无可用支付方式");
                        }
                    }
                });
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Stores the ids and texts in the arguments under the keys that initView reads, so they
     * survive if the fragment is recreated.
     */
    public static RechargeDialogFragment newInstance(int memberId, int sceneId, String intent_title, String intent_desc) {
        Bundle args = new Bundle();
        args.putInt("mid", memberId);
        args.putInt("scene", sceneId);
        args.putString("intent_title", intent_title);
        args.putString("intent_desc", intent_desc);
        RechargeDialogFragment fragment = new RechargeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPayChannelListener(RechargeCallback listener) {
        this.callback = listener;
    }
}
