/*
 * Shows a paged, pull-to-refresh list of picture and video items and lets a logged-in user like or
 * collect items in place. otherViewInit wires the refresh gesture and the list's load-more hook,
 * then loads page 1. Both paths go through loadChosenList, which reads the shared page counter
 * mPage and drops any reply whose page no longer matches it. Row taps open a detail screen chosen
 * by item type. Like and collect taps check locally stored state to decide between add and remove,
 * then update the row's count and icon once the server call succeeds.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.ChosenListResponse;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.ThumbResponse;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;
import com.synofen.app.ui.activity.ChosenPicDetailActivity;
import com.synofen.app.ui.activity.ChosenVideoDetailActivity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.adapter.ChosenAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import api.MainApi;
import app.config.GiftCache;
import app.ads.helper.CollectHelper;
import app.ads.helper.ThumbRequests;
import app.network.ServiceFactory;
import user.session.AppPrefs;
import app.util.ClickThrottle;
import app.util.NumberFormatUtils;

public class PackageChosenFragment extends BaseFragment {

    /**
     * Set from the layout by the companion view binding class and set back to null on unbind,
     * which is why the reply callbacks check it for null.
     */
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_chosen)
    public RecyclerView mRvChosen;
    /**
     * Built in initRecyclerView; holds the loaded beans, and the click listeners use the tapped
     * index to look up the item in its data.
     */
    public ChosenAdapter mAdapter;

    /**
     * Page of the latest list request, starting at 1. refresh resets it, each load-more adds one,
     * and a failed load-more takes the step back so the same page is requested again.
     */
    public int mPage = 1;

    /**
     * Attaches an empty arguments bundle; nothing in this class reads from it.
     */
    public static PackageChosenFragment newInstance() {
        Bundle args = new Bundle();
        PackageChosenFragment fragment = new PackageChosenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_package_chosen;
    }

    @Override
    public void onInitFastData() {

    }

    /**
     * Setup runs in this order so the adapter and listeners exist before refresh, because the
     * first reply fills mAdapter and stops the refresh spinner.
     */
    @Override
    public void otherViewInit() {
        super.otherViewInit();
        initRefreshLayout();
        initRecyclerView();
        refresh();
    }

    @Override
    public void onInitLazyData() {

    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.pink);
        // Pulling down starts over at page 1 through the same path as the first load.
        mRefreshLayout.setOnRefreshListener(this::refresh);
    }

    private void initRecyclerView() {
        mRvChosen.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reports picture taps inside a row with the row index as chosenPos. That
        // opens the same screen as a row tap: the video detail screen for item type 2, the picture
        // detail screen for any other type.
        mAdapter = new ChosenAdapter(true, new ChosenAdapter.OnPictureClickListener() {
            @Override
            public void onPictureClick(int chosenPos, int picturePos) {
                ChosenListResponse.ChosenBean bean = mAdapter.getData().get(chosenPos);
                Intent it = new Intent(getContext(),
                    bean.getItemType() == 2 ? ChosenVideoDetailActivity.class : ChosenPicDetailActivity.class);
                it.putExtra("intent_id", bean.getContentId());
                startActivity(it);
            }
        });
        mRvChosen.setAdapter(mAdapter);
        // Fires when the list scrolls near its end. The page is raised before loading so
        // loadChosenList asks for the next one, e.g. 1 becomes 2.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPage++;
                loadChosenList();
            }
        }, mRvChosen);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps in quick succession are dropped, so one gesture cannot start two requests
                // or two screens.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                ChosenListResponse.ChosenBean bean = mAdapter.getData().get(position);
                // Child views of a row are told apart by view id. Praise, comment and collect need
                // a logged-in user; without one, only the login screen opens and the action is not
                // done.
                switch (view.getId()) {
                    case R.id.ll_root:
                        Intent it = new Intent(getContext(),
                            bean.getItemType() == 2 ? ChosenVideoDetailActivity.class : ChosenPicDetailActivity.class);
                        it.putExtra("intent_id", bean.getContentId());
                        startActivity(it);
                        break;
                    case R.id.ll_praise:
                        if (!AppPrefs.isUserLoggedIn()) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        }
                        togglePraise(bean, position);
                        break;
                    // Opens the same detail screen as a row tap, but only after the login check.
                    case R.id.ll_comment:
                        if (!AppPrefs.isUserLoggedIn()) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        }
                        Intent commentIntent = new Intent(getContext(),
                            bean.getItemType() == 2 ? ChosenVideoDetailActivity.class : ChosenPicDetailActivity.class);
                        commentIntent.putExtra("intent_id", bean.getContentId());
                        startActivity(commentIntent);
                        break;
                    case R.id.ll_collect:
                        if (!AppPrefs.isUserLoggedIn()) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        }
                        toggleCollect(bean, position);
                        break;
                }
            }
        });
    }

    /**
     * Starts over from page 1. A load-more reply still in flight will then find a changed page
     * number and be ignored.
     */
    public void refresh() {
        mPage = 1;
        loadChosenList();
    }

    private void loadChosenList() {
        // Captures the page this request is for, so the callbacks can tell whether mPage has moved
        // on. For example, if page 3 is loading and the user refreshes, mPage becomes 1 and the
        // page-3 reply is dropped.
        final int page = mPage;
        // Asks for 20 items per page. The stream is bound to the fragment's DESTROY event, so no
        // callback runs after the fragment is destroyed.
        ServiceFactory.createService(MainApi.class).listKnapsackSelectionContent(page, 20)
            .compose(new RemoteTransformer(getContext()))
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(new ToastObserver<ChosenListResponse>(getContext()) {
                @Override
                public void onNext(ChosenListResponse chosenListResponse) {
                    // The spinner is stopped before the staleness check, so even a dropped reply
                    // turns it off.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    // Ignores replies that are stale, that arrive while the fragment is being
                    // removed, or that have no body.
                    if (page != mPage || isRemoving() || chosenListResponse == null || mAdapter == null) {
                        return;
                    }
                    if (chosenListResponse.getContentList() != null && !chosenListResponse.getContentList().isEmpty()) {
                        // Page 1 replaces the list so a refresh discards old rows; later pages are
                        // appended.
                        if (mPage == 1) {
                            mAdapter.setNewData(chosenListResponse.getContentList());
                        } else {
                            mAdapter.addData(chosenListResponse.getContentList());
                        }
                        // Ends the current load-more so the adapter can ask for the next page on
                        // the next scroll.
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty page 1 clears the list and shows the empty layout. An empty
                        // later page tells the adapter there is no more data, which stops further
                        // load-more calls.
                        if (mPage == 1) {
                            mAdapter.setNewData(null);
                            showEmptyView();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                }

                @Override
                public void onError(ErrorException e) {
                    super.onError(e);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    if (page != mPage || isRemoving() || mAdapter == null) {
                        return;
                    }
                    // A failed page 1 is shown like an empty one. A failed later page steps mPage
                    // back, e.g. 3 becomes 2, so the next scroll asks for page 3 again.
                    if (mPage == 1) {
                        mAdapter.setNewData(null);
                        showEmptyView();
                    } else {
                        mPage--;
                        mAdapter.loadMoreComplete();
                    }
                }
            });
    }

    /**
     * Inflated with no parent and given to the adapter, which shows it when the list has no data.
     * Its button opens the main screen with the extras 0 and 3 and finishes the current activity.
     */
    private void showEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_package_chosen, null);
        emptyView.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getContext(), MainActivity.class);
                it.putExtra("intent_select", 0);
                it.putExtra("intent_sub_select", 3);
                startActivity(it);
                getActivity().finish();
            }
        });
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Chooses between removing and adding a like from locally stored state, not from the server.
     * Nothing changes unless the request succeeds, so a failure leaves the stored state, count and
     * icon as they were. Videos and pictures use separate stored sets and different request codes.
     */
    private void togglePraise(ChosenListResponse.ChosenBean item, int pos) {
        if (item.getItemType() == 2) {
            ///是否是喜欢的视频
            if (PraiseStateHelper.getInstance().isChosenVideoPraise(item.getContentId())) {
                ThumbRequests.requestEmpty(getContext(), item.getContentId(), 2,
                    new ThumbRequests.EmptyCallback() {
                        @Override
                        public void onSuccess(EmptyResponse success) {
                            PraiseStateHelper.getInstance().delChosenVideoPraise(item.getContentId());
                            if (mAdapter != null) {
                                // getViewByPosition returns null when the row is not on screen.
                                // The bean's like count is lowered anyway, e.g. 10 becomes 9, and
                                // the icon and text are redrawn only for a visible row.
                                View view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.iv_praise);
                                if(view != null) ((ImageView)view).setImageResource(R.mipmap.pic_unzan_gray);
                                item.setLikes(item.getLikes() - 1);
                                view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.tv_praise_count);
                                if(view != null) ((TextView) view).setText(NumberFormatUtils.formatBadge(item.getLikes(), "点赞"));
                            }
                        }

                        @Override
                        public void onError(ErrorException e) {
                        }
                    });
            } else {
                ThumbRequests.requestThumb(getContext(), item.getContentId(), 5,
                    new ThumbRequests.ThumbCallback() {
                        @Override
                        public void onSuccess(ThumbResponse response) {
                            PraiseStateHelper.getInstance().addChosenVideoPraise(item.getContentId());
                            if (mAdapter != null) {
                                View view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.iv_praise);
                                if(view != null) ((ImageView)view).setImageResource(R.mipmap.pic_zan);
                                // The bean's count rises even if the row is off screen, e.g. 10
                                // becomes 11.
                                item.setLikes(item.getLikes() + 1);
                                view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.tv_praise_count);
                                if(view != null) ((TextView) view).setText(NumberFormatUtils.formatBadge(item.getLikes(), "点赞"));
                            }
                        }

                        @Override
                        public void onError(ErrorException e) {
                        }
                    });
            }
        } else {
            // Pictures go through the same remove-or-add steps as videos, using their own stored
            // set and request codes.
            if (PraiseStateHelper.getInstance().isChosenPicPraise(item.getContentId())) {
                ThumbRequests.requestEmpty(getContext(), item.getContentId(), 1,
                    new ThumbRequests.EmptyCallback() {
                        @Override
                        public void onSuccess(EmptyResponse success) {
                            PraiseStateHelper.getInstance().delChosenPicPraise(item.getContentId());
                            if (mAdapter != null) {
                                View view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.iv_praise);
                                if(view != null) ((ImageView)view).setImageResource(R.mipmap.pic_unzan_gray);
                                item.setLikes(item.getLikes() - 1);
                                view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.tv_praise_count);
                                if(view != null) ((TextView) view).setText(NumberFormatUtils.formatBadge(item.getLikes(), "点赞"));
                            }
                        }

                        @Override
                        public void onError(ErrorException e) {
                        }
                    });
            } else {
                ThumbRequests.requestThumb(getContext(), item.getContentId(), 4,
                    new ThumbRequests.ThumbCallback() {
                        @Override
                        public void onSuccess(ThumbResponse response) {
                            PraiseStateHelper.getInstance().addChosenPicPraise(item.getContentId());
                            if (mAdapter != null) {
                                View view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.iv_praise);
                                if(view != null) ((ImageView)view).setImageResource(R.mipmap.pic_zan);
                                item.setLikes(item.getLikes() + 1);
                                view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.tv_praise_count);
                                if(view != null) ((TextView) view).setText(NumberFormatUtils.formatBadge(item.getLikes(), "点赞"));
                            }
                        }

                        @Override
                        public void onError(ErrorException e) {
                        }
                    });
            }
        }
    }

    /**
     * Follows the same pattern as togglePraise, for the collected state and collection count.
     * Every success, whether add or remove, also sets GiftCache.giftFlagN to true.
     */
    private void toggleCollect(ChosenListResponse.ChosenBean item, int pos) {
        if (item.getItemType() == 2) {
            if (CollectStateHelper.getInstance().isChosenVideoCollect(item.getContentId())) {
                CollectHelper.unlikeItem(getContext(), 2, item.getContentId(),
                    new CollectHelper.UnlikeCallback() {
                        @Override
                        public void onSuccess(EmptyResponse success) {
                            CollectStateHelper.getInstance().delChosenVideoCollect(item.getContentId());
                            GiftCache.giftFlagN = true;
                            if (mAdapter != null) {
                                View view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.iv_collect);
                                if(view != null) ((ImageView)view).setImageResource(R.mipmap.pic_uncollect_gray);
                                // Lowers the bean's collection count, e.g. 5 becomes 4, whether or
                                // not the row's views are on screen.
                                item.setCollection(item.getCollection() - 1);
                                view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.tv_collect_count);
                                if(view != null) ((TextView) view).setText(NumberFormatUtils.formatBadge(item.getCollection(), "收藏"));
                            }
                        }

                        @Override
                        public void onFailure(ErrorException e) {
                        }
                    });
            } else {
                CollectHelper.likeItem(getContext(), 2, item.getContentId(),
                    new CollectHelper.LikeCallback() {
                        @Override
                        public void onSuccess(EmptyResponse success) {
                            CollectStateHelper.getInstance().addChosenVideoCollect(item.getContentId());
                            GiftCache.giftFlagN = true;
                            if (mAdapter != null) {
                                View view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.iv_collect);
                                if(view != null) ((ImageView)view).setImageResource(R.mipmap.pic_collect);
                                item.setCollection(item.getCollection() + 1);
                                view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.tv_collect_count);
                                if(view != null) ((TextView) view).setText(NumberFormatUtils.formatBadge(item.getCollection(), "收藏"));
                            }
                        }

                        @Override
                        public void onFailure(ErrorException e) {
                        }
                    });
            }
        } else {
            if (CollectStateHelper.getInstance().isChosenPicCollect(item.getContentId())) {
                CollectHelper.unlikeItem(getContext(), 1, item.getContentId(),
                    new CollectHelper.UnlikeCallback() {
                        @Override
                        public void onSuccess(EmptyResponse success) {
                            CollectStateHelper.getInstance().delChosenPicCollect(item.getContentId());
                            GiftCache.giftFlagN = true;
                            if (mAdapter != null) {
                                View view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.iv_collect);
                                if(view != null) ((ImageView)view).setImageResource(R.mipmap.pic_uncollect_gray);
                                item.setCollection(item.getCollection() - 1);
                                view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.tv_collect_count);
                                if(view != null) ((TextView) view).setText(NumberFormatUtils.formatBadge(item.getCollection(), "收藏"));
                            }
                        }

                        @Override
                        public void onFailure(ErrorException e) {
                        }
                    });
            } else {
                CollectHelper.likeItem(getContext(), 1, item.getContentId(),
                    new CollectHelper.LikeCallback() {
                        @Override
                        public void onSuccess(EmptyResponse success) {
                            CollectStateHelper.getInstance().addChosenPicCollect(item.getContentId());
                            GiftCache.giftFlagN = true;
                            if (mAdapter != null) {
                                View view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.iv_collect);
                                if(view != null) ((ImageView)view).setImageResource(R.mipmap.pic_collect);
                                item.setCollection(item.getCollection() + 1);
                                view = mAdapter.getViewByPosition(mRvChosen, pos, R.id.tv_collect_count);
                                if(view != null) ((TextView) view).setText(NumberFormatUtils.formatBadge(item.getCollection(), "收藏"));
                            }
                        }

                        @Override
                        public void onFailure(ErrorException e) {
                        }
                    });
            }
        }
    }
}
