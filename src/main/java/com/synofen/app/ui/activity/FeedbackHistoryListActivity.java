/*
 * Shows the user's feedback history as a chat-style list with the newest item at the bottom, and
 * loads older pages when the list is scrolled to its top. Requests go out through
 * requestFeedbackList to FeedbackPresenter, with lastFeedbackId as the paging cursor. Results come
 * back through showFeedbackHistory or onFeedbackError. A -1 cursor replaces the whole list; any
 * other cursor inserts the page above the loaded items. The requestInFlight and resetPending flags
 * make a first-page reload wait for a running request, and the response to that request is then
 * dropped. Pull-to-refresh and a successful return from the feedback form both reload from the
 * first page.
 */
package com.synofen.app.ui.activity;

import app.presenter.FeedbackPresenter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.bean.response.FeedbackHistoryBean;
import com.synofen.app.ui.adapter.FeedBackHistoryContentAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;

import app.mvp.view.FeedbackView;

import app.ads.helper.ChatStarter;

import app.util.DeviceUtils;
import app.util.PackageUtils;
import app.util.ScreenUtils;
import app.util.SpUtils2;
import app.util.ToastUtils;

import com.jaeger.library.StatusBarUtil;

import user.session.AppPrefs;

public class FeedbackHistoryListActivity extends BaseActivity implements FeedbackView {
    /**
     * Request code for the feedback form; onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE = 101;
    public @BindView(R.id.iv_back)
    ImageView mIvBack;
    public @BindView(R.id.tv_title)
    TextView mTvTitle;
    public @BindView(R.id.tv_func)
    TextView mTvFunc;
    public @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    public @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    public @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    public @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    public @BindView(R.id.tv_online_service)
    TextView mTvOnlineService;
    public LinearLayoutManager layoutManager;
    public FeedBackHistoryContentAdapter adapter;
    public int spacing30;
    public int scrollDy;
    public FeedbackPresenter presenter;
    /**
     * Paging cursor. -1 asks for the first page and makes the response replace the list; any other
     * value is the id taken from index 0 of the last reversed page.
     */
    public int lastFeedbackId = -1;
    /**
     * Set by the scroll listener. 0 means the empty header at adapter position 0 is on screen, so
     * the list is at its top.
     */
    public int firstVisiblePosition;
    /**
     * Color resource ids rather than color values, because they go to setColorSchemeResources.
     */
    public int[] refreshColors = {R.color.recommend_red};
    /**
     * Created on the thread that builds the activity, so the delayed refresh runnable runs on that
     * thread.
     */
    public Handler handler = new Handler();
    /**
     * Set before a request whose result should scroll to the newest item; showFeedbackHistory
     * clears it after any non-null response.
     */
    public boolean shouldScrollToBottom = false;
    public View footerView;
    public TextView footerTimeView;
    public boolean scrollListenerPending; // 是否正在等待添加滚动监听
    /**
     * True from requestFeedbackList until the next response or error callback; it blocks
     * scroll-triggered loads and defers first-page reloads.
     */
    private boolean requestInFlight;
    private boolean resetPending;

    /**
     * Starts again from the first page. If a request is already running, it only flags the reset,
     * and runPendingReset issues it when that response arrives.
     */
    private void requestFirstPage() {
        if (requestInFlight) {
            resetPending = true;
            return;
        }
        lastFeedbackId = -1;
        requestFeedbackList();
    }

    /**
     * Called first by both response callbacks. It clears the in-flight flag and, if a reset was
     * deferred, starts the first-page load and returns true, so the caller discards the stale
     * response.
     */
    private boolean runPendingReset() {
        requestInFlight = false;
        if (!resetPending) return false;
        resetPending = false;
        requestFirstPage();
        return true;
    }

    private void initFooterView() {
        // Inflated once and reused on every first-page load. The parent only supplies layout
        // params; showFeedbackHistory attaches the view.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_auto_response_foot,
                (ViewGroup) mRvContent.getParent(), false);
        footerTimeView = (TextView) footerView.findViewById(R.id.tv_time);
        TextView view = (TextView) footerView.findViewById(R.id.tv_feedback_content);
        SpannableStringBuilder builder = new SpannableStringBuilder(getText(R.string.click_online_service));
        // Colors characters 4 up to 10 (end exclusive) of the click_online_service text; setSpan
        // throws if that text is shorter than 10 characters.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff165a)),
                4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    private void addEmptyHeader() {
        View header = LayoutInflater.from(getContext())
                .inflate(R.layout.item_empty_header, (ViewGroup) mRvContent.getParent(), false);
        // This header takes adapter position 0, so firstVisiblePosition reaches 0 only when the
        // top of the list is visible.
        adapter.addHeaderView(header);
    }

    private void setupSwipeRefresh() {
        mSwipeRefresh.setColorSchemeResources(refreshColors);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only when the top of the list is showing; anywhere else
                // the gesture starts no request.
                if (firstVisiblePosition == 0) {
                    mSwipeRefresh.setRefreshing(true);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shouldScrollToBottom = true;
                            // Goes through requestFirstPage, so a request that is still running is
                            // not overlapped.
                            requestFirstPage();
                        }
                    }, 500L);
                }
            }
        });
    }

    private void setupScrollListener() {
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDy = dy;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                    firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // Reaching the top loads the next older page with the current cursor, without
                    // scrolling. The requestInFlight check keeps repeated onScrolled calls from
                    // stacking requests.
                    if (firstVisiblePosition == 0 && !requestInFlight) {
                        shouldScrollToBottom = false;
                        requestFeedbackList();
                    }
                }
            }
        });
    }

    private void setupToolbar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);

        ViewGroup.LayoutParams params = mToolbar.getLayoutParams();
        // The toolbar is 41dp tall on notched devices and 44dp otherwise.
        if (DeviceUtils.hasNotch()) {
            params.height = ScreenUtils.dp2px(41.0F);
        } else {
            params.height = ScreenUtils.dp2px(44.0F);
        }
        mToolbar.setLayoutParams(params);
    }

    @Override
    public void initViews() {
        setupToolbar();
        mTvTitle.setText("意见反馈");
        spacing30 = (int) getResources().getDimension(R.dimen.dp_30);
        adapter = new FeedBackHistoryContentAdapter(this);
        layoutManager = new LinearLayoutManager(getContext());
        mRvContent.setLayoutManager(layoutManager);

        // The footer is built before any response arrives, because showFeedbackHistory may attach
        // it to the first page.
        initFooterView();
        mRvContent.setAdapter(adapter);
        addEmptyHeader();

        // The presenter must exist before the requestFeedbackList call at the end of this method,
        // which dereferences it.
        presenter = new FeedbackPresenter();
        presenter.attachView(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a child view in any row opens the picture screen with that row's picUrl;
                // a null or empty URL leaves the image unloaded there.
                FeedbackHistoryBean.FeedbackListBean data = (FeedbackHistoryBean.FeedbackListBean) adapter.getData().get(position);
                if (data != null) {
                    String picUrl = data.getPicUrl();
                    Intent intent = new Intent(getContext(), FeedbackPictureActivity.class);
                    intent.putExtra("picUrl", picUrl);
                    startActivity(intent);
                }
            }
        });

        setupSwipeRefresh();
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {

            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on content_rl copies the reply, and on content_ll copies the user's
                // content, with null copied as "". The press counts as consumed (true) for any
                // non-null row, even for other view ids.
                if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0) {
                    if (adapter.getData().get(position) == null) {
                        return false;
                    }
                    FeedbackHistoryBean.FeedbackListBean data = (FeedbackHistoryBean.FeedbackListBean) adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.content_rl:
                            copyText(data.getReply() != null ? data.getReply() : "");
                            break;
                        case R.id.content_ll:
                            copyText(data.getContent() != null ? data.getContent() : "");
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
        // The first load scrolls to the newest item, and only after that is the scroll listener
        // attached, so the list's starting position at the top does not immediately trigger an
        // older-page load.
        scrollListenerPending = true;
        shouldScrollToBottom = true;
        requestFeedbackList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            shouldScrollToBottom = true;
            requestFirstPage();
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void onFeedbackError(String msg, Exception e, int code) {
        // A deferred reset swallows the error and starts the reload. The null check matters
        // because unbind sets mSwipeRefresh to null.
        if (runPendingReset()) return;
        SwipeRefreshLayout swipeRefreshLayout = mSwipeRefresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showFeedbackHistory(FeedbackHistoryBean feedbackHistoryBean) {
        if (runPendingReset()) return;
        if (feedbackHistoryBean != null) {
            List<FeedbackHistoryBean.FeedbackListBean> feedbackList = feedbackHistoryBean.getFeedbackList();
            if (feedbackList != null && feedbackList.size() > 0) {
                // Reverses the list in place. Index 0 then supplies the next cursor and the last
                // index is drawn at the bottom of the screen.
                Collections.reverse(feedbackList);

                if (lastFeedbackId == -1) {
                    if (adapter != null) {
                        adapter.setNewData(feedbackList);
                        // Clears the previous reply footer and placeholder so they do not pile up
                        // across reloads.
                        adapter.removeAllFooterView();
                        // The reply footer appears only when the bottom item has replyed == 1,
                        // with that item's gmt_create as its time text.
                        if (feedbackList.get(feedbackList.size() - 1).getReplyed() == 1) {
                            // 清除已有Footer的父子关系
                            if (footerView != null && footerView.getParent() != null) {
                                ((ViewGroup) footerView.getParent()).removeView(footerView);
                            }

                            adapter.addFooterView(footerView);

                            // 添加最后一条数据的时间
                            if (footerTimeView != null) {
                                footerTimeView.setText(feedbackList.get(feedbackList.size() - 1).getGmt_create());
                            }
                        }
                        // A new blank placeholder is added after the reply footer, so the
                        // placeholder always stays last.
                        if (mRvContent != null && mRvContent.getParent() != null) {
                            View footer = LayoutInflater.from(getContext())
                                    .inflate(R.layout.item_empty_header,
                                            (ViewGroup) mRvContent.getParent(), false);
                            adapter.addFooterView(footer); // 底部添加空白占位
                        }
                    }
                } else {
                    // An older page goes above the items already loaded.
                    if (adapter != null) adapter.addData(0, feedbackList);
                }

                // Example: if the reversed page holds ids 7, 8, 9, the cursor becomes 7 for the
                // next request. An empty or null list leaves the cursor unchanged.
                lastFeedbackId = feedbackList.get(0).getId();
            }
            if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);

            if (adapter != null && adapter.getItemCount() > 0 && shouldScrollToBottom && mRvContent != null) {
                // scrollToPosition alone may stop short of the footers. 200ms later, scrollBy
                // moves the first child's height times 300 (120px rows give 36000px), and
                // RecyclerView clamps that at the end.
                mRvContent.scrollToPosition(adapter.getItemCount() - 1);
                mRvContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRvContent != null && mRvContent.getLayoutManager().getChildAt(0) != null) {
                            mRvContent.scrollBy(0, mRvContent.getLayoutManager().getChildAt(0).getHeight() * 300);
                            // The scroll listener is attached once, on the first response that
                            // scrolls to the bottom.
                            if (scrollListenerPending) {
                                setupScrollListener();
                                scrollListenerPending = false;
                            }
                        }
                    }
                }, 200L);
            }
            shouldScrollToBottom = false;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_feedback, R.id.tv_online_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_feedback:
                startActivityForResult(new Intent(getContext(), FeedBackActivity.class), REQUEST_CODE);
                break;
            case R.id.tv_online_service:
                // In emergency mode, opens a QQ chat through the mqqwpa link with the stored
                // "kefu" id, or the fixed fallback id if none is stored; if QQ is missing, a toast
                // appears instead. Otherwise logged-in users start the in-app chat and others go
                // to login.
                if (AppPrefs.isEmergency()) {
                    if (PackageUtils.isQQInstalled(this)) {
                        String kefu = (String) SpUtils2.get("kefu", "");
                        String qq = "mqqwpa://im/chat?chat_type=wpa&uin=" + (kefu == null || TextUtils.isEmpty(kefu) ? "100000000" : kefu);//uin是发送过去的qq号码
                        Intent chatIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(qq));
                        startActivity(chatIntent);
                    } else {
                        ToastUtils.showTopToast(this, "请先安装QQ客户端");
                    }
                } else {
                    if (AppPrefs.isUserLoggedIn()) {
                        ChatStarter.getInstance().startChat(this.getContext());
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
                // The analytics event is sent on every online-service tap, whichever branch ran.
                MobclickAgent.onEvent(this, "12");
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_feedback_history_list;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
    }

    /**
     * Every load goes through here so that requestInFlight is set; lastFeedbackId selects the
     * first page (-1) or an older page.
     */
    public void requestFeedbackList() {
        requestInFlight = true;
        presenter.loadFeedbackHistory(lastFeedbackId);
    }

    /**
     * 复制文字到剪切板
     */
    private void copyText(String content) {
        // Any exception from the clipboard service is caught and printed, and the toast is then
        // skipped.
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
            ToastUtils.showTopToast(this, "已复制到剪切板");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
