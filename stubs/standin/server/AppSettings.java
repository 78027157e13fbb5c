// Stand-in for the app's backends: points every base-URL setting the app already has at the
// BackendServer stand-in. Kept apart from the server classes because it is the one file here
// that uses app classes. Call it after the Application exists (the prefs need it) and before the
// first request; SplashActivity.startAfterPermissions reads the two SpUtils keys again itself.
package standin.server;

import app.network.ServiceFactory;
import app.util.SpUtils;
import user.session.AppPrefs;

public final class AppSettings {
    private AppSettings() {
    }

    public static void pointAt(BackendServer server) {
        String mm = server.mmUrl();
        // content backend (ServiceFactory): the Splash reads apiNormalUrl / transferNormalUrl on each start
        SpUtils.getInstance().put("apiNormalUrl", mm);
        SpUtils.getInstance().put("transferNormalUrl", mm);
        ServiceFactory.PROD_BASE_URL = mm;
        ServiceFactory.currentBaseUrl = mm;
        ServiceFactory.zzzBaseUrl = mm;
        ServiceFactory.thirdUrl = mm;
        ServiceFactory.managerUrl = server.managerUrl();
        // review host (secret state off): only its scheme, host and port replace the request's
        ServiceFactory.reviewBaseUrl = mm;
        // SplashActivity.reportApiTimeout appends "api/mmApiTimeoutRecord" (a route of the stats host)
        com.synofen.app.ui.activity.SplashActivity.apiTimeoutUrl = server.statsUrl();
        // live backend, its stats and control hosts (app.net2.ApiClients); ym_base_url too
        app.net2.ApiClients.ymApiUrl = server.ymUrl();
        app.net2.ApiClients.backupApiUrl = server.ymUrl();
        app.net2.ApiClients.controlApiUrl = server.controlUrl();
        app.net2.ApiClients.sslTjUrl = server.statsUrl();
        AppPrefs.setYmApiUrl(server.ymUrl());
        // statistics library (app.net3.ApiClients, StatisticLogger's uploads)
        app.net3.ApiClients.apiUrl = server.statsUrl();
        app.net3.ApiClients.tjUrl = server.statsUrl();
        app.net3.ApiClients.sslTjUrl = server.statsUrl();
        app.net3.ApiClients.controlUrl = server.controlUrl();
        BackendServer.log("app settings point at " + server.baseUrl());
    }
}
