// Stand-in for the app's backends (see BackendServer): the routes of the account jobs.
// Phone login (sendMobileCode, loginMobile, loginOrRegYm4Mm, getAccidAndToken) and the forced
// re-login (getInitData, loginNormal) are StartRoutes' routes; this file adds what only the
// account jobs need: another device's sign-in ends this one's sessions.
package standin.server;

import java.util.Iterator;
import java.util.Map;

public final class AccountRoutes {

    private AccountRoutes() {
    }

    static void install(BackendServer server) {
    }

    /**
     * The account signs in on another device (only a test calls this): every session the account
     * had here ends, so its old content-backend token answers 1401 and its old live-backend token
     * 104, and the other device gets tokens of its own.
     */
    public static void signInElsewhere(BackendServer server, int uid) {
        Store store = server.store;
        synchronized (store.lock) {
            Store.User u = store.user(uid);
            if (u == null) {
                throw new IllegalArgumentException("no account " + uid);
            }
            int ended = endSessions(store.mmTokens, u) + endSessions(store.ymTokens, u);
            store.issueMmToken(u);
            store.issueYmToken(u);
            BackendServer.log("account " + uid + " signed in on another device; " + ended + " sessions ended");
        }
    }

    private static int endSessions(Map<String, Store.User> tokens, Store.User u) {
        int ended = 0;
        for (Iterator<Store.User> it = tokens.values().iterator(); it.hasNext(); ) {
            if (it.next() == u) {
                it.remove();
                ended++;
            }
        }
        return ended;
    }
}
