// Stand-in for the app's backends (see BackendServer): the routes of the account jobs.
package standin.server;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void install(BackendServer server) {
    }
}
