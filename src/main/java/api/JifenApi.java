package api;

import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.bean.CheckCodeResponse;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.FeedBackResponse;
import com.synofen.app.bean.netresponse.LoginMobileResponse;
import com.synofen.app.bean.netresponse.LoginNormalResponse;
import com.synofen.app.bean.netresponse.LoginOtherResponse;
import com.synofen.app.bean.netresponse.MobileCodeResponse;
import com.synofen.app.bean.request.FixSecretBean;
import com.synofen.app.bean.response.AdPositionResponse;
import com.synofen.app.bean.response.BuyChosenResponse;
import com.synofen.app.bean.response.CanRewardPointResponse;
import com.synofen.app.bean.response.GetJifenResponse;
import com.synofen.app.bean.response.MobileBoundStatusResponse;
import com.synofen.app.bean.response.TradeListResponse;

import java.util.Map;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Accounts, mobile binding, the privacy lock, points (jifen) and purchases of the content backend.
 * The paths setSecretLock, repairUserSecret, sendMobileCode and getAdPosition are the ones
 * ServiceFactory's interceptor always sends to PROD_BASE_URL with the user token.
 */
public interface JifenApi {

    /**
     * 游客/设备登录
     *
     * @param uid 本地保存的用户id，没有时为 null（不发送）
     */
    @GET("loginNormal")
    Observable<BaseResponse<LoginNormalResponse>> loginNormal(@Query("uid") Integer uid);

    /**
     * 用设备号登录
     */
    @GET("loginMobile")
    Observable<BaseResponse<LoginMobileResponse>> loginMobile(@Query("did") String did);

    /**
     * 手机号验证码登录；uid 为多账号时选中的账号
     */
    @GET("loginMobile")
    Observable<BaseResponse<LoginMobileResponse>> loginMobile(@Query("mobile") String mobile, @Query("code") String code, @Query("uid") String uid);

    /**
     * 第三方登录
     *
     * @param sidType 2 微信，3 QQ，4 微博
     * @param sex     0 男，1 女，2 未知
     */
    @GET("loginOther")
    Observable<BaseResponse<LoginOtherResponse>> loginOther(@Query("sidType") String sidType, @Query("openId") String openId, @Query("nickname") String nickname,
                                                            @Query("sex") String sex, @Query("avatarUrl") String avatarUrl);

    /**
     * 第三方登录并绑定手机号
     */
    @GET("loginOther")
    Observable<BaseResponse<LoginOtherResponse>> loginOther(@Query("sidType") String sidType, @Query("openId") String openId, @Query("nickname") String nickname,
                                                            @Query("sex") String sex, @Query("avatarUrl") String avatarUrl, @Query("mobile") String mobile,
                                                            @Query("code") String code, @Query("uid") String uid);

    /**
     * Same path and arguments as the five-argument loginOther.
     */
    @GET("loginOther")
    Observable<BaseResponse<LoginOtherResponse>> loginByOpenId(@Query("sidType") String sidType, @Query("openId") String openId, @Query("nickname") String nickname,
                                                               @Query("sex") String sex, @Query("avatarUrl") String avatarUrl);

    /**
     * 发送短信验证码
     */
    @GET("sendMobileCode")
    Observable<BaseResponse<MobileCodeResponse>> sendMobileCode(@Query("mobile") String mobile);

    /**
     * 绑定手机号时获取验证码
     */
    @GET("getMobileCode")
    Observable<BaseResponse<MobileCodeResponse>> getMobileCode(@Query("mobile") String mobile);

    /**
     * 校验验证码
     */
    @GET("checkCode")
    Observable<BaseResponse<CheckCodeResponse>> checkCode(@Query("mobile") String mobile, @Query("code") String code);

    /**
     * 绑定手机号
     */
    @GET("bindMobile")
    Observable<BaseResponse<EmptyResponse>> bindMobile(@Query("type") String type, @Query("mobile") String mobile, @Query("code") String code);

    /**
     * 绑定手机号，同时设置隐私密码
     */
    @GET("bindMobile")
    Observable<BaseResponse<EmptyResponse>> bindMobile(@Query("type") String type, @Query("secret_pwd") String secretPwd, @Query("mobile") String mobile,
                                                       @Query("code") String code);

    /**
     * 手机号绑定状态
     */
    @GET("getMobileBoundStatus")
    Observable<BaseResponse<MobileBoundStatusResponse>> getMobileBoundStatus(@Query("mobile") String mobile);

    /**
     * 设置隐私锁
     *
     * @param secretLock 1 开启，0 关闭
     */
    @GET("setSecretLock")
    Observable<BaseResponse<EmptyResponse>> updateSecret(@Query("secret_lock") String secretLock, @Query("secret_pwd") String secretPwd,
                                                         @Query("mobile") String mobile, @Query("code") String code);

    /**
     * Same path as updateSecret, called with secretLock "0".
     */
    @GET("setSecretLock")
    Observable<BaseResponse<EmptyResponse>> closeSecret(@Query("secret_lock") String secretLock, @Query("secret_pwd") String secretPwd,
                                                        @Query("mobile") String mobile, @Query("code") String code);

    /**
     * 修复隐私设置
     */
    @GET("repairUserSecret")
    Observable<BaseResponse<FixSecretBean>> fixSecret();

    /**
     * 广告位
     */
    @GET("getAdPosition")
    Observable<BaseResponse<AdPositionResponse>> getAdPosition();

    /**
     * 意见反馈（无图片）
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<BaseResponse<FeedBackResponse>> feedback(@FieldMap Map<String, String> params);

    /**
     * 意见反馈（带图片）：图片在 multipart 请求体里，文字字段在查询参数里
     */
    @POST("feedback")
    Observable<BaseResponse<FeedBackResponse>> feedback(@Body MultipartBody body, @QueryMap Map<String, String> params);

    /**
     * 交易记录
     */
    @GET("getTradeList")
    Observable<BaseResponse<TradeListResponse>> getTradeList(@Query("lastId") String lastId);

    /**
     * 可领取的积分
     */
    @GET("getCanRewardPoint")
    Observable<BaseResponse<CanRewardPointResponse>> getCanRewardPoint();

    /**
     * 领取积分
     *
     * @param type 1/0，由调用方决定
     */
    @GET("getJifen")
    Observable<BaseResponse<GetJifenResponse>> getJifen(@Query("type") int type);

    /**
     * 看广告得积分
     */
    @GET("getAdJifen")
    Observable<BaseResponse<GetJifenResponse>> getAdJifen(@Query("type") int type);

    @GET("getAdReward")
    Observable<BaseResponse<GetJifenResponse>> getAdReward(@Query("type") int type);

    @GET("getAdRewardJifen")
    Observable<BaseResponse<GetJifenResponse>> getAdRewardJifen(@Query("type") int type);

    /**
     * 任务积分奖励
     */
    @GET("getJifenReward")
    Observable<BaseResponse<GetJifenResponse>> getJifenReward(@Query("type") int type);

    /**
     * 购买精选内容
     *
     * @param payType   1 尤豆，其它为积分
     * @param payAmount 价格
     */
    @GET("buyChosen")
    Observable<BaseResponse<BuyChosenResponse>> buyChosen(@Query("contentId") int contentId, @Query("payType") int payType, @Query("payAmount") int payAmount);

    /**
     * Same path and arguments as buyChosen.
     */
    @GET("buyChosen")
    Observable<BaseResponse<BuyChosenResponse>> buyContent(@Query("contentId") int contentId, @Query("payType") int payType, @Query("payAmount") int payAmount);
}
