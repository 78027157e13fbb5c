package api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

import io.reactivex.Observable;

//获取指定链接的内容
public interface ContentApi {

    /**
     * GET has no value here, so url is the only per-call input.
     */
    @GET
    Observable<ResponseBody> fetchContent(@Url String url);

}
