/*
 * Shows a bottom sheet listing users waiting for a mic slot, plus a waiting-count line and one
 * button whose label also records the current user's queue state. The constructor fills the list
 * and picks the label by searching the list for the current user. addToQueue and removeFromQueue
 * keep the list, the count and the label in step when the caller reports a change. Tapping the
 * button calls applyForMike or cancelQueue with the stored applyId, depending on which label is
 * showing.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListMikeWaitUsersResponse;
import com.synofen.app.ui.party.adapter.MikeQueueAdapter;

import java.util.List;

import app.util.ScreenUtils;
import user.session.AppPrefs;
import app.ads.StatisticLogger;

/**
 * @Class: MikeQueueDialog
 * @Description: 上麦排队列表
 */
public class MikeQueueDialog extends Dialog {
    public MikeQueueListener listener;

    public RecyclerView waitRecyclerView;
    public TextView waitNumText;
    public MikeQueueAdapter adapter;
    public TextView operatorText;
    /**
     * Queue entry id of the current user, taken from the initial list or from addToQueue and
     * passed to cancelQueue.
     */
    public int applyId;

    /**
     * These strings are both displayed and compared on click, so changing one changes the label
     * and the branch it selects together.
     */
    public static final String APPLY_MIKE_TEXT = "申请连麦";
    public static final String CANCEL_QUEUE_TEXT = "取消排队";

    public MikeQueueDialog(@NonNull Context context, List<ListMikeWaitUsersResponse.MikeWaitBean> mikeWaitUsers) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mike_queue, null);
        setContentView(view);

        setCanceledOnTouchOutside(true);

        waitRecyclerView = view.findViewById(R.id.wait_rv);
        waitRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new MikeQueueAdapter(mikeWaitUsers);
        waitRecyclerView.setAdapter(adapter);

        waitNumText = view.findViewById(R.id.wait_num_tv);
        // With users present the count reads, for example, "当前3人等待中" for three entries. With a
        // null or empty list the data is cleared, the empty layout is shown instead, and the count
        // text keeps its layout default.
        if (mikeWaitUsers != null && mikeWaitUsers.size() > 0) {
            waitNumText.setText("当前" + mikeWaitUsers.size() + "人等待中");
        } else {
            adapter.setNewData(null);
            adapter.setEmptyView(R.layout.layout_empty_mike_queue, waitRecyclerView);
        }

        operatorText = view.findViewById(R.id.operator_tv);
        if (mikeWaitUsers == null || mikeWaitUsers.size() == 0) {
            operatorText.setText(APPLY_MIKE_TEXT);
        } else {
            boolean isSelfInQueue = false;
            // The loop has no break, so if the current user appeared twice, the last matching
            // entry's applyId would be kept.
            for (ListMikeWaitUsersResponse.MikeWaitBean mikeWaitBean : mikeWaitUsers) {
                if (mikeWaitBean.getUid() == AppPrefs.getYmUserId()) {
                    applyId = mikeWaitBean.getApplyId();
                    isSelfInQueue = true;
                }
            }
            if (isSelfInQueue) {
                operatorText.setText(CANCEL_QUEUE_TEXT);
            } else {
                operatorText.setText(APPLY_MIKE_TEXT);
            }
        }
        view.findViewById(R.id.operator_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The label, not a separate flag, picks the action. Any other text makes the
                    // tap do nothing, and with no listener nothing is logged either.
                    if (operatorText.getText().equals(APPLY_MIKE_TEXT)) {
                        listener.applyForMike();
                        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "MikeQueueDialog", "派对房-上麦列表|申请连麦", "");
                    } else if (operatorText.getText().equals(CANCEL_QUEUE_TEXT)) {
                        listener.cancelQueue(applyId);
                        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "MikeQueueDialog", "派对房-上麦列表|取消排队", "");
                    }
                }
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        // This second assignment is the width that takes effect.
        params.width = ScreenUtils.getScreenWidth(context);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        window.setWindowAnimations(R.style.DialogBottomAnim);

        window.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Inserts an entry for the current user, built from AppPrefs, at row 0 and scrolls to it. It
     * then stores applyId and switches the button to "取消排队". For example, with 3 users waiting the
     * count becomes "当前4人等待中".
     */
    public void addToQueue(int applyId) {
        ListMikeWaitUsersResponse.MikeWaitBean addBean = new ListMikeWaitUsersResponse.MikeWaitBean();
        addBean.setName(AppPrefs.getUserName());
        addBean.setUid(AppPrefs.getYmUserId());
        addBean.setApplyId(applyId);
        addBean.setAvatar(AppPrefs.getUserAvatar());
        addBean.setMid(AppPrefs.getModelId());

        adapter.addData(0, addBean);
        waitRecyclerView.scrollToPosition(0);

        waitNumText.setText("当前" + adapter.getData().size() + "人等待中");

        this.applyId = applyId;
        operatorText.setText(CANCEL_QUEUE_TEXT);
    }

    public void removeFromQueue(int applyId) {
        operatorText.setText(APPLY_MIKE_TEXT);
        // The count is the size before removal minus one, so 4 entries give "当前3人等待中". The label
        // returns to "申请连麦" before the list is searched.
        waitNumText.setText("当前" + (adapter.getData().size() - 1) + "人等待中");
        // Only the first entry with a matching applyId is removed, and the break right after
        // remove stops the loop from reading shifted indices. When the last entry goes, the empty
        // layout comes back as in the constructor.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getApplyId() == applyId) {
                adapter.remove(i);

                if (adapter.getData().size() == 0) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.layout_empty_mike_queue, waitRecyclerView);
                }
                break;
            }
        }
    }

    public void setListener(MikeQueueListener listener) {
        this.listener = listener;
    }

    public interface MikeQueueListener {
        void applyForMike();

        /**
         * Receives the applyId stored in this dialog.
         */
        void cancelQueue(int applyId);
    }

}
