package api;

import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.bean.netresponse.EmergencySwitchResponse;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.netresponse.UpdateResponse;
import com.synofen.app.bean.response.AdProbResponse;
import com.synofen.app.bean.response.BackUrlResponse;
import com.synofen.app.bean.response.CommentRemindResponse;
import com.synofen.app.bean.response.OwnAdConfigResponse;
import com.synofen.app.bean.response.OwnAdInfoResponse;
import com.synofen.app.bean.response.SelfAdInfoResponse;
import com.synofen.app.bean.response.SensitiveListResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Start-up configuration of the content backend: init data, switches, ads, version check and the
 * host failover (getBackUrl). Every method but getFeedbackContact returns the BaseResponse envelope.
 */
public interface ConfigApi {

    /**
     * 检查版本更新
     *
     * @param versionCode 当前版本号
     */
    @GET("checkVersion")
    Observable<BaseResponse<UpdateResponse>> checkUpdate(@Query("versionCode") int versionCode);

    /**
     * 备用地址：url 为当前使用的接口地址
     */
    @GET("getBackUrl")
    Observable<BaseResponse<BackUrlResponse>> getBackUrl(@Query("url") String url);

    /**
     * 测试接口是否可访问
     */
    @GET("testVisit")
    Observable<BaseResponse<EmptyResponse>> testVisit();

    /**
     * 紧急开关
     */
    @GET("getEmergencySwitch")
    Observable<BaseResponse<EmergencySwitchResponse>> getEmergencySwitch();

    /**
     * 初始化数据; getInit and getInitInfo read the same path.
     */
    @GET("getInitData")
    Observable<BaseResponse<InitResponse>> getInitData();

    @GET("getInitData")
    Observable<BaseResponse<InitResponse>> getInit();

    @GET("getInitData")
    Observable<BaseResponse<InitResponse>> getInitInfo();

    /**
     * 评论提醒
     */
    @GET("getCommentRemind")
    Observable<BaseResponse<CommentRemindResponse>> getCommentRemind();

    /**
     * 敏感词列表
     */
    @GET("getSensitiveList")
    Observable<BaseResponse<SensitiveListResponse>> getSensitiveList();

    /**
     * 自有广告配置
     */
    @GET("getOwnAdConfig")
    Observable<BaseResponse<OwnAdConfigResponse>> getOwnAdConfig();

    /**
     * 自有广告信息
     */
    @GET("getOwnAdInfo")
    Observable<BaseResponse<OwnAdInfoResponse>> getOwnAdInfo();

    /**
     * 广告展示概率
     */
    @GET("getAdProb")
    Observable<BaseResponse<AdProbResponse>> getAdProb();

    /**
     * 指定广告位的自有广告
     *
     * @param code 广告位
     */
    @GET("getSelfAdInfo")
    Observable<BaseResponse<SelfAdInfoResponse>> getSelfAdInfo(@Query("code") String code);

    /**
     * 播放记录
     */
    @GET("reportPlayRecord")
    Observable<BaseResponse<EmptyResponse>> reportPlayRecord(@Query("type") int type, @Query("subType") int subType);

    /**
     * 反馈时附带的客户端地址; the body is plain text, no envelope.
     */
    @GET("getFeedbackContact")
    Observable<String> getFeedbackContact();
}
