/*
 * Runs a full-screen popup that walks the user through sending a first gift, switching guide
 * layouts as highlighted screen areas are touched. Touches are checked in the touch interceptor
 * against three screen rects that the step methods fill in after layout; a touch on a target is
 * passed to the gifts dialog or the activity underneath, and it moves the int state from 2 to 3 to
 * 4. Callers must use showAtView with 2 to start step two, because handleTouch ignores every touch
 * until giftSelectRect has been measured.
 */
package app.ui.identity;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import app.util.ClickThrottle;
import app.util.ScreenUtils;

public class GiftPopupWindow {
    public PopupWindow popupWindow;
    public View contentView;
    public ImageView giftImage;
    public ImageView selectImage;
    public ImageView giftSelectImage;
    public TextView sendText;
    public LinearLayout selectLayout;
    public RelativeLayout guide1Layout;
    public RelativeLayout guide2Layout;
    public RelativeLayout guide3Layout;
    public ImageView knowImage;
    // Current guide step
    public int state = 1;
    public GiftSelectListener listener;
    public Activity activity;
    /**
     * These rects start empty, and an empty RectF contains no point, so each target stays
     * untouchable until its step measures it; all three hold screen pixels.
     */
    public RectF giftSelectRect;
    public RectF guideRect;
    public RectF sendRect;
    public View bottomView;
    public View step2View;
    /**
     * Stays 0 unless the host is a VoiceRoomListActivity with a non-null bottomLl; each step
     * layout adds it so the guide sits over that bar.
     */
    public int bottomOffset;

    public interface GiftSelectListener {
        void onGiftSelected(int giftId);
    }

    public GiftPopupWindow(Activity activity) {
        this.activity = activity;
        giftSelectRect = new RectF();
        guideRect = new RectF();
        sendRect = new RectF();
        initViews();
    }

    public void setListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    public void initViews() {
        // Guards against building a second PopupWindow; the constructor's call is the one that
        // builds it.
        if (popupWindow != null) {
            return;
        }
        contentView = activity.getLayoutInflater().inflate(R.layout.popview_voice_new_gift, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_animation2);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        giftImage = contentView.findViewById(R.id.iv_gift);
        guide1Layout = contentView.findViewById(R.id.rl_guide1);
        guide2Layout = contentView.findViewById(R.id.rl_guide2);
        guide3Layout = contentView.findViewById(R.id.rl_guide3);
        selectImage = contentView.findViewById(R.id.iv_select);
        giftSelectImage = contentView.findViewById(R.id.iv_gift_select);
        sendText = contentView.findViewById(R.id.tv_send);
        bottomView = contentView.findViewById(R.id.btm);
        knowImage = contentView.findViewById(R.id.iv_know);
        selectLayout = contentView.findViewById(R.id.ll_select);
        step2View = contentView.findViewById(R.id.view_step2);
        // Only VoiceRoomListActivity exposes a bottom bar to measure; other hosts keep the layout
        // at its default offsets.
        if (activity instanceof VoiceRoomListActivity) {
            LinearLayout bottomLayout = ((VoiceRoomListActivity) activity).bottomLl;
            if (bottomLayout != null) {
                int bottomY = ScreenUtils.getScreenHeight((Context) activity);
                int layoutBottom = bottomLayout.getBottom();
                // Example with screen height 2340, bar bottom 2200 and 12dp = 36px: offset = 140 -
                // 36 = 104, and the gift image margin below adds 36 back to give 140. The next
                // statement places selectImage at 30% of screen width minus 57dp, so width 1080 at
                // 3x density gives 324 - 171 = 153.
                bottomOffset = (bottomY - layoutBottom) - ScreenUtils.dp2px(12f);
            }
        }
        ((ViewGroup.MarginLayoutParams)giftImage.getLayoutParams()).bottomMargin = bottomOffset + ScreenUtils.dp2px(12f);

        ((ViewGroup.MarginLayoutParams)selectImage.getLayoutParams()).leftMargin = (int)(ScreenUtils.getScreenWidth((Context)activity) * 0.3f) - ScreenUtils.dp2px(57f);
        giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // With no listener, a tap on the gift does nothing and the popup stays open.
                if (listener != null) {
                    dismiss();
                    // The popup is dismissed before the callback runs, and the gift id passed is
                    // always 1.
                    listener.onGiftSelected(1);
                }
            }
        });
        knowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });
        // Sees every touch before the content views; only touches inside a measured target are
        // forwarded, so the rest of the screen stays blocked by the full-screen popup.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (handleTouch(event)) {
                    // When the gifts dialog is visible it sits above the activity, so the event
                    // must go to its window to reach the highlighted gift.
                    if (activity instanceof VoiceRoomListActivity
                            && ((VoiceRoomListActivity) activity).giftsDialog != null
                            && ((VoiceRoomListActivity) activity).giftsDialog.isVisible()) {
                        ((VoiceRoomListActivity) activity).giftsDialog.getDialog().getWindow().getDecorView().dispatchTouchEvent(event);
                    } else {
                        activity.dispatchTouchEvent(event);
                    }
                    // Runs on every forwarded event while the state is 3, including touches in
                    // guideRect, so step three's layout and measurement are applied again each
                    // time.
                    if (state == 3) {
                        showStepThree();
                    } else if (state == 4) {
                        //结束
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Dismissing only on ACTION_UP lets the send button receive the whole
                            // down/up pair first; the UP must also land in a target, or
                            // handleTouch returns false and nothing runs.
                            dismiss();
                        }
                    }

                }
                // Returning false lets the popup handle the event normally as well.
                return false;
            }
        });
    }

    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The parameter shadows the field; any value other than 2 shows the popup on step one without
     * measuring a target.
     */
    public void showAtView(final int state, View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            if (state == 2) {
                showStepTwo();
            }
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showStepTwo() {
        state = 2;
        guide1Layout.setVisibility(View.GONE);
        guide2Layout.setVisibility(View.VISIBLE);
        // Both heights grow by bottomOffset so the step two highlight lines up with the gift list
        // above the bar.
        step2View.getLayoutParams().height = ScreenUtils.dp2px(150f) + bottomOffset;
        ((ViewGroup.MarginLayoutParams)selectLayout.getLayoutParams()).bottomMargin = ScreenUtils.dp2px(150f) + bottomOffset;
        // Posting defers the measurement until after the visibility and size changes above have
        // been laid out; read at once, the location and size would be stale.
        giftSelectImage.post(new Runnable() {
            @Override
            public void run() {
                if (giftSelectImage != null) {
                    int[] location = new int[2];
                    giftSelectImage.getLocationOnScreen(location);
                    float x = location[0];
                    float y = location[1];
                    giftSelectRect.set(x, y, x + giftSelectImage.getWidth(), y + giftSelectImage.getHeight());
                }
            }
        });
    }

    /**
     * Does not change state, which handleTouch has already set to 3.
     */
    private void showStepThree() {
        guide1Layout.setVisibility(View.GONE);
        guide2Layout.setVisibility(View.GONE);
        guide3Layout.setVisibility(View.VISIBLE);

        bottomView.getLayoutParams().height = ScreenUtils.dp2px(288f) + bottomOffset;
        ((ViewGroup.MarginLayoutParams)sendText.getLayoutParams()).bottomMargin = ScreenUtils.dp2px(4f) + bottomOffset;

        // Example at 3x density with screen height 2340 and offset 104: 288dp = 864, bottomY =
        // 2340 - 968 = 1372, and guideRect spans the full width from 1228 to 1372, a 48dp strip
        // above the bottom area.
        int bottomY = ScreenUtils.getScreenHeight((Context)activity) - (ScreenUtils.dp2px(288f) + bottomOffset);
        guideRect.set(0, bottomY - ScreenUtils.dp2px(48f), ScreenUtils.getScreenWidth((Context)activity), bottomY);
        sendText.post(new Runnable() {
            @Override
            public void run() {
                if (sendText != null) {
                    int[] location = new int[2];
                    sendText.getLocationOnScreen(location);
                    float x = location[0];
                    float y = location[1];
                    sendRect.set(x, y, x + sendText.getWidth(), y + sendText.getHeight());
                }
            }
        });
    }

    // Returns true when the touch hits a highlighted guide target, so it is passed on to the page below
    public boolean handleTouch(MotionEvent event) {
        // The rects are tested in order, so where they overlap the first one wins; a gift hit sets
        // step 3, a send hit sets step 4, and a guideRect hit only forwards the touch.
        if (giftSelectRect != null && giftSelectRect.contains(event.getX(), event.getY())) {
            //下一步
            state = 3;
            return true;
        }
        if (guideRect != null && guideRect.contains(event.getX(), event.getY())) {
            return true;
        }
        if (sendRect != null && sendRect.contains(event.getX(), event.getY())) {
            //结束
            state = 4;
            return true;
        }
        return false;
    }
}
