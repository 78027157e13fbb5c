// Stand-in for the app's backends (see BackendServer): the routes of the im jobs.
package standin.server;

final class ImRoutes {

    private ImRoutes() {
    }

    static void install(BackendServer server) {
    }
}
