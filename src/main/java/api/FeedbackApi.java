package api;

import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.bean.response.FeedbackHistoryBean;
import com.synofen.app.bean.response.FeedbackUnReadBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Feedback replies of the content backend.
 */
public interface FeedbackApi {

    /**
     * 意见反馈未读数
     */
    @GET("getFeedbackUnRead")
    Observable<BaseResponse<FeedbackUnReadBean>> getFeedbackUnRead();

    /**
     * 意见反馈历史
     *
     * @param page 页码
     */
    @GET("getFeedbackHistory")
    Observable<BaseResponse<FeedbackHistoryBean>> getFeedbackHistory(@Query("page") int page);
}
