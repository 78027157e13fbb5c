/*
 * Holds a SubPayConfigBean with alert and switch settings, plus a list of PaySubPackageBean
 * entries that each give a sub-package name, version code, md5 value and URL. Only
 * getSubPackageUrl changes data, joining AppPrefs.getYmUrlPrefixBg() with the stored path at each
 * call.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class ListAvailablePaySubPackageResponse extends YmBaseResponse.Payload{

    public SubPayConfigBean subPayConfig;
    public List<PaySubPackageBean> paySubPackageList;

    public SubPayConfigBean getSubPayConfig() {
        return subPayConfig;
    }

    public List<PaySubPackageBean> getPaySubPackageList() {
        return paySubPackageList;
    }

    public void setSubPayConfig(SubPayConfigBean subPayConfig) {
        this.subPayConfig = subPayConfig;
    }

    public void setPaySubPackageList(List<PaySubPackageBean> paySubPackageList) {
        this.paySubPackageList = paySubPackageList;
    }

    /**
     * alertInterval, alertTimes, paySwitch and updateType are raw ints with no range checks here,
     * and unset values read as 0.
     */
    public static class SubPayConfigBean {

        public int updateType;
        public String title;
        public String desc;
        public int alertInterval;
        public int paySwitch;
        public int alertTimes;

        public int getUpdateType() {
            return updateType;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getAlertInterval() {
            return alertInterval;
        }

        public int getPaySwitch() {
            return paySwitch;
        }

        public int getAlertTimes() {
            return alertTimes;
        }

        public void setUpdateType(int updateType) {
            this.updateType = updateType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setAlertInterval(int alertInterval) {
            this.alertInterval = alertInterval;
        }

        public void setPaySwitch(int paySwitch) {
            this.paySwitch = paySwitch;
        }

        public void setAlertTimes(int alertTimes) {
            this.alertTimes = alertTimes;
        }
    }

    /**
     * getMd5 and setMd5 read and write the packageMd5 field, so the accessor name and the field
     * name differ.
     */
    public static class PaySubPackageBean {

        public String packageMd5;
        public String subPackageUrl;
        /**
         * versionCode is stored as given, and this class does not compare it with anything.
         */
        public int versionCode;
        public String subPackageName;

        public String getMd5() {
            return packageMd5;
        }

        public String getSubPackageUrl() {
            // Built at each call from the current prefix and the stored path: prefix P and path
            // a.zip give Pa.zip, and a null path yields P plus the text null. setSubPackageUrl
            // expects the raw path, not this joined value.
            return AppPrefs.getYmUrlPrefixBg() + subPackageUrl;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getSubPackageName() {
            return subPackageName;
        }

        public void setMd5(String packageMd5) {
            this.packageMd5 = packageMd5;
        }

        public void setSubPackageUrl(String subPackageUrl) {
            this.subPackageUrl = subPackageUrl;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setSubPackageName(String subPackageName) {
            this.subPackageName = subPackageName;
        }
    }
}
