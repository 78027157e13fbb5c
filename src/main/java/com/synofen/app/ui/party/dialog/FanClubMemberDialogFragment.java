/*
 * Shows a 508dp bottom sheet listing one anchor's fan club members, fetched page by page with a
 * counter that starts at 1. initView sets up the RecyclerView and adapter, makes load-more raise
 * the page and fetch again, and requests the first page. Each response updates the member count,
 * replaces the list on page 1 or appends on later pages, and sets the SmartRefreshLayout's
 * load-more state. A failed request rolls the page back so the same page is asked for next time.
 * Tapping a member opens UserIdentityDialog for that uid, and the back button closes the dialog.
 */
package com.synofen.app.ui.party.dialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.FanClubMembersResponse;
import com.synofen.app.ui.party.adapter.FanClubMemberListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.ui.identity.UserIdentityDialog;
import api2.ApiService;
import app.net2.ApiClients;
import app.util.ClickThrottle;
import app.util.DensityUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class FanClubMemberDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_member_count)
    public TextView mTvMemberCount;
    @BindView(R.id.srl_load_more)
    public SmartRefreshLayout mSrlLoadMore;
    @BindView(R.id.rv_member_list)
    public RecyclerView mRvMemberList;

    /**
     * Read from "mid" and sent with every page request.
     */
    public int anchorId;
    public String anchorName;
    /**
     * Page of the last request: it is raised before each load-more fetch and lowered on error, but
     * never below 1.
     */
    public int page = 1;
    public FanClubMemberListAdapter memberAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fan_club_member;
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public int getDialogHeight() {
        return DensityUtils.dp2px(508);
    }

    @Override
    public void initView() {
        mTvTitle.setText(anchorName + "的粉丝团");
        mRvMemberList.setLayoutManager(new LinearLayoutManager(getContext()));
        memberAdapter = new FanClubMemberListAdapter();
        mRvMemberList.setAdapter(memberAdapter);

        // Loads the next page of members
        mSrlLoadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Skipping here leaves page unchanged when the host activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                page++;
                fetchMembers();
            }
        });
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickThrottle.isFastClick())
                    return;
                FanClubMembersResponse.MemberListBean item = (FanClubMembersResponse.MemberListBean) adapter.getData().get(position);
                // showUserDialog opens nothing for a uid of 0 or below.
                showUserDialog(item.getUid());
            }
        });
        // Requests page 1 once the list is set up.
        fetchMembers();
    }


    @Override
    public void initData() {
        if (getArguments() != null) {
            anchorId = getArguments().getInt("mid");
            anchorName = getArguments().getString("model_name");
        }
    }

    private void showUserDialog(int memberUid) {
        if (memberUid > 0) {
            new UserIdentityDialog((BaseActivity) getActivity(), memberUid, 0).show();
        }
    }


    private void fetchMembers() {
        ApiClients.createYmApiService(ApiService.class)
                .listFensGroupMembers(anchorId,page)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<FanClubMembersResponse>(getContext()) {

                    @Override
                    public void onCatchNext(FanClubMembersResponse fanClubMembersResponse) throws Exception {
                        if (fanClubMembersResponse != null) {
                            // The count text updates from every non-null response, even an empty
                            // page.
                            mTvMemberCount.setText("粉丝团成员 " + fanClubMembersResponse.getMemberAmt() + "人");
                            if (fanClubMembersResponse.getMemberList() != null && !fanClubMembersResponse.getMemberList().isEmpty()) {
                                // Page 1 replaces the list and hands the fan club name to the
                                // adapter, while later pages only append.
                                if (page == 1) {
                                    memberAdapter.setFanClubName(fanClubMembersResponse.getFensGroupName());
                                    memberAdapter.setNewData(fanClubMembersResponse.getMemberList());
                                } else {
                                    memberAdapter.addData(fanClubMembersResponse.getMemberList());
                                }
                                // A non-empty page reopens load-more and clears any earlier
                                // no-more-data flag.
                                mSrlLoadMore.setEnableLoadMore(true);
                                mSrlLoadMore.finishLoadMore();
                                mSrlLoadMore.setNoMoreData(false);
                            } else {

                                // An empty or null list on page 1 clears the adapter and passes
                                // false to setEnableLoadMore. A later empty page keeps true. Both branches end
                                // with finishLoadMoreWithNoMoreData().
                                if (page == 1) {
                                    memberAdapter.setNewData(null);
                                    mSrlLoadMore.setEnableLoadMore(false);
                                } else {
                                    mSrlLoadMore.setEnableLoadMore(true);
                                }
                                mSrlLoadMore.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // For example, a failure on page 3 sets page back to 2, so the next
                        // load-more asks for page 3 again; a failure on page 1 leaves it at 1.
                        if (page > 1) {
                            page--;
                        }
                        // Stops the loading indicator without marking no more data, so the user
                        // can pull again.
                        mSrlLoadMore.finishLoadMore();
                    }
                });
    }


    /**
     * Only the back button is bound to this handler.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            dismissAllowingStateLoss();
        }
    }
}
