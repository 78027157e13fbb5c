/*
 * Holds two separate lists of gift ids as boxed Integer values, one named classic and one named
 * party. The getters and setters pass the list references through untouched.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class ListNewGiftIdResponse extends YmBaseResponse.Payload {

    /**
     * Elements are Integer, and unboxing a null element to int throws NullPointerException.
     */
    public List<Integer> classicGiftIdList;
    public List<Integer> partyGiftIdList;

    public List<Integer> getClassicGiftIdList() {
        return classicGiftIdList;
    }

    public List<Integer> getPartyGiftIdList() {
        return partyGiftIdList;
    }

    public void setClassicGiftIdList(List<Integer> classicGiftIdList) {
        this.classicGiftIdList = classicGiftIdList;
    }

    public void setPartyGiftIdList(List<Integer> partyGiftIdList) {
        this.partyGiftIdList = partyGiftIdList;
    }
}
