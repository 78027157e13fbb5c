/*
 * Binds user rows that show a selection overlay, a nickname and an avatar, and counts how many of
 * the adapter's current items are marked selected.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListPrivilegeCardSendUserReposne;

import app.core.ImageLoader2;

public class PrivilegeReportUserAdapter extends BaseQuickAdapter<ListPrivilegeCardSendUserReposne.UserMain, BaseViewHolder> {

    public PrivilegeReportUserAdapter() {
        super(R.layout.item_privilege_report_user);
    }

    @Override
    public void convert(BaseViewHolder holder, ListPrivilegeCardSendUserReposne.UserMain bean) {
        // Visibility is set in both branches because holders are reused, so a row never shows a
        // stale selection overlay.
        if (bean.isSelect()) {
            holder.setVisible(R.id.view_select, true);
        } else {
            holder.setVisible(R.id.view_select, false);
        }
        holder.setText(R.id.tv_name, bean.getNickname());
        // The avatar URL is loaded exactly as the bean gives it, with no stored prefix added.
        ImageLoader2.getRequestManager(mContext)
                .load(bean.getAvatarUrl())
                .into((ImageView) holder.getView(R.id.riv_avatar));
    }

    /**
     * Walks the whole data list on every call; an empty list returns 0.
     */
    public int getSelectedCount() {
        int count = 0;
        for (ListPrivilegeCardSendUserReposne.UserMain userMain : getData()) {
            if (userMain.isSelect()) {
                count++;
            }
        }
        return count;
    }
}
