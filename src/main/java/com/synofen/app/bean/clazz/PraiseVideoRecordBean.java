/*
 * Carries a pair of integers, avId and praiseNum, that can cross Android component boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor move the two values in the same order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.synofen.app.bean.clazz;

import android.os.Parcel;
import android.os.Parcelable;

public class PraiseVideoRecordBean implements Parcelable {

    public int avId;
    public int praiseNum;

    public PraiseVideoRecordBean(int avId, int praiseNum) {
        this.avId = avId;
        this.praiseNum = praiseNum;
    }

    public int getAvId() {
        return avId;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setAvId(int avId) {
        this.avId = avId;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the read order in the Parcel constructor; swapping either side
        // silently swaps the two values.
        parcel.writeInt(avId);
        parcel.writeInt(praiseNum);
    }
    public PraiseVideoRecordBean(Parcel parcel) {
        avId = parcel.readInt();
        praiseNum = parcel.readInt();
    }
    public static final Creator<PraiseVideoRecordBean> CREATOR = new Creator<PraiseVideoRecordBean>() {
        @Override
        public PraiseVideoRecordBean createFromParcel(Parcel parcel) {
            return new PraiseVideoRecordBean(parcel);
        }

        @Override
        public PraiseVideoRecordBean[] newArray(int i) {
            return new PraiseVideoRecordBean[i];
        }
    };
}
