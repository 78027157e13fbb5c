/*
 * Holds a list of ExpressionBean items and makes both the holder and each item Parcelable, so they
 * can be written to and read from an Android Parcel. The holder writes the list with
 * writeTypedList and reads it back through ExpressionBean.CREATOR. Each item writes id, name, pic
 * and sort, and its Parcel constructor reads them in that same order. Only getPic changes data,
 * joining AppPrefs.getYmUrlPrefixBg() with the stored pic at read time.
 */
package com.synofen.app.bean.ymresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class ListExpressionResponse extends YmBaseResponse.Payload implements Parcelable {

    public List<ExpressionBean> expressionVOList;

    public List<ExpressionBean> getExpressionVOList() {
        return expressionVOList;
    }

    public void setExpressionVOList(List<ExpressionBean> expressionVOList) {
        this.expressionVOList = expressionVOList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only expressionVOList is written. A null list is written as a null marker, and
        // createTypedArrayList then returns null.
        dest.writeTypedList(this.expressionVOList);
    }

    public ListExpressionResponse() {
    }

    public ListExpressionResponse(Parcel in) {
        // Must mirror writeToParcel, rebuilding each item through ExpressionBean.CREATOR.
        this.expressionVOList = in.createTypedArrayList(ExpressionBean.CREATOR);
    }

    public static final Parcelable.Creator<ListExpressionResponse> CREATOR = new Parcelable.Creator<ListExpressionResponse>() {
        @Override
        public ListExpressionResponse createFromParcel(Parcel source) {
            return new ListExpressionResponse(source);
        }

        @Override
        public ListExpressionResponse[] newArray(int size) {
            return new ListExpressionResponse[size];
        }
    };

    public static class ExpressionBean implements Parcelable {

        public int id;
        public String name;
        public String pic;
        public int sort;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            // Joins the prefix at read time: prefix P and pic e.png give Pe.png, while a null pic
            // yields P plus the text null.
            return AppPrefs.getYmUrlPrefixBg() + pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public ExpressionBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            // Writes the raw pic field rather than getPic(), so an item read back from the parcel
            // still holds the unprefixed path and getPic adds the prefix only once.
            dest.writeString(this.pic);
            dest.writeInt(this.sort);
        }

        public ExpressionBean(Parcel in) {
            // Reads in the exact order that writeToParcel writes: int, string, string, int.
            // Changing one side alone would misread every later field.
            this.id = in.readInt();
            this.name = in.readString();
            this.pic = in.readString();
            this.sort = in.readInt();
        }

        public static final Parcelable.Creator<ExpressionBean> CREATOR = new Parcelable.Creator<ExpressionBean>() {
            @Override
            public ExpressionBean createFromParcel(Parcel source) {
                return new ExpressionBean(source);
            }

            @Override
            public ExpressionBean[] newArray(int size) {
                return new ExpressionBean[size];
            }
        };
    }
}
