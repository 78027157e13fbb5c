/*
 * Wraps a full-screen PopupWindow showing the pay-loading layout over an Activity. The constructor
 * builds it once; the show methods centre it over a given view or the activity's root only when it
 * is not already showing, and dismiss hides it only when visible.
 */
package app.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.synofen.app.R;

public class PayLoadingPopup {
    public Activity activity;
    public PopupWindow popupWindow;

    public PayLoadingPopup(Activity activity) {
        this.activity = activity;
        createPopup();
    }
    public void showAt(View parent){
        if(popupWindow!=null&&!popupWindow.isShowing()){
            popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
        }
    }
    public void createPopup(){
        if (popupWindow!=null) return;
        View view = activity.getLayoutInflater().inflate(R.layout.popview_pay_loading,null);
        // Fills the whole window, and outside touches do not dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
    public boolean isPopupShowing(){
        // popupWindow is set by the constructor, so it is not null here.
        return popupWindow.isShowing();
    }
    public void showAtCenter(){
        if(popupWindow!=null&&!popupWindow.isShowing()){
            popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.CENTER,0,0);
        }
    }
    public void dismiss() {
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
}
