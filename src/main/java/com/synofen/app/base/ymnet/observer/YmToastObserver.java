/*
 * Turns mapped server errors into user-facing feedback: onError drops the error if the Context is
 * gone, and otherwise doBizErrorCodeAction switches on the error code. Only errors whose type
 * equals ErrorCodes.codeServer are handled; any other type produces no toast. Per code, the switch
 * shows a fixed message, shows the server's msg, or shows nothing. Some codes also reset tokens or
 * the user session and post EventBus events so that other screens react.
 */
package com.synofen.app.base.ymnet.observer;

import android.content.Context;

import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.bean.eventbus.ListRefreshEvent;
import com.synofen.app.bean.eventbus.LoginEvent;

import user.session.AppPrefs;

import app.net.SessionManager;
import app.net3.ErrorCodes;

import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class YmToastObserver<T> extends YmBaseObserver<T> {
    public YmToastObserver(Context context) {
        super(context);
    }

    /**
     * Each code gets exactly one reaction, and codes not listed fall to default, which toasts the
     * server-supplied msg, so a new code shows the raw server text until a case is added for it.
     */
    private void doBizErrorCodeAction(Context context, YmErrorException errorException) {
        // 4100: 服务端返回的业务错误
        if(errorException.type ==ErrorCodes.codeServer){
            // Cases are grouped by reaction rather than by number, so search the whole switch
            // before adding a code; a duplicate case label would not compile.
            switch (errorException.code) {
                case 100:
                    ToastUtils.showTopToast("服务器内部错误");
                    break;
                case 101:
                    ToastUtils.showTopToast("签名不合法");
                    break;
                // Missing token: both the user and visitor tokens are reset to empty before the
                // notice, and showNone is used here instead of showTopToast.
                case 102:
                    AppPrefs.setYmUserToken("");
                    AppPrefs.setYmVisitorToken("");
                    ToastUtils.showNone("token为空");
                    break;
                case 103:
                    ToastUtils.showTopToast("token异常");
                    break;
                // Logged in on another device: the whole session is cleared, a LoginEvent with
                // value 1 and a ListRefreshEvent are posted, and then the warning is toasted.
                case 104:
                    // Clearing happens before posting so that subscribers delivered synchronously
                    // already see the cleared session.
                    SessionManager.clearAllUserData();
                    EventBus.getDefault().post(new LoginEvent(1));
                    EventBus.getDefault().post(new ListRefreshEvent());
                    ToastUtils.showTopToast("您的账号在另一台设备上登录，如非本人操作，请及时修改密码");
                    break;
                case 105:
                    ToastUtils.showTopToast("用户身份凭证为空");
                    break;
                case 106:
                    ToastUtils.showTopToast("header参数错误");
                    break;
                case 107:
                    ToastUtils.showTopToast("uid错误");
                    break;
                case 108:
                    ToastUtils.showTopToast("请先登录");
                    break;
                // User not found: a logged-in user gets the same session reset as case 104, while
                // a visitor only loses the visitor token; the toast is shown in both branches.
                case 109:
                    if (AppPrefs.isUserLoggedIn()) {
                        SessionManager.clearAllUserData();
                        EventBus.getDefault().post(new LoginEvent(1));
                        EventBus.getDefault().post(new ListRefreshEvent());
                    } else {
                        AppPrefs.setYmVisitorToken("");
                    }
                    ToastUtils.showTopToast("用户不存在");
                    break;
                // Codes in this group are swallowed with no toast at all, which keeps them out of
                // the default branch that would show the server msg; for example, code 9001 shows
                // nothing while an unlisted 9999 shows msg.
                case 110:
                case 111:
                case 209:
                case 265:
                case 290:
                case 291:
                case 292:
                case 293:
                case 299:
                case 304:
                case 308:
                case 310:
                case 312:
                case 313:
                case 315:
                case 316:
                case 317:
                case 318:
                case 319:
                case 320:
                case 322:
                case 324:
                case 326:
                case 328:
                case 329:
                case 330:
                case 401:
                case 654:
                case 656:
                case 657:
                case 658:
                case 708:
                case 709:
                case 710:
                case 711:
                case 903:
                case 1002:
                case 5013:
                case 5014:
                case 6000:
                case 6001:
                case 6002:
                case 6004:
                case 7004:
                case 9001:
                case 9003:
                case 9100:
                case 9101:
                case 9122:
                case 9127:
                case 9145:
                    break;
                case 201:
                    ToastUtils.showTopToast("验证码已发送");
                    break;
                case 202:
                    ToastUtils.showTopToast("手机或验证码错误");
                    break;
                case 203:
                    ToastUtils.showTopToast("文件上传失败");
                    break;
                // 204 and 205 share one fixed message through fall-through.
                case 204:
                case 205:
                    ToastUtils.showTopToast("收藏数量已达上限");
                    break;
                case 206:
                    ToastUtils.showTopToast("此内容已收藏");
                    break;
                case 207:
                    ToastUtils.showTopToast("此模特已关注");
                    break;
                case 213:
                    ToastUtils.showTopToast("账号已绑定");
                    break;
                // Also silent, like the large group above.
                case 214:
                case 216:
                case 217:
                    break;
                case 215:
                    ToastUtils.showTopToast("已点赞");
                    break;
                case 218:
                    ToastUtils.showTopToast("一次最多只能删除10条动态");
                    break;
                case 219:
                    ToastUtils.showTopToast("手机号已经被绑定");
                    break;
                // 7001 and 9002 use showNone and prefix the code to the text.
                case 7001:
                    ToastUtils.showNone("7001 触发次数达到上限");
                    break;
                case 9002:
                    ToastUtils.showNone("9002 自动回拨条件不满足");
                    break;
                case 251:
                    ToastUtils.showTopToast("预支付失败");
                    break;
                // 283 and 222 share one message through fall-through.
                case 283:
                case 222:
                    ToastUtils.showTopToast("该评论已删除");
                    break;
                // These codes display the server's own msg instead of a fixed text, the same
                // output the default branch gives; 301, 6007 and 4005 below do likewise in
                // separate cases.
                case 5006:
                case 5010:
                case 9133:
                case 9139:
                case 314:
                case 288:
                    ToastUtils.showTopToast(errorException.msg);
                    break;
                case 301:
                    ToastUtils.showTopToast(errorException.msg);
                    break;
                case 6007:
                    ToastUtils.showTopToast(errorException.msg);
                    break;
                case 4005:
                    ToastUtils.showTopToast(errorException.msg);
                    break;
                case 263:
                    ToastUtils.showTopToast("该回复已删除");
                    break;
                case 275:
                    ToastUtils.showTopToast("不可以关注自己哟");
                    break;
                case 225:
                    ToastUtils.showTopToast("获取本机号码失败");
                    break;
                // Silent codes, grouped here apart from the main silent list.
                case 224:
                case 262:
                case 274:
                    break;
                case 323:
                    ToastUtils.showTopToast("您需要先还款，再使用哟~");
                    break;
                // Another silent group; these codes show nothing.
                case 252:
                case 253:
                case 254:
                case 256:
                case 269:
                case 270:
                case 271:
                case 272:
                case 280:
                case 284:
                    break;
                case 257:
                    ToastUtils.showTopToast("请求异常，请刷新重试");
                    break;
                case 258:
                    ToastUtils.showTopToast("昵称已存在");
                    break;
                case 259:
                    ToastUtils.showTopToast("内容已下架");
                    break;
                case 260:
                    ToastUtils.showTopToast("内容已购买");
                    break;
                case 281:
                    ToastUtils.showTopToast("敬请期待签到奖励");
                    break;
                case 282:
                    ToastUtils.showTopToast("本月已修改过信息，不能再次修改");
                    break;
                case 285:
                    ToastUtils.showTopToast("验证码操作频繁，请稍后再试");
                    break;
                case 286:
                    ToastUtils.showTopToast("禁言中无法签到");
                    break;
                // Fallback for unlisted codes: toasts the server-provided msg.
                default:
                    ToastUtils.showTopToast( errorException.msg);
                    break;
            }
        }

    }

    /**
     * Typed error entry point reached from YmBaseObserver after mapping; it re-checks the Context,
     * since the weak reference can be cleared between the base check and this call.
     */
    @Override
    public void onError(YmErrorException errorException) {
        Context context = getContext();

        if (context == null) {
            return;
        }
        doBizErrorCodeAction(context, errorException);
    }
}
