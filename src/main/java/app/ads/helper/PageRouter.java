/*
 * Turns a numeric scheme type and a content id into an activity launch, sending the user to login
 * first when the target needs a signed-in account. routeTo builds one Intent and, for each type,
 * sets its target class and extras before starting it. Types outside 1 to 9 do nothing.
 */
package app.ads.helper;

import android.app.Activity;
import android.content.Intent;

import com.synofen.app.MApplication;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.ui.activity.NewVideoDetailsActivity;
import com.synofen.app.ui.activity.PicDetailActivity;

import app.popup.ToastUtils;

import user.session.AppPrefs;

public class PageRouter {

    public static void goLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Every case starts at most one activity and returns, so the Intent is never reused.
     */
    public static void routeTo(Activity activity, int schemeType, int contentId, int subContentId, String relateContent) {
        Intent intent = new Intent();
        switch (schemeType) {
            // Type 1 opens the picture detail screen with a fixed type extra of 6 and the content
            // id as apid.
            case 1:
                intent.setClass(activity, PicDetailActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("apid", contentId);
                activity.startActivity(intent);
                return;
            case 2:
                intent.setClass(activity, NewVideoDetailsActivity.class);
                intent.putExtra("avid", contentId);
                activity.startActivity(intent);
                return;
            // Types 3 and 4 open the main screen on tab 0 with sub-tab 1 or 2, and the content id
            // selects the third level.
            case 3:
                intent.setClass(activity, MainActivity.class);
                intent.putExtra("intent_select", 0);
                intent.putExtra("intent_sub_select", 1);
                intent.putExtra("intent_sub_sub_select", contentId);
                activity.startActivity(intent);
                return;
            case 4:
                intent.setClass(activity, MainActivity.class);
                intent.putExtra("intent_select", 0);
                intent.putExtra("intent_sub_select", 2);
                intent.putExtra("intent_sub_sub_select", contentId);
                activity.startActivity(intent);
                return;
            // Types 5 and 6 open the main screen on tabs 1 and 3, with no content id.
            case 5:
                intent.setClass(activity, MainActivity.class);
                intent.putExtra("intent_select", 1);
                activity.startActivity(intent);
                return;
            case 6:
                intent.setClass(activity, MainActivity.class);
                intent.putExtra("intent_select", 3);
                activity.startActivity(intent);
                return;
            case 7:
                // The VIP web page needs a logged-in user and a loaded web URL list from the init
                // response; when the init data is missing, nothing happens and no message is
                // shown.
                if (!AppPrefs.isUserLoggedIn()) {
                    goLogin(activity);
                    return;
                }
                YmInitResponse ymInitResponse = MApplication.getInstance().getYmInitResponse();
                if (ymInitResponse == null || ymInitResponse.getWebUrlList() == null) {
                    return;
                }
                intent.setClass(activity, CommonH5Activity.class);
                intent.putExtra("intent_url", ymInitResponse.getWebUrlList().getOpenVip());
                intent.putExtra("close_tag", true);
                intent.putExtra("NEED_IMMERSIVE", true);
                intent.putExtra("intent_vip_tag", true);
                activity.startActivity(intent);
                return;
            case 8:
                // Maintenance mode is checked before login, so during maintenance even a
                // logged-out user gets the warning instead of the login screen.
                if (AppPrefs.isEmergency()) {
                    ToastUtils.showWarning(activity, "系统维护中");
                    return;
                } else if (!AppPrefs.isUserLoggedIn()) {
                    goLogin(activity);
                    return;
                } else {
                    intent.setClass(activity, NewRechargeActivity.class);
                    activity.startActivity(intent);
                    return;
                }
            // Type 9 opens the model homepage with the content id as mid.
            case 9:
                intent.setClass(activity, ModelHomepageActivity.class);
                intent.putExtra("mid", contentId);
                activity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
