/*
 * Shows a bottom sheet listing the comments for one target (targetId plus targetType) and handles
 * posting, replying, praising, copying and admin actions on them. Callers set the target info, the
 * listeners and showInputOnStart before the view is created, because onViewCreated reads them.
 * onViewCreated first requests the pinned comments, and that callback, on success or error, starts
 * loadComments. The first page is de-duplicated against the pinned comments, merged after them and
 * passed through loadAdAndShow; later pages are appended through the adapter's load-more, with
 * loadMode acting as the page cursor. commentCount is adjusted locally on post and delete, shown
 * in the title and reported to countListener on dismiss, while replies go through
 * ReplyDialogListener and ReplyPostCallback, which read this fragment's public adapter and
 * recyclerView.
 */
package com.synofen.app.ui.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.ZixunDeleteEvent;
import com.synofen.app.bean.response.CommentAreaAdResponse;
import com.synofen.app.bean.response.NewCommentListResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.db.help.CommentPraiseStateHelper;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.adapter.NewCommentAdapter;
import com.synofen.app.widget.CommentDialog;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.widget.CommonDialog2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import api.MainApi;

import app.ads.helper.AdVideoHelper;
import app.ads.helper.ApkDownloader;
import app.ads.helper.CommentHelper;
import app.ads.helper.PicWindowHelper;
import app.ads.helper.PraiseHelper;
import app.ads.helper.ResearchListLoader;
import app.ads.helper.WindowRedirectHelper;
import app.network.ServiceFactory;
import app.popup.BottomMenuDialog;
import app.popup.CustomLoadMoreView;
import app.util.ClickThrottle;
import app.util.ScreenUtils;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;
import user.session.AppPrefs;

/**
 * 评论列表 BottomSheetDialogFragment
 */
public class CommentBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Receives commentCount when the sheet is dismissed, including any local increments from
     * posting and decrements from deleting.
     */
    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }

    /** 发表评论成功后回调，传入评论内容 */
    public interface OnCommentPostedListener {
        /**
         * Called only when the save succeeds, and before the review check, so it also fires for
         * comments that are held for review and never inserted into the list.
         */
        void onCommentPosted(String content);
    }

    /**
     * Used for both the content view height and the sheet's peek height, so the sheet opens
     * straight to that size. For example, a 1920 px screen gives 0.704 * 1920 = 1351.68, which the
     * int cast truncates to 1351 px.
     */
    private static final double DIALOG_HEIGHT_RATIO = 0.704;

    /**
     * Public because ReplyPostCallback reads the adapter's data and rows directly.
     */
    public NewCommentAdapter adapter;
    public TextView titleView;
    public int targetId;
    /**
     * Defaults to 1 unless setTargetInfo changes it; a value of 3 makes a successful delete post a
     * ZixunDeleteEvent.
     */
    public int targetType = 1;
    public int commentCount;
    /**
     * Only sent with the pinned-comment request; nothing in this class changes it.
     */
    public int pageIndex = 1;
    /**
     * Page cursor for listNewComments: 0 means the first page, and after each non-empty page it
     * holds the comment id of that page's last entry.
     */
    public int loadMode = 0;
    public RecyclerView recyclerView;
    /**
     * Consumed once in onViewCreated and then reset, so recreating the view does not open the
     * input again.
     */
    public boolean showInputOnStart;
    /**
     * Pinned comments from listHotComments. They are prepended to the first page and used to drop
     * duplicates from every page, and they stay null if that request fails.
     */
    public List<NewCommentListResponse.CommentListBean> comments;
    /**
     * Set once the input has been opened automatically, which stops an empty first page from
     * opening it a second time.
     */
    public boolean inputShown;
    public OnCountChangedListener countListener;
    public OnCommentPostedListener postListener;
    /**
     * One CommentDialog is shared by new comments and replies; each show replaces its listener and
     * hint, so the last opener decides what a submit does.
     */
    public CommentDialog commentDialog;
    public MmPicWindow picWindow;
    public FrameLayout loadingView;

    // ==================== 弹窗设置 ====================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog, to take effect.
        setStyle(STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the sheet closes it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes();
        // ADJUST_NOTHING keeps the soft keyboard from resizing the sheet; typing happens in the
        // separate CommentDialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setWindowAnimations(R.style.DialogBottomAnimQuick);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment_list, container, false);
        // A fixed height based on the screen, not on the content, so the list scrolls inside a
        // sheet of constant size.
        int height = (int) (DIALOG_HEIGHT_RATIO * (double) ScreenUtils.getScreenHeight(getContext()));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (countListener != null) {
            // Runs on every dismissal, whether from the close button, an outside tap or the back
            // key, so the host always gets the latest local count.
            countListener.onCountChanged(commentCount);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view == null) return;
        // Deferred with post so the view is attached to the bottom-sheet container. Its parent's
        // CoordinatorLayout params carry the BottomSheetBehavior only after that.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams)
                        parent.getLayoutParams()).getBehavior();
                if (behavior == null) return;
                // The peek height is set equal to the view's height, so the sheet shows in full
                // instead of half-collapsed.
                int peekHeight = (int) (DIALOG_HEIGHT_RATIO * (double) ScreenUtils.getScreenHeight(getContext()));
                behavior.setPeekHeight(peekHeight);
            }
        });
    }

    // ==================== 视图初始化 ====================

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        picWindow = (MmPicWindow) view.findViewById(R.id.jump_iv);
        loadingView = (FrameLayout) view.findViewById(R.id.fl_loading);
        // Stays visible until the first page returns or fails; loadComments hides it only while
        // loadMode is 0.
        loadingView.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewCommentAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is disabled while the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses loadComments; by then loadMode is non-zero, so the response is
                // appended instead of replacing the list.
                loadComments();
            }
        }, recyclerView);

        titleView = (TextView) view.findViewById(R.id.tv_title);

        // 点击输入框，弹出评论输入对话框
        View inputBtn = view.findViewById(R.id.tv_input);
        inputBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to login instead of getting an input they could not submit.
                if (AppPrefs.isUserLoggedIn()) {
                    showCommentDialog();
                } else {
                    openLogin();
                }
            }
        });

        // Starts the chain pinned comments → first page → optional ad insertion. The list stays
        // empty until all of these answer.
        loadPinnedComments();

        // 关闭按钮
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Shows the count given in setTargetInfo before any network data arrives.
        updateTitle();

        // VIP 标签
        ImageView vipIcon = (ImageView) view.findViewById(R.id.iv_comment_vip);
        // Levels 1, 3 and 12 choose the month, season and year badges. Any other level hides the
        // badge.
        int vipLevel = AppPrefs.getMmVipLevel();
        if (vipLevel == 1) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.mipmap.icon_comment_vip_month);
        } else if (vipLevel == 3) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.mipmap.icon_comment_vip_season);
        } else if (vipLevel == 12) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.mipmap.icon_comment_vip_year);
        } else {
            vipIcon.setVisibility(View.GONE);
        }

        // 点赞/操作按钮
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View childView, final int pos) {
                // Drops taps on positions no longer in the data, as well as rapid repeat taps
                // caught by ClickThrottle.
                if (adapter == null || adapter.getData() == null || adapter.getData().size() <= pos
                        || adapter.getData().get(pos) == null || ClickThrottle.isFastClick()) {
                    return;
                }
                final NewCommentListResponse.CommentListBean item = (NewCommentListResponse.CommentListBean) adapter.getData().get(pos);

                switch (childView.getId()) {
                    case R.id.iv_praise:
                        // The current praise state comes from the local CommentPraiseStateHelper
                        // with type 1, and the tap sends the opposite request.
                        if (CommentPraiseStateHelper.getInstance().isPraise(item.getCommentId(), 1)) {
                            PraiseHelper.cancelPraise(getContext(), item.getCommentId(), 1,
                                    new PraiseHelper.PraiseCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // The request is asynchronous, so the host activity
                                            // may be gone by the time the result arrives.
                                            if (getActivity() == null || getActivity().isFinishing()) return;
                                            // pos is a data index. getViewByPosition needs the
                                            // adapter position, so the header count is added to
                                            // it.
                                            ImageView iv = (ImageView) adapter.getViewByPosition(recyclerView,
                                                    pos + adapter.getHeaderLayoutCount(), R.id.iv_praise);
                                            if (iv != null) iv.setImageResource(R.mipmap.icon_comment_unpraise);
                                            TextView tv = (TextView) adapter.getViewByPosition(recyclerView,
                                                    pos + adapter.getHeaderLayoutCount(), R.id.tv_praise_count);
                                            // The model's count changes on success even if the row
                                            // has scrolled away; only the visible views are
                                            // skipped when null.
                                            item.setThumbNum(item.getThumbNum() - 1);
                                            if (tv != null) {
                                                tv.setText(NumberFormatUtils.formatWanOrBlank(item.getThumbNum()));
                                            }
                                        }

                                        // On failure the icon and count are left unchanged.
                                        @Override
                                        public void onFailure() {
                                        }
                                    });
                        } else {
                            PraiseHelper.praise(getContext(), item.getCommentId(), 1,
                                    new PraiseHelper.PraiseCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (getActivity() == null || getActivity().isFinishing()) return;
                                            ImageView iv = (ImageView) adapter.getViewByPosition(recyclerView,
                                                    pos + adapter.getHeaderLayoutCount(), R.id.iv_praise);
                                            // Same update as the cancel branch above, but it shows
                                            // the praised icon and adds 1 instead of subtracting
                                            // 1.
                                            if (iv != null) iv.setImageResource(R.mipmap.icon_comment_praised);
                                            TextView tv = (TextView) adapter.getViewByPosition(recyclerView,
                                                    pos + adapter.getHeaderLayoutCount(), R.id.tv_praise_count);
                                            item.setThumbNum(item.getThumbNum() + 1);
                                            if (tv != null) {
                                                tv.setText(NumberFormatUtils.formatWanOrBlank(item.getThumbNum()));
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                        }
                                    });
                        }
                        break;

                    case R.id.rl_avatar:
                    case R.id.tv_name:
                        // Both the avatar and the nickname open the commenter's home for their
                        // uid.
                        WindowRedirectHelper.openUserHome(getContext(), 0, item.getUid());
                        break;

                    case R.id.more_tv:
                        // Only applies to the ad entry built in loadAdAndShow. Jump type 1 opens
                        // the URL in CommonH5Activity, 2 starts an APK download, and any other
                        // value does nothing.
                        switch (item.getAdJumpType()) {
                            case 1:
                                startActivity(new Intent(getContext(), CommonH5Activity.class)
                                        .putExtra("intent_url", item.getAdJumpUrl()));
                                break;
                            case 2:
                                ToastUtils.showTopToast(getActivity(), "正在下载" + item.getAppName());
                                ApkDownloader.downloadApkToPath(getActivity(), item.getAdJumpUrl(),
                                        item.getPackageName(), false);
                                break;
                            default:
                                break;
                        }
                        break;

                    case R.id.iv_praise_ad:
                        // Praise on the ad entry is local only. No request is sent; it just
                        // toggles isPraised and adjusts the count.
                        ImageView adIcon = (ImageView) adapter.getViewByPosition(recyclerView,
                                pos + adapter.getHeaderLayoutCount(), R.id.iv_praise_ad);
                        TextView adCount = (TextView) adapter.getViewByPosition(recyclerView,
                                pos + adapter.getHeaderLayoutCount(), R.id.tv_praise_count);
                        item.setPraised(!item.isPraised());
                        if (adIcon != null) {
                            if (item.isPraised()) {
                                adIcon.setImageResource(R.mipmap.icon_comment_praised);
                            } else {
                                adIcon.setImageResource(R.mipmap.icon_comment_unpraise);
                            }
                        }
                        // The count is only changed when its view is found. An off-screen tap,
                        // which is unlikely, flips isPraised without changing thumbNum.
                        if (adCount != null) {
                            if (item.isPraised()) {
                                item.setThumbNum(item.getThumbNum() + 1);
                            } else {
                                item.setThumbNum(item.getThumbNum() - 1);
                            }
                            adCount.setText(NumberFormatUtils.formatWanOrBlank(item.getThumbNum()));
                        }
                        break;

                    case R.id.tv_content:
                        // Tapping the comment text opens the action menu for that item and data
                        // index.
                        showCommentMenu(item, pos);
                        break;

                    default:
                        break;
                }
            }
        });

        // If the caller asked for input on start, a logged-in user gets the comment dialog right
        // away, and a guest is sent to login.
        if (showInputOnStart) {
            if (AppPrefs.isUserLoggedIn()) {
                showCommentDialog();
            } else {
                // Login is posted to run after the view is attached, not during view creation.
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        openLogin();
                    }
                });
            }
            // Marked as shown even when login was opened instead, so an empty first page will not
            // pop the input later.
            inputShown = true;
            showInputOnStart = false;
        }

        // Loads the optional image shown at the top of the sheet, separately from the comment
        // requests.
        loadResearch();
    }

    // ==================== 加载评论列表 ====================

    private void loadComments() {
        // Fetches one page with the loadMode cursor. Example: pinned [A(id 5)] and a first-page
        // response [B(9), A(5), C(3)] give the de-duplicated list [B, C], then the merged list [A,
        // B, C] passed to loadAdAndShow, and loadMode becomes 3. A later page is appended with the
        // same de-duplication applied.
        ServiceFactory.createService(MainApi.class)
                .listNewComments(targetId, targetType, loadMode)
                .compose(new RemoteTransformer(getContext()))
                .subscribe(new ToastObserver<NewCommentListResponse>(getContext()) {
                    @Override
                    public void onNext(NewCommentListResponse resp) {
                        // Only the first page owns the loading overlay.
                        if (loadMode == 0 && loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        if (resp == null || adapter == null) return;

                        if (resp.getCommentList() != null && resp.getCommentList().size() != 0) {
                            // Each non-empty page resets the adapter's current time to the server
                            // time in the response.
                            adapter.setCurrentTime(resp.getServerTime());
                            // A copy, so the response's own list is never changed by
                            // de-duplication or merging.
                            List<NewCommentListResponse.CommentListBean> newComments = new ArrayList();
                            newComments.addAll(resp.getCommentList());

                            // 去重：如果有置顶评论，移除列表中与置顶重复的
                            if (comments != null && comments.size() > 0) {
                                // Applied to every page, not only the first, so a pinned comment
                                // never shows twice.
                                newComments = removeDuplicates(newComments, comments);
                            }

                            if (loadMode == 0) {
                                List<NewCommentListResponse.CommentListBean> mergedComments = new ArrayList();
                                if (comments != null && comments.size() > 0) {
                                    mergedComments.addAll(comments);
                                }
                                mergedComments.addAll(newComments);
                                // The first page is shown only once the ad request answers,
                                // because loadAdAndShow calls setNewData on success and on error.
                                loadAdAndShow(mergedComments);
                            } else {
                                adapter.addData(newComments);
                            }

                            // The cursor uses the raw response's last id, even when that entry was
                            // removed as a duplicate, so paging keeps moving forward.
                            loadMode = resp.getCommentList().get(resp.getCommentList().size() - 1).getCommentId();
                            adapter.loadMoreComplete();
                        } else if (loadMode == 0) {
                            if (comments == null || comments.size() == 0) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.empty_comment_view, recyclerView);
                                // 没在输入 + 已登录 → 自动弹评论框
                                if (!inputShown && AppPrefs.isUserLoggedIn() && commentDialog == null) {
                                    showCommentDialog();
                                }
                            } else {
                                adapter.setNewData(comments);
                                // With only pinned comments there is nothing more to page, so
                                // load-more is ended.
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // An empty later page means the end of the list.
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (loadMode == 0 && loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        // On the first page, an error with code 1108 leaves the list as it is.
                        // Other first-page errors show the empty view when there are no pinned
                        // comments. A later-page error marks load-more as failed so it can retry.
                        if (e.code != 1108 && loadMode == 0 && recyclerView != null && adapter != null) {
                            if (comments == null || comments.size() == 0) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.empty_comment_view, recyclerView);
                            }
                        } else if (loadMode != 0 && adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    // ==================== 加载置顶评论 ====================

    private void loadPinnedComments() {
        // Both outcomes continue to loadComments, so the regular list loads even when the pinned
        // request fails. A null response leaves comments as it was.
        ServiceFactory.createService(MainApi.class)
                .listHotComments(targetId, targetType, pageIndex)
                .compose(new RemoteTransformer(getContext()))
                .subscribe(new ToastObserver<NewCommentListResponse>(getContext()) {
                    @Override
                    public void onNext(NewCommentListResponse resp) {
                        if (resp != null) {
                            // This can be null when the response has no list; later checks treat
                            // null the same as empty.
                            comments = resp.getCommentList();
                        }
                        loadComments();
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        loadComments();
                    }
                });
    }

    // ==================== 加载资讯图片 ====================

    private void loadResearch() {
        // Skipped when the layout has no picture view.
        if (picWindow == null) return;
        ResearchListLoader.loadResearchList(getActivity(), 1, "pic_comment_top",
                new ResearchListLoader.ResearchListCallback() {
                    @Override
                    public void onLoaded(ResearchListResponse resp) {
                        // The loaded list is handed to PicWindowHelper under the same key used for
                        // the request. A failed load leaves picWindow as it is.
                        PicWindowHelper.showPic(getActivity(), "pic_comment_top",
                                picWindow, resp, -2);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                    }
                });
    }

    // ==================== 主评论弹窗 ====================

    private void showCommentDialog() {
        // Needs the activity because the dialog is shown on the activity's fragment manager.
        if (getActivity() == null) return;
        if (commentDialog == null) {
            commentDialog = new CommentDialog();
        }

        // The listener is replaced on every call, so a reply listener set earlier does not survive
        // into a new top-level comment.
        commentDialog.setListener(new CommentDialog.OnCommentListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onClickOutsideDismiss() {
                // An outside tap closes the whole sheet only when the list is empty, so a user who
                // was auto-prompted on an empty list does not get stuck behind an empty sheet.
                if (adapter != null && (adapter.getData() == null || adapter.getData().size() == 0)) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onIssue(final String content) {
                CommentHelper.saveComment(getContext(), targetId, targetType, content,
                        new CommentHelper.SaveCallback() {
                            @Override
                            public void onSuccess(int commentId, boolean isReview) {
                                // The save is asynchronous, so the activity is checked again
                                // before touching the UI.
                                if (getActivity() == null || getActivity().isFinishing()) return;

                                // 通知外部评论已发表
                                if (postListener != null) {
                                    postListener.onCommentPosted(content);
                                }

                                // A comment held for review is not added to the list and does not
                                // change commentCount.
                                if (isReview) {
                                    ToastUtils.showTopToast(getActivity(), "发送成功,正在审核");
                                } else {
                                    ToastUtils.showTopToast(getActivity(), "评论成功");
                                    if (recyclerView != null && adapter != null) {
                                        // 构建新评论数据插入列表顶部
                                        NewCommentListResponse.CommentListBean newComment = new NewCommentListResponse.CommentListBean();
                                        newComment.setUid(AppPrefs.getUserId());
                                        newComment.setUserNick(AppPrefs.getUserName());
                                        newComment.setUserAvatar(AppPrefs.getUserAvatar());
                                        newComment.setIsMem(AppPrefs.isMmVipState() ? 2 : 1);
                                        newComment.setMemLevel(AppPrefs.getMmVipLevel());
                                        newComment.setCommentId(commentId);
                                        newComment.setContent(content);
                                        newComment.setGmtCreate(System.currentTimeMillis());

                                        // Inserted at data index 0, above any pinned comments. The
                                        // scroll target adds the header count so the new row is
                                        // the first one shown.
                                        adapter.addData(0, newComment);
                                        recyclerView.scrollToPosition(adapter.getHeaderLayoutCount());

                                        // The count is raised locally with no refetch, then shown
                                        // in the title and later reported through countListener on
                                        // dismiss.
                                        commentCount++;
                                        updateTitle();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ErrorException e) {
                                // Error code 1401 shows no toast, but a null exception still shows
                                // the generic failure toast.
                                if (e == null || e.code != 1401) {
                                    ToastUtils.showTopToast(getActivity(), "评论失败");
                                }
                            }
                        });
            }
        });
        commentDialog.setHint("喜欢就评论吧");
        commentDialog.show(getActivity().getSupportFragmentManager(), "commentDialog");
    }

    // ==================== 回复评论弹窗 ====================

    private void showReplyDialog(int commentId, int targetType, long userId, String userNick, int position) {
        // Unlike showCommentDialog, this checks login itself, because the menu reaches it without
        // any earlier check.
        if (getActivity() == null) return;
        if (!AppPrefs.isUserLoggedIn()) {
            openLogin();
            return;
        }
        if (commentDialog == null) {
            commentDialog = new CommentDialog();
        }

        // A new ReplyDialogListener is made for each reply and carries the parent's data index, so
        // ReplyPostCallback knows which row to update.
        commentDialog.setListener(new ReplyDialogListener(this, commentId, targetType, userId, position, userNick));
        // The hint names the user being replied to.
        commentDialog.setHint("回复@" + userNick);
        commentDialog.show(getActivity().getSupportFragmentManager(), "commentDialog");
    }

    // ==================== 评论操作菜单 ====================

    private void showCommentMenu(NewCommentListResponse.CommentListBean item, int position) {
        // Builds the action menu for one comment. Admins get nickname, avatar, delete and block
        // before the reply and copy items that every user gets.
        List<String> items = new ArrayList();
        final String ITEM_NICKNAME = "昵称违规";
        final String ITEM_AVATAR = "头像违规";
        final String ITEM_DELETE = "删除";
        final String ITEM_BLOCK = "拉黑";
        final String ITEM_REPLY = "回复";
        final String ITEM_COPY = "复制";

        if (AppPrefs.isAdmin()) {
            items.add(ITEM_NICKNAME);
            items.add(ITEM_AVATAR);
            items.add(ITEM_DELETE);
            items.add(ITEM_BLOCK);
        }
        items.add(ITEM_REPLY);
        items.add(ITEM_COPY);

        BottomMenuDialog dialog = new BottomMenuDialog(getContext(), items);
        dialog.setListener(new BottomMenuDialog.BottomMenuListener() {
            @Override
            public void onItemClick(int index, String text) {
                // Actions are matched by text, not by index, because the index of each item shifts
                // depending on whether the admin items are present. Example: an admin tapping the
                // delete item gives action 2, which becomes showConfirmDialog(3, …) with the
                // comment id and position, and then deleteComment.
                int action = -1;
                switch (text) {
                    case ITEM_NICKNAME:
                        action = 0;
                        break;
                    case ITEM_AVATAR:
                        action = 1;
                        break;
                    case ITEM_DELETE:
                        action = 2;
                        break;
                    case ITEM_BLOCK:
                        action = 3;
                        break;
                    case ITEM_REPLY:
                        action = 4;
                        break;
                    case ITEM_COPY:
                        action = 5;
                        break;
                    default:
                        break;
                }
                switch (action) {
                    case 0:
                        // The user actions pass the uid and zeros for the comment fields, while
                        // delete passes 0L for the uid. showConfirmDialog reads only the fields
                        // its type needs.
                        showConfirmDialog(1, "确认执行昵称违规？", item.getUid(), 0, 0);
                        break;
                    case 1:
                        showConfirmDialog(2, "确认执行头像违规？", item.getUid(), 0, 0);
                        break;
                    case 2:
                        showConfirmDialog(3, "确认删除该评论？", 0L, item.getCommentId(), position);
                        break;
                    case 3:
                        showConfirmDialog(4, "确认拉黑该用户？", item.getUid(), 0, 0);
                        break;
                    case 4:
                        // The reply type is always 0 from this menu; showReplyDialog's targetType
                        // parameter shadows the field.
                        showReplyDialog(item.getCommentId(), 0, item.getUid(), item.getUserNick(), position);
                        break;
                    case 5:
                        copyText(item.getContent());
                        break;
                    default:
                        break;
                }
            }
        });
        // Anchored to this dialog's own decor view, because the bottom sheet is a separate window
        // from the activity.
        dialog.show(getDialog().getWindow().getDecorView());
    }

    // ==================== 确认弹窗 ====================

    private void showConfirmDialog(final int type, String content, final long userId,
                                   final int commentId, final int position) {
        // The confirm button maps type 1 to nickname, 2 to avatar, 3 to delete and 4 to block. Any
        // other type and the cancel button do nothing.
        new CommonDialog2.Builder(getContext())
                .setDesc(content).setLeftText("取消").setRightText("确认")
                .setListener(new CommonDialog2.CommonDialogListener() {
                    @Override
                    public void onRightClick() {
                        switch (type) {
                            case 1:
                                penalizeNickname(userId);
                                break;
                            case 2:
                                penalizeAvatar(userId);
                                break;
                            case 3:
                                deleteComment(commentId, position);
                                break;
                            case 4:
                                blockUser(userId);
                                break;
                        }
                    }

                    @Override
                    public void onLeftClick() {
                    }
                }).create().show();
    }

    // ==================== 辅助方法 ====================

    private void openLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    private void copyText(String text) {
        // Empty text and a detached fragment are skipped. Any clipboard exception is only printed,
        // so a copy failure never crashes the sheet.
        if (!TextUtils.isEmpty(text) && getActivity() != null) {
            try {
                ClipboardManager clipboard = (ClipboardManager)
                        getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
                ToastUtils.showTopToast(getActivity(), "已复制到剪切板");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ==================== 各种 Helper 回调 ====================

    private void penalizeNickname(long userId) {
        // Each admin helper here only toasts its outcome. Nothing in the list changes except on a
        // successful delete.
        AdVideoHelper.updateVideoById(getContext(), userId, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showTopToast(getActivity(), "昵称违规操作成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(getActivity(), "昵称违规操作失败");
            }
        });
    }

    private void penalizeAvatar(long userId) {
        AdVideoHelper.fetchVideoById(getContext(), userId, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showTopToast(getActivity(), "头像违规操作成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(getActivity(), "头像违规操作失败");
            }
        });
    }

    /**
     * On success it removes the row at the stored data index if that index is below getItemCount,
     * then decrements commentCount and refreshes the title.
     */
    private void deleteComment(int commentId, int position) {
        AdVideoHelper.fetchVideoByIndex(getContext(), commentId, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                // The activity is checked before the toast and adapter changes, because the
                // callback can arrive after the screen is gone.
                if (getActivity() == null || getActivity().isFinishing()) return;
                ToastUtils.showTopToast(getActivity(), "删除评论成功");
                if (adapter != null && position < adapter.getItemCount()) {
                    adapter.remove(position);
                    // When the last row goes, the empty view is installed.
                    if (adapter.getItemCount() == 0) {
                        adapter.setEmptyView(R.layout.empty_comment_view, recyclerView);
                    }
                    commentCount--;
                    updateTitle();
                    // For target type 3, the new count is also broadcast on EventBus through
                    // ZixunDeleteEvent.
                    if (targetType == 3) {
                        EventBus.getDefault().post(new ZixunDeleteEvent(commentCount));
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(getActivity(), "删除评论失败");
            }
        });
    }

    private void blockUser(long userId) {
        AdVideoHelper.deleteVideoById(getContext(), userId, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showTopToast(getActivity(), "拉黑成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(getActivity(), "拉黑失败");
            }
        });
    }

    // ==================== 公开方法 ====================

    @Override
    public void show(FragmentManager manager, String tag) {
        // Exceptions from showing, such as the IllegalStateException thrown when the manager's
        // state is already saved, are printed and the sheet is simply not shown.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before the view exists. The count is formatted by NumberFormatUtils.formatWan
     * and followed by the "条评论" suffix.
     */
    public void updateTitle() {
        if (titleView != null) {
            String text = NumberFormatUtils.formatWan(commentCount) + "条评论";
            titleView.setText(text);
        }
    }

    /** 设置关闭时回调当前评论数的监听器 */
    public void setCountListener(OnCountChangedListener listener) {
        this.countListener = listener;
    }

    /** 设置评论发表成功监听器 */
    public void setPostListener(OnCommentPostedListener listener) {
        this.postListener = listener;
    }

    /** 设置评论目标与评论数 */
    public void setTargetInfo(int targetId, int targetType, int commentCount) {
        // Must be called before the sheet is shown: onViewCreated starts the requests with these
        // values, and the title shows commentCount straight away.
        this.targetId = targetId;
        this.targetType = targetType;
        this.commentCount = commentCount;
    }

    /** 设置是否在显示时自动弹出输入框 */
    public void setShowInputOnStart(boolean showInput) {
        this.showInputOnStart = showInput;
    }

    // ==================== 广告插入 ====================

    private void loadAdAndShow(final List<NewCommentListResponse.CommentListBean> templateComments) {
        // Inserts at most one ad entry into the merged first page, then shows the list whether the
        // ad request succeeds or fails. The passed list is changed in place. Example: with 3
        // comments, location 1 makes the ad the second row, location 3 appends it, and location 5
        // skips it.
        ServiceFactory.createService(MainApi.class)
                .getCommentAreaAd()
                .compose(new RemoteTransformer(getContext()))
                .subscribe(new ToastObserver<CommentAreaAdResponse>(getContext()) {
                    @Override
                    public void onNext(CommentAreaAdResponse resp) {
                        if (resp != null && resp.getAdInfo() != null
                                && resp.getAdInfo().getLocation() <= templateComments.size()) {
                            // The ad is shaped as a comment entry so the same adapter can show it.
                            // The item click handler tells it apart by its jump type and the
                            // iv_praise_ad view.
                            NewCommentListResponse.CommentListBean placeholder = new NewCommentListResponse.CommentListBean();
                            placeholder.setUserNick(resp.getAdInfo().getAdName());
                            placeholder.setContent(resp.getAdInfo().getAdContent());
                            placeholder.setUserAvatar(resp.getAdInfo().getAvatarUrl());
                            placeholder.setThumbNum(resp.getAdInfo().getAdThumbNum());
                            placeholder.setAdJumpType(resp.getAdInfo().getAdJumpType());
                            placeholder.setAdJumpUrl(resp.getAdInfo().getAdJumpUrl());
                            placeholder.setGmtCreate(resp.getAdInfo().getCommentDate());
                            placeholder.setPackageName(resp.getAdInfo().getPackageName());
                            placeholder.setAppName(resp.getAdInfo().getAppName());
                            templateComments.add(resp.getAdInfo().getLocation(), placeholder);
                        }
                        // Replaces the adapter's data, including any earlier first page.
                        adapter.setNewData(templateComments);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        adapter.setNewData(templateComments);
                    }
                });
    }

    // ==================== 去重 ====================

    private List<NewCommentListResponse.CommentListBean> removeDuplicates(
            List<NewCommentListResponse.CommentListBean> source,
            List<NewCommentListResponse.CommentListBean> toRemove) {
        // Keeps the order of source while dropping any entry whose commentId appears in toRemove;
        // neither input list is changed. Example: source ids [9, 5, 3] and toRemove ids [5] give
        // [9, 3]. A LinkedList and a HashSet keep each removal and lookup constant-time.
        List<NewCommentListResponse.CommentListBean> result = new LinkedList(source);
        Set<Integer> removeIds = new HashSet();
        for (NewCommentListResponse.CommentListBean bean : toRemove) {
            removeIds.add(bean.getCommentId());
        }
        Iterator<NewCommentListResponse.CommentListBean> iterator = result.iterator();
        while (iterator.hasNext()) {
            if (removeIds.contains(iterator.next().getCommentId())) {
                iterator.remove();
            }
        }
        return result;
    }
}
