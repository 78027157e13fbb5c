/*
 * Renders a call-record chat message, turning the attachment's status code into a label and a
 * normal-or-failed icon. Message direction then chooses which icon view shows, along with the text
 * colour and padding. An appointment-type attachment gets a coloured bracketed prefix.
 * inflateContentView fills the view fields that bindContentView and onItemClick rely on, so it
 * must run first. A click either shows a toast or posts a click event on the default EventBus.
 */
package com.synofen.app.nim.business.session.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.definemsg.CallingAttachment;
import com.synofen.app.nim.common.ToastHelper;
import com.synofen.app.nim.common.bean.event.MsgViewHolderItemClickEvent;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import org.greenrobot.eventbus.EventBus;

import app.util.DensityUtils;

/***
 * Video call message
 */
public class MsgViewHolderCalling extends MsgViewHolderBase {
    /**
     * Only one of the two icons is visible at a time; bindContentView picks it by message
     * direction.
     */
    public ImageView ivVideoLeft, ivVideoRight;
    public TextView tvContent;

    public MsgViewHolderCalling(BaseMultiItemFetchLoadAdapter adapter){
        super(adapter);
    }

    /**
     * Formats seconds as MM:SS, or HH:MM:SS once there is at least one hour, e.g. 3725 gives hour
     * 1, minute 2, second 5, so "01:02:05", while 125 gives "02:05"; hours above 99 print with
     * more than two digits.
     */
    public static String secondsToTime(int time) {

        int second = time % 60;
        // Modulo 60 keeps minutes in 0..59 because whole hours are counted separately below.
        int minute = (time / 60) % 60;
        int hour = time / (60 * 60);


        // Pad each part to two digits
        String second_s = (second < 10) ? second_s = "0" + second : String.valueOf(second);
        String minute_s = (minute < 10) ? minute_s = "0" + minute : String.valueOf(minute);
        String hour_s = (hour < 10) ? hour_s = "0" + hour : String.valueOf(hour);


        // Dropping a zero hour keeps short calls compact.
        if (hour == 0)
            return minute_s + ":" + second_s;

        else
            return hour_s + ":" + minute_s + ":" + second_s;



    }

    @Override
    public void bindContentView() {
        CallingAttachment attachment = (CallingAttachment) message.getAttachment();
        // An unknown status falls to the default case, leaving an empty label and the normal icon.
        String text = "";
        boolean isNormal = true;
        // Several statuses word the label differently depending on whether this side received or
        // sent the message.
        switch (attachment.getChatStatus()) {
            case 1:
                text = "已发起";
                isNormal = true;
                break;
            case 2:
                if (isReceivedMessage()) {
                    text = "对方已取消";
                }else {
                    text = "已取消";
                }

                isNormal = false;
                break;
            case 3:
                text = "已接听";
                isNormal = true;
                break;
            // The duration case leaves isNormal at its initial true, so it shows the normal icon.
            case 4:
                text = "通话时长 " + secondsToTime(attachment.getChatTime());
                break;
            case 5:
                if (isReceivedMessage()) {
                    text = "已拒绝";
                }else {
                    text = "对方已拒绝";
                }

                isNormal = false;
                break;
            case 6:
                text = "已接听其他人";
                isNormal = false;
                break;
            case 7:
                if (isReceivedMessage()) {
                    text = "超时未接听";
                } else {
                    text = "对方无应答";
                }

                isNormal = false;
                break;
            case 8:
                if (isReceivedMessage()) {
                    text = "对方已挂断";
                }else {
                    text = "已取消";
                }
                isNormal = false;
                break;
            default:
                break;
        }

        // Received messages use the right icon, black text and wider left padding; sent ones
        // mirror this with the left icon and white text.
        if (isReceivedMessage()) {
            ivVideoLeft.setVisibility(View.GONE);
            ivVideoRight.setVisibility(View.VISIBLE);
            if(isNormal)
                ivVideoRight.setImageResource(R.mipmap.icon_video_chat_black);
            else
                ivVideoRight.setImageResource(R.mipmap.icon_video_chat_failed_black);
            tvContent.setTextColor(Color.BLACK);
            tvContent.setPadding(DensityUtils.dp2px(15.0F),
                    DensityUtils.dp2px(8.0F), DensityUtils.dp2px(10.0F), DensityUtils.dp2px(8.0F));
        }else {
            ivVideoRight.setVisibility(View.GONE);
            ivVideoLeft.setVisibility(View.VISIBLE);
            if(isNormal)
                ivVideoLeft.setImageResource(R.mipmap.icon_video_chat);
            else
                ivVideoLeft.setImageResource(R.mipmap.icon_video_chat_failed);
            tvContent.setTextColor(Color.WHITE);
            tvContent.setPadding(DensityUtils.dp2px(10.0F),
                    DensityUtils.dp2px(8.0F), DensityUtils.dp2px(15.0F), DensityUtils.dp2px(8.0F));
        }

        // The span covers indices 0 to 4, which is the four-character bracketed prefix only, not
        // the following space or the status label.
        if(attachment.getAppointType()>0) {
            final String label = "[预约] " + text;
            SpannableString string = new SpannableString(label);
            if (isReceivedMessage()) {
                string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5B36")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                string.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvContent.setText(string);
        }else
            tvContent.setText(text);

    }

    @Override
    public int getContentResId() {
        return R.layout.msg_view_calling;
    }

    @Override
    public void inflateContentView() {
        tvContent=  (TextView) findViewById(R.id.tv_video_chat_state);
        ivVideoLeft = (ImageView) findViewById(R.id.iv_video_left);
        ivVideoRight = (ImageView) findViewById(R.id.iv_video_right);
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        // While YmCache.voiceAlive is set, the click only shows a toast and posts no event.
        if(YmCache.voiceAlive) {
            ToastHelper.showToast(context, "在派对中无法发起视频通话");
        }else {
            CallingAttachment attachment = (CallingAttachment) message.getAttachment();
            // The event carries the current status and direction so its subscriber can decide how
            // to react.
            EventBus.getDefault().post(new MsgViewHolderItemClickEvent(1, attachment.getChatStatus(), message.getDirect()));
        }
    }

    @Override
    public boolean onItemLongClick() {
        // Returns false for every long press, since this holder defines no long-press action.
        return false;
    }
}
