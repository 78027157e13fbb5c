/*
 * Records likes on a photo set as apid and praiseNum and makes it Parcelable. writeToParcel writes
 * apid and then praiseNum, and the Parcel constructor reads them back in that order. CREATOR
 * invokes that constructor when Android rebuilds the object from a parcel.
 */
package com.synofen.app.bean.clazz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 写真点赞记录
 * */
public class PraisePicRecordBean implements Parcelable {

    public int apid;
    public int praiseNum;

    public PraisePicRecordBean(int apid, int praiseNum) {
        this.apid = apid;
        this.praiseNum = praiseNum;
    }

    public int getApid() {
        return apid;
    }

    public void setApid(int apid) {
        this.apid = apid;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints are written and no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(apid);
        dest.writeInt(praiseNum);
    }

    public static final Parcelable.Creator<PraisePicRecordBean> CREATOR = new Creator<PraisePicRecordBean>() {
        @Override
        public PraisePicRecordBean createFromParcel(Parcel source) {
            return new PraisePicRecordBean(source);
        }

        @Override
        public PraisePicRecordBean[] newArray(int size) {
            return new PraisePicRecordBean[size];
        }
    };

    public PraisePicRecordBean(Parcel source) {
        apid = source.readInt();
        praiseNum = source.readInt();
    }
}
