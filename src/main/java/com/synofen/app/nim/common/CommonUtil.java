package com.synofen.app.nim.common;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Collection;

public class CommonUtil {


    /**
     * 添加标签
     * @param recent 会话项
     * @param tag 标签
     */
    public static void addTag(RecentContact recent, long tag) {
        // The tag is a bit mask. OR keeps bits that are already set.
        long tagValue = recent.getTag();
        tagValue |= tag;
        recent.setTag(tagValue);
    }

    /**
     * 删除标签
     * @param recent 会话项
     * @param tag 标签
     */
    public static void removeTag(RecentContact recent, long tag) {
        long tagValue = recent.getTag();
        // Clears only the given bits.
        tagValue &= ~tag;
        recent.setTag(tagValue);
    }

    /**
     * 判断是否包含标签
     * @param recent 会话项
     * @param tag 标签
     */
    public static boolean isTagSet(RecentContact recent, long tag) {
        // Every bit of tag must be set. For example, tag value 0b101 matches 0b100 but not 0b110.
        // A tag of 0 always matches.
        return (recent.getTag() & tag) == tag;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
