/*
 * Holds a gift's content and icon paths, kept relative as stored. The getters turn them into full
 * addresses by putting the prefix from AppPrefs.getYmUrlPrefixBg() in front.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import user.session.AppPrefs;

public class ChatGiftInfoResponse extends YmBaseResponse.Payload {
    public String giftContent;
    public String giftIcon;

    /**
     * Concatenation applies even when giftContent is null, giving the prefix followed by "null".
     * With prefix P and content "a.svga" the result is "Pa.svga".
     */
    public String getGiftContent() {
        return AppPrefs.getYmUrlPrefixBg()+ giftContent;
    }

    public String getGiftIcon() {
        return AppPrefs.getYmUrlPrefixBg()+giftIcon;
    }

    /**
     * Store the relative path only, because the getter adds the prefix again on every read.
     */
    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }
}
