/*
 * Carries a reward description, number and picture string as a YmBaseResponse.Payload that also
 * implements Serializable. It has plain accessors and no logic.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.io.Serializable;

public class SaveRemarkResponse extends YmBaseResponse.Payload implements Serializable {

    public String rewardDesc;
    public int rewardNum;
    /**
     * Returned exactly as stored, with no URL prefix added.
     */
    public String rewardPic;


    public String getRewardDesc() {
        return rewardDesc;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public String getRewardPic() {
        return rewardPic;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardPic(String rewardPic) {
        this.rewardPic = rewardPic;
    }
}
