/*
 * Runs on the UI thread and loads the avatar URL found by AvatarParseTask into the view held by
 * its AvatarCallback, cropped to a circle, with the default avatar as placeholder.
 */
package com.synofen.app.ui.service;

import com.synofen.app.R;

import app.core.ImageLoader2;

public class AvatarLoadTask implements Runnable {

    public final AvatarParseTask avatarParseTask;
    public final String avatarUrl;

    public AvatarLoadTask(AvatarParseTask avatarParseTask, String avatarUrl) {
        this.avatarParseTask = avatarParseTask;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void run() {
        // A null URL leaves the view as it is.
        if (avatarUrl == null) {
            return;
        }
        ImageLoader2.with(avatarParseTask.avatarCallback.avatarView)
                .load(avatarUrl)
                .circleCrop()
                .placeholder(R.mipmap.default_avatar)
                .into(avatarParseTask.avatarCallback.avatarView);
    }
}
