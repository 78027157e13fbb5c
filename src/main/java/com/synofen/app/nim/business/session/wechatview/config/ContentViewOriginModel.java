package com.synofen.app.nim.business.session.wechatview.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Where a tapped view sat on screen (left, top, width, height in pixels): the viewer zooms a page
 * out of it and back into it. Serializable too, as DiootoConfig, which holds it, goes into the
 * viewer's intent as a serializable extra.
 */
public class ContentViewOriginModel implements Parcelable, Serializable {

    public int left;
    public int top;
    public int width;
    public int height;

    public ContentViewOriginModel() {
    }

    protected ContentViewOriginModel(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentViewOriginModel> CREATOR = new Creator<ContentViewOriginModel>() {
        @Override
        public ContentViewOriginModel createFromParcel(Parcel in) {
            return new ContentViewOriginModel(in);
        }

        @Override
        public ContentViewOriginModel[] newArray(int size) {
            return new ContentViewOriginModel[size];
        }
    };
}
