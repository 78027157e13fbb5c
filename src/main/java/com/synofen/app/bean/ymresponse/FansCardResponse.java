/*
 * Holds a name-plate payload split into two lists of NamePlateBean, availableList and expireList,
 * plus an int isAutoSwitch and a ruleUrl string. Each NamePlateBean carries an icon, name, state
 * values and a mutable select flag. Only the icon getter changes its field, by prepending the
 * AppPrefs background URL prefix; every other accessor reads or writes its field as is.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class FansCardResponse extends YmBaseResponse.Payload {


    public List<NamePlateBean> availableList;

    public List<NamePlateBean> expireList;

    /**
     * isAutoSwitch is an int, not a boolean; this class gives its values no meaning and checks
     * none of them.
     */
    public int isAutoSwitch;

    public String ruleUrl;

    public List<NamePlateBean> getAvailableList() {
        return availableList;
    }

    public List<NamePlateBean> getExpireList() {
        return expireList;
    }

    public int getIsAutoSwitch() {
        return isAutoSwitch;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setAvailableList(List<NamePlateBean> availableList) {
        this.availableList = availableList;
    }

    public void setExpireList(List<NamePlateBean> expireList) {
        this.expireList = expireList;
    }

    public void setIsAutoSwitch(int isAutoSwitch) {
        this.isAutoSwitch = isAutoSwitch;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public static class NamePlateBean {

        public String fensGroupIcon;

        public String fensGroupName;

        public int mid;

        public int modelType;

        /**
         * select defaults to false and changes only through setSelect or a direct field write;
         * nothing here keeps a single entry selected across the two lists.
         */
        public boolean select;

        public int useState;

        /**
         * Prepends AppPrefs.getYmUrlPrefixBg() on every call; only the public field gives the raw
         * path, so pass setFensGroupIcon an unprefixed value or the prefix appears twice.
         */
        public String getFensGroupIcon() {
            return AppPrefs.getYmUrlPrefixBg() +fensGroupIcon;
        }

        public String getFensGroupName() {
            return fensGroupName;
        }

        public int getMid() {
            return mid;
        }

        public int getModelType() {
            return modelType;
        }

        public int getUseState() {
            return useState;
        }

        public boolean isSelect() {
            return select;
        }

        public void setFensGroupIcon(String fensGroupIcon) {
            this.fensGroupIcon = fensGroupIcon;
        }

        public void setFensGroupName(String fensGroupName) {
            this.fensGroupName = fensGroupName;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setModelType(int modelType) {
            this.modelType = modelType;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setUseState(int useState) {
            this.useState = useState;
        }
    }
}
