package com.synofen.app.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.synofen.app.R;
import com.synofen.app.db.utils.SyncUtils;
import com.synofen.app.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.BackendServer;
import user.session.AppPrefs;

/** What the account tests share: a login the way a user does it, waiting, and the toasts shown. */
final class AccountSession {

    private AccountSession() {
    }

    /** Logs in on LoginActivity with this number and the code the server sent to it. */
    static LoginActivity logIn(BackendServer server, String phone) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        TextView sendCode = login.findViewById(R.id.tv_send_code);
        sendCode.performClick();
        waitFor(() -> !sendCode.isEnabled());
        ((EditText) login.findViewById(R.id.et_code)).setText(server.smsCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(AppPrefs::isUserLoggedIn);
        // the login goes on syncing follow, collect and purchase state: let it finish
        waitFor(() -> SyncUtils.eventSended);
        return login;
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts of the app's toasts so far (its toasts are toast_layout views). */
    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null && t.getView().findViewById(R.id.toast_tv) != null) {
                texts.add(((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString());
            }
        }
        return texts;
    }
}
