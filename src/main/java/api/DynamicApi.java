package api;

import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.bean.response.DynamicResponse;
import com.synofen.app.bean.response.EmptyResponse;
import com.synofen.app.bean.ymresponse.UploadFileResponse;
import com.synofen.app.net.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Dynamics (posts) on the live backend, built by ApiFactory.
 */
public interface DynamicApi {

    /**
     * 动态列表
     *
     * @param type 1 推荐，2 我的
     */
    @GET("getDynamicList")
    Observable<BaseResponse<DynamicResponse>> getDynamicList(@Query("page") int page, @Query("type") int type);

    /**
     * Same path and arguments as getDynamicList.
     */
    @GET("getDynamicList")
    Observable<BaseResponse<DynamicResponse>> getDynamics(@Query("page") int page, @Query("type") int type);

    /**
     * 发布动态
     *
     * @param fileId uploadFile 返回的文件id
     */
    @FormUrlEncoded
    @POST("publishDynamic")
    Observable<BaseResponse<EmptyResponse>> publishDynamic(@Field("content") String content, @Field("fileId") int fileId);

    /**
     * 删除动态
     */
    @GET("deleteDynamic")
    Observable<BaseResponse<EmptyResponse>> deleteDynamic(@Query("id") int id);

    /**
     * 上传动态的图片或视频; the part carries its own form-data name. UploadFileResponse is a live
     * backend payload, so this one returns the YmBaseResponse envelope.
     */
    @Multipart
    @POST("uploadFile")
    Observable<YmBaseResponse<UploadFileResponse>> uploadFile(@Query("fileType") int fileType, @Part MultipartBody.Part file);
}
