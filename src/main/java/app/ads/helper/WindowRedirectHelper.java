/*
 * Turns an ad item's redirect type and related content into navigation. The WindowDetailBean
 * overloads unpack the item's fields; the first passes always as false, and the overload that
 * takes separate values also passes a window height of 0. The full method maps each known type to
 * one of several destinations: the main screen with tab extras, an H5 page, a video or picture
 * detail screen, an external view action, or an H5 dialog. Unknown types do nothing. parseId turns
 * related content into an integer id, and the last two methods open the login screen and a user
 * home web page.
 */
package app.ads.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.synofen.app.MApplication;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.NewVideoDetailsActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.party.dialog.CommonH5Dialog;

public class WindowRedirectHelper {

    public static void redirect(Activity activity, ResearchListResponse.WindowDetailBean bean){
        // Fields are read from the bean and passed in the order the full method's parameters
        // expect.
        redirect(activity, bean.getRedirectType(),
                bean.getRelateContent(), bean.getContent(), bean.getShareParam(),
                false, bean.getUpdateSwitch(), bean.getWindowHeight());
    }
    public static void redirect(Activity activity, ResearchListResponse.WindowDetailBean bean, boolean always){
        redirect(activity, bean.getRedirectType(),
                bean.getRelateContent(), bean.getContent(), bean.getShareParam(),
                always, bean.getUpdateSwitch(), bean.getWindowHeight());
    }
    public static void redirect(Activity activity, int redirectType, String relateContent, String content,
                                ResearchListResponse.ShareParamBean shareParamBean, int updateSwitch){
        redirect(activity, redirectType, relateContent, content, shareParamBean, false, updateSwitch, 0);
    }
    public static void redirect(Context context, int redirectType, String relateContent, String content,
                                ResearchListResponse.ShareParamBean shareParamBean,
                                boolean always, int updateSwitch, double windowHeight) {
        // Null related content becomes the string 0. parseId then yields 0, and URL-based types
        // receive "0" instead of null.
        if (relateContent == null) relateContent = "0";
        Intent intent = new Intent();
        // Types 1 and 2 open the same main tab 4, and types 3 to 5 open tab 0 with nested sub-tab
        // extras. Type 9, type 0, negative types and anything above 11 reach default and start
        // nothing.
        switch (redirectType) {
            case 1:
                /**首页指定Tab*/
                intent.setClass(context, MainActivity.class);
                intent.putExtra("intent_select", 4);
                context.startActivity(intent);
                break;
            case 2:
                /**首页指定Tab*/
                intent.setClass(context, MainActivity.class);
                intent.putExtra("intent_select", 4);
                context.startActivity(intent);
                break;
            case 3:
                /**首页指定子Tab*/
                intent.setClass(context, MainActivity.class);
                intent.putExtra("intent_select", 0);
                intent.putExtra("intent_sub_select", 2);
                context.startActivity(intent);
                break;
            case 4:
                /**首页指定子Tab*/
                intent.setClass(context, MainActivity.class);
                intent.putExtra("intent_select", 0);
                intent.putExtra("intent_sub_select", 1);
                intent.putExtra("intent_sub_sub_select", 0);
                context.startActivity(intent);
                break;
            case 5:
                /**首页指定子Tab*/
                intent.setClass(context, MainActivity.class);
                intent.putExtra("intent_select", 0);
                intent.putExtra("intent_sub_select", 1);
                intent.putExtra("intent_sub_sub_select", 1);
                context.startActivity(intent);
                break;
            case 6:
                /**条目链接H5*/
                intent.setClass(context, CommonH5Activity.class);
                // The related content is passed through unchanged as the page URL.
                intent.putExtra("intent_url", relateContent);
                context.startActivity(intent);
                break;
            case 7:
                /**视频*/
                intent.setClass(context, NewVideoDetailsActivity.class);
                intent.putExtra("subtype", 0);
                // Content that is not a decimal integer falls back to id 1 through parseId; the
                // same holds for the picture id below.
                intent.putExtra("avid", parseId(relateContent));
                context.startActivity(intent);
                break;
            case 8:
                /**图片*/
                intent.setClass(context, PicDetailActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("apid", parseId(relateContent));
                context.startActivity(intent);
                break;
            case 10:
                /**外部链接*/
                intent.setAction(Intent.ACTION_VIEW);
                // The system picks whichever app handles the parsed URI.
                intent.setData(Uri.parse(relateContent));
                context.startActivity(intent);
                break;
            case 11:
                /**H5弹窗*/
                if (context instanceof FragmentActivity){
                    FragmentActivity activity = (FragmentActivity) context;
                    // A window height of exactly 0 selects a fixed default scale. Any other value
                    // is narrowed to float and used as the dialog scale.
                    float dialogScale = (float) (windowHeight == 0.0 ? 1.346666693687439 : windowHeight);
                    CommonH5Dialog.newInstance(relateContent, dialogScale, 1)
                            .show(activity.getSupportFragmentManager(), "CommonH5Dialog");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses a decimal integer. "42" returns 42, while null or non-numeric input such as "abc"
     * prints the stack trace and returns 1.
     */
    public static int parseId(String id){
        try {
            return Integer.valueOf(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 1;
        }
    }

    public static void openLogin(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void openUserHome(Context context, int ymUserId, long mmUserId){
        // Starts empty, so a missing web URL list still opens a page whose URL is only the query
        // with the two user ids.
        String url = "";
        if (MApplication.getInstance().getYmInitResponse().getWebUrlList() != null){
            url = MApplication.getInstance().getYmInitResponse().getWebUrlList().getUserHomeMM();
        }
        // A null configured user home URL ends the call without opening anything.
        if (url == null) return;
        // Ids are appended with & when the URL already holds a query, else with ?. For example,
        // home?a=1 with ids 5 and 9 becomes home?a=1&ymuid=5&mmuid=9.
        if (url.contains("?")) {
            url += ("&ymuid=" + ymUserId + "&mmuid=" + mmUserId);
        } else {
            url += ("?ymuid=" + ymUserId + "&mmuid=" + mmUserId);
        }
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("intent_url", url);
        // The page is started with the NEED_IMMERSIVE extra set to true.
        intent.putExtra("NEED_IMMERSIVE", true);
        context.startActivity(intent);
    }
}
