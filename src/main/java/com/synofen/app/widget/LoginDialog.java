/*
 * Bottom-anchored login dialog for a phone number and a verification code, with optional
 * third-party login icons. Callers set listeners on the nested Builder; create() then inflates
 * dialog_login, sizes the window, prefills the last used number and wires the click handlers. The
 * code row and login button start hidden and fade in when the number field is clicked, and the
 * window then grows taller. Validated input reaches LoginCallback as an array: one entry for a
 * code request, two for a login. Within this class, only the cancel icon dismisses the dialog.
 */
package com.synofen.app.widget;

import com.transitionseverywhere.TransitionManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.transitionseverywhere.Fade;

import user.session.AppPrefs;

import app.util.ToastUtils;
import app.util.PackageUtils;
import app.util.RegexUtils;
import app.util.SpUtils2;
import app.util.KeyboardUtils;
import app.log.Logger;

public class LoginDialog extends Dialog {

    public LoginDialog(Context context, int theme) {
        super(context, theme);
    }
    public LoginDialog(Context context) {
        super(context);
    }

    /**
     * Holds the listeners and the most recent content view; create() reads these fields when it
     * wires the handlers.
     */
    public static class Builder {
        public Context context;
        public String phoneNumber;
        /**
         * Rebuilt on each submit as [mobile] for a code request or [mobile, code] for a login; an
         * array already passed to a callback is not touched by later submits.
         */
        public String[] inputValues;

        public LoginCallback loginListener,codeListener;
        /**
         * sinaClickListener receives BUTTON_POSITIVE as its which argument, and the other two
         * receive BUTTON_NEGATIVE.
         */
        public OnClickListener sinaClickListener,wechatClickListener,qqClickListener;

        /**
         * Set once the code row and login button are shown, and cleared each time create() builds a
         * new dialog.
         */
        public boolean expanded;
        public View contentView = null;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Each listener setter returns the builder for chaining; a listener left null means its
         * icon gets no click handler.
         */
        public Builder setSinaClickListener(DialogInterface.OnClickListener listener) {
            this.sinaClickListener = listener;
            return this;
        }
        public Builder setWechatClickListener(DialogInterface.OnClickListener listener) {
            this.wechatClickListener = listener;
            return this;
        }
        public Builder setQqClickListener(DialogInterface.OnClickListener listener) {
            this.qqClickListener = listener;
            return this;
        }

        public Builder setLoginListener(LoginCallback listener) {
            this.loginListener = listener;
            return this;
        }

        public Builder setCodeListener(LoginCallback listener) {
            this.codeListener = listener;
            return this;
        }

        public Builder setPhoneNumber(String number) {
            this.phoneNumber = number;
            return this;
        }

        public LoginDialog create() {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each create() call makes a new dialog and a new inflated view and replaces
            // contentView; the handlers below capture the dialog created here.
            final LoginDialog dialog = new LoginDialog(context,
                    R.style.CustomDialogStyle);
            contentView = inflater.inflate(R.layout.dialog_login, null);

            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸密度
            // Width is 95% of the screen; e.g. a screen 1080 pixels wide gives 1026.
            lp.width = (int) (d.widthPixels * 0.95); // 宽度为屏幕0.95
            Logger.debug("zyfff","density:"+d.density);
            // heightPixels cancels out: the height is 0.5 × 1920 × density / 3 = 320 × density
            // pixels, i.e. 320 dp whatever the screen height; at density 3 that is 960 pixels.
            lp.height = (int) (d.heightPixels * (0.5)*1920/d.heightPixels*d.density/3);
            //让界面吸附底部
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);

            // All views are looked up in contentView before it is attached with setContentView,
            // and the click handlers capture these locals.
            ImageView iv_cancel = contentView.findViewById(R.id.iv_cancel);
            RelativeLayout rl_container = contentView.findViewById(R.id.rl_container);
            RelativeLayout rl_other = contentView.findViewById(R.id.rl_other);
            LinearLayout ll_login = contentView.findViewById(R.id.ll_login);
            RelativeLayout rl_auth_code_mobile = contentView.findViewById(R.id.rl_auth_code_mobile);
            EditText et_mobile = contentView.findViewById(R.id.et_mobile_login);
            // The stored last login number prefills the field, and the cursor is then moved to its
            // end.
            String lastLoginMobile =  AppPrefs.getLastLoginMobile();
            et_mobile.setText(lastLoginMobile);
            //设置移动完成
            et_mobile.setSelection(et_mobile.getText().length());
            TextView tv_login_phone_tip = contentView.findViewById(R.id.tv_login_phone_tip);
            EditText et_auth_code_mobile = contentView.findViewById(R.id.et_auth_code_mobile);
            TextView tv_send_code_mobile = contentView.findViewById(R.id.tv_send_code_mobile);
            TextView tv_login_code_tip = contentView.findViewById(R.id.tv_login_code_tip);
            Button btn_login = contentView.findViewById(R.id.btn_login);
            ImageView iv_sina = contentView.findViewById(R.id.iv_sina);
            ImageView iv_wechat = contentView.findViewById(R.id.iv_wechat);
            ImageView iv_qq = contentView.findViewById(R.id.iv_qq);

            View third_party_apply = contentView.findViewById(R.id.rl_third_party_apply);
            //根据配置决定微博登录，qq登录，微信登录是否显示
            View third_party = contentView.findViewById(R.id.tv_third_party);
            // Each icon's visibility comes from a stored setting that defaults to shown.
            boolean isShownSina = (boolean) SpUtils2.get("wb_login_visibility",true);
            boolean isShownQQ = (boolean) SpUtils2.get("qq_login_visibility",true);
            boolean isShownWx = (boolean) SpUtils2.get("wx_login_visibility",true);
            if(isShownSina){
                iv_sina.setVisibility(View.VISIBLE);
            }else{
                iv_sina.setVisibility(View.GONE);
            }
            if(isShownQQ){
                iv_qq.setVisibility(View.VISIBLE);
            }else{
                iv_qq.setVisibility(View.GONE);
            }
            if(isShownWx){
                iv_wechat.setVisibility(View.VISIBLE);
            }else{
                iv_wechat.setVisibility(View.GONE);
            }
            // When all three icons are hidden, the icon row and its heading are hidden as well, so
            // no empty section is left.
            if(!isShownSina&&!isShownQQ&&!isShownWx){
                third_party_apply.setVisibility(View.GONE);
                third_party.setVisibility(View.GONE);
            }else{
                third_party_apply.setVisibility(View.VISIBLE);
                third_party.setVisibility(View.VISIBLE);
            }


            rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击空白区域，隐藏输入法
                    KeyboardUtils.hideSoftInput(rl_container);
                }
            });
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Both start GONE to match the shorter collapsed window sized above.
            rl_auth_code_mobile.setVisibility(View.GONE);
            btn_login.setVisibility(View.GONE);
            expanded = false;
            //未展开时候，验证码和登录按钮都是不显示的，点击手机输入框展开才显示
            //点击登录布局展开
            View.OnClickListener loginExpandListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Runs once per dialog: the two views fade into view, then the window is
                    // resized.
                    if(!expanded) {
                        Fade mFade = new Fade(Fade.IN);
                        // beginDelayedTransition must run before the visibility changes so that
                        // the fade can capture both the before and after states.
                        TransitionManager.beginDelayedTransition(rl_container, mFade);
                        rl_auth_code_mobile.setVisibility(View.VISIBLE);
                        btn_login.setVisibility(View.VISIBLE);

                        Window dialogWindow = dialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸密度
                        lp.width = (int) (d.widthPixels * 0.95); // 宽度为屏幕0.95
                        // Same formula as the collapsed size but with 0.9: 576 × density pixels,
                        // which is 1728 at density 3.
                        lp.height = (int) (d.heightPixels * (0.9)*1920/d.heightPixels*d.density/3);
                        //让界面吸附底部
                        lp.gravity = Gravity.BOTTOM;
                        dialogWindow.setAttributes(lp);
                        expanded = true;

                    }
                }
            };

            //输入框的点击监听
            et_mobile.setOnClickListener(loginExpandListener);

            if(this.sinaClickListener !=null) {
                iv_sina.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sinaClickListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            if(this.wechatClickListener !=null) {
                iv_wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The not-installed toast shows only when both the helper check and the
                        // direct package-name check fail. The cast requires the builder's context
                        // to be an Activity.
                        if (!PackageUtils.isWeChatInstalled(context)&& !PackageUtils.isPackageInstalled(context, "com.tencent.mm")){
                            ToastUtils.showTopToast((Activity)context, "未安装微信");
                        }else
                            wechatClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            if(this.qqClickListener !=null) {
                iv_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same two-step install check as above, with the same Activity
                        // requirement.
                        if (!PackageUtils.isQQInstalled(context)&& !PackageUtils.isPackageInstalled(context, "com.tencent.mobileqq")){
                            ToastUtils.showTopToast((Activity)context, "未安装QQ");
                        }else
                            qqClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            // With no login listener, the button still appears on expanding but has no click
            // handler.
            if(this.loginListener !=null) {
                Button btnLogin = contentView.findViewById(R.id.btn_login);
                btnLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mobile = et_mobile.getText().toString().trim();
                        String authCode = et_auth_code_mobile.getText().toString().trim();
                        // Checks run in order and stop at the first failure: empty number, then
                        // number format, then empty code. Each passing check sets its tip to
                        // INVISIBLE, so the layout keeps its space.
                        if(mobile.equals("")){
                            tv_login_phone_tip.setVisibility(View.VISIBLE);
                            tv_login_phone_tip.setText("手机号码不能为空");
                            return;
                        }else if(!RegexUtils.isPhoneNumber(mobile)){
                            tv_login_phone_tip.setVisibility(View.VISIBLE);
                            tv_login_phone_tip.setText("手机格式不正确");
                            return;
                        }else{
                            tv_login_phone_tip.setVisibility(View.INVISIBLE);
                        }

                        if(authCode.equals("")){
                            tv_login_code_tip.setVisibility(View.VISIBLE);
                            tv_login_code_tip.setText("请输入验证码");
                            return;
                        }else{
                            tv_login_code_tip.setVisibility(View.INVISIBLE);
                        }
                        inputValues = new String[2];
                        inputValues[0] = mobile;
                        inputValues[1] = authCode;
                        // The dialog is not dismissed here, so it stays open while the callback
                        // runs.
                        loginListener.onSubmit(dialog, inputValues, contentView);
                    }
                });
            }
            tv_send_code_mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Number errors from this path appear in the code tip (tv_login_code_tip), not
                    // in the phone tip used by the login button.
                    String mobile = et_mobile.getText().toString().trim();
                    if(mobile.equals("")){
                        tv_login_code_tip.setVisibility(View.VISIBLE);
                        tv_login_code_tip.setText("手机号码不能为空");
                        return;
                    }else if(!RegexUtils.isPhoneNumber(mobile)){
                        tv_login_code_tip.setVisibility(View.VISIBLE);
                        tv_login_code_tip.setText("手机格式不正确");
                        return;
                    }else{
                        tv_login_code_tip.setVisibility(View.INVISIBLE);
                    }

                    inputValues = new String[1];
                    inputValues[0] = mobile;
                    // Unlike the login button's handler, this handler is always attached; with a
                    // null code listener, a click only validates the number.
                    if(codeListener != null) {
                        codeListener.onSubmit(dialog, inputValues, contentView);
                    }
                }
            });

            dialog.setContentView(contentView);

            return dialog;
        }

    }

    /**
     * Receives the dialog, the validated values (array length 1 for a code request, 2 for a login)
     * and the dialog's content view for further view lookups.
     */
    public interface LoginCallback {
        void onSubmit(DialogInterface dialog, String[] phone, View contentView);
    }
}
