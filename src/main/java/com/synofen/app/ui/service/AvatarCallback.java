/*
 * Handles the HTTP reply for one avatar lookup. A failure, a non-200 reply or a reply with no body
 * shows the default avatar through IMService. A good reply has its body read as a string and
 * passed to AvatarParseTask on the activity's UI thread. The fields carry the target view and the
 * fallback resource down the chain, so AvatarParseTask and AvatarLoadTask reach them through this
 * object.
 */
package com.synofen.app.ui.service;

import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.log.Logger;

public class AvatarCallback implements Callback {

    public final IMService service;
    public final String account;
    public final String accid;
    public final ImageView avatarView;
    public final int fallbackRes;

    public AvatarCallback(IMService service, String account, String accid, ImageView avatarView, int fallbackRes) {
        this.service = service;
        this.account = account;
        this.accid = accid;
        this.avatarView = avatarView;
        this.fallbackRes = fallbackRes;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.log("IMService", "getServiceAvatar: onFailure===" + "account:" + account + " ：" + e.getMessage());
        IMService.showDefaultAvatar(service, accid, avatarView, fallbackRes);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // If the activity is gone or finishing, the response is closed and nothing is shown, so
        // the view of a closed screen is never touched.
        if (IMService.getActivity(service) == null || IMService.getActivity(service).isFinishing()) {
            response.close();
            return;
        }
        if (response.code() == 200 && response.body() != null) {
            String json = null;
            try {
                // string() reads and closes the body; if the read fails, json stays null and
                // AvatarParseTask then shows the default avatar.
                json = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            IMService.getActivity(service).runOnUiThread(new AvatarParseTask(this, json));
        } else {
            // The body is closed here because this path never reads it.
            response.close();
            IMService.showDefaultAvatar(service, accid, avatarView, fallbackRes);
        }

    }

}
