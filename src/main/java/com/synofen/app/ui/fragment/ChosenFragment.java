/*
 * Shows a paged list of picture and video items with pull-to-refresh and load-more, and lets a
 * logged-in user praise or collect an item in place. otherViewInit wires the refresh layout and
 * the list, then requests page 1. Refresh, login events and scrollToTopAndReload reset the shared
 * page counter to 1, while load-more increments it, and loadChosenList replaces or appends rows
 * depending on that counter. Tapping a row opens a detail screen for result and records the row in
 * clickPosition, so onActivityResult can redraw only that row. Praise and collect pick their
 * request from locally stored state, then update that state, the bean's count and the visible row
 * views only after the server call succeeds.
 */
package com.synofen.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import app.ads.helper.CollectHelper;
import app.ads.helper.ThumbRequests;
import api.MainApi;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.netresponse.ChosenListResponse;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.ThumbResponse;
import app.config.GiftCache;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;
import app.network.ServiceFactory;
import com.synofen.app.ui.activity.ChosenPicDetailActivity;
import com.synofen.app.ui.activity.ChosenVideoDetailActivity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.adapter.ChosenAdapter;
import user.session.AppPrefs;
import app.util.ClickThrottle;
import app.util.NumberFormatUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 精选
 */

public class ChosenFragment extends BaseFragment {


    /**
     * Filled by ChosenFragment_ViewBinding and set back to null on unbind, which is why the load
     * callbacks check it for null before stopping the spinner.
     */
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Also set to null on unbind, so scrollToTopAndReload checks it before scrolling.
     */
    @BindView(R.id.rv_chosen)
    public RecyclerView mRvChosen;

    /**
     * Stays null until initRecyclerView runs, so the network callbacks, onActivityResult and
     * onResume all check it before use.
     */
    public ChosenAdapter adapter;
    /**
     * One-based page index shared by pull-to-refresh and load-more. loadChosenList records it with
     * each request: page 1 replaces the list, and any higher page appends to it.
     */
    public int page = 1;
    /**
     * Adapter position of the row last opened in a detail screen. onActivityResult redraws this
     * row only if it is still inside the current list.
     */
    public int clickPosition;

    /**
     * Resets paging before loading, so the response replaces the list instead of being appended to
     * it.
     */
    private void reloadFirstPage() {
        page = 1;
        loadChosenList();
    }

    private void initRecyclerView() {
        mRvChosen.setLayoutManager(new LinearLayoutManager(getContext()));
        // The picture click and the ll_root and ll_comment child clicks all open the same screen.
        // Item type 2 goes to the video detail and every other type goes to the picture detail.
        // Each passes the content id as intent_id, with request code 106, which onActivityResult
        // matches.
        adapter = new ChosenAdapter(false, new ChosenAdapter.OnPictureClickListener() {
            @Override
            public void onPictureClick(int position, int selectPosition) {
                clickPosition = position;
                ChosenListResponse.ChosenBean chosenBean = adapter.getData().get(position);
                Intent intent = new Intent(getContext(),
                        chosenBean.getItemType() == 2 ? ChosenVideoDetailActivity.class : ChosenPicDetailActivity.class);
                intent.putExtra("intent_id", chosenBean.getContentId());
                startActivityForResult(intent, 106);
            }
        });
        mRvChosen.setAdapter(adapter);
        // Load-more advances page before requesting. If that page fails, onError in loadChosenList
        // steps it back, so the next scroll asks for the same page again.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadChosenList();
            }
        }, mRvChosen);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Taps that ClickThrottle.isFastClick flags are ignored before any bean lookup or
                // request is made.
                if (ClickThrottle.isFastClick()) return;
                // Qualified with ChosenFragment.this because the listener's parameter named
                // adapter shadows the field.
                final ChosenListResponse.ChosenBean chosenBean = ChosenFragment.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_collect://收藏
                        // Collect, praise and comment need a logged-in user; without one the login
                        // screen opens and nothing else runs. Opening details through ll_root has
                        // no such check.
                        if (!AppPrefs.isUserLoggedIn()) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        }
                        applyCollect(chosenBean, position);
                        break;
                    case R.id.ll_praise://点赞
                        if (!AppPrefs.isUserLoggedIn()) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        }
                        applyPraise(chosenBean, position);
                        break;
                    case R.id.ll_root: //查看详情
                        clickPosition = position;
                        Intent intent = new Intent(getContext(),
                                chosenBean.getItemType() == 2 ? ChosenVideoDetailActivity.class : ChosenPicDetailActivity.class);
                        intent.putExtra("intent_id", chosenBean.getContentId());
                        startActivityForResult(intent, 106);
                        break;
                    case R.id.ll_comment: //评论
                        if (!AppPrefs.isUserLoggedIn()) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        }
                        clickPosition = position;
                        Intent commentIntent = new Intent(getContext(),
                                chosenBean.getItemType() == 2 ? ChosenVideoDetailActivity.class : ChosenPicDetailActivity.class);
                        commentIntent.putExtra("intent_id", chosenBean.getContentId());
                        startActivityForResult(commentIntent, 106);
                        break;
                }
            }
        });
        // Hides MainActivity's bottom tab bar while the list scrolls and shows it again once
        // scrolling goes idle. Under any other host activity the scroll state is ignored.
        mRvChosen.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getActivity() instanceof MainActivity) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ((MainActivity) getActivity()).showBottomTab();
                    } else {
                        ((MainActivity) getActivity()).hideBottomTab();
                    }
                }
            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.pink);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }
        });
    }

    /**
     * Left empty; the first load starts in otherViewInit instead.
     */
    @Override
    public void onInitFastData() {
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_chosen;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws only when a 106 request comes back with RESULT_OK. The size check stops a stale
        // clickPosition from pointing past a list that was reloaded meanwhile: with 5 rows and
        // clickPosition 7, nothing happens.
        if (requestCode == 106 && resultCode == Activity.RESULT_OK && adapter != null) {
            if (!adapter.getData().isEmpty() && adapter.getData().size() > clickPosition) {
                // Rebinds just that one row rather than the whole list.
                adapter.notifyItemChanged(clickPosition);
            }
        }
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // After login the list jumps back to the top and page 1 is fetched again.
        scrollToTopAndReload();
    }

    /**
     * Public entry point for a fresh first page. When the list view is not bound the scroll is
     * skipped, but the reload still runs.
     */
    public void scrollToTopAndReload() {
        if (mRvChosen != null) {
            mRvChosen.scrollToPosition(0);
        }
        reloadFirstPage();
    }


    /*
   1:图集
           2:视频
           4:图集点赞
           5:视频点赞
   点赞
    */
    private void applyPraise(final ChosenListResponse.ChosenBean chosenBean, final int position) {
        // The request depends on the item type and on the locally stored praise state. An item
        // already praised gets the un-praise request through requestEmpty (code 2 for video, 1 for
        // pictures). Otherwise it gets the praise request through requestThumb (5 or 4).
        if (chosenBean.getItemType() == 2) {
            if (PraiseStateHelper.getInstance().isChosenVideoPraise(chosenBean.getContentId())) {
                ThumbRequests.requestEmpty(getContext(), chosenBean.getContentId(), 2, new ThumbRequests.EmptyCallback() {

                    @Override
                    public void onSuccess(EmptyResponse response) {
                        // Local state and the bean change only on success; onError is empty, so a
                        // failed request leaves the icon, the count and the stored state as they
                        // were.
                        PraiseStateHelper.getInstance().delChosenVideoPraise(chosenBean.getContentId());
                        if (adapter != null) {
                            // getViewByPosition finds the view only while the row is on screen.
                            // For an off-screen row it returns null and the view update is
                            // skipped, but the bean's count still changes.
                            View viewById = adapter.getViewByPosition(mRvChosen, position, R.id.iv_praise);
                            if (viewById != null) {
                                ((ImageView) viewById).setImageResource(R.mipmap.pic_unzan_gray);
                            }
                            // For example, likes of 10 become 9, and 9 is passed to formatBadge
                            // with the 点赞 label.
                            chosenBean.setLikes(chosenBean.getLikes() - 1);
                            viewById = adapter.getViewByPosition(mRvChosen, position, R.id.tv_praise_count);
                            if (viewById != null) {
                                ((TextView) viewById).setText(NumberFormatUtils.formatBadge(chosenBean.getLikes(),"点赞"));
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {

                    }
                });
            } else {
                ThumbRequests.requestThumb(getContext(), chosenBean.getContentId(), 5, new ThumbRequests.ThumbCallback() {
                    @Override
                    public void onSuccess(ThumbResponse response) {
                        // Praising mirrors un-praising: the content id is added to the local
                        // store, the icon becomes pic_zan and the count goes up by one, for
                        // example from 9 to 10.
                        PraiseStateHelper.getInstance().addChosenVideoPraise(chosenBean.getContentId());
                        if (adapter != null) {
                            View viewById = adapter.getViewByPosition(mRvChosen, position, R.id.iv_praise);
                            if (viewById != null) {
                                ((ImageView) viewById).setImageResource(R.mipmap.pic_zan);
                            }
                            chosenBean.setLikes(chosenBean.getLikes() + 1);
                            viewById = adapter.getViewByPosition(mRvChosen, position, R.id.tv_praise_count);
                            if (viewById != null) {
                                ((TextView) viewById).setText(NumberFormatUtils.formatBadge(chosenBean.getLikes(),"点赞"));
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {

                    }
                });
            }
        } else {
            // Every item type other than 2 is treated as a picture and uses the picture praise
            // store with codes 1 and 4.
            if (PraiseStateHelper.getInstance().isChosenPicPraise(chosenBean.getContentId())) {
                ThumbRequests.requestEmpty(getContext(), chosenBean.getContentId(), 1, new ThumbRequests.EmptyCallback() {

                    @Override
                    public void onSuccess(EmptyResponse response) {
                        PraiseStateHelper.getInstance().delChosenPicPraise(chosenBean.getContentId());
                        if (adapter != null) {
                            View viewById = adapter.getViewByPosition(mRvChosen, position, R.id.iv_praise);
                            if (viewById != null) {
                                ((ImageView) viewById).setImageResource(R.mipmap.pic_unzan_gray);
                            }
                            chosenBean.setLikes(chosenBean.getLikes() - 1);
                            viewById = adapter.getViewByPosition(mRvChosen, position, R.id.tv_praise_count);
                            if (viewById != null) {
                                ((TextView) viewById).setText(NumberFormatUtils.formatBadge(chosenBean.getLikes(),"点赞"));
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {

                    }
                });
            } else {
                ThumbRequests.requestThumb(getContext(), chosenBean.getContentId(), 4, new ThumbRequests.ThumbCallback() {
                    @Override
                    public void onSuccess(ThumbResponse response) {
                        PraiseStateHelper.getInstance().addChosenPicPraise(chosenBean.getContentId());
                        if (adapter != null) {
                            View viewById = adapter.getViewByPosition(mRvChosen, position, R.id.iv_praise);
                            if (viewById != null) {
                                ((ImageView) viewById).setImageResource(R.mipmap.pic_zan);
                            }
                            chosenBean.setLikes(chosenBean.getLikes() + 1);
                            viewById = adapter.getViewByPosition(mRvChosen, position, R.id.tv_praise_count);
                            if (viewById != null) {
                                ((TextView) viewById).setText(NumberFormatUtils.formatBadge(chosenBean.getLikes(),"点赞"));
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {

                    }
                });
            }
        }
    }

    /*
          1:图集
          2:视频
   收藏
    */
    private void applyCollect(final ChosenListResponse.ChosenBean chosenBean, final int position) {
        // Works like applyPraise but for collections. The local collect state chooses unlikeItem
        // or likeItem, passing type 2 for video and 1 for pictures. The collection count moves by
        // one only on success.
        if (chosenBean.getItemType() == 2) {
            if (CollectStateHelper.getInstance().isChosenVideoCollect(chosenBean.getContentId())) {
                CollectHelper.unlikeItem(getContext(), 2, chosenBean.getContentId(), new CollectHelper.UnlikeCallback() {
                    @Override
                    public void onSuccess(EmptyResponse response) {
                        CollectStateHelper.getInstance().delChosenVideoCollect(chosenBean.getContentId());
                        if (adapter != null) {
                            View viewById = adapter.getViewByPosition(mRvChosen, position, R.id.iv_collect);
                            if (viewById != null) {
                                ((ImageView) viewById).setImageResource(R.mipmap.pic_uncollect_gray);
                            }
                            // For example, a collection count of 3 becomes 2 and is shown with the
                            // 收藏 label.
                            chosenBean.setCollection(chosenBean.getCollection() - 1);
                            viewById = adapter.getViewByPosition(mRvChosen, position, R.id.tv_collect_count);
                            if (viewById != null) {
                                ((TextView) viewById).setText(NumberFormatUtils.formatBadge(chosenBean.getCollection(),"收藏"));
                            }
                        }
                    }

                    // Failures are ignored, so local state, icon and count stay unchanged.
                    @Override
                    public void onFailure(ErrorException e) {

                    }
                });
            } else {
                CollectHelper.likeItem(getContext(), 2, chosenBean.getContentId(), new CollectHelper.LikeCallback() {
                    @Override
                    public void onSuccess(EmptyResponse response) {
                        CollectStateHelper.getInstance().addChosenVideoCollect(chosenBean.getContentId());
                        if (adapter != null) {
                            View viewById = adapter.getViewByPosition(mRvChosen, position, R.id.iv_collect);
                            if (viewById != null) {
                                ((ImageView) viewById).setImageResource(R.mipmap.pic_collect);
                            }
                            // On success the count goes up by one, for example from 2 to 3, and
                            // the icon becomes pic_collect.
                            chosenBean.setCollection(chosenBean.getCollection() + 1);
                            viewById = adapter.getViewByPosition(mRvChosen, position, R.id.tv_collect_count);
                            if (viewById != null) {
                                ((TextView) viewById).setText(NumberFormatUtils.formatBadge(chosenBean.getCollection(),"收藏"));
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorException e) {

                    }
                });
            }
        } else {
            // Non-video items use the picture collect store.
            if (CollectStateHelper.getInstance().isChosenPicCollect(chosenBean.getContentId())) {
                CollectHelper.unlikeItem(getContext(), 1, chosenBean.getContentId(), new CollectHelper.UnlikeCallback() {
                    @Override
                    public void onSuccess(EmptyResponse response) {
                        CollectStateHelper.getInstance().delChosenPicCollect(chosenBean.getContentId());
                        if (adapter != null) {
                            View viewById = adapter.getViewByPosition(mRvChosen, position, R.id.iv_collect);
                            if (viewById != null) {
                                ((ImageView) viewById).setImageResource(R.mipmap.pic_uncollect_gray);
                            }
                            chosenBean.setCollection(chosenBean.getCollection() - 1);
                            viewById = adapter.getViewByPosition(mRvChosen, position, R.id.tv_collect_count);
                            if (viewById != null) {
                                ((TextView) viewById).setText(NumberFormatUtils.formatBadge(chosenBean.getCollection(),"收藏"));
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorException e) {

                    }
                });
            } else {
                CollectHelper.likeItem(getContext(), 1, chosenBean.getContentId(), new CollectHelper.LikeCallback() {
                    @Override
                    public void onSuccess(EmptyResponse response) {
                        CollectStateHelper.getInstance().addChosenPicCollect(chosenBean.getContentId());
                        if (adapter != null) {
                            View viewById = adapter.getViewByPosition(mRvChosen, position, R.id.iv_collect);
                            if (viewById != null) {
                                ((ImageView) viewById).setImageResource(R.mipmap.pic_collect);
                            }
                            chosenBean.setCollection(chosenBean.getCollection() + 1);
                            viewById = adapter.getViewByPosition(mRvChosen, position, R.id.tv_collect_count);
                            if (viewById != null) {
                                ((TextView) viewById).setText(NumberFormatUtils.formatBadge(chosenBean.getCollection(),"收藏"));
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorException e) {

                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // GiftCache.giftFlagN works as a one-time signal. When it is set, every row is rebound on
        // resume, and the flag is then cleared so later resumes skip the full redraw.
        if (GiftCache.giftFlagN) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            GiftCache.giftFlagN = false;
        }
    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();
        // The order matters: the adapter must exist before reloadFirstPage, or the first response
        // would be dropped by the adapter null check in onNext.
        initRefreshLayout();
        initRecyclerView();
        reloadFirstPage();
    }

    /**
     * 精选内容列表，每页 20 条
     */
    private void loadChosenList() {
        // Captures the page this request is for. A response is dropped if page has changed since,
        // for example when a refresh resets page to 1 while page 3 is still loading.
        final int requestPage = page;
        // Requests 20 items for the current page. The subscription is bound to the fragment's
        // DESTROY event, so callbacks stop after the fragment is destroyed.
        ServiceFactory.createService(MainApi.class)
                .listSelectionContent(page, 20)
                .compose(new RemoteTransformer<ChosenListResponse>(getContext()))
                .compose(this.<ChosenListResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<ChosenListResponse>(getContext()) {
                    @Override
                    public void onNext(ChosenListResponse response) {
                        // The spinner is stopped for every response, including the ones dropped on
                        // the next line.
                        if (null != mRefreshLayout) mRefreshLayout.setRefreshing(false);
                        if (isRemoving() || response == null || adapter == null || requestPage != page) return;
                        // A non-empty result replaces the rows on page 1 or is appended on later
                        // pages, and loadMoreComplete resets the footer. An empty page 1 clears
                        // the list. An empty later page calls loadMoreEnd, which marks the end of
                        // the data.
                        if (response.getContentList() != null && !response.getContentList().isEmpty()) {
                            if (page == 1) {
                                adapter.setNewData(response.getContentList());
                            } else {
                                adapter.addData(response.getContentList());
                            }
                            adapter.loadMoreComplete();
                        } else if (page == 1) {
                            adapter.setNewData(null);
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // ToastObserver handles the error first; the list state is adjusted
                        // afterward.
                        super.onError(e);
                        if (null != mRefreshLayout) mRefreshLayout.setRefreshing(false);
                        if (isRemoving() || adapter == null || requestPage != page) return;
                        // A failed first page clears the list. A failed later page keeps the
                        // loaded rows, steps the page back and ends the loading footer.
                        if (page == 1) {
                            adapter.setNewData(null);
                        } else {
                            // For example, if page 3 fails, page falls back to 2, so the next
                            // load-more requests 3 again.
                            page--;
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Attaches an empty argument Bundle; no arguments are read anywhere in this class.
     */
    public static ChosenFragment newInstance() {
        Bundle args = new Bundle();
        ChosenFragment fragment = new ChosenFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
