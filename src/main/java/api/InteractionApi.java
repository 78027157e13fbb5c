package api;

import com.synofen.app.bean.response.EmptyResponse;
import com.synofen.app.net.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Follow and praise in the dynamics list, on the live backend, built by ApiFactory.
 */
public interface InteractionApi {

    /**
     * 关注 / 取消关注
     *
     * @param type 操作类型
     */
    @GET("followUser")
    Observable<BaseResponse<EmptyResponse>> followUser(@Query("uid") int uid, @Query("type") int type);

    /**
     * 点赞 / 取消点赞
     */
    @GET("praiseDynamic")
    Observable<BaseResponse<EmptyResponse>> praiseDynamic(@Query("dynamicId") int dynamicId, @Query("type") int type);
}
