/*
 * Shows the user's saved pictures and videos in a two-column grid, with a search header above and
 * a count footer below, and pages through the server list by a cursor. onRefresh resets page to 1
 * and calls loadPage. loadPage sends lastIndex as the cursor and passes the reply to a
 * CollectObserver, which writes lastIndex, loadFinished and footerVisible back into this fragment
 * and fills the adapter. A long press enters edit mode, where taps toggle each item's checked
 * flag; showDeleteDialog collects the checked items into one delete request, and showClearDialog
 * clears a whole collectType. EventBus events for login, VIP changes, list refreshes and load-more
 * all lead to onRefresh or onLoadMoreRequested. A successful delete or clear posts
 * ListRefreshEvent, which onPhotoRefreshEvent here also handles.
 */
package com.synofen.app.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ads.helper.PicWindowHelper;
import app.ads.helper.ResearchListLoader;
import api.MainApi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.CollectDelBean;
import com.synofen.app.bean.eventbus.CollectPicEvent;
import com.synofen.app.bean.eventbus.ListRefreshEvent;
import com.synofen.app.bean.eventbus.LoadMoreCollectEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.netresponse.CollectBean;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.db.gen.CollectStateDao;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.ui.activity.CollectDetailActivity;
import com.synofen.app.ui.activity.CollectionActivity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.SearchCollectActivity;
import com.synofen.app.ui.adapter.TabCollectAdapter;
import com.synofen.app.ui.vip.VipRightsInfoDialog;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.widget.pops.LoadingWindow;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.config.GiftCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.popup.LoadMoreFooter;

import app.network.ServiceFactory;

import org.greenrobot.eventbus.ThreadMode;

import user.session.AppPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import app.util.ClickThrottle;
import app.util.DensityUtils;
import app.util.ToastUtils;

public class ArticleVideoCollectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Type sent to the list and clear requests. The code branches on 0, 2 and 3: the clear handler
     * labels 2 as video and 3 as pictures, and 0 takes every type.
     */
    public int collectType = 0;
    /**
     * One-based page counter. It only separates the first page (data replaced) from later pages
     * (data appended), because the server cursor is lastIndex.
     */
    public int page = 1;
    /**
     * Holds whichever delete or clear dialog was built last, so its button listeners can dismiss
     * it.
     */
    public AlertDialog dialog;
    /**
     * Recomputed by updateAllChecked. CollectObserver reads it to pre-check items that are
     * appended while edit mode is on.
     */
    public boolean allChecked;
    public boolean editMode;
    public View emptyView;
    public TabCollectAdapter adapter;
    /**
     * Server cursor that CollectObserver stores through setLastIndex. -1 means start from the
     * beginning, and loadPage sets it back to -1 whenever page is 1.
     */
    public int lastIndex = -1;
    /**
     * Cursor last sent to the server. loadPage compares it with lastIndex so the same cursor is
     * not requested twice in a row unless the earlier request failed.
     */
    public int lastRequestedIndex = -1;

    @BindView(R.id.tv_del)
    public TextView tv_del;
    @BindView(R.id.tv_all_select)
    public TextView tv_all_select;
    @BindView(R.id.sw_collection)
    public SwipeRefreshLayout swCollection;//刷新loading
    @BindView(R.id.rv_collection)
    public RecyclerView rvCollection;//图片的内容列表
    @BindView(R.id.fl_select_bar)
    public LinearLayout fl_select_bar;
    public ImageView emptyImage;
    public TextView emptyText;
    @BindView(R.id.jump_right_iv)
    public MmPicWindow mPicWindow;
    /**
     * CollectObserver fills the footer count only while this is true, then sets it back to false,
     * so the count is written once.
     */
    public boolean footerVisible;
    /**
     * False while a loadPage request is outstanding. The observer's callbacks set it to true
     * again, and so does loadPage when it skips a request.
     */
    public boolean loadFinished = true;
    /**
     * Snapshot of the checked items taken when the delete dialog is built. The delete success
     * handler reads it to remove local collect records.
     */
    public List<CollectBean> selectedCollects;
    public RelativeLayout searchLayout;
    public LoadingWindow loadingWindow;

    @Override
    public void onResume() {
        super.onResume();
    }

    //弹框返回登陆刷新页面数据
    @Subscribe
    public void getLoginData(LoginEvent loginEvent) {
        // Only login state 1 resets the filter to all types and reloads. Any other state is
        // ignored.
        if (loginEvent.getState() == 1) {
            collectType = 0;
            onRefresh();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_collect_article;
    }


    @Override
    public void onInitFastData() {
        initSwipeRefresh();
        initAdapter();
        if (swCollection != null) {
            swCollection.setRefreshing(true);
        }
        GiftCache.giftFlagL = false;
        onRefresh();
    }

    @OnClick({R.id.tv_all_select, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_select://清空
                showClearDialog();
                break;
            case R.id.tv_del://删除
                // Rapid repeated taps return early, so several delete dialogs cannot stack up.
                if (ClickThrottle.isFastClick())
                    return;
                showDeleteDialog();
                break;
        }
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * Builds the adapter with load-more turned off; CollectObserver turns it on once the first
     * page has data. Adds a header with the banner and search box, and a footer for the count
     * text.
     */
    public void initAdapter() {
        //设置加载更多
        adapter = new TabCollectAdapter();
        adapter.setOnLoadMoreListener(this, rvCollection);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.setEnableLoadMore(false);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // message is built but never read.
            String message = "position-->" + position;
            switch (view.getId()) {
                case R.id.iv_collect:
                    //编辑状态点击加入选中列表 否则跳转图片视图
                    if (editMode) {
                        ((CollectBean) adapter.getData().get(position)).setChecked(!this.adapter.getData().get(position).isChecked());
                        // Adapter data positions leave out the header, while RecyclerView rows
                        // include it. With one header, data item 0 is row 1.
                        adapter.notifyItemChanged(this.adapter.getHeaderLayoutCount() + position);
                        // Keeps allChecked in step, so pages loaded later while in edit mode are
                        // pre-checked only when every current item is checked.
                        updateAllChecked();
                    } else {
                        // Outside edit mode, a logged-out user is sent to login instead of the
                        // detail screen.
                        if (!AppPrefs.isUserLoggedIn())
                            startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                        else {
                            // The whole loaded list goes into GiftCache.collectList, and the
                            // detail screen opens at the tapped position within it.
                            GiftCache.collectList = adapter.getData();
                            Intent intent = new Intent(getContext(), CollectDetailActivity.class);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.lock_view:
                    //锁住的item点击跳转到会员升级的布局
                    if (editMode) {
                        this.adapter.getData().get(position).setChecked(!this.adapter.getData().get(position).isChecked());
                        adapter.notifyItemChanged(position + this.adapter.getHeaderLayoutCount());
                        updateAllChecked();
                    } else {
                        // A locked item tapped outside edit mode opens the VIP rights dialog.
                        // Inside edit mode it toggles just like a normal item.
                        VipRightsInfoDialog vipRightsInfoDialog = new VipRightsInfoDialog(getContext());
                        vipRightsInfoDialog.show();
                    }
                    break;
                case R.id.tv_know_vip:
                    //锁住的item点击跳转到会员升级的布局
                    VipRightsInfoDialog.launchVipPage(getContext());
                    break;
            }
        });
        // A long press on either kind of item enters edit mode for a logged-in user, or goes to
        // login otherwise. It returns false and does not consume the event.
        adapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_collect:
                    if (!AppPrefs.isUserLoggedIn())
                        startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                    else if (!editMode) enterEditMode();
                    break;
                case R.id.lock_view:
                    if (!AppPrefs.isUserLoggedIn())
                        startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                    else if (!editMode) enterEditMode();
                    break;
            }
            return false;
        });
        // Inflated once and kept, so CollectObserver can change its image and text for each type
        // before setting it as the adapter's empty view.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.pic_collection_empty,
                (ViewGroup) rvCollection.getParent(), false);
        emptyImage = emptyView.findViewById(R.id.iv_requst);
        emptyText = emptyView.findViewById(R.id.tv_history_hint);

        // Two columns. Turning off change animations on the next line stops notifyItemChanged from
        // cross-fading a cell when its checked state flips.
        rvCollection.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ((DefaultItemAnimator) rvCollection.getItemAnimator()).setSupportsChangeAnimations(false);
        //给recyclerview添加头部数据
        View head = LayoutInflater.from(getContext()).inflate(R.layout.head_tab_collect, null, false);
        MmPicWindow picWindow = head.findViewById(R.id.window_collect);
        // The header banner loads asynchronously. On failure nothing happens and the picture
        // window keeps its inflated state.
        ResearchListLoader.loadResearchList(getActivity(), 1, "collect", new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse data) {
                PicWindowHelper.showPic(getActivity(), "collect", picWindow, data, -3);
            }

            @Override
            public void onFailure(ErrorException e) {

            }
        });
        // The search entry also requires login. CollectObserver hides this layout when the first
        // page comes back empty.
        searchLayout = head.findViewById(R.id.rl_search);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppPrefs.isUserLoggedIn())
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                else
                    startActivity(new Intent(getContext(), SearchCollectActivity.class));
            }
        });

        adapter.addHeaderView(head);
        // The footer's count text starts hidden and is shown only when CollectObserver writes a
        // count into it.
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.tab_collect_footer, null, false);
        TextView tvNum = footer.findViewById(R.id.tv_num);
        tvNum.setVisibility(View.GONE);
        adapter.addFooterView(footer);
        rvCollection.setAdapter(adapter);
    }

    //下拉刷新设置
    public void initSwipeRefresh() {
        swCollection.setOnRefreshListener(this);
        swCollection.setColorSchemeResources(R.color.pink);
    }

    //切换收藏类型并刷新
    public void setCollectType(int type) {
        collectType = type;
        onRefresh();
    }

    private void dismissLoadingPopOnDeleteError() {
        dismissLoadingPop();
    }

    private void dismissLoadingPopOnDeleteSuccess() {
        dismissLoadingPop();
    }

    //进入编辑状态
    public void enterEditMode() {
        // Edit mode needs a logged-in user and at least one loaded item; with an empty list the
        // call does nothing. Pull-to-refresh is disabled while editing. The select bar slides up
        // to translationY 0, and every item is marked editable and unchecked.
        if (!AppPrefs.isUserLoggedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
        } else {
            if (adapter != null && adapter.getData().size() > 0) {
                ((CollectionActivity) getActivity()).updateFuncButtons(true);
                swCollection.setEnabled(false);
                allChecked = false;
                editMode = true;
                ObjectAnimator anim = ObjectAnimator.ofFloat(fl_select_bar, "translationY", fl_select_bar.getTranslationY(), 0);
                anim.setDuration(400);
                anim.start();
                for (CollectBean collectBean : adapter.getData()) {
                    collectBean.setEdit(true);
                    collectBean.setChecked(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    //退出编辑状态
    public void exitEditMode(boolean truly) {
        ((CollectionActivity) getActivity()).updateFuncButtons(false);
        swCollection.setEnabled(true);
        editMode = false;
        ObjectAnimator anim = ObjectAnimator.ofFloat(fl_select_bar, "translationY", 0, DensityUtils.dp2px(getContext(), 52.0F));
        anim.setDuration(400);
        anim.start();
        if (truly) {
            for (CollectBean collectBean : adapter.getData()) {
                collectBean.setEdit(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    //刷新数据
    @Subscribe
    public void onRefreshData(CollectPicEvent refreshEvent) {
        onRefresh();
    }

    @Subscribe
    public void onLoadMoreCollectEvent(LoadMoreCollectEvent event) {
        onLoadMoreRequested();
    }

    @Subscribe
    public void onPhotoRefreshEvent(ListRefreshEvent event) {
        // exceptCollect lets a poster skip this list. isClear empties the adapter first, so old
        // items do not show while the reload runs.
        if (!event.exceptCollect) {
            if (event.isClear) {
                if (adapter != null) {
                    adapter.setNewData(null);
                }
            }
            onRefresh();
        }
    }

    //会员状态变化时刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStateChange(VipEvent vipEvent) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        editMode = false;
        if (adapter != null) {
            View footer = adapter.getFooterLayout();
            if (footer != null) {
                TextView tvNum = footer.findViewById(R.id.tv_num);
                if (tvNum != null) tvNum.setVisibility(View.GONE);
            }
        }
        // page 1 makes loadPage reset lastIndex to -1, so the request starts from the beginning.
        // The list also scrolls back to the top.
        page = 1;
        if (rvCollection != null)
            rvCollection.scrollToPosition(0);
        loadPage(collectType);
    }

    @Override
    public void onLoadMoreRequested() {
        // page grows even when loadPage then skips the request. That is harmless, because only
        // page == 1 versus any other value matters. For example, a skipped call moves page from 2
        // to 3, and the next reply is still appended.
        page += 1;
        loadPage(collectType);
    }

    //删除所选收藏
    public void showDeleteDialog() {
        if (adapter == null) {
            return;
        }
        CollectDelBean collectDelBean = new CollectDelBean();
        List<CollectDelBean.PicListBean> picList = new ArrayList<>();
        List<CollectDelBean.VideoListBean> videoList = new ArrayList<>();
        selectedCollects = new ArrayList<>();
        for (CollectBean collectBean : adapter.getData()) {
            if (collectBean.isChecked()) {
                selectedCollects.add(collectBean);
                if (collectBean.getCollectionType() == 2) {//视频
                    CollectDelBean.VideoListBean videoListBean = new CollectDelBean.VideoListBean();
                    videoListBean.setAvid(collectBean.getAvid());
                    videoListBean.setCollectionType(collectBean.getCollectionType());
                    videoListBean.setCreateTime(collectBean.getCreateTime());
                    videoList.add(videoListBean);
                } else {//图片
                    CollectDelBean.PicListBean picListBean = new CollectDelBean.PicListBean();
                    picListBean.setApid(collectBean.getApid());
                    picListBean.setCollectionType(collectBean.getCollectionType());
                    picListBean.setCreateTime(collectBean.getCreateTime());
                    picListBean.setPid(collectBean.getPid());
                    picList.add(picListBean);
                }

            }
        }
        collectDelBean.setPicList(picList);
        collectDelBean.setVideoList(videoList);
        if (picList.size() == 0 && videoList.size() == 0) {
            ToastUtils.showTopToast(getActivity(), "请选择图片");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CustomDialogStyle);
            View view =
                    LayoutInflater.from(getContext()).inflate(R.layout.dialog_cache, null);
            builder.setView(view);

            Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
            TextView textView = (TextView) view.findViewById(R.id.tv_content);
            textView.setText("确认删除所选内容吗？");
            dialog = builder.create();
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoadingPopForDelete("正在努力加载中");
                    //关闭提示弹框
                    dialog.dismiss();
                    // The whole CollectDelBean, holding both lists, is serialised with Gson and
                    // sent as a JSON body.
                    String von = new Gson().toJson(collectDelBean);
                    RequestBody body =
                            RequestBody.create(MediaType.parse("application/json"), von);
                    // The request is tied to DESTROY_VIEW, so its callbacks stop once the view is
                    // gone.
                    ServiceFactory.createService(MainApi.class).deleteCollects(body).compose(new RemoteTransformer(getContext()))
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                                @Override
                                public void onNext(EmptyResponse emptyResponse) {
                                    GiftCache.giftFlagM = true;
                                    ToastUtils.showTopToast(getActivity(), "删除成功");
                                    // Local collect-state records are removed using the
                                    // selectedCollects snapshot: videos by avid, everything else
                                    // by pid.
                                    for (CollectBean collectBean : getSelectedCollects()) {
                                        if (collectBean.getCollectionType() == 2) {
                                            //删除缓存
                                            CollectStateHelper.getInstance().delVideoCollect(collectBean.getAvid());
                                        } else {
                                            CollectStateHelper.getInstance().delPicCollect(collectBean.getPid());
                                        }
                                    }
                                    EventBus.getDefault().post(new ListRefreshEvent());
                                    exitEditMode(false);
                                    dismissLoadingPopOnDeleteSuccess();
                                }

                                @Override
                                public void onError(ErrorException error) {
                                    super.onError(error);
                                    // On failure the loading popup is closed, edit mode stays on
                                    // and the selection is kept.
                                    dismissLoadingPopOnDeleteError();
                                }
                            });
                }
            });
            dialog.show();
        }
    }

    //清空操作
    public void showClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CustomDialogStyle);
        View view =
                LayoutInflater.from(getContext()).inflate(R.layout.dialog_cache, null);
        builder.setView(view);

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        TextView textView = (TextView) view.findViewById(R.id.tv_content);
        textView.setText("确认清空所有收藏吗？");
        dialog = builder.create();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showLoadingPopForClear("正在努力加载中");
                ServiceFactory.createService(MainApi.class).clearCollects(collectType).compose(new RemoteTransformer(getContext()))
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                            @Override
                            public void onNext(EmptyResponse emptyResponse) {
                                GiftCache.giftFlagM = true;
                                ToastUtils.showTopToast(getActivity(), "清除成功");
                                // Type 0 removes local rows of every type for that state. Type 2
                                // removes Type 2 rows. Type 3 removes both Type 1 and Type 3 rows.
                                // Any other collectType removes no local rows.
                                if (collectType == 0) {
                                    CollectStateHelper.getInstance().delBatch(CollectStateHelper.getInstance().getDao().queryBuilder().
                                            where(CollectStateDao.Properties.State.eq(AppPrefs.isPrefInputSecretState() ? 1 : 2)).list());
                                } else if (collectType == 2) {//视频
                                    CollectStateHelper.getInstance().delBatch(CollectStateHelper.getInstance().getDao().queryBuilder().
                                            where(CollectStateDao.Properties.Type.eq(2), CollectStateDao.Properties.State.eq(AppPrefs.isPrefInputSecretState() ? 1 : 2)).list());
                                } else if (collectType == 3) {//图片
                                    CollectStateHelper.getInstance().delBatch(CollectStateHelper.getInstance().getDao().queryBuilder().
                                            where(CollectStateDao.Properties.Type.eq(1), CollectStateDao.Properties.State.eq(AppPrefs.isPrefInputSecretState() ? 1 : 2)).list());

                                    CollectStateHelper.getInstance().delBatch(
                                            CollectStateHelper.getInstance().getDao().queryBuilder().
                                                    where(CollectStateDao.Properties.Type.eq(3),
                                                            CollectStateDao.Properties.State.eq(AppPrefs.isPrefInputSecretState() ? 1 : 2)).
                                                    list());
                                }
                                EventBus.getDefault().post(new ListRefreshEvent());
                                exitEditMode(false);
                                dismissLoadingPopOnClearSuccess();
                            }

                            @Override
                            public void onError(ErrorException error) {
                                super.onError(error);
                                dismissLoadingPopOnClearError();
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * 更新是否全部选中的状态
     */
    public void updateAllChecked() {
        if (adapter != null) {
            boolean b = true;
            Iterator<CollectBean> it = adapter.getData().iterator();
            while (it.hasNext()) {
                if (!it.next().isChecked()) {
                    b = false;
                    break;
                }
            }
            allChecked = b;
        }
    }

    /**
     * Starts one list request with lastIndex as the cursor, a null keyword and the given type, and
     * passes the reply to a CollectObserver that holds this fragment.
     */
    public void loadPage(int collectType) {
        loadFinished = false;
        if (page == 1)
            lastIndex = -1;
        // Skips the request when the cursor has not moved since the last request. Example: page 2
        // sent cursor 40, so a second load-more is skipped while lastIndex is still 40. The
        // request goes ahead once a response sets a new value or the earlier request fails.
        if (lastIndex == -1 || !(lastRequestedIndex == lastIndex)) {
            // doOnError clears lastRequestedIndex, so after a failure the same cursor may be
            // requested again.
            ServiceFactory.createService(MainApi.class).listCollectionsByKeyword(lastIndex, collectType, null).compose(new RemoteTransformer(getContext()))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .doOnError(e -> lastRequestedIndex = -1)
                    .subscribe(new CollectObserver(this, getContext(), collectType));
            // Records the cursor just sent, for the repeat check above.
            lastRequestedIndex = lastIndex;
        } else {
            // When a request is skipped no observer runs, so only loadFinished is restored and
            // nothing else changes.
            loadFinished = true;
        }
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * These four wrappers all call BaseFragment's showLoadingPop or dismissLoadingPop. Delete and
     * clear each have their own names for them.
     */
    public void showLoadingPopForDelete(String content) {
        showLoadingPop(content);
    }

    public void showLoadingPopForClear(String content) {
        showLoadingPop(content);
    }

    public void dismissLoadingPopOnClearError() {
        dismissLoadingPop();
    }

    public void dismissLoadingPopOnClearSuccess() {
        dismissLoadingPop();
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    public void setFooterVisible(boolean b) {
        footerVisible = b;
    }

    public int getPage() {
        return page;
    }

    /**
     * Called by CollectObserver with the cursor from each response, including responses with no
     * items.
     */
    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
    }

    public TextView getEmptyText() {
        return emptyText;
    }

    public ImageView getEmptyImage() {
        return emptyImage;
    }

    public RelativeLayout getSearchLayout() {
        return searchLayout;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public TabCollectAdapter getAdapter() {
        return adapter;
    }

    /**
     * Null until showDeleteDialog has run at least once.
     */
    public List<CollectBean> getSelectedCollects() {
        return selectedCollects;
    }
}
