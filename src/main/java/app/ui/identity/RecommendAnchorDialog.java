/*
 * Centred dialog, 272dp wide, that shows a recommended anchor's avatar, nickname, level badge and
 * a location/fan-count line, with actions to chat, join their party room or close. Everything is
 * bound once in the constructor from the given AnckorBean, and the only state kept afterwards is
 * the JoinRoomListener. Chat opens a conversation through ChatStarter after checks against the
 * current user's ids in AppPrefs. Join passes the anchor's room data to the listener after checks
 * against the user's model id and VoiceService.inMike.
 */
package app.ui.identity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListRecommendVoiceAnckorResponse;
import com.synofen.app.ui.party.VoiceService;

import app.core.ImageLoader2;
import app.ads.helper.ChatStarter;
import app.popup.ToastUtils;
import user.session.AppPrefs;
import app.util.ScreenUtils;

public class RecommendAnchorDialog extends Dialog {

    /**
     * Must be set before the follow tap. Without it, that tap passes the checks but does nothing,
     * and the dialog stays open.
     */
    private JoinRoomListener listener;

    /**
     * The context must be an Activity, because the chat action casts it to one before starting the
     * conversation.
     */
    public RecommendAnchorDialog(@NonNull final Context context, ListRecommendVoiceAnckorResponse.AnckorBean anchor) {
        super(context, R.style.CustomDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recommend_anchor, null);
        ViewGroup.LayoutParams virtualLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(virtualLP);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.dp2px(272.0F);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        window.setBackgroundDrawable(new BitmapDrawable());

        ImageView avatarIv = view.findViewById(R.id.avatar_iv);
        ImageLoader2.getRequestManager(context).load(anchor.getAvatar())
                .placeholder(R.color.color_f0f0f0).into(avatarIv);
        TextView nameTv = view.findViewById(R.id.name_tv);
        nameTv.setText(anchor.getNickname());
        ImageView levelIv = view.findViewById(R.id.level_iv);
        // An empty level icon hides the badge. Otherwise the value is appended to the
        // AppPrefs.getYmUrlPrefixBg prefix, so it is used as a path relative to that prefix.
        if (TextUtils.isEmpty(anchor.getLevelIcon())) {
            levelIv.setVisibility(View.GONE);
        } else {
            levelIv.setVisibility(View.VISIBLE);
            ImageLoader2.getRequestManager(context).load(AppPrefs.getYmUrlPrefixBg() + anchor.getLevelIcon())
                    .into(levelIv);
        }

        LinearLayout locationLl = view.findViewById(R.id.location_ll);
        ImageView locationIv = view.findViewById(R.id.location_iv);
        TextView locationFansTv = view.findViewById(R.id.location_fans_tv);
        // There are four cases. No city and a positive fan count shows only the count. No city and
        // no fans hides the whole row. A city with fans shows the city, a dot separator and the
        // count. A city without fans shows only the city. Example: city empty and fensNum 0 hides
        // the row, while city set and fensNum 25 shows the city, then 25 and the suffix.
        if (TextUtils.isEmpty(anchor.getCity())) {
            locationIv.setVisibility(View.GONE);
            if (anchor.getFensNum() > 0) {
                locationFansTv.setText(anchor.getFensNum() + "粉丝");
            } else {
                locationLl.setVisibility(View.GONE);
            }
        } else {
            locationIv.setVisibility(View.VISIBLE);
            if (anchor.getFensNum() > 0) {
                locationFansTv.setText(anchor.getCity() + " · " + anchor.getFensNum() + "粉丝");
            } else {
                locationFansTv.setText(anchor.getCity());
            }
        }

        view.findViewById(R.id.chat_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in order. Messaging oneself is refused first, then any user whose model
                // id is positive is refused. Only otherwise does the chat start, with the anchor's
                // model uid as the account id, and the dialog close.
                if (AppPrefs.getYmUserId() == anchor.getModelUid()) {
                    ToastUtils.showWarning(context, "您无法与自己私信");
                } else if (AppPrefs.getModelId() > 0) {
                    ToastUtils.showWarning(context, "您无法与该用户私信");
                } else {
                    ChatStarter.getInstance().startChatByAccid((Activity) context, String.valueOf(anchor.getModelUid()));
                    dismiss();
                }
            }
        });


        view.findViewById(R.id.follow_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refused when the anchor's mid equals the current user's model id, or while
                // VoiceService.inMike is true. Otherwise the listener receives the room, avatar,
                // mid and nickname, and the dialog closes.
                if (AppPrefs.getModelId() == anchor.getMid()) {
                    ToastUtils.showWarning(context, "您已在自己的派对房");
                } else if (VoiceService.inMike) {
                    ToastUtils.showWarning(context, "您在麦位上，无法切换派对房");
                } else {
                    if (listener != null) {
                        listener.onJoinRoom(anchor.getPartyRoom(),anchor.getAvatar(), anchor.getMid(),anchor.getNickname());
                        dismiss();
                    }
                }
            }
        });

        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; the listener is not called.
                dismiss();
            }
        });

    }

    public void setListener(JoinRoomListener listener) {
        this.listener = listener;
    }

    public interface JoinRoomListener {
        void onJoinRoom(int partyRoom,String avatar, int mid, String nickname);
    }

}
