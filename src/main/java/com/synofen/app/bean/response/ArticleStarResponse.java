/*
 * Rating data whose double scores the getters round up to whole stars, while the switch flag is
 * returned as stored.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class ArticleStarResponse extends BaseResponse.BusinessData {

    public double userStar;        //用户平均分
    public boolean starSwitchOn;     //是否开启评分：true是，false否
    public double contentStar;       //内容评分

    /**
     * Math.ceil runs before the int cast, e.g. 3.2 gives 4 while 3.0 stays 3.
     */
    public int getContentStar() {
        return (int) Math.ceil(contentStar);
    }

    public int getUserStar() {
        return (int) Math.ceil(userStar);
    }

    public boolean isStarSwitchOn() {
        return starSwitchOn;
    }

    public void setContentStar(double contentStar) {
        this.contentStar = contentStar;
    }

    public  void setUserStar(double userStar) {
        this.userStar = userStar;
    }
}
