/*
 * Retrofit endpoint declarations for the app's content server, covering albums, videos, comments,
 * collections, history, tasks, points, products, addresses and recommendations. Each path is
 * relative to the base URL of whichever Retrofit instance builds the interface. List calls page in
 * one of two ways: the caller sends back a cursor (lastIndex or lastId), or it sends a page number
 * (page or currentPage). Several paths are declared twice with different parameter sets, so one
 * server action can be called with or without optional parameters. Most calls are GET with query
 * strings; calls marked FormUrlEncoded send their fields in a POST body.
 */
package api;

import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.bean.UnlockPointBean;
import com.synofen.app.bean.netresponse.AddressBean;
import com.synofen.app.bean.netresponse.AllTaskBean;
import com.synofen.app.bean.netresponse.ArticleListResponse;
import com.synofen.app.bean.netresponse.BuyGoodsResponse;
import com.synofen.app.bean.netresponse.ChooseVideoListResponse;
import com.synofen.app.bean.netresponse.ChosenListResponse;
import com.synofen.app.bean.netresponse.ChosenResponse;
import com.synofen.app.bean.netresponse.CollectIdResponse;
import com.synofen.app.bean.netresponse.CollectResponse;
import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.GetRewardBean;
import com.synofen.app.bean.netresponse.GoodsDetailBean;
import com.synofen.app.bean.netresponse.HandPickResponse;
import com.synofen.app.bean.netresponse.NewPicInfoResponse;
import com.synofen.app.bean.netresponse.PicCollectResponse;
import com.synofen.app.bean.netresponse.PicHistoryResponse;
import com.synofen.app.bean.netresponse.PicListResponse;
import com.synofen.app.bean.netresponse.RecommendResponse;
import com.synofen.app.bean.netresponse.ThumbResponse;
import com.synofen.app.bean.netresponse.UnCollectResponse;
import com.synofen.app.bean.netresponse.UserPointInfoBean;
import com.synofen.app.bean.netresponse.VideoCollectResponse;
import com.synofen.app.bean.netresponse.VideoDetailResponse;
import com.synofen.app.bean.netresponse.VideoHistoryResponse;
import com.synofen.app.bean.netresponse.VideoListResponse;
import com.synofen.app.bean.netresponse.VideoRecommendResponse;
import com.synofen.app.bean.netresponse.VipAndPointListBean;
import com.synofen.app.bean.netresponse.VipArticleListResponse;
import com.synofen.app.bean.netresponse.ZxPushInfoResponse;
import com.synofen.app.bean.response.ArticleStarResponse;
import com.synofen.app.bean.response.BulletScreenDataResponse;
import com.synofen.app.bean.response.CollectContentIdsResponse;
import com.synofen.app.bean.response.CommentAreaAdResponse;
import com.synofen.app.bean.response.ListRecommandPicResponse;
import com.synofen.app.bean.response.MemberInfoResponse;
import com.synofen.app.bean.response.NewCommentListResponse;
import com.synofen.app.bean.response.NoCrackBlacklistResponse;
import com.synofen.app.bean.response.PromoteVideoInfoResponse;
import com.synofen.app.bean.response.RecommandStartupContentResponse;
import com.synofen.app.bean.response.ReplyListResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.bean.response.RewardTaskNumResponse;
import com.synofen.app.bean.response.SaveCommentResponse;
import com.synofen.app.bean.response.SaveReplyResponse;
import com.synofen.app.bean.response.TotalCollectNumResponse;
import com.synofen.app.bean.response.UrgentDescResponse;
import com.synofen.app.bean.response.ZiXunDetailBean;
import com.synofen.app.bean.response.ZiXunListBean;
import com.synofen.app.bean.ymresponse.ChatRoomIdResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;
import retrofit2.http.Body;

/**
 * Every method returns Observable of BaseResponse around a typed payload. Calls that expect nothing back
 * use EmptyResponse rather than leaving the type out.
 */
public interface MainApi {

    /**
     * 全站聊天室 id：世界弹幕、全站飘屏和女王头条所在的聊天室
     */
    @GET("getChatRoomId")
    Observable<BaseResponse<ChatRoomIdResponse>> getChatRoomId();

    /**
     * 图集详情
     *
     * @param apid 图集表的id
     */
    @GET("getArticlePicDetail")
    Observable<BaseResponse<PicListResponse>> getArticlePics(@Query("apid") int apid);

    /**
     * 浏览历史中的图集详情
     *
     * @param apid 图集表的id
     */
    @GET("getArticlePicDetail4History")
    Observable<BaseResponse<PicListResponse>> getArticlePicDetail4History(@Query("apid") int apid);

    /**
     * 视频详情
     *
     * @param avid 视频表的主键
     */
    @GET("getArticleVideoDetail")
    Observable<BaseResponse<VideoDetailResponse>> getArticleVideoDetail(@Query("avid") int avid);

    /**
     * 点赞
     */
    @GET("articleThumbUp")
    Observable<BaseResponse<ThumbResponse>> thumbUpArticle(@Query("aid") int aid, @Query("articleType") int articleType);


    /**
     * No parameters are declared, so the request carries only what the shared Retrofit client adds
     * to every call.
     */
    @GET("getNewPicInfo4User")
    Observable<BaseResponse<NewPicInfoResponse>> getNewPicInfo();

    //文章收藏相关

    /**
     * 图集收藏
     */
    @GET("articlePicCollect")
    Observable<BaseResponse<PicCollectResponse>> collectPic(@QueryMap Map<String, String> params);


    //取消收藏
    @GET("cancelArticleCollect")
    Observable<BaseResponse<UnCollectResponse>> uncollect(@QueryMap Map<String, String> params);

    /**
     * 视频收藏
     */
    @GET("articleVideoCollect")
    Observable<BaseResponse<VideoCollectResponse>> collectArticleVideo(@QueryMap Map<String, String> params);

    //浏览历史相关

    @GET("addArticlePicBrowsingHistory")
    Observable<BaseResponse<EmptyResponse>> addArticlePicBrowsingHistory(@QueryMap Map<String, String> params);

    /**
     * Each map entry becomes one query parameter, sent under the entry's key. Retrofit rejects a
     * null key or null value in a QueryMap, so callers must leave out absent values rather than
     * put null.
     */
    @GET("addArticleVideoBrowsingHistory")
    Observable<BaseResponse<EmptyResponse>> addArticleVideoHistory(@QueryMap Map<String, String> params);

    /**
     * lastIndex is an int, so it is always sent, even when it is 0. Picture history and video
     * history page separately, each with its own cursor.
     */
    @GET("getPicBrowsingHistoryList")
    Observable<BaseResponse<PicHistoryResponse>> getPicBrowsingHistoryList(@Query("lastIndex") int lastIndex);

    /**
     * Same paging as the picture history call above, but the payload is VideoHistoryResponse. A
     * cursor taken from one list should not be passed to the other.
     */
    @GET("getVideoBrowsingHistoryList")
    Observable<BaseResponse<VideoHistoryResponse>> getVideoBrowsingHistoryList(@Query("lastIndex") int lastIndex);

    /**
     * 清空浏览历史
     */
    @GET("cleanBrowsingHistory")
    Observable<BaseResponse<EmptyResponse>> cleanBrowsingHistory(@Query("articleType") int articleType);

    //视频&图集列表

    /**
     * 热门视频列表
     */
    @GET("getHotVideoListFormal")
    Observable<BaseResponse<VideoListResponse>> getHotVideoList(@Query("lastIndex") int lastIndex, @Query("chooseVideoIds") String chooseVideoIds);

    /**
     * 最新视频推荐列表
     */

    @GET("getNewVideoAndRecommendList")
    Observable<BaseResponse<VideoListResponse>> getNewVideoAndRecommendList(@Query("lastIndex") int lastIndex, @Query("chooseVideoIds") String chooseVideoIds);


    /**
     * Unlike the hot and recommended video calls above, this one sends no chooseVideoIds, so the
     * server gets only the cursor.
     */
    @GET("getNewVideoList")
    Observable<BaseResponse<VideoListResponse>> listNewVideos(@Query("lastIndex") int lastIndex);

    /**
     * 最新图集推荐列表
     *
     * @return 最新图集推荐列表
     */
    @GET("getNewPicAndRecommendList")
    Observable<BaseResponse<ArticleListResponse>> getNewPicAndRecommendList(@Query("lastIndex") int lastIndex);

    /**
     * 热门图集推荐列表
     */
    @GET("getHotPicAndRecommendList")
    Observable<BaseResponse<ArticleListResponse>> getHotPicAndRecommendList(@Query("lastIndex") int lastIndex);

    /***
     * 好看视频接口
     * **/
    @GET("getChooseVideoList")
    Observable<BaseResponse<ChooseVideoListResponse>> listChooseVideos(@Query("lastIndex") int lastIndex);

    /**
     * 获取文章评论
     *
     * @param aid         文章表的主键
     * @param articleType 文章类型
     * @param page        评论页数
     */
    @GET("getArticleComment")
    Observable<BaseResponse<CommentListResponse>> getCommentList(@Query("aid") int aid, @Query("articleType") int articleType, @Query("page") int page);


    /**
     * 保存评论
     *
     * @param aid         文章表的主键
     * @param articleType 类型
     * @param comment     评论文本
     * @param nickname    昵称
     * @param avatarUrl   头像地址
     */
    @GET("articleComment")
    Observable<BaseResponse<SaveCommentResponse>> saveComment(@Query("aid") int aid, @Query("articleType") int articleType, @Query("comment") String comment,
                                                                        @Query("nickname") String nickname, @Query("avatarUrl") String avatarUrl);


    /**
     * 保存回复评论
     *
     * @param commentId 评论id
     * @param parentId  父回复id
     * @param content   评论回复内容
     * @param toUid     被回复人的uid
     */
    @GET("saveReply")
    Observable<BaseResponse<SaveReplyResponse>> saveReply(@Query("commentId") int commentId, @Query("parentId") int parentId, @Query("content") String content,
                                                             @Query("toUid") long toUid);

    /**
     * 保存点赞
     */
    @GET("saveThumb")
    Observable<BaseResponse<EmptyResponse>> savePraise(@Query("commentId") int id, @Query("commentType") int commentType);

    /**
     * 取消点赞
     */
    @GET("removeThumb")
    Observable<BaseResponse<EmptyResponse>> cancelPraise(@Query("commentId") int id, @Query("commentType") int commentType);

    /**
     * 获取回复列表
     *
     * @param commentId 评论ID
     * @param lastIndex 上一次请求的最后一条id
     */
    @GET("listCommentReplys2New")
    Observable<BaseResponse<ReplyListResponse>> listNewCommentReplies(@Query("commentId") int commentId, @Query("lastId") int lastIndex);

    /**
     * @param commentId 评论ID
     * @param page      页码
     */
    @GET("listCommentReplys2Hot")
    Observable<BaseResponse<ReplyListResponse>> listHotCommentReplies(@Query("commentId") int commentId, @Query("page") int page);

    /**
     * 最新评论
     */
    @GET("listComments2New")
    Observable<BaseResponse<NewCommentListResponse>> listNewComments(@Query("contentId") int contentId, @Query("contentType") int contentType, @Query("lastId") int lastId);

    /**
     * 热门评论
     */
    @GET("listComments2Hot")
    Observable<BaseResponse<NewCommentListResponse>> listHotComments(@Query("contentId") int contentId, @Query("contentType") int contentType, @Query("page") int page);

    //任务相关接口
    //领取任务奖励
    @FormUrlEncoded
    @POST("receiveTaskRewards")
    Observable<BaseResponse<GetRewardBean>> receiveTaskRewards(@Field("activityType") int activityType, @Field("taskId") int taskId);

    //获取任务信息
    @GET("getActivityTaskInfo")
    Observable<BaseResponse<AllTaskBean>> getActivityTaskInfo(@Query("activityType") int activityType);

    /**
     * The server matches the path literally, spelling included, so the string must stay as it is
     * even if the method name changes.
     */
    @GET("getPushInfomation")
    Observable<BaseResponse<ZxPushInfoResponse>> getPushInfomation();

    /**
     * The VIP video list reuses VideoListResponse, the same type as the free video lists, so the
     * same parsing applies to both.
     */
    @GET("listVipVideos")
    Observable<BaseResponse<VideoListResponse>> listVipVideos(@Query("lastIndex") int lastIndex);

    /**
     * The VIP picture list reuses ArticleListResponse, the same type as the new and hot picture
     * lists above.
     */
    @GET("listVipPics")
    Observable<BaseResponse<ArticleListResponse>> listVipPics(@Query("lastIndex") int lastIndex);

    /**
     * 资讯列表
     */
    @GET("listInformation")
    Observable<BaseResponse<ZiXunListBean>> listInformation(@Query("page") int page);

    /**
     * 资讯详情
     */
    @GET("getInformationDetails")
    Observable<BaseResponse<ZiXunDetailBean>> getInformationDetail(@Query("informationId") int informationId);

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing a null keywords sends
     * only page and lists every collected item.
     */
    @GET("listUserCollectInformation")
    Observable<BaseResponse<ZiXunListBean>> listUserCollectInformation(@Query("page") int page, @Query("keywords") String keywords);
    
    /**
     * The Java parameter is named lastIndex but is sent as "page", so callers pass a page number
     * here. relateType and relateId are ints, so they are always sent, even as 0.
     */
    @GET("listWindows")
    Observable<BaseResponse<ResearchListResponse>> listWindows(@Query("page") int lastIndex, @Query("code") String code, @Query("relateType")int relateType, @Query("relateId")int relateId);
    
    /**
     * Same server path as listWindows, but without relateType and relateId. The server therefore
     * sees those parameters as absent, not as 0.
     */
    @GET("listWindows")
    Observable<BaseResponse<ResearchListResponse>> listWindowsByCode(@Query("page") int lastIndex, @Query("code") String code);
    /**
     * 促活视频条目信息
     * @return 视频信息
     */
    @GET("getPromoteVideoInfo")
    Observable<BaseResponse<PromoteVideoInfoResponse>> getPromoteVideoInfo();

    /**
     * 获取用户的积分信息
     * @return 积分信息
     */
    @GET("getUserJifenInfo")
    Observable<BaseResponse<UserPointInfoBean>> getUserJifenInfo();

    /**
     * A FormUrlEncoded POST, so the three fields go in the request body, not the URL. star is a
     * String, so the caller decides how a rating is formatted.
     */
    @FormUrlEncoded
    @POST("evaluationContent")
    Observable<BaseResponse<ArticleStarResponse>> evaluateContent(@Field("type") int articleType, @Field("contentId") int articleId, @Field("star") String star);

    /**
     * contentId is a String here but an int in evaluateContent. Both produce the same query text,
     * for example 42 and "42" both give contentId=42.
     */
    @GET("getContentStar")
    Observable<BaseResponse<ArticleStarResponse>> getContentStar(@Query("type") int articleType, @Query("contentId") String articleId);

    /**
     * 不喜欢
     */
    @GET("notifyUnShowContent")
    Observable<BaseResponse<EmptyResponse>> notifyUnshowContent(@Query("contentType") int articleType, @Query("contentId") int articleId, @Query("contentSubId") int articlePosition, @Query("contentUrl") String articlePicUrl);

    /**
     * Same path as notifyUnshowContent, minus contentSubId. Use this one when a whole item is
     * hidden by its URL and not by a position inside it.
     */
    @GET("notifyUnShowContent")
    Observable<BaseResponse<EmptyResponse>> notifyUnshowContentByUrl(@Query("contentType") int articleType, @Query("contentId") int articleId, @Query("contentUrl") String articlePicUrl);

    /**
     * 解绑手机号
     *
     * @param mobile 用户绑定的手机号
     * @param code   短信验证码
     */
    @GET("unBindMobile")
    Observable<BaseResponse<EmptyResponse>> unbindMobile(@Query("mobile") String mobile, @Query("code") String code);

    /**
     * 用户验证手机验证码
     *
     * @param mobile 用户手机号
     * @param code   短信验证码
     */
    @GET("checkCodeForMobileBound")
    Observable<BaseResponse<EmptyResponse>> verifyMobileCode(@Query("mobile") String mobile, @Query("code") String code);

    //收藏夹相关

    @GET("userCollectTotal")
    Observable<BaseResponse<TotalCollectNumResponse>> getUserCollectTotal();

    /**
     * 获取收藏列表
     */
    @GET("getCollectionList")
    Observable<BaseResponse<CollectResponse>> listCollections(@Query("lastIndex") int lastIndex, @Query("collectionType") int collectionType,
                                                                 @Query("keyWord") String keyword, @Query("pageSize") int pageSize);
    
    //不带pageSize
    @GET("getCollectionList")
    Observable<BaseResponse<CollectResponse>> listCollectionsByKeyword(@Query("lastIndex") int lastIndex, @Query("collectionType") int collectionType, @Query("keyWord") String keyword);

    /**
     * 获取所有收藏ID
     *
     * @param typeList 需要查询的收藏的类型列表
     */
    @GET("getCollectContentIds")
    Observable<BaseResponse<CollectContentIdsResponse>> listCollectContentIds(@Query("typeList") String typeList);
    /**
     * 移除资讯收藏
     */
    @GET("removeInformationCollect")
    Observable<BaseResponse<EmptyResponse>> removeInformationCollect(@Query("informationId") int articleId);
    
    /**
     * 批量移除收藏
     */
    @FormUrlEncoded
    @POST("batchCancelChoiceCollect")
    Observable<BaseResponse<EmptyResponse>> batchCancelChoiceCollect(@Field("typeAndChoiceId") String articleIdListGroups);
    
    /**
     * 批量移除文章收藏
     */
    @POST("cancleBatchArticleCollect")
    Observable<BaseResponse<EmptyResponse>> deleteCollects(@Body RequestBody articleIdListGroups);
    
    /**
     * 单个移除收藏
     */
    @FormUrlEncoded
    @POST("cancelChoiceCollect")
    Observable<BaseResponse<EmptyResponse>> unlike(@Field("type") int type, @Field("choiceId") int articleId);

    /**
     * 清空收藏
     */
    @POST("emptyChoiceCollect")
    Observable<BaseResponse<EmptyResponse>> emptyChoiceCollect();

    /**
     * 取消点赞
     */
    @FormUrlEncoded
    @POST("cancelChoiceThumbUp")
    Observable<BaseResponse<EmptyResponse>> cancelChoiceThumbUp(@Field("type") int type, @Field("choiceId") int choiceId);
    
    /**
     * 批量移除资讯收藏
     */
    @GET("cancelBatchInformationCollect")
    Observable<BaseResponse<EmptyResponse>> cancelBatchInformationCollect(@Query("InformationIds") String articleIdListGroups);

    /**
     * 清空收藏
     */
    @GET("cleanCollection")
    Observable<BaseResponse<EmptyResponse>> clearCollects(@Query("collectionType") int type);

    /**
     * 清空资讯收藏
     */
    @GET("cleanInformationCollect")
    Observable<BaseResponse<EmptyResponse>> cleanInformationCollect();
    
    /**
     * 收藏资讯
     */
    @GET("informationCollect")
    Observable<BaseResponse<EmptyResponse>> informationCollect(@Query("informationId") int aid);
    /**
     * 取消资讯点赞
     */
    @GET("removeInformationThumbUp")
    Observable<BaseResponse<EmptyResponse>> removeInformationThumbUp(@Query("informationId") int articleId);

    /**
     * Takes no arguments. It returns collection ids in their own response type, separate from
     * listCollectContentIds, which filters by typeList.
     */
    @GET("getCollectionId")
    Observable<BaseResponse<CollectIdResponse>> listCollectIds();
    
    /**
     * 移入回收站
     */
    @FormUrlEncoded
    @POST("moveInRecycleBin")
    Observable<BaseResponse<EmptyResponse>> moveToRecycleBin(@Field("type") int type, @Field("contentId") int articleId);


    //回收站相关
    
    /**
     * 从回收站移出
     */
    @FormUrlEncoded
    @POST("leaveRecycleBin")
    Observable<BaseResponse<EmptyResponse>> removeFromRecycleBin(@Field("type") int type, @Field("contentId") int articleId);
    
    /**
     * 分页获取回收站内容
     */
    @GET("listRecycleBinContent")
    Observable<BaseResponse<VipArticleListResponse>> getRecycleBinList(@Query("currentPage") int currentPage, @Query("type") int status);
    /**
     * 购买商品
     * @param productId 商品id
     * @param specId    商品规格
     * @param addressId 用户收货地址
     * @param needScore 消耗数
     */
    @GET("buyProd")
    Observable<BaseResponse<BuyGoodsResponse>> buyProduct(@Query("productId") int productId, @Query("specId") int specId, @Query("addressId") int addressId, @Query("ydAmt") int needScore);

    /**
     * 买断商品
     * @param productId 商品id
     * @param specId    商品规格
     * @param addressId 用户收货地址
     */
    @GET("buyoutProd")
    Observable<BaseResponse<BuyGoodsResponse>> buyoutProduct(@Query("productId") int productId, @Query("specId") int specId, @Query("addressId") int addressId);

    /**
     * 商品详情
     * @param productId 商品id
     */
    @GET("getProductDetail")
    Observable<BaseResponse<GoodsDetailBean>> getProductDetail(@Query("productId") int productId);
    
    /**
     * The address ids this returns are what buyProduct, buyoutProduct, saveAddress and
     * deleteAddress take as addressId.
     */
    @GET("listUserAddress")
    Observable<BaseResponse<AddressBean>> listUserAddress();


    /**
     * Pages with lastId, a cursor, unlike the currentPage paging used by the purchased and recycle
     * bin lists.
     */
    @GET("listJifenExchangeBatch")
    Observable<BaseResponse<VipAndPointListBean>> listJifenExchangeBatch(@Query("lastId") int lastId);

    /**
     * 用用户的积分解锁内容
     *
     * @param contentId   内容Id
     * @param contentType 类型
     * @param source      来源
     */
    @GET("unlockContentByJifen")
    Observable<BaseResponse<UnlockPointBean>> unlockContentByPoints(@Query("contentId") int contentId, @Query("contentType") int contentType, @Query("source") int source);

    /**
     * Points-unlockable pictures come back as ArticleListResponse, the same shape as the VIP and
     * free picture lists.
     */
    @GET("listJifenPics")
    Observable<BaseResponse<ArticleListResponse>> listJifenPics(@Query("lastIndex") int lastIndex);

    /**
     * Points-unlockable videos come back as VideoListResponse, matching the other video lists.
     */
    @GET("listJifenVideos")
    Observable<BaseResponse<VideoListResponse>> listJifenVideos(@Query("lastIndex") int lastIndex);

    /**
     * @param currentPage 当前页
     */
    @GET("pagePurchasedContent")
    Observable<BaseResponse<VipArticleListResponse>> pagePurchasedContent(@Query("currentPage") int currentPage, @Query("type") int type);

    /**
     * @param currentPage 当前页
     */
    @GET("pageVipPic")
    Observable<BaseResponse<VipArticleListResponse>> pageVipPics(@Query("currentPage") int currentPage);
    
    /**
     * currentPage and pageSize are both ints, so both are always sent. The server cannot fall back
     * to a default page size for this call.
     */
    @GET("listSelectionContent")
    Observable<BaseResponse<ChosenListResponse>> listSelectionContent(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * Same paging pair and same ChosenListResponse as listSelectionContent, on the knapsack path.
     */
    @GET("listKnapsackSelectionContent")
    Observable<BaseResponse<ChosenListResponse>> listKnapsackSelectionContent(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * Pages by page number only, with no page size. Its HandPickResponse is a different type from
     * the CollectResponse returned by getCollectionList.
     */
    @GET("listUserChoiceCollect")
    Observable<BaseResponse<HandPickResponse>> listUserChoiceCollect(@Query("page") int page);


    /**
     * Pairs with unlike (cancelChoiceCollect), which takes the same type and choiceId fields.
     * Sending the same values to both adds the item to collections and then removes it.
     */
    @FormUrlEncoded
    @POST("choiceCollect")
    Observable<BaseResponse<EmptyResponse>> like(@Field("type") int type, @Field("choiceId") int choiceId);

    /**
     * The path keeps the spelling "Recommand" even though the method name says "Recommend". The
     * server matches the path string, not the method name.
     */
    @GET("getRecommandStartupContent")
    Observable<BaseResponse<RecommandStartupContentResponse>> getRecommendStartup();

    /**
     * 获取个人中心的资料
     */
    @GET("getMemberInfo")
    Observable<BaseResponse<MemberInfoResponse>> getMemberInfo();

    /**
     * 保存收货地址
     */
    @GET("saveAddress")
    Observable<BaseResponse<EmptyResponse>> saveAddress(@Query("addressId") int addressId, @Query("userName") String userName, @Query("mobile") String mobile,
                                                           @Query("address") String address, @Query("detailAddress") String detailAddress);

    /**
     * 删除收货地址
     */
    @GET("delAddress")
    Observable<BaseResponse<EmptyResponse>> deleteAddress(@Query("addressId") int addressId);


    /**
     * No inputs. The whole list comes back in one NoCrackBlacklistResponse, with no paging.
     */
    @GET("noCrackBlacklist")
    Observable<BaseResponse<NoCrackBlacklistResponse>> getNoCrackBlacklist();

    /**
     * Fetches recommendation info as a single RecommendResponse, with no query parameters.
     */
    @GET("getRecommendInfo")
    Observable<BaseResponse<RecommendResponse>> getRecommendInfo();

    /**
     * 推荐视频信息
     */
    @GET("getRecommandVideoList")
    Observable<BaseResponse<VideoRecommendResponse>> getRecommandVideoList();

    /**
     * The payload type is EmptyResponse, so the outcome of the call carries all the information.
     * There are no inputs.
     */
    @GET("userOpenApp")
    Observable<BaseResponse<EmptyResponse>> openApp();

    /**
     * Returns a count of completed tasks in RewardTaskNumResponse. It takes no activityType,
     * unlike getActivityTaskInfo.
     */
    @GET("getCompleteTaskNum")
    Observable<BaseResponse<RewardTaskNumResponse>> getCompleteTaskNum();

    /**
     * 获取紧急公告的相关信息
     */
    @GET("getUrgentDesc")
    Observable<BaseResponse<UrgentDescResponse>> getUrgentDesc();

    //评论弹幕
    @GET("getBulletScreenData")
    Observable<BaseResponse<BulletScreenDataResponse>> getBulletScreenData(@Query("contentId") int contentId, @Query("contentType") int contentType);


    /**
     * Returns one ChosenResponse for a single id, whereas listSelectionContent returns a list
     * type.
     */
    @GET("getSelectionContentById")
    Observable<BaseResponse<ChosenResponse>> getSelectionContentById(@Query("contentId") int contentId);

    /**
     * 获取评论区广告信息
     */
    @GET("getCommentAreaAd")
    Observable<BaseResponse<CommentAreaAdResponse>> getCommentAreaAd();
    
    /**
     * Takes no paging parameters, so each call asks for the whole recommended picture list.
     */
    @GET("listRecommandPic")
    Observable<BaseResponse<ListRecommandPicResponse>> listRecommandPics();

}
