/*
 * Handles the buttons of the privilege dialog built by VipPromptObserver; only the right button
 * acts, opening a web page in CommonH5Activity. The page depends on the server result stored with
 * the listener: result 3 opens the user level page with both user ids appended, and any other
 * result opens the VIP page. Nothing opens when the app's init response, its URL list or the
 * chosen URL is missing.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;

import com.synofen.app.MApplication;
import com.synofen.app.bean.ymresponse.CloseFloatScreenResponse;
import com.synofen.app.widget.YmCommon4Dialog;

import user.session.AppPrefs;

class VipDialogListener implements YmCommon4Dialog.ActionListener {
    private final VipPromptObserver vipPrompt;
    private final CloseFloatScreenResponse response;

    public VipDialogListener(VipPromptObserver vipPrompt, CloseFloatScreenResponse response) {
        this.vipPrompt = vipPrompt;
        this.response = response;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        // Guards against the init data or its URL list not being present.
        if (MApplication.getInstance().getYmInitResponse() == null
                || MApplication.getInstance().getYmInitResponse().getWebUrlList() == null) {
            return;
        } else {
            if (response.getResult() == 3) {
                String levelUrl = MApplication.getInstance().getYmInitResponse().getWebUrlList().getUserLevelMM();
                Intent intent = new Intent();
                if (levelUrl == null) return;
                String url = levelUrl;
                // The separator depends on whether the URL already has a query: a URL ending in
                // /level becomes /level?ymuid=…&mmuid=…, while one ending in ?a=1 becomes
                // ?a=1&ymuid=….
                if (levelUrl.contains("?")) {
                    url = url + "&ymuid=" + AppPrefs.getYmUserId() +
                            "&mmuid=" + AppPrefs.getUserId();
                } else {
                    url = url + "?ymuid=" + AppPrefs.getYmUserId() +
                            "&mmuid=" + AppPrefs.getUserId();
                }
                // The intent is built from the observer's context, and it is started from the
                // observer's activity.
                intent.setClass(VipPromptObserver.getDialogContext(vipPrompt), CommonH5Activity.class);
                intent.putExtra("intent_url", url);
                intent.putExtra("NEED_IMMERSIVE", true);
                vipPrompt.activity.startActivity(intent);
            } else {
                String vipUrl = MApplication.getInstance().getYmInitResponse().getWebUrlList().getOpenVipUrl();
                Intent intent = new Intent();
                if (vipUrl == null) return;
                String url = vipUrl;
                if (vipUrl.contains("?")) {
                    url = url + "&originType=1";
                } else {
                    url = url + "?originType=1";
                }
                intent.setClass(VipPromptObserver.getDialogContext(vipPrompt), CommonH5Activity.class);
                intent.putExtra("intent_url", url);
                intent.putExtra("close_tag", true);
                intent.putExtra("NEED_IMMERSIVE", true);
                vipPrompt.activity.startActivity(intent);
            }
        }
    }
    @Override
    public void onDismiss() {

    }
}
