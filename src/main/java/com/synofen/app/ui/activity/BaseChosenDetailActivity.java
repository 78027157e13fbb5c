/*
 * Hosts the comment list of a detail screen and the actions on it, leaving the source type and the
 * count display to subclasses. loadPinnedComments fetches pinned comments first and then always
 * calls loadComments. loadComments pages by the last comment id and feeds the first page through
 * loadCommentAd before it reaches the adapter. Taps on list items open praise, profile, ad, reply,
 * copy and admin actions. Posting, replying or deleting changes the adapter data in place and
 * adjusts chosenBean's comment count before calling updateCommentCount. The lastCommentId cursor,
 * pinnedComments and commentAdapter are shared by all of these paths, so setupRecyclerView must
 * run before any load.
 */
package com.synofen.app.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.ChosenListResponse;
import com.synofen.app.bean.response.CommentAreaAdResponse;
import com.synofen.app.bean.response.NewCommentListResponse;
import com.synofen.app.db.help.CommentPraiseStateHelper;
import com.synofen.app.ui.adapter.ChosenNewCommentAdapter;
import com.synofen.app.ui.adapter.ChosenReplyAdapter;
import com.synofen.app.ui.fragment.CommentBottomSheetDialogFragment;
import com.synofen.app.widget.CommentDialog;
import com.synofen.app.widget.widget.CommonDialog2;

import app.ads.helper.AdVideoHelper;
import app.ads.helper.ApkDownloader;
import app.ads.helper.CommentHelper;
import app.ads.helper.PraiseHelper;
import app.ads.helper.WindowRedirectHelper;
import app.network.ServiceFactory;
import app.popup.BottomMenuDialog;
import app.popup.CustomLoadMoreView;
import app.util.ClickThrottle;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;

import api.MainApi;

import user.session.AppPrefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Subclasses set targetId and chosenBean, bind mRvComment, call setupRecyclerView and then start
 * loading, usually with loadPinnedComments so that pinned comments are known when the first page
 * arrives.
 */
public abstract class BaseChosenDetailActivity extends BaseActivity {

    @BindView(R.id.rv_comment)
    public RecyclerView mRvComment;

    /**
     * Item whose comment count is shown. The count is raised or lowered here after local posts,
     * replies and deletes. It is read without a null check in showAllCommentsDialog, so it must be
     * set before that dialog opens.
     */
    public ChosenListResponse.ChosenBean chosenBean;
    /**
     * Id of the item whose comments are listed; it is sent with every list request and every new
     * top-level comment.
     */
    public int targetId;
    public ChosenNewCommentAdapter commentAdapter;

    /**
     * Pinned comments from the hot-comment request. They head the first page, their ids are
     * filtered out of every later page, and they are shown alone when the first page is empty. A
     * null response leaves the previous value in place.
     */
    public List<NewCommentListResponse.CommentListBean> pinnedComments;

    /**
     * Paging cursor. Zero means the next load is the first page, which replaces the adapter data;
     * any other value makes the load an append. It is set from the last comment of each non-empty
     * page.
     */
    public int lastCommentId = 0;

    /**
     * Source type sent with the hot-list, new-list and save-comment requests, and passed to the
     * all-comments sheet.
     */
    public abstract int getSourceType();

    /**
     * Called after chosenBean's comment count changes, so the subclass can redraw it.
     */
    public abstract void updateCommentCount();

    /**
     * Must run before any load, because loadComments and every callback here dereference
     * commentAdapter. Load-more reuses loadComments, which appends once lastCommentId is nonzero.
     */
    public void setupRecyclerView() {
        mRvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        commentAdapter = new ChosenNewCommentAdapter(this);
        mRvComment.setAdapter(commentAdapter);

        // Keeps header views visible while the empty view is shown, so the empty prompt from
        // showEmptyComment sits below any header.
        commentAdapter.setHeaderAndEmpty(true);
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        commentAdapter.setOnLoadMoreListener(() -> loadComments(), mRvComment);

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops rapid repeat taps so one tap cannot fire two praise requests or open two
                // screens.
                if (ClickThrottle.isFastClick()) {
                    return;
                }

                // Guards against a stale position, for example after data was replaced between
                // binding and the tap.
                if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position || adapter.getData().get(position) == null) {
                    return;
                }

                NewCommentListResponse.CommentListBean commentBean = (NewCommentListResponse.CommentListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_praise_ad:
                        // getViewByPosition takes an adapter position, which counts headers, while
                        // position is a data index. With one header, data index 3 is adapter
                        // position 4. Either lookup may return null when the row is off screen.
                        ImageView praiseAdIV = (ImageView) adapter.getViewByPosition(mRvComment, adapter.getHeaderLayoutCount() + position, R.id.iv_praise_ad);
                        TextView praiseCountTvAd = (TextView) adapter.getViewByPosition(mRvComment, position + adapter.getHeaderLayoutCount(), R.id.tv_praise_count);
                        // An ad row's praise only toggles locally; no request is sent. The flag
                        // flips even when the views are not found, but the count changes only when
                        // the count view exists.
                        commentBean.setPraised(!commentBean.isPraised());
                        if (praiseAdIV != null) {
                            if (commentBean.isPraised()) {
                                praiseAdIV.setImageResource(R.mipmap.icon_comment_praised);
                            } else {
                                praiseAdIV.setImageResource(R.mipmap.icon_comment_unpraise);
                            }
                        }
                        if (praiseCountTvAd != null) {
                            if (commentBean.isPraised()) {
                                commentBean.setThumbNum(commentBean.getThumbNum() + 1);
                            } else {
                                commentBean.setThumbNum(commentBean.getThumbNum() - 1);
                            }
                            praiseCountTvAd.setText(NumberFormatUtils.formatWanOrBlank(commentBean.getThumbNum()));
                        }
                        break;
                    case R.id.rl_avatar:
                    case R.id.tv_name:
                        WindowRedirectHelper.openUserHome(getAvatarContext(BaseChosenDetailActivity.this), 0, commentBean.getUid());
                        break;
                    case R.id.iv_praise:
                        // Server-side praise state for top-level comments, kind 1, is read from
                        // CommentPraiseStateHelper rather than from commentBean, and decides
                        // whether this tap cancels or adds a praise.
                        if (CommentPraiseStateHelper.getInstance().isPraise(commentBean.getCommentId(), 1)) {
                            PraiseHelper.cancelPraise(getPraiseContext(BaseChosenDetailActivity.this), commentBean.getCommentId(), 1, new PraiseHelper.PraiseCallback() {
                                @Override
                                public void onSuccess() {
                                    // The callback can arrive after the screen closes, so nothing
                                    // is touched once finishing. onFailure does nothing, so the
                                    // icon and count stay as they were.
                                    if (isFinishing()) {
                                        return;
                                    }
                                    //取消点赞
                                    ImageView praiseIV = (ImageView) adapter.getViewByPosition(mRvComment, position + adapter.getHeaderLayoutCount(), R.id.iv_praise);
                                    if (praiseIV != null) {
                                        //取消点赞
                                        praiseIV.setImageResource(R.mipmap.icon_comment_unpraise);
                                    }
                                    TextView praiseCountTv = (TextView) adapter.getViewByPosition(mRvComment, position + adapter.getHeaderLayoutCount(), R.id.tv_praise_count);
                                    // The count drops even if the row view was recycled; the bean
                                    // then carries the new value into the next bind.
                                    commentBean.setThumbNum(commentBean.getThumbNum() - 1);
                                    if (praiseCountTv != null) {
                                        praiseCountTv.setText(NumberFormatUtils.formatWanOrBlank(commentBean.getThumbNum()));
                                    }
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                        } else {
                            PraiseHelper.praise(getUnpraiseContext(BaseChosenDetailActivity.this), commentBean.getCommentId(), 1, new PraiseHelper.PraiseCallback() {
                                @Override
                                public void onSuccess() {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    //点赞
                                    ImageView praiseIV = (ImageView) adapter.getViewByPosition(mRvComment, position + adapter.getHeaderLayoutCount(), R.id.iv_praise);
                                    if (praiseIV != null) {
                                        //点赞
                                        praiseIV.setImageResource(R.mipmap.icon_comment_praised);

                                    }
                                    TextView praiseCountTv = (TextView) adapter.getViewByPosition(mRvComment, position + adapter.getHeaderLayoutCount(), R.id.tv_praise_count);
                                    // Mirrors the cancel path: the count in the bean rises by one,
                                    // and the text updates only if the row is on screen.
                                    commentBean.setThumbNum(commentBean.getThumbNum() + 1);
                                    if (praiseCountTv != null) {
                                        praiseCountTv.setText(NumberFormatUtils.formatWanOrBlank(commentBean.getThumbNum()));
                                    }
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                        }
                        break;
                    case R.id.tv_content:
                        // Tapping the comment body opens the options menu. The data index is
                        // passed along so reply and delete can reach the same row later.
                        showCommentOptions(commentBean, position);
                        break;
                    case R.id.more_tv:
                        // Only ad rows built by loadCommentAd carry a jump type. Type 1 opens the
                        // URL in CommonH5Activity, type 2 downloads the package from the URL, and
                        // any other value does nothing.
                        switch (commentBean.getAdJumpType()) {
                            case 1:
                                startActivity(new Intent(getAdContext(BaseChosenDetailActivity.this), CommonH5Activity.class).putExtra("intent_url", commentBean.getAdJumpUrl()));
                                break;
                            case 2:
                                ToastUtils.showTopToast(BaseChosenDetailActivity.this, "正在下载" + commentBean.getAppName());
                                ApkDownloader.downloadApkToPath(BaseChosenDetailActivity.this, commentBean.getAdJumpUrl(), commentBean.getPackageName(), false);
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * The flag 1 and the source type go to listHotComments. loadComments runs after both success
     * and error, so a failed pinned request still loads the first page, just without pinned
     * entries.
     */
    public void loadPinnedComments() {
        ServiceFactory.createService(MainApi.class)
                .listHotComments(targetId, getSourceType(), 1)
                .compose(new RemoteTransformer(getContext()))
                .subscribe(new ToastObserver<NewCommentListResponse>(getContext()) {
                    @Override
                    public void onNext(NewCommentListResponse response) {
                        if (response != null) {
                            pinnedComments = response.getCommentList();
                        }
                        loadComments();
                    }

                    @Override
                    public void onError(ErrorException err) {
                        super.onError(err);
                        loadComments();
                    }
                });
    }

    /**
     * The request sends lastCommentId as the cursor. The response decides between the first-page
     * path, which replaces data through loadCommentAd, and the append path.
     */
    public void loadComments() {
        ServiceFactory.createService(MainApi.class)
                .listNewComments(targetId, getSourceType(), lastCommentId)
                .compose(new RemoteTransformer(getContext()))
                .subscribe(new ToastObserver<NewCommentListResponse>(getContext()) {
                    @Override
                    public void onNext(NewCommentListResponse response) {
                        // A null response, or an adapter that was never created, ends the callback
                        // without touching the load-more state.
                        if (response == null || commentAdapter == null) return;
                        if (response.getCommentList() == null || response.getCommentList().size() == 0) {
                            // An empty first page shows the pinned comments, with load-more ended,
                            // or else the empty view. An empty later page only ends load-more.
                            if (lastCommentId == 0) {
                                //第一页显示置顶（如果有）或空态
                                if (pinnedComments != null && pinnedComments.size() != 0) {
                                    commentAdapter.setNewData(pinnedComments);
                                    commentAdapter.loadMoreEnd();
                                } else {
                                    commentAdapter.setNewData(null);
                                    showEmptyComment();
                                }
                            } else {
                                //没有更多评论
                                commentAdapter.loadMoreEnd();
                            }
                            return;
                        } else {
                            // The server time is handed to the adapter with each non-empty page.
                            commentAdapter.setServerTime(response.getServerTime());

                            // 过滤掉pinnedComments中已经存在的评论
                            List<NewCommentListResponse.CommentListBean> filteredComments = new ArrayList<>(response.getCommentList());
                            // Pinned comments may also come back in the normal list. Filtering by
                            // comment id keeps them from appearing twice.
                            if (pinnedComments != null && pinnedComments.size() > 0) {
                                filteredComments = filterDuplicateComments(response.getCommentList(), pinnedComments);
                            }

                            if (lastCommentId == 0) {
                                List<NewCommentListResponse.CommentListBean> concat = new ArrayList<>();
                                if (pinnedComments != null && pinnedComments.size() > 0) {
                                    concat.addAll(pinnedComments);
                                }
                                concat.addAll(filteredComments);
                                // The first page goes through loadCommentAd, which inserts an ad
                                // row if one applies and only then calls setNewData. Until that
                                // request returns, the adapter still shows its old data.
                                loadCommentAd(concat);
                            } else {
                                // Later pages are appended without an ad, and with pinned
                                // duplicates already removed.
                                commentAdapter.addData(filteredComments);
                            }
                            // 更新最后一条评论ID，用于下一次请求
                            lastCommentId = response.getCommentList().get(response.getCommentList().size() - 1).getCommentId();

                            // Runs right after the ad request is started, not after it finishes.
                            commentAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(ErrorException err) {
                        super.onError(err);
                        // Error code 1108 leaves the list untouched. For other errors, only a
                        // failed first page with no pinned comments switches to the empty view; a
                        // failed later page marks load more as failed so it can be retried.
                        if (lastCommentId != 0 && commentAdapter != null) {
                            commentAdapter.loadMoreFail();
                        }
                        if (err.code != 1108) {
                            if (lastCommentId == 0 && mRvComment != null && commentAdapter != null) {
                                if (pinnedComments != null && pinnedComments.size() != 0) {
                                    // 不做处理
                                } else {
                                    commentAdapter.setNewData(null);
                                    showEmptyComment();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Inflated with no parent and set as the adapter's empty view, which shows only while the
     * adapter data is empty. Each call inflates a new view.
     */
    private void showEmptyComment() {
        final View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_chosen_comment, null);
        commentAdapter.setEmptyView(emptyView);
        TextView tvEmptyComment = emptyView.findViewById(R.id.tv_empty_comment);
        SpannableString spannableString = new SpannableString("这里一片荒漠，点击评论");
        // The span runs from index 7 to the end of the eleven-character prompt, so only the last
        // four characters are recolored.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_cccccc)), 7, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvEmptyComment.setText(spannableString);
        tvEmptyComment.setOnClickListener(v -> {
            if (ClickThrottle.isFastClick()) {
                return;
            }
            // A logged-out user goes to login instead of the comment dialog, so no unauthenticated
            // save is attempted.
            if (!AppPrefs.isUserLoggedIn()) {
                startActivity(new Intent(getLoginContext(BaseChosenDetailActivity.this), LoginActivity.class));
            } else {
                showCommentDialog();
            }
        });
    }

    /**
     * One comment dialog is reused across calls to showCommentDialog and released in onDestroy.
     */
    public CommentDialog commentDialog;

    /**
     * The sheet keeps its own list. Only the count it reports back flows into chosenBean and
     * updateCommentCount, so this screen's adapter data is not changed.
     */
    public void showAllCommentsDialog() {
        CommentBottomSheetDialogFragment fragment = new CommentBottomSheetDialogFragment();
        fragment.setTargetInfo(targetId, getSourceType(), chosenBean.getComment());
        fragment.setCountListener(count -> {
            if (chosenBean != null) {
                chosenBean.setComment(count);
            }
            updateCommentCount();
        });
        fragment.show(getSupportFragmentManager(), "allCommentDialog");
    }

    /**
     * The listener is set again on every call, so the reused dialog always captures the current
     * targetId and source type.
     */
    public void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new CommentDialog();
        }
        commentDialog.setListener(new CommentDialog.OnCommentListener() {
            @Override
            public void onIssue(String content) {
                CommentHelper.saveComment(getIssueContext(BaseChosenDetailActivity.this), targetId, getSourceType(), content, new CommentHelper.SaveCallback() {
                    @Override
                    public void onSuccess(int commentId, boolean needCheck) {

                        // With needCheck true, the comment is not inserted into the list, but the
                        // count below still rises.
                        if (needCheck) {
                            ToastUtils.showTopToast(BaseChosenDetailActivity.this, "发送成功,正在审核");
                        } else {
                            ToastUtils.showTopToast(BaseChosenDetailActivity.this, "评论成功");
                            if (mRvComment == null || commentAdapter == null) return;
                            // Builds a local row from the stored user profile and the returned
                            // comment id, so the new comment appears without a reload. Membership
                            // is 2 for a VIP and 1 otherwise.
                            NewCommentListResponse.CommentListBean bean = new NewCommentListResponse.CommentListBean();
                            bean.setUid(AppPrefs.getUserId());
                            bean.setUserNick(AppPrefs.getUserName());
                            bean.setUserAvatar(AppPrefs.getUserAvatar());
                            bean.setIsMem(AppPrefs.isMmVipState() ? 2 : 1);
                            bean.setMemLevel(AppPrefs.getMmVipLevel());
                            bean.setCommentId(commentId);
                            bean.setContent(content);
                            bean.setGmtCreate(System.currentTimeMillis());
                            // Inserted at data index 0, above any pinned comments. Scrolling to
                            // the header count shows that first data row just below the headers.
                            commentAdapter.addData(0, bean);
                            mRvComment.scrollToPosition(commentAdapter.getHeaderLayoutCount());
                        }
                        // Runs for both needCheck outcomes, but not when the view check above
                        // returned early.
                        if (chosenBean != null) chosenBean.setComment(chosenBean.getComment() + 1);
                        updateCommentCount();
                    }

                    @Override
                    public void onFailure(ErrorException err) {
                        // Error code 1401 gets no toast here; every other failure, and a null
                        // error, shows the failure toast.
                        if (err !=null && err.code == 1401){
                            
                        }else{
                            ToastUtils.showTopToast(BaseChosenDetailActivity.this, "评论失败");
                        }
                    }
                });
            }

            @Override
            public void onClickOutsideDismiss() {
            }

            @Override
            public void onDismiss() {
            }
        });
        commentDialog.show(getSupportFragmentManager(), "CommentDialog");
    }

    @Override
    public void onDestroy() {
        // The listener is cleared before dismissing, so a late save callback cannot reach the
        // dialog's listener after the activity is gone. Dismissing with state loss allowed avoids
        // a crash if state was already saved.
        if (commentDialog != null) {
            commentDialog.setListener(null);
            commentDialog.dismissAllowingStateLoss();
            commentDialog = null;
        }
        super.onDestroy();
    }

    /**
     * The switch below matches on the label text, so each label added here must equal a case
     * string or its tap does nothing. The four admin entries are added only when the stored admin
     * flag is set; reply and copy are always present.
     */
    public void showCommentOptions(NewCommentListResponse.CommentListBean commentBean, int position) {
        List<String> options = new ArrayList<>();

        if (AppPrefs.isAdmin()) {
            options.add("昵称违规");
            options.add("头像违规");
            options.add("删除");
            options.add("拉黑");
        }
        options.add("回复");
        options.add("复制");

        BottomMenuDialog menuDialog = new BottomMenuDialog(getContext(), options);
        menuDialog.setListener(new BottomMenuDialog.BottomMenuListener() {
                    @Override
                    public void onItemClick(int index, String item) {
                        switch (item) {
                            case "昵称违规":
                                // Types 1, 2 and 4 act on the author's uid and pass zero for the
                                // comment id and position. Type 3 acts on the comment id and
                                // position and passes zero for the uid.
                                showConfirmDialog(1, "确认执行昵称违规？", commentBean.getUid(), 0, 0);
                                break;
                            case "头像违规":
                                showConfirmDialog(2, "确认执行头像违规？", commentBean.getUid(), 0, 0);
                                break;
                            case "删除":
                                showConfirmDialog(3, "确认删除该评论？", 0, commentBean.getCommentId(), position);
                                break;
                            case "拉黑":
                                showConfirmDialog(4, "确认拉黑该用户？", commentBean.getUid(), 0, 0);
                                break;
                            case "回复":
                                showReplyDialog(commentBean.getCommentId(), 0, commentBean.getUid(), commentBean.getUserNick(), position);
                                break;
                            case "复制":
                                copyText(commentBean.getContent());
                                break;
                        }
                    }
                });
        menuDialog.show(this);
    }

    /**
     * A local CommentDialog is created on every call, apart from the commentDialog field, so
     * onDestroy does not release it. position must still be the data index of the replied comment
     * when the save succeeds.
     */
    private void showReplyDialog(int commentId, int parentId, long toUid, String toNick, int position) {
        if (!AppPrefs.isUserLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            CommentDialog commentDialog = new CommentDialog();
            commentDialog.setListener(new CommentDialog.OnCommentListener() {
                @Override
                public void onIssue(String content) {
                    CommentHelper.saveReply(getCommentContext(BaseChosenDetailActivity.this), commentId, parentId, content, toUid, new CommentHelper.SaveCallback() {
                        @Override
                        public void onSuccess(int replyId, boolean needCheck) {
                            // Unlike the top-level comment path, the finishing check guards the
                            // whole callback, and the count rises only when no review is needed.
                            if (isFinishing()) return;
                            if (needCheck) {
                                ToastUtils.showTopToast(BaseChosenDetailActivity.this, "发送成功,正在审核");
                            } else {
                                ToastUtils.showTopToast(BaseChosenDetailActivity.this, "回复成功");
                                if (mRvComment == null || commentAdapter == null) return;
                                // Raises the reply count on the row at position. A changed data
                                // list by then would update whichever row now holds that index.
                                commentAdapter.getData().get(position).setRelpyNum(commentAdapter.getData().get(position).getRelpyNum() + 1);
                                NewCommentListResponse.ReplyBean bean = new NewCommentListResponse.ReplyBean();
                                // Every local reply is stored with parent id 0, whatever parentId
                                // was passed in.
                                bean.setParentId(0);
                                bean.setUid(AppPrefs.getUserId());
                                bean.setUserNick(AppPrefs.getUserName());
                                bean.setUserAvatar(AppPrefs.getUserAvatar());
                                bean.setIsMem(AppPrefs.isMmVipState() ? 2 : 1);
                                bean.setId(replyId);
                                bean.setContent(content);
                                bean.setToUserNick(toNick);
                                bean.setGmtCreate(System.currentTimeMillis());
                                // Both lists are created on first use. The reply goes to the front
                                // of each, so the newest reply shows first.
                                if (commentAdapter.getData().get(position).getReplyList() == null) {
                                    commentAdapter.getData().get(position).setReplyList(new ArrayList<>());
                                }
                                commentAdapter.getData().get(position).getReplyList().add(0, bean);

                                if (commentAdapter.getData().get(position).getNeedRemoval() == null) {
                                    commentAdapter.getData().get(position).setNeedRemoval(new ArrayList<>());
                                }
                                commentAdapter.getData().get(position).getNeedRemoval().add(0, bean);

                                // The nested reply list is found only if the row is on screen.
                                // With no adapter yet, the row is rebound through
                                // notifyItemChanged, offset by the header count; otherwise the
                                // reply is pushed into the existing reply adapter. Off-screen rows
                                // pick up the change on their next bind.
                                RecyclerView rvChatList = (RecyclerView) commentAdapter.getViewByPosition(mRvComment, position + commentAdapter.getHeaderLayoutCount(), R.id.rv_reply);
                                if (rvChatList != null) {
                                    ChosenReplyAdapter chosenReplyAdapter = (ChosenReplyAdapter) rvChatList.getAdapter();
                                    if (chosenReplyAdapter == null) {
                                        commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
                                    } else {
                                        chosenReplyAdapter.addData(0, bean);
                                    }
                                }
                                if (chosenBean != null) chosenBean.setComment(chosenBean.getComment() + 1);
                                updateCommentCount();
                            }
                        }

                        @Override
                        public void onFailure(ErrorException err) {
                            // Same handling as top-level comments: code 1401 is silent, and any
                            // other failure shows a toast.
                            if (err !=null && err.code == 1401){

                            }else{
                                ToastUtils.showTopToast(BaseChosenDetailActivity.this, "回复失败");
                            }
                        }
                    });
                }

                @Override
                public void onClickOutsideDismiss() {
                }

                @Override
                public void onDismiss() {
                }
            });
            commentDialog.setHint("回复@" + toNick);
            commentDialog.show(getSupportFragmentManager(), "commentDialog");
        }
    }

    /**
     * type selects the action run on confirm: 1 nickname, 2 avatar, 3 delete, 4 block. Unused
     * arguments arrive as zero. Cancel does nothing.
     */
    private void showConfirmDialog(int type, String desc, long uid, int commentId, int position) {
        new CommonDialog2.Builder(getContext())
                .setDesc(desc)
                .setLeftText("取消")
                .setRightText("确认")
                .setListener(new CommonDialog2.CommonDialogListener() {
                    @Override
                    public void onRightClick() {
                        switch (type) {
                            case 1:
                                handleNicknameViolation(uid);
                                break;
                            case 2:
                                handleAvatarViolation(uid);
                                break;
                            case 3:
                                deleteComment(commentId, position);
                                break;
                            case 4:
                                blockUser(uid);
                                break;
                        }
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }).create().show();
    }

    /**
     * The uid is passed to AdVideoHelper.updateVideoById, and a toast reports the result. The list
     * is not changed.
     */
    private void handleNicknameViolation(long videoId) {
        AdVideoHelper.updateVideoById(getContext(), videoId, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showTopToast(BaseChosenDetailActivity.this, "昵称违规操作成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(BaseChosenDetailActivity.this, "昵称违规操作失败");
            }
        });
    }

    /**
     * The uid is passed to AdVideoHelper.fetchVideoById, and a toast reports the result. The list
     * is not changed.
     */
    private void handleAvatarViolation(long videoId) {
        AdVideoHelper.fetchVideoById(getContext(), videoId, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showTopToast(BaseChosenDetailActivity.this, "头像违规操作成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(BaseChosenDetailActivity.this, "头像违规操作失败");
            }
        });
    }

    /**
     * The comment id is passed to AdVideoHelper.fetchVideoByIndex. Only on success is the row
     * removed locally and the count lowered.
     */
    private void deleteComment(int commentId, int position) {
        AdVideoHelper.fetchVideoByIndex(getContext(), commentId, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                if (isFinishing()) return;
                ToastUtils.showTopToast(BaseChosenDetailActivity.this, "删除评论成功");
                // position is the data index from when the menu opened. The check skips removal
                // when it no longer fits the current data count, and the comment count is lowered
                // only when removal ran.
                if (commentAdapter != null && position < commentAdapter.getData().size()) {
                    commentAdapter.remove(position);
                    // Removing the last row shows the empty prompt again, so the user can post a
                    // new comment from it.
                    if (commentAdapter.getData().isEmpty()) {
                        showEmptyComment();
                    }
                    if (chosenBean != null) chosenBean.setComment(chosenBean.getComment() - 1);
                    updateCommentCount();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(BaseChosenDetailActivity.this, "删除评论失败");
            }
        });
    }

    /**
     * The uid is passed to AdVideoHelper.deleteVideoById, and a toast reports the result. The list
     * keeps the user's comments.
     */
    private void blockUser(long videoId) {
        AdVideoHelper.deleteVideoById(getContext(), videoId, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showTopToast(BaseChosenDetailActivity.this, "拉黑成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(BaseChosenDetailActivity.this, "拉黑失败");
            }
        });
    }

    /**
     * Empty or null text leaves the clipboard untouched. Any exception from the clipboard service
     * is printed, and no toast appears.
     */
    private void copyText(String text) {
        if (TextUtils.isEmpty(text)) return;
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
            ToastUtils.showTopToast(BaseChosenDetailActivity.this, "已复制到剪切板");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the first page after pinned and filtered comments are joined, and sets it as the
     * adapter data on both success and error, so a failed ad request never blocks the first page.
     */
    private void loadCommentAd(List<NewCommentListResponse.CommentListBean> list) {
        ServiceFactory.createService(MainApi.class)
                .getCommentAreaAd()
                .compose(new RemoteTransformer(getContext()))
                .subscribe(new ToastObserver<CommentAreaAdResponse>(getContext()) {


                    @Override
                    public void onNext(CommentAreaAdResponse response) {
                        if (response != null) {
                            if (response.getAdInfo() != null) {
                                // Location is an insertion index into the page. For five items,
                                // location 3 puts the ad at index 3 and shifts the old index-3
                                // comment to 4; location 5 appends it; location 6 skips the ad.
                                if (response.getAdInfo().getLocation() <= list.size()) {
                                    // The ad row carries no comment id or uid. Its taps go through
                                    // the iv_praise_ad and more_tv cases in the click listener.
                                    NewCommentListResponse.CommentListBean adBean = new NewCommentListResponse.CommentListBean();
                                    adBean.setUserNick(response.getAdInfo().getAdName());
                                    adBean.setContent(response.getAdInfo().getAdContent());
                                    adBean.setUserAvatar(response.getAdInfo().getAvatarUrl());
                                    adBean.setThumbNum(response.getAdInfo().getAdThumbNum());
                                    adBean.setAdJumpType(response.getAdInfo().getAdJumpType());
                                    adBean.setAdJumpUrl(response.getAdInfo().getAdJumpUrl());
                                    adBean.setGmtCreate(response.getAdInfo().getCommentDate());
                                    adBean.setPackageName(response.getAdInfo().getPackageName());
                                    adBean.setAppName(response.getAdInfo().getAppName());
                                    list.add(response.getAdInfo().getLocation(), adBean);
                                }
                            }
                        }
                        commentAdapter.setNewData(list);
                    }

                    @Override
                    public void onError(ErrorException err) {
                        super.onError(err);
                        commentAdapter.setNewData(list);
                    }
                });
    }

    /**
     * Copies comments into a LinkedList so the caller's list is never changed, then drops each
     * entry whose id is in the pinned id set. Removing through the iterator avoids a
     * concurrent-modification error. For ids 7, 5, 3 with pinned 5, the result is 7, 3.
     */
    private List<NewCommentListResponse.CommentListBean> filterDuplicateComments(List<NewCommentListResponse.CommentListBean> comments, List<NewCommentListResponse.CommentListBean> pinnedComments) {
        List<NewCommentListResponse.CommentListBean> filteredComments = new LinkedList<>(comments);

        // 存储pinnedComments中的commentId
        Set<Integer> pinnedCommentIds = new HashSet<>();
        for (NewCommentListResponse.CommentListBean pinnedComment : pinnedComments) {
            pinnedCommentIds.add(pinnedComment.getCommentId());
        }

        // 使用Iterator来安全地移除满足条件的元素
        Iterator<NewCommentListResponse.CommentListBean> iterator = filteredComments.iterator();
        while (iterator.hasNext()) {
            NewCommentListResponse.CommentListBean comment = iterator.next();
            if (pinnedCommentIds.contains(comment.getCommentId())) {
                iterator.remove();
            }
        }

        return filteredComments;
    }

    /**
     * Each static get…Context helper returns activity.getContext(). The matching static wrappers
     * forward to the private instance methods, which lets code outside the class reach them with
     * an activity reference.
     */
    public static Context getPraiseContext(BaseChosenDetailActivity activity) {
        return activity.getContext();
    }

    public static void blockUser(BaseChosenDetailActivity activity, long uid) {
        activity.blockUser(uid);
    }

    public static void showEmptyComment(BaseChosenDetailActivity activity) {
        activity.showEmptyComment();
    }

    /**
     * Raw List types are passed straight to the typed private method, so the elements must be
     * CommentListBean, or a ClassCastException appears once they are read.
     */
    public static List filterDuplicateComments(BaseChosenDetailActivity activity, List comments, List pinnedComments) {
        return activity.filterDuplicateComments(comments, pinnedComments);
    }

    public static void showReplyDialog(BaseChosenDetailActivity activity, int commentId, int parentId, long toUid, String toNick, int position) {
        activity.showReplyDialog(commentId, parentId, toUid, toNick, position);
    }

    public static void handleNicknameViolation(BaseChosenDetailActivity activity, long videoId) {
        activity.handleNicknameViolation(videoId);
    }

    public static void handleAvatarViolation(BaseChosenDetailActivity activity, long videoId) {
        activity.handleAvatarViolation(videoId);
    }

    /**
     * Forwards to the private delete. position is a data index in this activity's adapter, checked
     * against the data size only after the request succeeds.
     */
    public static void deleteComment(BaseChosenDetailActivity activity, int commentId, int position) {
        activity.deleteComment(commentId, position);
    }

    public static Context getCommentContext(BaseChosenDetailActivity activity) {
        return activity.getContext();
    }

    public static void showConfirmDialog(BaseChosenDetailActivity activity, int type, String desc, long uid, int commentId, int position) {
        activity.showConfirmDialog(type, desc, uid, commentId, position);
    }

    /**
     * The given list is changed in place when an ad is inserted, and then becomes the adapter's
     * data.
     */
    public static void loadCommentAd(BaseChosenDetailActivity activity, List data) {
        activity.loadCommentAd(data);
    }

    public static Context getLoginContext(BaseChosenDetailActivity activity) {
        return activity.getContext();
    }

    /**
     * Forwards to copyText, so empty text and clipboard errors are handled the same way as for the
     * menu's copy entry.
     */
    public static void copyText(BaseChosenDetailActivity activity, String content) {
        activity.copyText(content);
    }

    public static Context getAvatarContext(BaseChosenDetailActivity activity) {
        return activity.getContext();
    }

    public static Context getAdContext(BaseChosenDetailActivity activity) {
        return activity.getContext();
    }

    public static Context getUnpraiseContext(BaseChosenDetailActivity activity) {
        return activity.getContext();
    }

    /**
     * Context used when saving a new top-level comment from showCommentDialog; like the other
     * getters, it returns activity.getContext().
     */
    public static Context getIssueContext(BaseChosenDetailActivity activity) {
        return activity.getContext();
    }
}
