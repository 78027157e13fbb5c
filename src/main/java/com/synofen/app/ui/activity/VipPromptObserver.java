/*
 * Handles the server's answer on whether the user may turn on the gated privacy setting. Result 1
 * allows it: setShowGlobalDanmu(false) is called, and the row's switch and model status are set to
 * on without firing the switch listener. Results 2, 3 and 4 show a dialog whose text states the
 * requirement, with parts highlighted in color_ff3123 through spans, and VipDialogListener handles
 * its buttons. Any other result does nothing.
 */
package com.synofen.app.ui.activity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.synofen.app.R;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.bean.ymresponse.CloseFloatScreenResponse;
import com.synofen.app.widget.YmCommon4Dialog;
import com.synofen.app.widget.YmSwitchView;

import user.session.AppPrefs;

class VipPromptObserver extends YmToastObserver<CloseFloatScreenResponse> {
    /**
     * The activity whose adapter and list are updated, and whose startActivity is used by
     * VipDialogListener.
     */
    final PrivacySettingActivity activity;
    /**
     * Row index of the tapped switch, captured when the check was started.
     */
    private final int position;

    public VipPromptObserver(PrivacySettingActivity activity, Context context, int position) {
        super(context);
        this.activity = activity;
        this.position = position;
    }

    // lets the dialog listener reach this observer's context
    static Context getDialogContext(VipPromptObserver observer) {
        return observer.getContext();
    }

    @Override
    public void onCatchNext(CloseFloatScreenResponse closeFloatScreenResponse) throws Exception {
        if (closeFloatScreenResponse.getResult() == 1) {
            AppPrefs.setShowGlobalDanmu(false);
            // The reply can arrive after the user has left, so the UI is touched only while the
            // activity is not finishing.
            if (!activity.isFinishing()) {
                if (activity.adapter != null) {
                    View viewByPosition = activity.adapter.getViewByPosition(activity.mRvPrivacy, position, R.id.sv_switch);
                    if (viewByPosition != null) {
                        ((YmSwitchView) viewByPosition).setStateWithoutListener(true);
                    }
                    // Status 1 matches the flipped value that updateSetting would have sent, so
                    // the next tap turns the setting off.
                    activity.adapter.getData().get(position).setStatus(1);
                }
            }
        } else {
            SpannableString spannableString = null;
            String okText = "开通VIP";
            if (closeFloatScreenResponse.getResult() == 2) {
                spannableString = new SpannableString("当前功能需开通VIP，请前往开通");
                // Highlights characters 5 through 9 of the fixed message.
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff3123)),
                        5, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (closeFloatScreenResponse.getResult() == 3) {
                spannableString = new SpannableString("当前功能需用户等级达到"+ closeFloatScreenResponse.getNeedUserLevel() +"级");
                // The prefix before the level number is 11 characters long, so this span covers
                // the number and the final character.
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff3123)),
                        11, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The right button text changes because result 3 makes VipDialogListener open the
                // level page.
                okText = "了解等级";
            } else if (closeFloatScreenResponse.getResult() == 4) {
                spannableString = new SpannableString("当前功能需开通VIP且用户等级达到"+ closeFloatScreenResponse.getNeedUserLevel() +"级，请前往开通VIP");
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff3123)),
                        5, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The number starts at index 17, and the end of the span grows with its digit
                // count, so level 5 gives 17 to 19 and level 12 gives 17 to 20, covering the
                // number and the character after it.
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff3123)),
                        17, 18+ String.valueOf(closeFloatScreenResponse.getNeedUserLevel()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Covers the last five characters, whatever the length of the level number.
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff3123)),
                        spannableString.length()-5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Unknown result codes return here without a dialog.
            if (spannableString == null) return;
            new YmCommon4Dialog.Builder(getContext())
                    .setTitle("特权设置")
                    .setSpannableDesc(spannableString)
                    .setLeftText("取消")
                    .setRightText(okText)
                    .setListener(new VipDialogListener(VipPromptObserver.this, closeFloatScreenResponse))
                    .create()
                    .show();
        }
    }


}
