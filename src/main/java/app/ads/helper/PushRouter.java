package app.ads.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synofen.app.bean.eventbus.SubPayResultEvent;

import org.greenrobot.eventbus.EventBus;

import app.core.ActivityStack;
import user.session.AppPrefs;

/**
 * Routes the extras of a tapped push or IM notification (the payload as JSON, see
 * MyMixPushMessageHandler and SplashActivity.initVariables).
 */
public class PushRouter {

    /** Nothing to route; the start-up goes on as usual. */
    public static final int NONE = 0;
    /** The home screen is not open yet: SplashActivity hands the extras to MainActivity. */
    public static final int FORWARD = 1;
    /** Routed here; the caller has nothing left to do. */
    public static final int HANDLED = 2;

    /**
     * A chat message's payload names its sender ("accid") and opens that chat; a page push carries
     * the deep-link fields (type, id, subId, relateContent, extras) and goes through PageRouter,
     * type 45 being the sub-package pay result. Both wait for the home screen (or the H5 screen),
     * as SplashActivity does with deep links.
     */
    public static int routePush(Activity activity, String extras) {
        JSONObject payload;
        try {
            payload = JSON.parseObject(extras);
        } catch (Exception e) {
            e.printStackTrace();
            return NONE;
        }
        if (payload == null) {
            return NONE;
        }
        String accid = payload.getString("accid");
        int type = payload.getIntValue("type");
        if (TextUtils.isEmpty(accid) && type <= 0) {
            return NONE;
        }
        if (!ActivityStack.getInstance().hasMainActivity() && !ActivityStack.getInstance().hasActivityNamed("CommonH5Activity")) {
            return FORWARD;
        }
        if (!TextUtils.isEmpty(accid)) {
            int uid;
            try {
                uid = Integer.parseInt(accid);
            } catch (NumberFormatException e) {
                return NONE;
            }
            ChatStarter.getInstance().startChatByUid(activity, uid);
            return HANDLED;
        }
        if (type == 45) {
            if (AppPrefs.isUserLoggedIn()) {
                EventBus.getDefault().post(new SubPayResultEvent(payload.getIntValue("id"), payload.getString("extras")));
            }
        } else {
            PageRouter.routeTo(activity, type, payload.getIntValue("id"), payload.getIntValue("subId"), payload.getString("relateContent"));
        }
        return HANDLED;
    }
}
