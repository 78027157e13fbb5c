/*
 * Holds one in-memory map from string keys to integers, reached through the single INSTANCE.
 */
package app.ads.helper;

import java.util.HashMap;

public class IntCache {
    public static final IntCache INSTANCE = new IntCache();
    public HashMap<String, Integer> values = new HashMap<>();

    public static IntCache getInstance() {
        return INSTANCE;
    }

    public int getInt(String key) {
        // A missing key reads as 0, so an absent key and a stored 0 look the same.
        return !this.values.containsKey(key) ? 0 : this.values.get(key).intValue();
    }

    public void putInt(String key, int value) {
        this.values.put(key, value);
    }

    public void clear() {
        this.values.clear();
    }
}
