package com.synofen.app.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.MultiImageDownloadActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.ui.fragment.SelectDownloadMethodDialogFragment;
import com.synofen.app.ui.vip.VipRightsDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 20, download pictures of a set: a long press on a picture of an open set offers the download
 * methods; "single" asks the server whether today's allowance allows it (DownloadCheckObserver), then
 * fetches the picture from the server and saves it to the device's MM131 pictures folder. A visitor
 * may save two a day: the third only shows the VIP rights dialog and saves nothing. A yearly member
 * (VIP level 12) picks "batch" instead: the set's pictures show to be picked, and the picked ones
 * are saved one after another.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = AppHost.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static File[] saved() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "MM131").listFiles();
        return files == null ? new File[0] : files;
    }

    private static <T> T shown(PicDetailActivity detail, Class<T> cls) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) return cls.cast(f);
        }
        return null;
    }

    /** Long-presses the picture on screen and picks a download method. */
    private static void download(PicDetailActivity detail, int picIndex, int method) {
        AppHost.idle(600);
        PointsTest.showPicture(detail, picIndex).mScaleImageView.performLongClick();
        AppHost.idle();
        SelectDownloadMethodDialogFragment methods = shown(detail, SelectDownloadMethodDialogFragment.class);
        assertNotNull("the download methods", methods);
        TextView choice = methods.getView().findViewById(method);
        assertTrue(choice.getText().toString().startsWith(method == R.id.tv_single_download ? "单张下载" : "批量下载"));
        AppHost.tap(choice);
        AppHost.idle();
    }

    private static void saveOne(PicDetailActivity detail, int picIndex) {
        download(detail, picIndex, R.id.tv_single_download);
    }

    @Test
    public void savePicturesOfASetUntilTodaysAllowanceIsUsed() throws Exception {
        MainActivity home = AppHost.home();
        PicDetailActivity detail = PointsTest.openSet(home, 1); // "城市夜色", 9 free pictures
        AppHost.waitFor("the set's pictures", () -> detail.picList != null && detail.picList.size() == 9);
        assertEquals(0, saved().length);

        saveOne(detail, 0);
        AppHost.waitFor("the first picture saved", () -> saved().length == 1 && saved()[0].length() > 0);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        assertArrayEquals("the server's picture", png, Arrays.copyOf(java.nio.file.Files.readAllBytes(saved()[0].toPath()), 4));

        Thread.sleep(5); // the app names its files by the millisecond
        saveOne(detail, 1);
        AppHost.waitFor("the second picture saved", () -> saved().length == 2);
        assertNull(shown(detail, VipRightsDialogFragment.class));

        saveOne(detail, 2); // past a visitor's two a day
        AppHost.waitFor("the VIP rights dialog", () -> shown(detail, VipRightsDialogFragment.class) != null);
        AppHost.idle(1000);
        assertEquals(2, saved().length);
        VipRightsDialogFragment rights = shown(detail, VipRightsDialogFragment.class);
        assertEquals("普通用户每天可下载2张\n会员每天可下载30张", rights.introText.getText().toString());
        AppHost.draw(rights.getDialog().getWindow().getDecorView(), "vip-rights");
    }

    @Test
    public void aYearlyMemberSavesThePicturesPickedFromTheSet() throws Exception {
        AppHost.home();
        Store.User me = server.user((int) AppPrefs.getUserId());
        me.vipUntil = "2099-12-31";
        me.vipLevel = 12;
        MainActivity home = AppHost.home();
        AppHost.openTab(home, 4, MineFragment.class);
        AppHost.waitFor("the yearly membership", () -> AppPrefs.getMmVipLevel() == 12);
        AppHost.openTab(home, 0, Fragment.class);
        PicDetailActivity detail = PointsTest.openSet(home, 1); // "城市夜色", 9 pictures
        download(detail, 0, R.id.tv_multi_download);
        MultiImageDownloadActivity batch = AppHost.nextScreen(MultiImageDownloadActivity.class);
        AppHost.waitFor("the set's pictures to pick", () -> batch.adapter != null && batch.adapter.getData().size() == 9);

        AppHost.tap(batch.mTvDownload); // none picked yet
        assertEquals("请选中图片", AppHost.lastToast());
        assertEquals(0, saved().length);

        // a picked picture's mark plays its animation, then shows as picked
        View cell = batch.rv_multi_view.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            batch.rv_multi_view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * action, action, cell.getX() + 20, cell.getY() + 20, 0));
        }
        ImageView mark = cell.findViewById(R.id.iv_download_check);
        AppHost.waitFor("the picked mark", () -> mark.isShown()
                && shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.ic_multi_download_selected);
        AppHost.draw(batch.getWindow().getDecorView(), "batch-download-picked");

        AppHost.tap(batch.tvAllSelect);
        AppHost.tap(batch.mTvDownload);
        AppHost.waitFor("the set saved", () -> !batch.downloading && saved().length > 0);
        assertEquals(9, saved().length);
    }
}
