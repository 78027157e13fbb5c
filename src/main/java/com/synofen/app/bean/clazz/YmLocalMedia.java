/*
 * Extends LocalMedia with an id, a file id, a progress value, an audit value and a cached Bitmap,
 * and keeps Parcelable support by appending four of these after the parent's parceled fields. The
 * Parcel constructor first lets LocalMedia read its own data, then reads fileId, progress, id and
 * audit in the exact order writeToParcel writes them.
 */
package com.synofen.app.bean.clazz;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;

public class YmLocalMedia extends LocalMedia implements Parcelable {
    public String id;
    /**
     * Starts at -1, while fileId and progress start at 0; after a parcel round trip all three hold
     * the written values instead.
     */
    public int audit = -1;

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int fileId = 0;
    public int progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Bitmap getCacheBitmap() {
        return cacheBitmap;
    }

    public void setCacheBitmap(Bitmap cacheBitmap) {
        this.cacheBitmap = cacheBitmap;
    }

    /**
     * Not written to the Parcel, so a copy made through CREATOR has a null cacheBitmap.
     */
    public Bitmap cacheBitmap;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public YmLocalMedia() {
    }

    public YmLocalMedia(Parcel in) {
        super(in);
        fileId = in.readInt();
        progress = in.readInt();
        id = in.readString();
        audit = in.readInt();
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(fileId);
        parcel.writeInt(progress);
        parcel.writeString(id);
        parcel.writeInt(audit);
    }

    public static final Creator<YmLocalMedia> CREATOR = new Creator<YmLocalMedia>() {
        @Override
        public YmLocalMedia createFromParcel(Parcel parcel) {
            return new YmLocalMedia(parcel);
        }

        @Override
        public YmLocalMedia[] newArray(int i) {
            return new YmLocalMedia[i];
        }
    };
}
