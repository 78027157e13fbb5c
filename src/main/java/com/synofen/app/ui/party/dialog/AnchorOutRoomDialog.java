/*
 * Builds a dialog around an anchor's avatar, picking its background and which of two panels to
 * show from the follow state of the given user. Setters on Builder must be called before build,
 * because build reads the avatar URL and follow state at once. Both party buttons open
 * VoiceRoomListActivity with the room and user ids and close the dialog. The follow button follows
 * or unfollows through FollowHelper and restyles itself when the call succeeds.
 */
package com.synofen.app.ui.party.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.R;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.db.help.FollowStateHelper;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import app.core.ImageLoader2;

import app.ads.helper.FollowHelper;

import app.popup.BorderTransform;

/**
 * Only forwards the theme; all content and listeners are added by Builder.build.
 */
public class AnchorOutRoomDialog extends Dialog {

    public AnchorOutRoomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Fields left unset stay at 0 or null; the click listeners read userId and roomId from the
     * builder when clicked.
     */
    public static class Builder {
        public Context context;
        public int userId;
        public int roomId;
        public String avatarUrl;
        /**
         * Holds the last built dialog so the party click handler can dismiss it.
         */
        public AnchorOutRoomDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUserId(int userId) {
            this.userId = userId;
            return this;
        }
        public Builder setRoomId(int roomId) {
            this.roomId = roomId;
            return this;
        }
        public Builder setAvatarUrl(String avatar) {
            this.avatarUrl = avatar;
            return this;
        }

        /**
         * Each call makes a new dialog and replaces the dialog field, and the dialog is returned
         * without being shown.
         */
        public AnchorOutRoomDialog build() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_anchor_out_room, null);
            dialog = new AnchorOutRoomDialog(context, R.style.CustomDialogStyle);
            dialog.addContentView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A touch outside the content cancels the dialog.
            dialog.setCanceledOnTouchOutside(true);

            //主播头像
            ImageView avatarIv = view.findViewById(R.id.avatar_iv);
            // The avatar gets a 2f white border and shows the default avatar while loading.
            ImageLoader2.getRequestManager(context).load(avatarUrl)
                    .transform(new BorderTransform(2f, context.getResources().getColor(R.color.white)))
                    .placeholder(R.mipmap.default_avatar)
                    .into(avatarIv);
            LinearLayout rootLayout = view.findViewById(R.id.root_ll);
            LinearLayout focusLayout = view.findViewById(R.id.focus_ll);
            LinearLayout nofocusLayout = view.findViewById(R.id.nofocus_ll);
            //是否关注主播
            if (FollowStateHelper.getInstance().checkFollowed(userId)) {
                rootLayout.setBackgroundResource(R.mipmap.anchor_outroom_bg2);
                nofocusLayout.setVisibility(View.VISIBLE);
                focusLayout.setVisibility(View.GONE);
            } else {
                rootLayout.setBackgroundResource(R.mipmap.anchor_outroom_bg);
                nofocusLayout.setVisibility(View.GONE);
                focusLayout.setVisibility(View.VISIBLE);
            }
            //打开派对列表
            TextView partyTv = view.findViewById(R.id.party_tv);
            partyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity, so the builder needs an Activity context or
                    // this click throws ClassCastException.
                    VoiceRoomListActivity.startWithMid((Activity) context, roomId, userId, 102);
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.party2_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // party2_tv runs the same handler as party_tv through performClick.
                    partyTv.performClick();
                }
            });

            //关注主播
            TextView focusTv = view.findViewById(R.id.focus_tv);
            focusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The branch is chosen from the follow state at click time, not from the
                    // button's current text.
                    if (FollowStateHelper.getInstance().checkFollowed(userId)) {
                        FollowHelper.unfollow((Activity) context, AnchorOutRoomDialog.class.getSimpleName(),
                                userId, new FollowHelper.UnfollowCallback() {
                            @Override
                            public void onSuccess() {
                                if (focusTv == null) return;
                                // After a successful unfollow the button reads "follow" again, in
                                // color_588aff on the white rounded background.
                                focusTv.setText("关注");
                                focusTv.setTextColor(context.getResources().getColor(R.color.color_588aff));
                                focusTv.setBackgroundResource(R.drawable.rectangle_white_20dp);
                            }

                            // On failure the button is left unchanged.
                            @Override
                            public void onError(YmErrorException e) {
                            }
                        });
                    } else {
                        FollowHelper.follow((Activity) context, AnchorOutRoomDialog.class.getSimpleName(),
                                userId, new FollowHelper.FollowCallback() {
                            @Override
                            public void onSuccess() {
                                if (focusTv != null) {
                                    // After a successful follow the button reads "followed" in
                                    // white on the rectangle_33ffffff_20 background.
                                    focusTv.setText("已关注");
                                    focusTv.setTextColor(context.getResources().getColor(R.color.white));
                                    focusTv.setBackgroundResource(R.drawable.rectangle_33ffffff_20);
                                }
                            }

                            // On failure the button is left unchanged.
                            @Override
                            public void onError(YmErrorException e) {
                            }
                        });
                    }
                }
            });
            // The caller must call show() on the returned dialog.
            return dialog;
        }
    }

}
