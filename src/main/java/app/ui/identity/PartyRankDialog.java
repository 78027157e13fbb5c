package app.ui.identity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.R;
import com.synofen.app.ui.activity.CommonH5Activity;

import app.core.ImageLoader2;
import app.util.ScreenUtils;

/**
 * Party rank notice (room message 312): the avatar of the ranked anchor, the server's message, a
 * link to the rank page and, for a party other than the current room, a button that jumps there.
 */
public class PartyRankDialog extends Dialog {

    public interface Listener {
        void onJumpRoom(int targetRoomId);

        void onDismiss();
    }

    public final Listener listener;
    public final int roomId;
    public final int partyRoom;
    public final int modelUid;

    public PartyRankDialog(@NonNull final Context context, final Listener listener, int roomId, final int partyRoom,
                           int modelUid, String avatar, String showMsg, final String rankUrl) {
        super(context, R.style.CustomDialogStyle);
        this.listener = listener;
        this.roomId = roomId;
        this.partyRoom = partyRoom;
        this.modelUid = modelUid;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundResource(R.drawable.rectangle_30_f5f5f5);
        int padding = ScreenUtils.dp2px(16.0F);
        root.setPadding(padding, padding, padding, padding);

        ImageView avatarIv = new ImageView(context);
        int avatarSize = ScreenUtils.dp2px(60.0F);
        root.addView(avatarIv, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader2.with(context).load(avatar).circleCrop().into(avatarIv);
        }

        TextView msgTv = new TextView(context);
        msgTv.setText(showMsg);
        msgTv.setTextColor(Color.parseColor("#333333"));
        msgTv.setGravity(Gravity.CENTER);
        msgTv.setPadding(0, padding, 0, padding);
        root.addView(msgTv);
        if (!TextUtils.isEmpty(rankUrl)) {
            // The message opens the rank page.
            msgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommonH5Activity.class);
                    intent.putExtra("intent_url", rankUrl);
                    context.startActivity(intent);
                    dismiss();
                }
            });
        }

        // The jump is offered only for another party than the one the user is in.
        if (partyRoom > 0 && partyRoom != roomId) {
            TextView jumpTv = new TextView(context);
            jumpTv.setText("去围观");
            jumpTv.setTextColor(Color.WHITE);
            jumpTv.setGravity(Gravity.CENTER);
            jumpTv.setBackgroundResource(R.drawable.rectangle_ff2d91_ff3e35_20);
            root.addView(jumpTv, new LinearLayout.LayoutParams(ScreenUtils.dp2px(160.0F), ScreenUtils.dp2px(40.0F)));
            jumpTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onJumpRoom(partyRoom);
                    }
                }
            });
        }

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.dp2px(272.0F);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }
}
