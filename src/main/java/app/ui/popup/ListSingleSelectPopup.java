/*
 * Shows a full-screen, bottom-anchored popup that lists strings and reports the tapped item's
 * position and text to a SingleSelectListener. Both constructors build everything through
 * initViews. The second constructor then recolors the cancel label, which must come after
 * initViews because that is where cancelText is looked up. Tapping an item, the cancel label or
 * the container, or pressing back, closes the popup, and an item tap notifies the listener first
 * when one is set.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.ui.adapter.ListSingleSelectAdapter;

import java.util.List;

import app.util.DeviceUtils;

public class ListSingleSelectPopup {
    public PopupWindow popupWindow;
    public View contentView;
    public RelativeLayout containerLayout;
    public RecyclerView recyclerView;
    public TextView cancelText;
    /**
     * Optional; when it is null, item taps close the popup without reporting a selection.
     */
    public SingleSelectListener listener;

    public ListSingleSelectPopup(Context context, final List<String> items){
        initViews(context, items);
    }

    /**
     * cancelTextColorId is a color resource id, resolved through the context's resources rather
     * than used as a raw color value.
     */
    public ListSingleSelectPopup(Context context, final List<String> items, int cancelTextColorId){
        initViews(context, items);
        setCancelTextColor(context, cancelTextColorId);
    }

    private void initViews(Context context,final List<String> items){
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_list_single_select,null);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(DeviceUtils.isClippingEnabled(context));
        popupWindow.setAnimationStyle(R.style.pop_animation);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.content_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter position is used directly as an index into items, since no header is added
        // here.
        BaseQuickAdapter<String,BaseViewHolder> adapter
                = new ListSingleSelectAdapter(items);
        recyclerView.setAdapter(adapter);

        cancelText = (TextView)contentView.findViewById(R.id.tv_cancel);

        containerLayout = contentView.findViewById(R.id.rl_container);
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        containerLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down of back dismisses, so the matching key-up does not act again;
                // returning false leaves the event unconsumed.
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // For items ["A", "B", "C"], tapping the third row calls onItemSelected(2, "C")
                // and then closes the popup.
                if(null != listener){
                    listener.onItemSelected(i,items.get(i));
                }
                popupWindow.dismiss();
            }
        });

        // The cancel label only closes the popup; the listener is not told.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    public boolean isShowing(){
        // Returns false when no popup window exists yet, otherwise the window's own showing state.
        return null == popupWindow ? false : popupWindow.isShowing();
    }

    public void show(View anchor){
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The root of the activity's decor view is used only to obtain the window to attach the popup
     * to.
     */
    public void show(Activity activity){
        popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss(){
        if(null != popupWindow && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void setListener(SingleSelectListener listener) {
        this.listener = listener;
    }

    public void setCancelTextColor(Context context, int textColorId){
        // Can be called again later to change the color while the popup is showing.
        cancelText.setTextColor(context.getResources().getColor(textColorId));
    }

    public interface SingleSelectListener{
        void onItemSelected(int position,String item);
    }
}
