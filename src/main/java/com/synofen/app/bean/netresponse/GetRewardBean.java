package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;
import java.util.List;

/**
 * A claimed task reward: the prizes granted and the point balance after it.
 */
public class GetRewardBean extends BaseResponse.BusinessData {

    public int pointBalance;
    public List<PrizeListBean> prizeList;

    public int getPointBalance() {
        return pointBalance;
    }

    public List<PrizeListBean> getPrizeList() {
        return prizeList;
    }

    /**
     * One prize granted.
     */
    public static class PrizeListBean {

        public int num;

        public int getNum() {
            return num;
        }
    }
}
