package api;

import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.bean.netresponse.LabelResponse;
import com.synofen.app.bean.netresponse.NewLabelResponse;
import com.synofen.app.bean.netresponse.SearchResponse;
import com.synofen.app.bean.request.SearchHotResponse;
import com.synofen.app.bean.response.SearchAllBean;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Labels and search of the content backend.
 */
public interface LabelApi {

    /**
     * 最新标签; getNewLabel reads the same path.
     */
    @GET("getNewLabel")
    Observable<BaseResponse<NewLabelResponse>> getNewLabels();

    @GET("getNewLabel")
    Observable<BaseResponse<NewLabelResponse>> getNewLabel();

    /**
     * 标签列表
     *
     * @param type      内容类型
     * @param pageSize  每页数量
     * @param lastIndex 上一页最后一条，首页为 -1
     */
    @GET("getLabels")
    Observable<BaseResponse<LabelResponse>> getLabels(@Query("type") String type, @Query("pageSize") String pageSize, @Query("lastIndex") String lastIndex);

    /**
     * 更多标签，参数同 getLabels
     */
    @GET("pageLabel")
    Observable<BaseResponse<LabelResponse>> pageLabel(@Query("type") String type, @Query("pageSize") String pageSize, @Query("lastIndex") String lastIndex);

    /**
     * 给内容添加标签
     */
    @GET("addLabel")
    Observable<BaseResponse<LabelResponse>> addLabel(@Query("bizId") String bizId, @Query("labelId") String labelId, @Query("bizType") String bizType);

    /**
     * 热搜
     *
     * @param type 1 图集，2 视频
     */
    @GET("getSearchHot")
    Observable<BaseResponse<SearchHotResponse>> getSearchHot(@Query("type") String type);

    /**
     * 综合搜索
     *
     * @param type      0 全部，1 图集，2 视频，3 用户
     * @param lastIndex 分页位置，首页为 -1
     */
    @GET("searchAll")
    Observable<BaseResponse<SearchAllBean>> searchAll(@Query("keywords") String keywords, @Query("type") String type, @Query("pageSize") String pageSize,
                                                      @Query("lastIndex") String lastIndex, @Query("version") int version);

    /**
     * Same path and arguments as searchAll.
     */
    @GET("searchAll")
    Observable<BaseResponse<SearchAllBean>> getSearchAll(@Query("keywords") String keywords, @Query("type") String type, @Query("pageSize") String pageSize,
                                                         @Query("lastIndex") String lastIndex, @Query("version") int version);

    /**
     * 搜索内容；参数由调用方放进 map
     */
    @GET("search")
    Observable<BaseResponse<SearchResponse>> search(@QueryMap Map<String, String> params);

    /**
     * 按标签搜索
     */
    @GET("searchLabel")
    Observable<BaseResponse<SearchResponse>> searchLabel(@QueryMap Map<String, String> params);

    /**
     * 相关视频
     */
    @GET("searchVideos")
    Observable<BaseResponse<SearchResponse>> searchVideos(@QueryMap Map<String, String> params);

    /**
     * 同标签内容
     */
    @GET("searchByTag")
    Observable<BaseResponse<SearchResponse>> searchByTag(@QueryMap Map<String, String> params);
}
