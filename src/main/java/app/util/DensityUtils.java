package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Dimension conversions plus the device facts sent in request headers (device id, brand, model).
 */
public class DensityUtils {

    public static final String DEVICE_ID_KEY = "device_uuid";

    public static int dp2px(float dpValue) {
        return ScreenUtils.dp2px(dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dpToPx(float dpValue) {
        return ScreenUtils.dp2px(dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int sp2px(float spValue) {
        return ScreenUtils.sp2px(spValue);
    }

    /**
     * The ANDROID_ID of the device; where the system gives none, a random id made once and kept in
     * SpUtils, so the value stays the same across launches.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            id = SpUtils.getDefault().getString(DEVICE_ID_KEY, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                SpUtils.getDefault().putString(DEVICE_ID_KEY, id);
            }
        }
        return id;
    }

    public static String getDeviceId() {
        return getDeviceId(ActivityTracker.getAppContext());
    }

    /**
     * The IMEI when the system hands it out (it needs READ_PHONE_STATE and is withheld from
     * Android 10 on); otherwise the device id above.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei() {
        Context context = ActivityTracker.getAppContext();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getDeviceId(context);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
    }

    /**
     * Brand, model and Android release, e.g. "Xiaomi MI 8 Android 10".
     */
    public static String getMobileInfo() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * The mobile info plus the SDK level, for feedback reports.
     */
    public static String getDeviceInfo() {
        return getMobileInfo() + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * A pixel size given back in dp (the caller turns it into pixels again with applyDimension),
     * e.g. 1080px at density 3 gives 360.
     */
    public static int getPercentSize(Context context, int size) {
        return (int) (size / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
