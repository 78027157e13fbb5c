package app.ads.helper;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.response.NoCrackBlacklistResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import api.MainApi;

import app.network.ServiceFactory;

/**
 * Checks the installed package named by the no-crack blacklist: when its APK's md5 differs from the
 * listed md5Value, the listed APK is downloaded and installed in its place. checking stays true
 * while that download runs (ApkDownloader clears it), so only one runs at a time.
 */
public class CrackAppChecker {

    public static boolean checking = false;

    public static void checkBlacklist(final Activity activity) {
        if (checking || activity == null) {
            return;
        }
        ServiceFactory.createService(MainApi.class).getNoCrackBlacklist()
                .compose(new RemoteTransformer<NoCrackBlacklistResponse>(activity))
                .subscribe(new ToastObserver<NoCrackBlacklistResponse>(activity) {
                    @Override
                    public void onNext(NoCrackBlacklistResponse response) {
                        if (response == null || TextUtils.isEmpty(response.getPackageName())
                                || TextUtils.isEmpty(response.getPackageUrl()) || activity.isFinishing()) {
                            return;
                        }
                        String apkMd5 = installedApkMd5(activity, response.getPackageName());
                        if (apkMd5 == null || apkMd5.equalsIgnoreCase(response.getMd5Value()) || checking) {
                            return;
                        }
                        checking = true;
                        ApkDownloader.downloadApkToPath(activity, response.getPackageUrl(), response.getPackageName(), false);
                    }

                    @Override
                    public void onError(ErrorException e) {
                    }
                });
    }

    /**
     * md5 (lower-case hex) of the installed APK of the package, or null when it is not installed
     * or cannot be read.
     */
    private static String installedApkMd5(Activity activity, String packageName) {
        InputStream in = null;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(packageName, 0);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(new File(info.sourceDir));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
