/*
 * Shows a list of candidates for a room, lets the user toggle rows, and on confirm sends the
 * selected uids to the server as one comma-joined string. After the server accepts the update, it
 * passes matching info objects to the registered callback. roomId, read from the arguments, keys
 * both the list request and the update request. Selection lives on the adapter's beans;
 * selectedCount only tracks taps to style the confirm button. The submitting flag blocks back,
 * cancel and repeat confirms while an update is pending, and it is cleared on success, on error,
 * or when nothing is selected.
 */
package com.synofen.app.ui.party.dialog;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.NoticeModelSelectListResponse;
import com.synofen.app.bean.ymresponse.PartyNoticeInfoResponse;
import com.synofen.app.ui.party.adapter.PartyNoticeModelSelectAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import app.net2.ApiClients;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import api2.ApiService;
import com.synofen.app.bean.ymresponse.BaseResponse2;

public class PartyNoticeModelSelectDialogFragment extends BaseDialogFragment implements DialogInterface.OnKeyListener {

    @BindView(R.id.rv_model)
    public RecyclerView mRvModel;
    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;
    @BindView(R.id.srl_load_more)
    public SmartRefreshLayout mSrlLoadMore;
    public PartyNoticeModelSelectAdapter adapter;
    /**
     * Set by a confirm tap and cleared when the update finishes or is rejected locally. While it
     * is set, back and cancel do not dismiss and further confirms return early.
     */
    public boolean submitting;
    /**
     * Comes from the "room_id" argument and stays 0 when there are no arguments.
     */
    public int roomId;
    public SelectionCallback callback;
    /**
     * Goes up by 1 on each select tap and down by 1 on each deselect tap. It only picks the
     * confirm background; submit rereads each bean's own flag instead.
     */
    public int selectedCount;

    @Override
    public void initData() {
        if (getArguments() != null) {
            roomId = getArguments().getInt("room_id");
        }
    }

    @Override
    public void initView() {
        // Adapter load-more is off because the whole list arrives in one response.
        adapter = new PartyNoticeModelSelectAdapter();
        adapter.setEnableLoadMore(false);
        mRvModel.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvModel.setAdapter(adapter);
        // Flips the tapped bean's flag and, if the row has a laid-out view, its check icon. When
        // getViewByPosition returns null, only the data changes.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeModelSelectListResponse.NoticeModelSelectBean bean = PartyNoticeModelSelectDialogFragment.this.adapter.getData().get(position);
                View ivSelect = PartyNoticeModelSelectDialogFragment.this.adapter.getViewByPosition(mRvModel, position, R.id.iv_select);
                if (bean.isSelect()) {
                    bean.setSelect(false);
                    if (ivSelect != null) {
                        ((ImageView) ivSelect).setImageResource(R.mipmap.icon_unselect_recharge);
                    }
                    selectedCount--;
                } else {
                    bean.setSelect(true);
                    if (ivSelect != null) {
                        ((ImageView) ivSelect).setImageResource(R.mipmap.icon_select_recharge);
                    }
                    selectedCount++;
                }
                // For example, select two rows and then deselect one: the count goes 1, 2, 1, so
                // the active background stays.
                if (selectedCount > 0) {
                    mTvConfirm.setBackground(getResources().getDrawable(R.drawable.shape_13dp_rectangle_ff2d91_ff3e35));
                } else {
                    mTvConfirm.setBackground(getResources().getDrawable(R.drawable.shape_13dp_rectangle_4dff2d91_4dff3e35));
                }
            }
        });
        loadModelList();
    }

    @Override
    public int getDialogHeight() {
        // Height scales with screen width. On a 1080 px wide screen, 1080 × 1.0506667 ≈ 1134.72,
        // and the int cast gives 1134 px.
        return (int) (ScreenUtils.getScreenWidth(getContext()) * 1.0506667f);
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key whether or not the dialog closes. It dismisses only
        // when no update is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!submitting) {
                dismissAllowingStateLoss();
            }
            return true;
        }
        return false;
    }

    /**
     * Fetches the room's candidate list and either fills the adapter or shows the empty layout.
     * Either way, the refresh footer ends in the no-more-data state, since there is no further
     * page to load.
     */
    private void loadModelList() {
        ApiClients.createYmApiService(ApiService.class)
                .getNoticeModelList(roomId)
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<NoticeModelSelectListResponse>(getContext()) {
                    @Override
                    public void onCatchNext(NoticeModelSelectListResponse data) throws Exception {
                        // The null checks skip all UI work once the bound views or the adapter
                        // have been cleared.
                        if (mSrlLoadMore != null && adapter != null) {
                            // A null response, a null list or an empty list all lead here. The
                            // empty layout gets 58 dp top and bottom margins, and load-more and
                            // confirm are disabled.
                            if (data == null || data.getUserModelList() == null || data.getUserModelList().isEmpty()) {
                                adapter.setNewData(null);
                                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_newbie, null);
                                View ll = emptyView.findViewById(R.id.ll_empty);
                                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ll.getLayoutParams();
                                lp.topMargin = ScreenUtils.dp2px(58.0f);
                                lp.bottomMargin = ScreenUtils.dp2px(58.0f);
                                ll.setLayoutParams(lp);
                                TextView descTv = emptyView.findViewById(R.id.desc_tv);
                                descTv.setText("暂无主播");
                                adapter.setEmptyView(emptyView);
                                mSrlLoadMore.setEnableLoadMore(false);
                                mTvConfirm.setEnabled(false);
                            } else {
                                // Confirm is enabled with the active background before any row is
                                // chosen. A tap with nothing selected is caught in
                                // submitSelection.
                                adapter.setNewData(data.getUserModelList());
                                mSrlLoadMore.setEnableLoadMore(true);
                                mTvConfirm.setEnabled(true);
                                mTvConfirm.setBackground(getResources().getDrawable(R.drawable.shape_13dp_rectangle_ff2d91_ff3e35));
                            }
                            mSrlLoadMore.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // After the parent handling, a failed load shows the same empty state as
                        // an empty list, with confirm disabled.
                        if (mSrlLoadMore != null && adapter != null) {
                            adapter.setNewData(null);
                            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_newbie, null);
                            View ll = emptyView.findViewById(R.id.ll_empty);
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ll.getLayoutParams();
                            lp.topMargin = ScreenUtils.dp2px(58.0f);
                            lp.bottomMargin = ScreenUtils.dp2px(58.0f);
                            ll.setLayoutParams(lp);
                            TextView descTv = emptyView.findViewById(R.id.desc_tv);
                            descTv.setText("暂无主播");
                            adapter.setEmptyView(emptyView);
                            mSrlLoadMore.setEnableLoadMore(false);
                            mSrlLoadMore.finishLoadMoreWithNoMoreData();
                            mTvConfirm.setEnabled(false);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_party_notice_model_select;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Cancel is ignored while submitting. Confirm sets the flag before submitting, so a second
        // tap during the request returns at once.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (!submitting) {
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.tv_confirm:
                if (submitting) {
                    return;
                }
                submitting = true;
                submitSelection();
                break;
        }
    }

    private void submitSelection() {
        // With no rows at all, the flag is reset so confirm works again, and nothing is sent.
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) {
            submitting = false;
            return;
        }
        List<PartyNoticeInfoResponse.PartyPlayRecommendModelInfo> list = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // Appends each selected uid followed by a comma, so uids 12 and 40 give "12,40,". Info
        // objects, with mike id -1, are built only when a callback is already set.
        for (NoticeModelSelectListResponse.NoticeModelSelectBean bean : adapter.getData()) {
            if (bean.isSelect()) {
                sb.append(bean.getModelUid());
                sb.append(",");
                if (callback != null) {
                    PartyNoticeInfoResponse.PartyPlayRecommendModelInfo info = new PartyNoticeInfoResponse.PartyPlayRecommendModelInfo();
                    info.setMid(bean.getMid());
                    info.setUid(bean.getModelUid());
                    info.setAvatarUrl(bean.getAvatar());
                    info.setAvatarCircle(bean.getAvatarCircle());
                    info.setNickname(bean.getNickname());
                    info.setMikeId(-1);
                    list.add(info);
                }
            }
        }
        // An empty builder means no row was selected: a toast is shown and the flag is reset so
        // confirm can be tapped again.
        if (TextUtils.isEmpty(sb)) {
            ToastUtils.showTopToast(getActivity(), "请选择主播");
            submitting = false;
            return;
        }
        // drop the trailing comma
        sb.deleteCharAt(sb.length() - 1);
        // Sends roomId, the fixed value 1 and the joined uids, e.g. "12,40".
        ApiClients.createYmApiService(ApiService.class)
                .modifyPartyPlayRecommendModelList(roomId, 1, sb.toString())
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse2 data) throws Exception {
                        // The flag is cleared and the dialog dismissed before the callback gets
                        // the list built at submit time.
                        submitting = false;
                        dismissAllowingStateLoss();
                        if (callback != null) {
                            callback.onSelected(list);
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // On failure only the flag is cleared, so the dialog stays open with its
                        // selections intact.
                        submitting = false;
                    }
                });
    }

    /**
     * Set this before confirm is tapped; the info list is only filled when a callback is present
     * at that moment.
     */
    public void setCallback(SelectionCallback selectionCallback) {
        this.callback = selectionCallback;
    }

    /**
     * Gets one info per selected row, in adapter order, after the server accepted the update.
     */
    public interface SelectionCallback {
        void onSelected(List<PartyNoticeInfoResponse.PartyPlayRecommendModelInfo> list);
    }
}
