package api;

import com.synofen.app.bean.response.EmptyResponse;
import com.synofen.app.net.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Follow and praise on a dynamic's detail page; same paths as InteractionApi.
 */
public interface InteractionService {

    @GET("followUser")
    Observable<BaseResponse<EmptyResponse>> follow(@Query("uid") int uid, @Query("type") int action);

    @GET("praiseDynamic")
    Observable<BaseResponse<EmptyResponse>> praise(@Query("dynamicId") int dynamicId, @Query("type") int action);
}
