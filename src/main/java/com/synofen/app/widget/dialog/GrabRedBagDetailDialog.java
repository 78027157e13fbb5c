/*
 * Shows the result of opening one red packet: the sender's avatar and name, the user's amount or a
 * status text, and the list of who got how much. initView attaches the adapter and sends
 * openRedPacketV2 with redBagId, which initData reads from the arguments stored by newInstance.
 * The response fills every view in one callback. dismissListener, set by whoever opened the
 * dialog, is called both from dismissAllowingStateLoss and from onDismiss.
 */
package com.synofen.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.OpenRedBagBean;

import app.core.ImageLoader2;

import app.util.ScreenUtils;

import app.net2.ApiClients;
import api2.ApiService;

/**
 * 红包详情（已抢红包）
 */
public class GrabRedBagDetailDialog extends BaseDialogFragment {
    @BindView(R.id.iv_avatar)
    public ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_value)
    public TextView mTvValue;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.iv_youdou)
    public ImageView mIvYouDou;
    @BindView(R.id.rv)
    public RecyclerView mRv;

    /**
     * Shows the open records from the response, and setNewData replaces them each time a response
     * arrives.
     */
    public final RedBagRecordAdapter mAdapter = new RedBagRecordAdapter();
    public int redBagId;
    /**
     * Optional; both dismiss paths check it for null before calling it.
     */
    public OnDetailDismissListener dismissListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_red_bag_detail;
    }

    @Override
    public int getDialogWidth() {
        // A fixed width of 264 dp, converted to pixels for the current screen density.
        return ScreenUtils.dp2px(264);
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void initView() {
        mRv.setAdapter(mAdapter);
        loadRedBagDetail();
    }

    @OnClick(R.id.iv_close)
    public void onClick(View v) {
        // The id check keeps other views from dismissing the dialog if they are ever routed to
        // this handler.
        if (v.getId() == R.id.iv_close) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void loadRedBagDetail() {
        ApiClients.createYmApiService(ApiService.class)
                .openRedPacketV2(redBagId)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindToLifecycle())
                .subscribe(new YmToastObserver<OpenRedBagBean>(getContext()) {
                    @Override
                    public void onCatchNext(OpenRedBagBean openRedBagBean) throws Exception {
                        ImageLoader2.getRequestManager(getContext())
                                .load(openRedBagBean.getFromUserAvatar())
                                .placeholder(R.mipmap.default_avatar)
                                .into(mIvAvatar);
                        mTvName.setText(openRedBagBean.getFromUserName());
                        mAdapter.setNewData(openRedBagBean.getOpenRecord());
                        // -1 and 0 each show a fixed text and apply the padding from
                        // adjustValuePadding. Any other value, including other negative numbers,
                        // is shown as a number at size 40 together with the coin icon.
                        final int ydAmt = openRedBagBean.getYdAmt();
                        if (ydAmt == -1) {
                            mTvValue.setText("未参与");
                            mTvStatus.setText("您未参与此次福利红包");
                            adjustValuePadding();
                        } else if (ydAmt == 0) {
                            mTvValue.setText("很遗憾");
                            mTvStatus.setText("红包被抢完，再接再厉");
                            adjustValuePadding();
                        } else {
                            // setTextSize(float) takes scaled pixels, so the number grows with the
                            // user's font scale.
                            mTvValue.setTextSize(40);
                            mTvValue.setText(String.valueOf(ydAmt));
                            mIvYouDou.setVisibility(View.VISIBLE);
                            mTvStatus.setText("已存入我的钱包-余额");
                        }
                    }
                });
    }

    /**
     * Used only for the two text results: it sets 10 dp above and 12 dp below and clears the
     * horizontal padding.
     */
    private void adjustValuePadding() {
        mTvValue.setPadding(0,
                ScreenUtils.dp2px(10),
                0,
                ScreenUtils.dp2px(12)
        );
    }

    @Override
    public void initData() {
        // The key must match the one newInstance writes; a missing key makes getInt return 0.
        redBagId = getArguments().getInt("redBagId");
    }

    public static GrabRedBagDetailDialog newInstance(int id) {
        final Bundle args = new Bundle();
        args.putInt("redBagId", id);
        final GrabRedBagDetailDialog dialog = new GrabRedBagDetailDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setDismissListener(OnDetailDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public static class RedBagRecordAdapter extends BaseQuickAdapter<OpenRedBagBean.OpenRedPacketRecord, BaseViewHolder> {
        public RedBagRecordAdapter() {
            super(R.layout.list_item_red_bag_person);
        }

        @Override
        public void convert(BaseViewHolder helper, OpenRedBagBean.OpenRedPacketRecord item) {
            // Appending "" turns the amount into a String, so setText shows the number instead of
            // treating the int as a string resource id.
            helper.setText(R.id.tv_name, item.getUserNick())
                    .setText(R.id.tv_value, item.getYdAmt() + "");
        }
    }

    /**
     * Implemented by the opener; GrabRedBagBottomDialog uses it to reload its list.
     */
    public interface OnDetailDismissListener {
        void onDismiss();
    }
}
