/*
 * Decides how custom and SDK attachments appear outside the message list. filterMessage drops chat
 * messages whose attachment is one of a fixed set of types. getDigestOfAttachment turns a recent
 * contact's last attachment into the one-line summary for the contact list, and
 * getNewMsgTipShowText builds the preview text for a new-message tip. Each method is a chain of
 * instanceof tests where the first matching type decides the result. The two text methods handle
 * the same attachment types with the same labels, but they decide gift direction differently and
 * have different fallbacks.
 */
package com.synofen.app.nim.business.session.helper;

import com.synofen.app.nim.business.session.definemsg.AideAttachment;
import com.synofen.app.nim.business.session.definemsg.AnswerAttachment;
import com.synofen.app.nim.business.session.definemsg.BalanceAttachment;
import com.synofen.app.nim.business.session.definemsg.BillAttachment;
import com.synofen.app.nim.business.session.definemsg.CallingAttachment;
import com.synofen.app.nim.business.session.definemsg.ChargeAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatDanmuAttachment;
import com.synofen.app.nim.business.session.definemsg.ChatGreetAttachment;
import com.synofen.app.nim.business.session.definemsg.CommonNotifyAttachment;
import com.synofen.app.nim.business.session.definemsg.CustomVideoAttachment;
import com.synofen.app.nim.business.session.definemsg.DailyAttachment;
import com.synofen.app.nim.business.session.definemsg.DynamicAttachment;
import com.synofen.app.nim.business.session.definemsg.GiftAttachment;
import com.synofen.app.nim.business.session.definemsg.GoodsBuyAttachment;
import com.synofen.app.nim.business.session.definemsg.ImGiftAttachment;
import com.synofen.app.nim.business.session.definemsg.LittleBeeFlowAttachment;
import com.synofen.app.nim.business.session.definemsg.ModelLevelUpdateAttachment;
import com.synofen.app.nim.business.session.definemsg.PartyInviteAttachment;
import com.synofen.app.nim.business.session.definemsg.PointsEarnedAttachment;
import com.synofen.app.nim.business.session.definemsg.QuestionAttachment;
import com.synofen.app.nim.business.session.definemsg.RecordingOrScreenShotAttachment;
import com.synofen.app.nim.business.session.definemsg.ReportAttachment;
import com.synofen.app.nim.business.session.definemsg.RoomTaskFinishAttachment;
import com.synofen.app.nim.business.session.definemsg.SystemAttachment;
import com.synofen.app.nim.business.session.definemsg.SystemNofityAttachment;
import com.synofen.app.nim.business.session.definemsg.UserTaskFinishAttachment;
import com.synofen.app.nim.business.session.definemsg.ZiXunAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

//处理消息不在会话和最近联系人展示
public class MessageVisibilityHelper {
    //处理会话消息
    public static boolean filterMessage(IMMessage item) {
        // item must not be null; a message with no attachment, such as plain text, matches none of
        // the tests and is kept. Returning false drops the message, so adding a type here hides
        // every message carrying that attachment.
        MsgAttachment attachment = item.getAttachment();
        if (attachment instanceof SystemAttachment) {
            return false;
        }
        if (attachment instanceof GiftAttachment) {
            return false;
        }
        if (attachment instanceof ChatAttachment) {
            return false;
        }
        if (attachment instanceof QuestionAttachment) {
            return false;
        }
        if (attachment instanceof AnswerAttachment) {
            return false;
        }
        if (attachment instanceof ChargeAttachment) {
            return false;
        }
        if (attachment instanceof BillAttachment) {
            return false;
        }
        if (attachment instanceof BalanceAttachment) {
            return false;
        }
        if (attachment instanceof RecordingOrScreenShotAttachment) {
            return false;
        }
        if (attachment instanceof ModelLevelUpdateAttachment) {
            return false;
        }
        if (attachment instanceof ChatDanmuAttachment) {
            return false;
        }
        if (attachment instanceof ChatGreetAttachment) {
            return false;
        }
        if (attachment instanceof UserTaskFinishAttachment) {
            return false;
        }
        if (attachment instanceof RoomTaskFinishAttachment) {
            return false;
        }
        // Any attachment type not listed above, for example ImageAttachment or CallingAttachment,
        // falls through to here and the message is shown.
        return true;

    }

    //处理最近联系人消息
    public static String getDigestOfAttachment(RecentContact item, MsgAttachment attachment) {


        // Balance, charge, greeting, danmu and gift attachments share the video-call label with
        // CallingAttachment, so in the contact list they read the same as a call.
        if (attachment instanceof CallingAttachment) {
            return "[视频通话]";
        }
        if (attachment instanceof BalanceAttachment) {
            return "[视频通话]";
        }
        if (attachment instanceof ChargeAttachment) {
            return "[视频通话]";
        }
        if (attachment instanceof ChatGreetAttachment) {
            return "[视频通话]";
        }
        if (attachment instanceof ImageAttachment) {
            return "[图片]";
        }
        if (attachment instanceof AudioAttachment) {
            return "[语音]";
        }
        if (attachment instanceof DailyAttachment) {
            return "[日报]";
        }
        if (attachment instanceof ImGiftAttachment) {
            ImGiftAttachment giftAttachment = (ImGiftAttachment) attachment;


            // A gift count below 1 is shown as 1: a giftNum of 0 or -3 yields "[礼物]收到1个" followed
            // by the gift name.
            int count = giftAttachment.getGiftNum();
            if (count < 1) {
                count = 1;
            }
            // The last message counts as received when its sender is the contact itself. For
            // contact A, a fromAccount of A gives 收到 and any other sender gives 送出; getFromAccount
            // must not be null.
            if (item.getFromAccount().equals(item.getContactId())) {
                return "[礼物]收到" + count + "个" + giftAttachment.getGiftName();
            } else {
                return "[礼物]送出" + count + "个" + giftAttachment.getGiftName();

            }
        }
        if (attachment instanceof AideAttachment) {
            AideAttachment aideAttachment = (AideAttachment) attachment;
            // Helper, notify, system-notify and bee-flow attachments supply their own text, so the
            // digest is whatever their getContent returns for that message.
            return aideAttachment.getContent();
        }
        if (attachment instanceof UserTaskFinishAttachment) {
            return "";
        }

        if (attachment instanceof CustomVideoAttachment) {
            return "[视频]";
        }
        if (attachment instanceof CommonNotifyAttachment) {
            CommonNotifyAttachment notifyAttachment = (CommonNotifyAttachment) attachment;
            return notifyAttachment.getContent();
        }
        if (attachment instanceof SystemNofityAttachment) {
            SystemNofityAttachment systemAttachment = (SystemNofityAttachment) attachment;
            return systemAttachment.getContent();
        }

        if (attachment instanceof ChatDanmuAttachment) {
            return "[视频通话]";
        }
        if (attachment instanceof GiftAttachment) {
            return "[视频通话]";
        }
        if (attachment instanceof LittleBeeFlowAttachment) {
            return ((LittleBeeFlowAttachment) attachment).getContent();
        }

        if (attachment instanceof PartyInviteAttachment) {
            return "[派对邀请]";
        }

        if (attachment instanceof ReportAttachment) {
            return "[举报消息]";
        }

        // Dynamic attachments always show the same fixed sentence, whatever data the attachment
        // holds.
        if (attachment instanceof DynamicAttachment) {
            return "我发布了新的照片，来看看怎么样~";
        }

        if (attachment instanceof GoodsBuyAttachment) {
            return ((GoodsBuyAttachment) attachment).getMsg();
        }

        if (attachment instanceof PointsEarnedAttachment) {
            return ((PointsEarnedAttachment) attachment).getMsg();
        }
        if (attachment instanceof ZiXunAttachment) {
            ZiXunAttachment ziXunAttachment = (ZiXunAttachment) attachment;
            return ziXunAttachment.getTitle();
        }

        // Unmatched attachments, including a null one, give an empty digest; unlike
        // getNewMsgTipShowText there is no fallback to the message type or content.
        return "";
    }

    //处理会话消息提示
    public static String getNewMsgTipShowText(IMMessage item) {
        // item must not be null. The tests below give the same labels as getDigestOfAttachment, so
        // the tip and the contact list agree for the same attachment.
        MsgAttachment attachment = item.getAttachment();

        if (attachment instanceof CallingAttachment) {
            return "[视频通话]";
        }
        if (attachment instanceof BalanceAttachment) {
            return "[视频通话]";
        }
        if (attachment instanceof ChatGreetAttachment) {
            return "[视频通话]";
        }
        if (attachment instanceof ChargeAttachment) {
            return "[视频通话]";
        }
        if (attachment instanceof DailyAttachment) {
            return "[日报]";
        }

        if (attachment instanceof ImageAttachment) {
            return "[图片]";
        }
        if (attachment instanceof AudioAttachment) {
            return "[语音]";
        }
        if (attachment instanceof ImGiftAttachment) {
            ImGiftAttachment giftAttachment = (ImGiftAttachment) attachment;


            int count = giftAttachment.getGiftNum();
            if (count < 1) {
                count = 1;
            }
            // Here direction comes from the message itself: MsgDirectionEnum.In means received,
            // and any other direction counts as sent.
            if (item.getDirect() == MsgDirectionEnum.In) {
                return "[礼物]收到" + count + "个" + giftAttachment.getGiftName();
            } else {
                return "[礼物]送出" + count + "个" + giftAttachment.getGiftName();

            }
        }
        if (attachment instanceof AideAttachment) {
            AideAttachment aideAttachment = (AideAttachment) attachment;
            return aideAttachment.getContent();
        }
        if (attachment instanceof CustomVideoAttachment) {
            return "[视频]";
        }
        if (attachment instanceof SystemNofityAttachment) {
            SystemNofityAttachment systemAttachment = (SystemNofityAttachment) attachment;
            return systemAttachment.getContent();
        }
        if (attachment instanceof CommonNotifyAttachment) {
            CommonNotifyAttachment notifyAttachment = (CommonNotifyAttachment) attachment;
            return notifyAttachment.getContent();
        }
        if (attachment instanceof UserTaskFinishAttachment) {
            return "";
        }
        if (attachment instanceof ChatDanmuAttachment) {
            return "[视频通话]";
        }
        if (attachment instanceof GiftAttachment) {
            return "[视频通话]";
        }

        if (attachment instanceof LittleBeeFlowAttachment) {
            LittleBeeFlowAttachment beeAttachment = (LittleBeeFlowAttachment) attachment;

            return beeAttachment.getContent();
        }
        if (attachment instanceof PartyInviteAttachment) {
            return "[派对邀请]";
        }
        if (attachment instanceof ReportAttachment) {
            return "[举报消息]";
        }

        if (attachment instanceof DynamicAttachment) {
            return "我发布了新的照片，来看看怎么样~";
        }

        if (attachment instanceof GoodsBuyAttachment) {
            return ((GoodsBuyAttachment) attachment).getMsg();
        }

        if (attachment instanceof PointsEarnedAttachment) {
            return ((PointsEarnedAttachment) attachment).getMsg();
        }
        if (attachment instanceof ZiXunAttachment) {
            ZiXunAttachment ziXunAttachment = (ZiXunAttachment) attachment;
            return ziXunAttachment.getTitle();
        }
        // Unmatched messages, including ones with no attachment, fall back to the SDK message
        // type's tip word; a non-empty word X comes back as "[X]".
        String content = item.getMsgType().getSendMessageTip();
        if (content.length() > 0) {
            return "[" + content + "]";
        }
        // An empty tip word leaves the raw content; concatenating with "" turns a null content
        // into the text "null".
        return "" + item.getContent();

    }


}
