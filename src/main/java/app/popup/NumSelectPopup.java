/*
 * Builds a drop-down PopupWindow listing quantity choices from a batch list and reports the pick
 * through OnNumSelectListener. The constructor builds everything at once; a null or empty list
 * leaves popupWindow null, so showAsDropDown does nothing. Unless isGiftAllRedPacket is set, an
 * extra entry with num -1 is appended, and picking it reports (-1, "", ""). The listener is read
 * at event time, so setListener may be called after construction.
 */
package app.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GiftListResponse.GiftListBean.BatchListBean;
import com.synofen.app.ui.adapter.NumSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class NumSelectPopup {
    public Activity activity;
    public PopupWindow popupWindow;
    public OnNumSelectListener listener;

    public NumSelectPopup(Activity activity, List<BatchListBean> batchList, boolean isGiftAllRedPacket) {
        this.activity = activity;
        buildPopup(batchList, isGiftAllRedPacket);
    }
    private void buildPopup(List<BatchListBean> batchList, boolean isGiftAllRedPacket) {
        if(batchList == null || batchList.size() == 0) return ;
        View view = LayoutInflater.from(activity).inflate(R.layout.popview_num_select, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fires for every dismissal, whether from a touch, the root view or an item pick.
                if(listener != null) listener.onDismiss();
            }
        });
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                getPopupWindow(NumSelectPopup.this).setFocusable(false);
                getPopupWindow(NumSelectPopup.this).dismiss();
                // Returning true consumes the touch so no later handler sees it.
                return true;
            }
        });

        view.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPopupWindow(NumSelectPopup.this).dismiss();
            }
        });
        RecyclerView giftListRv = (RecyclerView)view.findViewById(R.id.list_rv);
        giftListRv.setLayoutManager(new LinearLayoutManager(activity));
        // Copying keeps the caller's list free of the appended -1 entry.
        List<BatchListBean> newBatchList = new ArrayList<>();
        newBatchList.addAll(batchList);
        if(!isGiftAllRedPacket){
            BatchListBean batchListBean = new BatchListBean();
            // num -1 with an empty animation marks the extra entry; the click handler recognises
            // it by num and by its being last.
            batchListBean.setNum(-1);
            batchListBean.setBatchAminate("");
            newBatchList.add(batchListBean);
        }
        BaseQuickAdapter<BatchListBean, BaseViewHolder> batchNumAdapter = new NumSelectAdapter(newBatchList);
        giftListRv.setAdapter(batchNumAdapter);
        batchNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener a click does nothing and the popup stays open.
                if(listener != null){
                    BatchListBean item = (BatchListBean) adapter.getData().get(position);
                    // The extra entry is the last one with num -1; such an entry is reported with
                    // empty strings instead of its own animation fields.
                    if(position == adapter.getData().size()-1 && item.getNum() == -1) {
                        listener.onYmItemClick(-1,"","");
                    } else {
                        listener.onYmItemClick(item.getNum(),item.getBatchAminate(),item.getBatchAminateMp4());
                    }
                    getPopupWindow(NumSelectPopup.this).dismiss();
                }
            }
        });
    }
    public interface OnNumSelectListener{

        void onDismiss();

        void onYmItemClick(int num, String batchAminate, String batchAminateMp4);
    }

    /**
     * Static accessor the anonymous listeners use to reach this instance's window.
     */
    public static PopupWindow getPopupWindow(NumSelectPopup t){
        return t.popupWindow;
    }

    public void setListener(OnNumSelectListener listener) {
        this.listener = listener;
    }

    public void showAsDropDown(View anchor,int offsetX,int offsetY){
        // Does nothing when the list was empty or the popup is already showing.
        if(popupWindow!=null&&!popupWindow.isShowing()){
            popupWindow.showAsDropDown(anchor,offsetX,offsetY);
        }
    }
}
