/*
 * Holds settings flags, two point counts and two texts as business data. Each flag read through an
 * is- method is true only when its int equals exactly 1, so 0, 2 or -1 all read as off. The point
 * fields are returned as raw ints with no such conversion.
 */
package com.synofen.app.bean;

import com.synofen.app.base.net.BaseResponse;

public class UnlockPointBean extends BaseResponse.BusinessData{
    /*广告开关*/
    public int adSwitch;
    /*推荐图片广告开关*/
    public int adSwitch4RecommendPic;
    /*抽奖开关*/
    public int drawSwitch;
    /*积分是否足够*/
    public int jifenEnough;
    /**
     * A raw int; nothing here checks its range.
     */
    public int jifenLeft;
    /*广告说明文案*/
    public String adDesc;

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getDrawDesc() {
        return drawDesc;
    }

    public void setDrawDesc(String drawDesc) {
        this.drawDesc = drawDesc;
    }

    /*抽奖说明文案*/
    public String drawDesc;

    /**
     * Returned raw as an int, unlike the switches, so callers compare the value themselves.
     */
    public int getJifenEnough() {
        return jifenEnough;
    }

    public void setJifenEnough(int jifenEnough) {
        this.jifenEnough = jifenEnough;
    }

    public int getJifenLeft() {
        return jifenLeft;
    }

    public void setJifenLeft(int jifenLeft) {
        this.jifenLeft = jifenLeft;
    }

    public boolean isAdSwitch() {
        // E.g. adSwitch 1 gives true and adSwitch 2 gives false; only the exact value 1 turns it
        // on.
        return adSwitch == 1;
    }

    public void setAdSwitch(int adSwitch) {
        this.adSwitch = adSwitch;
    }


    public boolean isDrawSwitch() {
        return drawSwitch == 1;

    }

    public void setDrawSwitch(int drawSwitch) {
        this.drawSwitch = drawSwitch;
    }

    public boolean isAdSwitch4RecommendPic() {
        // Follows the same rule, true only for exactly 1.
        return adSwitch4RecommendPic == 1;
    }
}
