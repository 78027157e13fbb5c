package com.synofen.app.im;

import static org.junit.Assert.assertFalse;

import com.synofen.app.AppHost;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.server.ImRoutes;
import user.session.AppPrefs;

/**
 * Job 56, the Me tab's trigger: the service asks the signed-in account for its logs (needUploadLog
 * in getUserInfoNew); when the user comes back to the app, the Me tab's profile answer posts
 * UploadLogEvent, IMService zips the IM's log files and the zip reaches the control host's
 * Uploadlog, after which the server asks no more.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabLogUploadTest {

    @Test
    public void theMeTabSendsTheZippedLogsTheServerAskedFor() throws Exception {
        BackendServer server = AppHost.start();
        try {
            AppHost.home();
            int uid = AppPrefs.getYmUserId();
            server.user(uid).needUploadLog = true;

            // the user comes back to the app and opens the Me tab
            MainActivity main = AppHost.home();
            AppHost.openTab(main, 4, MineFragment.class);
            AppHost.waitFor("the zipped logs", () -> ImRoutes.logUploads(server).stream()
                    .anyMatch(up -> up.uid == uid && up.type == 2
                    && "imLog.zip".equals(up.fileName) && up.zipEntries.contains("nim.log")));
            assertFalse("the server asks once", server.user(uid).needUploadLog);
        } finally {
            server.stop();
        }
    }
}
