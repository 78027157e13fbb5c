/*
 * Shows a paged, refreshable comment list for one article id and lets a logged-in user post a new
 * comment. onInitFastData reads the id from the arguments and calls onRefresh, which resets page
 * to 1 and asks CommentPresenter for that page through loadComments. The presenter answers through
 * the CommentPostView callbacks: showCommentRefresh replaces or appends rows, and
 * onCommentMoreError either rolls page back or clears the list, depending on isRefresh. Posting
 * goes through sendComment, which shows a loading window until showSaveSuccess or onSaveError
 * closes it, and a successful post reloads from page 1. otherViewInit must run before
 * onInitFastData, because onRefresh uses the commentAdapter and commentPresenter that it creates.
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
import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.bean.response.SaveCommentResponse;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.adapter.VideoListCommentAdapter;
import com.synofen.app.nim.common.util.update.NetworkUtils;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.widget.WrapContentLinearLayoutManager;
import com.synofen.app.widget.widget.pops.ImagePagerCommentPop;
import com.synofen.app.widget.widget.pops.LoadingWindow;

import app.ads.helper.PicWindowHelper;
import app.ads.helper.ResearchListLoader;
import app.mvp.view.CommentPostView;
import app.popup.LoadMoreFooter;
import app.util.AppConstants;
import app.util.SoftKeyboardWatcher;
import app.util.ToastUtils;
import user.session.AppPrefs;

/**
 * The fragment is its own load-more listener, presenter view and pull-to-refresh listener, so the
 * adapter, the presenter and the SwipeRefreshLayout all call back into this one instance.
 */
public class VideoCommentFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, CommentPostView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_comment)
    public RecyclerView rv_comment;
    //适配器
    public VideoListCommentAdapter commentAdapter;
    @BindView(R.id.commentRoot)
    public RelativeLayout commentRoot;
    @BindView(R.id.bga_comment)// 评论列表刷新
    public SwipeRefreshLayout bga_comment;
    /**
     * Bundle key under which newInstance stores the article id and readArguments reads it back.
     */
    public static final String ARTICLE_ID = "articleId";
    /**
     * Parsed with Integer.parseInt before every request, so it must hold a decimal integer string;
     * a null or non-numeric id makes loadComments and sendComment throw NumberFormatException.
     */
    public String articleId; //文章id
    //评论列表页码
    public int page = 1;
    //刷新标记
    public boolean isRefresh;
    public ImagePagerCommentPop commentPop;//评论框
    public View emptyView;
    public CommentPresenter commentPresenter;//Mvp presenter
    public LoadingWindow loadingWindow;
    /**
     * Overwritten with AppConstants.getUid() before each list or save request.
     */
    public int requestTime;
    public MmPicWindow picWindow;

    @Override
    public void dismissLoadingPop() {
        // Does nothing while the host activity is finishing; a null mActivity passes this check.
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }
        if (loadingWindow != null && loadingWindow.isShowing()) {
            loadingWindow.dismiss();
        }
    }

    @Override
    public void showLoadingPop(String desc) {
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }
        // A null message is treated as a request to hide the window rather than show it.
        if (desc == null) {
            dismissLoadingPop();
        } else {
            // The window is built once and reused; later calls only change its message.
            if (loadingWindow == null) {
                loadingWindow = new LoadingWindow.Builder(mActivity)
                        .setOutsideTouchable(false)
                        .setProgressColor(Color.parseColor("#CFFFFFFF"))
                        .setTextColor(Color.parseColor("#CFFFFFFF"))
                        .setMessage(desc)
                        .create();
            }
            if (!loadingWindow.createHideAnimator().equals(desc)) {
                loadingWindow.setMessage(desc);
            }
            // A window that is already showing is dismissed first, so configureContentView
            // attaches it again to the current decor view.
            if (loadingWindow.isShowing()) {
                loadingWindow.dismiss();
            }
            // Returns without showing anything if the activity has no window or decor view.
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
    }

    //获取图片视频详情顶部广告
    private void loadTopAd() {
        // Requests one entry for the "pic_comment_top" slot and hands it to PicWindowHelper with
        // picWindow, the header view added in otherViewInit; a failure is ignored and the header
        // stays as it was.
        ResearchListLoader.loadResearchList(getActivity(), 1, "pic_comment_top", new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse research) {
                PicWindowHelper.showPic(getActivity(), "pic_comment_top", picWindow, research, -2);
            }

            @Override
            public void onFailure(ErrorException exception) {

            }
        });
    }

    //列表滑动监听
    private void addScrollListener() {
        rv_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    //点击事件
    @OnClick({R.id.tv_input, R.id.tv_issue_btn})
    public void OnClick(View view) {
        // Either button sends a logged-out user to LoginActivity with isFromPicDetail set; for a
        // logged-in user, the input opens the comment pop and the issue button posts the pop's
        // trimmed text.
        switch (view.getId()) {
            case R.id.tv_input:
                if (AppPrefs.isUserLoggedIn()) {
                    showCommentPop();
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                }
                break;
            case R.id.tv_issue_btn:
                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                } else {
                    String comment = getCommentPop().mCommentInput.getText().toString().trim();
                    // Blank or whitespace-only text only shows a toast and is never sent.
                    if (TextUtils.isEmpty(comment)) {
                        ToastUtils.showTopToast(getActivity(), "还未编辑你的评论哦");
                        return;
                    }
                    sendComment(comment, getCommentPop());
                }
                break;
        }
    }

    //新建评论框
    private ImagePagerCommentPop getCommentPop() {
        // Creates one pop per fragment on first use, so typed text survives dismissal until
        // showSaveSuccess clears it.
        if (null == commentPop) {
            commentPop = new ImagePagerCommentPop(mActivity);
        }
        return commentPop;
    }

    private void showCommentPop() {
        getCommentPop().showAtLocation(commentRoot, Gravity.BOTTOM, 0, 0);
        // The issue listener is set again on each show, and it posts through sendComment just as
        // the issue button does.
        getCommentPop().setIssueListener(new ImagePagerCommentPop.CommentIssueListener() {
            @Override
            public void onIssue(String comment) {
                sendComment(comment, getCommentPop());
            }
        });
        //点击空白处消失评论框
        getCommentPop().fm_dismiss.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any down or up touch on the outside area closes the pop; returning false lets
                // the event go on to other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                    if (null != getCommentPop() && getCommentPop().isShowing()) {
                        getCommentPop().dismiss();

                    }
                }
                return false;
            }
        });
    }

    private void observeKeyboard() {
        // Closes the comment pop whenever the soft keyboard hides.
        SoftKeyboardWatcher.watch(mActivity, new SoftKeyboardWatcher.OnKeyboardStateListener() {
            @Override
            public void onKeyboardChanged(int height, boolean show) {
                if (!show && commentPop != null) {
                    commentPop.dismiss();
                }
            }
        });
    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();
        setupRefreshLayout(bga_comment);
        // Both views are inflated against the list's parent only for layout params, without being
        // attached; the adapter holds them.
        emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_view, (ViewGroup) rv_comment.getParent(), false);
        View vHeader = LayoutInflater.from(mActivity).inflate(R.layout.window_header, (ViewGroup) rv_comment.getParent(), false);
        picWindow = (MmPicWindow) vHeader.findViewById(R.id.jump_iv);
        commentAdapter = new VideoListCommentAdapter();
        commentAdapter.setHeaderView(vHeader);
        // Keeps the header visible together with the empty view when the list has no rows.
        commentAdapter.setHeaderAndEmpty(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rv_comment.setLayoutManager(layoutManager);
        rv_comment.setAdapter(commentAdapter);
        // Load-more is wired here, but onRefresh switches it off until showCommentRefresh receives
        // the first page.
        commentAdapter.setOnLoadMoreListener(this);
        commentAdapter.setLoadMoreView(new LoadMoreFooter());
        commentPresenter = new CommentPresenter();
        commentPresenter.attachView(this);
        observeKeyboard();
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitFastData() {
        // articleId must be read first, because onRefresh sends the first request with it.
        readArguments();
        onRefresh();
        addScrollListener();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // getArguments returns null if the fragment was built without newInstance, and this line
        // would then throw.
        articleId = arguments.getString(ARTICLE_ID);
    }

    //获取评论列表
    @Override
    public void showCommentList(CommentListResponse response) {

    }

    //评论刷新和展示
    @Override
    public void showCommentRefresh(CommentListResponse response) {
        // Drops results that arrive after the activity finishes or after the views are unbound.
        if (mActivity.isFinishing() || bga_comment == null) {
            return;
        }
        bga_comment.setRefreshing(false);//刷新的进度条 为false的时候，进度条是不会刷新的
        // An empty or missing result on page 1 clears the rows and shows emptyView; on a later
        // page it only ends load-more.
        if (response == null || response.getArticleCommentList().size() == 0) {
            if (page == 1) {
                commentAdapter.setNewData(null);
                commentAdapter.setEmptyView(emptyView);
            } else {
                commentAdapter.loadMoreEnd(true);
            }
            return;
        }

        // Page 1 replaces the data and turns load-more back on after onRefresh switched it off;
        // later pages append and stop the load-more spinner.
        if (this.page == 1) {
            commentAdapter.setNewData(response.getArticleCommentList());
            commentAdapter.setEnableLoadMore(true);
        } else {
            commentAdapter.addData(response.getArticleCommentList());
            commentAdapter.loadMoreComplete();
        }
        // Fewer than 20 rows is taken as the last page. Example: page 2 returns 7 rows, which are
        // appended, and load-more ends; a full 20 rows leaves it open for page 3.
        if (response.getArticleCommentList().size() < 20) {
            commentAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showSaveResult(SaveCommentResponse response) {

    }

    //评论成功，清空输入并刷新列表
    @Override
    public void showSaveSuccess(SaveCommentResponse response) {
        dismissLoadingPop();
        if (commentPop != null) {
            commentPop.mCommentInput.setText("");
        }
        // Resetting to page 1 makes the reload show the list from the start, and
        // loadComments(true) also reloads the top picture.
        page = 1;
        loadComments(true);
        ToastUtils.showTopToast(getActivity(), "发送成功,正在审核");
    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    //页面布局
    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_comment;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    //加载评论
    private void loadComments(boolean isRefresh) {
        // Refresh, load-more and post success all call this method, and each caller sets page
        // beforehand. Only refreshes reload the top picture, and only after otherViewInit has
        // created picWindow.
        this.isRefresh = isRefresh;
        requestTime = AppConstants.getUid();
        // Passes the article id, a fixed 2 and the current page to the presenter.
        commentPresenter.voteReply(Integer.parseInt(articleId), 2, page);
        if (isRefresh && picWindow != null) {
            loadTopAd();
        }
    }

    /**
     * 创建实例
     */
    public static VideoCommentFragment newInstance(String articleId) {
        // Stores the article id in the arguments bundle, so the id survives when the system
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ARTICLE_ID, articleId);
        VideoCommentFragment fragment = new VideoCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 下拉刷新
     */
    private void setupRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.pink);
    }

    //发送评论
    private void sendComment(String input, ImagePagerCommentPop commentPop) {
        // Checks login again, because the pop's issue listener can call this method directly; the
        // pop is dismissed before the loading window appears.
        if (AppPrefs.isUserLoggedIn()) {
            if (null == commentPop) {
                return;
            }
            commentPop.dismiss();
            requestTime = AppConstants.getUid();
            showLoadingPop("正在努力加载中");//发送评论过后加载中
            commentPresenter.submitComment(Integer.parseInt(articleId), input);
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
        }
    }

    //写评论 回调
    @Override
    public void onSaveError(String message, Exception responseExc, int err) {
        dismissLoadingPop();
    }

    //刷新回调
    @Override
    public void onCommentRefreshError(String message, Exception responseExc, int err) {
        dismissLoadingPop();
    }

    //获取 回调(上拉加载)
    @Override
    public void onCommentMoreError(String message, Exception responseExc, int err) {
        // Error code 1108, or a finishing activity, returns at once, with no toast and no change
        // to the list.
        if (err == 1108 || mActivity.isFinishing()) {
            return;
        }
        if (bga_comment == null) {
            return;
        }
        // The toast message depends first on whether there is a connection, then on a ping check;
        // otherwise it shows a generic retry hint.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showTopToast(getActivity(), "当前没有网络，请开启网络");
        } else if (!NetworkUtils.isAvailableByPing()) {
            ToastUtils.showTopToast(getActivity(), "当前网络状态不佳，稍后再试");
        } else {
            ToastUtils.showTopToast(getActivity(), "当前网络状态不佳，请刷新重试");
        }
        bga_comment.setRefreshing(false);
        // A failed load-more steps page back, so the next load-more asks for the same page again.
        // Example: page 3 fails, page becomes 2, and the retry requests 3.
        if (!isRefresh) {
            commentAdapter.loadMoreFail();
            page--;
        } else {
            // A failed refresh ends with the list cleared and the empty view shown.
            commentAdapter.setNewData(null);
            commentAdapter.setEmptyView(emptyView);
        }
    }

    //上拉加载更多
    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request, and onCommentMoreError steps it back if the load
        // fails.
        page++;
        loadComments(false);
    }

    //刷新逻辑(下拉刷新)
    @Override
    public void onRefresh() {
        page = 1;
        loadComments(true);
        // Switches load-more off while page 1 reloads, so the adapter does not ask for the next
        // page in the meantime; showCommentRefresh turns it back on.
        commentAdapter.setEnableLoadMore(false);
    }

    @Override
    public void onCommentListError(String message, Exception responseExc, int err) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any loading window still showing when the fragment resumes.
        dismissLoadingPop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
