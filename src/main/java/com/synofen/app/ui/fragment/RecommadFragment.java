/*
 * Shows the paged feed of dynamics with pull-to-refresh and load-more, and handles row taps for
 * follow, praise, delete, picture preview and detail. The page field drives loadDynamics, which
 * replaces the list on page 1 and appends to it on later pages. Follow and praise requests update
 * the affected beans and visible row views directly, then post EventBus events. The matching
 * subscribers apply events from other screens, while the following and praising flags make this
 * fragment skip one event it caused itself. A RefreshUserInfoEvent reloads from the first page.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.bean.event.DtPraiseEvent;
import com.synofen.app.bean.event.FollowStateEvent;
import com.synofen.app.bean.event.RefreshUserInfoEvent;
import com.synofen.app.bean.response.DynamicResponse;
import com.synofen.app.bean.response.EmptyResponse;
import com.synofen.app.net.exception.ErrorException;
import com.synofen.app.net.factory.ApiFactory;
import com.synofen.app.net.observer.ToastObserver;
import com.synofen.app.net.transformer.RemoteTransformer;
import app.util.ToastUtils;
import com.synofen.app.ui.activity.DynamicDetailActivity;
import com.synofen.app.ui.activity.PreviewPicActivity;
import com.synofen.app.ui.adapter.DynamicAdapter;
import com.synofen.app.utils.DimenUtils;
import com.synofen.app.widget.ConfirmDialog;
import com.synofen.app.widget.pop.CommonPopup;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import api.DynamicApi;
import api.InteractionApi;

import com.synofen.app.base.BaseFragment;

import config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ClickThrottle;
import app.util.NumberFormatUtils;

import app.popup.CustomLoadMoreView;

public class RecommadFragment extends BaseFragment {

    @BindView(R.id.rv_dynamic)
    public RecyclerView mRvDynamic;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Next page to request, starting at 1. Load-more increments it before calling loadDynamics,
     * refresh resets it to 1, and a failed load-more decrements it again.
     */
    private int page = 1;
    private long lastId = 0;
    /**
     * Created in onInitFastView. Every request callback and event handler reads it and assumes it
     * is already set.
     */
    private DynamicAdapter adapter;
    private CommonPopup popup;
    private static final int REQUEST_CODE = 101;
    /**
     * 是否正在赞，解决自身发起的状态改变，会接收到事件又去改变状态
     */
    private boolean praising = false;
    /**
     * 是否正在关注，解决自身发起的状态改变，会接收到事件又去改变状态
     */
    private boolean following = false;

    /**
     * Reused for each navigation tap. Each case assigns a fresh Intent before starting it.
     */
    public Intent intent;

    /**
     * mRvDynamic is null once the view binding has been unbound, so the scroll is skipped then
     * instead of throwing.
     */
    public void scrollToTop() {
        if (mRvDynamic != null) {
            mRvDynamic.smoothScrollToPosition(0);
        }
    }

    /**
     * 关注
     *
     * @param uid    被关注者
     * @param type   1关注
     * @param position
     */
    private void requestFollow(int uid, int type, int position) {
        // Set before the request so that the FollowStateEvent posted on success is recognised and
        // skipped once by onFollowEvent. handleError clears the flag itself, because no event is
        // posted on failure.
        following = true;
        ApiFactory
                .create(InteractionApi.class)
                .followUser(uid, type)
                .compose(new RemoteTransformer<EmptyResponse>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                    @Override
                    public void handleData(EmptyResponse emptyResponse) throws Exception {
                        // Posted before any list checks, so other screens are updated even when
                        // this list has changed since the tap.
                        EventBus.getDefault().post(new FollowStateEvent(uid, type == 1));
                        // If the list has shrunk below the tapped position, for example after a
                        // refresh, the toast and the local update are skipped.
                        if (position >= adapter.getData().size()) return;
                        if (type == 1) {
                            ToastUtils.showToast("关注成功");
                        } else {
                            ToastUtils.showToast("已取消关注");
                        }
                        List<DynamicResponse.ModelDynamicsBean> data = adapter.getData();
                        DynamicResponse.ModelDynamicsBean bean;
                        // All rows are scanned, not just the tapped one, because the same uid can
                        // author several dynamics. Each matching bean is updated. Its label is
                        // redrawn only when getViewByPosition finds a bound view; otherwise the
                        // next convert shows the new flag.
                        for (int i = 0; i < data.size(); i++) {
                            bean = data.get(i);
                            if (bean.getUid() == uid) {
                                if (type == 1) {
                                    bean.setWhetherFollow(true);
                                    View v = adapter.getViewByPosition(mRvDynamic, i, R.id.tv_follow);
                                    if (v != null) {
                                        ((TextView) v).setText("取消关注");
                                        ((TextView) v).setTextColor(getResources().getColor(R.color.color_b3b3b3));
                                    }
                                } else {
                                    bean.setWhetherFollow(false);
                                    View v = adapter.getViewByPosition(mRvDynamic, i, R.id.tv_follow);
                                    if (v != null) {
                                        ((TextView) v).setText("关注");
                                        ((TextView) v).setTextColor(getResources().getColor(R.color.color_333333));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void handleError(ErrorException e) {
                        super.handleError(e);
                        following = false;
                        if (type == 1) {
                            ToastUtils.showToast("关注失败，请重试");
                        } else {
                            ToastUtils.showToast("取消关注失败，请重试");
                        }
                    }
                });
    }

    /**
     * 点赞
     *
     * @param dynamicId
     * @param type      1点赞
     */
    private void requestPraise(int dynamicId, int type, int position) {
        // Same role as following in requestFollow: it marks the DtPraiseEvent posted on success as
        // one to skip in onPraiseEvent.
        praising = true;
        ApiFactory
                .create(InteractionApi.class)
                .praiseDynamic(dynamicId, type)
                .compose(new RemoteTransformer<EmptyResponse>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                    @Override
                    public void handleData(EmptyResponse emptyResponse) throws Exception {
                        EventBus.getDefault().post(new DtPraiseEvent(dynamicId, type == 1));
                        // The row at position must still hold dynamicId. If the list was reloaded
                        // or shifted, nothing local changes and only the event is sent.
                        if (position >= adapter.getData().size() || adapter.getData().get(position).getId() != dynamicId) return;
                        DynamicResponse.ModelDynamicsBean bean = adapter.getData().get(position);
                        if (type == 1) {
                            ToastUtils.showToast("点赞成功");
                            bean.setWhetherThumb(true);
                            View v = adapter.getViewByPosition(mRvDynamic, position, R.id.iv_praise);
                            if (v != null) {
                                ((ImageView) v).setImageResource(R.mipmap.icon_praised);
                            }
                            // The count is adjusted locally instead of being fetched again. With
                            // thumbNum 9, a praise stores 10 and the info line is rebuilt in the
                            // same format convert uses.
                            bean.setThumbNum(bean.getThumbNum() + 1);
                            View v1 = adapter.getViewByPosition(mRvDynamic, position, R.id.tv_info);
                            if (v1 != null) {
                                ((TextView) v1).setText(NumberFormatUtils.format(bean.getThumbNum()) + "次赞，" + NumberFormatUtils.format(bean.getCommentNum()) + "条评论");
                            }
                        } else {
                            ToastUtils.showToast("已取消点赞");
                            bean.setWhetherThumb(false);
                            View v = adapter.getViewByPosition(mRvDynamic, position, R.id.iv_praise);
                            if (v != null) {
                                ((ImageView) v).setImageResource(R.mipmap.icon_unpraise);
                            }
                            // Cancelling mirrors this: 10 becomes 9.
                            bean.setThumbNum(bean.getThumbNum() - 1);
                            View v1 = adapter.getViewByPosition(mRvDynamic, position, R.id.tv_info);
                            if (v1 != null) {
                                ((TextView) v1).setText(NumberFormatUtils.format(bean.getThumbNum()) + "次赞，" + NumberFormatUtils.format(bean.getCommentNum()) + "条评论");
                            }
                        }
                    }

                    @Override
                    public void handleError(ErrorException e) {
                        super.handleError(e);
                        praising = false;
                        if (type == 1) {
                            ToastUtils.showToast("点赞失败，请重试");
                        } else {
                            ToastUtils.showToast("取消点赞失败，请重试");
                        }
                    }
                });
    }

    /**
     * Requests the current page. bindUntilEvent(DESTROY) stops the callbacks once the fragment is
     * destroyed.
     */
    private void loadDynamics() {
        ApiFactory
                .create(DynamicApi.class)
                .getDynamicList(page, 1)
                .compose(new RemoteTransformer<DynamicResponse>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<DynamicResponse>(getContext()) {
                    @Override
                    public void handleError(ErrorException e) {
                        super.handleError(e);
                        // Only a load-more failure rolls page back, so the next load-more asks for
                        // the same page. For example, page 3 fails, page returns to 2, and the
                        // next load-more requests 3 again. A failed first page only stops the
                        // refresh spinner.
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void handleData(DynamicResponse r) throws Exception {
                        // Stopped before the null check, so the spinner ends even when the body is
                        // null.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (r == null) return;
                        // Page 1 replaces the whole list. A null or empty result clears it and
                        // shows layout_empty.
                        if (page == 1) {
                            if (r.getModelDynamics() == null || r.getModelDynamics().size() == 0) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.layout_empty, mRvDynamic);
                            } else {
                                adapter.setNewData(r.getModelDynamics());
                            }
                        } else {
                            // Later pages append. A null or empty page calls loadMoreEnd, which
                            // tells the adapter there is nothing more to load.
                            if (r.getModelDynamics() == null || r.getModelDynamics().size() == 0) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.addData(r.getModelDynamics());
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    /**
     * Removes the row of dynamicId only after the server confirms the delete. A failed delete
     * leaves the list unchanged.
     */
    private void showDeleteConfirm(int dynamicId, int position) {
        ConfirmDialog.show(getContext(), new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                ApiFactory.create(DynamicApi.class)
                        .deleteDynamic(dynamicId)
                        .compose(new RemoteTransformer<EmptyResponse>(getContext()))
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                            @Override
                            public void handleData(EmptyResponse emptyResponse) throws Exception {
                                // Searches by id rather than using the tapped position, because
                                // rows may have been added or removed while the dialog was open or
                                // the request ran.
                                List<DynamicResponse.ModelDynamicsBean> data = adapter.getData();
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getId() == dynamicId) {
                                        // Only the first row with this id is removed, and remove
                                        // notifies the adapter of the change.
                                        adapter.remove(i);
                                        break;
                                    }
                                }
                                ToastUtils.showToast("删除成功");
                            }

                            @Override
                            public void handleError(ErrorException e) {
                                super.handleError(e);
                                ToastUtils.showToast("删除失败，请重试");
                            }
                        });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_recommad;
    }

    @Override
    public void onInitFastData() {
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void otherViewInit() {
    }

    @Override
    public void onInitFastView() {
        mRvDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        // Creates the adapter that all request callbacks and event handlers use, so this setup has
        // to run before any of them.
        adapter = new DynamicAdapter();
        mRvDynamic.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(mRvDynamic);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request, and loadDynamics rolls it back if this page
                // fails.
                page++;
                loadDynamics();
            }
        }, mRvDynamic);
        // Initial load while page is still 1, so the response replaces the list.
        loadDynamics();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickThrottle reports as fast are ignored entirely, before any request
                // starts.
                if (ClickThrottle.isFastClick())
                    return;
                // The adapter parameter hides the field and is the raw BaseQuickAdapter type,
                // hence the cast.
                DynamicResponse.ModelDynamicsBean bean = (DynamicResponse.ModelDynamicsBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_follow:
                        // On the user's own dynamic this label is the delete action set in
                        // convert, so a tap opens the delete confirmation instead of following.
                        if (bean.getUid() == AppConfig.getUid()) {
                            showDeleteConfirm(bean.getId(), position);
                        } else {
                            // Type 2 unfollows and type 1 follows. The type is chosen from the
                            // current flag, so each tap toggles it.
                            if (bean.isWhetherFollow()) {
                                requestFollow(bean.getUid(), 2, position);
                            } else {
                                requestFollow(bean.getUid(), 1, position);
                            }
                        }
                        break;
                    case R.id.iv_praise:
                        // Same toggle for praise: 2 cancels and 1 praises.
                        if (bean.isWhetherThumb()) {
                            requestPraise(bean.getId(), 2, position);
                        } else {
                            requestPraise(bean.getId(), 1, position);
                        }
                        break;
                    case R.id.rl_pic:
                        intent = new Intent(getContext(), PreviewPicActivity.class);
                        // The preview screen receives only the narrow picture URL, under the "url"
                        // key.
                        intent.putExtra("url", bean.getNarrowUrl());
                        startActivity(intent);
                        break;
                    case R.id.ll_root:
                        intent = new Intent(getContext(), DynamicDetailActivity.class);
                        // The whole bean travels under "item", so ModelDynamicsBean has to be
                        // Serializable or Parcelable for this putExtra to compile.
                        intent.putExtra("item", bean);
                        startActivity(intent);
                        break;
                }
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.color_ff008b);
        mRefreshLayout.setProgressViewOffset(false, 0, DimenUtils.dp2px(10.0F));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page, so the result replaces the list
                // instead of being appended.
                page = 1;
                loadDynamics();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowStateEvent event) {
        // Follow events from elsewhere update every row by that uid. While following is set, the
        // next event is taken as this fragment's own echo; it is skipped and the flag is cleared.
        if (!following) {
            List<DynamicResponse.ModelDynamicsBean> data = adapter.getData();
            DynamicResponse.ModelDynamicsBean bean;
            for (int i = 0; i < data.size(); i++) {
                bean = data.get(i);
                if (bean.getUid() == event.getUid()) {
                    if (event.isFollow()) {
                        bean.setWhetherFollow(true);
                        View v = adapter.getViewByPosition(mRvDynamic, i, R.id.tv_follow);
                        if (v != null) {
                            ((TextView) v).setText("取消关注");
                            ((TextView) v).setTextColor(getResources().getColor(R.color.color_b3b3b3));
                        }
                    } else {
                        bean.setWhetherFollow(false);
                        View v = adapter.getViewByPosition(mRvDynamic, i, R.id.tv_follow);
                        if (v != null) {
                            ((TextView) v).setText("关注");
                            ((TextView) v).setTextColor(getResources().getColor(R.color.color_333333));
                        }
                    }
                }
            }
        } else {
            following = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(DtPraiseEvent event) {
        // Same pattern as onFollowEvent, keyed by dynamic id. Each matching row gets the thumb
        // flag and a count change of one.
        if (!praising) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                DynamicResponse.ModelDynamicsBean bean = adapter.getData().get(i);
                if (bean.getId() == event.getDynamicId()) {
                    if (event.isPraise()) {
                        bean.setWhetherThumb(true);
                        View v = adapter.getViewByPosition(mRvDynamic, i, R.id.iv_praise);
                        if (v != null) {
                            ((ImageView) v).setImageResource(R.mipmap.icon_praised);
                        }
                        bean.setThumbNum(bean.getThumbNum() + 1);
                        View v1 = adapter.getViewByPosition(mRvDynamic, i, R.id.tv_info);
                        if (v1 != null) {
                            ((TextView) v1).setText(NumberFormatUtils.format(bean.getThumbNum()) + "次赞，" + NumberFormatUtils.format(bean.getCommentNum()) + "条评论");
                        }
                    } else {
                        bean.setWhetherThumb(false);
                        View v = adapter.getViewByPosition(mRvDynamic, i, R.id.iv_praise);
                        if (v != null) {
                            ((ImageView) v).setImageResource(R.mipmap.icon_unpraise);
                        }
                        bean.setThumbNum(bean.getThumbNum() - 1);
                        View v1 = adapter.getViewByPosition(mRvDynamic, i, R.id.tv_info);
                        if (v1 != null) {
                            ((TextView) v1).setText(NumberFormatUtils.format(bean.getThumbNum()) + "次赞，" + NumberFormatUtils.format(bean.getCommentNum()) + "条评论");
                        }
                    }
                }
            }
        } else {
            // Skipping the echo avoids counting twice. Without it, a praise taken from 9 to 10 in
            // requestPraise would reach 11 here.
            praising = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfoEvent(RefreshUserInfoEvent event) {
        // A user info change reloads the feed from page 1, replacing the current rows.
        page = 1;
        loadDynamics();
    }
}
