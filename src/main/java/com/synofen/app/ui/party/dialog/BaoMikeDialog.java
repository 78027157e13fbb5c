package com.synofen.app.ui.party.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.R;
import com.opensource.svgaplayer.SVGAImageView;

import app.core.ImageLoader2;
import user.session.AppPrefs;
import app.popup.BorderTransform;
import app.util.SvgaPlayHelper;

public class BaoMikeDialog extends Dialog {
    public BaoMikeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface MikeInviteListener {
        void onAccept();

        void onRefuse();
    }

    public static class Builder {
        public Context context;
        public String svgaPath;
        public String modelName;
        public String roomName;
        public String inviterName;
        public String avatarUrl;
        public MikeInviteListener inviteListener;
        public Handler countdownHandler;
        public int countdown = 5;
        public BaoMikeDialog dialog;
        public int mikeIndex;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMikeIndex(int mikeIndex) {
            this.mikeIndex = mikeIndex;
            return this;
        }

        public Builder setSvgaPath(String svgaPath) {
            this.svgaPath = svgaPath;
            return this;
        }

        public Builder setModelName(String modelName) {
            this.modelName = modelName;
            return this;
        }

        public Builder setRoomName(String roomName) {
            this.roomName = roomName;
            return this;
        }

        public Builder setInviterName(String inviterName) {
            this.inviterName = inviterName;
            return this;
        }

        public Builder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder setInviteListener(MikeInviteListener listener) {
            this.inviteListener = listener;
            return this;
        }

        @SuppressLint("HandlerLeak")
        public BaoMikeDialog build() {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_bao_mike, null);
            dialog = new BaoMikeDialog(context, R.style.CustomDialogStyle);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (countdownHandler != null) {
                        countdownHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            ImageView avatarIv = layout.findViewById(R.id.avatar_iv);
            // 设置头像
            ImageLoader2.getRequestManager(context).load(avatarUrl).transform(new BorderTransform(1.0F, context.getResources().getColor(R.color.white))).placeholder(R.mipmap.default_avatar).into(avatarIv);
            SVGAImageView avatarCircleSvga = layout.findViewById(R.id.avatar_circle_svga);
            SvgaPlayHelper.downloadAndPlay((AppCompatActivity) context, AppPrefs.getUrlPrefixGiftAnimate() + svgaPath, avatarCircleSvga);

            TextView mikeTv = layout.findViewById(R.id.mike_tv);
            if (mikeIndex > 0) {
                if (mikeIndex == 0) {
                    mikeTv.setText("主持");
                } else {
                    mikeTv.setText(mikeIndex + "号麦");
                }
            } else {
                mikeTv.setText("管理员");
            }
            ((TextView) layout.findViewById(R.id.model_name_tv)).setText(modelName);
            ((TextView) layout.findViewById(R.id.desc_tv)).setText("Hi～ " + inviterName + " 欢迎来到“" + roomName + "”，方便邀请你上麦互动吗？");
            TextView refuseTv = layout.findViewById(R.id.refuse_tv);
            refuseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inviteListener != null) {
                        inviteListener.onRefuse();
                    }
                    dialog.dismiss();
                }
            });
            layout.findViewById(R.id.accept_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inviteListener != null) {
                        inviteListener.onAccept();
                    }
                    dialog.dismiss();
                }
            });
            countdownHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    countdown--;
                    if (countdown == 0) {
                        if (inviteListener != null && dialog != null) {
                            inviteListener.onRefuse();
                            dialog.dismiss();
                        }
                    } else {
                        if (refuseTv != null) {
                            refuseTv.setText("拒绝" + countdown + "s");
                            sendEmptyMessageDelayed(0, 1000L);
                        }
                    }
                }
            };
            countdownHandler.sendEmptyMessageDelayed(0, 1000L);
            return dialog;
        }
    }
}
