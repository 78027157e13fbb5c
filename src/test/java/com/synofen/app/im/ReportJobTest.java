package com.synofen.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelectorActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.synofen.app.AppHost;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.ReportAttachment;
import com.synofen.app.ui.activity.IMReportActivity;
import com.synofen.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import standin.server.BackendServer;
import standin.server.ImRoutes;

/**
 * Job 54: the user reports a model (the report screen as the user card's "举报" opens it, with her
 * uid); without a reason the screen asks for one and nothing is sent; with a reason the report
 * reaches the server, the service account gets the "已提交一份举报" notice in the IM and the
 * screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {

    @Test
    public void aReportWithAReasonReachesTheServer() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            IMReportActivity report = (IMReportActivity) AppHost.start(
                    new Intent(main, IMReportActivity.class).putExtra("uid", String.valueOf(300001)));

            // what the IM sends from here on
            List<IMMessage> sent = new ArrayList<>();
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus((Observer<IMMessage>) sent::add, true);

            AppHost.tap(report.findViewById(R.id.iv_commit_btn));
            AppHost.idle(600);
            assertEquals("请填写举报理由", AppHost.lastToast());
            assertTrue(ImRoutes.reports(server).isEmpty());

            ((EditText) report.findViewById(R.id.et_report)).setText("发送不良信息，索要红包");
            assertEquals("11/200字", report.mTvCount.getText().toString());
            AppHost.tap(report.findViewById(R.id.iv_commit_btn));
            AppHost.waitFor("the report on the server", () -> ImRoutes.reports(server).size() == 1);
            ImRoutes.Report r = ImRoutes.reports(server).get(0);
            assertEquals(300001, r.accuseUid);
            assertEquals("发送不良信息，索要红包", r.reason);
            AppHost.waitFor("the screen closes", report::isFinishing);
            assertEquals("举报成功", lastResultToast());

            String kefu = String.valueOf(MApplication.getInstance().getYmInitResponse().getKefuInfo().getUid());
            AppHost.waitFor("the notice to the service account sent", () -> {
                for (IMMessage m : sent) {
                    if (m.getSessionId().equals(kefu) && m.getStatus() == MsgStatusEnum.success
                            && m.getAttachment() instanceof ReportAttachment) {
                        return ((ReportAttachment) m.getAttachment()).getAccuseId() == r.id;
                    }
                }
                return false;
            });
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPictureOver11MbGoesUpCompressedWhenSubmittedAtOnce() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            IMReportActivity report = (IMReportActivity) AppHost.start(
                    new Intent(main, IMReportActivity.class).putExtra("uid", String.valueOf(300001)));

            // a 2560x1600 photo of fine grain, over 11 MB as a PNG
            int[] pixels = new int[2560 * 1600];
            Random random = new Random(1);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = 0xff000000 | random.nextInt(0x1000000);
            }
            File photo = new File(report.getCacheDir(), "big.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(pixels, 2560, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            assertTrue(photo.length() / (1024 * 1024) > 10);

            AppHost.tap(report.findViewById(R.id.iv_add));
            Intent pickIntent = shadowOf(report).peekNextStartedActivityForResult().intent;
            PictureSelectorActivity picker = AppHost.nextScreen(PictureSelectorActivity.class);
            shadowOf(picker).receiveResult(AppHost.nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            shadowOf(report).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

            // what the submit right after uploads is the compressed copy
            String sent = report.selectedMedia.get(0).getPath();
            assertNotEquals(photo.getPath(), sent);
            assertTrue(new File(sent).length() < photo.length());
            AppHost.tap(report.findViewById(R.id.iv_commit_btn));
            AppHost.waitFor("the report on the server", () -> ImRoutes.reports(server).size() == 1);
            assertEquals(1, ImRoutes.reports(server).get(0).pictures);
            AppHost.waitFor("the screen closes", report::isFinishing);
        } finally {
            server.stop();
        }
    }

    /** The title of the latest result toast (the success / failure toast with its icon). */
    private static String lastResultToast() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        View view = shown.isEmpty() ? null : shown.get(shown.size() - 1).getView();
        TextView title = view == null ? null : view.findViewById(R.id.tv_content);
        return title == null ? null : title.getText().toString();
    }
}
