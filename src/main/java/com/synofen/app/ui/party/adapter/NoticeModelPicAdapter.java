/*
 * Fills a four-per-row grid of notice picture tiles, each either the add tile or a picture. In
 * editable mode a picture loads from its local path if one is set, and from the picture prefix
 * plus its relative URL otherwise; the upload progress then decides whether the progress overlay
 * and the delete button show. In read-only mode only the remote picture shows. The editable flag
 * is read at bind time.
 */
package com.synofen.app.ui.party.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.NoticeModelPicBean;
import com.synofen.app.widget.widget.UploadProgressView;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.ScreenUtils;

public class NoticeModelPicAdapter extends BaseQuickAdapter<NoticeModelPicBean, BaseViewHolder> {
    /**
     * Read on every bind; changing it affects only tiles bound afterwards.
     */
    public boolean editable;

    public NoticeModelPicAdapter(boolean editable) {
        super(R.layout.item_notice_model_pic);
        this.editable = editable;
    }

    @Override
    public void convert(BaseViewHolder helper, NoticeModelPicBean item) {
        View root = helper.getView(R.id.rcv_root);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        // Worked example: a 1080px screen at density 3 loses 168px to the 56dp, so each tile is
        // (1080 - 168) / 4 = 228px square.
        layoutParams.width = layoutParams.height = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(56.0F)) / 4;
        root.setLayoutParams(layoutParams);
        ImageView previewView = helper.getView(R.id.iv_preview);
        ImageView delView = helper.getView(R.id.iv_del);
        UploadProgressView progressView = helper.getView(R.id.upload_progress_view);
        if (item.isAdd()) {
            previewView.setImageResource(R.mipmap.icon_notice_add_pic);
            progressView.setVisibility(View.GONE);
            delView.setVisibility(View.GONE);
        } else {
            if (editable) {
                // A non-empty local path wins, so a picture picked on the device shows from disk
                // before it has a server URL.
                if (!TextUtils.isEmpty(item.getPicPath())) {
                    ImageLoader2.with(previewView).load(item.getPicPath()).placeholder(R.color.color_14ffffff).into(previewView);
                } else {
                    ImageLoader2.with(previewView).load(AppPrefs.getYmUrlPrefixPic() + item.getPicUrl()).placeholder(R.color.color_14ffffff).into(previewView);
                }
                // Progress of 100 or more means done: no overlay, delete shown. A negative value
                // shows the overlay with the re-upload label plus delete. Any value from 0 to 99,
                // for example 40, shows the overlay at 40 and hides delete.
                if (item.getProgress() >= 100) {
                    progressView.setVisibility(View.GONE);
                    delView.setVisibility(View.VISIBLE);
                } else if (item.getProgress() < 0) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setStatus("重新上传");
                    delView.setVisibility(View.VISIBLE);
                } else {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setStatus("");
                    progressView.setViewProgress(item.getProgress());
                    delView.setVisibility(View.GONE);
                }
            } else {
                ImageLoader2.with(previewView).load(AppPrefs.getYmUrlPrefixPic() + item.getPicUrl()).placeholder(R.color.color_14ffffff).into(previewView);
                progressView.setVisibility(View.GONE);
                delView.setVisibility(View.GONE);
            }

        }
        // All three child clicks are registered on every tile, including the add tile, so the
        // click handler must check isAdd itself.
        helper.addOnClickListener(R.id.upload_progress_view);
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.iv_preview);
    }

    /**
     * Only changes the flag; the grid shows the new mode only after the items are bound again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
