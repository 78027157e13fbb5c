// Stand-in for the app's backends (see BackendServer): the routes of the party jobs.
package standin.server;

final class PartyRoutes {

    private PartyRoutes() {
    }

    static void install(BackendServer server) {
    }
}
