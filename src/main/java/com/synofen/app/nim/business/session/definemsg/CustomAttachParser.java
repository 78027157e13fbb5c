/*
 * Converts between the JSON text of messaging-SDK custom messages and CustomAttachment objects.
 * Outgoing, CustomAttachment.toJson calls the static packData, which wraps an attachment's own
 * JSON in an envelope holding msgType, timestamp, msgId and data. Incoming, parse, the
 * MsgAttachmentParser entry point, reads msgType to pick a concrete class. It then hands the data
 * object and msgId to that instance's fromJson, which runs its parseData. The numeric msgType is
 * the only link between the two sides, so each subclass constructor's code must match its case
 * here.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {
    /**
     * Example: type 102 with timestamp 1000 and msgId 55 gives an object with msgType 102,
     * timestamp 1000, msgId 55 and the data object.
     */
    public static String packData(int type, JSONObject data, long timestamp, long msgId) {
        JSONObject json = new JSONObject();
        json.put("msgType", (Object) Integer.valueOf(type));
        json.put("timestamp", (Object) Long.valueOf(timestamp));
        json.put("msgId", (Object) Long.valueOf(msgId));
        // A null data is left out rather than stored. On the way back, parse then gets null from
        // getJSONObject, fromJson skips parseData, and the attachment keeps its field defaults.
        if (data != null) {
            json.put("data", (Object) data);
        }
        return json.toJSONString();
    }

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment result = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing msgType makes getInteger return null and the unboxing throw; the outer
            // catch then ends the method with null.
            int type = object.getInteger("msgType").intValue();
            long msgId = -1;
            // msgId is optional: if it is absent, getLong returns null, unboxing throws, and the
            // inner catch keeps -1 so parsing continues.
            try {
                msgId = object.getLong("msgId").longValue();
            }catch (Exception ex) {
                msgId = -1;
            }
            // data may be absent or null; both fromJson overloads check for null before calling
            // parseData.
            JSONObject data = object.getJSONObject("data");
            // msgType selects the attachment class; unknown types leave the result null
            switch (type) {
                case 1:
                    result = new SystemAttachment();
                    break;
                case 2:
                    result = new GiftAttachment();
                    break;
                case 3:
                    result = new ChatAttachment();
                    break;
                case 4:
                    result = new CallingAttachment();
                    break;
                case 5:
                    result = new QuestionAttachment();
                    break;
                case 6:
                    result = new AnswerAttachment();
                    break;
                case 7:
                    result = new ChargeAttachment();
                    break;
                case 8:
                    result = new BillAttachment();
                    break;
                case 9:
                    result = new BalanceAttachment();
                    break;
                case 10:
                    result = new ImGiftAttachment();
                    break;
                case 11:
                    result = new ChatActionAttachment();
                    break;
                case 12:
                    result = new ActionResultAttachment();
                    break;
                case 13:
                    result = new AideAttachment();
                    break;
                case 14:
                    result = new CustomVideoAttachment();
                    break;
                case 15:
                    result = new UploadDailyAttachment();
                    break;
                case 17:
                    result = new UpdateModelYxStatusAttachment();
                    break;
                case 18:
                    result = new UserAppointAttachment();
                    break;
                case 19:
                    result = new ModelGetGiftsAttachment();
                    break;
                case 20:
                    result = new RecordingOrScreenShotAttachment();
                    break;
                case 21:
                    result = new DailyAttachment();
                    break;
                case 23:
                    result = new ModelLevelUpdateAttachment();
                    break;
                case 26:
                    result = new ModelTaskAttachment();
                    break;
                case 27:
                    result = new ChatDanmuAttachment();
                    break;
                case 28:
                    result = new UserTaskFinishAttachment();
                    break;
                case 29:
                    result = new ModelTaskFinishAttachment();
                    break;
                case 31:
                    result = new SystemNofityAttachment();
                    break;
                case 33:
                    result = new HoneyRoomAttachment();
                    break;
                case 34:
                    result = new LittleBeeFlowAttachment();
                    break;
                case 35:
                    result = new PartyInviteAttachment();
                    break;
                case 36:
                    result = new ReportAttachment();
                    break;
                case 37:
                    result = new ChatGreetAttachment();
                    break;
                case 99:
                    result = new CommonNotifyAttachment();
                    break;
                case 101:
                    result = new ChatRoomNobleGiftAttachment();
                    break;
                case 102:
                    result = new ChatRoomRechargeAttachment();
                    break;
                case 103:
                    result = new ChatRoomOpenNobleAttachment();
                    break;
                case 104:
                    result = new ChatRoomRewardAttachment();
                    break;
                case 105:
                    result = new ChatRoomNobleOnlineAttachment();
                    break;
                case 106:
                    result = new ChatRoomModelOnlineAttachment();
                    break;
                case 107:
                    result = new VoiceLiveChatRoomAttachment();
                    break;
                case 110:
                    result = new ChatRoomTurntableAttachment();
                    break;
                case 111:
                    result = new QueenHeadLinesAttachment();
                    break;
                case 112:
                    result = new VoiceGlobalDanmuAttachment();
                    break;
                case 113:
                    result = new VoiceRankChangeAttachment();
                    break;
                case 114:
                    result = new WelfareRedbagAttachment();
                    break;
                case 115:
                    result = new ChatRoomCommonAttachment();
                    break;
                case 116:
                    result = new ChatRoomFusionGiftAttachment();
                    break;
                case 117:
                    result = new ChatRoomPreciousAttachment();
                    break;
                case 118:
                    result = new ChatRoomBackYdAttachment();
                    break;
                case 119:
                    result = new ChatRoomKeyBoardAttachment();
                    break;
                case 120:
                    result = new UpdateAttachment();
                    break;
                case 121:
                    result = new ModelOnlineFloatingAttachment();
                    break;
                case 122:
                    result = new ChatRoom131GiftAttachment();
                    break;
                case 123:
                    result = new RechargeFloatingAttachment();
                    break;
                case 124:
                    result = new SmashEggAttachment();
                    break;
                case 125:
                    result = new ApplyVipAttachment();
                    break;
                case 126:
                    result = new GainPackageGalleyAttachment();
                    break;
                case 127:
                    result = new GoodsBuyAttachment();
                    break;
                case 128:
                    result = new PointsEarnedAttachment();
                    break;
                case 129:
                    result = new ZiXunAttachment();
                    break;
                case 130:
                    result = new ChatRoomGiftRedBagAttachment();
                    break;
                case 133:
                    result = new RoomTaskFinishAttachment();
                    break;
                case 900:
                    result = new DynamicAttachment();
                    break;
                // Codes with no case, such as 16, 22 or 131, fall through here with result still
                // null.
                default:
                    break;
            }
            // Example: {"msgType":104,"msgId":55,"data":{"giveYdAmt":50}} takes the first branch,
            // giving a ChatRoomRewardAttachment with msgId 55 and giveYdAmt 50. Without msgId, or
            // with msgId -1, the second branch runs and msgId stays at the field's default 0. An
            // unknown msgType still ends in a null return.
            if(result != null && msgId != -1) {
                result.fromJson(data,msgId);
            } else {
                result.fromJson(data);
            }
        } catch (Exception e) {
        }
        // Any exception from malformed text, a missing msgType or parseData is swallowed, and
        // result is returned as it stood at that point, so callers must expect null.
        return result;
    }
}
