/*
 * Builds the settings the NIM SDK uses for status-bar notifications: a user-info provider, a
 * notification config, and a customization that turns message attachments into short text.
 * makeNotifyContent and makeTicker run the same instanceof checks in the same order and return
 * identical strings. A change to one therefore has to be copied to the other to keep the
 * notification body and ticker in step.
 */
package com.synofen.app.nim.common;

import android.graphics.Bitmap;

import com.synofen.app.nim.business.session.definemsg.ChatAttachment;
import com.synofen.app.nim.business.session.definemsg.DailyAttachment;
import com.synofen.app.nim.business.session.definemsg.ImGiftAttachment;
import com.synofen.app.nim.business.session.definemsg.LittleBeeFlowAttachment;
import com.synofen.app.nim.business.session.definemsg.ReportAttachment;
import com.synofen.app.nim.business.session.definemsg.SystemNofityAttachment;
import com.synofen.app.ui.activity.SplashActivity;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class IMConfigUtils {

    /**
     * 配置用户信息提供者
     */
    public static UserInfoProvider getUserInfoProvider() {
        // Each call returns a new anonymous provider, and each of its methods returns null, so it
        // supplies no names or avatars.
        return new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
                return null;
            }
        };
    }

    /**
     * Tapping a notification opens SplashActivity. Notifications are not folded, play no ring, and
     * show the message content.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = SplashActivity.class;
        config.notificationFolded = false;
        config.ring = false;
        config.hideContent = false;
        return config;
    }

    /**
     * One shared instance, created when the class loads.
     */
    public static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String sessionId, IMMessage message) {
            // A message without an attachment gives null here, so every instanceof test fails and
            // the method returns null.
            MsgAttachment attachment = message.getAttachment();

            if (attachment instanceof ImGiftAttachment) {
                ImGiftAttachment imGiftAttachment = (ImGiftAttachment) attachment;
                // Joins the count and the name; for example, 3 gifts named Rose give
                // "[礼物]送出3个Rose".
                return "[礼物]" + "送出" + imGiftAttachment.getGiftNum() + "个" + imGiftAttachment.getGiftName();
            }
            if (attachment instanceof AudioAttachment) {
                return "[语音]";
            }
            if (attachment instanceof ImageAttachment) {
                return "[图片]";
            }
            if (attachment instanceof DailyAttachment) {
                return "[日报]";
            }

            if (attachment instanceof ChatAttachment) {
                ChatAttachment chatAttachment = (ChatAttachment) attachment;
                // Only subType 1 and subTypes 2 and 7 produce text. Any other subType falls
                // through the later checks and ends at null.
                int subType = chatAttachment.getSubType();
                if( subType == 1 ) {
                    return "正在邀请你视频通话";
                }else if( subType == 2 || subType == 7 ) {
                    return "来电已取消";
                }
            }

            // System-notify and flow attachments pass their own getContent() text through
            // unchanged.
            if (attachment instanceof SystemNofityAttachment) {
                SystemNofityAttachment systemNofityAttachment = (SystemNofityAttachment) attachment;
                return systemNofityAttachment.getContent();

            }

            if (attachment instanceof LittleBeeFlowAttachment) {
                LittleBeeFlowAttachment chatListAttachment = (LittleBeeFlowAttachment) attachment;
                return chatListAttachment.getContent();

            }

            if (attachment instanceof ReportAttachment) {
                return "[举报消息]";
            }

            // Null for any attachment type not matched above.
            return null;
        }

        // Mirrors makeNotifyContent branch for branch, so the ticker text is the same string.
        @Override
        public String makeTicker(String sessionId, IMMessage message) {
            MsgAttachment attachment = message.getAttachment();

            if (attachment instanceof ImGiftAttachment) {
                ImGiftAttachment imGiftAttachment = (ImGiftAttachment) attachment;
                return "[礼物]" + "送出" + imGiftAttachment.getGiftNum() + "个" + imGiftAttachment.getGiftName();
            }
            if (attachment instanceof AudioAttachment) {
                return "[语音]";
            }
            if (attachment instanceof ImageAttachment) {
                return "[图片]";
            }
            if (attachment instanceof DailyAttachment) {
                return "[日报]";
            }

            if (attachment instanceof ChatAttachment) {
                ChatAttachment chatAttachment = (ChatAttachment) attachment;
                int subType = chatAttachment.getSubType();
                if( subType == 1 ) {
                    return "正在邀请你视频通话";
                }else if( subType == 2 || subType == 7 ) {
                    return "来电已取消";
                }
            }

            if (attachment instanceof SystemNofityAttachment) {
                SystemNofityAttachment systemNofityAttachment = (SystemNofityAttachment) attachment;
                return systemNofityAttachment.getContent();

            }

            if (attachment instanceof LittleBeeFlowAttachment) {
                LittleBeeFlowAttachment chatListAttachment = (LittleBeeFlowAttachment) attachment;
                return chatListAttachment.getContent();

            }

            if (attachment instanceof ReportAttachment) {
                return "[举报消息]";
            }

            return null;

        }

        // Supplies no custom text for revoked-message tips.
        @Override
        public String makeRevokeMsgTip(String sessionId, IMMessage message) {
            return null;
        }
    };
}
