/*
 * Sets up a full-width bottom dialog whose two switches start from saved values. On a user change,
 * each switch saves the new value, may show a toast and logs a click. Only the ear switch also
 * reports its state through EarListener. The listener field is read at change time, so it can be
 * set after construction.
 */
package com.synofen.app.ui.party.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import android.support.annotation.NonNull;

import com.synofen.app.R;
import com.synofen.app.widget.widget.SwitchView3;

import user.session.AppPrefs;

import app.popup.ToastUtils;

import app.ads.StatisticLogger;

import app.util.SpUtils;

/**
 * Bottom dialog with two switches, ear return and high quality, stored in SpUtils under "ear" and
 * "quality", both off when never set.
 */
public class VoiceAdjustDialog extends Dialog {

    public EarListener listener;

    public VoiceAdjustDialog(@NonNull final Context context) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_voice_adjust, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置弹出界面的宽度和位置
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        // An empty BitmapDrawable replaces the theme's window background.
        window.setBackgroundDrawable(new BitmapDrawable());

        SwitchView3 ear_sv = (SwitchView3) view.findViewById(R.id.ear_sv);
        boolean aBooleanEar = SpUtils.getInstance().getBoolean("ear", false);
        // Restoring the saved state without firing the listener keeps the act of opening the
        // dialog from saving, toasting or logging.
        ear_sv.setStateWithoutListener(aBooleanEar);
        ear_sv.setOnCheckListener(new SwitchView3.OnCheckListener() {
            @Override
            public void onToggle() {
            }

            @Override
            public void onCheckChanged(final boolean isCheck) {
                // Ear changes show a toast in both directions.
                if (isCheck) {
                    ToastUtils.showWarning(context, "耳返开启成功");
                } else {
                    ToastUtils.showWarning(context, "耳返已关闭");
                }
                SpUtils.getInstance().putBoolean("ear", isCheck);
                // Without a listener, the new ear state is still saved and logged.
                if (listener != null) {
                    listener.onEarChanged(isCheck);
                }
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceAdjustDialog", "调音台|耳返", "");
            }
        });
        SwitchView3 quality_sv = (SwitchView3) view.findViewById(R.id.quality_sv);
        boolean aBooleanQuality = SpUtils.getInstance().getBoolean("quality", false);
        quality_sv.setStateWithoutListener(aBooleanQuality);
        quality_sv.setOnCheckListener(new SwitchView3.OnCheckListener() {
            @Override
            public void onToggle() {

            }

            @Override
            public void onCheckChanged(boolean isCheck) {
                // Quality shows a toast only when turned on; turning it off is silent, and no
                // listener is told either way.
                if (isCheck) {
                    ToastUtils.showWarning(context, "高音质已开启，带来更佳体验");
                }
                SpUtils.getInstance().putBoolean("quality", isCheck);
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceAdjustDialog", "调音台|高音质", "");
            }
        });
    }

    public void setListener(EarListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for ear switch changes; isOpen is the new checked state.
     */
    public interface EarListener {
        void onEarChanged(boolean isOpen);
    }

}
