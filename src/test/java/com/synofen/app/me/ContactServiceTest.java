package com.synofen.app.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.nim.business.session.activity.P2PMessageActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.MainFragment;
import com.synofen.app.ui.fragment.VideoFragment;
import com.synofen.app.ui.fragment.VideoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

/**
 * Job 87: contact customer service. The content host is down when the user refreshes the hot
 * videos: the list shows its error view, whose "contact service" button opens the in-app chat with
 * the service account the init data named (kefuInfo4mm).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactServiceTest {

    @Test
    public void theErrorViewsContactButtonOpensTheChatWithTheServiceAccount() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity home = AppHost.home();
            // the user allows the chat's microphone and camera when asked
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            server.outage(BackendServer.Backend.MM, true);
            MainFragment main = home.mainFragment;
            AppHost.tap((View) main.mStlMain.getTitleView(2).getParent());
            AppHost.idle();
            VideoListFragment hot = null;
            for (Fragment f : ((VideoFragment) main.fragments.get(2)).fragments) {
                if (VideoListFragment.getListType((VideoListFragment) f) == 1) {
                    hot = (VideoListFragment) f;
                }
            }
            VideoListFragment list = hot;
            list.onRefresh(); // the user pulls the list down (the refresh layout's listener)
            AppHost.waitFor("the error view", () -> VideoListFragment.getAdapter(list) != null
                    && VideoListFragment.getAdapter(list).getEmptyView() != null
                    && VideoListFragment.getAdapter(list).getEmptyView().findViewById(R.id.ll_manual) != null);
            View contact = VideoListFragment.getAdapter(list).getEmptyView().findViewById(R.id.ll_manual);

            AppHost.tap(contact);
            P2PMessageActivity chat = AppHost.nextScreen(P2PMessageActivity.class);
            assertEquals("100002", chat.getIntent().getStringExtra("account"));
            assertEquals("MM客服", chat.getIntent().getStringExtra("model_name"));
        } finally {
            server.stop();
        }
    }
}
