/*
 * Carries a set of chat billing figures as a custom message attachment. packData copies every
 * public field into a new fastjson JSONObject, under a key spelled exactly like the field.
 * parseData reads the same keys back into the fields through the getIntValue, getString and
 * getBoolean helpers inherited from CustomAttachment. The fields are public and are also wrapped
 * by getters and setters, so both routes reach the same storage. A value survives a pack/parse
 * round trip only if its key appears in both methods, so a new field needs a put in packData and a
 * matching read in parseData.
 */
package com.synofen.app.nim.business.session.definemsg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class BillAttachment extends CustomAttachment {
    public int subType;
    public int chatTime;
    public int chatId;
    public int consumeYd;
    public int giftCountYd;
    public int userGiftIncome;
    public int consumeDeduct;
    /**
     * The income and deduction figures from here through incomeDeduct are held as strings, unlike
     * the int amounts above, so they are read through getString and are stored exactly as
     * received, with no numeric parsing.
     */
    public String modelChatIncome;
    public String modelGiftIncome;
    public String modelActionIncomeStr;
    public String modelIncome;
    public String incomeDeduct;
    public String exceptionMsg;
    /**
     * Int companion to exceptionMsg; the two are packed and parsed under separate keys, and
     * nothing in this class ties one to the other.
     */
    public int exception;
    /**
     * Shares its name with the isLauncher() getter, while the setter is setLauncher; the JSON key
     * in both packData and parseData stays "isLauncher".
     */
    public boolean isLauncher;
    public int modelGiftConsumeYd;       // 主播收到的礼物钻石

    public int appointFeeDeduct;

    /**
     * Passes 8 to the CustomAttachment constructor; the other attachment classes alongside pass 4,
     * 7 and 11, so each class is built with its own value.
     */
    public BillAttachment(){
        super(8);
    }

    /**
     * Builds a fresh JSONObject on every call and writes all seventeen keys. Int fields that were
     * never set go out as 0 and isLauncher as false, so a receiver cannot tell an unset figure
     * from a real zero. String fields are put as they stand, null included.
     */
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("subType", subType);
        data.put("chatTime", chatTime);
        data.put("chatId", chatId);
        data.put("consumeYd", consumeYd);
        data.put("giftCountYd", giftCountYd);
        data.put("userGiftIncome", userGiftIncome);
        data.put("consumeDeduct", consumeDeduct);
        data.put("modelChatIncome", modelChatIncome);
        data.put("modelGiftIncome", modelGiftIncome);
        data.put("modelActionIncomeStr", modelActionIncomeStr);
        data.put("modelIncome", modelIncome);
        data.put("incomeDeduct", incomeDeduct);
        data.put("exceptionMsg", exceptionMsg);
        data.put("isLauncher", isLauncher);
        data.put("exception", exception);
        data.put("modelGiftConsumeYd", modelGiftConsumeYd);
        data.put("appointFeeDeduct", appointFeeDeduct);
        return data;
    }

    /**
     * Reads the same seventeen keys that packData writes and overwrites every field. What ends up
     * in a field when its key is absent depends on what the inherited helpers return in that case.
     */
    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");
        chatTime = getIntValue(data, "chatTime");
        chatId = getIntValue(data, "chatId");
        consumeYd = getIntValue(data, "consumeYd");
        giftCountYd = getIntValue(data, "giftCountYd");
        userGiftIncome = getIntValue(data, "userGiftIncome");
        consumeDeduct = getIntValue(data, "consumeDeduct");
        modelChatIncome = getString(data, "modelChatIncome");
        modelGiftIncome = getString(data, "modelGiftIncome");
        modelActionIncomeStr = getString(data, "modelActionIncomeStr");
        modelIncome = getString(data, "modelIncome");
        incomeDeduct = getString(data, "incomeDeduct");
        exceptionMsg = getString(data, "exceptionMsg");
        isLauncher = getBoolean(data, "isLauncher");
        exception = getIntValue(data, "exception");
        modelGiftConsumeYd = getIntValue(data, "modelGiftConsumeYd");
        appointFeeDeduct = getIntValue(data, "appointFeeDeduct");
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getChatTime() {
        return chatTime;
    }

    public void setChatTime(int chatTime) {
        this.chatTime = chatTime;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public int getConsumeYd() {
        return consumeYd;
    }

    public void setConsumeYd(int consumeYd) {
        this.consumeYd = consumeYd;
    }

    public int getGiftCountYd() {
        return giftCountYd;
    }

    public void setGiftCountYd(int giftCountYd) {
        this.giftCountYd = giftCountYd;
    }

    public int getUserGiftIncome() {
        return userGiftIncome;
    }

    public void setUserGiftIncome(int userGiftIncome) {
        this.userGiftIncome = userGiftIncome;
    }

    public int getConsumeDeduct() {
        return consumeDeduct;
    }

    public void setConsumeDeduct(int consumeDeduct) {
        this.consumeDeduct = consumeDeduct;
    }

    public String getModelChatIncome() {
        return modelChatIncome;
    }

    public void setModelChatIncome(String modelChatIncome) {
        this.modelChatIncome = modelChatIncome;
    }

    public String getModelGiftIncome() {
        return modelGiftIncome;
    }

    public void setModelGiftIncome(String modelGiftIncome) {
        this.modelGiftIncome = modelGiftIncome;
    }

    /**
     * getModelActionIncome and getModelActionIncomeStr both read modelActionIncomeStr, and both
     * setters write it, so a value set under one name is seen under the other. The JSON key is
     * always "modelActionIncomeStr".
     */
    public String getModelActionIncome() {
        return modelActionIncomeStr;
    }

    public void setModelActionIncome(String modelActionIncomeStr) {
        this.modelActionIncomeStr = modelActionIncomeStr;
    }

    public String getModelActionIncomeStr() {
        return modelActionIncomeStr;
    }

    public void setModelActionIncomeStr(String modelActionIncomeStr) {
        this.modelActionIncomeStr = modelActionIncomeStr;
    }


    public String getModelIncome() {
        return modelIncome;
    }

    public void setModelIncome(String modelIncome) {
        this.modelIncome = modelIncome;
    }

    /**
     * Unlike the other string getters, this one never returns null. TextUtils.isEmpty is true for
     * both null and "", so an unset incomeDeduct comes back as "", whereas getModelIncome on an
     * unset field returns null.
     */
    public String getIncomeDeduct() {
        return TextUtils.isEmpty(incomeDeduct) ? "" : incomeDeduct;
    }

    public void setIncomeDeduct(String incomeDeduct) {
        this.incomeDeduct = incomeDeduct;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public int getException() {
        return exception;
    }

    public void setException(int exception) {
        this.exception = exception;
    }


    public boolean isLauncher() {
        return isLauncher;
    }

    public void setLauncher(boolean launcher) {
        isLauncher = launcher;
    }

    public int getModelGiftConsumeYd() {
        return modelGiftConsumeYd;
    }

    public void setModelGiftConsumeYd(int modelGiftConsumeYd) {
        this.modelGiftConsumeYd = modelGiftConsumeYd;
    }

    public int getAppointFeeDeduct() {
        return appointFeeDeduct;
    }

    public void setAppointFeeDeduct(int appointFeeDeduct) {
        this.appointFeeDeduct = appointFeeDeduct;
    }
}
