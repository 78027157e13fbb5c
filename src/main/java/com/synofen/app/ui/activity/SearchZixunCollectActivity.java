/*
 * Lets the user search the information items they have collected by keyword, and shows the results
 * in a four-column grid with paging. A search from the keyboard action, Enter or the search button
 * checks the text, stores it in keyword, resets page to 1 and calls loadCollectList; the adapter's
 * load-more callback increments page and calls it again. CollectListObserver handles every reply:
 * it filters and marks the items, replaces the list on page 1 or appends otherwise, and shows an
 * empty or error view when the first page yields nothing. Tapping an item's iv_collect child opens
 * its URL in a web activity for logged-in users.
 */
package com.synofen.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.ZiXunBean;
import com.synofen.app.bean.netresponse.CollectBean;
import com.synofen.app.bean.response.ZiXunListBean;
import com.synofen.app.db.help.PraiseStateHelper;
import com.synofen.app.ui.adapter.ZiXunCollectAdapter;
import com.synofen.app.widget.widget.pops.LoadingWindow;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import app.decoration.GridEdgeDecoration;

import java.util.Iterator;
import java.util.List;

import com.jaeger.library.StatusBarUtil;

import app.network.ServiceFactory;

import app.util.DeviceUtils;
import app.util.DensityUtils;
import app.util.KeyboardUtils;
import app.util.PackageUtils;
import app.util.ScreenUtils;
import app.util.SoftKeyboardWatcher;
import app.util.SpUtils2;
import app.util.ToastUtils;

import app.popup.LoadMoreFooter;

import user.session.AppPrefs;

import app.ads.helper.ChatStarter;
import app.net3.ErrorCodes;

import api.MainApi;

public class SearchZixunCollectActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.rl_top_search)
    public RelativeLayout rlTopSearch;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.rv_collection)
    public RecyclerView rvCollection;
    @BindView(R.id.tv_search_photo)
    public TextView mTvSearchPhoto;
    @BindView(R.id.tv_search_video)
    public TextView mTvSearchVideo;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;

    public PopupWindow popupWindow;
    public List<CollectBean> collectList;
    public ZiXunCollectAdapter adapter;
    public LoadingWindow loadingWindow;
    public AlertDialog dialog;
    public View emptyView;
    public ImageView emptyIcon;
    public TextView emptyText;
    public String keyword;

    /**
     * One-based page of the current search. onLoadMoreRequested increments it before requesting,
     * and onError decrements it again for pages after the first, so a retry asks for the same
     * page.
     */
    public int page = 1;

    public int initialPage = -1;
    public int lastPage = -1;

    //上次页面加载是否完成
    public boolean loadFinished = true;

    public Activity activity;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_search_zixun_collect;
    }

    @Override
    public void initViews() {
        // Kept so the nested observer and listener classes can show toasts and start activities
        // from this activity.
        activity = this;
        adjustTopBarHeight();
        setupRecyclerView();
        setupSearchInput();
        listenKeyboard();

        // The keyboard is shown after a 200 ms delay instead of immediately, once the views set up
        // above are in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);
    }

    private void adjustTopBarHeight() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ViewGroup.LayoutParams p = rlTopSearch.getLayoutParams();
        // The search bar is 41 dp tall on devices that useCompactTitleBar and 44 dp on others.
        if (DeviceUtils.useCompactTitleBar()) {
            p.height = ScreenUtils.dp2px(41.0F);
        } else {
            p.height = ScreenUtils.dp2px(44.0F);
        }
        rlTopSearch.setLayoutParams(p);
    }

    private void setupSearchInput() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int ac, KeyEvent event) {
                // Runs for the search, send and done actions, also when they arrive with a null
                // event, and for an Enter key press. Returning false leaves the action unconsumed, so
                // the editor still applies its default handling.
                if (ac == EditorInfo.IME_ACTION_SEARCH || ac == EditorInfo.IME_ACTION_SEND || ac == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    performSearch();
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while there is text. Emptying the field also hides the
                // result grid, so stale results are not shown for an empty query.
                if (s.toString().length() > 0) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                    rvCollection.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void performSearch() {
        MobclickAgent.onEvent(this, "c_collect_sousuo");
        hideKeyboard();
        // An empty query only shows a toast and leaves the current results and page unchanged.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {

            ToastUtils.showTopToast(activity, "请输入搜索词");

            return;
        } else {
            hideKeyboard();
            // checkKeyword returns true when the search must stop; otherwise it has already stored
            // the text in keyword.
            if (checkKeyword())
                return;

            // Page 1 makes the observer replace the list instead of appending to it.
            page = 1;
            if (rvCollection != null) {
                rvCollection.setVisibility(View.VISIBLE);
                rvCollection.scrollToPosition(0);
            }
            loadCollectList();
        }
    }

    private boolean checkKeyword() {
        if (TextUtils.isEmpty(etSearch.getText().toString())) {

            ToastUtils.showTopToast(activity, "请输入搜索词");

            return true;
        }

        // The keyword is fixed here, so later load-more requests keep using it even if the user
        // edits the field without searching again.
        keyword = etSearch.getText().toString();

        return false;
    }

    private void listenKeyboard() {
        SoftKeyboardWatcher.watch(this, new SoftKeyboardWatcher.OnKeyboardStateListener() {
            @Override
            public void onKeyboardChanged(int keyboardHeight, boolean isVisible) {
                // Returns early when etSearch is null, since the watcher may report a change when
                // the field is no longer bound.
                if (etSearch == null) {
                    return;
                }
                if (isVisible) {
                    etSearch.setCursorVisible(true);
                } else {
                    etSearch.setCursorVisible(false);
                }
            }
        });
    }

    @Override
    public void initVariables() {

    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInputFromActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.et_search, R.id.iv_back, R.id.iv_search, R.id.iv_clean, R.id.tv_search, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel falls through to back, and both go through onBackPressed so the keyboard is
            // hidden before the activity closes.
            case R.id.tv_cancel:
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.et_search:
                etSearch.setCursorVisible(true);
                break;
            case R.id.tv_search:
                performSearch();
                break;
            case R.id.iv_clean:
                // Clearing the text also runs onTextChanged, which hides the clear icon; the grid
                // is hidden here as well and the keyboard reopened for a new query.
                etSearch.setText("");
                rvCollection.setVisibility(View.GONE);
                showKeyboard();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadCollectList();
    }

    public void setupRecyclerView() {
        adapter = new ZiXunCollectAdapter();
        // Load-more stays disabled until a first page succeeds, where onNext turns it on.
        adapter.setOnLoadMoreListener(this, rvCollection);
        LoadMoreFooter view = new LoadMoreFooter();
        adapter.setLoadMoreView(view);
        adapter.setEnableLoadMore(false);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_collect) {
                    // Users who are not logged in are sent to the login screen and the item is not
                    // opened.
                    if (!AppPrefs.isUserLoggedIn()) {
                        startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                        return;
                    }
                    ZiXunBean item = SearchZixunCollectActivity.this.adapter.getData().get(position);
                    //查看资讯
                    Intent intent = new Intent(SearchZixunCollectActivity.this, CommonH5Activity.class);
                    intent.putExtra("intent_url", item.getUrl());
                    intent.putExtra("close_tag", true);
                    intent.putExtra("NEED_IMMERSIVE", false);
                    intent.putExtra("intent_zi_xun", item.getId());
                    SearchZixunCollectActivity.this.startActivity(intent);
                }
            }
        });

        // Inflated against the grid's parent for layout params but not attached, so the adapter
        // can install it as its empty view later.
        emptyView = LayoutInflater.from(this).inflate(R.layout.pic_collection_empty, (ViewGroup) rvCollection.getParent(), false);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_requst);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_history_hint);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvCollection.setLayoutManager(gridLayoutManager);
        // The decoration adds 1 dp spacing between the 4 grid columns.
        rvCollection.addItemDecoration(new GridEdgeDecoration(4, DensityUtils.dp2px(this, 1.0F), false));
        ((DefaultItemAnimator) rvCollection.getItemAnimator()).setSupportsChangeAnimations(false);
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_collect_footer, null, false).findViewById(R.id.tv_num);
        textView.setVisibility(View.GONE);
        rvCollection.setAdapter(adapter);
    }

    public void loadCollectList() {
        // Sends the current page and keyword, and the subscription ends when the activity is
        // destroyed.
        ServiceFactory.createService(MainApi.class)
                .listUserCollectInformation(page, keyword)
                .compose(new RemoteTransformer(activity))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CollectListObserver(activity));
        lastPage = initialPage;
    }

    public class CollectListObserver extends ToastObserver<ZiXunListBean> {

        public CollectListObserver(Context context) {
            super(context);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            loadFinished = true;
        }

        @Override
        public void onError(ErrorException e) {
            super.onError(e);
            // On page 1 the list is cleared and an error layout is chosen by error type: a
            // connection error shows network_error_manual, any other error activity_error. Each
            // layout is expected to contain ll_manual, which gets the contact action.
            if (page == 1) {
                adapter.setNewData(null);
                if (e.type == ErrorCodes.codeConnect) {
                    adapter.setEmptyView(R.layout.network_error_manual);
                } else {
                    adapter.setEmptyView(R.layout.activity_error);
                }
                adapter.getEmptyView().findViewById(R.id.ll_manual).setOnClickListener(new ContactClickListener());
            } else {
                // Rolls back the increment done by onLoadMoreRequested, so the next load-more asks
                // for the same page.
                page--;
            }
            adapter.loadMoreFail();
            loadFinished = true;
        }

        @Override
        public void onNext(ZiXunListBean collectListBean) {
            if (adapter == null) {
                loadFinished = true;
                return;
            }
            // The size check runs before filtering, so a page whose items all have state 0 still
            // takes this branch, with an empty list.
            if (collectListBean != null && collectListBean.getInformationList() != null && collectListBean.getInformationList().size() > 0) {
                //过滤 state 为 0 的数据
                for (Iterator<ZiXunBean> iterator = collectListBean.getInformationList().iterator(); iterator.hasNext(); ) {
                    ZiXunBean zixun = iterator.next();
                    if (zixun.getState() == 0) {
                        iterator.remove();
                    }
                }
                //处理点赞数据
                for (ZiXunBean zixun : collectListBean.getInformationList()) {
                    // The liked flag comes from the local praise store, and every item shown here
                    // is marked as collected.
                    if (PraiseStateHelper.getInstance().isZiXunPraise(zixun.getId())) {
                        zixun.setThumbed(true);
                    }
                    zixun.setCollected(true);
                }
                // Page 1 replaces the data and turns load-more on; later pages append and reset
                // the footer so further pages can load.
                if (page == 1) {
                    adapter.setNewData(collectListBean.getInformationList());
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.addData(collectListBean.getInformationList());
                    adapter.loadMoreComplete();
                }
            } else {
                // An empty first page shows the grid with the empty view and its message. An empty
                // later page ends paging and keeps the footer in its end state.
                if (page == 1) {
                    adapter.setNewData(null);
                    rvCollection.setVisibility(View.VISIBLE);
                    emptyIcon.setImageResource(R.mipmap.icon_collect_empty_all);
                    emptyText.setText("还没有任何收藏哦~");
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
            loadFinished = true;
        }

        public class ContactClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // In emergency mode, PackageUtils.isQQInstalled decides between opening a chat
                // link built from the stored contact id and showing a toast. Outside that mode,
                // logged-in users start an in-app chat and others are sent to login.
                if (AppPrefs.isEmergency()) {
                    if (PackageUtils.isQQInstalled(getContext())) {
                        String kefuQQ = (String) SpUtils2.get("kefu", "");
                        // When no contact id is stored, the fixed default in the next line is
                        // used.
                        if (kefuQQ == null || TextUtils.isEmpty(kefuQQ))
                            kefuQQ = "123456789";
                        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefuQQ;
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                    } else {

                        ToastUtils.showTopToast(activity, "请先安装QQ客户端");

                    }
                } else {
                    if (AppPrefs.isUserLoggedIn()) {
                        ChatStarter.getInstance().startChat(getContext());
                    } else {
                        activity.startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
            }
        }
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInputFromActivity(this);
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInputFromActivity(this);
    }
}
