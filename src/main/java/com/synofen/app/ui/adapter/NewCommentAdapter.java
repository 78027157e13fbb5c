/*
 * Binds the rows of a comment sheet: normal comments with their nested reply lists, plus ad rows.
 * Each CommentListBean keeps a reply cache (replyList), a list of replies to filter out of fetched
 * pages (needRemoval), a paging cursor (lastReplyId) and a loadMoreState that tells
 * ReplyMoreClickListener what its button does. convert seeds the cache with the first reply and
 * shows one reply. Clicks then fill the nested ReplyAdapter in steps of five through loadReplies,
 * which adds fetched pages to the cache after subtractReplies has removed duplicates.
 * Long-press-style actions on a reply go through a bottom menu, a confirm dialog for admin
 * actions, and helper calls whose results are reported with toasts on the fragment's activity.
 */
package com.synofen.app.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.bean.response.NewCommentListResponse;
import com.synofen.app.db.help.CommentPraiseStateHelper;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.fragment.CommentBottomSheetDialogFragment;
import com.synofen.app.widget.CommentDialog;
import com.synofen.app.widget.NoScrollLinearLayoutManager;
import com.synofen.app.widget.widget.CommonDialog2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.ads.helper.AdVideoHelper;
import app.ads.helper.CommentHelper;
import app.ads.helper.CommentLoader;
import app.ads.helper.PraiseHelper;
import app.ads.helper.WindowRedirectHelper;
import app.popup.BottomMenuDialog;
import user.session.AppPrefs;
import app.util.ClickThrottle;
import app.util.TimeFormatter;
import app.core.ImageLoader2;
import app.util.ScreenUtils;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;

/**
 * Row type comes from each bean's getItemType: 0 is a comment with replies, 1 uses the ad layout.
 * Most callbacks reach the fragment for dialogs, toasts and liveness checks, so the fragment must
 * stay attached while the sheet is shown.
 */
public class NewCommentAdapter extends BaseMultiItemQuickAdapter<NewCommentListResponse.CommentListBean, BaseViewHolder> {
    /**
     * Reference time passed to TimeFormatter for every comment and copied into each new
     * ReplyAdapter. Set it through setCurrentTime before data is bound, because rows already bound
     * keep the old value until rebound.
     */
    public long currentTime;
    public CommentBottomSheetDialogFragment fragment;

    /**
     * Starts with no data; items arrive later through the base adapter. Type 0 maps to
     * item_new_comment and type 1 to item_new_comment_ad, and any other type has no layout
     * registered here.
     */
    public NewCommentAdapter(CommentBottomSheetDialogFragment fragment) {
        super(null);
        addItemType(0, R.layout.item_new_comment);
        addItemType(1, R.layout.item_new_comment_ad);
        this.fragment = fragment;
    }

    /**
     * Gives ReplyMoreClickListener, which lives outside this class, the adapter's context for
     * CommentLoader calls.
     */
    Context getAdapterContext() {
        return mContext;
    }

    /**
     * The header views (avatar, name, content, praise count, time, VIP frame) are bound for every
     * row type before the switch, so both layouts must contain these ids. The type-specific part
     * then sets up the reply section or the ad clicks.
     */
    @Override
    public void convert(final BaseViewHolder holder, final NewCommentListResponse.CommentListBean bean) {
        // 渲染用户信息
        ImageLoader2.getRequestManager(mContext)
                .load(bean.getUserAvatar())
                .circleCrop()
                .placeholder(R.mipmap.default_avatar)
                .into((ImageView) holder.getView(R.id.iv_avatar));

        ((TextView) holder.getView(R.id.tv_name)).setText(bean.getUserNick());
        ((TextView) holder.getView(R.id.tv_content)).setText(bean.getContent());
        holder.setText(R.id.tv_praise_count, NumberFormatUtils.formatWanOrBlank(bean.getThumbNum()));
        holder.setText(R.id.tv_time, TimeFormatter.formatTime(currentTime, bean.getGmtCreate()));
        holder.setVisible(R.id.iv_vip_frame, bean.getIsMem() == 2); // isMem 1-不是vip 2-是vip
        ((ImageView) holder.getView(R.id.iv_vip_frame)).setImageResource(getVipIconRes(bean.getMemLevel())); // memLevel 1：月VIP,3：季VIP,12:年VIP
        switch (bean.getItemType()) {
            case 0:
                View view = holder.getView(R.id.ll_root);
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Views are recycled, so the margin is written on every bind. Only the row at
                // adapter position 0 gets the 10dp top gap, and every other row is reset to 0.
                if (holder.getAdapterPosition() == 0) {
                    p.topMargin = ScreenUtils.dp2px(10.0F);
                } else {
                    p.topMargin = 0;
                }
                view.setLayoutParams(p);
                //点赞
                if (CommentPraiseStateHelper.getInstance().isPraise(bean.getCommentId(), 1)) {
                    holder.setImageResource(R.id.iv_praise, R.mipmap.icon_comment_praised);
                } else {
                    holder.setImageResource(R.id.iv_praise, R.mipmap.icon_comment_unpraise);
                }
                //加载回复
                if (bean.getRelpyNum() > 0) {
                    //加载更多
                    if (bean.getRelpyNum() > 1 && bean.getFirstReply() != null) {
                        holder.setVisible(R.id.rl_load_more, true);
                        holder.setText(R.id.tv_load_more, "展开" + NumberFormatUtils.formatWan(bean.getRelpyNum() - 1) + "条回复");
                        holder.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_open);
                        // State 1 is set on every bind, because the nested list below is rebuilt
                        // and again shows only one reply. The click listener therefore always
                        // starts from "expand".
                        bean.setLoadMoreState(1);
                        holder.getView(R.id.rl_load_more).setOnClickListener(new ReplyMoreClickListener(this, bean, holder));
                    } else {
                        holder.setVisible(R.id.rl_load_more, false);
                        bean.setLoadMoreState(0);
                    }
                    //加载第一条
                    final RecyclerView rv_reply = ((RecyclerView) holder.getView(R.id.rv_reply));
                    rv_reply.setVisibility(View.VISIBLE);
                    rv_reply.setLayoutManager(new NoScrollLinearLayoutManager(mContext));
                    // A fresh ReplyAdapter per bind drops any replies expanded earlier, but the
                    // cache in the bean survives, so a later expand can refill the list without
                    // fetching again.
                    final ReplyAdapter replyAdapter = new ReplyAdapter();
                    replyAdapter.setCurrentTime(currentTime);
                    replyAdapter.setEnableLoadMore(false);
                    rv_reply.setAdapter(replyAdapter);
                    // The cache is seeded with the first reply only once. It also goes into
                    // needRemoval, so fetched pages that contain it again do not show it twice.
                    // An emptied cache with needRemoval set had its replies deleted here, so it is
                    // not seeded again.
                    if (bean.getReplyList() == null || (bean.getReplyList().size() == 0
                            && (bean.getNeedRemoval() == null || bean.getNeedRemoval().size() == 0))) {
                        bean.setReplyList(new ArrayList<NewCommentListResponse.ReplyBean>());
                        bean.getReplyList().add(bean.getFirstReply());
                        bean.setNeedRemoval(new ArrayList<NewCommentListResponse.ReplyBean>());
                        bean.getNeedRemoval().add(bean.getFirstReply());
                    }
                    // Only the head of the cache is shown. After a local reply has been posted,
                    // this is that newest reply rather than firstReply.
                    List<NewCommentListResponse.ReplyBean> list = new ArrayList<>();
                    if (bean.getReplyList().size() > 0) {
                        list.add(bean.getReplyList().get(0));
                    }
                    replyAdapter.setNewData(list);
                    // A tap on a reply row opens the reply menu. The position is the data index in
                    // the nested adapter, which deleteReply later uses to remove the row.
                    replyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (ClickThrottle.isFastClick()) return;
                            if (adapter == null || adapter.getData() == null || adapter.getData().get(position) == null) {
                                return;
                            }
                            NewCommentListResponse.ReplyBean replyBean = (NewCommentListResponse.ReplyBean) adapter.getData().get(position);
                            showReplyMenu(holder, replyBean, bean, position);
                        }
                    });
                    replyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                            if (ClickThrottle.isFastClick()) return;
                            // The size check keeps a stale position (the list may have shrunk
                            // since the click was dispatched) from reaching get.
                            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position
                                    || adapter.getData().get(position) == null) {
                                return;
                            }
                            final NewCommentListResponse.ReplyBean replyBean = (NewCommentListResponse.ReplyBean) adapter.getData().get(position);
                            switch (view.getId()) {
                                case R.id.iv_avatar:
                                case R.id.tv_name:
                                    //进入用户主页
                                    WindowRedirectHelper.openUserHome(mContext, 0, replyBean.getUid());
                                    break;
                                case R.id.iv_praise:
                                    // Toggles the reply's praise through PraiseHelper. The icon
                                    // and count are changed only in onSuccess, so a failed call
                                    // leaves the row untouched.
                                    if (CommentPraiseStateHelper.getInstance().isPraise(replyBean.getId(), 2)) {
                                        PraiseHelper.cancelPraise(mContext, replyBean.getId(), 2, new PraiseHelper.PraiseCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // The callback may arrive after the sheet has
                                                // closed. In that case it stops before touching
                                                // views.
                                                if (fragment == null
                                                        || fragment.getActivity() == null
                                                        || fragment.getActivity().isFinishing()) {
                                                    return;
                                                }
                                                RecyclerView rv = holder.getView(R.id.rv_reply);
                                                if (rv == null) {
                                                    return;
                                                }
                                                // getViewByPosition expects a layout position, so
                                                // the data position is offset by the header count.
                                                // The view is null when the row is off screen.
                                                View praiseIconView = adapter.getViewByPosition(rv, position + adapter.getHeaderLayoutCount(), R.id.iv_praise);
                                                if (praiseIconView != null) {
                                                    ((ImageView) praiseIconView).setImageResource(R.mipmap.icon_comment_unpraise);
                                                }
                                                View praiseCountView = adapter.getViewByPosition(rv, position + adapter.getHeaderLayoutCount(), R.id.tv_praise_count);
                                                // thumbNum changes even when the count view is not
                                                // found, so a later bind shows the new count.
                                                replyBean.setThumbNum(replyBean.getThumbNum() - 1);
                                                if (praiseCountView != null) {
                                                    ((TextView) praiseCountView).setText(NumberFormatUtils.formatWanOrBlank(replyBean.getThumbNum()));
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                            }
                                        });
                                    } else {
                                        PraiseHelper.praise(mContext, replyBean.getId(), 2, new PraiseHelper.PraiseCallback() {
                                            @Override
                                            public void onSuccess() {
                                                if (fragment == null
                                                        || fragment.getActivity() == null
                                                        || fragment.getActivity().isFinishing()) {
                                                    return;
                                                }
                                                RecyclerView rv = holder.getView(R.id.rv_reply);
                                                if (rv == null) {
                                                    return;
                                                }
                                                View praiseIconView = adapter.getViewByPosition(rv, position + adapter.getHeaderLayoutCount(), R.id.iv_praise);
                                                if (praiseIconView != null) {
                                                    ((ImageView) praiseIconView).setImageResource(R.mipmap.icon_comment_praised);
                                                }
                                                View praiseCountView = adapter.getViewByPosition(rv, position + adapter.getHeaderLayoutCount(), R.id.tv_praise_count);
                                                // Praising adds one to the stored count, mirroring
                                                // the cancel branch above. Here too the bean changes
                                                // even when the count view is not found.
                                                replyBean.setThumbNum(replyBean.getThumbNum() + 1);
                                                if (praiseCountView != null) {
                                                    ((TextView) praiseCountView).setText(NumberFormatUtils.formatWanOrBlank(replyBean.getThumbNum()));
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
                    });
                } else {
                    // Without replies, both the nested list and the button are hidden, and state 0
                    // makes no further action possible from this row.
                    holder.setVisible(R.id.rv_reply, false);
                    holder.setVisible(R.id.rl_load_more, false);
                    bean.setLoadMoreState(0);
                }
                // These child clicks are only registered here. What they do is decided by whatever
                // child-click listener the owner sets on this adapter.
                holder.addOnClickListener(R.id.rl_avatar);
                holder.addOnClickListener(R.id.tv_name);
                holder.addOnClickListener(R.id.tv_content);
                holder.addOnClickListener(R.id.iv_praise);
                break;
            // Ad rows only register their own two child clicks. They get no reply section and no
            // praise lookup.
            case 1:
                holder.addOnClickListener(R.id.more_tv);
                holder.addOnClickListener(R.id.iv_praise_ad);
                break;

        }
    }

    /**
     * Admins get four extra actions ahead of reply and copy, and every user sees reply and copy.
     * The chosen action is dispatched by label, so the strings added here must match the case
     * labels below exactly.
     */
    private void showReplyMenu(final BaseViewHolder holder, final NewCommentListResponse.ReplyBean replyBean, final NewCommentListResponse.CommentListBean bean, final int position) {
        List<String> menuList = new ArrayList<>();
        if (AppPrefs.isAdmin()) {
            menuList.add("昵称违规");
            menuList.add("头像违规");
            menuList.add("删除");
            menuList.add("拉黑");
        }
        menuList.add("回复");
        menuList.add("复制");
        BottomMenuDialog dialog = new BottomMenuDialog(mContext, menuList);
        dialog.setListener(new BottomMenuDialog.BottomMenuListener() {
            @Override
            public void onItemClick(int index, String item) {
                switch (item) {
                    case "昵称违规":
                        // Non-delete actions only need the user id, so replyId and position are
                        // passed as 0 and are not used for them.
                        showConfirmDialog(1, "确认执行昵称违规？", replyBean.getUid(), 0, 0, holder, bean);
                        break;
                    case "头像违规":
                        showConfirmDialog(2, "确认执行头像违规？", replyBean.getUid(), 0, 0, holder, bean);
                        break;
                    case "删除":
                        showConfirmDialog(3, "确认删除该回复？", replyBean.getUid(), replyBean.getId(), position, holder, bean);
                        break;
                    case "拉黑":
                        showConfirmDialog(4, "确认拉黑该用户？", replyBean.getUid(), 0, 0, holder, bean);
                        break;
                    case "回复":
                        openReplyDialog(holder, replyBean, bean);
                        break;
                    case "复制":
                        copyText(replyBean.getContent());
                        break;
                    default:
                        break;
                }
            }
        });
        // The menu is anchored to the decor view of the fragment's dialog, so it needs that dialog
        // to be showing. Otherwise getDialog() yields nothing to attach to.
        dialog.show(fragment.getDialog().getWindow().getDecorView());
    }

    /**
     * Shows a cancel/confirm dialog. On confirm, type selects the action: 1 nickname, 2 avatar, 3
     * delete, 4 block, matching the menu above. Cancel does nothing.
     */
    private void showConfirmDialog(final int type, String desc, final long uid, final int replyId, final int position, final BaseViewHolder holder, final NewCommentListResponse.CommentListBean bean) {
        new CommonDialog2.Builder(fragment.getContext())
                .setDesc(desc)
                .setLeftText("取消")
                .setRightText("确认")
                .setListener(new CommonDialog2.CommonDialogListener() {
                    @Override
                    public void onRightClick() {
                        switch (type) {
                            case 1:
                                reportNicknameViolation(uid);
                                break;
                            case 2:
                                reportAvatarViolation(uid);
                                break;
                            case 3:
                                deleteReply(replyId, holder, position, bean);
                                break;
                            case 4:
                                blockUser(uid);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onLeftClick() {
                    }
                }).create()
                .show();
    }

    /**
     * Sends uid through AdVideoHelper.updateVideoById and only reports the outcome as a toast. No
     * local data changes.
     */
    private void reportNicknameViolation(long uid) {
        AdVideoHelper.updateVideoById(mContext, uid, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showTopToast(fragment.getActivity(), "昵称违规操作成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(fragment.getActivity(), "昵称违规操作失败");
            }
        });
    }

    /**
     * Same pattern as the nickname action, using AdVideoHelper.fetchVideoById with the user id.
     * Success and failure each show a toast.
     */
    private void reportAvatarViolation(long uid) {
        AdVideoHelper.fetchVideoById(mContext, uid, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showTopToast(fragment.getActivity(), "头像违规操作成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(fragment.getActivity(), "头像违规操作失败");
            }
        });
    }

    /**
     * Passes uid to AdVideoHelper.deleteVideoById and toasts the result. Rows already shown for
     * that user are left as they are.
     */
    private void blockUser(long uid) {
        AdVideoHelper.deleteVideoById(mContext, uid, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showTopToast(fragment.getActivity(), "拉黑成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showTopToast(fragment.getActivity(), "拉黑失败");
            }
        });
    }

    /**
     * Calls AdVideoHelper.updateVideoByIndex with the reply id. On success it removes the row at
     * position from the nested adapter and then keeps the bean in step with the screen.
     */
    private void deleteReply(final int replyId, final BaseViewHolder holder, final int position, final NewCommentListResponse.CommentListBean bean) {
        AdVideoHelper.updateVideoByIndex(mContext, replyId, new AdVideoHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                if (fragment == null) return;
                ToastUtils.showTopToast(fragment.getActivity(), "删除回复成功");

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_reply);
                ReplyAdapter adapter = (ReplyAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    // The bound check stops a position captured before the list changed from
                    // removing past the end. When it fails, neither the list nor the bean is
                    // changed.
                    if (position < adapter.getItemCount()) {
                        adapter.remove(position);
                        //同步数据
                        int firstPos = -1;
                        for (int i = 0; i < bean.getReplyList().size(); i++) {
                            NewCommentListResponse.ReplyBean dataBean = bean.getReplyList().get(i);
                            if (dataBean != null) {
                                if (dataBean.getId() == replyId) {
                                    firstPos = i;
                                    break;
                                }
                            }
                        }
                        if (firstPos >= 0) {
                            bean.getReplyList().remove(firstPos);
                        }
                        // The total drops by one only when a row was removed. The expand text uses
                        // this total, so a rebind shows one fewer reply.
                        bean.setRelpyNum(bean.getRelpyNum() - 1);
                    }
                }
            }

            @Override
            public void onFailure() {
                if (fragment == null) return;
                ToastUtils.showTopToast(fragment.getActivity(), "删除回复失败");
            }
        });
    }

    /**
     * Null text is ignored. Any exception, such as a detached fragment whose activity is null, is
     * caught and printed instead of crashing the menu action.
     */
    private void copyText(String text) {
        if (text == null) {
            return;
        }
        try {
            // The android.content ClipboardManager is used, so the copy goes in as plain text
            // through setText.
            ClipboardManager cmb = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(text);
            ToastUtils.showTopToast(fragment.getActivity(), "已复制到剪切板");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replying requires a login; otherwise the login screen opens and no dialog is shown. The new
     * reply targets the comment and names the tapped reply as its parent, with that reply's author
     * as recipient.
     */
    private void openReplyDialog(final BaseViewHolder holder, final NewCommentListResponse.ReplyBean replyBean, final NewCommentListResponse.CommentListBean bean) {
        if (!AppPrefs.isUserLoggedIn()) {
            openLogin();
            return;
        }
        CommentDialog dialog = new CommentDialog();
        dialog.setListener(new CommentDialog.OnCommentListener() {
            @Override
            public void onIssue(final String content) {
                CommentHelper.saveReply(mContext, bean.getCommentId(), replyBean.getId(), content, replyBean.getUid(), new CommentHelper.SaveCallback() {
                    @Override
                    public void onSuccess(int replyId, boolean needReview) {
                        // A reply held for review is only announced. A reply that goes live right
                        // away is also added locally, so it appears without a reload.
                        if (needReview) {
                            ToastUtils.showTopToast(fragment.getActivity(), "发送成功,正在审核");
                        } else {
                            ToastUtils.showTopToast(fragment.getActivity(), "回复成功");
                            // The count is raised before the view check, so even when the nested
                            // list is gone the bean still reflects the new reply on its next bind.
                            bean.setRelpyNum(bean.getRelpyNum() + 1);
                            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_reply);
                            if (recyclerView == null) {
                                return;
                            }
                            NewCommentListResponse.ReplyBean replyBean1 = new NewCommentListResponse.ReplyBean();
                            replyBean1.setParentId(replyBean.getId());
                            replyBean1.setUid(AppPrefs.getUserId());
                            replyBean1.setUserNick(AppPrefs.getUserName());
                            replyBean1.setUserAvatar(AppPrefs.getUserAvatar());
                            replyBean1.setIsMem(AppPrefs.isMmVipState() ? 2 : 1);
                            replyBean1.setId(replyId);
                            replyBean1.setContent(content);
                            replyBean1.setToUserNick(replyBean.getUserNick());
                            replyBean1.setGmtCreate(System.currentTimeMillis());
                            if (bean.getReplyList() == null) {
                                bean.setReplyList(new ArrayList<NewCommentListResponse.ReplyBean>());
                            }
                            // The local reply goes to the head of the cache and of needRemoval.
                            // Being at index 0 makes it the reply kept after collapse or rebind,
                            // and being in needRemoval keeps a later fetched page from adding it
                            // again.
                            bean.getReplyList().add(0, replyBean1);
                            if (bean.getNeedRemoval() == null) {
                                bean.setNeedRemoval(new ArrayList<NewCommentListResponse.ReplyBean>());
                            }
                            bean.getNeedRemoval().add(0, replyBean1);
                            ((ReplyAdapter) recyclerView.getAdapter()).addData(0, replyBean1);
                            holder.setVisible(R.id.rv_reply, true);
                            recyclerView.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onFailure(ErrorException errorException) {
                        // A failure with code 1401 is passed over silently. Every other failure,
                        // including a null exception, shows the generic failure toast.
                        if (errorException == null || errorException.code != 1401) {
                            ToastUtils.showTopToast(fragment.getActivity(), "回复失败");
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
        dialog.setHint("回复@" + replyBean.getUserNick());
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "NewCommentAdapter");
    }

    /**
     * Fetches the next page of replies from the cursor bean.getLastReplyId() and then shows up to
     * five more from the cache. size is how many replies the nested list already holds, and every
     * branch appends from index size onward.
     */
    void loadReplies(final int size, final NewCommentListResponse.CommentListBean bean, final BaseViewHolder holder) {
        CommentLoader.loadReplies(mContext, bean.getCommentId(), bean.getLastReplyId(), new CommentLoader.CommentListCallback() {
            @Override
            public void onEmpty() {
                // On an empty result the server has nothing more, so whatever remains in the cache
                // is shown. Up to five are shown if at least five remain (state 2), otherwise all
                // of them (state 3, collapse).
                bean.setHasMoreReply(false);
                RecyclerView view = (RecyclerView) holder.getView(R.id.rv_reply);
                ReplyAdapter replyAdapter = (ReplyAdapter) view.getAdapter();
                // Worked example: a cache of 9 with 3 shown leaves 6, so indexes 3 to 7 are added
                // and 1 remains for the next click. A cache of 5 with 3 shown leaves 2, so both
                // are added and the button turns into collapse.
                if (bean.getReplyList().size() - size >= 5) {
                    List<NewCommentListResponse.ReplyBean> addList = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        addList.add(bean.getReplyList().get(size + i));
                    }
                    replyAdapter.addData(addList);
                    bean.setLoadMoreState(2);
                    holder.setText(R.id.tv_load_more, "加载更多回复");
                } else {
                    List<NewCommentListResponse.ReplyBean> addList = new ArrayList<>();
                    for (int i = 0; i < bean.getReplyList().size() - size; i++) {
                        addList.add(bean.getReplyList().get(size + i));
                    }
                    replyAdapter.addData(addList);
                    bean.setLoadMoreState(3);
                    holder.setText(R.id.tv_load_more, "收起");
                    holder.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_close);
                }
            }

            @Override
            public void onReplies(List<NewCommentListResponse.ReplyBean> list, boolean hasMore) {
                // Unlike onEmpty, this path gives up when the host activity is gone. Nothing is
                // added to the bean or the view.
                if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                RecyclerView view = (RecyclerView) holder.getView(R.id.rv_reply);
                ReplyAdapter replyAdapter = (ReplyAdapter) view.getAdapter();
                if (list == null || list.size() == 0) {
                    bean.setHasMoreReply(false);
                    if (bean.getReplyList().size() - size >= 5) {
                        List<NewCommentListResponse.ReplyBean> addList = new ArrayList<>();
                        for (int i = 0; i < 5; i++) {
                            addList.add(bean.getReplyList().get(size + i));
                        }
                        replyAdapter.addData(addList);
                        bean.setLoadMoreState(2);
                        holder.setText(R.id.tv_load_more, "加载更多回复");
                    } else {
                        List<NewCommentListResponse.ReplyBean> addList = new ArrayList<>();
                        for (int i = 0; i < bean.getReplyList().size() - size; i++) {
                            addList.add(bean.getReplyList().get(size + i));
                        }
                        replyAdapter.addData(addList);
                        bean.setLoadMoreState(3);
                        holder.setText(R.id.tv_load_more, "收起");
                        holder.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_close);
                    }
                } else {
                    //剔除
                    List<NewCommentListResponse.ReplyBean> requestList = new ArrayList<>();
                    requestList.addAll(list);
                    // Fetched replies that are already cached are dropped by id, for example the
                    // seeded first reply or a reply posted locally.
                    if (bean.getNeedRemoval() != null && bean.getNeedRemoval().size() > 0) {
                        requestList = subtractReplies(requestList, bean.getNeedRemoval());
                    }
                    bean.getReplyList().addAll(requestList);
                    // The cursor moves to the last cached reply, so the next loadReplies call asks
                    // for replies after it.
                    bean.setLastReplyId(bean.getReplyList().get(bean.getReplyList().size() - 1).getId());
                    // With at least five new entries beyond size, five are shown. The state is 3
                    // only when the server has no more and exactly five remained. For example, 6
                    // remaining with hasMore false gives state 2, so the next click shows the last
                    // one from the cache.
                    if (bean.getReplyList().size() - size >= 5) {
                        if (!hasMore) {
                            bean.setHasMoreReply(false);
                            if (bean.getReplyList().size() - size == 5) {
                                bean.setLoadMoreState(3);
                                holder.setText(R.id.tv_load_more, "收起");
                                holder.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_close);
                            } else {
                                bean.setLoadMoreState(2);
                                holder.setText(R.id.tv_load_more, "加载更多回复");
                            }
                        } else {
                            bean.setLoadMoreState(2);
                            holder.setText(R.id.tv_load_more, "加载更多回复");
                        }
                        List<NewCommentListResponse.ReplyBean> addList = new ArrayList<>();
                        for (int i = 0; i < 5; i++) {
                            addList.add(bean.getReplyList().get(size + i));
                        }
                        replyAdapter.addData(addList);
                    } else {
                        // Fewer than five remain after this page, so they are all shown and
                        // hasMoreReply is cleared even if the server reported more. Later clicks
                        // on this row therefore stop fetching.
                        bean.setHasMoreReply(false);
                        List<NewCommentListResponse.ReplyBean> addList = new ArrayList<>();
                        for (int i = 0; i < bean.getReplyList().size() - size; i++) {
                            addList.add(bean.getReplyList().get(size + i));
                        }
                        replyAdapter.addData(addList);
                        bean.setLoadMoreState(3);
                        holder.setText(R.id.tv_load_more, "收起");
                        holder.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_close);
                    }
                }
            }
        });
    }

    /**
     * Returns a new list holding the source replies whose id is not in removals, in their original
     * order. The source list is not changed. Ids are gathered into a set first, so the cost is
     * linear in both lists, and every source entry sharing a removed id is dropped.
     */
    List<NewCommentListResponse.ReplyBean> subtractReplies(List<NewCommentListResponse.ReplyBean> source, List<NewCommentListResponse.ReplyBean> removals) {
        List<NewCommentListResponse.ReplyBean> ret = new LinkedList<>(source);
        Set<Integer> removedIds = new HashSet<>();

        // 提取所有要移除的ID
        for (NewCommentListResponse.ReplyBean reply : removals) {
            removedIds.add(reply.getId());
        }

        // 使用迭代器安全地移除元素
        Iterator<NewCommentListResponse.ReplyBean> iterator = ret.iterator();
        while (iterator.hasNext()) {
            NewCommentListResponse.ReplyBean reply = iterator.next();
            if (removedIds.contains(reply.getId())) {
                iterator.remove();
            }
        }

        return ret;
    }

    /**
     * Only affects rows bound after this call.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Opens LoginActivity from the fragment, so the fragment must be attached.
     */
    private void openLogin() {
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * Maps memLevel 1, 3 and 12 to their small VIP icons. Any other level returns 0, leaving the
     * frame without an icon while its visibility still follows isMem.
     */
    private int getVipIconRes(int memLevel) {
        switch (memLevel) {
            //1：月VIP,3：季VIP,12:年VIP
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
