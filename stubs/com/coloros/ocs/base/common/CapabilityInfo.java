// Stand-in for ColorOS open capability service (com.coloros.ocs.base.common) CapabilityInfo: the
// capability answer a ColorOS system service sends over Binder (app.ipc.IAuthenticationListener).
// No ColorOS service is here and the app reads none of its content, so it carries none.
package com.coloros.ocs.base.common;

import android.os.Parcel;
import android.os.Parcelable;

public class CapabilityInfo implements Parcelable {

    public static final Creator<CapabilityInfo> CREATOR = new Creator<CapabilityInfo>() {
        @Override
        public CapabilityInfo createFromParcel(Parcel in) {
            return new CapabilityInfo();
        }

        @Override
        public CapabilityInfo[] newArray(int size) {
            return new CapabilityInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
