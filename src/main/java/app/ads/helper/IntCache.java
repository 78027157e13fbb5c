package app.ads.helper;

import java.util.HashMap;

public class IntCache {
    public static final IntCache INSTANCE = new IntCache();
    public HashMap<String, Integer> values = new HashMap<>();

    public static IntCache getInstance() {
        return INSTANCE;
    }

    public int getInt(String str) {
        return !this.values.containsKey(str) ? 0 : this.values.get(str).intValue();
    }

    public void putInt(String str, int i) {
        this.values.put(str, i);
    }

    public void clear() {
        this.values.clear();
    }
}
