/*
 * Opens the image viewer for one tapped chat image message, passing the message, its uuid and
 * session id, and the tapped view as the only source view.
 */
package com.synofen.app.nim.business.session.wechatview;

import android.content.Context;
import android.view.View;

import com.synofen.app.nim.business.session.wechatview.config.DiootoConfig;
import com.synofen.app.nim.business.session.wechatview.interfaces.ProgressBarProgress;
import com.synofen.app.nim.business.session.wechatview.tools.CheckClickUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class WechatDataUtils {

    public static void showPicsStart(Context context,
                                     IMMessage data,
                                     View clickView) {
        // Taps that CheckClickUtils judges too fast are dropped, so a double tap opens one viewer.
        if (CheckClickUtils.isFastClick()) {
            return;
        }

        String uuid = data.getUuid();
        String sessionId = data.getSessionId();
        List<View> views = new ArrayList<>();
        views.add(clickView);
        Diooto diooto = new Diooto(context);
        // The indicator is hidden because only one view is passed; the viewer runs immersive, in
        // photo mode, with a progress bar.
        diooto.indicatorVisibility(View.GONE)
                .uuid(uuid)
                .message(data)
                .sessionId(sessionId)
                .type(DiootoConfig.PHOTO)
                .immersive(true)
                .setProgress(new ProgressBarProgress()).views(views)
                .start();
    }
}
