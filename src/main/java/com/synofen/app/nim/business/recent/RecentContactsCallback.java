package com.synofen.app.nim.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * What a recent-contact list asks of its screen: the events of the list and the digest text of
 * rows whose last message is a custom attachment or a tip.
 */
public interface RecentContactsCallback {

    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    /** Digest of a custom attachment; null for the default text. */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /** Digest of a tip message; null for the default text. */
    String getDigestOfTipMsg(RecentContact recent);
}
