/*
 * Holds a voice anchor star entry with avatar, nickname, tag, mike circle, room and switch values,
 * plus a list of Top3ListBean entries. Being Parcelable, it can pass between Android components:
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, called by CREATOR,
 * reads them back in that same order. Top3ListBean follows the same pattern for its uid, nickname
 * and avatar. The outer class writes that list with writeTypedList and rebuilds it with
 * createTypedArrayList and Top3ListBean.CREATOR. The avatar and mikeCircle getters add URL
 * prefixes from AppPrefs on each call, while the fields keep the stored text.
 */
package com.synofen.app.bean.ymresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class VoiceAnckorStarResponse extends YmBaseResponse.Payload implements Parcelable {
    public String avatar;
    public boolean insert;
    public int mid;
    public String mikeCircle;
    public String nickname;
    public int partyRoom;
    public int showSwitch;
    public String tag;

    public List<Top3ListBean> top3List;

    /**
     * Builds the full address on each call by putting AppPrefs.getYmUrlPrefixPic() in front of the
     * stored avatar; setAvatar and parceling use only the stored part, so a changed prefix shows
     * up on the next call.
     */
    public String getAvatar() {
        return AppPrefs.getYmUrlPrefixPic() + avatar;
    }

    public int getMid() {
        return mid;
    }

    /**
     * Same pattern as getAvatar, but with the gift-animate prefix from AppPrefs.
     */
    public String getMikeCircle() {
        return AppPrefs.getUrlPrefixGiftAnimate() + mikeCircle;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPartyRoom() {
        return partyRoom;
    }

    public int getShowSwitch() {
        return showSwitch;
    }

    public String getTag() {
        return tag;
    }

    public List<Top3ListBean> getTop3List() {
        return top3List;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInsert(boolean insert) {
        this.insert = insert;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setMikeCircle(String mikeCircle) {
        this.mikeCircle = mikeCircle;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPartyRoom(int partyRoom) {
        this.partyRoom = partyRoom;
    }

    public void setShowSwitch(int showSwitch) {
        this.showSwitch = showSwitch;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTop3List(List<Top3ListBean> top3List) {
        this.top3List = top3List;
    }

    public boolean isInsert() {
        return insert;
    }

    /**
     * Leaves every field at its default: null strings and list, zero ints, false insert.
     */
    public VoiceAnckorStarResponse() {

    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor field by field, for
     * example showSwitch first and then insert as a byte; reordering one side alone would shift
     * every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.showSwitch);
        // The boolean travels as one byte, 1 for true and 0 for false, and is read back as true
        // for any non-zero byte.
        dest.writeByte(this.insert ? (byte) 1 : (byte) 0);
        dest.writeInt(this.partyRoom);
        dest.writeString(this.tag);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.mikeCircle);
        dest.writeInt(this.mid);
        // writeTypedList writes the size and then each element through its own writeToParcel; a
        // null list is written in a way that makes createTypedArrayList return null.
        dest.writeTypedList(this.top3List);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    public VoiceAnckorStarResponse(Parcel in) {
        this.showSwitch = in.readInt();
        this.insert = in.readByte() != 0;
        this.partyRoom = in.readInt();
        this.tag = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.mikeCircle = in.readString();
        this.mid = in.readInt();
        this.top3List = in.createTypedArrayList(Top3ListBean.CREATOR);
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<VoiceAnckorStarResponse> CREATOR = new Creator<VoiceAnckorStarResponse>() {
        @Override
        public VoiceAnckorStarResponse createFromParcel(Parcel source) {
            return new VoiceAnckorStarResponse(source);
        }

        @Override
        public VoiceAnckorStarResponse[] newArray(int size) {
            return new VoiceAnckorStarResponse[size];
        }
    };


    /**
     * One element of top3List; its getAvatar returns the stored text with no prefix, unlike the
     * outer getAvatar.
     */
    public static class Top3ListBean implements Parcelable {
        public String avatar;
        public String nickname;
        public int uid;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public Top3ListBean() {

        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes uid, nickname and avatar in the order the Parcel constructor below reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.uid);
            dest.writeString(this.nickname);
            dest.writeString(this.avatar);
        }

        public Top3ListBean(Parcel in) {
            this.uid = in.readInt();
            this.nickname = in.readString();
            this.avatar = in.readString();
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each list element.
         */
        public static final Creator<Top3ListBean> CREATOR = new Creator<Top3ListBean>() {
            @Override
            public Top3ListBean createFromParcel(Parcel source) {
                return new Top3ListBean(source);
            }

            @Override
            public Top3ListBean[] newArray(int size) {
                return new Top3ListBean[size];
            }
        };
    }
}
