/*
 * Binds gallery records to grid cells. Type 1 gets an image cover with an optional VIP badge and
 * cart icon, and any other type gets a video cover with its duration. Every cell also has a delete
 * toggle driven by the item's showDelete flag, plus a confirm prompt worded by inRecycleBin. When
 * callers change showDelete and notify with a payload, the partial path in onBindViewHolder
 * updates only those views and does not reload the cover. Clicks on the confirm text, delete
 * overlay and delete icon go to the adapter's item-child click listener.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.VipArticleListResponse;

import java.util.List;

import app.core.ImageLoader2;

import user.session.AppPrefs;

public class PackageGalleyAdapter extends BaseQuickAdapter<VipArticleListResponse.RecordsBean, BaseViewHolder> {

    /**
     * The prompt wording is read on every bind, so changing this flag affects only cells bound
     * afterwards.
     */
    public boolean inRecycleBin = false;

    public PackageGalleyAdapter() {
        super(R.layout.item_package_galley, null);
    }

    public void setInRecycleBin(boolean inRecycleBin) {
        this.inRecycleBin = inRecycleBin;
    }

    @Override
    public void convert(BaseViewHolder helper, VipArticleListResponse.RecordsBean item) {
        // Image and video covers add different AppPrefs prefixes to the same coverUrl, so type
        // decides which host the cover loads from.
        if (item.getType() == 1) {
            helper.getView(R.id.fl_video).setVisibility(View.GONE);
            // The VIP badge shows only when isVip is exactly 1, and video items always hide it.
            helper.getView(R.id.img_vip).setVisibility((item.getIsVip().intValue() == 1) ? View.VISIBLE : View.GONE);
            ImageLoader2.getRequestManager(mContext)
                    .load(AppPrefs.getUserPicUrlPre() + item.getCoverUrl())
                    .placeholder(R.mipmap.photo_default)
                    .into((ImageView) helper.getView(R.id.imageView));
            // The cart icon shows only for image items whose hasProduct is 1, and video items
            // always hide it.
            helper.setVisible(R.id.iv_cart, item.getHasProduct() == 1);
        } else {
            helper.getView(R.id.fl_video).setVisibility(View.VISIBLE);
            helper.getView(R.id.img_vip).setVisibility( View.GONE);
            ((TextView)helper.getView(R.id.tv_duration)).setText(item.getVideoDuration());
            ImageLoader2.getRequestManager(mContext)
                    .load(AppPrefs.getUserVideoUrlPre() + item.getCoverUrl())
                    .placeholder(R.mipmap.photo_default)
                    .into((ImageView) helper.getView(R.id.imageView));
            helper.setVisible(R.id.iv_cart, false);

        }

        // The overlay and the icon always take opposite states: the overlay shows when showDelete
        // is true, and the icon shows otherwise.
        helper.getView(R.id.fl_delete).setVisibility(item.isShowDelete() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_delete).setVisibility(item.isShowDelete() ? View.GONE : View.VISIBLE);

        helper.setText(R.id.tv_desc, inRecycleBin?"是否移出回收站":"是否移入回收站");

        helper.addOnClickListener(R.id.tv_confirm);
        helper.addOnClickListener(R.id.fl_delete);
        helper.addOnClickListener(R.id.iv_delete);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder helper, int positions,
                                 List<Object> payloads) {
        // An empty payload list falls back to the full bind through convert. Any payload at all,
        // whatever it holds, takes the partial path, which leaves the cover and badges as they
        // were.
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, positions);
        } else {
            // 进行局部刷新
            boolean showDelete = getData().get(positions).isShowDelete();
            helper.getView(R.id.fl_delete).setVisibility(showDelete ? View.VISIBLE : View.GONE);
            helper.getView(R.id.iv_delete).setVisibility(showDelete ? View.GONE : View.VISIBLE);

            helper.setText(R.id.tv_desc, inRecycleBin?"是否移出回收站":"是否移入回收站");

            // On this path, video items hide their video frame while the delete overlay is
            // showing, and image items leave it as it is.
            if (getData().get(positions).getType() != 1) {
                helper.getView(R.id.fl_video).setVisibility(showDelete ? View.GONE : View.VISIBLE);
            }
        }
    }


    /**
     * Removes the item at this index and redraws the whole list, so every later item moves up one
     * position. The index must be within getData's bounds.
     */
    public void removeItem(int position) {
        getData().remove(position);
        notifyDataSetChanged();
    }
}
