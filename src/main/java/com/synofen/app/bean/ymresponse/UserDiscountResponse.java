/*
 * Payload holding a list of discount entries. Each entry is a nested bean with a state, id, name,
 * two picture paths, time strings, full and reduce amounts, instructions, and a client-side select
 * flag. Both picture getters prepend AppPrefs.getYmUrlPrefixBg() to the stored path, while every
 * other accessor is plain.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class UserDiscountResponse extends YmBaseResponse.Payload {
    public List<DiscountBean> discountList;

    public List<DiscountBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<DiscountBean> discountList) {
        this.discountList = discountList;
    }

    /**
     * Static nested bean, so list items are created without an outer instance.
     */
    public static class DiscountBean {
        public int availableState;
        public int discountId;
        public String discountName;
        public String discountPic;
        public String effectiveTime;
        /**
         * full and reduce are floats, so decimal amounts such as 0.1 have no exact binary form;
         * take care when comparing them or doing money arithmetic with them.
         */
        public float full;
        public String instructions;
        public float reduce;
        public String unuserfulPic;
        public String useTime;
        /**
         * Defaults to false on each new instance; the class never changes it on its own, so
         * selection reflects only what callers set.
         */
        public boolean select = false;//点击的标志

        public int getAvailableState() {
            return availableState;
        }

        public int getDiscountId() {
            return discountId;
        }

        public String getDiscountName() {
            return discountName;
        }

        /**
         * Returns the AppPrefs prefix plus the stored path; for example, prefix P/ with path d.png
         * gives P/d.png. setDiscountPic stores the raw path, so feeding this result back into it
         * doubles the prefix.
         */
        public String getDiscountPic() {
            return AppPrefs.getYmUrlPrefixBg() + discountPic;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public float getFull() {
            return full;
        }

        public String getInstructions() {
            return instructions;
        }

        public float getReduce() {
            return reduce;
        }

        /**
         * Applies the same prefixing as getDiscountPic to the second image, while the public field
         * still holds the unprefixed path.
         */
        public String getUnuserfulPic() {
            return AppPrefs.getYmUrlPrefixBg() + unuserfulPic;
        }

        public String getUseTime() {
            return useTime;
        }

        public boolean isSelect() {
            return select;
        }

        public void setAvailableState(int availableState) {
            this.availableState = availableState;
        }

        public void setDiscountId(int discountId) {
            this.discountId = discountId;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public void setDiscountPic(String discountPic) {
            this.discountPic = discountPic;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setFull(float full) {
            this.full = full;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public void setReduce(float reduce) {
            this.reduce = reduce;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setUnuserfulPic(String unuserfulPic) {
            this.unuserfulPic = unuserfulPic;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }
    }


}
