package com.synofen.app.nim.business.recent.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.synofen.app.R;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.recent.RecentContactsCallback;
import com.synofen.app.nim.business.session.emoji.MoonUtil;
import com.synofen.app.nim.common.bean.clazz.OnlineUser;
import com.synofen.app.nim.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

import app.core.ImageLoader2;
import app.util.TimeFormatter;

/**
 * Rows of the recent conversations (nim_recent_contact_item): the peer's avatar and name, the
 * digest of the last message, its time and the unread count. Peers whose state the server sent
 * (setAccidList) also show their level and royal icons and, for models, the online dot. The list
 * passed in is the adapter's data: the screen changes it in place and redraws.
 */
public class RecentContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    public RecyclerView recyclerView;
    public RecentContactsCallback callback;
    public List<OnlineUser> accidList = new ArrayList<>();

    public RecentContactAdapter(RecyclerView recyclerView, List<RecentContact> data) {
        super(R.layout.nim_recent_contact_item, data);
        this.recyclerView = recyclerView;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    /** The online state of the peers, by account; redraws the rows. */
    public void setAccidList(List<OnlineUser> accidList) {
        this.accidList = accidList == null ? new ArrayList<OnlineUser>() : accidList;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact recent) {
        String account = recent.getContactId();
        HeadImageView avatar = helper.getView(R.id.iv_avatar);
        avatar.loadBuddyAvatar(account);
        helper.setText(R.id.tv_nickname, YmCache.getDisplayName(account, account));

        TextView message = helper.getView(R.id.tv_message);
        message.setText(MoonUtil.replaceEmoji4Spannable(message.getContext(), new SpannableString(getDigest(recent))));
        helper.setText(R.id.tv_date_time, recent.getTime() > 0 ? TimeFormatter.formatRelativeTime(recent.getTime()) : "");

        int unread = recent.getUnreadCount();
        helper.setVisible(R.id.tv_unread, unread > 0);
        helper.setText(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread));

        OnlineUser user = findOnlineUser(account);
        bindIcon((ImageView) helper.getView(R.id.iv_level), user == null ? null : user.getLevelIcon());
        bindIcon((ImageView) helper.getView(R.id.iv_royal), user == null ? null : user.getRoyalIcon());
        View status = helper.getView(R.id.view_online_status);
        if (user != null && user.isModel()) {
            status.setVisibility(View.VISIBLE);
            status.setBackgroundResource(getStatusDrawable(user.getOnlineStatus()));
        } else {
            status.setVisibility(View.GONE);
        }
    }

    /**
     * Text of a text message; for an attachment the screen's digest, else the kind of message in
     * brackets; for a tip the screen's digest, else its text.
     */
    private String getDigest(RecentContact recent) {
        MsgTypeEnum msgType = recent.getMsgType();
        if (msgType == null || msgType == MsgTypeEnum.text) {
            return recent.getContent() == null ? "" : recent.getContent();
        }
        String digest = null;
        if (msgType == MsgTypeEnum.tip || msgType == MsgTypeEnum.notification) {
            digest = callback == null ? null : callback.getDigestOfTipMsg(recent);
            if (digest == null) {
                digest = recent.getContent();
            }
        } else if (recent.getAttachment() != null && callback != null) {
            digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
        }
        if (TextUtils.isEmpty(digest) && !TextUtils.isEmpty(msgType.getSendMessageTip())) {
            digest = "[" + msgType.getSendMessageTip() + "]";
        }
        return digest == null ? "" : digest;
    }

    private OnlineUser findOnlineUser(String account) {
        for (OnlineUser user : accidList) {
            if (TextUtils.equals(user.getAccid(), account)) {
                return user;
            }
        }
        return null;
    }

    private static void bindIcon(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        ImageLoader2.with(view).load(url).into(view);
    }

    /** 1 idle, 5 in a call, anything else the yellow dot (as in the party-room chat). */
    private static int getStatusDrawable(int onlineStatus) {
        switch (onlineStatus) {
            case 1:
                return R.drawable.shape_oval_online_00c57f_30e772;
            case 5:
                return R.drawable.shape_oval_busy_ff5e79_ff91a4;
            default:
                return R.drawable.shape_oval_ffd53a_ffc903;
        }
    }
}
