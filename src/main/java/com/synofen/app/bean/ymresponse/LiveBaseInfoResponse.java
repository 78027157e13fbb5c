/*
 * Holds the payload of a live-room base-info response: room identity, state flags, the mic list, a
 * notice, and nested settings for a game panel, world messages and red packets. Public fields hold
 * the raw values, and the plain getters and setters read and write them unchanged. The getters for
 * image paths (hat rule picture, quick gift image, play-center icon, game picture and red-packet
 * gift icon) put AppPrefs.getYmUrlPrefixBg() in front of the stored relative path each time they
 * are read. GameBean and the three red-packet classes implement Parcelable by writing their fields
 * to a Parcel in one fixed order and reading them back in that same order, so they can be passed
 * between Android components. The outer class, PlayCenterInfoBean and WorldMsgConfig are not
 * Parcelable.
 */
package com.synofen.app.bean.ymresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

/**
 * Extends YmBaseResponse.Payload, so it can be used wherever that payload type is expected. Fields
 * are public and can be set directly as well as through the setters; both routes share the same
 * storage, and no setter adds checks or conversions.
 */
public class LiveBaseInfoResponse  extends YmBaseResponse.Payload {
    /**
     * Until assigned, the int fields hold 0 and the reference fields hold null, so callers must
     * handle 0 and null for any value a response does not fill.
     */
    public int roomId;
    public int roomShortNo;
    public String roomTag;
    public int liveId;
    public String chatRoomId;
    /**
     * followState, lockStatus, pkState and the other int states and switches stay raw numbers
     * here. Unlike RedPacketSwitchConfig, no getter in this class turns them into booleans, so
     * callers compare the values themselves.
     */
    public int followState;
    public String notice;
    public int lockStatus;
    public int pkState;
    public int rotaryTableSwitch;
    /**
     * 派对玩法推荐弹窗
     */
    public int partyPlayRecommendVersion;
    /**
     * 派对房快速送礼开关
     */
    public int partyFastGiftSwitch;
    public int dynamicSwitch;
    public int blackState;
    public int firstSendFastGift;
    /**
     * The element types come from LiveInfoResponse, so this payload reuses that class's notice and
     * mic structures instead of defining its own.
     */
    public LiveInfoResponse.NoticeInfo noticeInfo;
    /**
     * getMikeList returns this same list reference, so changes a caller makes to the list are seen
     * by every holder of this object.
     */
    public List<LiveInfoResponse.MikeBean> mikeList;
    public int userType;
    public int liveStatus;
    public boolean isNovice;
    public String fastGiftBubble;

    /**
     * Direct reads of this field give only the relative path; getQuickGiftImg gives the prefixed
     * address.
     */
    public String quickGiftImg;

    public PlayCenterInfoBean playCenterInfo;

    public WorldMsgConfig worldMsgConfig;
    public boolean hatGameStart;//是否开启帽子

    public String inviteJoinMsg;
    public boolean privilegeSwitchOn;
    /**
     * Holds a relative path; read it through getHatRulePicUrl to get the prefixed address.
     */
    public String hatRulePicUrl;

    public boolean hasNewGiftKeyboard;
    public String newGiftKeyboardName;

    public RedPacketSwitchConfig redPacketSwitchConfig;
    public RedPacketConfig redPacketConfig;
    public RedPacketInfoBean redPacketInfo;


    public int getBlackState() {
        return blackState;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public int getDynamicSwitch() {
        return dynamicSwitch;
    }

    public String getFastGiftBubble() {
        return fastGiftBubble;
    }

    public int getFirstSendFastGift() {
        return firstSendFastGift;
    }

    public int getFollowState() {
        return followState;
    }

    public String getHatRulePicUrl() {
        // Returns "" when no path was set, so callers get an empty string instead of null.
        // Otherwise the AppPrefs prefix is placed in front; for example, a stored "rule/hat.png"
        // becomes prefix + "rule/hat.png". The prefix is looked up on every call rather than
        // stored with the path.
        return hatRulePicUrl == null ? "" : AppPrefs.getYmUrlPrefixBg() + hatRulePicUrl;
    }

    public String getInviteJoinMsg() {
        return inviteJoinMsg;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public List<LiveInfoResponse.MikeBean> getMikeList() {
        return mikeList;
    }

    public String getNewGiftKeyboardName() {
        return newGiftKeyboardName;
    }

    public String getNotice() {
        return notice;
    }

    public LiveInfoResponse.NoticeInfo getNoticeInfo() {
        return noticeInfo;
    }

    public int getPartyFastGiftSwitch() {
        return partyFastGiftSwitch;
    }

    public int getPartyPlayRecommendVersion() {
        return partyPlayRecommendVersion;
    }

    public int getPkState() {
        return pkState;
    }

    public PlayCenterInfoBean getPlayCenterInfo() {
        return playCenterInfo;
    }

    public String getQuickGiftImg() {
        // Joins the AppPrefs prefix and the stored path on each call, while the field keeps only
        // the relative part. setQuickGiftImg therefore expects a relative path; passing a full
        // address would put the prefix in front of it again.
        return AppPrefs.getYmUrlPrefixBg() + quickGiftImg;
    }

    public RedPacketConfig getRedPacketConfig() {
        return redPacketConfig;
    }

    public RedPacketInfoBean getRedPacketInfo() {
        return redPacketInfo;
    }

    public RedPacketSwitchConfig getRedPacketSwitchConfig() {
        return redPacketSwitchConfig;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomShortNo() {
        return roomShortNo;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public int getRotaryTableSwitch() {
        return rotaryTableSwitch;
    }

    public int getUserType() {
        return userType;
    }

    public WorldMsgConfig getWorldMsgConfig() {
        return worldMsgConfig;
    }

    public boolean isHasNewGiftKeyboard() {
        return hasNewGiftKeyboard;
    }

    public boolean isHatGameStart() {
        return hatGameStart;
    }

    /**
     * Shares its name with the field isNovice, which Java allows because fields and methods live
     * in separate namespaces. setNovice writes that same field.
     */
    public boolean isNovice() {
        return isNovice;
    }

    public boolean isPrivilegeSwitchOn() {
        return privilegeSwitchOn;
    }

    public void setBlackState(int blackState) {
        this.blackState = blackState;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setDynamicSwitch(int dynamicSwitch) {
        this.dynamicSwitch = dynamicSwitch;
    }

    public void setFastGiftBubble(String fastGiftBubble) {
        this.fastGiftBubble = fastGiftBubble;
    }

    public void setFirstSendFastGift(int firstSendFastGift) {
        this.firstSendFastGift = firstSendFastGift;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public void setHasNewGiftKeyboard(boolean hasNewGiftKeyboard) {
        this.hasNewGiftKeyboard = hasNewGiftKeyboard;
    }

    public void setInviteJoinMsg(String inviteJoinMsg) {
        this.inviteJoinMsg = inviteJoinMsg;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setMikeList(List<LiveInfoResponse.MikeBean> mikeList) {
        this.mikeList = mikeList;
    }

    public void setNewGiftKeyboardName(String newGiftKeyboardName) {
        this.newGiftKeyboardName = newGiftKeyboardName;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setNovice(boolean novice) {
        isNovice = novice;
    }

    public void setPartyFastGiftSwitch(int partyFastGiftSwitch) {
        this.partyFastGiftSwitch = partyFastGiftSwitch;
    }

    public void setPartyPlayRecommendVersion(int partyPlayRecommendVersion) {
        this.partyPlayRecommendVersion = partyPlayRecommendVersion;
    }

    public void setPkState(int pkState) {
        this.pkState = pkState;
    }

    public void setPlayCenterInfo(PlayCenterInfoBean playCenterInfo) {
        this.playCenterInfo = playCenterInfo;
    }

    public void setPrivilegeSwitchOn(boolean privilegeSwitchOn) {
        this.privilegeSwitchOn = privilegeSwitchOn;
    }

    public void setQuickGiftImg(String quickGiftImg) {
        this.quickGiftImg = quickGiftImg;
    }

    public void setRedPacketConfig(RedPacketConfig redPacketConfig) {
        this.redPacketConfig = redPacketConfig;
    }

    public void setRedPacketInfo(RedPacketInfoBean redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomShortNo(int roomShortNo) {
        this.roomShortNo = roomShortNo;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public void setRotaryTableSwitch(int rotaryTableSwitch) {
        this.rotaryTableSwitch = rotaryTableSwitch;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setWorldMsgConfig(WorldMsgConfig worldMsgConfig) {
        this.worldMsgConfig = worldMsgConfig;
    }

    /**
     * Groups a game-panel switch, an icon path and a list of games. It is not Parcelable itself,
     * though each GameBean in the list is.
     */
    public static class PlayCenterInfoBean {

        /**
         * Kept as a raw int; nothing here converts it to a boolean.
         */
        public int gameSwitch;
        public String iconPath;
        public List<GameBean> games;

        public int getGameSwitch() {
            return gameSwitch;
        }

        public void setGameSwitch(int gameSwitch) {
            this.gameSwitch = gameSwitch;
        }

        public String getIconPath() {
            // Follows the same rule as the outer URL getters: iconPath stays relative, and the
            // prefix is added on each read.
            return AppPrefs.getYmUrlPrefixBg() + iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public List<GameBean> getGames() {
            return games;
        }

        public void setGames(List<GameBean> games) {
            this.games = games;
        }

        /**
         * Written and read as four values in the order picPath, relateContent, name,
         * androidHeight. writeToParcel and the Parcel constructor must keep that order, because a
         * Parcel carries no field names, and a mismatch would put a string into the wrong field or
         * misread the float.
         */
        public static class GameBean implements Parcelable {

            /**
             * Android looks up a static field with exactly this name to rebuild GameBean objects
             * from a Parcel. createFromParcel hands the work to the Parcel constructor.
             */
            public static final Creator<GameBean> CREATOR = new Creator<GameBean>() {
                @Override
                public GameBean createFromParcel(Parcel source) {
                    return new GameBean(source);
                }

                @Override
                public GameBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null, ready for the
                    // Parcel code to fill.
                    return new GameBean[size];
                }
            };

            public String picPath;
            public String relateContent;
            public String name;
            /**
             * Written with writeFloat and read with readFloat, so changing its type means changing
             * both calls together.
             */
            public float androidHeight;

            public float getAndroidHeight() {
                return androidHeight;
            }

            public void setAndroidHeight(float androidHeight) {
                this.androidHeight = androidHeight;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicPath() {
                // The prefix is added on read only. writeToParcel below writes the raw picPath, so
                // a Parcel round trip keeps the path relative and does not double the prefix.
                return AppPrefs.getYmUrlPrefixBg() + picPath;
            }

            public void setPicPath(String picPath) {
                this.picPath = picPath;
            }

            public String getRelateContent() {
                return relateContent;
            }

            public void setRelateContent(String relateContent) {
                this.relateContent = relateContent;
            }

            /**
             * Leaves every field at its default (null or 0.0f) for code that fills the bean field
             * by field.
             */
            public GameBean() {
            }

            @Override
            public int describeContents() {
                // Returns 0 because none of the written values are file descriptors or other
                // special objects that would need a contents flag.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.picPath);
                dest.writeString(this.relateContent);
                dest.writeString(this.name);
                dest.writeFloat(this.androidHeight);
            }

            public GameBean(Parcel in) {
                // Reads in the exact order writeToParcel wrote: the first string in the Parcel is
                // picPath, the second relateContent, the third name, and the float comes last.
                this.picPath = in.readString();
                this.relateContent = in.readString();
                this.name = in.readString();
                this.androidHeight = in.readFloat();
            }
        }
    }

    /**
     * 世界消息 发送权限
     */
    public static class WorldMsgConfig {
        /**
         * Stored as a plain int; the class holds only this one value, with its getter and setter.
         */
        public int worldBarragePrice;

        public int getWorldBarragePrice() {
            return worldBarragePrice;
        }

        public void setWorldBarragePrice(int worldBarragePrice) {
            this.worldBarragePrice = worldBarragePrice;
        }

        public WorldMsgConfig() {
        }
    }

    /**
     * 红包房
     */
    public static class RedPacketSwitchConfig implements Parcelable {
        /**
         * Each switch is stored as an int and exposed through a boolean getter that tests for
         * exactly 1.
         */
        public int shareRedPacketSwitch;
        public int fensRedPacketSwitch;
        public int danmuRedPacketSwitch;
        public int showSwitch;
        public String RedPacketRule;

        /**
         * Returns true only when the stored value equals 1; 0, 2 and -1 all give false, so any
         * other nonzero value counts as off.
         */
        public boolean getDanmuRedPacketSwitch() {
            return danmuRedPacketSwitch == 1;
        }

        public boolean getFensRedPacketSwitch() {
            return fensRedPacketSwitch == 1;
        }

        public String getRedPacketRule() {
            // Maps null to "" so callers can show or compare the rule text without a null check.
            // The public field itself may still be null.
            return RedPacketRule==null?"":RedPacketRule;
        }

        public boolean getShareRedPacketSwitch() {
            return shareRedPacketSwitch == 1;
        }

        public boolean getShowSwitch() {
            return showSwitch == 1;
        }

        /**
         * Rebuilds a RedPacketSwitchConfig through the Parcel constructor; newArray returns an
         * array of nulls of the given size.
         */
        public static final Creator<RedPacketSwitchConfig> CREATOR = new Creator<RedPacketSwitchConfig>() {
            @Override
            public RedPacketSwitchConfig createFromParcel(Parcel in) {
                return new RedPacketSwitchConfig(in);
            }

            @Override
            public RedPacketSwitchConfig[] newArray(int size) {
                return new RedPacketSwitchConfig[size];
            }
        };

        public RedPacketSwitchConfig() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes four ints and then one string. The Parcel constructor and readFromParcel both
            // read them back in this order.
            parcel.writeInt(shareRedPacketSwitch);
            parcel.writeInt(fensRedPacketSwitch);
            parcel.writeInt(danmuRedPacketSwitch);
            parcel.writeInt(showSwitch);
            // writeString accepts null and readString returns it as null, so a null RedPacketRule
            // survives the round trip, and getRedPacketRule still turns it into "".
            parcel.writeString(RedPacketRule);
        }

        public RedPacketSwitchConfig(Parcel in) {
            shareRedPacketSwitch = in.readInt();
            fensRedPacketSwitch = in.readInt();
            danmuRedPacketSwitch = in.readInt();
            showSwitch = in.readInt();
            RedPacketRule = in.readString();
        }

        /**
         * Refills an existing object from a Parcel instead of creating a new one. Its reads
         * duplicate the constructor's, so a field added to writeToParcel must be added to both, in
         * the same position.
         */
        public void readFromParcel(Parcel source) {
            shareRedPacketSwitch = source.readInt();
            fensRedPacketSwitch = source.readInt();
            danmuRedPacketSwitch = source.readInt();
            showSwitch = source.readInt();
            RedPacketRule = source.readString();
        }
    }

    /**
     * Holds the red-packet feature switches as raw ints with plain getters, unlike
     * RedPacketSwitchConfig, which converts its switches to booleans. Its userType is separate
     * from the outer class's userType field.
     */
    public static class RedPacketConfig implements Parcelable {
        public int mainSwitch;
        public int userType;
        public int joinGiftSwitch;
        public int joinUserSwitch;
        public int wishSwitch;
        public String ruleTxt;

        public int getJoinGiftSwitch() {
            return joinGiftSwitch;
        }

        public int getJoinUserSwitch() {
            return joinUserSwitch;
        }

        public int getMainSwitch() {
            return mainSwitch;
        }

        public String getRuleTxt() {
            return ruleTxt;
        }

        public int getUserType() {
            return userType;
        }

        public int getWishSwitch() {
            return wishSwitch;
        }

        public void setJoinGiftSwitch(int joinGiftSwitch) {
            this.joinGiftSwitch = joinGiftSwitch;
        }

        public void setJoinUserSwitch(int joinUserSwitch) {
            this.joinUserSwitch = joinUserSwitch;
        }

        public void setMainSwitch(int mainSwitch) {
            this.mainSwitch = mainSwitch;
        }

        public void setRuleTxt(String ruleTxt) {
            this.ruleTxt = ruleTxt;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setWishSwitch(int wishSwitch) {
            this.wishSwitch = wishSwitch;
        }

        /**
         * Rebuilds a RedPacketConfig through the Parcel constructor; newArray gives a null-filled
         * array of the requested size.
         */
        public static final Creator<RedPacketConfig> CREATOR = new Creator<RedPacketConfig>() {
            @Override
            public RedPacketConfig createFromParcel(Parcel in) {
                return new RedPacketConfig(in);
            }

            @Override
            public RedPacketConfig[] newArray(int size) {
                return new RedPacketConfig[size];
            }
        };

        public RedPacketConfig() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is mainSwitch, userType, joinGiftSwitch, joinUserSwitch, wishSwitch, then
            // ruleTxt, and the Parcel constructor must read the same sequence. With five ints in a
            // row, reordering two reads would silently swap their values rather than fail.
            dest.writeInt(mainSwitch);
            dest.writeInt(userType);
            dest.writeInt(joinGiftSwitch);
            dest.writeInt(joinUserSwitch);
            dest.writeInt(wishSwitch);
            dest.writeString(ruleTxt);
        }

        public RedPacketConfig(Parcel in) {
            mainSwitch = in.readInt();
            userType = in.readInt();
            joinGiftSwitch = in.readInt();
            joinUserSwitch = in.readInt();
            wishSwitch = in.readInt();
            ruleTxt = in.readString();
        }
    }

    /**
     * Holds one red packet's sender, gift, status and timing data. Every time except appTime is a
     * string kept exactly as received, and nothing in this class parses them.
     */
    public static class RedPacketInfoBean implements Parcelable {
        public int joinUser;
        public String nickname;
        public String avatarUrl;
        public int price;
        public int redId;
        public int status;
        public String giftName;
        public String giftIcon;
        public int redPacketFollowStatus;
        public int redPacketGiftStatus;
        public String expiredTime;       //过期时间
        public String systemTime;        //系统时间
        public String wish;              //红包祝福语
        public String createTime;        //创建时间
        public String openTime;          //开奖时间
        /**
         * The only long among the times, written with writeLong and read with readLong; changing
         * its type means changing both calls.
         */
        public long appTime;
        public int redStatus;
        public int num;

        public long getAppTime() {
            return appTime;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        /**
         * Joins the AppPrefs prefix to the stored giftIcon on each read. writeToParcel sends the
         * raw field, so the icon stays relative after a Parcel round trip.
         */
        public String getGiftIcon() {
            return AppPrefs.getYmUrlPrefixBg() + giftIcon;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getJoinUser() {
            return joinUser;
        }

        public String getNickname() {
            return nickname;
        }

        public int getNum() {
            return num;
        }

        public String getOpenTime() {
            return openTime;
        }

        public int getPrice() {
            return price;
        }

        public int getRedId() {
            return redId;
        }

        public int getRedPacketFollowStatus() {
            return redPacketFollowStatus;
        }

        public int getRedPacketGiftStatus() {
            return redPacketGiftStatus;
        }

        public int getRedStatus() {
            return redStatus;
        }

        public int getStatus() {
            return status;
        }

        public String getSystemTime() {
            return systemTime;
        }

        public String getWish() {
            return wish;
        }

        public void setAppTime(long appTime) {
            this.appTime = appTime;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setGiftIcon(String giftIcon) {
            this.giftIcon = giftIcon;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setJoinUser(int joinUser) {
            this.joinUser = joinUser;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRedId(int redId) {
            this.redId = redId;
        }

        public void setRedPacketFollowStatus(int redPacketFollowStatus) {
            this.redPacketFollowStatus = redPacketFollowStatus;
        }

        public void setRedPacketGiftStatus(int redPacketGiftStatus) {
            this.redPacketGiftStatus = redPacketGiftStatus;
        }

        public void setRedStatus(int redStatus) {
            this.redStatus = redStatus;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSystemTime(String systemTime) {
            this.systemTime = systemTime;
        }

        public void setWish(String wish) {
            this.wish = wish;
        }

        /**
         * Rebuilds a RedPacketInfoBean through the Parcel constructor; newArray returns an array
         * of nulls of the given size.
         */
        public static final Creator<RedPacketInfoBean> CREATOR = new Creator<RedPacketInfoBean>() {
            @Override
            public RedPacketInfoBean createFromParcel(Parcel in) {
                return new RedPacketInfoBean(in);
            }

            @Override
            public RedPacketInfoBean[] newArray(int size) {
                return new RedPacketInfoBean[size];
            }
        };

        public RedPacketInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here differs from the field declaration order, and the Parcel
            // constructor follows this order, not the declarations. All 18 fields are written; a
            // new field must be added to both methods at the same position, for example at the end
            // after redPacketGiftStatus.
            dest.writeString(wish);
            dest.writeInt(redStatus);
            dest.writeString(avatarUrl);
            dest.writeInt(price);
            dest.writeInt(joinUser);
            dest.writeInt(num);
            dest.writeString(nickname);
            dest.writeInt(redId);
            dest.writeInt(status);
            dest.writeString(giftName);
            dest.writeString(createTime);
            dest.writeString(openTime);
            dest.writeString(expiredTime);
            dest.writeString(systemTime);
            dest.writeLong(appTime);
            dest.writeString(giftIcon);
            dest.writeInt(redPacketFollowStatus);
            dest.writeInt(redPacketGiftStatus);
        }

        public RedPacketInfoBean(Parcel in) {
            // Mirrors writeToParcel step by step: the string wish, then the int redStatus, then
            // the string avatarUrl, and so on. If one read were dropped or moved, every later
            // field would be read from the slot meant for another field.
            wish = in.readString();
            redStatus = in.readInt();
            avatarUrl = in.readString();
            price = in.readInt();
            joinUser = in.readInt();
            num = in.readInt();
            nickname = in.readString();
            redId = in.readInt();
            status = in.readInt();
            giftName = in.readString();
            createTime = in.readString();
            openTime = in.readString();
            expiredTime = in.readString();
            systemTime = in.readString();
            appTime = in.readLong();
            giftIcon = in.readString();
            redPacketFollowStatus = in.readInt();
            redPacketGiftStatus = in.readInt();
        }
    }
}
