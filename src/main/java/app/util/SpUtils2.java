package app.util;

/**
 * Static facade over the default SpUtils file. get returns the stored value boxed as the type of
 * the default given, so callers cast it back, e.g. (int) SpUtils2.get(key, 0).
 */
public class SpUtils2 {

    public static void put(String key, Object value) {
        SpUtils sp = SpUtils.getDefault();
        if (value instanceof String) {
            sp.putString(key, (String) value);
        } else if (value instanceof Integer) {
            sp.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            sp.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            sp.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            sp.putLong(key, (Long) value);
        } else if (value == null) {
            // Null removes the value, as SharedPreferences does, so get answers the default.
            sp.remove(key);
        } else {
            // Any other type is kept as its text form.
            sp.putString(key, String.valueOf(value));
        }
    }

    public static Object get(String key, Object defaultValue) {
        SpUtils sp = SpUtils.getDefault();
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static Object getValue(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SpUtils.getDefault().putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SpUtils.getDefault().putBoolean(key, value);
    }
}
