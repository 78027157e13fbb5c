/*
 * Holds a token, a numeric user id, profile fields, lock settings and a list of account entries.
 * The outer class only stores values. The nested AccountBean is Parcelable, so account entries can
 * travel in an Android Parcel. Its writeToParcel and its Parcel constructor must handle the four
 * string fields in the same order. LoginOtherResponse uses AccountBean for its own account list.
 */
package com.synofen.app.bean.netresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.synofen.app.base.net.BaseResponse.BusinessData;

import java.util.List;

public class LoginMobileResponse extends BusinessData {

    public String token;
    /**
     * uid is a long here, while AccountBean.uid is a String, so comparing the two needs a
     * conversion.
     */
    public long uid;
    public String nickname;
    public String avatar_url;
    public String mobile_bind;
    public int secret_lock;
    public String secret_pwd;
    public boolean admin;
    public int followNumModel;
    public int sex;
    public List<AccountBean> accountList;

    public List<AccountBean> getAccountList() {
        return accountList;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getFollowNumModel() {
        return followNumModel;
    }

    public String getMobile_bind() {
        return mobile_bind;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSecret_lock() {
        return secret_lock;
    }

    public String getSecret_pwd() {
        return secret_pwd;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAccountList(List<AccountBean> accountList) {
        this.accountList = accountList;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setFollowNumModel(int followNumModel) {
        this.followNumModel = followNumModel;
    }

    public void setMobile_bind(String mobile_bind) {
        this.mobile_bind = mobile_bind;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSecret_lock(int secret_lock) {
        this.secret_lock = secret_lock;
    }

    public void setSecret_pwd(String secret_pwd) {
        this.secret_pwd = secret_pwd;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Unlike the outer class, this type is Parcelable, so account entries can be put into a Bundle
     * or Intent as Parcelable values.
     */
    public static class AccountBean  implements Parcelable {

        public String uid;
        public String avatarUrl;
        public String nickname;
        public String gmtLastLogin;

        /**
         * Android rebuilds AccountBean from a Parcel through this static CREATOR. newArray only
         * allocates an array of the given size with null slots.
         */
        public static final Creator<AccountBean> CREATOR= new Creator<AccountBean>() {
            @Override
            public AccountBean createFromParcel(Parcel parcel) {
                return new AccountBean(parcel);
            }

            @Override
            public AccountBean[] newArray(int i) {
                return new AccountBean[i];
            }
        };

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this one
         * is written out to keep new AccountBean() working.
         */
        public AccountBean() {
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getGmtLastLogin() {
            return gmtLastLogin;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setGmtLastLogin(String gmtLastLogin) {
            this.gmtLastLogin = gmtLastLogin;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors, which matches since only strings
            // are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes the four fields in a fixed order, and the Parcel constructor reads them back
            // in that same order. Adding or moving a field needs both places changed together.
            // Null strings survive the round trip as null.
            parcel.writeString(uid);
            parcel.writeString(avatarUrl);
            parcel.writeString(nickname);
            parcel.writeString(gmtLastLogin);
        }

        /**
         * Must read in the order writeToParcel used. A mismatch would put values into the wrong
         * fields without raising any error.
         */
        public AccountBean(Parcel parcel){
            uid = parcel.readString();
            avatarUrl = parcel.readString();
            nickname = parcel.readString();
            gmtLastLogin = parcel.readString();
        }
    }
}
