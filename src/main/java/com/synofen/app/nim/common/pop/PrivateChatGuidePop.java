/*
 * Builds a centered popup from a guide event and forwards taps on it to an optional listener. A
 * guide status of 1 gives a video layout; any other status gives a gift layout. The constructor
 * builds the window, so show can be called right away. Show does nothing while the popup is
 * already visible. Each showing schedules an automatic dismiss after the event's display time.
 */
package com.synofen.app.nim.common.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.nim.common.bean.event.PrivateChatGuideResponseEvent;

public class PrivateChatGuidePop {

    public Context context;
    public PrivateChatGuideResponseEvent event;
    public PopupWindow popupWindow;

    /**
     * Created lazily on the first show and reused, so a dismiss timer left over from an earlier
     * showing can be cancelled.
     */
    private Handler handler;

    public OnPopClickListener onPopClickListener;

    public PrivateChatGuidePop(Context context, PrivateChatGuideResponseEvent event) {
        this.context = context;
        this.event = event;

        initPop();
    }

    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

    public void dismiss(){
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void show(View parent){
        // Returning while visible keeps the running dismiss timer rather than restarting it.
        if (popupWindow==null||popupWindow.isShowing()){
            return;
        }

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0,0);

        if (handler==null){
            handler = new Handler();
        }
        // Clears a stale timer first. For example, with a 5 second display time, dismissed by hand
        // at 1s and shown again at 2s, the old timer would otherwise close the new showing at 5s,
        // only 3s in.
        handler.removeCallbacksAndMessages(null);
        // The display time is read in seconds and converted to milliseconds, so 3 gives a 3000 ms
        // delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, event.getDisplayTime()*1000);
    }

    public void initPop(){
        View contentView;

        // Only status 1 selects the video layout; 0 or any other value falls through to the gift
        // layout.
        if (event.getGuideStatus()==1){
            contentView = LayoutInflater.from(context).inflate(R.layout.pop_private_chat_guide_video, null);

            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView video_tv = contentView.findViewById(R.id.video_tv);

            TextView content_tv = contentView.findViewById(R.id.content_tv);

            content_tv.setText(event.getGuideContent());

            video_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after construction still
                    // receives clicks.
                    if (onPopClickListener!=null){
                        onPopClickListener.onVideoCLick();
                    }
                }
            });

        }else{
            contentView = LayoutInflater.from(context).inflate(R.layout.pop_private_chat_guide_gift, null);

            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView gift_tv = contentView.findViewById(R.id.gift_tv);

            gift_tv.setText(event.getGuideContent());

            gift_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPopClickListener!=null){
                        onPopClickListener.onGiftClick();
                    }
                }
            });
        }

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_animation2);// 设置动画效果
    }

    /**
     * onVideoCLick fires only from the video layout and onGiftClick only from the gift layout, so
     * one popup instance triggers just one of them.
     */
    public interface OnPopClickListener{
        void onVideoCLick();
        void onGiftClick();
    }
}
