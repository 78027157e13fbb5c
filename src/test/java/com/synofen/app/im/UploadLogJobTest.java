package com.synofen.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.AppHost;
import com.synofen.app.nim.api.NimUIKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;
import standin.server.ImRoutes;

/**
 * Job 56: the service asks the app for its diagnostic logs (an upload command in the IM, with a
 * memo); IMService zips the IM's log files and uploads the zip with the memo to the control host's
 * Uploadlog. The same command delivered again (an old command) uploads nothing more.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadLogJobTest {

    @Test
    public void anUploadCommandSendsTheZippedLogsToTheControlHost() throws Exception {
        BackendServer server = AppHost.start();
        try {
            AppHost.home();
            String me = NimUIKit.getAccount();
            String command = "{\"msgType\":15,\"msgId\":7001,\"data\":{\"subType\":1,\"memo\":\"用户反馈闪退\"}}";

            NimCloud.deliverCustomMessage("system", me, command);
            AppHost.waitFor("the log upload", () -> !ImRoutes.logUploads(server).isEmpty());
            ImRoutes.LogUpload up = ImRoutes.logUploads(server).get(0);
            assertEquals(Integer.parseInt(me), up.uid);
            assertEquals("the IM's zipped logs", 2, up.type);
            assertEquals("imLog.zip", up.fileName);
            assertTrue(up.zipEntries.contains("nim.log"));
            assertEquals("用户反馈闪退", up.comment);

            NimCloud.deliverCustomMessage("system", me, command);
            AppHost.idle(1500);
            List<ImRoutes.LogUpload> all = ImRoutes.logUploads(server);
            assertEquals("an old command uploads nothing more", 1, all.size());
        } finally {
            server.stop();
        }
    }
}
