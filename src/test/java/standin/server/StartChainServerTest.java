package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.synofen.app.MApplication;
import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.netresponse.LoginMobileResponse;
import com.synofen.app.bean.netresponse.LoginNormalResponse;
import com.synofen.app.bean.netresponse.NewLabelResponse;
import com.synofen.app.bean.netresponse.VipAndPointListBean;
import com.synofen.app.bean.request.FixSecretBean;
import com.synofen.app.bean.request.SearchHotResponse;
import com.synofen.app.bean.response.AdPositionResponse;
import com.synofen.app.bean.response.AdProbResponse;
import com.synofen.app.bean.response.CommentRemindResponse;
import com.synofen.app.bean.response.RecommandStartupContentResponse;
import com.synofen.app.bean.ymresponse.LoginVisitorResponse;
import com.synofen.app.bean.ymresponse.YXAccidAndTokenResponse;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.bean.ymresponse.YmLoginResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ConfigApi;
import api.JifenApi;
import api.LabelApi;
import api.MainApi;
import api2.ApiService;
import app.net2.ApiClients;
import app.net3.LogApi;
import app.network.ServiceFactory;
import app.util.DensityUtils;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import user.session.AppPrefs;

/**
 * The start chain's requests (jobs.md §1.2), sent through the app's own clients and Retrofit
 * interfaces to the backend stand-in, answer from its store: the device account is signed in on
 * both backends, its IM pair is one the IM stand-in accepts, and the init data points back at the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainServerTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        AppSettings.pointAt(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void deviceSignInAndStartCallsAnswerFromTheStore() {
        ConfigApi config = ServiceFactory.createService(ConfigApi.class);
        mm(config.testVisit());
        assertEquals(server.mmUrl(), mm(ServiceFactory.createTokenService(ConfigApi.class).getBackUrl(ServiceFactory.PROD_BASE_URL)).getApiBackUrl());
        assertEquals(0, mm(config.getEmergencySwitch()).getEmergencySwitch());
        ym(ApiClients.createCheckService(ApiService.class).checkLogin());
        assertEquals(server.ymUrl(), ym(ApiClients.createDomainService(ApiService.class).getDomainName()).getApiUrl());

        // SplashHandler(1): this device's account, then its live-backend sign-in and IM pair
        String did = DensityUtils.getDeviceId(MApplication.getInstance());
        JifenApi jifen = ServiceFactory.createService(JifenApi.class);
        LoginMobileResponse account = mm(jifen.loginMobile(did));
        assertEquals(account.getUid(), mm(jifen.loginMobile(did)).getUid());
        assertEquals(account.getUid(), server.userByToken(account.getToken()).uid);
        YmLoginResponse ymAccount = ym(ApiClients.createYmApiService(ApiService.class)
                .ymLogin(account.getMobile_bind(), account.getNickname(), account.getAvatar_url(), "" + account.getUid()));
        assertEquals(account.getUid(), ymAccount.getUid());
        assertEquals(0, ymAccount.getMemStatus());
        AppPrefs.setYmLoginState(true);
        AppPrefs.setYmUserToken(ymAccount.getToken());
        YXAccidAndTokenResponse im = ym(ApiClients.createYmApiService(ApiService.class).getAccidAndToken());
        assertEquals("" + account.getUid(), im.getAccid());
        NIMClient.getService(AuthService.class).login(new LoginInfo(im.getAccid(), "wrong"));
        assertEquals(StatusCode.PWD_ERROR, NIMClient.getStatus());
        NIMClient.getService(AuthService.class).login(new LoginInfo(im.getAccid(), im.getToken()));
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        AppPrefs.setAuthToken(account.getToken());
        AppPrefs.setUserLoginState(true);

        // loadInitData: the URL prefixes point back at the stand-in
        InitResponse init = mm(config.getInitData());
        assertTrue(init.getUrlInfo().getPicUrlPrefixHttps().startsWith(server.resUrl()));
        assertEquals(1, init.getDefaultTab());
        MApplication.getInstance().applyInitResponse(init);
        assertTrue(AppPrefs.getUserPicUrlPre().startsWith(server.resUrl()));

        // routeStartupAfterPermissions: the opening is counted for this account; YM init data
        mm(ServiceFactory.createService(MainApi.class).openApp());
        assertEquals(1, server.user((int) account.getUid()).opens);
        YmInitResponse ymInit = ym(ApiClients.createYmApiService(ApiService.class).getYmInit());
        assertTrue(ymInit.getOtherInfo().getUrlprefixPic().startsWith(server.resUrl()));
        assertEquals(server.h5Url() + "openVip", ymInit.getWebUrlList().getOpenVip());
        assertEquals(100002, ymInit.getKefuInfo4mm().getUid());

        // SplashHandler(2)
        assertTrue(ym(ApiClients.createYmApiService(ApiService.class).getPartyEnable()).getPartyEntranceSwitch());
        AdProbResponse.ProbListBean splashProb = mm(config.getAdProb()).getProbList().get(0);
        assertEquals("GLOBAL_AD_SPLASH_POST_ID", splashProb.getAdCode());
        assertEquals(10000, splashProb.getTxProp());
        AdPositionResponse.AdPositionBean appId = mm(jifen.getAdPosition()).getAdPosition().get(0);
        assertEquals("GLOBAL_AD_APP_ID", appId.getAdCode());
        assertTrue(appId.isShow());
        assertNotNull(mm(config.getOwnAdConfig()).getOwnAdConfig());
        assertTrue(mm(config.getSensitiveList()).getSensitiveList().contains("微信号"));
        CommentRemindResponse remind = mm(config.getCommentRemind());
        assertEquals(1, remind.getStatus());
        LabelApi labels = ServiceFactory.createService(LabelApi.class);
        SearchHotResponse hotPics = mm(labels.getSearchHot("1"));
        assertEquals("海边", hotPics.getKeywordsList().get(0).getKeywords());
        assertEquals("舞蹈", mm(labels.getSearchHot("2")).getKeywordsList().get(0).getKeywords());
        NewLabelResponse newLabels = mm(labels.getNewLabels());
        assertEquals(3, newLabels.getArticleLabelList().size());
        assertEquals(2, newLabels.getArticleLabelList().get(0).getContent_num());
        assertEquals("小雅", newLabels.getModelList().get(0).getNickname());
        FixSecretBean fix = mm(jifen.fixSecret());
        assertEquals(0, fix.getRepaired());
        VipAndPointListBean purchased = mm(ServiceFactory.createService(MainApi.class).listJifenExchangeBatch(0));
        assertTrue(purchased.getContentList().isEmpty());
        assertEquals(Integer.valueOf(0), purchased.getLastId());
        RecommandStartupContentResponse startup = mm(ServiceFactory.createService(MainApi.class).getRecommendStartup());
        assertEquals("1", startup.getCtype());
        assertEquals(3001, startup.getRecommendPic().getApid());

        // StatisticLogger's upload reaches the stats sink
        MultipartBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filename", "statistic.txt",
                        RequestBody.create(MediaType.parse("multipart/form-data"), "{\"action\":\"a\"}\r\n{\"action\":\"b\"}\r\n"))
                .build();
        String answer = app.net3.ApiClients.createStatService(LogApi.class).uploadStatisticLog(upload).blockingFirst();
        assertEquals("{\"code\":1}", answer);
        assertEquals(1, server.statUploads().size());
        assertEquals(2, server.statUploads().get(0).lines);
    }

    @Test
    public void visitorSignInGetsAnImPairTheImStandInAccepts() {
        ApiService ym = ApiClients.createYmApiService(ApiService.class);
        // without a token the YM init data sends the Splash to visitor sign-in (code 102, token为空)
        YmBaseResponse<YmInitResponse> refused = ym.getYmInit().blockingFirst();
        assertEquals(Integer.valueOf(102), refused.dataObj.bizCode);

        LoginVisitorResponse visitor = ym(ym.loginOrRegVisitor());
        AppPrefs.setUserLoginState(false);
        AppPrefs.setYmVisitorToken(visitor.getToken());
        YXAccidAndTokenResponse pair = ym(ApiClients.createYmApiService(ApiService.class).getAccidAndTokenForVisitor());
        YXAccidAndTokenResponse again = ym(ApiClients.createYmApiService(ApiService.class).getAccidAndTokenForVisitor());
        assertEquals(pair.getToken(), again.getToken());
        NIMClient.getService(AuthService.class).login(new LoginInfo(pair.getAccid(), pair.getToken()));
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(server.userByToken(visitor.getToken()).visitor);
        ym(ApiClients.createYmApiService(ApiService.class).getYmInit());

        // the content backend's visitor is the same device's visitor account
        LoginNormalResponse mmVisitor = mm(ServiceFactory.createService(JifenApi.class).loginNormal(null));
        assertEquals(server.userByToken(visitor.getToken()).uid, server.userByToken(mmVisitor.getToken()).uid);
    }

    @Test
    public void phoneLoginWithTheSmsCodeOffersTheAccountsOfTheNumber() {
        JifenApi jifen = ServiceFactory.createService(JifenApi.class);
        mm(jifen.sendMobileCode("13800000002"));
        String code = server.smsCode("13800000002");
        BaseResponse<LoginMobileResponse> wrong = jifen.loginMobile("13800000002", "x" + code, null).blockingFirst();
        assertFalse(Integer.valueOf(200).equals(wrong.dataObj.biz_code));
        LoginMobileResponse choice = mm(jifen.loginMobile("13800000002", code, null));
        assertEquals(2, choice.getAccountList().size());
        LoginMobileResponse second = mm(jifen.loginMobile("13800000002", code, choice.getAccountList().get(1).getUid()));
        assertEquals(200003, second.getUid());
        assertEquals(200003, server.userByToken(second.getToken()).uid);
    }

    private static <T extends BaseResponse.BusinessData> T mm(Observable<BaseResponse<T>> call) {
        BaseResponse<T> response = call.blockingFirst();
        assertEquals(200, response.code);
        assertEquals(Integer.valueOf(200), response.dataObj.biz_code);
        return response.dataObj;
    }

    private static <T extends YmBaseResponse.Payload> T ym(Observable<YmBaseResponse<T>> call) {
        YmBaseResponse<T> response = call.blockingFirst();
        assertEquals(200, response.code);
        assertEquals(Integer.valueOf(300), response.dataObj.bizCode);
        return response.dataObj;
    }
}
