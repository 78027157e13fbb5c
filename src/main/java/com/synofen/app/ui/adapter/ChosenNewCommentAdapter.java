/*
 * Binds a RecyclerView of comments and ad entries, where each comment row holds a nested reply
 * list backed by its own ChosenReplyAdapter. convert shows a comment's first reply. When more
 * replies exist, it attaches a ReplyLoadMoreListener, which pages further replies through
 * loadMoreReplies. The comment bean's replyList, needRemoval, lastReplyId, hasMoreReply and
 * loadMoreState are the state shared between this adapter, that listener and HotReplyLoadCallback.
 * Tapping a reply opens a bottom menu leading to confirm dialogs, a reply dialog or a clipboard
 * copy, and network callbacks then patch the bean and the visible reply views in place.
 */
package com.synofen.app.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.helper.AdVideoHelper;
import app.ads.helper.CommentHelper;
import app.ads.helper.CommentLoader;
import app.ads.helper.PraiseHelper;
import app.ads.helper.WindowRedirectHelper;
import app.popup.BottomMenuDialog;
import app.util.ClickThrottle;
import app.util.TimeFormatter;
import app.core.ImageLoader2;
import app.util.ScreenUtils;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;
import user.session.AppPrefs;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.bean.response.NewCommentListResponse;
import com.synofen.app.db.help.CommentPraiseStateHelper;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.widget.CommentDialog;
import com.synofen.app.widget.NoScrollLinearLayoutManager;
import com.synofen.app.widget.widget.CommonDialog2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 精选评论列表适配器，支持评论/广告两种布局和头像、评论、回复交互。
 */
public class ChosenNewCommentAdapter extends BaseMultiItemQuickAdapter<NewCommentListResponse.CommentListBean, BaseViewHolder> {

    /**
     * Reference time for relative timestamps. It is passed to TimeFormatter.formatTime for comments
     * and to every reply adapter created in convert.
     */
    public long serverTime;
    /**
     * Host activity used for dialogs, toasts, the login intent, the fragment manager and the
     * isFinishing checks in async callbacks; the menu, dialog and clipboard paths use it without a
     * null check.
     */
    public AppCompatActivity activity;

    /**
     * Registers view type 0 for comment rows and 1 for ad rows, matched against each bean's
     * getItemType; null is passed as the initial data, so rows come in later through the base
     * adapter.
     */
    public ChosenNewCommentAdapter(AppCompatActivity activity) {
        super(null);
        addItemType(0, R.layout.item_chosen_comment);
        addItemType(1, R.layout.item_chosen_comment_ad);
        this.activity = activity;
    }

    // 供回复加载监听器访问
    public static void loadMoreRepliesFor(ChosenNewCommentAdapter adapter, int reply_offset, NewCommentListResponse.CommentListBean item, BaseViewHolder helper) {
        adapter.loadMoreReplies(reply_offset, item, helper);
    }

    /**
     * mContext is the base adapter's protected context; ReplyLoadMoreListener passes it to
     * CommentLoader.loadFirstReplies.
     */
    public static Context getReplyContext(ChosenNewCommentAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Lets HotReplyLoadCallback apply the same id filter before it merges hot replies into a
     * comment.
     */
    public static List<NewCommentListResponse.ReplyBean> excludeRepliesFor(ChosenNewCommentAdapter adapter, List<NewCommentListResponse.ReplyBean> list, List<NewCommentListResponse.ReplyBean> needRemoval) {
        return adapter.excludeReplies(list, needRemoval);
    }

    @Override
    public void convert(BaseViewHolder helper, NewCommentListResponse.CommentListBean item) {
        ImageLoader2.getRequestManager(mContext).load(item.getUserAvatar()).circleCrop().placeholder(R.mipmap.default_avatar).into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getUserNick());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_praise_count, NumberFormatUtils.formatWanOrBlank(item.getThumbNum()));
        // Times are relative to serverTime, so a value set through setServerTime only shows on
        // rows bound after the call.
        helper.setText(R.id.tv_time, TimeFormatter.formatTime(serverTime, item.getGmtCreate()));
        // The VIP frame is visible only for isMem 2, but the badge image is set on every bind;
        // getVipBadgeIcon gives 0 for levels other than 1, 3 and 12.
        helper.setVisible(R.id.iv_vip_frame, item.getIsMem() == 2);
        ((ImageView) helper.getView(R.id.iv_vip_frame)).setImageResource(getVipBadgeIcon(item.getMemLevel()));
        // The fields set above are filled for both layouts, so the ad layout has to contain the
        // same avatar, name, content, count, time and VIP views.
        switch (item.getItemType()) {
            case 0: {
                View mLlRoot = helper.getView(R.id.ll_root);
                ViewGroup.MarginLayoutParams mLlRootLayoutParams = (ViewGroup.MarginLayoutParams) mLlRoot.getLayoutParams();
                // just a comment
                if (helper.getAdapterPosition() == 0) {
                    mLlRootLayoutParams.topMargin = ScreenUtils.dp2px(10.0F);
                } else {
                    mLlRootLayoutParams.topMargin = 0;
                }
                mLlRoot.setLayoutParams(mLlRootLayoutParams);
                // Liked state is read from the local CommentPraiseStateHelper store, keyed by
                // comment id with type 1; replies below use type 2 with the reply id.
                if (CommentPraiseStateHelper.getInstance().isPraise(item.getCommentId(), 1)) {
                    helper.setImageResource(R.id.iv_praise, R.mipmap.icon_comment_praised);
                } else {
                    helper.setImageResource(R.id.iv_praise, R.mipmap.icon_comment_unpraise);
                }
                // has reply
                if (item.getRelpyNum() > 0) {
                    // more than one
                    if (item.getRelpyNum() > 1 && item.getFirstReply() != null) {
                        helper.setVisible(R.id.rl_load_more, true);
                        // The label counts replies beyond the one already shown: relpyNum 12 gives
                        // 展开11条回复. State 1 marks the collapsed row that ReplyLoadMoreListener
                        // expands, and every rebind resets it to 1 because the nested list is
                        // rebuilt with one entry.
                        helper.setText(R.id.tv_load_more, "展开" + NumberFormatUtils.formatWan(item.getRelpyNum() - 1) + "条回复");
                        helper.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_open);
                        item.setLoadMoreState(1);
                        // A fresh listener per bind captures this bean and holder, so its later
                        // callbacks write into the row that holds them at that moment.
                        helper.getView(R.id.rl_load_more).setOnClickListener(new ReplyLoadMoreListener(this, item, helper));
                    } else {
                        // Exactly one reply, or no firstReply to show, means no expand row and
                        // state 0, which ReplyLoadMoreListener ignores.
                        helper.setVisible(R.id.rl_load_more, false);
                        item.setLoadMoreState(0);
                    }
                    RecyclerView rvReply = (RecyclerView) helper.getView(R.id.rv_reply);
                    rvReply.setVisibility(View.VISIBLE);
                    // Each bind builds a new layout manager and ChosenReplyAdapter, so replies
                    // expanded before recycling are no longer displayed; the bean's replyList
                    // still holds them for the next expand.
                    rvReply.setLayoutManager(new NoScrollLinearLayoutManager(mContext));
                    ChosenReplyAdapter replyAdapter = new ChosenReplyAdapter();
                    replyAdapter.setNowMillis(serverTime);
                    // Paging is driven by the rl_load_more row, not by the reply adapter's own
                    // load-more footer.
                    replyAdapter.setEnableLoadMore(false);
                    rvReply.setAdapter(replyAdapter);
                    // Seeded once from firstReply. needRemoval lists replies already held locally,
                    // so server pages that repeat them are filtered out by id.
                    // An emptied list with needRemoval already set means its replies were deleted
                    // here, so it is not seeded again.
                    if (item.getReplyList() == null || (item.getReplyList().size() == 0
                            && (item.getNeedRemoval() == null || item.getNeedRemoval().size() == 0))) {
                        item.setReplyList(new ArrayList<>());
                        item.getReplyList().add(item.getFirstReply());
                        item.setNeedRemoval(new ArrayList<>());
                        item.getNeedRemoval().add(item.getFirstReply());
                    }
                    List<NewCommentListResponse.ReplyBean> arrayList = new ArrayList<>();
                    // Only the first stored reply is displayed. Once local deletions empty
                    // replyList, the nested list stays empty rather than falling back to
                    // firstReply.
                    if (item.getReplyList().size() > 0) {
                        arrayList.add(item.getReplyList().get(0));
                    }
                    replyAdapter.setNewData(arrayList);
                    replyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (ClickThrottle.isFastClick()) {
                                return;
                            }
                            if (adapter == null || adapter.getData() == null || adapter.getData().get(position) == null) {
                                return;
                            }
                            NewCommentListResponse.ReplyBean replyBean = (NewCommentListResponse.ReplyBean) adapter.getData().get(position);
                            // position is the index inside the reply adapter; the delete path
                            // later removes that row by this index.
                            showCommentMenu(helper, replyBean, item, position);
                        }
                    });
                    replyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            if (ClickThrottle.isFastClick()) {
                                return;
                            }
                            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position || adapter.getData().get(position) == null) {
                                return;
                            }
                            NewCommentListResponse.ReplyBean replyBean = (NewCommentListResponse.ReplyBean) adapter.getData().get(position);
                            // Avatar and name both open the author's home page with the reply's
                            // uid.
                            switch (view.getId()) {
                                case R.id.tv_name:
                                case R.id.iv_avatar: {
                                    WindowRedirectHelper.openUserHome(mContext, 0, replyBean.getUid());
                                    break;
                                }
                                case R.id.iv_praise: {
                                    // The stored like state picks the call: a liked reply gets
                                    // cancelPraise, otherwise praise, both with type 2 and the
                                    // reply id.
                                    if (CommentPraiseStateHelper.getInstance().isPraise(replyBean.getId(), 2)) {
                                        PraiseHelper.cancelPraise(mContext, replyBean.getId(), 2, new PraiseHelper.PraiseCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // The callback arrives after the request, so a
                                                // finishing activity skips the update. Views are
                                                // looked up again by position plus header count
                                                // because getViewByPosition counts header rows in
                                                // its positions.
                                                if (activity == null || activity.isFinishing()) {
                                                    return;
                                                }
                                                RecyclerView tmpRv = helper.getView(R.id.rv_reply);
                                                if (tmpRv == null) {
                                                    return;
                                                }
                                                View iv = adapter.getViewByPosition(tmpRv, position + adapter.getHeaderLayoutCount(), R.id.iv_praise);
                                                if (iv != null) {
                                                    ((ImageView) iv).setImageResource(R.mipmap.icon_comment_unpraise);
                                                }
                                                View tv_praise_count = adapter.getViewByPosition(tmpRv, position + adapter.getHeaderLayoutCount(), R.id.tv_praise_count);
                                                // The stored count changes even when the count view
                                                // is not found.
                                                replyBean.setThumbNum(replyBean.getThumbNum() - 1);
                                                if (tv_praise_count != null) {
                                                    ((TextView) tv_praise_count).setText(NumberFormatUtils.formatWanOrBlank(replyBean.getThumbNum()));
                                                }
                                            }

                                            // Failure leaves the icon, the count and the stored
                                            // thumb number as they were.
                                            @Override
                                            public void onFailure() {
                                            }
                                        });
                                    } else {
                                        PraiseHelper.praise(mContext, replyBean.getId(), 2, new PraiseHelper.PraiseCallback() {
                                            @Override
                                            public void onSuccess() {
                                                if (activity == null || activity.isFinishing()) {
                                                    return;
                                                }
                                                RecyclerView tmpRv = helper.getView(R.id.rv_reply);
                                                if (tmpRv == null) {
                                                    return;
                                                }
                                                View iv = adapter.getViewByPosition(tmpRv, position + adapter.getHeaderLayoutCount(), R.id.iv_praise);
                                                if (iv != null) {
                                                    ((ImageView) iv).setImageResource(R.mipmap.icon_comment_praised);
                                                }
                                                View tv_praise_count = adapter.getViewByPosition(tmpRv, position + adapter.getHeaderLayoutCount(), R.id.tv_praise_count);
                                                // Only the local count rises by one; the displayed
                                                // number is rebuilt from it with formatWanOrBlank.
                                                replyBean.setThumbNum(replyBean.getThumbNum() + 1);
                                                if (tv_praise_count != null) {
                                                    ((TextView) tv_praise_count).setText(NumberFormatUtils.formatWanOrBlank(replyBean.getThumbNum()));
                                                }
                                            }

                                            @Override
                                            public void onFailure() {

                                            }
                                        });
                                    }

                                    break;
                                }
                            }
                        }
                    });
                } else {
                    // No replies: both the nested list and the expand row are hidden, and state 0
                    // makes any old listener tap a no-op.
                    helper.setVisible(R.id.rv_reply, false);
                    helper.setVisible(R.id.rl_load_more, false);
                    item.setLoadMoreState(0);
                }
                // These become child clicks delivered to whatever OnItemChildClickListener is set
                // on this adapter; for comments rl_avatar is registered rather than iv_avatar.
                helper.addOnClickListener(R.id.rl_avatar);
                helper.addOnClickListener(R.id.tv_name);
                helper.addOnClickListener(R.id.tv_content);
                helper.addOnClickListener(R.id.iv_praise);
                break;
            }
            // Ad rows expose only the more_tv and iv_praise_ad child clicks and get none of the
            // reply setup or praise state.
            case 1: {
                // ad
                helper.addOnClickListener(R.id.more_tv);
                helper.addOnClickListener(R.id.iv_praise_ad);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the menu for one reply. Admins (AppPrefs.isAdmin) see four moderation entries before
     * 回复 and 复制. Choices are matched by label rather than index because 回复 sits at index 0 for
     * ordinary users and at index 4 for admins.
     */
    private void showCommentMenu(BaseViewHolder helper, NewCommentListResponse.ReplyBean replyBean, NewCommentListResponse.CommentListBean item, int position) {
        List<String> menu = new ArrayList<>();
        if (AppPrefs.isAdmin()) {
            menu.add("昵称违规");
            menu.add("头像违规");
            menu.add("删除");
            menu.add("拉黑");
        }
        menu.add("回复");
        menu.add("复制");
        BottomMenuDialog dialog = new BottomMenuDialog(mContext, menu);
        dialog.setListener(new BottomMenuDialog.BottomMenuListener() {
            @Override
            public void onItemClick(int whichOne, String label) {
                int type = -1;
                switch (label) {
                    case "昵称违规":
                        type = 0;
                        break;
                    case "头像违规":
                        type = 1;
                        break;
                    case "删除":
                        type = 2;
                        break;
                    case "拉黑":
                        type = 3;
                        break;
                    case "回复":
                        type = 4;
                        break;
                    case "复制":
                        type = 5;
                        break;
                    default:
                        break;
                }
                // Moderation choices go through a confirm dialog. Only 删除 passes the reply id and
                // the adapter position; the other actions pass 0 for both and act on the author
                // uid.
                switch (type) {
                    case 0: {
                        showConfirmDialog(1, "确认执行昵称违规？", replyBean.getUid(), 0, 0, helper, item);
                        break;
                    }
                    case 1: {
                        showConfirmDialog(2, "确认执行头像违规？", replyBean.getUid(), 0, 0, helper, item);
                        break;
                    }
                    case 2: {
                        showConfirmDialog(3, "确认删除该回复？", replyBean.getUid(), replyBean.getId(), position, helper, item);
                        break;
                    }
                    case 3: {
                        showConfirmDialog(4, "确认拉黑该用户？", replyBean.getUid(), 0, 0, helper, item);
                        break;
                    }
                    case 4: {
                        showReplyDialog(helper, replyBean, item);
                        break;
                    }
                    case 5: {
                        copyToClipboard(replyBean.getContent());
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // The menu is shown against the activity's decor view, so activity must still have a
        // window at this point.
        dialog.show(activity.getWindow().getDecorView());
    }

    /**
     * type 1 to 4 selects nickname report, avatar report, reply deletion or blacklist; any other
     * value does nothing on confirm. The cancel button runs no code of its own.
     */
    private void showConfirmDialog(int type, String content, long uid, int reply_id, int position, BaseViewHolder helper, NewCommentListResponse.CommentListBean item) {
        new CommonDialog2.Builder(activity).setDesc(content).setLeftText("取消")
                .setRightText("确认")
                .setListener(new CommonDialog2.CommonDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        switch (type) {
                            case 1:
                                reportNickViolation(uid);
                                break;
                            case 2:
                                reportAvatarViolation(uid);
                                break;
                            case 3:
                                deleteReply(reply_id, helper, position, item);
                                break;
                            case 4:
                                blacklistUser(uid);
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * Null content is ignored. Any exception from the clipboard service or the toast is caught and
     * printed, so a failed copy shows no message.
     */
    private void copyToClipboard(String content) {
        if (content == null) {
            return;
        }
        try {
            ClipboardManager cbm = (ClipboardManager)
                    activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cbm.setText(content);
            ToastUtils.showTopToast(activity, "已复制到剪切板");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showReplyDialog(BaseViewHolder helper, NewCommentListResponse.ReplyBean replyBean, NewCommentListResponse.CommentListBean item) {
        // A logged-out user is sent to LoginActivity and no reply dialog opens.
        if (!AppPrefs.isUserLoggedIn()) {
            openLoginPage();
            return;
        }
        CommentDialog dialog = new CommentDialog();
        dialog.setListener(new CommentDialog.OnCommentListener() {
            @Override
            public void onIssue(String content) {
                // Posts the text under the comment, with the tapped reply as parent and its author
                // uid as the target.
                CommentHelper.saveReply(mContext, item.getCommentId(), replyBean.getId(), content, replyBean.getUid(), new CommentHelper.SaveCallback() {
                    @Override
                    public void onSuccess(int replyId, boolean isVerify) {
                        // A reply held for review is only announced by toast; it is not added to
                        // the list or to the count.
                        if (isVerify) {
                            ToastUtils.showTopToast(activity, "发送成功,正在审核");
                        } else {
                            ToastUtils.showTopToast(activity, "回复成功");
                            // The count rises before the row check, so it changes even when
                            // rv_reply cannot be found.
                            item.setRelpyNum(item.getRelpyNum() + 1);
                            RecyclerView rv = helper.getView(R.id.rv_reply);
                            if (rv == null) {
                                return;
                            }
                            // A local copy is built from the session so the reply appears at once;
                            // gmtCreate uses the device clock rather than serverTime.
                            NewCommentListResponse.ReplyBean tmpBean = new NewCommentListResponse.ReplyBean();
                            tmpBean.setParentId(replyBean.getId());
                            tmpBean.setUid(AppPrefs.getUserId());
                            tmpBean.setUserNick(AppPrefs.getUserName());
                            tmpBean.setUserAvatar(AppPrefs.getUserAvatar());
                            tmpBean.setIsMem(AppPrefs.isMmVipState() ? 2 : 1);
                            tmpBean.setId(replyId);
                            tmpBean.setContent(content);
                            tmpBean.setToUserNick(replyBean.getUserNick());
                            tmpBean.setGmtCreate(System.currentTimeMillis());
                            if (item.getReplyList() == null) {
                                item.setReplyList(new ArrayList<>());
                            }
                            // The new reply goes to index 0 of replyList, needRemoval and the
                            // displayed list. Recording it in needRemoval lets excludeReplies drop
                            // the same id when a later server page includes it.
                            item.getReplyList().add(0, tmpBean);
                            if (item.getNeedRemoval() == null) {
                                item.setNeedRemoval(new ArrayList<>());
                            }
                            item.getNeedRemoval().add(0, tmpBean);
                            ChosenReplyAdapter adapter = (ChosenReplyAdapter) rv.getAdapter();
                            adapter.addData(0, tmpBean);
                            helper.setVisible(R.id.rv_reply, true);
                            rv.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // A null error still shows the failure toast; only code 1401 produces
                        // none.
                        if (e == null || e.code != 1401) {
                            ToastUtils.showTopToast(activity, "回复失败");
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onClickOutsideDismiss() {

            }
        });
        // The hint names the user being answered.
        dialog.setHint("回复@" + replyBean.getUserNick());
        dialog.show(activity.getSupportFragmentManager(), "NewCommentAdapter");
    }

    /**
     * Runs after an admin confirms 删除. It calls AdVideoHelper.updateVideoByIndex with the reply
     * id, and on success removes both the displayed row and the stored copy.
     */
    private void deleteReply(int id, BaseViewHolder helper, int position, NewCommentListResponse.CommentListBean item) {
        AdVideoHelper.updateVideoByIndex(mContext, id, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                if (activity == null) {
                    return;
                }
                ToastUtils.showTopToast(activity, "删除回复成功");
                RecyclerView rv = helper.getView(R.id.rv_reply);
                ChosenReplyAdapter adapter = (ChosenReplyAdapter) rv.getAdapter();
                // position was captured when the menu opened; if the displayed list has since
                // shrunk to that size or below, nothing is removed and relpyNum stays as it was.
                if (adapter == null || position >= adapter.getItemCount()) {
                    return;
                }
                adapter.remove(position);
                // The stored copy is found by id rather than by position, and only the first match
                // is removed. needRemoval keeps the id, so later pages still filter it out and an
                // emptied replyList is not reseeded by convert.
                int needDelPos = -1;
                for (int i = 0; i < item.getReplyList().size(); i++) {
                    NewCommentListResponse.ReplyBean bean = item.getReplyList().get(i);
                    if (bean != null && bean.getId() == id) {
                        needDelPos = i;
                        break;
                    }
                }
                if (needDelPos >= 0) {
                    item.getReplyList().remove(needDelPos);
                }
                // relpyNum drops by one, which the next rebind uses for the 展开 count and for
                // deciding whether the row has replies at all.
                item.setRelpyNum(item.getRelpyNum() - 1);
            }

            @Override
            public void onFailure() {
                if (activity == null) {
                    return;
                }
                ToastUtils.showTopToast(activity, "删除回复失败");
            }
        });
    }

    /**
     * Moderation action on the author uid via AdVideoHelper.fetchVideoById; the result is only
     * reported by toast and the list is not changed.
     */
    private void reportAvatarViolation(long uid) {
        AdVideoHelper.fetchVideoById(mContext, uid, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showTopToast(activity, "头像违规操作成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(activity, "头像违规操作失败");
            }
        });
    }

    /**
     * Calls AdVideoHelper.deleteVideoById with the author uid; success and failure are both
     * reported only by toast.
     */
    private void blacklistUser(long uid) {
        AdVideoHelper.deleteVideoById(mContext, uid, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showTopToast(activity, "拉黑成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(activity, "拉黑失败");
            }
        });
    }

    /**
     * Calls AdVideoHelper.updateVideoById with the author uid and reports the outcome by toast,
     * leaving the comment and reply data untouched.
     */
    private void reportNickViolation(long uid) {
        AdVideoHelper.updateVideoById(mContext, uid, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showTopToast(activity, "昵称违规操作成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(activity, "昵称违规操作失败");
            }
        });
    }

    /**
     * Shows the next batch of up to five stored replies, starting at reply_offset (the number
     * already displayed), after asking CommentLoader for the page that follows lastReplyId. Every
     * branch appends to the reply adapter and sets loadMoreState to 2 (more to show, label 加载更多回复)
     * or 3 (all shown, label 收起), which ReplyLoadMoreListener reads on the next tap.
     */
    private void loadMoreReplies(int reply_offset, NewCommentListResponse.CommentListBean item, BaseViewHolder helper) {
        CommentLoader.loadReplies(mContext, item.getCommentId(), item.getLastReplyId(), new CommentLoader.CommentListCallback() {
            @Override
            public void onEmpty() {
                // No server page: hasMoreReply turns false and only stored replies remain.
                // Example: 8 stored at offset 1 leaves 7, so indices 1 to 5 are shown with state
                // 2, and the next tap shows the last 2 straight from storage.
                item.setHasMoreReply(false);
                ChosenReplyAdapter adapter = (ChosenReplyAdapter) ((RecyclerView) helper.getView(R.id.rv_reply)).getAdapter();
                if (item.getReplyList().size() - reply_offset >= 5) {
                    List<NewCommentListResponse.ReplyBean> childList = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        childList.add(item.getReplyList().get(reply_offset + i));
                    }
                    adapter.addData(childList);
                    item.setLoadMoreState(2);
                    helper.setText(R.id.tv_load_more, "加载更多回复");
                } else {
                    List<NewCommentListResponse.ReplyBean> childList = new ArrayList<>();
                    for (int i = 0; i < item.getReplyList().size() - reply_offset; i++) {
                        childList.add(item.getReplyList().get(reply_offset + i));
                    }
                    adapter.addData(childList);
                    item.setLoadMoreState(3);
                    helper.setText(R.id.tv_load_more, "收起");
                    helper.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_close);
                }
            }

            @Override
            public void onReplies(List<NewCommentListResponse.ReplyBean> list, boolean available) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                ChosenReplyAdapter adapter = (ChosenReplyAdapter) ((RecyclerView) helper.getView(R.id.rv_reply)).getAdapter();
                // An empty page is handled the same way as onEmpty.
                if (list == null || list.size() == 0) {
                    item.setHasMoreReply(false);
                    if (item.getReplyList().size() - reply_offset >= 5) {
                        List<NewCommentListResponse.ReplyBean> childList = new ArrayList<>();
                        for (int i = 0; i < 5; i++) {
                            childList.add(item.getReplyList().get(reply_offset + i));
                        }
                        adapter.addData(childList);
                        item.setLoadMoreState(2);
                        helper.setText(R.id.tv_load_more, "加载更多回复");
                    } else {
                        List<NewCommentListResponse.ReplyBean> childList = new ArrayList<>();
                        for (int i = 0; i < item.getReplyList().size() - reply_offset; i++) {
                            childList.add(item.getReplyList().get(reply_offset + i));
                        }
                        adapter.addData(childList);
                        item.setLoadMoreState(3);
                        helper.setText(R.id.tv_load_more, "收起");
                        helper.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_close);
                    }
                } else {
                    // Works on a copy so the callback's list is untouched; ids already in
                    // needRemoval are dropped before anything is appended.
                    List<NewCommentListResponse.ReplyBean> tmpList = new ArrayList<>();
                    tmpList.addAll(list);
                    if (item.getNeedRemoval() != null && item.getNeedRemoval().size() > 0) {
                        tmpList = excludeReplies(tmpList, item.getNeedRemoval());
                    }
                    item.getReplyList().addAll(tmpList);
                    // The id of the last stored reply becomes the cursor for the next page
                    // request.
                    item.setLastReplyId(item.getReplyList().get(item.getReplyList().size() - 1).getId());
                    // Example: offset 1 with 1 stored and a page of 10 that repeats one id gives
                    // 10 stored, 9 past the offset, so indices 1 to 5 are shown. available true
                    // gives state 2; available false gives 2 unless exactly 5 were left, which
                    // gives 3.
                    if (item.getReplyList().size() - reply_offset >= 5) {
                        if (!available) {
                            item.setHasMoreReply(false);
                            if (item.getReplyList().size() - reply_offset == 5) {
                                item.setLoadMoreState(3);
                                helper.setText(R.id.tv_load_more, "收起");
                                helper.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_close);
                            } else {
                                item.setLoadMoreState(2);
                                helper.setText(R.id.tv_load_more, "加载更多回复");
                            }
                        } else {
                            item.setLoadMoreState(2);
                            helper.setText(R.id.tv_load_more, "加载更多回复");
                        }
                        List<NewCommentListResponse.ReplyBean> childList = new ArrayList<>();
                        for (int i = 0; i < 5; i++) {
                            childList.add(item.getReplyList().get(reply_offset + i));
                        }
                        adapter.addData(childList);
                    } else {
                        // Fewer than five past the offset even after this page: paging stops, the
                        // rest is shown and the row offers collapse.
                        item.setHasMoreReply(false);
                        List<NewCommentListResponse.ReplyBean> childList = new ArrayList<>();
                        for (int i = 0; i < item.getReplyList().size() - reply_offset; i++) {
                            childList.add(item.getReplyList().get(reply_offset + i));
                        }
                        adapter.addData(childList);
                        item.setLoadMoreState(3);
                        helper.setText(R.id.tv_load_more, "收起");
                        helper.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_close);
                    }
                }
            }
        });
    }

    /**
     * Returns a new list without any entry whose id appears in needRemoval; neither input is
     * modified. A LinkedList makes removal through the iterator cheap. Example: ids [7, 8, 9] with
     * needRemoval [8] give [7, 9], and every entry sharing a removed id is dropped.
     */
    private List<NewCommentListResponse.ReplyBean> excludeReplies(List<NewCommentListResponse.ReplyBean> list, List<NewCommentListResponse.ReplyBean> needRemoval) {
        List<NewCommentListResponse.ReplyBean> result = new LinkedList<>(list);
        Set<Integer> replyIds = new HashSet<>();
        for (NewCommentListResponse.ReplyBean replyBean : needRemoval) {
            replyIds.add(replyBean.getId());
        }
        Iterator<NewCommentListResponse.ReplyBean> iterator = result.iterator();
        while (iterator.hasNext()) {
            NewCommentListResponse.ReplyBean replyBean = iterator.next();
            if (replyIds.contains(replyBean.getId())) {
                iterator.remove();
            }
        }
        return result;
    }

    /**
     * Only rows bound afterwards, and the reply adapters they create, pick up the new time.
     */
    public void setServerTime(long currentTimeMillis) {
        this.serverTime = currentTimeMillis;
    }

    private void openLoginPage() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Maps memLevel 1, 3 and 12 to the month, quarter and year badges; any other level returns 0,
     * which is not a drawable resource.
     */
    private int getVipBadgeIcon(int memLevel) {
        switch (memLevel) {
            case 1:
                return R.drawable.ic_month_vip_small;
            case 3:
                return R.drawable.ic_quarter_vip_small;
            case 12:
                return R.drawable.ic_year_vip_small;
            default:
                return 0;
        }
    }
}
