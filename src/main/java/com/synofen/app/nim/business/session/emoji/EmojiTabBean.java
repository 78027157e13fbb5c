/*
 * Data holders for emoji tabs. A tab has an icon path, a select flag that the picker and tab
 * adapter read and write, a flag marking the built-in tab, and its list of custom emoji. The
 * nested bean holds one emoji's name, its picture path (which the adapters join to a stored prefix
 * before loading) and its SVGA path.
 */
package com.synofen.app.nim.business.session.emoji;

import java.util.List;

public class EmojiTabBean {

    /**
     * picUrl : tab图片
     * chatEmojiDetailList : 表情列表
     */

    public String picUrl;

    public boolean select;

    /**
     * The picker sets this only on the tab it inserts at index 0, and that bean has no picUrl or
     * emoji list.
     */
    public boolean isNormalEmoji;

    public List<EmojiBean> chatEmojiDetailList;

    public List<EmojiBean> getChatEmojiDetailList() {
        return chatEmojiDetailList;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isNormalEmoji() {
        return isNormalEmoji;
    }

    public boolean isSelect() {
        return select;
    }

    public void setChatEmojiDetailList(List<EmojiBean> chatEmojiDetailList) {
        this.chatEmojiDetailList = chatEmojiDetailList;
    }

    public void setNormalEmoji(boolean normalEmoji) {
        isNormalEmoji = normalEmoji;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static class EmojiBean {
        /**
         * name : 表情名称
         * picUrl : 图片地址
         * svgaUrl : svga地址
         */

        public String name;

        public String picUrl;

        public String svgaUrl;

        /**
         * Wraps the name in square brackets: name smile gives [smile], and a null name gives
         * [null].
         */
        public String getEmojiName() {
            return "[" + name + "]";
        }

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSvgaUrl() {
            return svgaUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setSvgaUrl(String svgaUrl) {
            this.svgaUrl = svgaUrl;
        }
    }
}
