/*
 * Shows a cancelable dialog for a reached chat limit, with a button to open VIP and a close
 * button. Construction inflates the layout, logs a record with StatisticLogger and wires both
 * buttons. The open button logs a second record, takes the VIP URL from the app's init response,
 * appends originType=1, opens it in CommonH5Activity and dismisses; without init data or a URL it
 * does nothing.
 */
package com.synofen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.ui.activity.CommonH5Activity;

import app.ads.StatisticLogger;

import user.session.AppPrefs;

/**
* 超过会话次数的弹窗
*/

public class VipChatLimitDialog extends Dialog {
    public VipChatLimitDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_vip_chat_limit, null);
        addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Logs each time a dialog is constructed, not each time it is shown, under the current
        // user id and this class's simple name.
        StatisticLogger.getInstance().logRecord(AppPrefs.getYmUserId(),VipChatLimitDialog.class.getSimpleName(),"39","");

        contentView.findViewById(R.id.tv_open).setOnClickListener(v -> {
            // Returns with the dialog still open when the init response or its URL list has not
            // loaded.
            if (MApplication.getInstance().getYmInitResponse() == null || MApplication.getInstance().getYmInitResponse().getWebUrlList() == null) {
                return;
            }
            StatisticLogger.getInstance().logRecord(AppPrefs.getYmUserId(),VipChatLimitDialog.class.getSimpleName(),"42","");

            String url = MApplication.getInstance().getYmInitResponse().getWebUrlList().getOpenVipUrl();
            if (url == null) {
                return;
            }
            // Picks the separator so the parameter joins any existing query: a URL ending in
            // vip?a=1 becomes vip?a=1&originType=1, while one without a question mark gets
            // ?originType=1.
            if (url.contains("?")) {
                url = url + "&originType=1";
            } else {
                url = url + "?originType=1";
            }
            // CommonH5Activity receives the page URL plus close_tag and NEED_IMMERSIVE set to
            // true.
            Intent intent = new Intent();
            intent.setClass(context, CommonH5Activity.class);
            intent.putExtra("intent_url", url);
            intent.putExtra("close_tag", true);
            intent.putExtra("NEED_IMMERSIVE", true);
            context.startActivity(intent);
            // Dismisses after the launch so the dialog is gone on return.
            dismiss();
        });

        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
