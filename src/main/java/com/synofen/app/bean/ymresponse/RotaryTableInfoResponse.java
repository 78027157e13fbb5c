/*
 * Holds a YmBaseResponse.Payload made of four parallel sets of values, told apart by field suffix:
 * none, 2, 3 and 5. Each set has a count and a Yd value for each of three buttons, a free-times
 * count, a PrizeBean list, a tab text and a tab switch. Two counters, preciousBoxNum and ydAmount,
 * stand outside the sets. Every field is public and is also reached through a plain getter and
 * setter, so both paths read and write the same storage. No method computes, checks or links
 * values; everything is kept exactly as given.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class RotaryTableInfoResponse extends YmBaseResponse.Payload {

    /**
     * First set, with no suffix; freeTimes, prizeList, tab1_txt and tab1_switch belong with these
     * button fields. Like every int in this class, an unset field reads 0, so a 0 cannot be told
     * apart from a value that never arrived.
     */
    public int oneButtonCount;
    public int oneButtonYd;

    public int twoButtonCount;
    public int twoButtonYd;

    public int threeButtonCount;
    public int threeButtonYd;

    public int freeTimes;

    /**
     * Second set, suffix 2, matching the first set field for field. It pairs with freeTimes2,
     * prizeList2, tab2_txt and tab2_switch.
     */
    public int oneButtonCount2;
    public int oneButtonYd2;

    public int twoButtonCount2;
    public int twoButtonYd2;

    public int threeButtonCount2;
    public int threeButtonYd2;

    public int freeTimes2;


    /**
     * Third set, suffix 3, laid out like the first. It pairs with freeTimes3, prizeList3, tab3_txt
     * and tab3_switch.
     */
    public int oneButtonCount3;
    public int oneButtonYd3;

    public int twoButtonCount3;
    public int twoButtonYd3;

    public int threeButtonCount3;
    public int threeButtonYd3;

    public int freeTimes3;


    /**
     * The fourth set uses suffix 5 and pairs with freeTimes5, prizeList5, tab5_txt and
     * tab5_switch. Because the suffixes jump from 3 to 5, a field name built from the set position
     * 4 matches nothing here.
     */
    public int oneButtonCount5;
    public int oneButtonYd5;

    public int twoButtonCount5;
    public int twoButtonYd5;

    public int threeButtonCount5;
    public int threeButtonYd5;

    public int freeTimes5;

    /**
     * A single value for the whole payload rather than one per set.
     */
    public int preciousBoxNum;

    /**
     * Likewise one value for the whole payload, not split by suffix.
     */
    public int ydAmount;

    /**
     * One prize list per set. Each is null until set, and the setters store the caller's list
     * reference itself, so later edits to that list show through these fields and getters.
     */
    public List<PrizeBean> prizeList;
    public List<PrizeBean> prizeList2;
    public List<PrizeBean> prizeList3;
    public List<PrizeBean> prizeList5;

    /**
     * Tab texts, one per set. Each is null when unset, and nothing here checks or trims them.
     */
    public String tab1_txt;
    public String tab2_txt;
    public String tab3_txt;
    public String tab5_txt;

    /**
     * These are kept as ints, not booleans. The class gives their values no meaning and stores any
     * int, so callers decide how to read them.
     */
    public int tab1_switch;
    public int tab2_switch;
    public int tab3_switch;
    public int tab5_switch;

    /**
     * The getters are sorted alphabetically by field name rather than grouped by set, so adding a
     * set means adding one getter in each alphabetical run. Each getter returns its field with no
     * copy and no default.
     */
    public int getFreeTimes() {
        return freeTimes;
    }

    public int getFreeTimes2() {
        return freeTimes2;
    }

    public int getFreeTimes3() {
        return freeTimes3;
    }

    public int getFreeTimes5() {
        return freeTimes5;
    }

    public int getOneButtonCount() {
        return oneButtonCount;
    }

    public int getOneButtonCount2() {
        return oneButtonCount2;
    }

    public int getOneButtonCount3() {
        return oneButtonCount3;
    }

    public int getOneButtonCount5() {
        return oneButtonCount5;
    }

    public int getOneButtonYd() {
        return oneButtonYd;
    }

    public int getOneButtonYd2() {
        return oneButtonYd2;
    }

    public int getOneButtonYd3() {
        return oneButtonYd3;
    }

    public int getOneButtonYd5() {
        return oneButtonYd5;
    }

    public int getPreciousBoxNum() {
        return preciousBoxNum;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this payload. It returns
     * null when no list was set.
     */
    public List<PrizeBean> getPrizeList() {
        return prizeList;
    }

    public List<PrizeBean> getPrizeList2() {
        return prizeList2;
    }

    public List<PrizeBean> getPrizeList3() {
        return prizeList3;
    }

    public List<PrizeBean> getPrizeList5() {
        return prizeList5;
    }

    public int getTab1_switch() {
        return tab1_switch;
    }

    public String getTab1_txt() {
        return tab1_txt;
    }

    public int getTab2_switch() {
        return tab2_switch;
    }

    public String getTab2_txt() {
        return tab2_txt;
    }

    public int getTab3_switch() {
        return tab3_switch;
    }

    public String getTab3_txt() {
        return tab3_txt;
    }

    public int getTab5_switch() {
        return tab5_switch;
    }

    public String getTab5_txt() {
        return tab5_txt;
    }

    public int getThreeButtonCount() {
        return threeButtonCount;
    }

    public int getThreeButtonCount2() {
        return threeButtonCount2;
    }

    public int getThreeButtonCount3() {
        return threeButtonCount3;
    }

    public int getThreeButtonCount5() {
        return threeButtonCount5;
    }

    public int getThreeButtonYd() {
        return threeButtonYd;
    }

    public int getThreeButtonYd2() {
        return threeButtonYd2;
    }

    public int getThreeButtonYd3() {
        return threeButtonYd3;
    }

    public int getThreeButtonYd5() {
        return threeButtonYd5;
    }

    public int getTwoButtonCount() {
        return twoButtonCount;
    }

    public int getTwoButtonCount2() {
        return twoButtonCount2;
    }

    public int getTwoButtonCount3() {
        return twoButtonCount3;
    }

    public int getTwoButtonCount5() {
        return twoButtonCount5;
    }

    public int getTwoButtonYd() {
        return twoButtonYd;
    }

    public int getTwoButtonYd2() {
        return twoButtonYd2;
    }

    public int getTwoButtonYd3() {
        return twoButtonYd3;
    }

    public int getTwoButtonYd5() {
        return twoButtonYd5;
    }

    public int getYdAmount() {
        return ydAmount;
    }

    /**
     * The setters follow the same alphabetical order as the getters. Each one overwrites its field
     * without any check, so negative counts and null lists are accepted as given.
     */
    public void setFreeTimes(int freeTimes) {
        this.freeTimes = freeTimes;
    }

    public void setFreeTimes2(int freeTimes2) {
        this.freeTimes2 = freeTimes2;
    }

    public void setFreeTimes3(int freeTimes3) {
        this.freeTimes3 = freeTimes3;
    }

    public void setFreeTimes5(int freeTimes5) {
        this.freeTimes5 = freeTimes5;
    }

    public void setOneButtonCount(int oneButtonCount) {
        this.oneButtonCount = oneButtonCount;
    }

    public void setOneButtonCount2(int oneButtonCount2) {
        this.oneButtonCount2 = oneButtonCount2;
    }

    public void setOneButtonCount3(int oneButtonCount3) {
        this.oneButtonCount3 = oneButtonCount3;
    }

    public void setOneButtonCount5(int oneButtonCount5) {
        this.oneButtonCount5 = oneButtonCount5;
    }

    public void setOneButtonYd(int oneButtonYd) {
        this.oneButtonYd = oneButtonYd;
    }

    public void setOneButtonYd2(int oneButtonYd2) {
        this.oneButtonYd2 = oneButtonYd2;
    }

    public void setOneButtonYd3(int oneButtonYd3) {
        this.oneButtonYd3 = oneButtonYd3;
    }

    public void setOneButtonYd5(int oneButtonYd5) {
        this.oneButtonYd5 = oneButtonYd5;
    }

    public void setPreciousBoxNum(int preciousBoxNum) {
        this.preciousBoxNum = preciousBoxNum;
    }

    public void setPrizeList(List<PrizeBean> prizeList) {
        this.prizeList = prizeList;
    }

    public void setPrizeList2(List<PrizeBean> prizeList2) {
        this.prizeList2 = prizeList2;
    }

    public void setPrizeList3(List<PrizeBean> prizeList3) {
        this.prizeList3 = prizeList3;
    }

    public void setPrizeList5(List<PrizeBean> prizeList5) {
        this.prizeList5 = prizeList5;
    }

    public void setTab1_switch(int tab1_switch) {
        this.tab1_switch = tab1_switch;
    }

    public void setTab1_txt(String tab1_txt) {
        this.tab1_txt = tab1_txt;
    }

    public void setTab2_switch(int tab2_switch) {
        this.tab2_switch = tab2_switch;
    }

    public void setTab2_txt(String tab2_txt) {
        this.tab2_txt = tab2_txt;
    }

    public void setTab3_switch(int tab3_switch) {
        this.tab3_switch = tab3_switch;
    }

    public void setTab3_txt(String tab3_txt) {
        this.tab3_txt = tab3_txt;
    }

    public void setTab5_switch(int tab5_switch) {
        this.tab5_switch = tab5_switch;
    }

    public void setTab5_txt(String tab5_txt) {
        this.tab5_txt = tab5_txt;
    }

    public void setThreeButtonCount(int threeButtonCount) {
        this.threeButtonCount = threeButtonCount;
    }

    public void setThreeButtonCount2(int threeButtonCount2) {
        this.threeButtonCount2 = threeButtonCount2;
    }

    public void setThreeButtonCount3(int threeButtonCount3) {
        this.threeButtonCount3 = threeButtonCount3;
    }

    public void setThreeButtonCount5(int threeButtonCount5) {
        this.threeButtonCount5 = threeButtonCount5;
    }

    public void setThreeButtonYd(int threeButtonYd) {
        this.threeButtonYd = threeButtonYd;
    }

    public void setThreeButtonYd2(int threeButtonYd2) {
        this.threeButtonYd2 = threeButtonYd2;
    }

    public void setThreeButtonYd3(int threeButtonYd3) {
        this.threeButtonYd3 = threeButtonYd3;
    }

    public void setThreeButtonYd5(int threeButtonYd5) {
        this.threeButtonYd5 = threeButtonYd5;
    }

    public void setTwoButtonCount(int twoButtonCount) {
        this.twoButtonCount = twoButtonCount;
    }

    public void setTwoButtonCount2(int twoButtonCount2) {
        this.twoButtonCount2 = twoButtonCount2;
    }

    public void setTwoButtonCount3(int twoButtonCount3) {
        this.twoButtonCount3 = twoButtonCount3;
    }

    public void setTwoButtonCount5(int twoButtonCount5) {
        this.twoButtonCount5 = twoButtonCount5;
    }

    public void setTwoButtonYd(int twoButtonYd) {
        this.twoButtonYd = twoButtonYd;
    }

    public void setTwoButtonYd2(int twoButtonYd2) {
        this.twoButtonYd2 = twoButtonYd2;
    }

    public void setTwoButtonYd3(int twoButtonYd3) {
        this.twoButtonYd3 = twoButtonYd3;
    }

    public void setTwoButtonYd5(int twoButtonYd5) {
        this.twoButtonYd5 = twoButtonYd5;
    }

    public void setYdAmount(int ydAmount) {
        this.ydAmount = ydAmount;
    }


    /**
     * One entry of a prize list, holding an int id, num and prizePrice and the strings prizePic,
     * prizeType and title. It has public fields and matching getters and setters, and no method
     * combines or validates them.
     */
    public static class PrizeBean {
        public int id;
        public int num;
        /**
         * prizePic is returned exactly as stored, with no prefix added, unlike
         * RewardListBean.getImg in SpecialFreeBean, which prepends one.
         */
        public String prizePic;
        public int prizePrice;

        /**
         * prizeType is a String rather than an int code, so comparing it needs equals, not ==.
         */
        public String prizeType;
        public String title;

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public String getPrizePic() {
            return prizePic;
        }

        public int getPrizePrice() {
            return prizePrice;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPrizePic(String prizePic) {
            this.prizePic = prizePic;
        }

        public void setPrizePrice(int prizePrice) {
            this.prizePrice = prizePrice;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
