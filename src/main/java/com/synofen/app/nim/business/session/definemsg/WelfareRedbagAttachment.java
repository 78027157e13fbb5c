/*
 * Holds a red-packet event as a custom attachment: who sent it, the room and live title it belongs
 * to, its price, count, reward and wish text, what it takes to unlock it, and several timestamps.
 * packData writes all twenty-two fields into a fresh fastjson JSONObject under keys identical to
 * the field names. parseData reads those same keys back, so a field added to one method must be
 * added to the other. The creation, unlock, expiry and current-time values stay as the strings
 * received and are not parsed here, while appTime is the single numeric time. Fields are public
 * and mirrored by plain getters and setters.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class WelfareRedbagAttachment extends CustomAttachment{
    //消息类型
    public int subType;
    public int inRoom;
    //红包id
    public int redId;
    //用户id
    public int uid;
    //房间号ID
    public int roomId;
    //	直播标题
    public String liveTitle;
    //用户昵称
    public String fromName;
    //用户头像
    public String fromAvatar;
    //红包价格
    public int price;
    //红包数量
    public int num;
    //奖励内容
    public String giftName;
    //红包祝福语
    public String wish;
    //解锁所需礼物id
    public int needGiftId;
    public int needFollow;
    //浮窗文案
    public String floatContent;
    //红包创建时间
    public String createTime;
    //红包解锁条件完成的时间
    public String openTime;
    //红包过期时间
    public String expiredTime;
    //当前时间
    public String systemTime;
    /**
     * The only long field, and the only time value held as a number rather than text, unlike the
     * four time strings above it.
     */
    public long appTime;
    /**
     * Kept as an int rather than a boolean, so it round-trips as a number through packData and
     * parseData.
     */
    public int isFloat;
    //礼物icon
    public String giftIcon;

    /**
     * Passes the constant 114 to CustomAttachment. An instance made with this constructor holds
     * zeros and nulls until parseData or the setters fill it.
     */
    public WelfareRedbagAttachment() {
        super(114);
    }

    /**
     * A new JSONObject is built on each call. The int and long fields are boxed and always
     * present, and String fields are stored as they are, so an unset String is stored as null.
     */
    @Override
    public JSONObject packData() {
        JSONObject obj=new JSONObject();
        obj.put("subType",subType);
        obj.put("inRoom",inRoom);
        obj.put("redId",redId);
        obj.put("uid",uid);
        obj.put("roomId",roomId);
        obj.put("liveTitle",liveTitle);
        obj.put("fromName",fromName);
        obj.put("fromAvatar",fromAvatar);
        obj.put("price",price);
        obj.put("num",num);
        obj.put("giftName",giftName);
        obj.put("wish",wish);
        obj.put("needGiftId",needGiftId);
        obj.put("needFollow",needFollow);
        obj.put("floatContent",floatContent);
        obj.put("createTime",createTime);
        obj.put("openTime",openTime);
        obj.put("expiredTime",expiredTime);
        obj.put("systemTime",systemTime);
        obj.put("appTime",appTime);
        obj.put("isFloat",isFloat);
        obj.put("giftIcon",giftIcon);
        return obj;
    }

    /**
     * Assigns every field unconditionally, so a key absent from the payload leaves its field with
     * whatever the helper returns for a missing key, not with the field's previous value.
     */
    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");
        inRoom = getIntValue(data, "inRoom");
        redId = getIntValue(data, "redId");
        uid = getIntValue(data, "uid");
        roomId = getIntValue(data, "roomId");
        liveTitle = getString(data, "liveTitle");
        fromName = getString(data, "fromName");
        fromAvatar = getString(data, "fromAvatar");
        price = getIntValue(data, "price");
        num = getIntValue(data, "num");
        giftName = getString(data, "giftName");
        wish = getString(data, "wish");
        needGiftId = getIntValue(data, "needGiftId");
        needFollow = getIntValue(data, "needFollow");
        floatContent = getString(data, "floatContent");
        createTime = getString(data, "createTime");
        openTime = getString(data, "openTime");
        expiredTime = getString(data, "expiredTime");
        systemTime = getString(data, "systemTime");
        // Uses getLong, while the other long read in this package uses getLongValue; how a missing
        // appTime key is treated depends on that helper.
        appTime = getLong(data, "appTime");
        isFloat = getIntValue(data, "isFloat");
        giftIcon = getString(data, "giftIcon");
    }


    /**
     * The accessors below are plain pass-throughs to the public fields and do no validation.
     */
    public long getAppTime() {
        return appTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getFloatContent() {
        return floatContent;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromName() {
        return fromName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getInRoom() {
        return inRoom;
    }

    public int getIsFloat() {
        return isFloat;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public int getNeedFollow() {
        return needFollow;
    }

    public int getNeedGiftId() {
        return needGiftId;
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

    public int getRoomId() {
        return roomId;
    }

    public int getSubType() {
        return subType;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public int getUid() {
        return uid;
    }

    public String getWish() {
        return wish;
    }

    /**
     * The setters write the same fields that parseData assigns, so calling parseData after them
     * discards what they set.
     */
    public void setAppTime(long appTime) {
        this.appTime = appTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setFloatContent(String floatContent) {
        this.floatContent = floatContent;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setInRoom(int inRoom) {
        this.inRoom = inRoom;
    }

    public void setIsFloat(int isFloat) {
        this.isFloat = isFloat;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setNeedFollow(int needFollow) {
        this.needFollow = needFollow;
    }

    public void setNeedGiftId(int needGiftId) {
        this.needGiftId = needGiftId;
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

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWish(String wish) {
        this.wish = wish;
    }
}
