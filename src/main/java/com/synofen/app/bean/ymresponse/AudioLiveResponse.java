/*
 * Describes a list of voice live rooms. The outer payload holds the LiveListBean rows and a
 * list-wide partCoverMode, and each row carries room, host, owner and audience data plus its own
 * partCoverMode. Rows implement MultiItemEntity, so a multi-type adapter from the
 * BaseRecyclerViewAdapterHelper library picks each row's layout through getItemType, which reads
 * only that row's own partCoverMode. Rows are also Parcelable: writeToParcel and the Parcel
 * constructor must handle the same fields in the same order for a row to survive a Parcel round
 * trip. MikeUserInfo holds the avatar and name of one entry in a row's mikeUserInfoList.
 */
package com.synofen.app.bean.ymresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

/**
 * 语音-bean
 */
public class AudioLiveResponse extends YmBaseResponse.Payload {

    /**
     * getLiveList returns this list itself, not a copy, and returns null when the field was never
     * set.
     */
    public List<LiveListBean> liveList;
    /**
     * Separate from each LiveListBean.partCoverMode. Setting this value does not change the item
     * type any row reports.
     */
    public int partCoverMode;

    public List<LiveListBean> getLiveList() {
        return liveList;
    }

    public int getPartCoverMode() {
        return partCoverMode;
    }

    public void setLiveList(List<LiveListBean> liveList) {
        this.liveList = liveList;
    }

    public void setPartCoverMode(int partCoverMode) {
        this.partCoverMode = partCoverMode;
    }

    /**
     * A plain holder with no Parcelable support. LiveListBean's parcel code leaves
     * mikeUserInfoList out, so these entries do not come through a Parcel round trip.
     */
    public static class MikeUserInfo {

        public String avatar; //头像
        public String userName; //昵称

        public String getAvatar() {
            return avatar;
        }

        public String getUserName() {
            return userName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }

    public static class LiveListBean implements Parcelable, MultiItemEntity {

        /**
         * hasRedPacket has no accessor, and neither it nor mikeUserInfoList is written to the
         * Parcel. A row rebuilt from a Parcel therefore has hasRedPacket 0 and mikeUserInfoList
         * null, while the separate hasRedBag field is carried.
         */
        public int hasRedPacket;
        public int mid;
        public int liveId;
        public int roomId;
        public int roomShortNo;
        public String typePic;
        public String typeName;
        public String levelPic;
        public String liveCover;
        public String liveTitle;
        public String roomCover;
        public String roomNo;
        public double rankValue;
        public String liveCoverSvag;
        public int mikeNum;
        public String hostName;
        public String hostAvatar;
        public String ownerName;
        public String ownerAvatar;
        public int audienceAmt;
        /**
         * A long, written with writeLong and read with readLong. Changing its type means changing
         * both sides, or every field after it is read from the wrong position.
         */
        public long partyRoomUserNum;
        public int dShowSponsor;
        public int hasRedBag;
        public int lockStatus;
        public int partCoverMode;
        public List<MikeUserInfo> mikeUserInfoList;

        public int getAudienceAmt() {
            return audienceAmt;
        }

        public int getHasRedBag() {
            return hasRedBag;
        }

        public String getHostAvatar() {
            return hostAvatar;
        }

        public String getHostName() {
            return hostName;
        }

        // partCoverMode 为 2 时使用第二种列表项布局
        @Override
        public int getItemType() {
            // Any value other than 2, including the default 0, gives type 0. For example,
            // partCoverMode 2 gives 1, while 1 or 3 gives 0.
            return partCoverMode == 2 ? 1 : 0;
        }

        public String getLevelPic() {
            return levelPic;
        }

        public String getLiveCover() {
            // Joins AppPrefs.getYmUrlPrefixBg() with the stored cover on every call. For example,
            // "B/" plus "c.jpg" gives "B/c.jpg", and a null cover gives "B/null". roomCover,
            // hostAvatar and ownerAvatar are returned without any prefix.
            return AppPrefs.getYmUrlPrefixBg() + liveCover;
        }

        public String getLiveCoverSvag() {
            return liveCoverSvag;
        }

        public int getLiveId() {
            return liveId;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public int getLockStatus() {
            return lockStatus;
        }

        public int getMid() {
            return mid;
        }

        public int getMikeNum() {
            return mikeNum;
        }

        public List<MikeUserInfo> getMikeUserInfoList() {
            return mikeUserInfoList;
        }

        public String getOwnerAvatar() {
            return ownerAvatar;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public int getPartCoverMode() {
            return partCoverMode;
        }

        public long getPartyRoomUserNum() {
            return partyRoomUserNum;
        }

        public double getRankValue() {
            return rankValue;
        }

        public String getRoomCover() {
            return roomCover;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public int getRoomShortNo() {
            return roomShortNo;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypePic() {
            return typePic;
        }

        public int getdShowSponsor() {
            return dShowSponsor;
        }

        public void setAudienceAmt(int audienceAmt) {
            this.audienceAmt = audienceAmt;
        }

        public void setHasRedBag(int hasRedBag) {
            this.hasRedBag = hasRedBag;
        }

        public void setHostAvatar(String hostAvatar) {
            this.hostAvatar = hostAvatar;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public void setLevelPic(String levelPic) {
            this.levelPic = levelPic;
        }

        /**
         * Stores the raw value. Passing getLiveCover() back in would store the prefix twice,
         * because the getter adds it again on read.
         */
        public void setLiveCover(String liveCover) {
            this.liveCover = liveCover;
        }

        public void setLiveCoverSvag(String liveCoverSvag) {
            this.liveCoverSvag = liveCoverSvag;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public void setLockStatus(int lockStatus) {
            this.lockStatus = lockStatus;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setMikeNum(int mikeNum) {
            this.mikeNum = mikeNum;
        }

        public void setMikeUserInfoList(List<MikeUserInfo> mikeUserInfoList) {
            this.mikeUserInfoList = mikeUserInfoList;
        }

        public void setOwnerAvatar(String ownerAvatar) {
            this.ownerAvatar = ownerAvatar;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public void setPartCoverMode(int partCoverMode) {
            this.partCoverMode = partCoverMode;
        }

        public void setPartyRoomUserNum(long partyRoomUserNum) {
            this.partyRoomUserNum = partyRoomUserNum;
        }

        public void setRankValue(double rankValue) {
            this.rankValue = rankValue;
        }

        public void setRoomCover(String roomCover) {
            this.roomCover = roomCover;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public void setRoomShortNo(int roomShortNo) {
            this.roomShortNo = roomShortNo;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTypePic(String typePic) {
            this.typePic = typePic;
        }

        public void setdShowSponsor(int dShowSponsor) {
            this.dShowSponsor = dShowSponsor;
        }

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit default
         * constructor. Any code that creates an empty row with new LiveListBean() depends on it.
         */
        public LiveListBean() {

        }


        @Override
        public int describeContents() {
            // Returns 0 because only primitives and Strings are written, and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the Parcel layout, and Parcels carry no field names: mid,
            // liveId, roomId and roomShortNo come first, then the strings, and so on down to
            // partCoverMode. Inserting, removing or reordering a line here without the same change
            // in the Parcel constructor shifts every later read, so for example a String could be
            // read where an int was written.
            dest.writeInt(this.mid);
            dest.writeInt(this.liveId);
            dest.writeInt(this.roomId);
            dest.writeInt(this.roomShortNo);
            dest.writeString(this.typePic);
            dest.writeString(this.typeName);
            dest.writeString(this.levelPic);
            dest.writeString(this.liveCover);
            dest.writeString(this.liveTitle);
            dest.writeString(this.roomCover);
            dest.writeString(this.roomNo);
            dest.writeDouble(this.rankValue);
            dest.writeString(this.liveCoverSvag);
            dest.writeInt(this.mikeNum);
            dest.writeString(this.hostName);
            dest.writeString(this.hostAvatar);
            dest.writeString(this.ownerName);
            dest.writeString(this.ownerAvatar);
            dest.writeInt(this.audienceAmt);
            dest.writeLong(this.partyRoomUserNum);
            dest.writeInt(this.dShowSponsor);
            dest.writeInt(this.hasRedBag);
            dest.writeInt(this.lockStatus);
            // Written last and restored last, so getItemType gives the same result on a row
            // rebuilt from the Parcel.
            dest.writeInt(this.partCoverMode);
        }

        public LiveListBean(Parcel in) {
            // Reads must match writeToParcel one for one, in both order and type. readString gives
            // back null for a string that was written as null, so null text fields keep their null
            // value.
            this.mid = in.readInt();
            this.liveId = in.readInt();
            this.roomId = in.readInt();
            this.roomShortNo = in.readInt();
            this.typePic = in.readString();
            this.typeName = in.readString();
            this.levelPic = in.readString();
            this.liveCover = in.readString();
            this.liveTitle = in.readString();
            this.roomCover = in.readString();
            this.roomNo = in.readString();
            this.rankValue = in.readDouble();
            this.liveCoverSvag = in.readString();
            this.mikeNum = in.readInt();
            this.hostName = in.readString();
            this.hostAvatar = in.readString();
            this.ownerName = in.readString();
            this.ownerAvatar = in.readString();
            this.audienceAmt = in.readInt();
            this.partyRoomUserNum = in.readLong();
            this.dShowSponsor = in.readInt();
            this.hasRedBag = in.readInt();
            this.lockStatus = in.readInt();
            this.partCoverMode = in.readInt();
        }

        /**
         * Android looks up this static field by name to rebuild rows from a Parcel, so it must
         * stay public, static, final and named CREATOR.
         */
        public static final Parcelable.Creator<LiveListBean> CREATOR = new Parcelable.Creator<LiveListBean>() {
            @Override
            public LiveListBean createFromParcel(Parcel source) {
                return new LiveListBean(source);
            }

            @Override
            public LiveListBean[] newArray(int size) {
                // Returns an array of the requested size whose slots all start out null.
                return new LiveListBean[size];
            }
        };
    }
}
