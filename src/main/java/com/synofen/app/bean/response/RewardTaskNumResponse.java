/*
 * Carries one count, compelteNum; the accessors are named compelteMissionNum but read and write
 * that field.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class RewardTaskNumResponse extends BaseResponse.BusinessData {
    public int compelteNum;     //完成任务数量

    public int getCompelteMissionNum() {
        return compelteNum;
    }

    public void setCompelteMissionNum(int compelteMissionNum) {
        this.compelteNum = compelteMissionNum;
    }
}
