/*
 * Turns server errors into feedback for the user: a toast, a tip, a message, or a move to the
 * login screen. Only errors whose type equals ErrorCodes.codeServer reach the code switch; errors
 * of any other type show nothing. A code listed with a bare break shows nothing. A code not listed
 * at all falls to the default branch and shows the server's own message as a toast.
 */
package com.synofen.app.net.observer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.synofen.app.net.exception.ErrorException;
import app.util.ToastUtils;
import com.synofen.app.ui.activity.LoginActivity;

import app.net.SessionManager;
import app.net3.ErrorCodes;

import config.AppConfig;

import app.util.MessageUtils;

/**
 * Subclasses still implement handleData; this class supplies handleError.
 */
public abstract class ToastObserver<T> extends BaseObserver<T> {

    public ToastObserver(Context context) {
        super(context);
    }

    @Override
    public void handleError(ErrorException exception) {
        // Every branch needs a context, so when the context is gone nothing is shown at all.
        Context context = getContext();
        if (context == null) {
            return;
        }

        showErrorToast(context, exception);
    }

    /**
     * Dispatches on exception.code: most branches use ToastUtils.show for brief notices, some use
     * MessageUtils.showTip or showMessage, and 108 and 109 open LoginActivity.
     */
    private void showErrorToast(Context context, ErrorException exception) {
        // The if has no braces and governs only the switch, so an ErrorException of any other type
        // skips every branch, including default.
        if (exception.type == ErrorCodes.codeServer)
            switch (exception.code) {
                // A 201 that reaches this handler shows a confirmation text rather than an error
                // text.
                case 201:
                    ToastUtils.show(getContext(), "验证码已发送");
                    break;
                case 100:
                    ToastUtils.show(getContext(), "服务器内部错误");
                    break;
                case 101:
                    ToastUtils.show(getContext(), "签名不合法");
                    break;
                case 102:
                    // Sets the stored token to empty before showing the toast.
                    AppConfig.setToken("");//token清空
                    ToastUtils.show(getContext(), "token为空");
                    break;
                case 103:
                    ToastUtils.show(getContext(), "token异常");
                    break;
                // A silent case: without this explicit entry, 104 would fall to default and toast
                // exception.msg.
                case 104:
                    break;
                case 105:
                    ToastUtils.show(getContext(), "用户身份凭证为空");
                    break;
                case 106:
                    ToastUtils.show(getContext(), "header参数错误");
                    break;
                case 107:
                    ToastUtils.show(getContext(), "uid错误");
                    break;
                case 108:
                    // Opens login with no toast and without clearing user data, unlike 109.
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity, such as the application context.
                    if (!(context instanceof Activity)) {
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(loginIntent);
                    break;
                case 109:
                    ToastUtils.show(getContext(), "用户不存在");
                    // Order here: toast, clear all user data, start login, then clear the user
                    // cache after the start call.
                    SessionManager.clearAllUserData();
                    Intent intent = new Intent(context, LoginActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    SessionManager.clearUserCache();
                    break;
                case 110:
                    break;
                case 111:
                    break;
                case 202:
                    ToastUtils.show(getContext(), "手机或验证码错误");
                    break;
                case 203:
                    ToastUtils.show(getContext(), "文件上传失败");
                    break;
                case 204:
                    ToastUtils.show(getContext(), "收藏数量已达上限");
                    break;
                // Shows the same text as 204.
                case 205:
                    ToastUtils.show(getContext(), "收藏数量已达上限");
                    break;
                case 206:
                    ToastUtils.show(getContext(), "此内容已收藏");
                    break;
                case 207:
                    ToastUtils.show(getContext(), "此模特已关注");
                    break;
                case 209:
                    break;
                case 213:
                    MessageUtils.showTip(context, "账号已绑定", false);
                    break;
                case 214:
                    break;
                case 215:
                    ToastUtils.show(getContext(), "已点赞");
                    break;
                case 216:
                    break;
                case 218:
                    MessageUtils.showTip(getContext(), "一次最多只能删除10条动态", false);
                    break;
                case 219:
                    ToastUtils.show(getContext(), "手机号已经被绑定");
                    break;
                case 224:
                    break;
                case 225:
                    MessageUtils.showTip(getContext(), "获取本机号码失败", false);
                    break;
                case 251:
                    MessageUtils.showTip(getContext(), "预支付失败", false);
                    break;
                // Several codes share one silent break; to give one of them a message, split it
                // out of the group.
                case 252:
                case 253:
                case 254:
                    break;
                case 256:
                    break;
                case 257:
                    ToastUtils.show(getContext(), "请求异常，请刷新重试");
                    break;
                case 258:
                    MessageUtils.showTip(getContext(), "昵称已存在", false);
                    break;
                case 259:
                    MessageUtils.showTip(getContext(), "内容已下架", false);
                    break;
                case 260:
                    ToastUtils.show(getContext(), "内容已购买");
                    break;
                case 262:
                    break;
                case 263:
                    MessageUtils.showTip(getContext(), "该回复已删除", false);
                    break;

                case 265:
                    break;
                case 269:
                case 270:
                case 271:
                    break;
                case 274:
                    break;
                case 275:
                    MessageUtils.showTip(getContext(), "不可以关注自己哟", false);
                    break;
                case 280:
                    break;
                case 288:
                    break;
                // Case labels need not be sorted; 288 sits above 281 and each is matched by value
                // alone.
                case 281:
                    MessageUtils.showMessage(getContext(), "敬请期待签到奖励");
                    break;
                case 286:
                    MessageUtils.showMessage(getContext(), "禁言中无法签到");
                    break;
                case 282:
                    MessageUtils.showTip(getContext(), "本月已修改过信息，不能再次修改", false);
                    break;
                case 283:
                    MessageUtils.showTip(getContext(), "该评论已删除", false);
                    break;
                case 284:
                    break;
                case 285:
                    MessageUtils.showTip(getContext(), "验证码操作频繁，请稍后再试", false);
                    break;
                case 290:
                    break;
                case 291:
                    break;
                case 292:
                    break;
                case 293:
                    break;
                case 299:
                    break;
                case 301:
                    // 301 shows the server's msg as a toast, while 314, 4005 and 6007 show it
                    // through MessageUtils.showMessage.
                    ToastUtils.show(getContext(), exception.msg);
                    break;
                case 314:
                    MessageUtils.showMessage(getContext(), exception.msg);
                    break;
                // Silent group; the order of labels inside it has no effect.
                case 304:
                case 308:
                case 313:
                case 312:
                case 310:
                case 315:
                case 316:
                case 318:
                case 319:
                case 320:
                case 317:
                case 322:
                case 324:
                case 326:
                case 328:
                case 329:
                case 330:
                    break;
                case 323:
                    // Uses the local context where most branches call getContext(), and shows a
                    // message instead of a toast.
                    MessageUtils.showMessage(context, "您需要先还款，再使用哟~");
                    break;
                // Shows the same tip as 283.
                case 222:
                    MessageUtils.showTip(getContext(), "该评论已删除", false);
                    break;
                case 401:
                    break;
                // More silent codes; moving one of them out of this group would make it reach its
                // own branch or default.
                case 654:
                case 656:
                case 657:
                case 658:
                case 708:
                case 709:
                case 710:
                case 711:
                    break;
                case 903:
                    break;
                case 4005:
                    MessageUtils.showMessage(getContext(), exception.msg);
                    break;
                case 5013:
                case 5014:
                case 6000:
                case 6001:
                case 6004:
                case 7001:
                case 7004:
                    break;
                case 6007:
                    MessageUtils.showMessage(getContext(), exception.msg);
                    break;

                case 9001:
                    break;
                case 6002:
                    break;
                // Any code not matched above, such as 208, 217 or 300, shows exception.msg as a
                // toast.
                default:
                    ToastUtils.show(getContext(), exception.msg);
                    break;
            }
    }
}
