/*
 * Handles the server's answer to a download check for one picture. If the answer asks for an
 * alert, it shows the VIP rights dialog on the activity; otherwise it starts the download of that
 * picture, passing the response along.
 */
package app.pic;

import android.content.Context;

import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.bean.netresponse.PicBean;
import com.synofen.app.bean.ymresponse.CheckDownloadResponse;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.vip.VipRightsDialogFragment;

public class DownloadCheckObserver extends YmToastObserver<CheckDownloadResponse> {

    public final PicDetailActivity activity;
    public final PicBean photoBean;

    public DownloadCheckObserver(PicDetailActivity activity, Context context, PicBean photoBean) {
        super(context);
        this.activity = activity;
        this.photoBean = photoBean;
    }

    @Override
    public void onCatchNext(CheckDownloadResponse checkDownloadResponse) throws Exception {
        // Only the response decides the path, and photoBean is used only when the download goes
        // ahead.
        if (checkDownloadResponse.isShouldAlert()) {
            VipRightsDialogFragment dialogFragment = VipRightsDialogFragment.newInstance(checkDownloadResponse);
            dialogFragment.show(activity.getSupportFragmentManager(), "VipRightsDialogFragment");
        } else {
            PicDetailActivity.startDownloadPic(activity, photoBean, checkDownloadResponse);
        }
    }
}
