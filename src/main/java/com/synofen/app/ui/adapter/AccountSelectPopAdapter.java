/*
 * Binds account rows for a selection popup, marking the account whose uid matches the stored user
 * id. The row whose adapter position equals the list size captured at construction hides its
 * divider. When there are more than four accounts, that row also gets a 30dp bottom margin. Each
 * view remembers its original margin in a tag, so recycled rows get it back.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.response.AccountListResponse;

import java.util.List;

import user.session.AppPrefs;

import app.core.ImageLoader2;
import app.util.ScreenUtils;

public class AccountSelectPopAdapter extends BaseQuickAdapter<AccountListResponse.AccountListBean, BaseViewHolder> {

    /**
     * Fixed at construction from the initial list, so later changes to the adapter's data do not
     * update it.
     */
    public final int itemCount;

    public AccountSelectPopAdapter(@NonNull List<AccountListResponse.AccountListBean> data) {
        super(R.layout.item_account_select_pop, data);
        this.itemCount = data.size();
    }

    @Override
    public void convert(BaseViewHolder helper, AccountListResponse.AccountListBean item) {

        if (helper.getAdapterPosition() == itemCount) {
            helper.setVisible(R.id.divider2, false);

            if (itemCount > 4) {
                View view = helper.getView(R.id.rl_root);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Stores the original margin only on the first pass, so a recycled view never
                // records the 30dp value as its original.
                if (view.getTag(R.id.rl_root) == null) {
                    view.setTag(R.id.rl_root, lp.bottomMargin);
                }
                lp.bottomMargin = ScreenUtils.dp2px(30.0F);
                view.setLayoutParams(lp);
            }
        } else {
            helper.setVisible(R.id.divider2, true);
            View view = helper.getView(R.id.rl_root);
            // The tag exists only if this view was once the special row; restoring from it undoes
            // the 30dp margin when the view is recycled into another position.
            Object originalMargin = view.getTag(R.id.rl_root);
            if (originalMargin != null) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                lp.bottomMargin = (Integer) originalMargin;
                view.setLayoutParams(lp);
            }
        }

        ImageLoader2
                .getRequestManager(mContext)
                .load(item.getAvatarUrl() == null ? "" : item.getAvatarUrl())
                .circleCrop()
                .placeholder(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getNickname());

        if (item.getUid() == AppPrefs.getUserId()) {
            helper.setVisible(R.id.iv_select, true);
        } else {
            helper.setVisible(R.id.iv_select, false);
        }
    }
}
