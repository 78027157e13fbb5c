/*
 * Screen for searching the user's collected items by keyword, optionally narrowed to photos or
 * videos by tapping the type entries. A search stores the keyword, resets to page 1 and calls
 * loadPage. loadPage sends the cursor lastIndex, the current search type and the keyword to
 * MainApi and hands the response to CollectObserver. The observer fills collectAdapter, updates
 * lastIndex and sets canLoad back to true. Scrolling to load more raises page and calls loadPage
 * again with the cursor from the last response, and static accessors expose the fields the
 * observer and KefuClickListener need.
 */
package com.synofen.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.CollectBean;
import com.synofen.app.ui.adapter.TabCollectAdapter;
import com.synofen.app.widget.widget.pops.LoadingWindow;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import api.MainApi;
import app.config.GiftCache;
import app.decoration.GridEdgeDecoration;
import app.network.ServiceFactory;
import user.session.AppPrefs;
import com.jaeger.library.StatusBarUtil;
import app.util.DensityUtils;
import app.util.DeviceUtils;
import app.util.KeyBoardListenUtil;
import app.util.KeyboardUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.popup.LoadMoreFooter;

import java.util.List;

public class SearchCollectActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These values are sent as the request's type, and CollectObserver matches them to pick
     * empty-state and footer texts.
     */
    static final int SEARCH_ALL = 0;
    static final int SEARCH_VIDEO = 2;
    static final int SEARCH_PHOTO = 3;

    /**
     * rv
     */
    @BindView(R.id.rv_collection)
    public RecyclerView rvCollection;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.ll_top)
    public LinearLayout llTop;
    @BindView(R.id.tv_search_photo)
    public TextView mTvSearchPhoto;
    @BindView(R.id.tv_search_video)
    public TextView mTvSearchVideo;


    /**
     * This is the current filter, and onBackPressed resets it to SEARCH_ALL before the screen may
     * close.
     */
    public int searchType = SEARCH_ALL;

    /**
     * When page is 1, the next response replaces the list; higher values append to it.
     */
    public int page = 1;
    /**
     * lastIndex is the cursor from the last response, or -1 before the first page. curLastIndex
     * holds the cursor of the most recent request sent.
     */
    public int lastIndex = -1;
    public int curLastIndex = -1;
    public TabCollectAdapter collectAdapter;
    /**
     * canLoad is false while a request is in flight, so overlapping loadPage calls return at once.
     */
    public boolean canLoad = true;
    public View emptyView;
    public ImageView emptyIcon;
    public TextView emptyHinit;

    /**
     * When true, the next non-empty response writes the footer totals once and then clears this
     * flag.
     */
    public boolean needFooterTip;
    public Activity context;

    public String keyword;
    public PopupWindow mPopupWindow;
    public List<CollectBean> mHaPictureCollections;
    public LoadingWindow mLoadingWindow;
    public AlertDialog mAlertDialog;
    @BindView(R.id.rl_top_search)
    public RelativeLayout rlTopSearch;

    /**
     * 非空校验，输入为空时返回 true
     */
    private boolean validate() {
        // On non-empty input the text is also saved as keyword, which loadPage sends.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            ToastUtils.showTopToast(context, "请输入搜索词");
            return true;
        } else {
            keyword = etSearch.getText().toString();
            return false;
        }
    }

    public SearchCollectActivity() {
    }


    @Override
    public void initVariables() {

    }


    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initViews() {
        // context must be set before the init steps and any search, because toasts and requests
        // use it.
        context = this;
        initTopBar();
        initRecyclerView();
        initSearchEditText();

        // The cursor follows keyboard visibility. The null check covers callbacks after the views
        // have been unbound.
        KeyBoardListenUtil.setListener(this, (keyboardHeight, visible) -> {
            if (etSearch == null) {
                return;
            }
            if (visible) {
                etSearch.setCursorVisible(true);
            } else {
                etSearch.setCursorVisible(false);
            }
        });

        // 弹出键盘
        new Handler().postDelayed(this::showKeyboard, 200L);
    }

    @Override
    public void onBackPressed() {
        // In photo or video mode, back only returns to the all-items mode and restores the hint
        // and icon. A second back then closes the screen.
        if (searchType == SEARCH_ALL) {
            KeyboardUtils.hideSoftInputFromActivity(this);
            super.onBackPressed();
        } else {
            searchType = SEARCH_ALL;
            etSearch.setText("");
            etSearch.setHint("搜索我收藏的私照/视频");
            ivSearch.setScaleType(ImageView.ScaleType.CENTER);
            ivSearch.setImageResource(R.mipmap.ic_search);
        }

    }

    private void initTopBar() {
        StatusBarUtil.setColor
                (this,
                        getResources().getColor(R.color.white), 0);
        ViewGroup.LayoutParams layoutParams = rlTopSearch.getLayoutParams();
        // Compact devices get a 41 dp bar, and other devices get 44 dp.
        if (DeviceUtils.useCompactTitleBar()) {
            layoutParams.height = ScreenUtils.dp2px(41.0F);
        } else {
            layoutParams.height = ScreenUtils.dp2px(44.0F);
        }
        rlTopSearch.setLayoutParams(layoutParams);
    }

    private void initSearchEditText() {
        //这是搜索框的键盘监听器，监听搜索键
        etSearch.setOnEditorActionListener((v1, actionId, event) -> {
            // A search runs on the send, done or search action, or on an Enter key press. The key
            // event may be null. Returning false lets the default editor handling go on.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                performSearch();
                return false;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, by typing or by setText(""), hides the results and shows
                // llTop again. Switching type or clearing therefore starts from a blank list.
                if (s.toString().length() > 0) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                    rvCollection.setVisibility(View.GONE);
                    llTop.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void performSearch() {
        // An analytics event is recorded for every search attempt, empty input included.
        MobclickAgent.onEvent(this, "c_collect_sousuo");
        hideKeyboard();
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            hideKeyboard();
            // validate() runs here only to store the keyword, because the field was just checked
            // to be non-empty.
            validate();
            // Resetting to page 1 makes the response replace the list and makes loadPage drop the
            // old cursor.
            page = 1;
            if (rvCollection != null) {
                rvCollection.scrollToPosition(0);
            }
            llTop.setVisibility(View.GONE);
            loadPage(searchType);
        } else {
            ToastUtils.showTopToast(context, "请输入搜索词");
        }
    }

    // 弹出键盘
    private void showKeyboard() {
        KeyboardUtils.showSoftInputFromActivity(this);
    }

    // 隐藏键盘
    private void hideKeyboard() {
        KeyboardUtils.hideSoftInputFromActivity(this);
    }

    @OnClick({R.id.et_search, R.id.iv_clean,
            R.id.tv_search,
            R.id.iv_back,
            R.id.tv_search_photo,
            R.id.tv_search_video})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.et_search:
                //获取焦点 光标出现
                etSearch.setCursorVisible(true);
                break;

            case R.id.iv_clean:
                etSearch.setText("");
                llTop.setVisibility(View.VISIBLE);
                rvCollection.setVisibility(View.GONE);
                showKeyboard();
                break;

            // Switching type clears the field, which hides old results through the text watcher,
            // and the next search uses SEARCH_PHOTO.
            case R.id.tv_search_photo:
                etSearch.setText("");
                etSearch.setHint("搜索我的私照");
                ivSearch.setScaleType(ImageView.ScaleType.CENTER);
                ivSearch.setImageResource(R.mipmap.icon_search_photo);
                searchType = SEARCH_PHOTO;
                showKeyboard();
                break;
            case R.id.tv_search_video:
                etSearch.setText("");
                etSearch.setHint("搜索我的视频");
                ivSearch.setScaleType(ImageView.ScaleType.CENTER);
                ivSearch.setImageResource(R.mipmap.icon_search_title_video);
                searchType = SEARCH_VIDEO;
                showKeyboard();
                break;

            case R.id.tv_search:
                performSearch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before loadPage, so the observer treats the response as an appended page.
        page++;
        loadPage(searchType);
    }

    /**
     * recyclerView 设置
     */
    public void initRecyclerView() {
        collectAdapter = new TabCollectAdapter();
        collectAdapter.setOnLoadMoreListener(this, rvCollection);
        collectAdapter.setLoadMoreView(new LoadMoreFooter());
        // Load more stays off until CollectObserver receives a non-empty first page.
        collectAdapter.setEnableLoadMore(false);


        collectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on iv_collect react. Signed-out users go to login, and signed-in users
                // open CollectDetailActivity at the tapped position. The whole list is passed
                // through the static GiftCache.collectList, because the intent carries only the
                // index.
                if (view.getId() == R.id.iv_collect) {
                    if (!AppPrefs.isUserLoggedIn()) {
                        startActivity(new Intent(getContext(), LoginActivity.class)
                                .putExtra("isFromPicDetail", true)
                        );
                    } else {
                        GiftCache.collectList = adapter.getData();
                        Intent intent = new Intent(SearchCollectActivity.this, CollectDetailActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            }
        });

        // The empty view is inflated against the list's parent for its layout params but not
        // attached. CollectObserver installs it as the adapter's empty view when a first page is
        // empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.pic_collection_empty, (ViewGroup) rvCollection.getParent(), false);
        emptyIcon = emptyView.findViewById(R.id.iv_requst);
        emptyHinit = emptyView.findViewById(R.id.tv_history_hint);


        // A four-column grid with 1 dp spacing is used. Change animations are off so that
        // rebinding a row does not cross-fade it.
        rvCollection.setLayoutManager(new GridLayoutManager(this, 4));
        rvCollection.addItemDecoration(new GridEdgeDecoration(4, DensityUtils.dp2px(SearchCollectActivity.this, 1.0F), false));
        ((DefaultItemAnimator) rvCollection.getItemAnimator()).setSupportsChangeAnimations(false);


        // The footer holds tv_num, which stays hidden until CollectObserver writes collection
        // counts into it.
        View footerView = LayoutInflater.from(this).inflate(R.layout.tab_collect_footer, null, false);
        TextView tvNum = footerView.findViewById(R.id.tv_num);
        tvNum.setVisibility(View.GONE);
        collectAdapter.addFooterView(footerView);
        rvCollection.setAdapter(collectAdapter);

    }


    public void loadPage(int type) {
        // Only one request runs at a time, and CollectObserver releases the flag.
        if (!canLoad) {
            return;
        }
        canLoad = false;

        // A fresh search starts without a cursor.
        if (page == 1) {
            lastIndex = -1;
        }

        // If the cursor has not moved since the last request, that page was already asked for. For
        // example, after a request with lastIndex 20, a response returning 20 again makes the next
        // load more return here without sending a request.
        if (lastIndex != -1) {
            if (curLastIndex == lastIndex) {
                canLoad = true;
                return;
            }
        }

        // The request is dropped when the activity is destroyed. The type passed in is captured by
        // the observer for its texts.
        ServiceFactory.createService(MainApi.class)
                .listCollectionsByKeyword(lastIndex, type, keyword)
                .compose(new RemoteTransformer<>(context))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CollectObserver(SearchCollectActivity.this, context, type));

        // The cursor just sent is recorded for the repeat check above.
        curLastIndex = lastIndex;

    }

    /**
     * These static accessors and setters serve CollectObserver and KefuClickListener, and each
     * setter returns the value it stored.
     */
    public static boolean isFooterCountEnabled(SearchCollectActivity activity) {
        return activity.needFooterTip;
    }

    public static Activity getActivity(SearchCollectActivity activity) {
        return activity.context;
    }

    public static TabCollectAdapter getCollectAdapter(SearchCollectActivity activity) {
        return activity.collectAdapter;
    }

    public static int getPage(SearchCollectActivity activity) {
        return activity.page;
    }

    public static ImageView getEmptyIcon(SearchCollectActivity activity) {
        return activity.emptyIcon;
    }

    public static TextView getEmptyHint(SearchCollectActivity activity) {
        return activity.emptyHinit;
    }

    public static View getEmptyView(SearchCollectActivity activity) {
        return activity.emptyView;
    }

    public static boolean setFooterCountEnabled(SearchCollectActivity activity, boolean enabled) {
        activity.needFooterTip = enabled;
        return enabled;
    }

    public static boolean setCanLoad(SearchCollectActivity activity, boolean canLoad) {
        activity.canLoad = canLoad;
        return canLoad;
    }

    public static int setLastIndex(SearchCollectActivity activity, int lastIndex) {
        activity.lastIndex = lastIndex;
        return lastIndex;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_search_collect;
    }


}
