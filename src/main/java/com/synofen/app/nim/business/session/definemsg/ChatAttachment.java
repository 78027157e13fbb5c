/*
 * Holds the fields of one call-related custom message and converts them to and from a fastjson
 * JSONObject. packData copies every field into a new JSONObject under a key spelled exactly like
 * the field. parseData reads the same 26 keys back into the fields through the getIntValue,
 * getString and getBoolean helpers inherited from CustomAttachment. Because both methods share
 * these key names, a field that is added, renamed or removed must be changed in both, or its value
 * drops out of the round trip. The public fields, getters and setters all work on the same state,
 * and nothing here synchronizes access to it.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ChatAttachment extends CustomAttachment {

    /**
     * This field is separate from the value this class passes to the superclass constructor, and
     * it stays 0 until it is set or parsed.
     */
    public int subType;//消息类型
    public String channel;//频道号
    public String chatToken;//安全凭证
    public int chatId;//聊天记录id
    public boolean callback;//是否是回呼
    public String modelCover;//主播封面
    public String modelAvatar;//主播头像
    public String modelNick;//主播昵称
    public int modelAge;//主播年龄
    public String modelCity;//主播城市
    public String callbackTag;//回呼标签
    public int modelPrice;//主播的单价
    public int accid;//通信用户id
    public int mid;//主播id
    /**
     * An instance built with the no-argument constructor starts at 1, so it packs 1 unless
     * setCanOpenCamera is called. parseData replaces this value unconditionally with whatever
     * getIntValue returns for the key.
     */
    public int canOpenCamera = 1;//是否允许开启摄像头
    public int loadingType;//拨打等待页类型
    public String chatLoadingVideo;//等待页视频地址
    public String chatLoadingPic;//等待页图片地址
    public int triggerId;// 触发id
    public String placeholder;// 占位图
    public String constellation;// 星座
    public int distance;// 距离
    public int callStyle; //拨打样式
    public String answerContent;// 接听内容
    public int royalPrice;
    public String avatarCircle;//头像挂件

    /**
     * Passes the fixed value 3 to the CustomAttachment constructor, so every ChatAttachment built
     * this way gives it the same argument.
     */
    public ChatAttachment() {
        super(3);
    }

    public int getAccid() {
        return accid;
    }


    public String getAnswerContent() {
        return answerContent;
    }

    public String getAvatarCircle() {
        return avatarCircle;
    }

    public int getCallStyle() {
        return callStyle;
    }

    public String getCallbackTag() {
        return callbackTag;
    }

    public int getCanOpenCamera() {
        return canOpenCamera;
    }

    public String getChannel() {
        return channel;
    }

    public int getChatId() {
        return chatId;
    }

    public String getChatLoadingPic() {
        return chatLoadingPic;
    }

    public String getChatLoadingVideo() {
        return chatLoadingVideo;
    }

    public String getChatToken() {
        return chatToken;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getDistance() {
        return distance;
    }

    public int getLoadingType() {
        return loadingType;
    }

    public int getMid() {
        return mid;
    }

    public int getModelAge() {
        return modelAge;
    }

    public String getModelAvatar() {
        return modelAvatar;
    }

    public String getModelCity() {
        return modelCity;
    }

    public String getModelCover() {
        return modelCover;
    }

    public String getModelNick() {
        return modelNick;
    }

    public int getModelPrice() {
        return modelPrice;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public int getRoyalPrice() {
        return royalPrice;
    }

    public int getSubType() {
        return subType;
    }

    public int getTriggerId() {
        return triggerId;
    }

    /**
     * The boolean getter uses the is prefix, while every other accessor here uses get.
     */
    public boolean isCallback() {
        return callback;
    }

    /**
     * Builds a fresh JSONObject on each call, so setter calls made later do not alter an object
     * already returned. String fields that are still null go in as null entries, and primitives go
     * in as their current value; for example, an unset chatId is packed as 0.
     */
    @Override
    public JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("subType", subType);
        object.put("channel", channel);
        object.put("chatToken", chatToken);
        object.put("chatId", chatId);
        object.put("callback", callback);
        object.put("modelCover", modelCover);
        object.put("modelAvatar", modelAvatar);
        object.put("modelNick", modelNick);
        object.put("modelAge", modelAge);
        object.put("modelCity", modelCity);
        object.put("callbackTag", callbackTag);
        object.put("modelPrice", modelPrice);
        object.put("accid", accid);
        object.put("mid", mid);
        object.put("canOpenCamera", canOpenCamera);
        object.put("loadingType",loadingType);
        object.put("chatLoadingVideo",chatLoadingVideo);
        object.put("chatLoadingPic",chatLoadingPic);
        object.put("triggerId", triggerId);
        object.put("callStyle", callStyle);
        object.put("placeholder",placeholder);
        object.put("constellation",constellation);
        object.put("distance",distance);
        object.put("answerContent",answerContent);
        object.put("royalPrice",royalPrice);
        object.put("avatarCircle",avatarCircle);
        return object;
    }

    /**
     * Assigns every field from data with no presence check, so any earlier value, such as the
     * default canOpenCamera of 1, is replaced by the helper's result for that key. data is used
     * only inside the inherited helpers, so the result for a null argument or a missing key
     * depends on them.
     */
    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data,"subType");
        channel = getString(data, "channel");
        chatToken = getString(data, "chatToken");
        chatId = getIntValue(data, "chatId");
        // callback is the only field read with getBoolean, matching the boolean that packData puts
        // under the same key.
        callback = getBoolean(data,"callback");
        modelCover = getString(data, "modelCover");
        modelAvatar = getString(data, "modelAvatar");
        modelNick = getString(data, "modelNick");
        modelAge = getIntValue(data,"modelAge");
        modelCity = getString(data, "modelCity");
        callbackTag = getString(data, "callbackTag");
        modelPrice = getIntValue(data, "modelPrice");
        accid = getIntValue(data, "accid");
        mid = getIntValue(data, "mid");
        canOpenCamera = getIntValue(data, "canOpenCamera");
        loadingType = getIntValue(data, "loadingType");
        chatLoadingVideo = getString(data, "chatLoadingVideo");
        chatLoadingPic = getString(data, "chatLoadingPic");
        triggerId = getIntValue(data, "triggerId");
        callStyle = getIntValue(data, "callStyle");
        placeholder = getString(data, "placeholder");
        constellation = getString(data, "constellation");
        distance = getIntValue(data,"distance");
        answerContent = getString(data,"answerContent");
        royalPrice = getIntValue(data, "royalPrice");
        avatarCircle = getString(data, "avatarCircle");
    }

    /**
     * Setters only assign the field and validate nothing, so negative prices, ages or ids pass
     * straight through to packData.
     */
    public void setAccid(int accid) {
        this.accid = accid;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setAvatarCircle(String avatarCircle) {
        this.avatarCircle = avatarCircle;
    }

    public void setCallStyle(int callStyle) {
        this.callStyle = callStyle;
    }

    public void setCallback(boolean callback) {
        this.callback = callback;
    }

    public void setCallbackTag(String callbackTag) {
        this.callbackTag = callbackTag;
    }

    public void setCanOpenCamera(int canOpenCamera) {
        this.canOpenCamera = canOpenCamera;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatLoadingPic(String chatLoadingPic) {
        this.chatLoadingPic = chatLoadingPic;
    }

    public void setChatLoadingVideo(String chatLoadingVideo) {
        this.chatLoadingVideo = chatLoadingVideo;
    }

    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setModelAge(int modelAge) {
        this.modelAge = modelAge;
    }

    public void setModelAvatar(String modelAvatar) {
        this.modelAvatar = modelAvatar;
    }

    public void setModelCity(String modelCity) {
        this.modelCity = modelCity;
    }

    public void setModelCover(String modelCover) {
        this.modelCover = modelCover;
    }

    public void setModelNick(String modelNick) {
        this.modelNick = modelNick;
    }

    public void setModelPrice(int modelPrice) {
        this.modelPrice = modelPrice;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setRoyalPrice(int royalPrice) {
        this.royalPrice = royalPrice;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setTriggerId(int triggerId) {
        this.triggerId = triggerId;
    }
}
