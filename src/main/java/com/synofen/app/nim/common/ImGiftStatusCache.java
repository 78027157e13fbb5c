/*
 * Process-wide, unlocked map from integer keys to integer gift statuses.
 */
package com.synofen.app.nim.common;

import java.util.HashMap;
import java.util.Map;

public class ImGiftStatusCache {
    public static Map<Integer, Integer> imGiftStatusList = new HashMap<>();
}
