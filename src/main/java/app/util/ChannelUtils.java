/*
 * Derives a distribution channel from the installed APK. It opens the package file as a zip, takes
 * the first entry whose name starts with "META-INF/mx", and returns everything after that name's
 * first underscore. When nothing usable is found it falls back to "GW", and the two-argument
 * overload swaps that fallback for a caller-supplied default.
 */
package app.util;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    // 渠道取自apk中以META-INF/mx开头的文件名第一个"_"之后的部分，取不到时为"GW"
    public static String getChannel(Context context) {
        String channelName = "";
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/mx")) {
                    channelName = entryName;
                    // Only the first matching entry, in the zip's own entry order, is used.
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] splits = channelName.split("_");
        // With no match the name stays empty, so split yields one element and "GW" is returned. A
        // bare "META-INF/mx_" also gives one element, because split drops trailing empty strings.
        if (splits == null || splits.length < 2) {
            return "GW";
        }
        // Cuts at the first underscore only. For example, "META-INF/mx_ab_c" gives a prefix length
        // of 11, the substring starts at 12, and the result is "ab_c".
        channelName = channelName.substring(splits[0].length() + 1);

        return channelName;
    }

    // 取不到渠道（"GW"）时用调用方给的默认渠道
    public static String getChannel(Context context, String defaultChannel) {
        String channel = getChannel(context);
        return "GW".equals(channel) ? defaultChannel : channel;
    }
}
