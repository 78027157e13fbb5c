/*
 * Carries leftCount and a list of send record ids as a YmBaseResponse.Payload, with plain
 * accessors and no logic.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class SendPrivilegeCardResponse extends YmBaseResponse.Payload{
    public int leftCount;
    /**
     * Null until set; the setter keeps the given list reference.
     */
    public List<Integer> sendRecordIdList;

    public int getLeftCount() {
        return leftCount;
    }

    public List<Integer> getSendRecordIdList() {
        return sendRecordIdList;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setSendRecordIdList(List<Integer> sendRecordIdList) {
        this.sendRecordIdList = sendRecordIdList;
    }
}
