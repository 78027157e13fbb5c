/*
 * Lists the user's collected hand-picked items in a two-column grid, with pull-to-refresh, paging
 * and an edit mode for deleting selected items or clearing all of them. onRefresh sets pageIndex
 * to 1 and requestList starts the request. HandPickObserver writes the results back into
 * collectAdapter, reading pageIndex, editMode and allChecked from this fragment and resetting
 * requestIdle. A long press on an item enters edit mode, which slides the bottom select bar into
 * view and marks each item editable; exitEditMode reverses this. Deletions go to the server first,
 * then remove matching local collect records through CollectStateHelper and reload page one, as do
 * login, VIP and collect events received over EventBus.
 */
package com.synofen.app.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.ChosenCollectEvent;
import com.synofen.app.bean.eventbus.ListRefreshEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.HandPickResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.db.gen.CollectStateDao;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.ui.activity.ChosenPicDetailActivity;
import com.synofen.app.ui.activity.ChosenVideoDetailActivity;
import com.synofen.app.ui.activity.CollectionActivity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.adapter.HandPickCollectAdapter;
import com.synofen.app.ui.vip.VipRightsInfoDialog;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.widget.pops.LoadingWindow;
import app.ads.helper.PicWindowHelper;
import app.ads.helper.ResearchListLoader;
import app.config.GiftCache;
import app.network.ServiceFactory;
import app.popup.LoadMoreFooter;
import app.util.ClickThrottle;
import app.util.DensityUtils;
import app.util.ToastUtils;
import api.MainApi;
import user.session.AppPrefs;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ArticleVideoHandPickFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_del)
    public TextView tv_del;//删除按钮
    @BindView(R.id.tv_all_select)
    public TextView tv_all_select;//全选按钮
    @BindView(R.id.sw_collection)
    public SwipeRefreshLayout swCollection;//下拉刷新布局
    @BindView(R.id.rv_collection)
    public RecyclerView rvCollection;//当前recyclerview
    @BindView(R.id.fl_select_bar)
    public LinearLayout fl_select_bar;//底部选择布局
    @BindView(R.id.jump_right_iv)
    public MmPicWindow mPicWindow;//当前右侧漂浮窗
    public HandPickCollectAdapter collectAdapter;//当前adapter
    public AlertDialog dialog;//dialog框
    /**
     * Page sent with the next request; 1 tells HandPickObserver to replace the list, and any
     * higher value tells it to append.
     */
    public int pageIndex = 1;//当前请求页面
    public int pendingPage = -1;//预备请求页面
    public int lastPage = -1;//上次请求页面
    public int listOffset = 0;//列表偏移量
    /**
     * Set to false by requestList and back to true on each HandPickObserver exit path.
     */
    public boolean requestIdle = true;//请求是否空闲状态
    /**
     * Search row of the list header; initAdapter squeezes it to 1 pixel high, and HandPickObserver
     * hides it when the first page comes back empty.
     */
    public RelativeLayout searchLayout;//当前无搜索框布局
    public View emptyView;//空白显示布局
    public TextView goWatchView;//查看布局
    public ImageView headerImage;//头部图片
    /**
     * Also read by HandPickObserver, which marks items of later pages editable while this is true.
     */
    public boolean editMode;//编辑模式
    /**
     * When true, items of pages appended during edit mode arrive already checked.
     */
    public boolean allChecked;
    public LoadingWindow loadingWindow;
    /**
     * Snapshot of the checked items, taken when the delete dialog opens; the confirm click and the
     * success handler both use this list, not the adapter's current state.
     */
    public List<HandPickResponse.ChoiceListBean> selectedItems;
    /**
     * Cleared by HandPickObserver after a non-empty page while the user is logged in.
     */
    public boolean needsRefresh;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_collect_handpick;
    }

    /**
     * initRefresh and initAdapter must run before onRefresh, because the request's observer writes
     * into collectAdapter and the refresh layout.
     */
    @Override
    public void onInitFastData() {
        //初始化下拉
        this.initRefresh();
        //初始化adapter
        this.initAdapter();
        //获取数据
        if (swCollection != null) {
            // Calling onRefresh directly does not show the refresh spinner, so it is turned on
            // here; HandPickObserver turns it off.
            swCollection.setRefreshing(true);
        }
        this.onRefresh();
    }

    @Override
    public void onInitLazyData() {
        //延迟加载
    }
    /**
     * 删除确认弹窗
     */
    public void showDeleteConfirm() {
        // Without an adapter there is nothing to select.
        if(this.collectAdapter==null){
            return;
        }
        // Example: five loaded items with two checked give a two-item list; with none checked, a
        // toast is shown and no dialog opens.
        this.selectedItems = new ArrayList<>();
        for (HandPickResponse.ChoiceListBean item : collectAdapter.getData()) {
            if (item.isChecked()) {
                selectedItems.add(item);
            }
        }
        if (selectedItems.size() == 0) {
            ToastUtils.showTopToast(getActivity(), "请选择图片");
            return;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(getContext(), R.style.CustomDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.dialog_cache, null);
        alert.setView(layout);

        Button btnCancel = layout.findViewById(R.id.btn_cancel);
        Button btnConfirm = layout.findViewById(R.id.btn_confirm);
        TextView tvContent = layout.findViewById(R.id.tv_content);
        tvContent.setText("确认删除所选内容吗？");

        // Kept in a field so the button listeners can dismiss it.
        this.dialog = alert.create();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择删除
                showLoadingPop("正在努力加载中");
                // The loading popup is shown before the request and hidden on both success and
                // error.
                dialog.dismiss();
                List<String> idList = new ArrayList<>();
                for (HandPickResponse.ChoiceListBean item : selectedItems) {
                    idList.add(item.getTypeAndId());
                }
                // Ids are sent as one comma-joined string, so items with ids A and B become "A,B";
                // binding to DESTROY_VIEW drops the callback once the view is gone.
                ServiceFactory.createService(MainApi.class).batchCancelChoiceCollect(
                        TextUtils.join(",", idList)).compose(new RemoteTransformer(getContext()))
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                            @Override
                            public void onNext(EmptyResponse emptyResponse) {
                                //移除缓存
                                GiftCache.giftFlagN = true;
                                ToastUtils.showTopToast(getActivity(), "删除成功");
                                // Type 2 items are removed from the local video collect records
                                // and every other type from the picture records, keyed by
                                // choiceId.
                                for (HandPickResponse.ChoiceListBean item : selectedItems) {
                                    if(item.getType() == 2){
                                        CollectStateHelper.getInstance().delChosenVideoCollect(item.getChoiceId());
                                    }else{
                                        CollectStateHelper.getInstance().delChosenPicCollect(item.getChoiceId());
                                    }
                                }
                                //刷新列表
                                onRefresh();
                                //切换布局
                                exitEditMode(false);
                                // By now the list has been reloaded from page one and edit mode
                                // left with false, so item flags are left for the reload to
                                // replace; the popup closes last.
                                dismissLoadingPop();
                            }

                            @Override
                            public void onError(ErrorException e) {
                                // On failure the dialog is already closed, but edit mode and the
                                // checked items stay as they were.
                                super.onError(e);
                                dismissLoadingPop();
                            }
                        });
            }
        });
        //显示弹窗
        dialog.show();
    }


    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Subscribe
    public void getLoginData(LoginEvent event){
        // Only state 1 triggers a reload, and listOffset is reset to 0 first.
        if(event.getState()==1){
            listOffset = 0;
            onRefresh();
        }
    }
    @Override
    public void onRefresh() {
        // Only the flag is cleared here; the select bar, the swipe lock and the host buttons are
        // changed by exitEditMode.
        editMode = false;
        this.pageIndex = 1;
        if (this.rvCollection != null) {
            // Returns to the top so the reloaded first page is shown from its start.
            rvCollection.scrollToPosition(0);
        }
        this.requestList();
    }

    @Subscribe
    public void onRefreshData(ChosenCollectEvent event) {
        this.onRefresh();
    }

    public void enterEditMode(){
        // Editing needs a logged-in user; otherwise the login screen opens with isFromPicDetail
        // set.
        if (!AppPrefs.isUserLoggedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
            return;
        }
        // Nothing happens on an empty list, so the select bar is not shown without items. The host
        // must be a CollectionActivity, since its function buttons are switched through a cast.
        if(collectAdapter!=null&&collectAdapter.getData().size()>0) {
            ((CollectionActivity)getActivity()).updateFuncButtons(true);
            // Pull-to-refresh is disabled while editing so a reload cannot be started by a swipe
            // during selection.
            swCollection.setEnabled(false);
            allChecked = false;
            editMode = true;
            // The bar slides from its current translation to 0 over 400 ms; exitEditMode moves it
            // back down by 52 dp.
            float startY = fl_select_bar.getTranslationY();
            float finalY = 0;
            final ValueAnimator animator = ObjectAnimator.ofFloat(fl_select_bar, "translationY", startY, finalY);
            animator.setDuration(400);
            animator.start();
            // Every item becomes editable and unchecked, matching allChecked being reset to false.
            for (HandPickResponse.ChoiceListBean item : collectAdapter.getData()) {
                item.setEdit(true);
                item.setChecked(false);
            }
            collectAdapter.notifyDataSetChanged();
        }

    }

    //根据各条目的选中状态更新全选标记
    public void updateAllChecked(){
        // allChecked ends true only if no item is unchecked; e.g. three items with one unchecked
        // give false, and an empty list gives true. Without an adapter the flag is left unchanged.
        if(collectAdapter!=null){
            allChecked = true;
            for (HandPickResponse.ChoiceListBean item : collectAdapter.getData()) {
                if(!item.isChecked()){
                    allChecked = false;
                    break;
                }
            }
        }
    }

    /**
     * 初始化adapter
     */
    public void initAdapter() {
        // Load more stays disabled until HandPickObserver receives a non-empty first page and
        // enables it.
        collectAdapter = new HandPickCollectAdapter();
        collectAdapter.setOnLoadMoreListener(this, rvCollection);
        collectAdapter.setLoadMoreView(new LoadMoreFooter());
        collectAdapter.setEnableLoadMore(false);
        collectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String size = "position-->"+position;
            switch (view.getId()){
                case R.id.iv_collect:
                case R.id.lock_view:{
                    if(editMode){
                        collectAdapter.getData().get(position).setChecked(!collectAdapter.getData().get(position).isChecked());
                        // The click position indexes getData(), while the RecyclerView also counts
                        // the header; e.g. data index 0 with one header is adapter position 1.
                        adapter.notifyItemChanged(position + collectAdapter.getHeaderLayoutCount());
                        updateAllChecked();
                        break;
                    }
                    // Outside edit mode, the lock overlay only opens the VIP rights dialog.
                    if (view.getId() == R.id.lock_view) {
                        new VipRightsInfoDialog(getContext()).show();
                        break;
                    }
                    // Opening details requires login; the handler returns before any navigation.
                    if (!AppPrefs.isUserLoggedIn()) {
                        startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                        return;
                    }
                    HandPickResponse.ChoiceListBean bean = collectAdapter.getData().get(position);
                    // Type 1 opens the picture detail and any other type the video detail, both
                    // given choiceId as intent_id.
                    Intent intent = new Intent(getContext(), bean.getType() == 1  ? ChosenPicDetailActivity.class : ChosenVideoDetailActivity.class);
                    intent.putExtra("intent_id", bean.getChoiceId());
                    startActivity(intent);
                    break;
                }
                // The VIP prompt link opens the VIP page whether or not edit mode is on.
                case R.id.tv_know_vip:{
                    VipRightsInfoDialog.launchVipPage(getContext());
                    break;
                }
            }
        });

        // A long press on an item's cover or lock enters edit mode after a login check; returning
        // false reports the long press as not consumed.
        collectAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_collect:
                    case R.id.lock_view:{
                        if(!AppPrefs.isUserLoggedIn()){
                            startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                            break;
                        }
                        if (!editMode) {
                            enterEditMode();
                        }
                        break;
                    }
                }
                return false;
            }
        });
        // Inflated with the list's parent only for layout params and not attached;
        // HandPickObserver sets it as the empty view when the first page has no items.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ll_empty_handpick, (ViewGroup) rvCollection.getParent(), false);
        goWatchView = (TextView) emptyView.findViewById(R.id.tv_go_watch);
        goWatchView.setOnClickListener((view) ->{
            // Opens the main screen with the intent_select and intent_sub_select extras, then
            // finishes the host so back does not return here.
            startActivity(new Intent(getActivity(), MainActivity.class).putExtra("intent_select", 0).putExtra("intent_sub_select", 3));
            getActivity().finish();
        });

        rvCollection.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ((DefaultItemAnimator) rvCollection.getItemAnimator()).setSupportsChangeAnimations(false);
        //动态添加头部
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_tab_collect, null, false);
        MmPicWindow picWindow = headView.findViewById(R.id.window_collect);
        // Fills the header's picture window from the "collect" research list; on failure the
        // window is left untouched.
        ResearchListLoader.loadResearchList(getActivity(), 1, "collect", new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse listResponse) {
                PicWindowHelper.showPic(getActivity(), "collect", picWindow, listResponse, -3);
            }

            @Override
            public void onFailure(ErrorException e) {
            }
        });
        searchLayout = headView.findViewById(R.id.rl_search);
        // A height of 1 pixel keeps the search row in the header while making it almost invisible.
        ViewGroup.LayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchLayout.getLayoutParams();
        layoutParams.height = 1;
        searchLayout.setLayoutParams(layoutParams);
        // The header is added before the adapter is attached to the list.
        collectAdapter.addHeaderView(headView);
        rvCollection.setAdapter(collectAdapter);
    }

    /**
     * 初始化下拉
     */
    public void initRefresh() {
        swCollection.setOnRefreshListener(this);
        swCollection.setColorSchemeResources(R.color.pink);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after page 1 has loaded, reaching the end of the list requests page 2.
        this.pageIndex += 1;
        this.requestList();
    }

    /**
     * 请求数据
     */
    public void requestList() {
        // Marks a request in flight; HandPickObserver sets it back to true when the request
        // finishes.
        requestIdle = false;
        // Each request gets a new observer tied to this fragment and is dropped on DESTROY_VIEW.
        ServiceFactory.createService(MainApi.class).listUserChoiceCollect(pageIndex).compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new HandPickObserver(this, getContext()));
        lastPage = pendingPage;
    }

    @OnClick({R.id.tv_all_select, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //删除点击
            case R.id.tv_del: {
                // Rapid repeat taps on delete are ignored.
                if(ClickThrottle.isFastClick()) return;
                showDeleteConfirm();
                break;
            }
            //全选点击
            case R.id.tv_all_select: {
                // The tv_all_select button opens the clear-all confirmation rather than checking
                // items.
                showClearConfirm();
                break;
            }
        }

    }
    /**
     * Delivered on the main thread because onRefresh touches views.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onVipStateChange(VipEvent event) {
        this.onRefresh();
    }

    public void showClearConfirm() {
        // Unlike delete, clearing needs no selection and empties the whole collection on the
        // server.
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext(), R.style.CustomDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.dialog_cache, null);
        alert.setView(layout);

        Button btnCancel = layout.findViewById(R.id.btn_cancel);
        Button btnConfirm = layout.findViewById(R.id.btn_confirm);
        TextView tvContent = layout.findViewById(R.id.tv_content);
        tvContent.setText("确认清空所有收藏吗？");

        this.dialog = alert.create();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择清空
                dialog.dismiss();
                showLoadingPop("正在努力加载中");
                // Bound until the fragment's DESTROY event, a later point than the DESTROY_VIEW
                // used by the other requests here.
                ServiceFactory.createService(MainApi.class).emptyChoiceCollect().compose(new RemoteTransformer(getContext()))
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                            @Override
                            public void onNext(EmptyResponse response) {
                                GiftCache.giftFlagN = true;
                                ToastUtils.showTopToast(getActivity(), "清除成功");
                                // Local collect records of types 5 and 6 are deleted in batch to
                                // match the emptied server list.
                                CollectStateHelper.getInstance().delBatch(CollectStateHelper.getInstance().getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(5)).list());
                                CollectStateHelper.getInstance().delBatch(CollectStateHelper.getInstance().getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(6)).list());
                                // ListRefreshEvent lets other subscribers reload their own lists.
                                EventBus.getDefault().post(new ListRefreshEvent());
                                exitEditMode(false);
                                dismissLoadingPop();
                                onRefresh();
                            }

                            @Override
                            public void onError(ErrorException e) {
                                super.onError(e);
                                dismissLoadingPop();
                            }
                        });
            }
        });
        //显示弹窗
        dialog.show();
    }

    /**
     * 退出编辑模式，resetItems为true时同时清除各条目的编辑状态
     */
    public void exitEditMode(boolean resetItems) {
        ((CollectionActivity) getActivity()).updateFuncButtons(false);
        // Re-enables pull-to-refresh and slides the select bar from 0 down to 52 dp, converted to
        // pixels with DensityUtils.
        swCollection.setEnabled(true);
        editMode = false;
        final ValueAnimator animator = ObjectAnimator.ofFloat(fl_select_bar, "translationY", 0f, DensityUtils.dp2px(getContext(), 52f));
        animator.setDuration(400);
        animator.start();
        // With false, items keep their edit and check flags; both calls in this class pass false
        // and reload the list right after.
        if (resetItems) {
            for (HandPickResponse.ChoiceListBean item : collectAdapter.getData()) {
                item.setEdit(false);
            }
            collectAdapter.notifyDataSetChanged();
        }
    }
}
