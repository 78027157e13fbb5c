/*
 * Binds recent chat contacts in a share list, each row showing the contact's avatar and a name.
 * Three contact ids held in YmCache get fixed nicknames from YmCache. Every other contact's title
 * comes from UserInfoHelper and is passed to YmCache.getDisplayName as the fallback name.
 */
package com.synofen.app.ui.party.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.uinfo.UserInfoHelper;
import com.synofen.app.nim.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentContactsShareAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    public RecentContactsShareAdapter() {
        super(R.layout.item_recent_contact_share);
    }

    @Override
    public void convert(BaseViewHolder helper, RecentContact data) {
        HeadImageView ivAvatar = helper.getView(R.id.hiv_avatar);
        ivAvatar.loadBuddyAvatar(data.getContactId());

        TextView tvName = helper.getView(R.id.tv_name);
        // The contact id must be non-null, since equals is called on it. The YmCache ids are only
        // arguments, so any of them may be null.
        if (data.getContactId().equals(YmCache.ymServiceAccid)) {
            bindName(tvName, null, YmCache.ymServiceNickName);
        } else if (data.getContactId().equals(YmCache.ymMessageAccid)) {
            bindName(tvName, null, YmCache.ymMessageNickName);
        } else if (data.getContactId().equals(YmCache.ymYunYinAccid)) {
            bindName(tvName, null, YmCache.ymYunYinNickName);
        } else {
            bindName(tvName, data.getContactId(), UserInfoHelper.getUserTitleName(data.getContactId(), data.getSessionType()));
        }
    }

    /**
     * A null or empty account skips the display-name lookup and shows defaultName directly. This
     * is how the three fixed contacts get their cached nicknames.
     */
    private void bindName(TextView tvName, String account, String defaultName) {
        if (!TextUtils.isEmpty(account)) {
            tvName.setText(YmCache.getDisplayName(account, defaultName));
        } else {
            tvName.setText(defaultName);
        }
    }
}
