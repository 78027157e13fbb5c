/*
 * Shows one dynamic item taken from the launching Bundle under "item": the author's avatar and
 * name, a header with its picture and text, and a paged list of comments, with actions to praise,
 * to follow or delete, and to comment. dealIntentExtras must fill `dynamic` before initViews runs,
 * because nearly every later method reads it. initViews fills the views, builds the adapter and
 * header, and starts the first comment load. pageNum is shared by the load-more listener,
 * loadComments, onLoadMoreFailed and publishComment. Follow and praise change `dynamic` and the
 * views only after the server reports success, and a successful praise also posts a DtPraiseEvent
 * on the default EventBus.
 */
package com.synofen.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.bean.event.DtPraiseEvent;
import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.response.DynamicResponse;
import com.synofen.app.bean.response.EmptyResponse;
import com.synofen.app.net.exception.ErrorException;
import com.synofen.app.net.factory.ApiFactory;
import com.synofen.app.net.observer.ToastObserver;
import com.synofen.app.net.transformer.RemoteTransformer;
import app.util.KeyboardUtils;
import app.util.SoftKeyboardWatcher;
import app.util.ToastUtils;
import com.synofen.app.ui.adapter.CommentAdapter;
import app.util.KeyboardUtils;
import com.synofen.app.widget.ConfirmDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.core.ImageLoader2;

import config.AppConfig;

import api.DynamicService;
import api.InteractionService;

import app.util.NumberFormatUtils;

public class DynamicDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @BindView(R.id.rv_comment)
    public RecyclerView rvComment;
    @BindView(R.id.et_comment)
    public EditText etComment;
    @BindView(R.id.iv_praise)
    public ImageView ivPraise;
    @BindView(R.id.tv_praise)
    public TextView tvPraise;
    @BindView(R.id.tv_comment_cnt)
    public TextView tvCommentCnt;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(R.id.ll_praise)
    public LinearLayout llPraise;
    @BindView(R.id.ll_comment)
    public LinearLayout llComment;
    @BindView(R.id.tv_publish)
    public TextView tvPublish;

    /**
     * Created in initViews; every comment-load callback writes rows, footers and load-more state
     * into it.
     */
    private CommentAdapter adapter;
    /**
     * Updated in place when a follow or praise succeeds, so the next click on the same control
     * picks the opposite action.
     */
    private DynamicResponse.ModelDynamicsBean dynamic;
    /**
     * Inflated in addHeaderView and added as a footer only when page 1 comes back empty; it is
     * removed again once a page with rows arrives.
     */
    private View emptyView;
    /**
     * One-based page index, sent with a fixed page size of 10. It is raised before each load-more
     * request and lowered again by onLoadMoreFailed if that request fails.
     */
    private int pageNum = 1;

    @Override
    public void dealIntentExtras(Bundle arguments) {
        // Must run before initViews; the value stored under "item" is cast directly to
        // ModelDynamicsBean.
        dynamic = (DynamicResponse.ModelDynamicsBean) arguments.getSerializable("item");
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_dynamic_detail;
    }

    public boolean isToolbarEnabled() {
        return false;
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
        // Uses a flat placeholder color until the avatar loads, and crops it to fill the rounded
        // view.
        ImageLoader2.with(this).load(dynamic.getAvatar())
                .placeholder(R.color.color_f5f5f5)
                .centerCrop()
                .into(rivAvatar);
        tvName.setText(dynamic.getNickName());
        tvFollow.setText(dynamic.isWhetherFollow() ? "\u5df2\u5173\u6ce8" : "\u53d6\u6d88\u5173\u6ce8");
        // Counts are shown here as plain integers; togglePraise later rewrites the praise count
        // through NumberFormatUtils.
        tvPraise.setText(dynamic.getThumbNum() + "");
        tvCommentCnt.setText(dynamic.getCommentNum() + "");
        // The author of the dynamic sees its review state instead of a follow button
        if (dynamic.getUid() == AppConfig.getUserId()) {
            // Each known state gets its own label and color. Any state other than 1 or 3 falls
            // into the last branch, but onViewClicked sends every click on tv_follow by the author
            // to deleteDynamic, whatever the state.
            if (dynamic.getState() == 1) {
                tvFollow.setText("\u5df2\u62d2\u7edd");
                tvFollow.setTextColor(getResources().getColor(R.color.color_ff00b8));
            }else if (dynamic.getState() == 3){
                tvFollow.setText("\u5ba1\u6838\u4e2d");
                tvFollow.setTextColor(getResources().getColor(R.color.color_b3b3b3));
            }else {
                tvFollow.setText("\u5220\u9664");
                tvFollow.setTextColor(getResources().getColor(R.color.color_333333));
            }
        } else if (dynamic.isWhetherFollow()) {
            if (tvFollow != null) {
                tvFollow.setText("\u53d6\u6d88\u5173\u6ce8");
                tvFollow.setTextColor(getResources().getColor(R.color.color_b3b3b3));
            }
        } else {
            if (tvFollow != null) {
                tvFollow.setText("\u5173\u6ce8");
                tvFollow.setTextColor(getResources().getColor(R.color.color_333333));
            }
        }

        // The icon mirrors the praise flag. togglePraise keeps it in step after each successful
        // request.
        if (dynamic.isWhetherThumb()) {
            if (ivPraise != null) {
                ivPraise.setImageResource(R.mipmap.icon_praised);
            }
        } else {
            if (ivPraise != null) {
                ivPraise.setImageResource(R.mipmap.icon_unpraise);
            }
        }

        // The adapter must exist before addHeaderView runs, and addHeaderView must run before
        // loadComments, because loadComments may attach emptyView as a footer.
        adapter = new CommentAdapter();
        rvComment.setAdapter(adapter);
        addHeaderView();

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request so loadComments asks for the next page;
                // onLoadMoreFailed undoes the increase if the request fails.
                pageNum++;
                loadComments();
            }
        }, rvComment);

        loadComments();

        bindInputListeners();
    }

    /**
     * While the soft keyboard is visible, the praise and comment blocks are hidden and the publish
     * button is shown; when the keyboard closes they swap back. It also wires up publishing.
     */
    private void bindInputListeners() {
        SoftKeyboardWatcher.setListener(this, new SoftKeyboardWatcher.OnKeyboardStateListener() {
            @Override
            public void onKeyboardChanged(int height, boolean visible) {
                // Returns early once the views have been unbound, because unbind sets the bound
                // fields to null and a late keyboard callback would otherwise touch them.
                if (etComment == null) {
                    return;
                }
                if (!visible) {
                    tvPublish.setVisibility(View.GONE);
                    llComment.setVisibility(View.VISIBLE);
                    llPraise.setVisibility(View.VISIBLE);
                } else {
                    llComment.setVisibility(View.GONE);
                    llPraise.setVisibility(View.GONE);
                    tvPublish.setVisibility(View.VISIBLE);
                }
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the upper bound is checked. For example, 101 characters shows a toast and
                // sends nothing, while 100 characters is posted.
                if (etComment.getText().length() > 100) {
                    ToastUtils.show("\u8bc4\u8bba\u5185\u5bb9\u4e0d\u5f97\u5927\u4e8e100\u5b57");
                    return;
                }
                publishComment(etComment.getText().toString());
            }
        });
    }

    /**
     * Requests page pageNum of the comments for this dynamic. Page 1 replaces the whole list,
     * later pages are appended, and an empty result shows the empty footer on page 1 or ends
     * load-more on later pages.
     */
    private void loadComments() {
        ApiFactory.create(DynamicService.class)
                .getCommentList(dynamic.getId(), pageNum, 10)
                .compose(new com.synofen.app.base.net.transformer.RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<CommentListResponse>(this) {
                    @Override
                    public void handleError(ErrorException ex) {
                        super.handleError(ex);
                        // On page 1 this does nothing; on a load-more it rolls back the page and
                        // marks the load as failed.
                        onLoadMoreFailed();
                    }

                    @Override
                    public void handleData(CommentListResponse data) throws Exception {
                        // A null body leaves the list untouched and marks a pending load-more as
                        // failed.
                        if (data == null) {
                            onLoadMoreFailed();
                            return;
                        }
                        if (data.getList() != null && data.getList().size() != 0) {
                            // emptyView is the only footer this class adds, so any footer present
                            // means the empty state is showing and must go.
                            if (adapter.getFooterLayoutCount() > 0) {
                                adapter.removeFooterView(emptyView);
                            }
                            if (pageNum == 1) {
                                adapter.setNewData(data.getList());
                            } else {
                                adapter.addData(data.getList());
                            }
                            // Re-arms the adapter so that scrolling to the end can ask for another
                            // page.
                            adapter.loadMoreComplete();
                        } else {
                            if (pageNum == 1) {
                                adapter.setNewData(null);
                                // A view can have only one parent, so emptyView is detached from
                                // any earlier container before it is added as a footer again after
                                // a repeat reload of page 1.
                                if (emptyView.getParent() != null) {
                                    ((ViewGroup) emptyView.getParent()).removeAllViews();
                                }
                                adapter.addFooterView(emptyView);
                            } else {
                                // For example, with 25 comments the pages return 10, 10 and 5
                                // rows; the request for page 4 returns none, and this stops
                                // further load-more requests.
                                adapter.loadMoreEnd();
                            }
                        }
                    }
                });
    }

    private void onLoadMoreFailed() {
        // For example, if page 3 fails, pageNum goes back to 2, so the next load-more asks for
        // page 3 again.
        if (pageNum > 1) {
            pageNum--;
            adapter.loadMoreFail();
        }
    }

    /**
     * On success it clears the input, hides the keyboard and reloads from page 1, so the list is
     * replaced rather than appended to. On failure the typed text stays in place.
     */
    public void publishComment(String content) {
        ApiFactory.create(DynamicService.class)
                .addComment(dynamic.getId(), content)
                .compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(this) {
                    @Override
                    public void handleError(ErrorException ex) {
                        super.handleError(ex);
                    }

                    @Override
                    public void handleData(EmptyResponse data) throws Exception {
                        ToastUtils.show("\u8bc4\u8bba\u6210\u529f,\u6b63\u5728\u5ba1\u6838");
                        etComment.setText("");
                        KeyboardUtils.hideSoftInputFromActivity(DynamicDetailActivity.this);
                        pageNum = 1;
                        loadComments();
                    }
                });
    }

    private void addHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_dynamic_details, null);
        // Inflated with rvComment's parent for layout params but not attached to it; loadComments
        // attaches it as a footer when needed.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_comment, ((ViewGroup) rvComment.getParent()), false);
        adapter.addHeaderView(headerView);
        ImageView ivPic = headerView.findViewById(R.id.iv_pic);
        TextView tvContent = headerView.findViewById(R.id.tv_content);
        ImageLoader2.with(this).load(dynamic.getNarrowUrl())
                .placeholder(R.color.color_f5f5f5).into(ivPic);
        // TextUtils.isEmpty treats null and "" alike, so either one shows the fallback text.
        if (!TextUtils.isEmpty(dynamic.getContent())) {
            tvContent.setText(dynamic.getContent());
        } else {
            tvContent.setText("\u4f5c\u8005\u6ca1\u4ec0\u4e48\u60f3\u8bf4\u7684~");
        }
    }

    @OnClick({R.id.iv_back, R.id.et_comment, R.id.ll_praise, R.id.tv_follow})
    public void onViewClicked(View view) {
        // Clicks on et_comment arrive here too, but no case matches them, so they do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_follow:
                // The author can only delete. Anyone else gets action 2 when already following and
                // action 1 otherwise.
                if (dynamic.getUid() == AppConfig.getUserId()) {
                    deleteDynamic();
                } else {
                    if (dynamic.isWhetherFollow()) {
                        toggleFollow(2);
                    } else {
                        toggleFollow(1);
                    }
                }
                break;
            case R.id.ll_praise:
                // The current praise flag picks the action: 2 cancels an existing praise, and 1
                // adds one.
                if (dynamic.isWhetherThumb()) {
                    togglePraise(2);
                } else {
                    togglePraise(1);
                }
                break;
        }
    }

    private void deleteDynamic() {
        // The delete request is sent only after the dialog is confirmed. Success closes the
        // activity, and failure adds a toast after ToastObserver's own error handling.
        ConfirmDialog.show(getContext(), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ApiFactory.create(DynamicService.class)
                        .deleteDynamic(dynamic.getId())
                        .compose(new RemoteTransformer<>(DynamicDetailActivity.this))
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ToastObserver<EmptyResponse>(DynamicDetailActivity.this) {
                            @Override
                            public void handleError(ErrorException ex) {
                                super.handleError(ex);
                                ToastUtils.show("\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                            }

                            @Override
                            public void handleData(EmptyResponse data) throws Exception {
                                ToastUtils.show("\u5220\u9664\u6210\u529f");
                                DynamicDetailActivity.this.finish();
                            }
                        });
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    // action: 1 = follow, 2 = unfollow
    private void toggleFollow(final int action) {
        // Follows or unfollows the author (dynamic.getUid), not the dynamic itself. A failure
        // leaves the flag and label unchanged, so the next click repeats the same action.
        ApiFactory.create(InteractionService.class)
                .follow(dynamic.getUid(), action)
                .compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(DynamicDetailActivity.this) {
                    @Override
                    public void handleError(ErrorException ex) {
                        super.handleError(ex);
                        if (action == 1) {
                            ToastUtils.show("\u5173\u6ce8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        } else {
                            ToastUtils.show("\u53d6\u6d88\u5173\u6ce8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        }
                    }

                    @Override
                    public void handleData(EmptyResponse data) throws Exception {
                        if (action == 1) {
                            ToastUtils.show("\u5173\u6ce8\u6210\u529f");
                        } else {
                            ToastUtils.show("\u5df2\u53d6\u6d88\u5173\u6ce8");
                        }
                        if (action == 1) {
                            dynamic.setWhetherFollow(true);
                            if (tvFollow != null) {
                                tvFollow.setText("\u53d6\u6d88\u5173\u6ce8");
                                tvFollow.setTextColor(getResources().getColor(R.color.color_b3b3b3));
                            }
                        } else {
                            dynamic.setWhetherFollow(false);
                            if (tvFollow != null) {
                                tvFollow.setText("\u5173\u6ce8");
                                tvFollow.setTextColor(getResources().getColor(R.color.color_333333));
                            }
                        }
                    }
                });
    }

    // action: 1 = praise, 2 = cancel praise
    private void togglePraise(final int action) {
        ApiFactory.create(InteractionService.class)
                .praise(dynamic.getId(), action)
                .compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(DynamicDetailActivity.this) {
                    @Override
                    public void handleError(ErrorException ex) {
                        super.handleError(ex);
                        if (action == 1) {
                            ToastUtils.show("\u70b9\u8d5e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        } else {
                            ToastUtils.show("\u53d6\u6d88\u70b9\u8d5e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        }
                    }

                    @Override
                    public void handleData(EmptyResponse data) throws Exception {
                        // The event is posted before the local update and carries the dynamic id
                        // and whether it is now praised, so other listeners can mirror the change.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DtPraiseEvent(dynamic.getId(), action == 1));
                        if (action == 1) {
                            ToastUtils.show("\u70b9\u8d5e\u6210\u529f");
                            dynamic.setWhetherThumb(true);
                            if (ivPraise != null) {
                                ivPraise.setImageResource(R.mipmap.icon_praised);
                            }
                            // The count is adjusted locally instead of being fetched again. For
                            // example, 9 becomes 10 after a praise and goes back to 9 after a
                            // cancel.
                            dynamic.setThumbNum(dynamic.getThumbNum() + 1);
                            if (tvPraise != null) {
                                tvPraise.setText(NumberFormatUtils.format(dynamic.getThumbNum()));
                            }
                        } else {
                            ToastUtils.show("\u5df2\u53d6\u6d88\u70b9\u8d5e");
                            dynamic.setWhetherThumb(false);
                            if (ivPraise != null) {
                                ivPraise.setImageResource(R.mipmap.icon_unpraise);
                            }
                            dynamic.setThumbNum(dynamic.getThumbNum() - 1);
                            if (tvPraise != null) {
                                tvPraise.setText(NumberFormatUtils.format(dynamic.getThumbNum()));
                            }
                        }
                    }
                });
    }
}
