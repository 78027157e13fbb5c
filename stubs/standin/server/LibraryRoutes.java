// Stand-in for the app's backends (see BackendServer): the routes of the library jobs.
package standin.server;

final class LibraryRoutes {

    private LibraryRoutes() {
    }

    static void install(BackendServer server) {
    }
}
