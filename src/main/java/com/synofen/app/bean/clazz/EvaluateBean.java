/*
 * Represents one model evaluation label: its name, a select flag, a count kept as a string, eId
 * and type. It is Parcelable: writeToParcel writes eId, type, labelName, num and then select as
 * one byte, and the Parcel constructor reads the same five values in that order. A separate
 * no-argument constructor lets callers build an empty bean and fill it through setters.
 */
package com.synofen.app.bean.clazz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 模特评价
 * */
public class EvaluateBean implements Parcelable {
    public String labelName;
    public boolean select;
    public String num;
    public int eId;
    public int type;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int geteId() {
        return eId;
    }

    public void seteId(int eId) {
        this.eId = eId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eId);
        dest.writeInt(type);
        dest.writeString(labelName);
        dest.writeString(num);
        // select is stored as a byte, 1 for true and 0 for false, to match the readByte check in
        // the Parcel constructor.
        dest.writeByte(select ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<EvaluateBean> CREATOR = new Creator<EvaluateBean>() {
        @Override
        public EvaluateBean createFromParcel(Parcel source) {
            return new EvaluateBean(source);
        }

        @Override
        public EvaluateBean[] newArray(int size) {
            return new EvaluateBean[size];
        }
    };

    public EvaluateBean(Parcel source) {
        eId = source.readInt();
        type = source.readInt();
        labelName = source.readString();
        num = source.readString();
        // Any nonzero byte reads as true, so a written 1 comes back true and a written 0 comes
        // back false.
        select = source.readByte()!=0;
    }

    public EvaluateBean() {
    }
}
