package com.synofen.app.nim.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.synofen.app.R;

/**
 * A round avatar of an IM account.
 */
public class HeadImageView extends CircleImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the avatar the IM user info gives for the account, the default avatar when it has
     * none.
     */
    public void loadBuddyAvatar(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        String url = userInfo == null ? null : userInfo.getAvatar();
        Glide.with(this).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar))
                .into(this);
    }
}
