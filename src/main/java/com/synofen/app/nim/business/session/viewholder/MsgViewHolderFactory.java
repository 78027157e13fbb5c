package com.synofen.app.nim.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.synofen.app.nim.business.session.definemsg.AideAttachment;
import com.synofen.app.nim.business.session.definemsg.CallingAttachment;
import com.synofen.app.nim.business.session.definemsg.CommonNotifyAttachment;
import com.synofen.app.nim.business.session.definemsg.CustomVideoAttachment;
import com.synofen.app.nim.business.session.definemsg.DynamicAttachment;
import com.synofen.app.nim.business.session.definemsg.GoodsBuyAttachment;
import com.synofen.app.nim.business.session.definemsg.ImGiftAttachment;
import com.synofen.app.nim.business.session.definemsg.PartyInviteAttachment;
import com.synofen.app.nim.business.session.definemsg.PointsEarnedAttachment;
import com.synofen.app.nim.business.session.definemsg.ReportAttachment;
import com.synofen.app.nim.business.session.definemsg.SystemNofityAttachment;
import com.synofen.app.nim.business.session.definemsg.ZiXunAttachment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Which row holder shows a message: text, picture and video by message type, custom messages by
 * their attachment class; anything else is shown by MsgViewHolderUnknown.
 */
public class MsgViewHolderFactory {

    public static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> attachmentHolders =
            new LinkedHashMap<>();

    static {
        attachmentHolders.put(ImGiftAttachment.class, MsgViewHolderImGift.class);
        attachmentHolders.put(CallingAttachment.class, MsgViewHolderCalling.class);
        attachmentHolders.put(CustomVideoAttachment.class, MsgViewHolderCustomVideo.class);
        attachmentHolders.put(DynamicAttachment.class, MsgViewHolderDynamic.class);
        attachmentHolders.put(GoodsBuyAttachment.class, MsgViewHolderGoods.class);
        attachmentHolders.put(PointsEarnedAttachment.class, PointsEarnedHolderGoods.class);
        attachmentHolders.put(ZiXunAttachment.class, MsgViewHolderZixun.class);
        attachmentHolders.put(SystemNofityAttachment.class, MsgViewHolderSystemNotify.class);
        attachmentHolders.put(CommonNotifyAttachment.class, MsgViewHolderCommonNotify.class);
        attachmentHolders.put(AideAttachment.class, MsgViewHolderAide.class);
        attachmentHolders.put(PartyInviteAttachment.class, MsgViewHolderPartyInvite.class);
        attachmentHolders.put(ReportAttachment.class, MsgViewHolderReport.class);
    }

    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        switch (message.getMsgType()) {
            case text:
                return MsgViewHolderText.class;
            case image:
                return MsgViewHolderPicture.class;
            case video:
                return MsgViewHolderVideo.class;
            case custom:
                MsgAttachment attachment = message.getAttachment();
                if (attachment != null) {
                    Class<? extends MsgViewHolderBase> holder = attachmentHolders.get(attachment.getClass());
                    if (holder != null) {
                        return holder;
                    }
                }
                return MsgViewHolderUnknown.class;
            default:
                return MsgViewHolderUnknown.class;
        }
    }

    /** Every holder class getViewHolderByType can return. */
    public static List<Class<? extends MsgViewHolderBase>> getAllViewHolders() {
        List<Class<? extends MsgViewHolderBase>> list = new ArrayList<>();
        list.add(MsgViewHolderText.class);
        list.add(MsgViewHolderPicture.class);
        list.add(MsgViewHolderVideo.class);
        list.add(MsgViewHolderUnknown.class);
        list.addAll(attachmentHolders.values());
        return list;
    }
}
