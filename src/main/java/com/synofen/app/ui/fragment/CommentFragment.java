/*
 * Displays the paged comment list of one article and lets a logged-in user post a new comment
 * through a bottom popup. The article id comes from the fragment arguments set by newInstance;
 * onInitFastData reads it and calls onRefresh, which resets page to 1 and asks CommentPresenter
 * for that page, while onLoadMoreRequested increments page. The presenter reports back through the
 * CommentPostView callbacks: showCommentList replaces or appends rows, onCommentListError rolls
 * page back, and showSaveSuccess reloads from page 1 after a post. The page and refreshing fields
 * are shared between these paths, and adapter and presenter must already exist from otherViewInit
 * before the first refresh.
 */
package com.synofen.app.ui.fragment;

import app.presenter.CommentPresenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.bean.eventbus.CommentSuccessEvent;
import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.bean.response.SaveCommentResponse;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.adapter.CommentAdapter;
import com.synofen.app.nim.common.util.update.NetworkUtils;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.widget.WrapContentLinearLayoutManager;
import com.synofen.app.widget.widget.pops.ImagePagerCommentPop;
import com.synofen.app.widget.widget.pops.LoadingWindow;

import org.greenrobot.eventbus.EventBus;

import user.session.AppPrefs;

import app.util.ToastUtils;
import app.util.SoftKeyboardWatcher;

import app.mvp.view.CommentPostView;

import app.ads.helper.ResearchListLoader;
import app.ads.helper.PicWindowHelper;

import app.popup.LoadMoreFooter;

/**
 * Acts as the adapter's load-more listener, the presenter's view and the swipe layout's refresh
 * listener, and this same instance is registered for all three.
 */
public class CommentFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener,
        CommentPostView,  SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.bga_comment)
    public SwipeRefreshLayout bga_comment;
    @BindView(R.id.rv_comment)
    public RecyclerView rv_comment;
    @BindView(R.id.commentRoot)
    public RelativeLayout commentRoot;
    public CommentAdapter adapter;

    /**
     * Kept as a string and parsed with Integer.valueOf on each request, so it must hold a decimal
     * integer or the request throws NumberFormatException.
     */
    public String articleId;
    /**
     * Counts from 1. It is raised before a load-more request and lowered again if that request
     * fails.
     */
    public int page = 1;//请求第几页
    /**
     * True while the last list request came from a pull-to-refresh. onCommentListError uses it to
     * choose between clearing the list and failing the footer.
     */
    public boolean refreshing;
    public CommentPresenter presenter;
    public View emptyView;
    public ImagePagerCommentPop commentPop;
    public MmPicWindow picWindow;

    /**
     * Saved at submit time so that showSaveSuccess can send it in the CommentSuccessEvent.
     */
    public String commentContent;
    public boolean loggedIn = false;
    public LoadingWindow loadingWindow;

    public static CommentFragment newInstance(String articleId) {
        final CommentFragment fragment = new CommentFragment();
        final Bundle args = new Bundle();
        args.putString("articleId", articleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_comment;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * Expects the arguments bundle that newInstance sets.
     */
    private void initArticleId() {
        Bundle arguments = getArguments();
        articleId = arguments.getString("articleId");
    }

    @OnClick({R.id.tv_input, R.id.tv_issue_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            // Both buttons send a logged-out user to login with isFromPicDetail set, and stop
            // there.
            case R.id.tv_input:

                if (!AppPrefs.isUserLoggedIn()) {
                    //进行注册/登录
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                    return;
                }

                showCommentPopup();
                break;
            case R.id.tv_issue_btn:
                if (!AppPrefs.isUserLoggedIn()) {
                    //进行注册/登录
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                    return;
                }
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the toast instead of being sent.
                String s = getCommentPop().mCommentInput.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showTopToast(getActivity(), "还未编辑你的评论哦");
                    return;
                }
                submitComment(s);
                break;
        }
    }

    private void submitComment(String s){
        // 获取评论内容
        commentContent = s;
        // Login is checked again here because the popup's issue listener calls this method
        // directly, skipping the check in OnClick.
        loggedIn = AppPrefs.isUserLoggedIn();

        if (loggedIn) {
            // 提交评论前，先检查评论内容是否符合要求
            if (commentContent.length() > 150) {
                ToastUtils.showTopToast(getActivity(), "评论字数过多");
                return; // 如果评论内容不符合要求，直接返回
            }

            // The loading window stays up until showSaveSuccess, onSaveError or onResume dismisses
            // it.
            showLoadingPop("正在努力加载中");
            presenter.submitReply(Integer.valueOf(articleId), commentContent);
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
        }
    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();
        setupRefresh(bga_comment);

        // Inflated with the list's parent for its layout params but not attached. The adapter
        // shows it when a refresh returns no rows or fails.
        emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_view, (ViewGroup) rv_comment.getParent(), false);

        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.window_header, (ViewGroup) rv_comment.getParent(), false);

        picWindow = headerView.findViewById(R.id.jump_iv);

        adapter = new CommentAdapter();
        // The header carries picWindow for the top ad, and setHeaderAndEmpty keeps it visible
        // above the empty view.
        adapter.setHeaderView(headerView);
        adapter.setHeaderAndEmpty(true);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rv_comment.setLayoutManager(linearLayoutManager);
        rv_comment.setAdapter(adapter);
        // Load-more starts out ended, with its footer hidden. showCommentList turns it back on
        // once a page arrives.
        adapter.loadMoreEnd(true);
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadMoreView(new LoadMoreFooter());

        presenter = new CommentPresenter();
        presenter.attachView(this);
        observeKeyboard();
    }

    @Override
    public void onInitFastData() {
        initArticleId();
        onRefresh();
        addScrollListener();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    private void showCommentPopup() {
        getCommentPop()
                .showAtLocation(commentRoot, Gravity.BOTTOM, 0, 0);
        // The listener is set again on each show, so the single reused popup always submits
        // through this fragment.
        getCommentPop().setIssueListener(new ImagePagerCommentPop.CommentIssueListener() {
            @Override
            public void onIssue(String content) {
                submitComment(content);
            }
        });

        //按下或抬起时关闭评论弹窗
        getCommentPop().fm_dismiss.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap dismisses the popup on its down event. Returning false lets the touch go
                // on to other handlers.
                if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP)
                        && getCommentPopFrom(CommentFragment.this) != null
                        && getCommentPopFrom(CommentFragment.this).isShowing()) {
                    getCommentPopFrom(CommentFragment.this).dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Created lazily and reused, so typed text survives between shows until showSaveSuccess clears
     * it.
     */
    private ImagePagerCommentPop getCommentPop() {
        if (commentPop == null) {
            commentPop = new ImagePagerCommentPop(mActivity);
        }
        return commentPop;
    }

    private void addScrollListener(){
        rv_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void observeKeyboard() {
        // 软键盘收起时关闭评论弹窗
        SoftKeyboardWatcher.watch(mActivity, (keyboardHeight, keyboardVisible) -> {
            if (!keyboardVisible && commentPop != null) {
                commentPop.dismiss();
            }
        });
    }

    private void loadTopAd() {
        // The ad slot is loaded into the header's picWindow; a failure leaves the slot as it was.
        ResearchListLoader.load(getActivity(), 1, "pic_comment_top", new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse response) {
                PicWindowHelper.showPic(getActivity(), "pic_comment_top", picWindow,
                        response, -2);
            }

            @Override
            public void onFailure(ErrorException netError) {

            }
        });
    }

    @Override
    public void dismissLoadingPop() {
        // Nothing is touched once the activity is finishing.
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }
        if (loadingWindow != null && loadingWindow.isShowing()) {
            loadingWindow.dismiss();
        }
    }

    @Override
    public void showLoadingPop(String message) {
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }
        // 传入null时关闭加载框
        if (message == null) {
            dismissLoadingPop();
            return;
        }
        if (loadingWindow == null) {
            loadingWindow = new LoadingWindow.Builder(mActivity).setCancelable(false)
                    .setProgressColor(Color.parseColor("#CFFFFFFF"))
                    .setTextColor(Color.parseColor("#CFFFFFFF")).setMessage(message).create();
        }
        if (!loadingWindow.createHideAnimator().equals(message)) {
            loadingWindow.setMessage(message);
        }
        // A window that is already showing is dismissed before being attached again to the
        // activity's decor view. Without a window or decor view, nothing is shown.
        if (loadingWindow.isShowing()) {
            loadingWindow.dismiss();
        }
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        loadingWindow.configureContentView(decorView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // Page goes up before the request, and onCommentListError undoes this if the request
        // fails.
        page++;
        loadComments(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is turned off while page 1 loads, so a footer request cannot run alongside the
        // refresh. showCommentList turns it back on.
        bga_comment.setRefreshing(true);
        adapter.setEnableLoadMore(false);
        loadComments(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading window left over, e.g. after returning from another screen.
        dismissLoadingPop();
    }

    @Override
    public void showCommentList(CommentListResponse response) {
        // Responses that arrive after the activity starts finishing or after the views are unbound
        // are dropped. A null response is ignored.
        if (!mActivity.isFinishing() && bga_comment != null) {
            if (response == null) {
                return;
            }
            bga_comment.setRefreshing(false);
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
            // Page 1 with no rows clears the list and shows the empty view; a later empty page
            // only ends load-more.
            if (response.getArticleCommentList().size() == 0) {
                if (page == 1) {
                    //首次请求数据为空(没有任何评论)
                    adapter.setNewData(null);
                    adapter.setEmptyView(emptyView);
                } else {
                    //没有更多数据了
                    adapter.loadMoreEnd(true);
                }
            } else {
                if (page == 1) {
                    adapter.setNewData(response.getArticleCommentList());
                    adapter.setEnableLoadMore(true);//开始检测加载更多
                } else {
                    adapter.addData(response.getArticleCommentList());
                    adapter.loadMoreComplete();
                }
                // 20 is treated as the full page size. With 35 comments, page 1 brings 20 and
                // leaves load-more on, then page 2 brings 15 and ends it. With exactly 40, page 3
                // comes back empty and ends it there.
                if (response.getArticleCommentList().size() < 20) {
                    //若此页数据不足20条，则禁掉
                    adapter.loadMoreEnd(true);
                }
            }
        }
    }

    @Override
    public void showCommentRefresh(CommentListResponse response) {

    }

    @Override
    public void onCommentListError(String errorMsg, Exception e, int errorCode) {
        // Error code 1108 returns at once: there is no toast, and the spinner, footer and page are
        // left as they are.
        if (errorCode == 1108) return;

        if (mActivity.isFinishing() || bga_comment == null) return;

        // The toast picks the cause: no connection, a failed ping, or otherwise a general message
        // prefixed with the error code.
        if (!NetworkUtils.isConnected()) {//没有网
            ToastUtils.showTopToast(getActivity(), "当前没有网络，请开启网络");
        } else {
            if (!NetworkUtils.isAvailableByPing()) {
                ToastUtils.showTopToast(getActivity(), "当前网络状态不佳，稍后再试");
            } else {
                ToastUtils.showTopToast(getActivity(), errorCode + ":当前网络状态不佳，请刷新重试");
            }
        }
        bga_comment.setRefreshing(false);
        // A failed load-more reverts page; e.g. a failed page 3 leaves page at 2, so the footer's
        // retry asks for page 3 again. A failed refresh clears the list and shows the empty view.
        if (!refreshing) {
            adapter.loadMoreFail();
            page--;//加载更多失败，则页数保持当前页
        } else {
            //清空列表并显示emptyView
            adapter.setNewData(null);
            adapter.setEmptyView(emptyView);
        }

    }

    @Override
    public void onCommentMoreError(String errorMsg, Exception e, int errorCode) {

    }

    @Override
    public void onCommentRefreshError(String errorMsg, Exception e, int errorCode) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSaveResult(SaveCommentResponse response) {

    }

    @Override
    public void showSaveSuccess(SaveCommentResponse response) {
        // After a successful post, the input is cleared and the popup closed. Page 1 is then
        // fetched again without the spinner or a top ad reload, and showCommentList replaces the
        // list because page is 1.
        dismissLoadingPop();
        // 关闭评论输入框
        if (commentPop != null) {
            commentPop.mCommentInput.setText("");
            commentPop.dismiss();
        }
        page = 1;
        loadComments(false);
        ToastUtils.showTopToast(getActivity(), "发送成功,正在审核");
        EventBus.getDefault().post(new CommentSuccessEvent(commentContent));
    }

    @Override
    public void onSaveError(String errorMsg, Exception e, int errorCode) {
        // Only the loading window is closed; the popup and its text remain so the user can send
        // again.
        dismissLoadingPop();
    }

    private void setupRefresh(SwipeRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.setOnRefreshListener(this);
        //设置下拉刷新圈的颜色
        pullToRefreshLayout.setColorSchemeResources(R.color.pink);
    }

    private void loadComments(boolean refresh) {
        refreshing = refresh;//是否刷新状态
        // The second argument is the constant 1 on every call, so only page varies between
        // requests.
        presenter.voteComment(Integer.valueOf(articleId), 1, page);

        // Only a pull-to-refresh reloads the top ad, and only after otherViewInit has found
        // picWindow.
        if (refresh && picWindow != null) {//每次下拉刷新，重新请求
            loadTopAd();
        }
    }

    /**
     * The popup's touch listener uses this to reach the lazily created popup through this
     * fragment.
     */
    public static ImagePagerCommentPop getCommentPopFrom(CommentFragment target) {
        return target.getCommentPop();
    }

}
