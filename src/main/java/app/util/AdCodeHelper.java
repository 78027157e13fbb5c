package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;

/**
 * Builds the AdSlot of a CSJ (Pangle) code: one ad, deep links allowed.
 */
public class AdCodeHelper {

    /**
     * A full-screen slot (splash, banner, draw): images up to the screen size, express views as
     * wide as the screen with height from the ad.
     */
    public static AdSlot buildAdSlot(String codeId) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                .setExpressViewAcceptedSize(ScreenUtils.px2dp(dm.widthPixels), 0)
                .build();
    }

    /**
     * A feed slot whose express view is widthDp by heightDp.
     */
    public static AdSlot buildAdSlot(String codeId, float widthDp, float heightDp) {
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(ScreenUtils.dp2px(widthDp), ScreenUtils.dp2px(heightDp))
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .build();
    }
}
