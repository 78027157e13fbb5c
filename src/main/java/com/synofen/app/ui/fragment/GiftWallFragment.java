/*
 * Fetches a user's gift-wall data and shows it either as one combined list or as six category
 * lists, each with a progress text. newInstance puts the user id and intent type into the
 * arguments. onInitFastData reads them back and calls loadGifts. loadGifts picks one of two
 * endpoints by intent type and, when a response arrives, reports the response's have-size to the
 * hosting GiftWallActivity before handing it to renderGifts. renderGifts uses the response type to
 * choose which of the two layouts is visible and which adapters get data.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftWallResponse;
import com.synofen.app.ui.activity.GiftWallActivity;
import com.synofen.app.ui.adapter.GiftWallDescAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

import api2.ApiService;

import app.decoration.SpacingDecoration;
import app.net2.ApiClients;
import app.util.DensityUtils;

public class GiftWallFragment extends BaseFragment {
    @BindView(R.id.tv_xd)
    public TextView tvXd;
    @BindView(R.id.rv_xd)
    public RecyclerView rvXd;
    @BindView(R.id.tv_xs)
    public TextView tvXs;
    @BindView(R.id.rv_xs)
    public RecyclerView rvXs;
    @BindView(R.id.tv_cs)
    public TextView tvCs;
    @BindView(R.id.rv_cs)
    public RecyclerView rvCs;
    @BindView(R.id.tv_ss)
    public TextView tvSs;
    @BindView(R.id.rv_ss)
    public RecyclerView rvSs;
    @BindView(R.id.tv_xy)
    public TextView tvXy;
    @BindView(R.id.rv_xy)
    public RecyclerView rvXy;
    @BindView(R.id.tv_pt)
    public TextView tvPt;
    @BindView(R.id.rv_pt)
    public RecyclerView rvPt;
    @BindView(R.id.rv_gift_wall)
    public RecyclerView rvGiftWall;
    @BindView(R.id.nsv)
    public NestedScrollView nsv;
    /**
     * User whose gift wall is requested, read from the "uid" argument; it stays 0 if no arguments
     * were set.
     */
    public int userId;
    /**
     * Value 1 makes loadGifts call giftWallForSend; any other value, including the default 0,
     * calls giftWall. The value is also passed to every adapter and to the activity's
     * onPageSelected.
     */
    public int intentType;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_gift_wall;
    }

    @Override
    public void onInitFastData() {
        // A fragment built without newInstance has no arguments, so both fields keep 0 and the
        // giftWall endpoint is called for uid 0.
        if (getArguments() != null) {
            userId = getArguments().getInt("uid");
            intentType = getArguments().getInt("intent_type");
        }
        // Loading starts once the views are bound and the arguments read, so the response
        // callback can render straight into them.
        loadGifts();
    }

    @Override
    public void onInitFastView() {
    }

    @Override
    public void onInitLazyData() {

    }

    private void loadGifts() {
        Observable<YmBaseResponse<GiftWallResponse>> observable;
        // Both endpoints return the same response type, so everything after this choice is shared.
        if (intentType == 1) observable = ApiClients.create(ApiService.class).giftWallForSend(userId);
        else
            observable = ApiClients.create(ApiService.class).giftWall(userId);
        // The remote transformer is applied first, then bindUntilEvent(DESTROY), so the
        // subscription is dropped once the fragment is destroyed and a late response never reaches
        // the observer.
        observable
                .compose(new YmRemoteTransformer(getContext()))
                .compose(GiftWallFragment.this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftWallResponse>(getContext()) {
                    @Override
                    public void onCatchNext(GiftWallResponse response) throws Exception {
                        // rvGiftWall is null once the views are unbound, which makes it the check
                        // that views still exist. The cast below requires the host to be a
                        // GiftWallActivity, otherwise a ClassCastException is thrown.
                        if (rvGiftWall != null && response != null && getActivity() != null && !getActivity().isFinishing()) {
                            ((GiftWallActivity)getActivity()).onPageSelected(response.getHaveSize(), intentType);
                            renderGifts(response);
                        }
                    }
                });
    }

    /**
     * The keys "uid" and "intent_type" must match the ones onInitFastData reads.
     */
    public static GiftWallFragment newInstance(int uid, int intentType) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("intent_type", intentType);
        GiftWallFragment fragment = new GiftWallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 0 shows only rvGiftWall with every record in one adapter. Any other type hides
     * rvGiftWall, shows the scroll view, and fills six separate lists.
     */
    private void renderGifts(GiftWallResponse response) {
        if (response.getType() == 0) {
            rvGiftWall.setVisibility(View.VISIBLE);
            nsv.setVisibility(View.GONE);
            // The single list uses the same decoration arguments as each of the six category lists
            // below.
            GiftWallDescAdapter adapter = new GiftWallDescAdapter(intentType);
            rvGiftWall.setAdapter(adapter);
            rvGiftWall.addItemDecoration(new SpacingDecoration(3, DensityUtils.dp2px(12f), DensityUtils.dp2px(16f)));
            adapter.setNewData(response.getRecords());
        } else {
            rvGiftWall.setVisibility(View.GONE);
            nsv.setVisibility(View.VISIBLE);
            // Each category list gets its own adapter, so each progress text reflects only that
            // category's records.
            GiftWallDescAdapter adapter1 = new GiftWallDescAdapter(intentType);
            GiftWallDescAdapter adapter2 = new GiftWallDescAdapter(intentType);
            GiftWallDescAdapter adapter3 = new GiftWallDescAdapter(intentType);
            GiftWallDescAdapter adapter4 = new GiftWallDescAdapter(intentType);
            GiftWallDescAdapter adapter5 = new GiftWallDescAdapter(intentType);
            GiftWallDescAdapter adapter6 = new GiftWallDescAdapter(intentType);
            // Adapters and decorations are all attached before any data is set. The progress texts
            // are read from the adapters only after every setNewData call.
            rvXd.setAdapter(adapter1);
            rvXd.addItemDecoration(new SpacingDecoration(3, DensityUtils.dp2px(12f), DensityUtils.dp2px(16f)));
            rvXs.setAdapter(adapter2);
            rvXs.addItemDecoration(new SpacingDecoration(3, DensityUtils.dp2px(12f), DensityUtils.dp2px(16f)));
            rvCs.setAdapter(adapter3);
            rvCs.addItemDecoration(new SpacingDecoration(3, DensityUtils.dp2px(12f), DensityUtils.dp2px(16f)));
            rvSs.setAdapter(adapter4);
            rvSs.addItemDecoration(new SpacingDecoration(3, DensityUtils.dp2px(12f), DensityUtils.dp2px(16f)));
            rvXy.setAdapter(adapter5);
            rvXy.addItemDecoration(new SpacingDecoration(3, DensityUtils.dp2px(12f), DensityUtils.dp2px(16f)));
            rvPt.setAdapter(adapter6);
            rvPt.addItemDecoration(new SpacingDecoration(3, DensityUtils.dp2px(12f), DensityUtils.dp2px(16f)));
            // 限定
            adapter1.setNewData(response.getLimitRecords());
            // 限时
            adapter2.setNewData(response.getTime_limitRecords());
            // 传说
            adapter3.setNewData(response.getLegendRecords());
            // 史诗
            adapter4.setNewData(response.getEpicRecords());
            // 稀有
            adapter5.setNewData(response.getRareRecords());
            // 普通
            adapter6.setNewData(response.getNormalRecords());
            // 收集进度
            tvXd.setText(adapter1.getCollectionProgress());
            tvXs.setText(adapter2.getCollectionProgress());
            tvCs.setText(adapter3.getCollectionProgress());
            tvSs.setText(adapter4.getCollectionProgress());
            tvXy.setText(adapter5.getCollectionProgress());
            tvPt.setText(adapter6.getCollectionProgress());
        }
    }
}
