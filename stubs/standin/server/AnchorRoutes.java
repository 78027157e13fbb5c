// Stand-in for the app's backends (see BackendServer): the routes of the anchor jobs.
package standin.server;

final class AnchorRoutes {

    private AnchorRoutes() {
    }

    static void install(BackendServer server) {
    }
}
