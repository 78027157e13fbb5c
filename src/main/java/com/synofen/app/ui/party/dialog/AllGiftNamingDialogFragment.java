/*
 * Shows a bottom dialog with a rule text that folds open and shut and a three-column grid of
 * gifts, whose height is tied to the screen width. initView binds the views, sets up the grid and
 * requests the gift list once. fromType is read from the arguments in initData. Tapping a gift
 * opens NamingDialogFragment with the gift id and fromType, and this dialog dismisses itself once
 * that dialog reports it has started. A listener set from outside is called from onStart.
 */
package com.synofen.app.ui.party.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.AllGiftNamingResponse;
import com.synofen.app.nim.common.bean.clazz.GiftWithNamingInfoBean;
import com.synofen.app.ui.party.adapter.AllGiftNamingAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.net2.ApiClients;

import api2.ApiService;

import app.util.ClickThrottle;
import app.util.ScreenUtils;

/**
 * 全站礼物列表
 *
 */
public class AllGiftNamingDialogFragment extends BaseDialogFragment {
    /**
     * View fields are null until initView binds them from rootView.
     */
    public LinearLayout ruleLayout;
    public ImageView arrowIv;
    public TextView ruleTv;
    public RecyclerView giftRecyclerView;
    public AllGiftNamingAdapter giftAdapter;

    /**
     * Read from the "from_type" argument, 0 when absent, and forwarded unchanged to the naming
     * dialog.
     */
    public int fromType;
    /**
     * Called from onStart each time the fragment starts, and only when it has been set.
     */
    public OnNamingDismissListener namingDismissListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_all_gift_naming;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    @Override
    public int getDialogHeight() {
        // The height is 1.2533333333 times the screen width. For example, a 1080px-wide screen
        // gives 1353px.
        return (int) (getResources().getDisplayMetrics().widthPixels * 1.2533333333 );
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public void initView() {
        ruleLayout = rootView.findViewById(R.id.ll_rule);
        arrowIv = rootView.findViewById(R.id.iv_arrow);
        ruleTv = rootView.findViewById(R.id.tv_rule);
        giftRecyclerView = rootView.findViewById(R.id.rv_gift);

        // Each tap flips the rule text: while shown, the arrow is turned 180 degrees, and while
        // hidden, 0 degrees; the first state comes from the layout.
        ruleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ruleTv.getVisibility() == View.VISIBLE) {
                    ruleTv.setVisibility(View.GONE);
                    arrowIv.setRotation(0);
                } else {
                    ruleTv.setVisibility(View.VISIBLE);
                    arrowIv.setRotation(180);
                }
            }
        });

        giftRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        giftAdapter = new AllGiftNamingAdapter();
        giftRecyclerView.setAdapter(giftAdapter);

        // The footer stays after the gifts, and with load more turned off the grid holds only what
        // the single request returns.
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.nim_footer_mat, null);
        giftAdapter.addFooterView(footView);
        giftAdapter.setEnableLoadMore(false);
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap reported as a fast click by ClickThrottle is ignored, which keeps a quick
                // double tap from opening two naming dialogs.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                GiftWithNamingInfoBean giftInfo = giftAdapter.getData().get(position);
                openNamingDialog(AllGiftNamingDialogFragment.this, giftInfo.getGiftId());
            }
        });

        loadGiftList();
    }

    /**
     * 展示礼物冠名的弹窗
     *
     * @param giftId 礼物id
     */
    private void showNamingDialog(int giftId) {
        // Nothing is shown for a gift id of zero or less, or when the fragment has no fragment
        // manager.
        if (giftId <= 0 || getFragmentManager() == null) {
            return;
        }
        NamingDialogFragment namingDialog = new NamingDialogFragment();
        Bundle args = new Bundle();
        args.putInt("gift_id", giftId);
        args.putInt("from_type", fromType);
        namingDialog.setArguments(args);
        // Once the naming dialog reports it has started, this dialog closes.
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the state is
        // saved.
        namingDialog.setStartListener(new NamingDialogFragment.OnStartListener() {
            @Override
            public void notifyStart() {
                dismissAllowingStateLoss();
            }
        });
        namingDialog.show(getFragmentManager(), NamingDialogFragment.class.getSimpleName());
    }

    /**
     * The subscription is bound to the fragment's DESTROY event, so a reply arriving after that is
     * not delivered to the adapter.
     */
    public void loadGiftList() {
        ApiService serviceApi = ApiClients.createYmApiService(ApiService.class);
        serviceApi.listGiftNamingRankAll()
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<AllGiftNamingResponse>(getContext()) {
                    @Override
                    public void onCatchNext(AllGiftNamingResponse o) throws Exception {
                        // The reply is dropped when it is null, the host activity is gone or
                        // finishing, or the fragment is being removed.
                        if (o == null || getActivity() == null || getActivity().isFinishing() || isRemoving()) {
                            return;
                        }

                        // A null or empty record list leaves the grid's current data in place
                        // instead of clearing it.
                        if (o.getRecords() != null && !o.getRecords().isEmpty()) {
                            giftAdapter.setNewData(o.getRecords());
                        }
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        // Without arguments fromType keeps its default of 0.
        if (getArguments() != null) {
            fromType = getArguments().getInt("from_type", 0);
        }
    }

    /**
     * Static helper that only forwards to showNamingDialog on the given fragment.
     */
    private static void openNamingDialog(AllGiftNamingDialogFragment fragment, int giftId) {
        fragment.showNamingDialog(giftId);
    }

    public void setNamingDismissListener(OnNamingDismissListener namingDismissListener) {
        this.namingDismissListener = namingDismissListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (namingDismissListener != null) {
            namingDismissListener.onDismiss();
        }
    }

    /**
     * Single callback, invoked from onStart despite its name.
     */
    public interface OnNamingDismissListener {
        void onDismiss();
    }
}
