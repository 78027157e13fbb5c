/*
 * Bottom sheet dialog that lists a room's online users page by page and reports a tapped user to a
 * UserSelectListener. The sort order sent to the server comes from the filterType given at
 * construction. The constructor sizes the window to the full screen width and 470dp tall at the
 * bottom, wires the list and load-more handler, and requests page 1 at once. Each load-more swipe
 * increments page before calling loadUsers. Its handler replaces the list on page 1, appends on
 * later pages, and rolls page back on failure.
 */
package app.ui.identity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ListLiveUsersResponse;
import com.synofen.app.ui.party.adapter.VoiceOnlineUserAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api2.ApiService;
import app.net2.ApiClients;
import app.util.ScreenUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class OnlineUsersDialog extends Dialog {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VoiceOnlineUserAdapter adapter;
    private UserSelectListener listener;
    private int roomId;
    /**
     * Fixed for the dialog's lifetime; each loadUsers call maps it to sortType.
     */
    private int filterType;
    /**
     * Recomputed on every loadUsers call, so this initial value is always overwritten before the
     * first request.
     */
    private int sortType = 0;
    /**
     * 1-based page index. A value of 1 makes the response replace the adapter's data instead of
     * appending to it.
     */
    private int page = 1;


    public OnlineUsersDialog(@NonNull Context context, int roomId, int filterType) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        this.roomId = roomId;
        this.filterType = filterType;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_online_user, null);
        ViewGroup.LayoutParams virtualLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(virtualLP);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = ScreenUtils.dp2px(470.0F);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        window.setBackgroundDrawable(new BitmapDrawable());

        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new VoiceOnlineUserAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so the next page is fetched; onError reverts it
                // if the call fails.
                page++;
                loadUsers();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // Uses the dialog's adapter field, which the callback parameter of the same
                    // name shadows, to look up the tapped row's bean.
                    listener.onUserSelected(OnlineUsersDialog.this.adapter.getData().get(position));
                }
                // Dismisses the dialog whether or not a listener is set.
                dismiss();
            }
        });
        // The first page is requested during construction, before the dialog is shown.
        loadUsers();

    }

    public void loadUsers() {
        // Values 1 to 4 pass through unchanged as the sort type; any other value becomes 0.
        // Example: filterType 3 gives sortType 3, while filterType 5 gives 0.
        if (filterType == 1 || filterType == 2 || filterType == 3 || filterType == 4) {
            sortType = filterType;
        } else {
            sortType = 0;
        }
        ApiClients.createYmApiService(ApiService.class)
                .listLiveUsers(roomId, 1, page, sortType)
                .compose(new YmRemoteTransformer(getContext()))
                .subscribe(new YmToastObserver<ListLiveUsersResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ListLiveUsersResponse response) throws Exception {
                        if (response != null) {
                            if (adapter != null) {
                                // For an empty page 1, the rows are cleared, the full-size empty
                                // layout is shown and load more is disabled. For an empty later
                                // page, the existing rows stay and the footer is only marked as
                                // having no more data.
                                if (response.getUserList().size() == 0) {
                                    if (page == 1) {
                                        adapter.setNewData(null);
                                        adapter.setEmptyView(R.layout.layout_empty, recyclerView);
                                        refreshLayout.setEnableLoadMore(false);
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    if (page == 1) {
                                        adapter.setNewData(response.getUserList());
                                    } else {
                                        adapter.addData(response.getUserList());
                                    }
                                    // After rows arrive, load more is turned back on and the
                                    // no-more-data mark is cleared. That lets a list paged to its
                                    // end continue once a non-empty page comes back.
                                    refreshLayout.setEnableLoadMore(true);
                                    refreshLayout.finishLoadMore();
                                    refreshLayout.setNoMoreData(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Reverts the onLoadMore increment so the next swipe retries the same
                        // page. A failed page-1 request is not decremented, so page stays at least
                        // 1.
                        if (page > 1) {
                            page--;
                        }
                        // Ends the footer's loading state so load more can be triggered again.
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    public void setListener(UserSelectListener listener) {
        this.listener = listener;
    }

    public interface UserSelectListener {
        void onUserSelected(ListLiveUsersResponse.VoiceUserBean user);
    }

}
