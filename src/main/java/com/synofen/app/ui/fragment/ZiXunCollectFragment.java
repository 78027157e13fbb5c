/*
 * Shows the signed-in user's collected information items in a two-column list with
 * pull-to-refresh, paged loading, a search header and an edit mode for deleting selected items or
 * clearing all collections. onRefresh resets to page 1 and onLoadMoreRequested advances pageIndex;
 * both then call loadData. ListObserver applies each page to the adapter using pageIndex, editMode
 * and allChecked read from this fragment. Edit mode is entered by a long press and tracks per-item
 * checked flags. It is left through setEditMode, which also slides the selection bar away and
 * hands the host CollectionActivity's buttons back. Reloads are also triggered by VIP, login and
 * load-more events, and on resume when the shared GiftCache.giftFlagL flag is set.
 */
package com.synofen.app.ui.fragment;

import android.animation.ObjectAnimator;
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
import com.synofen.app.bean.ZiXunBean;
import com.synofen.app.bean.eventbus.LoadMoreCollectEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.db.gen.CollectStateDao;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.ui.activity.CollectionActivity;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.SearchZixunCollectActivity;
import com.synofen.app.ui.adapter.ZiXunCollectAdapter;
import com.synofen.app.ui.vip.VipRightsInfoDialog;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.widget.pops.LoadingWindow;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.Subscribe;

import app.config.GiftCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.network.ServiceFactory;

import org.greenrobot.eventbus.ThreadMode;

import app.util.ToastUtils;
import app.util.ClickThrottle;
import app.util.DensityUtils;

import app.ads.helper.ResearchListLoader;
import app.ads.helper.PicWindowHelper;

import app.popup.LoadMoreFooter;

import api.MainApi;

import user.session.AppPrefs;

public class ZiXunCollectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_collection)
    public RecyclerView rvCollection;
    @BindView(R.id.sw_collection)
    public SwipeRefreshLayout swCollection;
    @BindView(R.id.tv_del)
    public TextView tv_del;
    @BindView(R.id.tv_all_select)
    public TextView tv_all_select;
    @BindView(R.id.fl_select_bar)
    public LinearLayout fl_select_bar;
    @BindView(R.id.jump_right_iv)
    public MmPicWindow mPicWindow;

    /**
     * 1-based page sent to the server; reset to 1 by onRefresh, incremented by
     * onLoadMoreRequested, and read by ListObserver to choose between replacing and appending.
     */
    public int pageIndex = 1;
    public int previousPage = -1;
    public int requestPage = -1;
    /**
     * Created in initAdapter with one header and one footer, so data positions must be offset by
     * getHeaderLayoutCount when notifying changes.
     */
    public ZiXunCollectAdapter adapter;
    /**
     * Empty-state view inflated in initAdapter; ListObserver sets its image and hint and installs
     * it when the first page comes back empty.
     */
    public View emptyView;
    public TextView emptyHint;
    public ImageView emptyImage;
    /**
     * True while items show selection boxes; onRefresh and setEditMode clear it, and only
     * enterEditMode sets it.
     */
    public boolean editMode;
    /**
     * Recomputed by updateAllChecked after each toggle and copied onto appended items by
     * ListObserver.
     */
    public boolean allChecked;
    /**
     * Latest confirmation dialog from clearAll or deleteSelected; the button lambdas dismiss it
     * through this field, so each call replaces it.
     */
    public AlertDialog confirmDialog;
    /**
     * Search header row, kept so ListObserver can hide it on an empty first page.
     */
    public RelativeLayout searchLayout;
    public boolean canLoadMore = true;
    public boolean needsReload;
    public LoadingWindow loadingWindow;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_collect_article;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onInitFastData() {
        // The refresh layout and adapter are set up before onRefresh, which scrolls rvCollection
        // and starts the first request.
        initRefreshLayout();
        initAdapter();
        if (swCollection != null) {
            swCollection.setRefreshing(true);
        }
        // Clearing the shared flag here keeps onResume from issuing a second page-1 request right
        // after this one.
        GiftCache.giftFlagL = false;
        this.onRefresh();
    }

    public void refreshOnRequest(final int value) {
        this.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the shared static flag is set, the list reloads from page 1 and the flag is cleared
        // so later resumes do not reload again.
        if (GiftCache.giftFlagL) {
            this.onRefresh();
            GiftCache.giftFlagL = false;
        }
    }

    @Override
    public void onInitLazyData() {
    }

    /**
     * When editing, setEditMode also hides the select bar and the host buttons and re-enables
     * swipe refresh.
     */
    @Override
    public void onRefresh() {
        if (this.editMode) {
            this.setEditMode(true);
        }
        this.editMode = false;
        // Reset to page 1 so ListObserver replaces the list instead of appending to it.
        this.pageIndex = 1;
        if (this.rvCollection != null) {
            this.rvCollection.scrollToPosition(0);
        }
        this.loadData();
    }

    public void loadData() {
        // Requests the current pageIndex; the subscription is disposed when the view is destroyed,
        // so late results are dropped instead of reaching dead views.
        ServiceFactory.createService(MainApi.class).listUserCollectInformation(this.pageIndex, null).compose(new RemoteTransformer(this.getContext())).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ListObserver(this, this.getContext()));
        this.requestPage = this.previousPage;
    }

    public void initRefreshLayout() {
        this.swCollection.setOnRefreshListener(this);
        this.swCollection.setColorSchemeResources(R.color.pink);
    }

    public void initAdapter() {
        this.adapter = new ZiXunCollectAdapter();
        this.adapter.setOnLoadMoreListener(this, this.rvCollection);
        this.adapter.setLoadMoreView(new LoadMoreFooter());
        // Load-more stays off until ListObserver receives a non-empty first page.
        this.adapter.setEnableLoadMore(false);
        this.adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            String TAG = "position-->" + position;
            // In edit mode iv_collect and lock_view both toggle the item's checked flag. Outside
            // edit mode lock_view shows the VIP dialog and returns, while iv_collect breaks out of
            // the switch and reaches the detail-opening code below. Any other view returns.
            switch (view.getId()) {
                case R.id.iv_collect:
                    if (this.editMode) {
                        this.adapter.getData().get(position).setChecked(!this.adapter.getData().get(position).isChecked());
                        // notifyItemChanged needs the adapter position, so the header count is
                        // added: with the one header added below, data position 0 is adapter
                        // position 1.
                        adapter.notifyItemChanged(position + this.adapter.getHeaderLayoutCount());
                        this.updateAllChecked();
                        break;
                    }
                    break;
                case R.id.lock_view:
                    if (this.editMode) {
                        this.adapter.getData().get(position).setChecked(!this.adapter.getData().get(position).isChecked());
                        adapter.notifyItemChanged(position + this.adapter.getHeaderLayoutCount());
                        this.updateAllChecked();
                    } else {
                        new VipRightsInfoDialog(getContext()).show();//vip权限
                        return;
                    }
                    break;
                default:
                    return;
            }
            // Outside edit mode, opens the item's url in CommonH5Activity with its id; a
            // signed-out user is sent to login instead.
            if (!this.editMode) {
                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(this.getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                    return;
                }
                ZiXunBean zx_bean = this.adapter.getData().get(position);
                Intent intent = new Intent(this.getActivity(), CommonH5Activity.class);
                intent.putExtra("intent_url", zx_bean.getUrl());
                intent.putExtra("close_tag", true);
                intent.putExtra("NEED_IMMERSIVE", false);
                intent.putExtra("intent_zi_xun", zx_bean.getId());
                this.startActivity(intent);
            }
        });
        this.adapter.setOnItemChildLongClickListener((BaseQuickAdapter.OnItemChildLongClickListener) (adapter, view, position) -> {
            // A long press on either view sends a signed-out user to login or enters edit mode;
            // returning false reports the long press as not consumed.
            switch (view.getId()) {
                case R.id.iv_collect:
                case R.id.lock_view:
                    if (!AppPrefs.isUserLoggedIn()) {
                        this.startActivity(new Intent(this.getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                        break;
                    } else if (!this.editMode) {
                        this.enterEditMode();
                    }
                    break;
            }
            return false;
        });
        // Inflated with the list's parent only for layout params and not attached; ListObserver
        // attaches it through setEmptyView.
        this.emptyView = LayoutInflater.from(this.getContext()).inflate(R.layout.pic_collection_empty, (ViewGroup) this.rvCollection.getParent(), false);
        this.emptyImage = (ImageView) this.emptyView.findViewById(R.id.iv_requst);
        this.emptyHint = (TextView) this.emptyView.findViewById(R.id.tv_history_hint);
        // Two columns; change animations are turned off next so toggling a checked flag redraws
        // the cell in place.
        this.rvCollection.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        ((DefaultItemAnimator) this.rvCollection.getItemAnimator()).setSupportsChangeAnimations(false);
        final View headerView = LayoutInflater.from(this.getContext()).inflate(R.layout.head_tab_collect, (ViewGroup) null, false);
        ((TextView) headerView.findViewById(R.id.tv_search_zixun)).setHint("搜索我收藏的资讯");
        MmPicWindow pic_window = (MmPicWindow) headerView.findViewById(R.id.window_collect);
        // The header's picture window is filled asynchronously; a failed load leaves it untouched.
        ResearchListLoader.loadResearchList(getActivity(), 1, "collect", new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse response) {
                PicWindowHelper.showPic(getActivity(), "collect", pic_window, response, -3);
            }

            @Override
            public void onFailure(ErrorException e) {
            }
        });
        (this.searchLayout = (RelativeLayout) headerView.findViewById(R.id.rl_search)).setOnClickListener((View v) -> {
            if (!AppPrefs.isUserLoggedIn()) {
                this.startActivity(new Intent(this.getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
            } else {
                this.startActivity(new Intent(this.getContext(), SearchZixunCollectActivity.class));
            }
        });
        // The single header added here is what offsets positions in the click handlers above.
        this.adapter.addHeaderView(headerView);
        final View footerView = LayoutInflater.from(this.getContext()).inflate(R.layout.tab_collect_footer, (ViewGroup) null, false);
        ((TextView) footerView.findViewById(R.id.tv_num)).setVisibility(View.GONE);
        this.adapter.addFooterView(footerView);
        this.rvCollection.setAdapter(this.adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before requesting; ListObserver then appends the items, or ends paging
        // if the page is empty.
        ++this.pageIndex;
        this.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStateChange(VipEvent t) {
        // Delivered on the main thread; any VIP change reloads from page 1.
        this.onRefresh();
    }

    public void enterEditMode() {
        // Signed-out users go to login instead. Edit mode also needs at least one loaded item;
        // with none, nothing changes.
        if (!AppPrefs.isUserLoggedIn()) {
            this.startActivity(new Intent(this.getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
            return;
        }
        if (this.adapter != null && this.adapter.getData().size() > 0) {
            ((CollectionActivity) this.getActivity()).updateFuncButtons(true);
            // Swipe refresh is disabled while editing so a pull cannot reset the page during
            // selection.
            this.swCollection.setEnabled(false);
            this.allChecked = false;
            this.editMode = true;
            // Slides the select bar from wherever it is to translationY 0, its visible position.
            ObjectAnimator translation = ObjectAnimator.ofFloat((Object) this.fl_select_bar, "translationY", new float[]{this.fl_select_bar.getTranslationY(), 0.0f});
            translation.setDuration(400L);
            translation.start();
            // Every loaded item gets edit on and checked off, so selection starts empty, matching
            // allChecked set to false above.
            for (final ZiXunBean bean : this.adapter.getData()) {
                bean.setEdit(true);
                bean.setChecked(false);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_all_select, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tv_all_select does not select items; it opens the confirmation for clearing every
            // collection on the server.
            case R.id.tv_all_select:
                this.clearAll();
                break;
            case R.id.tv_del:
                // Taps that ClickThrottle reports as too fast are ignored.
                if (!ClickThrottle.isFastClick()) {
                    this.deleteSelected();
                    break;
                }
                break;
        }
    }

    public void clearAll() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), R.style.CustomDialogStyle);
        final View dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_cache, null);
        builder.setView(dialogView);
        final Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
        final Button confirmButton = (Button) dialogView.findViewById(R.id.btn_confirm);
        ((TextView) dialogView.findViewById(R.id.tv_content)).setText("确认清空所有收藏吗？");
        this.confirmDialog = builder.create();
        cancelButton.setOnClickListener((view) -> this.confirmDialog.dismiss());
        confirmButton.setOnClickListener((view) -> {
            this.confirmDialog.dismiss();
            showClearLoading(ZiXunCollectFragment.this, "正在努力加载中");
            // Bound to DESTROY rather than DESTROY_VIEW, so the clear request outlives the view.
            ServiceFactory.createService(MainApi.class).cleanInformationCollect().compose(new RemoteTransformer(this.getContext())).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ToastObserver<EmptyResponse>(this.getContext()) {
                @Override
                public void onNext(final EmptyResponse t) {
                    GiftCache.giftFlagM = true;
                    ToastUtils.showTopToast(getActivity(), "清除成功");
                    // onRefresh runs first and clears the items' edit flags when editing;
                    // setEditMode(false) then hands the buttons back and slides the bar away.
                    ZiXunCollectFragment.this.onRefresh();
                    ZiXunCollectFragment.this.setEditMode(false);
                    hideClearLoading(ZiXunCollectFragment.this);
                    // Local collect-state rows with Type 4 are deleted in one batch after the
                    // server clear succeeds.
                    final List list = CollectStateHelper.getInstance().getDao().queryBuilder().where(CollectStateDao.Properties.Type.eq(4)).list();
                    CollectStateHelper.getInstance().delBatch(list);
                }

                @Override
                public void onError(ErrorException e) {
                    super.onError(e);
                    // The base observer handles the error; here only the loading popup is hidden,
                    // since the dialog was already dismissed.
                    hideClearErrorLoading(ZiXunCollectFragment.this);
                }
            });
        });
        this.confirmDialog.show();
    }

    public void deleteSelected() {
        if (this.adapter == null) {
            return;
        }
        // Ids are gathered when the dialog is built and the confirm handler uses this list, so
        // toggles made while the dialog is open do not change what is deleted.
        final List ids = new ArrayList();
        for (final ZiXunBean bean : ZiXunCollectFragment.this.adapter.getData()) {
            if (bean.isChecked()) {
                ids.add(bean.getId());
            }
        }
        // With nothing checked a toast is shown and no dialog opens.
        if (ids.size() == 0) {
            ToastUtils.showTopToast(this.getActivity(), "请选择图片");
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), R.style.CustomDialogStyle);
        final View dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_cache, null);
        builder.setView(dialogView);
        final Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
        final Button confirmButton = (Button) dialogView.findViewById(R.id.btn_confirm);
        ((TextView) dialogView.findViewById(R.id.tv_content)).setText("确认删除所选内容吗？");
        this.confirmDialog = builder.create();
        cancelButton.setOnClickListener((view) -> this.confirmDialog.dismiss());
        confirmButton.setOnClickListener((view) -> {
            showDeleteLoading(ZiXunCollectFragment.this, "正在努力加载中");
            this.confirmDialog.dismiss();
            // Ids go to the server as one comma-separated string, e.g. [12, 37] becomes "12,37".
            ServiceFactory.createService(MainApi.class).cancelBatchInformationCollect(TextUtils.join(",", ids)).compose(new RemoteTransformer(this.getContext())).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ToastObserver<EmptyResponse>(this.getContext()) {
                @Override
                public void onNext(final EmptyResponse t) {
                    GiftCache.giftFlagM = true;
                    ToastUtils.showTopToast(getActivity(), "删除成功");
                    // After the server accepts, each id is also removed from the local
                    // collect-state store before the list reloads.
                    for (final Integer intValue : (List<Integer>) ids) {
                        CollectStateHelper.getInstance().delZxCollect(intValue);
                    }
                    ZiXunCollectFragment.this.onRefresh();
                    ZiXunCollectFragment.this.setEditMode(false);
                    hideDeleteLoading(ZiXunCollectFragment.this);
                }

                @Override
                public void onError(ErrorException failEvent) {
                    super.onError(failEvent);
                    hideDeleteErrorLoading(ZiXunCollectFragment.this);
                }
            });
        });
        this.confirmDialog.show();
    }

    public void updateAllChecked() {
        if (this.adapter != null) {
            // Stops at the first unchecked item; allChecked is true only when every item is
            // checked, so an empty list yields true.
            final Iterator<ZiXunBean> iterator = this.adapter.getData().iterator();
            boolean allChecked = true;
            while (iterator.hasNext()) {
                if (!iterator.next().isChecked()) {
                    allChecked = false;
                    break;
                }
            }
            this.allChecked = allChecked;
        }
    }

    // Leaves edit mode; when refreshItems is set, the items drop their edit state too.
    public void setEditMode(final boolean refreshItems) {
        ((CollectionActivity) this.getActivity()).updateFuncButtons(false);
        // Re-enables swipe refresh and returns the host's buttons. The bar always animates from 0
        // down to 52dp, converted to pixels for this screen.
        this.swCollection.setEnabled(true);
        this.editMode = false;
        final ObjectAnimator translation = ObjectAnimator.ofFloat((Object) this.fl_select_bar, "translationY", new float[]{0.0f, DensityUtils.dp2px(this.getContext(), 52.0f)});
        translation.setDuration(400L);
        translation.start();
        if (refreshItems) {
            for (final ZiXunBean bean : this.adapter.getData()) {
                bean.setEdit(false);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void getLoginData(final LoginEvent loginEvent) {
        // Only state 1 triggers a reload. No thread mode is given, so EventBus delivers on the
        // posting thread.
        if (loginEvent.getState() == 1) {
            this.onRefresh();
        }
    }

    @Subscribe
    public void onLoadMoreCollectEvent(final LoadMoreCollectEvent loadMoreCollectEvent) {
        // Loads the next page when this event is posted.
        this.onLoadMoreRequested();
    }

    /**
     * Static wrappers around BaseFragment's loading popup: each show variant calls showLoadingPop
     * and each hide variant calls dismissLoadingPop, for delete and clear alike.
     */
    public static void hideDeleteErrorLoading(final ZiXunCollectFragment zxCollectFragment) {
        zxCollectFragment.dismissLoadingPop();
    }

    public static void hideDeleteLoading(final ZiXunCollectFragment zxCollectFragment) {
        zxCollectFragment.dismissLoadingPop();
    }

    public static void showDeleteLoading(final ZiXunCollectFragment zxCollectFragment, final String content) {
        zxCollectFragment.showLoadingPop(content);
    }

    public static void hideClearErrorLoading(final ZiXunCollectFragment zxCollectFragment) {
        zxCollectFragment.dismissLoadingPop();
    }

    public static void hideClearLoading(final ZiXunCollectFragment zxCollectFragment) {
        zxCollectFragment.dismissLoadingPop();
    }

    public static void showClearLoading(final ZiXunCollectFragment zxCollectFragment, final String content) {
        zxCollectFragment.showLoadingPop(content);
    }

    /**
     * Assigns canLoadMore and returns the value just assigned; ListObserver sets it to true after
     * every result.
     */
    public static boolean setCanLoadMore(final ZiXunCollectFragment zxCollectFragment, final boolean canLoadMore) {
        return zxCollectFragment.canLoadMore = canLoadMore;
    }

    /**
     * Static read-only accessors used by ListObserver to reach this fragment's page index,
     * adapter, search row and empty-state views.
     */
    public static int getPageIndex(final ZiXunCollectFragment zxCollectFragment) {
        return zxCollectFragment.pageIndex;
    }

    public static ZiXunCollectAdapter getAdapter(final ZiXunCollectFragment zxCollectFragment) {
        return zxCollectFragment.adapter;
    }

    public static TextView getEmptyHint(final ZiXunCollectFragment zxCollectFragment) {
        return zxCollectFragment.emptyHint;
    }

    public static ImageView getEmptyImage(final ZiXunCollectFragment zxCollectFragment) {
        return zxCollectFragment.emptyImage;
    }

    public static View getEmptyView(final ZiXunCollectFragment zxCollectFragment) {
        return zxCollectFragment.emptyView;
    }

    public static RelativeLayout getSearchLayout(final ZiXunCollectFragment zxCollectFragment) {
        return zxCollectFragment.searchLayout;
    }

    public static AlertDialog getDialog(final ZiXunCollectFragment zxCollectFragment) {
        return zxCollectFragment.confirmDialog;
    }
}
