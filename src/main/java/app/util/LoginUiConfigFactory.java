/*
 * Builds the JVerify one-click login page layout: a white navigation bar with a close icon, logo,
 * slogan, number field, a login button, and a privacy checkbox that starts unchecked. It also adds
 * one centered text button for logging in another way, whose taps are forwarded to the caller's
 * OtherLoginCallback. Each call creates a fresh TextView bound to the given Activity, together
 * with a new config that holds it.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.synofen.app.MApplication;

public class LoginUiConfigFactory {

    //一键登录授权页面布局
    public static JVerifyUIConfig createLoginUiConfig(Activity activity, final OtherLoginCallback callback) {

        // 添加自定义按钮
        TextView otherWayBtn = new TextView(activity);
        otherWayBtn.setText("其它方式登录");
        // Gray ARGB color, the same 0xff999999 used for the slogan text.
        otherWayBtn.setTextColor(0xff999999);
        // Padding of 10 on every side, converted through ScreenUtils.dp2px like the top margin
        // below, widens the tap area around the text.
        otherWayBtn.setPadding(ScreenUtils.dp2px(10), ScreenUtils.dp2px(10), ScreenUtils.dp2px(10), ScreenUtils.dp2px(10));
        otherWayBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only a top margin is set, and CENTER_HORIZONTAL centers the view. Keep this in step with
        // the login button's offset of 244 and height of 44 set below, or the two may overlap.
        layoutParams.setMargins(0, ScreenUtils.dp2px(302), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherWayBtn.setLayoutParams(layoutParams);

        // Image settings such as "login_close_gray", "icon_logo_sy" and the login button shape are
        // given as resource names rather than ids. setPrivacyState(false) starts the checkbox
        // unchecked, and enableHintToast supplies the toast asking the user to accept the terms.
        // That toast is created once from the application context, when this config is built.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder().
                        setStatusBarColorWithNav(true)
                //导航栏
                        .setNavColor(Color.WHITE)
                        .setNavText("")
                        .setNavTextColor(Color.BLACK)
                        .setNavReturnImgPath("login_close_gray")
                        .setNavReturnBtnHeight(22)
                        .setNavReturnBtnWidth(22)
                        .setNavReturnBtnOffsetX(15)
                        .setNavReturnBtnOffsetY(-1)
                        .setLogoImgPath("icon_logo_sy")
                        .setLogoWidth(150)
                        .setLogoHeight(36)
                        .setLogoOffsetY(34)
                        .setLogoHidden(false)
                //slogan文字
                        .setSloganTextColor(0xff999999)
                        .setSloganTextSize(12)
                        .setSloganOffsetY(76)
                //动画
                        .setNeedCloseAnim(false)
                        .setNeedStartAnim(false)
                //号码栏
                        .setNumberColor(0xff262626)
                        .setNumFieldOffsetY(158)
                        .setNumberSize(24)
                        .setNumberTextBold(true)
                //登录按钮相关设置
                        .setLogBtnText("一键登录")
                        .setLogBtnImgPath("shape_30dp_rectangle_ff87e4_ff59a0")
                        .setLogBtnOffsetY(244)
                        .setLogBtnWidth(315)
                        .setLogBtnHeight(44)
                        .setLogBtnTextColor(Color.WHITE)
                        .setLogBtnTextSize(16)
                        .setLogBtnTextBold(true)
                        // 隐私协议相关
                        .setAppPrivacyColor(0xffb2b2b2, 0xff017aff)
                        .setPrivacyCheckboxHidden(false)
                        .setPrivacyOffsetY(16)
                        .setPrivacyTextSize(12)
                        .setPrivacyCheckboxSize(12)
                        .setPrivacyOffsetX(25)
                        .setPrivacyCheckboxInCenter(false)
                        .setPrivacyTextCenterGravity(true)
                        .setCheckedImgPath("icon_one_key_select")
                        .setUncheckedImgPath("icon_one_key_unselect")
                        .setPrivacyState(false)
                        .enableHintToast(true, Toast.makeText(MApplication.getInstance(), "请阅读并同意各项条款", Toast.LENGTH_SHORT))
                        .addCustomView(otherWayBtn, true, new JVerifyUIClickCallback() {
                            @Override
                            public void onClicked(Context context, View view) {
                                // A null callback is allowed; the tap then does nothing here.
                                if (callback != null) {
                                    callback.onClick();
                                }
                            }
                        })
                        .build();

        return uiConfig;
    }

    /**
     * Single-method hook called when the custom text button is clicked. It takes no arguments, so
     * any state it needs must be captured by the implementer.
     */
    public interface OtherLoginCallback {
        void onClick();
    }
}
