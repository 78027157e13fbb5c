/*
 * Shows a fixed-width password dialog used in two modes, picked by type, that enables its action
 * once the input view reports a complete entry. It stores the latest complete input, hands it to
 * the listener on submit and then closes.
 */
package app.ui.identity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.R;
import com.synofen.app.widget.widget.PasswordInputView2;

import app.popup.ToastUtils;
import app.util.ScreenUtils;

public class PasswordDialog extends Dialog {
    public final PasswordInputView2 passwordInput;
    public PasswordListener listener;
    public String password;

    public interface PasswordListener {
        void onPasswordSubmitted(String password);
    }

    public PasswordDialog(@NonNull Context context, int type) {
        super(context, R.style.CustomDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_voice_room_password, null);
        setContentView(inflate);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is set here; height comes from the content layout.
        params.width = ScreenUtils.dp2px(300f);
        window.setAttributes(params);

        ImageView iconImage = inflate.findViewById(R.id.icon_iv);
        TextView descText = inflate.findViewById(R.id.desc_tv);
        FrameLayout nextLayout = inflate.findViewById(R.id.next_fl);
        TextView nextText = inflate.findViewById(R.id.next_tv);
        // Type 1 starts with the faded button background and hides the icon; any other type starts
        // with the full background and shows the icon.
        if (type == 1) {
            nextLayout.setBackgroundResource(R.drawable.rectangle_4dff2d91_4dff3e35_20);
            descText.setText("锁厅后，非相关人员将被踢出派对房，外部人员需要密码可以再次进入");
            nextText.setText("锁厅");
            iconImage.setVisibility(View.GONE);
        } else {
            nextLayout.setBackgroundResource(R.drawable.rectangle_ff2d91_ff3e35_20);
            descText.setText("该派对房已上锁，需要密码才可以进入哦");
            nextText.setText("进入派对房");
            iconImage.setVisibility(View.VISIBLE);
        }

        passwordInput = inflate.findViewById(R.id.passwordview);
        passwordInput.setInputCompleteListener(new PasswordInputView2.OnInputCompleteListener() {
            public void onInputComplete(String input) {
                nextLayout.setBackgroundResource(R.drawable.rectangle_ff2d91_ff3e35_20);
                password = input;
            }

            // Clears the stored password so a partly erased entry cannot be submitted; only type 1
            // fades the button again, so other types keep the full background.
            public void onInputIncomplete() {
                if (type == 1) {
                    nextLayout.setBackgroundResource(R.drawable.rectangle_4dff2d91_4dff3e35_20);
                }
                password = "";
            }
        });

        // Every close path goes through dismiss(), which hides the keyboard.
        inflate.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no listener set, the button does nothing, not even close the dialog.
                if (listener != null) {
                    // password starts null and is reset to the empty string, and TextUtils.isEmpty
                    // covers both, so submitting early shows a warning and keeps the dialog open.
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.showWarning(context, "请输入密码");
                        return;
                    }
                    listener.onPasswordSubmitted(password);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the window goes, so it does not stay open over the screen.
        if (passwordInput != null) {
            passwordInput.hideKeyboard();
        }
        super.dismiss();
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }
}
