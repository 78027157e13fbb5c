package com.synofen.app.nim.event;

import com.synofen.app.nim.common.bean.clazz.LuckyPrizeBean;

import java.util.List;

/**
 * The lucky box animation ended; prizeBeans are the prizes it showed.
 */
public class LuckyBoxFinishEvent {

    public List<LuckyPrizeBean> prizeBeans;

    public LuckyBoxFinishEvent(List<LuckyPrizeBean> prizeBeans) {
        this.prizeBeans = prizeBeans;
    }

    public List<LuckyPrizeBean> getPrizeBeans() {
        return prizeBeans;
    }
}
