/*
 * Extra endpoints for ad counters, device id lookups, flagging a user's nickname, avatar or
 * account, and deleting comments and replies. Since the body comes back as raw text, the caller
 * has to parse any structure itself.
 */
package api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * Every call returns Observable<String>, so the caller gets the body as unparsed text.
 */
public interface MiscApi {

    /**
     * The three counters are sent as form fields in a POST body.
     */
    @FormUrlEncoded
    @POST("adAccount")
    Observable<String> reportAdAccount(@Field("normal_click") int normalClick, @Field("normal_show") int normalShow, @Field("useful_click") int usefulClick);

    /**
     * queryDidWithNum below uses the same path and adds num.
     */
    @GET("did")
    Observable<String> queryDid(@Query("type") int dt, @Query("did") String did);

    /**
     * 带上num
     */
    @GET("did")
    Observable<String> queryDidWithNum(@Query("type") int dt, @Query("did") String did, @Query("num") String num);

    /**
     * The query keys differ from the parameter names: channel is sent as "type" and taskId as
     * "platform".
     */
    @GET("ma")
    Observable<String> getMaInfo(@Query("type") String channel, @Query("uid") String uid, @Query("platform") String taskId, @Query("res_id") String resId);

    //标记虚假用户信息

    @FormUrlEncoded
    @POST("falseNickname")
    Observable<String> markFalseNickname(@Field("uid") long uid);

    /**
     * Same uid form field as markFalseNickname; only the path differs.
     */
    @FormUrlEncoded
    @POST("falseUser")
    Observable<String> markFalseUser(@Field("uid") long uid);

    /**
     * Same single uid field as the two calls above.
     */
    @FormUrlEncoded
    @POST("falseAvatar")
    Observable<String> markFalseAvatar(@Field("uid") long uid);

    //删除评论和回复
    @FormUrlEncoded
    @POST("delComment")
    Observable<String> deleteComment(@Field("commentId") int commentId);

    /**
     * The parameter is named commentId but is sent as "replyId", so callers pass a reply id here.
     */
    @FormUrlEncoded
    @POST("delReply")
    Observable<String> deleteReply(@Field("replyId") int commentId);
}
