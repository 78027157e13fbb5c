/*
 * Runs on the UI thread with the avatar response body and parses it with Gson into
 * ModelClearAvatarResponse. A non-empty avatar URL is posted on as an AvatarLoadTask; any other
 * result shows the default avatar.
 */
package com.synofen.app.ui.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synofen.app.nim.common.bean.response.ModelClearAvatarResponse;

public class AvatarParseTask implements Runnable {

    public final AvatarCallback avatarCallback;
    public final String json;

    public AvatarParseTask(AvatarCallback avatarCallback, String json) {
        this.avatarCallback = avatarCallback;
        this.json = json;
    }

    @Override
    public void run() {
        // Null or empty json, including a failed body read in AvatarCallback, goes straight to the
        // default avatar.
        if (TextUtils.isEmpty(json)) {
            IMService.showDefaultAvatar(avatarCallback.service, avatarCallback.accid, avatarCallback.avatarView, avatarCallback.fallbackRes);
            return;
        }
        ModelClearAvatarResponse responseBean = null;
        try {
            responseBean = new Gson().fromJson(json, ModelClearAvatarResponse.class);

        } catch (JsonSyntaxException e) {
            // Malformed JSON leaves responseBean null, which falls through to the default avatar
            // below.
            e.printStackTrace();
        }
        if (responseBean != null && responseBean.getDataObj() != null && !TextUtils.isEmpty(responseBean.getDataObj().getAvatar())) {
            String avatar = responseBean.getDataObj().getAvatar();
            // If the activity is gone by now, nothing is shown at all, not even the default
            // avatar.
            if (IMService.getActivity(avatarCallback.service) != null) {
                IMService.getActivity(avatarCallback.service).runOnUiThread(new AvatarLoadTask(this, avatar));
            }

        } else {
            IMService.showDefaultAvatar(avatarCallback.service, avatarCallback.accid, avatarCallback.avatarView, avatarCallback.fallbackRes);
        }
    }
}
