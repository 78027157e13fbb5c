package api;

import com.synofen.app.bean.response.AvatarResponse;
import com.synofen.app.bean.response.EmptyResponse;
import com.synofen.app.bean.response.UserInfoResponse;
import com.synofen.app.net.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user's own page in the dynamics feature, on the live backend, built by ApiFactory.
 */
public interface UserApi {

    /**
     * 用户信息
     */
    @GET("getDynamicUserInfo")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo();

    /**
     * 修改昵称
     */
    @GET("updateNickname")
    Observable<BaseResponse<EmptyResponse>> updateNickname(@Query("nickname") String nickname);

    /**
     * 修改头像; the multipart body carries the "avatar" part. AvatarResponse is a content-backend
     * payload, so this one returns that backend's envelope.
     */
    @POST("updateAvatar")
    Observable<com.synofen.app.base.net.BaseResponse<AvatarResponse>> updateAvatar(@Body MultipartBody body);

    /**
     * 关注 / 取消关注，同 InteractionApi.followUser
     */
    @GET("followUser")
    Observable<BaseResponse<EmptyResponse>> follow(@Query("uid") int uid, @Query("type") int type);

    /**
     * 点赞 / 取消点赞，同 InteractionApi.praiseDynamic
     */
    @GET("praiseDynamic")
    Observable<BaseResponse<EmptyResponse>> thumb(@Query("dynamicId") int dynamicId, @Query("type") int type);
}
