package api;

import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.response.EmptyResponse;
import com.synofen.app.net.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * One dynamic's comments and deletion, on the live backend, built by ApiFactory.
 */
public interface DynamicService {

    /**
     * 评论列表; CommentListResponse is a content-backend payload, so this one returns that
     * backend's envelope.
     */
    @GET("getDynamicCommentList")
    Observable<com.synofen.app.base.net.BaseResponse<CommentListResponse>> getCommentList(@Query("dynamicId") int dynamicId, @Query("page") int page,
                                                                                           @Query("pageSize") int pageSize);

    /**
     * 发表评论
     */
    @FormUrlEncoded
    @POST("addDynamicComment")
    Observable<BaseResponse<EmptyResponse>> addComment(@Field("dynamicId") int dynamicId, @Field("content") String content);

    /**
     * 删除动态
     */
    @GET("deleteDynamic")
    Observable<BaseResponse<EmptyResponse>> deleteDynamic(@Query("id") int id);
}
