/*
 * Shows a small non-focusable popup that tells who holds the naming of a gift, or invites the user
 * to claim it when nobody does. The constructor builds the window and looks up its views once, so
 * show, showAnchored, bindGift and dismiss all work on the same PopupWindow and view references.
 * showAnchored places the popup above an anchor view, right-aligned near the screen edge, and then
 * fills it through bindGift. Taps on the naming area are throttled and passed to the registered
 * PopClickListener.
 */
package app.ui.identity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.nim.common.ui.imageview.CircleImageView;

import app.util.ScreenSizeUtils;
import app.util.ClickThrottle;
import app.util.ScreenUtils;
import com.bumptech.glide.Glide;

public class GiftNamingPopup {

    private Activity activity;
    private PopupWindow popupWindow;
    private ImageView giftImage;
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView namingText;
    private ImageView moreImage;
    private View rootView;
    private View namingView;
    /**
     * Optional, and it can be set at any time. The click handler reads it at tap time and skips
     * the call while it is null.
     */
    private PopClickListener listener;

    public void setListener(PopClickListener listener) {
        this.listener = listener;
    }

    public GiftNamingPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * The null check means repeated calls keep the first window and views instead of inflating the
     * layout again.
     */
    public void initView() {
        if (popupWindow != null) {
            return;
        }
        rootView = activity.getLayoutInflater().inflate(R.layout.popview_naming_user_rank, null);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus and outside touch both off, touches and key input stay with the activity, and
        // a tap outside does not close the popup; only dismiss does. Turning clipping off lets the
        // window extend past the screen bounds.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_animation2);

        giftImage = rootView.findViewById(R.id.iv_gift);
        avatarImage = rootView.findViewById(R.id.iv_avatar);
        nameText = rootView.findViewById(R.id.tv_name);
        namingText = rootView.findViewById(R.id.tv_naming);
        moreImage = rootView.findViewById(R.id.iv_more);
        namingView = rootView.findViewById(R.id.fl_naming);
        namingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickThrottle reports as too fast are dropped, so rapid repeated taps
                // reach the listener only when the throttle allows them.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onPopClick();
                }
            }
        });
    }

    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Centres the popup over the activity's decor view. Unlike showAnchored, this does not
            // rebind content, so call bindGift first if the gift data has changed.
            popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    public void showAnchored(View anchor, GiftListResponse.GiftListBean giftBean) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // measure(0, 0) passes UNSPECIFIED specs, which gives the content's natural size
            // before it is shown; the offsets below need that size.
            popupWindow.getContentView().measure(0, 0);
            int width = popupWindow.getContentView().getMeasuredWidth();
            int height = popupWindow.getContentView().getMeasuredHeight();
            int location[] = new int[2];
            anchor.getLocationOnScreen(location);
            int widthScreen = ScreenSizeUtils.getScreenWidth(activity);
            // showAsDropDown starts the popup's left edge at the anchor's left edge. Adding
            // (screenWidth - anchorX) - width moves its right edge to 12dp inside the screen's
            // right edge. Example: screen 1080, anchor x 900, popup width 400, 12dp = 36px gives
            // xOffset = -400 + 180 - 36 = -256, so the popup spans 644 to 1044.
            int xOffset = -width + (widthScreen - location[0]) - ScreenUtils.dp2px(12.0F);
            // showAsDropDown places the popup below the anchor. Subtracting the popup height and
            // the anchor's measured height lifts it fully above the anchor, with an 8dp gap
            // between them.
            int yOffset = -height - anchor.getMeasuredHeight() - ScreenUtils.dp2px(8.0F);
            popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        }
        // Runs even when the popup is already showing, so a repeat call refreshes the content
        // without moving the window.
        bindGift(giftBean);
    }


    /**
     * Returns unchanged on a null bean or when the views are missing. With naming info, it shows
     * the holder's avatar and nickname, the gift name after a fixed prefix, and the more arrow.
     * Without naming info, it shows the gift picture and fixed placeholder texts, and hides the
     * arrow.
     */
    public void bindGift(GiftListResponse.GiftListBean giftBean) {
        if (giftBean == null) {
            return;
        }
        if (giftImage == null) {
            return;
        }
        if (giftBean.getGiftNamingInfo() != null) {
            // Here the gift image keeps its layout space (INVISIBLE). In the other branch the
            // avatar is removed from layout entirely (GONE).
            giftImage.setVisibility(View.INVISIBLE);
            avatarImage.setVisibility(View.VISIBLE);
            nameText.setText(giftBean.getGiftNamingInfo().getNickname());
            Glide.with(activity).load(giftBean.getGiftNamingInfo().getAvatarUrl()).into(avatarImage);
            namingText.setText("冠名" + giftBean.getGiftName());
            moreImage.setVisibility(View.VISIBLE);

        } else {
            giftImage.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.GONE);
            Glide.with(activity).load(giftBean.getGiftPic()).into(giftImage);
            nameText.setText("虚位以待");
            namingText.setText("赠送礼物争夺冠名");
            moreImage.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the popup is not showing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface PopClickListener {
        void onPopClick();
    }
}
