/*
 * Wraps the emoji tab list in a payload, passing EmojiTabBean records through unchanged.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.nim.business.session.emoji.EmojiTabBean;

import java.util.List;

public class EmojiListResponse extends YmBaseResponse.Payload {
    /**
     * May be null when unset; no empty default is given.
     */
    public List<EmojiTabBean> records;

    public List<EmojiTabBean> getRecords() {
        return records;
    }

    public void setRecords(List<EmojiTabBean> records) {
        this.records = records;
    }
}
