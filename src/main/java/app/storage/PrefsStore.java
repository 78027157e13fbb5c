/*
 * Thin wrappers over a private-mode SharedPreferences file: one writes every entry of a map in a
 * single commit, the other reads one string with a fallback default.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharePreference内部持久化数据使用
 *
 */
public final class PrefsStore {


    public static void putStrings(Context ctx, String spName, Map<String, String> kv) {
        SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        // Each map entry goes into the same editor, so the whole map is committed together.
        if (edit != null) {
            for (String key : kv.keySet()) {
                edit.putString(key, kv.get(key));
            }

            // commit writes synchronously; its boolean success result is ignored.
            edit.commit();
        }
    }

    /**
     * 从SharePreference内部文件读取数据方法
     */
    public static String getString2(final Context ctx, final String spName, final String key,
                             final String defVal) {
        SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // Returns defVal when the key is absent.
        return sp.getString(key, defVal);
    }
}
