/*
 * Describes whether a download prompt should appear: the alert title, per-level limit lines,
 * today's counts and a VIP level. It can travel through an Android Parcel. Writing and reading
 * follow one fixed order: shouldAlert, hasDownPicToday, alertTitle, leftDownNumToday, vipLevel,
 * then alertList. The constructor and readFromParcel must keep that order in step with
 * writeToParcel.
 */
package com.synofen.app.bean.ymresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CheckDownloadResponse extends YmBaseResponse.Payload implements Parcelable {
    /**
     * Raw integer flag; isShouldAlert treats only the value 1 as true.
     */
    public int shouldAlert;
    public List<CheckDownloadText> alertList;
    public int leftDownNumToday;//用户今日剩余下载数量
    public String alertTitle;//提示语
    public int hasDownPicToday;//用户今日已下载图片数量
    public int vipLevel;

    public int getHasDownPicToday() {
        return hasDownPicToday;
    }

    public int getLeftDownNumToday() {
        return leftDownNumToday;
    }

    /**
     * A null title becomes "", so callers can set it on a view without a null check.
     */
    public String getAlertTitle() {
        return alertTitle==null?"":alertTitle;
    }

    /**
     * A null list yields a new empty list that is not stored. Adding to the returned list then
     * leaves this object unchanged.
     */
    public List<CheckDownloadText> getAlertList() {
        return alertList==null?new ArrayList<>():alertList;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * Only an exact 1 counts, so 0, 2 or -1 all return false.
     */
    public boolean isShouldAlert() {
        return shouldAlert == 1;
    }

    /**
     * One row of the alert list, with two strings written and read in the order mem, numLimit.
     */
    public static class CheckDownloadText implements Parcelable {
        public String mem;
        public String numLimit;

        /**
         * Returns mem, with null replaced by "".
         */
        public String getMemName() {
            return mem==null?"":mem;
        }

        public String getNumLimit() {
            return numLimit==null?"":numLimit;
        }

        public static final Creator<CheckDownloadText> CREATOR = new Creator<CheckDownloadText>() {
            @Override
            public CheckDownloadText createFromParcel(Parcel in) {
                return new CheckDownloadText(in);
            }

            @Override
            public CheckDownloadText[] newArray(int size) {
                return new CheckDownloadText[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Overwrites both fields in place and must read in the same order writeToParcel writes
         * them.
         */
        public void readFromParcel(Parcel in) {
            mem = in.readString();
            numLimit = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mem);
            dest.writeString(numLimit);
        }

        /**
         * Needed alongside the Parcel constructor so rows can also be built empty and filled by
         * field.
         */
        public CheckDownloadText(){

        }

        public CheckDownloadText(Parcel in) {
            mem = in.readString();
            numLimit = in.readString();
        }
    }

    /**
     * Lets Android rebuild the response from a Parcel through the Parcel constructor.
     */
    public static final Creator<CheckDownloadResponse> CREATOR = new Creator<CheckDownloadResponse>() {
        @Override
        public CheckDownloadResponse createFromParcel(Parcel in) {
            return new CheckDownloadResponse(in);
        }

        @Override
        public CheckDownloadResponse[] newArray(int size) {
            return new CheckDownloadResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this instance in the same order the constructor uses. The list is replaced with a
     * fresh one, so old rows are dropped, not appended to.
     */
    public void readFromParcel(Parcel in) {
        shouldAlert = in.readInt();
        hasDownPicToday = in.readInt();
        alertTitle = in.readString();
        leftDownNumToday = in.readInt();
        vipLevel = in.readInt();
        alertList = new ArrayList<>();
        // The nested class's loader is passed so readList can rebuild the CheckDownloadText
        // elements that writeList stored.
        in.readList(alertList,CheckDownloadText.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(shouldAlert);
        dest.writeInt(hasDownPicToday);
        dest.writeString(alertTitle);
        dest.writeInt(leftDownNumToday);
        dest.writeInt(vipLevel);
        // Each element is written as a value, which works because CheckDownloadText is itself
        // Parcelable.
        dest.writeList(alertList);
    }

    public CheckDownloadResponse(){

    }

    public CheckDownloadResponse(Parcel in) {
        this.shouldAlert = in.readInt();
        this.hasDownPicToday = in.readInt();
        this.alertTitle = in.readString();
        this.leftDownNumToday = in.readInt();
        this.vipLevel = in.readInt();
        // A fresh list is assigned before reading, so after unparceling alertList is never null.
        this.alertList = new ArrayList<>();
        in.readList(alertList,CheckDownloadText.class.getClassLoader());
    }
}
