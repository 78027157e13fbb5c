/*
 * Records a video favourite as avid and collectNum and makes it Parcelable for passing between
 * Android components. writeToParcel writes avid and then collectNum, and the Parcel constructor
 * reads them in the same order. CREATOR calls that constructor when a parcel is turned back into
 * an object.
 */
package com.synofen.app.bean.clazz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频记录数据
 * */
public class CollectVideoRecordBean implements Parcelable {

    public int avid;
    public int collectNum;

    public CollectVideoRecordBean(int avid, int collectNum) {
        this.avid = avid;
        this.collectNum = collectNum;
    }

    public int getAvid() {
        return avid;
    }

    public void setAvid(int avid) {
        this.avid = avid;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(avid);
        dest.writeInt(collectNum);
    }

    public static final Parcelable.Creator<CollectVideoRecordBean> CREATOR = new Creator<CollectVideoRecordBean>() {
        @Override
        public CollectVideoRecordBean createFromParcel(Parcel source) {
            return new CollectVideoRecordBean(source);
        }

        @Override
        public CollectVideoRecordBean[] newArray(int size) {
            return new CollectVideoRecordBean[size];
        }
    };

    /**
     * Any field added later must be written and read at the same position in both methods, or
     * every value after it shifts.
     */
    public CollectVideoRecordBean(Parcel source) {
        avid = source.readInt();
        collectNum = source.readInt();
    }
}
