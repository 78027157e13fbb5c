/*
 * Holds a count and a list of integer ids as set. Nothing keeps newPicCount equal to the size of
 * newPicIds, and the list stays null until assigned.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse.BusinessData;

import java.util.List;

public class NewPicInfoResponse extends BusinessData {

    public int newPicCount;
    public List<Integer> newPicIds;

    public int getNewPicCount() {
        return newPicCount;
    }

    public List<Integer> getNewPicIds() {
        return newPicIds;
    }

    public void setNewPicCount(int newPicCount) {
        this.newPicCount = newPicCount;
    }

    public void setNewPicIds(List<Integer> newPicIds) {
        this.newPicIds = newPicIds;
    }


}
