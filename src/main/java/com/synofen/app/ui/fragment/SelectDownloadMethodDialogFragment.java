/*
 * Bottom-sheet dialog that asks the user to choose single or batch download. Each choice is handed
 * to a click listener that the caller sets before showing the dialog. The batch option is only
 * passed on for one VIP level. For any other level, the VIP page opens and the dialog stays up.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.ui.vip.VipRightsInfoDialog;

import user.session.AppPrefs;

public class SelectDownloadMethodDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_single_download)
    public TextView mTvSingleDownload;
    @BindView(R.id.tv_multi_download)
    public TextView mTvMultiDownload;

    /**
     * Set by the caller through the setters below. Either listener may stay null; a null listener
     * just skips the callback.
     */
    public View.OnClickListener singleDownloadListener;
    public View.OnClickListener multiDownloadListener;

    /**
     * The arguments bundle is empty. The listeners cannot travel through it and must be set on the
     * returned instance.
     */
    public static SelectDownloadMethodDialogFragment newInstance() {
        Bundle arg = new Bundle();
        SelectDownloadMethodDialogFragment fragment = new SelectDownloadMethodDialogFragment();
        fragment.setArguments(arg);
        return fragment;
    }


    public void setMultiDownloadListener(View.OnClickListener multiDownloadListener) {
        this.multiDownloadListener = multiDownloadListener;
    }

    public void setSingleDownloadListener(View.OnClickListener singleDownloadListener) {
        this.singleDownloadListener = singleDownloadListener;
    }

    @Override
    public void initView() {
        SpannableString ss = new SpannableString("批量下载\n操作更便捷，可下载更多张数");
        // The span covers everything from index 5, which is just past the four-character title and
        // its newline. This renders the second line at 10dp and leaves the title at the view's own
        // size.
        ss.setSpan(new AbsoluteSizeSpan(10, true), 5, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvMultiDownload.setText(ss);
        // A single download always forwards the click, if a listener is set, and then dismisses.
        mTvSingleDownload.setOnClickListener((v) -> {
            if (singleDownloadListener != null) {
                singleDownloadListener.onClick(v);
            }
            dismiss();
        });
        mTvMultiDownload.setOnClickListener((v) -> {
            // Only VIP level 12 gets the batch callback and a dismiss. Any other level opens the
            // VIP page with arguments `true`, 12 and 7, without dismissing.
            if (AppPrefs.getMmVipLevel() == 12) {
                if (multiDownloadListener != null) {
                    multiDownloadListener.onClick(v);
                }
                dismiss();
            } else {
                VipRightsInfoDialog.launchVipPage(getContext(), true, 12, 7);
            }
        });
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_download_method;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }
}
