/*
 * Retrofit service with one GET and two multipart POST endpoints, each giving the raw response
 * body as an RxJava Observable<String>; this needs a scalars converter and the RxJava2 adapter.
 */
package app.net3;

import okhttp3.MultipartBody;

import retrofit2.http.POST;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Body;

public interface LogApi {
    @GET("testVisit")
    Observable<String> testVisit();

    /**
     * The path has no leading slash, so it is resolved under the base URL's path.
     */
    @POST("api/Uploadlog")
    Observable<String> uploadRecordLog(@Body MultipartBody multipartBody);

    @POST("api/ma/newStatApi")
    Observable<String> uploadStatisticLog(@Body MultipartBody multipartBody);
}
