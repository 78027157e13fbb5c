/*
 * Wraps SharedPreferences with one cached wrapper per file name. getInstance looks the name up in
 * the static instances map and creates and stores a wrapper on first use. Blank names collapse to
 * the "spUtils" file, which is also what getDefault and the no-argument getInstance return. Every
 * put, remove and clear has an isCommit overload that chooses a synchronous commit over the
 * default asynchronous apply, and every getter has a one-argument form with a fixed fallback. put
 * and get route a value to the typed methods by its runtime type.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.SimpleArrayMap;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * <pre>
 * 二次封装SharedPreferences
 * 优点：
 *      1.可以根据不同的名称创建多个文件
 *      2.调用getInstance("theme")创建或得到theme的sp
 *      3.api简洁
 * 使用说明：
 *      获取SPUtils实例 ==> SpUtils share = SpUtils.getDefault(); 或 SpUtils.getInstance("theme")
 *      存储 ==> share.putXxx(String key, Xxx values);
 *      获取 ==> share.getXxx(String key)/share.getXxx(String key, defaultValues)
 *      移除 ==> share.remove("hello");
 *      是否存在 ==> share.contains("isOK");
 *      清除所有 ==> share.clear();
 * </pre>
 */
@SuppressLint("ApplySharedPref")
public final class SpUtils {

    /**
     * Opened once in the constructor and reused by every accessor of this wrapper.
     */
    public SharedPreferences prefs;
    /**
     * Filled only by getInstance. Nothing here removes entries, so a cached wrapper lives as long
     * as the class does.
     */
    public static SimpleArrayMap<String, SpUtils> instances = new SimpleArrayMap<>();

    /**
     * 创建或得到默认名称的SpUtils
     *
     * @return spUtils
     */
    public static SpUtils getDefault() {
        return getInstance("");
    }

    /**
     * 创建或得到SpUtils
     *
     * @param spName 不同名称创建或得到不同的SpUtils，为空白时使用"spUtils"
     * @return spUtils
     */
    public static SpUtils getInstance(String spName) {
        // Null, "" and whitespace-only names all resolve here, so getDefault() and getInstance("
        // ") return the same wrapper.
        if (isBlank(spName)) spName = "spUtils";
        SpUtils spUtils = instances.get(spName);
        if (spUtils == null) {
            spUtils = new SpUtils(spName);
            instances.put(spName, spUtils);
        }
        return spUtils;
    }

    /**
     * Requires ActivityTracker.getApplication() to be available. Calling this constructor directly
     * skips the instances cache.
     */
    public SpUtils(final String spName) {
        prefs = ActivityTracker.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * "" and " \t" count as blank because every char passes Character.isWhitespace; " a" is not
     * blank.
     */
    public static boolean isBlank(String cs) {
        if (cs == null) return true;
        int len = cs.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public void putString(@NonNull final String key, @NonNull final String value) {
        putString(key, value, false);
    }

    public void putString(@NonNull final String key, @NonNull final String value, final boolean isCommit) {
        // commit writes before returning, and its boolean result is dropped. apply queues the
        // write and returns at once, while reads through prefs see the new value immediately.
        if (isCommit) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public String getString(@NonNull final String key) {
        // An empty string doubles as the fallback, so use contains to tell a stored "" from a
        // missing key.
        return getString(key, "");
    }

    public String getString(@NonNull final String key, @NonNull final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putInt(@NonNull final String key, final int value) {
        putInt(key, value, false);
    }

    public void putInt(@NonNull final String key, final int value, final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public int getInt(@NonNull final String key) {
        // -1 is the fallback, so a stored -1 and a missing key read the same. getLong and getFloat
        // follow the same rule with -1L and -1f.
        return getInt(key, -1);
    }

    public int getInt(@NonNull final String key, final int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putLong(@NonNull final String key, final long value) {
        putLong(key, value, false);
    }

    public void putLong(@NonNull final String key, final long value, final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public long getLong(@NonNull final String key) {
        return getLong(key, -1L);
    }

    public long getLong(@NonNull final String key, final long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putFloat(@NonNull final String key, final float value) {
        putFloat(key, value, false);
    }

    public void putFloat(@NonNull final String key, final float value, final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }

    public float getFloat(@NonNull final String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(@NonNull final String key, final float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public void putBoolean(@NonNull final String key, final boolean value) {
        putBoolean(key, value, false);
    }

    public void putBoolean(@NonNull final String key, final boolean value, final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(@NonNull final String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putStringSet(@NonNull final String key, @NonNull final Set<String> value) {
        putStringSet(key, value, false);
    }

    public void putStringSet(@NonNull final String key, @NonNull final Set<String> value, boolean isCommit) {
        if (isCommit) {
            prefs.edit().putStringSet(key, value).commit();
        } else {
            prefs.edit().putStringSet(key, value).apply();
        }
    }

    public Set<String> getStringSet(@NonNull final String key) {
        // A missing key gives an empty, immutable set.
        return getStringSet(key, Collections.emptySet());
    }

    public Set<String> getStringSet(@NonNull final String key, @NonNull final Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean contains(@NonNull final String key) {
        return prefs.contains(key);
    }

    public void remove(@NonNull final String key) {
        remove(key, false);
    }

    public void remove(@NonNull final String key, final boolean isCommit) {
        if (isCommit) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    public void clear() {
        clear(false);
    }

    public void clear(final boolean isCommit) {
        // Empties only this wrapper's file; files under other names are untouched.
        if (isCommit) {
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }

    /**
     * Returns the same cached wrapper as getDefault().
     */
    public static SpUtils getInstance() {
        return getDefault();
    }

    /**
     * Plain alias of putInt, so the write goes through apply.
     */
    public void putInt2(@NonNull final String key, final int value) {
        putInt(key, value);
    }

    /**
     * Stores the value by its type (Integer, Long, Float, Boolean); any other value as its text.
     */
    public void put(@NonNull final String key, final Object value) {
        // put("n", 5) goes to putInt. put("d", 2.5) matches no branch and is saved as the string
        // "2.5", and a Short likewise becomes text.
        if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Float) {
            putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else {
            putString(key, value == null ? null : value.toString());
        }
    }

    /**
     * Reads the key with the type of defaultValue, as put stored it.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull final String key, final T defaultValue) {
        // The branch follows defaultValue's runtime type: get("n", 0) reads through getInt. Any
        // other type, including null, reaches the String cast, which accepts only a String or
        // null; a null default returns the stored string or null.
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(getBoolean(key, (Boolean) defaultValue));
        }
        return (T) getString(key, (String) defaultValue);
    }
}
