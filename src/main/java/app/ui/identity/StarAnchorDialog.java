/*
 * Shows a full-screen card for a featured anchor with their avatar, a message, a rank icon that
 * opens a web page, and buttons to message the anchor or move to the anchor's party room.
 * Everything is wired in the constructor, so the dialog can be shown as soon as it is built. Room
 * moves and every dismissal are reported back through RoomSelectListener.
 */
package app.ui.identity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.ui.activity.CommonH5Activity;

import app.ads.helper.ChatStarter;
import app.core.ImageLoader2;
import app.popup.ToastUtils;
import user.session.AppPrefs;

public class StarAnchorDialog extends Dialog {
    public RoundedImageView avatarView;
    public ImageView rankIcon;
    public TextView msgText;
    public ImageView ivDsyx;
    public ImageView ivGensuita;
    public ImageView closeIv;

    /**
     * @param avatarUrl 头像地址
     * @param msg       展示的消息
     * @param jumpUrl   排名图标跳转的地址
     */
    public StarAnchorDialog(@NonNull Context context, RoomSelectListener listener, int liveRoomId, int anchorRoomId, int anchorYunxinAccid, String avatarUrl, String msg, String jumpUrl) {
        // Context must be an Activity, because the message button casts it before starting the
        // chat.
        super(context, R.style.Fragment_dialog_style);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_voice_ancor_star, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);
        setCanceledOnTouchOutside(false);
        avatarView = (RoundedImageView) view.findViewById(R.id.riv_avatar);
        rankIcon = (ImageView) view.findViewById(R.id.iv_rank);
        msgText = (TextView) view.findViewById(R.id.tv_show_msg);
        ivDsyx = (ImageView) view.findViewById(R.id.iv_dsyx);
        ivGensuita = (ImageView) view.findViewById(R.id.iv_gensuita);
        closeIv = (ImageView) view.findViewById(R.id.close_iv);

        // 有模特身份时不展示私信和跟随按钮
        if (AppPrefs.hasModelId()) {
            ivDsyx.setVisibility(View.GONE);
            ivGensuita.setVisibility(View.GONE);
        }

        // avatarUrl is a relative path, so the background URL prefix from AppPrefs is put in front
        // of it before loading.
        ImageLoader2.getRequestManager(context).load(AppPrefs.getYmUrlPrefixBg() + avatarUrl).into(avatarView);
        msgText.setText(msg);
        rankIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens jumpUrl in the shared web page activity, with the refresh extra set to
                // false and the immersive flag set to true.
                Intent intent = new Intent(getContext(), CommonH5Activity.class);
                intent.putExtra("intent_url", jumpUrl);
                intent.putExtra("intent_refresh_enable", false);
                intent.putExtra("NEED_IMMERSIVE", true);
                context.startActivity(intent);
            }
        });
        ivDsyx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the chat starts, and the numeric account id is
                // passed as text; for example, 12345 becomes "12345".
                dismiss();
                ChatStarter.getInstance().startChatByAccid((Activity) context, "" + anchorYunxinAccid);
            }
        });
        ivGensuita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A room id of 0 means the anchor is in no room, and an id equal to liveRoomId
                // means the user is already there. Only a different non-zero room is forwarded:
                // with liveRoomId 7, anchorRoomId 7 shows a warning, while anchorRoomId 9 calls
                // onRoomSelected(9). The dialog closes in every case.
                if (anchorRoomId == 0) {
                    ToastUtils.showWarning(context, "主播暂时不在派对房，换一个试试");
                } else if (anchorRoomId == liveRoomId) {
                    ToastUtils.showWarning(context, "您已在此派对房");
                } else if (listener != null) {
                    listener.onRoomSelected(anchorRoomId);
                }
                dismiss();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Every close path ends here, including the close icon, the message button, the follow
        // button and the back key, so the listener hears about each dismissal.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * Callback for the host screen. onRoomSelected receives the anchor's room id only when it is
     * non-zero and differs from the current room.
     */
    public interface RoomSelectListener {
        void onRoomSelected(int roomId);

        void onDismiss();
    }
}
