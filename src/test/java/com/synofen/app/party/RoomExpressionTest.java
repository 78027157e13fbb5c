package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.party.dialog.ExpressionDialog;
import com.synofen.app.ui.party.ui.ExpressionFragment;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;
import standin.server.Party2Routes;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 71: in a party room the expression button does nothing for a listener off the mics; once
 * the user holds a seat it opens the room's expressions, and the one tapped is shown on the
 * user's seat (kept on the server).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomExpressionTest {

    @Test
    public void anExpressionIsShownOnTheUsersSeat() throws Exception {
        BackendServer server = AppHost.start();
        try {
            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();
            room.findViewById(R.id.expression_iv).performClick();
            AppHost.idle();
            assertNull("no expressions off the mics", PartyJobs.find(room.getSupportFragmentManager(), ExpressionDialog.class));

            // the host lets the user up to seat 2; the room learns it on its next look at the room
            PartyRoutes.of(server).room(7001).seats[2] = me;
            AppHost.waitFor("the user's seat", () -> room.ownMike != null);
            room.findViewById(R.id.expression_iv).performClick();
            AppHost.waitFor("the expressions", () -> PartyJobs.find(room.getSupportFragmentManager(), ExpressionFragment.class) != null
                    && PartyJobs.find(room.getSupportFragmentManager(), ExpressionFragment.class).expressionAdapter != null);
            ExpressionFragment page = PartyJobs.find(room.getSupportFragmentManager(), ExpressionFragment.class);
            assertEquals(6, page.expressionAdapter.getData().size());
            assertEquals("鼓掌", page.expressionAdapter.getData().get(2).getName());

            page.rv.measure(0, 0);
            page.rv.layout(0, 0, 720, 1280);
            RecyclerView.ViewHolder clap = page.rv.findViewHolderForAdapterPosition(2);
            assertNotNull(clap);
            clap.itemView.performClick();
            AppHost.waitFor("the expression on the seat", () -> !Party2Routes.of(server).shownExpressions.isEmpty());
            assertEquals(me + "@7001/2: 鼓掌", Party2Routes.of(server).shownExpressions.get(0));
        } finally {
            server.stop();
        }
    }
}
