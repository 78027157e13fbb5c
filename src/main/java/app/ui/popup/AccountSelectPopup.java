/*
 * Builds a full-screen, bottom-anchored popup that lists the given accounts under a header showing
 * the bound mobile number, and reports which account the user picks. The constructor does all
 * setup through initViews. Callers then attach an AccountSelectListener, call show with a view or
 * an activity, and may later call dismiss. Tapping the container, pressing back and tapping any
 * item all close the popup, so each showing ends after one choice.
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
import com.synofen.app.bean.response.AccountListResponse;
import com.synofen.app.ui.adapter.AccountSelectPopAdapter;

import java.util.List;

import user.session.AppPrefs;
import app.util.DeviceUtils;

public class AccountSelectPopup {
    public PopupWindow popupWindow;
    public View contentView;
    public RelativeLayout containerLayout;
    /**
     * Receives the chosen uid; while it is null, item taps only close the popup.
     */
    public AccountSelectListener listener;

    public AccountSelectPopup(Context context, final List<AccountListResponse.AccountListBean> accountList){
        initViews(context, accountList);
    }

    private void initViews(Context context,final List<AccountListResponse.AccountListBean> accountList){
        // A null list leaves every view field, including popupWindow, null, so show must only be
        // called on popups built from a non-null list; isShowing and dismiss check for this case.
        if(null == accountList){
            return;
        }
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_account_select,null);
        popupWindow.setContentView(contentView);
        // Making the popup focusable lets it take key input such as the back key.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(DeviceUtils.isClippingEnabled(context));
        popupWindow.setAnimationStyle(R.style.pop_animation);

        View headView = LayoutInflater.from(context).inflate(R.layout.head_account_select, null);
        TextView mobileText = headView.findViewById(R.id.tv_mobile_num);
        mobileText.setText(AppPrefs.getUserBindMobile());

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_account);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        BaseQuickAdapter<AccountListResponse.AccountListBean, BaseViewHolder> adapter
                = new AccountSelectPopAdapter(accountList);
        // The header scrolls with the list as its first row, above the accounts.
        adapter.setHeaderView(headView);
        recyclerView.setAdapter(adapter);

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
                // Returning false leaves the event unconsumed in every case, including after
                // dismissing on a back press.
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
                    dismiss();
                }
                return false;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The size check guards the index used on accountList. For example, with three
                // accounts where index 1 has uid 42, a tap on it just closes the popup if the
                // current user id is 42; otherwise onAccountSelected(42) runs and then the popup
                // closes.
                if(null != listener && i < accountList.size()){
                    long accountUid = accountList.get(i).getUid();
                    // choosing the account already in use only closes the popup
                    if(AppPrefs.getUserId() == accountUid){
                        popupWindow.dismiss();
                    }else{
                        listener.onAccountSelected(accountUid);
                    }
                }
                popupWindow.dismiss();
            }
        });
    }

    public boolean isShowing(){
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * The anchor only supplies the window to attach to; the popup sits at the bottom with no
     * offset.
     */
    public void show(View anchor){
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void show(Activity activity){
        popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    public void dismiss(){
        if(null != popupWindow && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void setListener(AccountSelectListener listener) {
        this.listener = listener;
    }

    public interface AccountSelectListener{
        void onAccountSelected(long uid);
    }
}
