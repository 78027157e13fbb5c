// Stand-in for the app's backends (see BackendServer): the routes of the content jobs.
package standin.server;

final class ContentRoutes {

    private ContentRoutes() {
    }

    static void install(BackendServer server) {
    }
}
