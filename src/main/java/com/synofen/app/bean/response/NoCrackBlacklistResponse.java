/*
 * Business data that holds a package name, a package URL and an MD5 value, all as Strings with
 * plain accessors.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class NoCrackBlacklistResponse extends BaseResponse.BusinessData{

    /**
     * Only stored as text; no hashing or comparison happens in this class.
     */
    public String md5Value;
    public String packageName;
    public String packageUrl;

    public String getMd5Value() {
        return md5Value;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setMd5Value(String md5Value) {
        this.md5Value = md5Value;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }
}
