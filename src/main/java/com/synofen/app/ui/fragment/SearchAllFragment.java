/*
 * Shows the combined search page: a list of mixed results and, when the party switch in AppPrefs
 * is on, a horizontal strip of party rooms. The host SearchActivity calls search, which resets a
 * shared reply counter and starts two independent requests. Each reply, success or failure, bumps
 * loadedCount and calls updateEmptyView, which chooses between the empty view and the scroll
 * content. Clicks on result sections or on the party title switch tabs on SearchActivity, and the
 * reply callbacks push per-tab totals into it. clearResults hides and empties everything without
 * sending a request.
 */
package com.synofen.app.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.response.SearchAllBean;
import com.synofen.app.bean.ymresponse.AudioLiveResponse;
import com.synofen.app.bean.ymresponse.SearchContentResponse;
import com.synofen.app.ui.activity.SearchActivity;
import com.synofen.app.ui.adapter.SearchAllAdapter;
import com.synofen.app.ui.party.adapter.SearchRecommendPartyAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.meltetec.statisticlib.net.ErrorException;
import com.meltetec.statisticlib.net.ToastObserver;

import java.util.List;

import user.session.AppPrefs;

import api.LabelApi;

import api2.ApiService;

import app.network.ServiceFactory;

import app.net2.ApiClients;

import app.ads.helper.LoginRedirect;
import app.ads.helper.RoomJoinHelper;
import app.ads.helper.WindowRedirectHelper;

@SuppressLint("NotifyDataSetChanged")
public class SearchAllFragment extends BaseFragment {
	@BindView(R.id.nsv_content)
	public NestedScrollView mNsvContent;
	@BindView(R.id.recyclerView)
	public RecyclerView mRecyclerView;
	@BindView(R.id.emptyView)
	public LinearLayout mEmptyView;
	@BindView(R.id.fl_party_title)
	public FrameLayout mFlPartyTitle;
	@BindView(R.id.tv_party_search_name)
	public TextView mTvPartySearchName;
	@BindView(R.id.rv_party)
	public RecyclerView mRvParty;

	/** 已返回的请求数，用于判断何时更新空状态。 */
	public int loadedCount = 0;
	/**
	 * Created in onInitFastData; search and clearResults return at once while it is still null, so
	 * calls made before view setup are ignored.
	 */
	public SearchAllAdapter allAdapter;

	/** 派对开关关闭时为 null。 */
	public SearchRecommendPartyAdapter partyAdapter;

	@Override
	public int getContentViewLayoutID() {
		return R.layout.fragment_search_all;
	}

	@Override
	public void onInitFastData() {
		allAdapter = new SearchAllAdapter(getContext());
		mRecyclerView.setAdapter(allAdapter);
		// Maps the clicked section type to a SearchActivity tab: model goes to 1, picture to 2,
		// video to 3 and anything else to 0. The switch always replaces the initial 3.
		allAdapter.setListener(type -> {
			int index = 3;
			switch (type) {
				case TYPE_MODEL:
					index = 1;
					break;
				case TYPE_VIDEO:
					index = 3;
					break;
				case TYPE_PIC:
					index = 2;
					break;
				default:
					index = 0;
					break;
			}
			((SearchActivity) getActivity()).selectTab(index);
		});

		// 根据开关初始化派对区域
		if (AppPrefs.isPartyEnabled()) {
			// Creating this adapter marks the party feature as on for the rest of the fragment,
			// because loadParty and updateEmptyView test partyAdapter for null instead of reading
			// the preference again.
			partyAdapter = new SearchRecommendPartyAdapter();
			mRvParty.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
			mRvParty.setAdapter(partyAdapter);
			partyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					AudioLiveResponse.LiveListBean bean = (AudioLiveResponse.LiveListBean) adapter.getData().get(position);
					// With a positive room id the room is joined, going through login first when
					// the user is logged out. Without one, only a logged-out user is sent to
					// login, and a logged-in user gets no action.
					if (bean.getRoomId() > 0) {
						if (!AppPrefs.isUserLoggedIn()) {
							LoginRedirect.joinAfterLogin(getContext(), bean.getRoomId(),4);
						} else {
							RoomJoinHelper.joinRoom(getActivity(), bean.getRoomId(),4);
						}
					} else {
						if (!AppPrefs.isUserLoggedIn()) {
							WindowRedirectHelper.openLogin(getActivity());
						}
					}
				}
			});
			// Tab 4 is the one whose count loadParty sets from the party total.
			mFlPartyTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((SearchActivity) getActivity()).selectTab(4);
				}
			});
		}
	}

	@Override
	public void onInitLazyData() {
	}

	/**
	 * Blanks the page by hiding the scroll content and party strip and dropping both adapters'
	 * data; the empty view and loadedCount are left as they are.
	 */
	public void clearResults() {
		if (allAdapter == null) return;
		mNsvContent.setVisibility(View.GONE);
		allAdapter.setSearchBean(null);
		allAdapter.notifyDataSetChanged();
		mFlPartyTitle.setVisibility(View.GONE);
		mRvParty.setVisibility(View.GONE);
		if (partyAdapter != null) partyAdapter.setNewData(null);
	}

	/**
	 * Resetting loadedCount to 0 before both requests start is what lets updateEmptyView wait for
	 * exactly two replies of this search.
	 */
	public void search(String text) {
		if (allAdapter == null) return;
		loadedCount = 0;
		// 刷新派对搜索词
		mTvPartySearchName.setText("派对“" + text + "”");
		// 设置搜索关键词
		allAdapter.setKeyword(text);
		loadAllResults(text);
		loadParty(text);
	}

	private void loadAllResults(String word) {
		// bindUntilEvent drops the reply once the fragment's view is destroyed, so the callbacks
		// do not run against unbound views.
		ServiceFactory.createService(LabelApi.class).getSearchAll(word, "0", "20", "-1", 1)
				.compose(new RemoteTransformer(getContext()))
				.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
				.subscribe(new ToastObserver<SearchAllBean>(getContext()) {
					@Override
					public void onSuccess(SearchAllBean bean) throws Exception {
						// Returns without counting when the activity is gone or finishing, since
						// no view should change then.
						if (getActivity() == null || getActivity().isFinishing()) return;
						if (bean != null) {
							// Tabs 1 to 3 get the model, article and video totals, matching the
							// numbering used by the section click listener.
							if (getActivity() != null && getActivity() instanceof SearchActivity) {
								((SearchActivity) getActivity()).updateTabCount(1, bean.getModelTotal());
								((SearchActivity) getActivity()).updateTabCount(2, bean.getArticleTotal());
								((SearchActivity) getActivity()).updateTabCount(3, bean.getVideoTotal());
							}
							allAdapter.setSearchBean(bean);
							allAdapter.notifyDataSetChanged();
						}
						// Counted even when bean is null, so that the party-enabled path can still
						// reach two replies.
						loadedCount++;
						updateEmptyView();
					}

					@Override
					public void onFailure(ErrorException e) {
						super.onFailure(e);
						// A failure counts as a reply too; otherwise loadedCount would stop at 1
						// and the empty state would never be decided while the party strip is on.
						loadedCount++;
						updateEmptyView();
					}
				});
	}

	private void loadParty(String key) {
		// 仅在开关开启时拉取派对数据
		if (partyAdapter == null) return;
		ApiClients.createYmApiService(ApiService.class)
				.searchContent(key, "6", 0, 1)
				.compose(new YmRemoteTransformer(getContext()))
				.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
				.subscribe(new YmToastObserver<SearchContentResponse>(getContext()) {
					@Override
					public void onCatchNext(SearchContentResponse response) throws Exception {
						if (partyAdapter == null || getActivity() == null || getActivity().isFinishing()) return;
						if (response != null) {
							((SearchActivity) getActivity()).updateTabCount(4, response.getPartyNum());
							List<AudioLiveResponse.LiveListBean> list = response.getPartyList();
							if (list == null || list.size() == 0) {
								partyAdapter.setNewData(null);
							} else {
								// Only a cover mode of 2 is copied from the response onto every
								// item; any other value leaves the items as they arrived.
								int mode = response.getPartCoverMode();
								if (mode == 2) {
									for (AudioLiveResponse.LiveListBean b : list) {
										b.setPartCoverMode(mode);
									}
								}
								// Title and strip become visible only when at least one party came
								// back, and an empty reply leaves their visibility as clearResults
								// set it. For example, 5 parties give subList(0, 3), which shows
								// the first three, while tab 4 still gets the full getPartyNum
								// total.
								mFlPartyTitle.setVisibility(View.VISIBLE);
								mRvParty.setVisibility(View.VISIBLE);
								// 最多显示 3 个派对
								partyAdapter.setNewData(list.size() > 3 ? list.subList(0, 3) : list);
							}
						}
						loadedCount++;
						updateEmptyView();
					}

					@Override
					public void onError(YmErrorException e) {
						super.onError(e);
						loadedCount++;
						updateEmptyView();
					}
				});
	}

	/**
	 * The binding's unbind sets mEmptyView to null, so a reply that arrives after that changes
	 * nothing.
	 */
	private void updateEmptyView() {
		if (mEmptyView == null) return;
		// 关闭状态：仅根据综合结果列表判断空状态
		if (partyAdapter == null) {
			// With the feature off only one request runs, so the decision is made on every reply.
			if (allAdapter.getItemCount() == 0) {
				mEmptyView.setVisibility(View.VISIBLE);
				mNsvContent.setVisibility(View.GONE);
			} else {
				mEmptyView.setVisibility(View.GONE);
				mNsvContent.setVisibility(View.VISIBLE);
			}
			return;
		}
		// 开启状态：等待两个接口都返回后再判断空状态
		if (loadedCount == 2) {
			// For example, no combined results and two parties give 0 + 2, so the content is
			// shown. When both lists are empty the sum is 0 and the empty view replaces the
			// content.
			if (allAdapter.getItemCount() + partyAdapter.getData().size() == 0) {
				mEmptyView.setVisibility(View.VISIBLE);
				mNsvContent.setVisibility(View.GONE);
			} else {
				mEmptyView.setVisibility(View.GONE);
				mNsvContent.setVisibility(View.VISIBLE);
			}
		}
	}

}
