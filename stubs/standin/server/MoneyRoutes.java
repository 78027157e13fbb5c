// Stand-in for the app's backends (see BackendServer): the routes of the money jobs.
package standin.server;

final class MoneyRoutes {

    private MoneyRoutes() {
    }

    static void install(BackendServer server) {
    }
}
