/*
 * Records a favourite on a photo set as apId, picId and collectNum, and makes it Parcelable so it
 * can pass between Android components. writeToParcel writes the three ints in the order apId,
 * picId, collectNum, and the Parcel constructor reads them back in that same order. CREATOR ties
 * the two together when an object is rebuilt from a parcel.
 */
package com.synofen.app.bean.clazz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 写真收藏记录
 * */
public class CollectPicRecordBean implements Parcelable {

    public int apId;
    public int picId;
    public int collectNum;

    public CollectPicRecordBean(int apId, int picId, int collectNum) {
        this.apId = apId;
        this.picId = picId;
        this.collectNum = collectNum;
    }

    public int getApId() {
        return apId;
    }

    public void setApId(int apId) {
        this.apId = apId;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(apId);
        dest.writeInt(picId);
        dest.writeInt(collectNum);
    }

    public static final Parcelable.Creator<CollectPicRecordBean> CREATOR = new Creator<CollectPicRecordBean>() {
        @Override
        public CollectPicRecordBean createFromParcel(Parcel source) {
            return new CollectPicRecordBean(source);
        }

        @Override
        public CollectPicRecordBean[] newArray(int size) {
            return new CollectPicRecordBean[size];
        }
    };

    /**
     * The reads must follow the write order exactly; because all three values are ints, swapping
     * two reads would silently swap the values instead of failing.
     */
    public CollectPicRecordBean(Parcel source) {
        apId = source.readInt();
        picId = source.readInt();
        collectNum = source.readInt();
    }
}
