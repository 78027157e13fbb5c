/*
 * Payload with a notice text and an int display flag, whose accessors read and write the public
 * fields unchanged.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class VideoChatNoticeResponse extends YmBaseResponse.Payload {
    public String content;//后台说明内容
    /**
     * This is an int, not a boolean, and no values are defined here.
     */
    public int isOpen;//是否展示

    public String getContent() {
        return content;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
