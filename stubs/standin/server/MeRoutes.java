// Stand-in for the app's backends (see BackendServer): the routes of the me jobs.
package standin.server;

final class MeRoutes {

    private MeRoutes() {
    }

    static void install(BackendServer server) {
    }
}
