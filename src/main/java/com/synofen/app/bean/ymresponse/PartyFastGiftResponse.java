/*
 * Payload holding one GiftListResponse.GiftListBean, which is null when the JSON leaves it out.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class PartyFastGiftResponse extends YmBaseResponse.Payload{

    public GiftListResponse.GiftListBean chatGift;

    public GiftListResponse.GiftListBean getChatGift() {
        return chatGift;
    }

    public void setChatGift(GiftListResponse.GiftListBean chatGift) {
        this.chatGift = chatGift;
    }
}
