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

import java.util.Map;

import si.c0_2;

import uj.c_2;
import uj.e_2;
import uj.f_2;
import uj.o_2;
import uj.t_2;
import uj.u_2;

import xe.w_2;

/**
 * Every method returns w_2 of BaseResponse around a typed payload. Calls that expect nothing back
 * use EmptyResponse rather than leaving the type out.
 */
public interface MainApi {

    /**
     * 图集详情
     *
     * @param apid 图集表的id
     */
    @f_2("getArticlePicDetail")
    w_2<BaseResponse<PicListResponse>> getArticlePicDetail(@t_2("apid") int apid);

    /**
     * 浏览历史中的图集详情
     *
     * @param apid 图集表的id
     */
    @f_2("getArticlePicDetail4History")
    w_2<BaseResponse<PicListResponse>> getArticlePicDetail4History(@t_2("apid") int apid);

    /**
     * 视频详情
     *
     * @param avid 视频表的主键
     */
    @f_2("getArticleVideoDetail")
    w_2<BaseResponse<VideoDetailResponse>> getArticleVideoDetail(@t_2("avid") int avid);

    /**
     * 点赞
     */
    @f_2("articleThumbUp")
    w_2<BaseResponse<ThumbResponse>> thumbUpArticle(@t_2("aid") int aid, @t_2("articleType") int articleType);


    /**
     * The method name drops the 4User suffix of the path, so search by the path string when
     * tracing requests.
     */
    @f_2("getNewPicInfo4User")
    w_2<BaseResponse<NewPicInfoResponse>> getNewPicInfo();

    //文章收藏相关

    /**
     * 图集收藏
     */
    @f_2("articlePicCollect")
    w_2<BaseResponse<PicCollectResponse>> collectArticlePic(@u_2 Map<String, String> params);


    //取消收藏
    @f_2("cancelArticleCollect")
    w_2<BaseResponse<UnCollectResponse>> cancelArticleCollect(@u_2 Map<String, String> params);

    /**
     * 视频收藏
     */
    @f_2("articleVideoCollect")
    w_2<BaseResponse<VideoCollectResponse>> collectArticleVideo(@u_2 Map<String, String> params);

    //浏览历史相关

    @f_2("addArticlePicBrowsingHistory")
    w_2<BaseResponse<EmptyResponse>> addArticlePicBrowsingHistory(@u_2 Map<String, String> params);

    /**
     * Takes a raw map like the picture variant, so key names are the caller's responsibility and
     * nothing here checks them.
     */
    @f_2("addArticleVideoBrowsingHistory")
    w_2<BaseResponse<EmptyResponse>> addArticleVideoBrowsingHistory(@u_2 Map<String, String> params);

    /**
     * Paged by lastIndex. Picture and video histories are separate endpoints with separate payload
     * types.
     */
    @f_2("getPicBrowsingHistoryList")
    w_2<BaseResponse<PicHistoryResponse>> getPicBrowsingHistoryList(@t_2("lastIndex") int lastIndex);

    /**
     * Video counterpart of getPicBrowsingHistoryList. cleanBrowsingHistory clears by articleType
     * instead.
     */
    @f_2("getVideoBrowsingHistoryList")
    w_2<BaseResponse<VideoHistoryResponse>> getVideoBrowsingHistoryList(@t_2("lastIndex") int lastIndex);

    /**
     * 清空浏览历史
     */
    @f_2("cleanBrowsingHistory")
    w_2<BaseResponse<EmptyResponse>> cleanBrowsingHistory(@t_2("articleType") int articleType);

    //视频&图集列表

    /**
     * 热门视频列表
     */
    @f_2("getHotVideoListFormal")
    w_2<BaseResponse<VideoListResponse>> getHotVideoList(@t_2("lastIndex") int lastIndex, @t_2("chooseVideoIds") String chooseVideoIds);

    /**
     * 最新视频推荐列表
     */

    @f_2("getNewVideoAndRecommendList")
    w_2<BaseResponse<VideoListResponse>> getNewVideoAndRecommendList(@t_2("lastIndex") int lastIndex, @t_2("chooseVideoIds") String chooseVideoIds);


    /**
     * Unlike getNewVideoAndRecommendList, this sends only lastIndex and no chooseVideoIds.
     */
    @f_2("getNewVideoList")
    w_2<BaseResponse<VideoListResponse>> listNewVideos(@t_2("lastIndex") int lastIndex);

    /**
     * 最新图集推荐列表
     *
     * @return 最新图集推荐列表
     */
    @f_2("getNewPicAndRecommendList")
    w_2<BaseResponse<ArticleListResponse>> getNewPicAndRecommendList(@t_2("lastIndex") int lastIndex);

    /**
     * 热门图集推荐列表
     */
    @f_2("getHotPicAndRecommendList")
    w_2<BaseResponse<ArticleListResponse>> getHotPicAndRecommendList(@t_2("lastIndex") int lastIndex);

    /***
     * 好看视频接口
     * **/
    @f_2("getChooseVideoList")
    w_2<BaseResponse<ChooseVideoListResponse>> listChooseVideos(@t_2("lastIndex") int lastIndex);

    /**
     * 获取文章评论
     *
     * @param aid         文章表的主键
     * @param articleType 文章类型
     * @param page        评论页数
     */
    @f_2("getArticleComment")
    w_2<BaseResponse<CommentListResponse>> getArticleComments(@t_2("aid") int aid, @t_2("articleType") int articleType, @t_2("page") int page);


    /**
     * 保存评论
     *
     * @param aid         文章表的主键
     * @param articleType 类型
     * @param comment     评论文本
     * @param nickname    昵称
     * @param avatarUrl   头像地址
     */
    @f_2("articleComment")
    w_2<BaseResponse<SaveCommentResponse>> saveArticleComment(@t_2("aid") int aid, @t_2("articleType") int articleType, @t_2("comment") String comment,
                                                                        @t_2("nickname") String nickname, @t_2("avatarUrl") String avatarUrl);


    /**
     * 保存回复评论
     *
     * @param commentId 评论id
     * @param parentId  父回复id
     * @param content   评论回复内容
     * @param toUid     被回复人的uid
     */
    @f_2("saveReply")
    w_2<BaseResponse<SaveReplyResponse>> saveReply(@t_2("commentId") int commentId, @t_2("parentId") int parentId, @t_2("content") String content,
                                                             @t_2("toUid") long toUid);

    /**
     * 保存点赞
     */
    @f_2("saveThumb")
    w_2<BaseResponse<EmptyResponse>> saveThumb(@t_2("commentId") int id, @t_2("commentType") int commentType);

    /**
     * 取消点赞
     */
    @f_2("removeThumb")
    w_2<BaseResponse<EmptyResponse>> removeThumb(@t_2("commentId") int id, @t_2("commentType") int commentType);

    /**
     * 获取回复列表
     *
     * @param commentId 评论ID
     * @param lastIndex 上一次请求的最后一条id
     */
    @f_2("listCommentReplys2New")
    w_2<BaseResponse<ReplyListResponse>> listNewCommentReplies(@t_2("commentId") int commentId, @t_2("lastId") int lastIndex);

    /**
     * @param commentId 评论ID
     * @param page      页码
     */
    @f_2("listCommentReplys2Hot")
    w_2<BaseResponse<ReplyListResponse>> listHotCommentReplies(@t_2("commentId") int commentId, @t_2("page") int page);

    /**
     * 最新评论
     */
    @f_2("listComments2New")
    w_2<BaseResponse<NewCommentListResponse>> listNewComments(@t_2("contentId") int contentId, @t_2("contentType") int contentType, @t_2("lastId") int lastId);

    /**
     * 热门评论
     */
    @f_2("listComments2Hot")
    w_2<BaseResponse<NewCommentListResponse>> listHotComments(@t_2("contentId") int contentId, @t_2("contentType") int contentType, @t_2("page") int page);

    //任务相关接口
    //领取任务奖励
    @e_2
    @o_2("receiveTaskRewards")
    w_2<BaseResponse<GetRewardBean>> receiveTaskRewards(@c_2("activityType") int activityType, @c_2("taskId") int taskId);

    //获取任务信息
    @f_2("getActivityTaskInfo")
    w_2<BaseResponse<AllTaskBean>> getActivityTaskInfo(@t_2("activityType") int activityType);

    /**
     * The path keeps the spelling Infomation. Renaming the method is harmless, but changing the
     * string changes the request.
     */
    @f_2("getPushInfomation")
    w_2<BaseResponse<ZxPushInfoResponse>> getPushInfomation();

    /**
     * The VIP lists page by lastIndex while pageVipPics pages by currentPage, so their paging
     * values are not interchangeable.
     */
    @f_2("listVipVideos")
    w_2<BaseResponse<VideoListResponse>> listVipVideos(@t_2("lastIndex") int lastIndex);

    /**
     * Shares ArticleListResponse with the other picture lists.
     */
    @f_2("listVipPics")
    w_2<BaseResponse<ArticleListResponse>> listVipPics(@t_2("lastIndex") int lastIndex);

    /**
     * 资讯列表
     */
    @f_2("listInformation")
    w_2<BaseResponse<ZiXunListBean>> listInformation(@t_2("page") int page);

    /**
     * 资讯详情
     */
    @f_2("getInformationDetails")
    w_2<BaseResponse<ZiXunDetailBean>> getInformationDetails(@t_2("informationId") int informationId);

    /**
     * Pages by page rather than lastIndex, unlike listCollections, and filters with keywords.
     */
    @f_2("listUserCollectInformation")
    w_2<BaseResponse<ZiXunListBean>> listUserCollectInformation(@t_2("page") int page, @t_2("keywords") String keywords);
    
    /**
     * The first argument is named lastIndex but sent under the key page. relateType and relateId
     * are added to code.
     */
    @f_2("listWindows")
    w_2<BaseResponse<ResearchListResponse>> listWindows(@t_2("page") int lastIndex, @t_2("code") String code, @t_2("relateType")int relateType, @t_2("relateId")int relateId);
    
    /**
     * Same listWindows path with only page and code, for calls that have no related type or id.
     */
    @f_2("listWindows")
    w_2<BaseResponse<ResearchListResponse>> listWindowsByCode(@t_2("page") int lastIndex, @t_2("code") String code);
    /**
     * 促活视频条目信息
     * @return 视频信息
     */
    @f_2("getPromoteVideoInfo")
    w_2<BaseResponse<PromoteVideoInfoResponse>> getPromoteVideoInfo();

    /**
     * 获取用户的积分信息
     * @return 积分信息
     */
    @f_2("getUserJifenInfo")
    w_2<BaseResponse<UserPointInfoBean>> getUserJifenInfo();

    /**
     * star is passed as a String while type and contentId are ints.
     */
    @e_2
    @o_2("evaluationContent")
    w_2<BaseResponse<ArticleStarResponse>> evaluateContent(@c_2("type") int articleType, @c_2("contentId") int articleId, @c_2("star") String star);

    /**
     * contentId is a String here but an int in evaluateContent, so callers holding an int must
     * convert it.
     */
    @f_2("getContentStar")
    w_2<BaseResponse<ArticleStarResponse>> getContentStar(@t_2("type") int articleType, @t_2("contentId") String articleId);

    /**
     * 不喜欢
     */
    @f_2("notifyUnShowContent")
    w_2<BaseResponse<EmptyResponse>> notifyUnshowContent(@t_2("contentType") int articleType, @t_2("contentId") int articleId, @t_2("contentSubId") int articlePosition, @t_2("contentUrl") String articlePicUrl);

    /**
     * Same path as notifyUnshowContent without contentSubId, for content identified by id and URL
     * alone.
     */
    @f_2("notifyUnShowContent")
    w_2<BaseResponse<EmptyResponse>> notifyUnshowContentByUrl(@t_2("contentType") int articleType, @t_2("contentId") int articleId, @t_2("contentUrl") String articlePicUrl);

    /**
     * 解绑手机号
     *
     * @param mobile 用户绑定的手机号
     * @param code   短信验证码
     */
    @f_2("unBindMobile")
    w_2<BaseResponse<EmptyResponse>> unbindMobile(@t_2("mobile") String mobile, @t_2("code") String code);

    /**
     * 用户验证手机验证码
     *
     * @param mobile 用户手机号
     * @param code   短信验证码
     */
    @f_2("checkCodeForMobileBound")
    w_2<BaseResponse<EmptyResponse>> checkMobileBoundCode(@t_2("mobile") String mobile, @t_2("code") String code);

    //收藏夹相关

    @f_2("userCollectTotal")
    w_2<BaseResponse<TotalCollectNumResponse>> getUserCollectTotal();

    /**
     * 获取收藏列表
     */
    @f_2("getCollectionList")
    w_2<BaseResponse<CollectResponse>> listCollections(@t_2("lastIndex") int lastIndex, @t_2("collectionType") int collectionType,
                                                                 @t_2("keyWord") String keyword, @t_2("pageSize") int pageSize);
    
    //不带pageSize
    @f_2("getCollectionList")
    w_2<BaseResponse<CollectResponse>> listCollectionsByKeyword(@t_2("lastIndex") int lastIndex, @t_2("collectionType") int collectionType, @t_2("keyWord") String keyword);

    /**
     * 获取所有收藏ID
     *
     * @param typeList 需要查询的收藏的类型列表
     */
    @f_2("getCollectContentIds")
    w_2<BaseResponse<CollectContentIdsResponse>> getCollectContentIds(@t_2("typeList") String typeList);
    /**
     * 移除资讯收藏
     */
    @f_2("removeInformationCollect")
    w_2<BaseResponse<EmptyResponse>> removeInformationCollect(@t_2("informationId") int articleId);
    
    /**
     * 批量移除收藏
     */
    @e_2
    @o_2("batchCancelChoiceCollect")
    w_2<BaseResponse<EmptyResponse>> batchCancelChoiceCollect(@c_2("typeAndChoiceId") String articleIdListGroups);
    
    /**
     * 批量移除文章收藏
     */
    @o_2("cancleBatchArticleCollect")
    w_2<BaseResponse<EmptyResponse>> cancelBatchArticleCollect(@uj.a c0_2 articleIdListGroups);
    
    /**
     * 单个移除收藏
     */
    @e_2
    @o_2("cancelChoiceCollect")
    w_2<BaseResponse<EmptyResponse>> cancelChoiceCollect(@c_2("type") int type, @c_2("choiceId") int articleId);

    /**
     * 清空收藏
     */
    @o_2("emptyChoiceCollect")
    w_2<BaseResponse<EmptyResponse>> emptyChoiceCollect();

    /**
     * 取消点赞
     */
    @e_2
    @o_2("cancelChoiceThumbUp")
    w_2<BaseResponse<EmptyResponse>> cancelChoiceThumbUp(@c_2("type") int type, @c_2("choiceId") int choiceId);
    
    /**
     * 批量移除资讯收藏
     */
    @f_2("cancelBatchInformationCollect")
    w_2<BaseResponse<EmptyResponse>> cancelBatchInformationCollect(@t_2("InformationIds") String articleIdListGroups);

    /**
     * 清空收藏
     */
    @f_2("cleanCollection")
    w_2<BaseResponse<EmptyResponse>> cleanCollection(@t_2("collectionType") int type);

    /**
     * 清空资讯收藏
     */
    @f_2("cleanInformationCollect")
    w_2<BaseResponse<EmptyResponse>> cleanInformationCollect();
    
    /**
     * 收藏资讯
     */
    @f_2("informationCollect")
    w_2<BaseResponse<EmptyResponse>> informationCollect(@t_2("informationId") int aid);
    /**
     * 取消资讯点赞
     */
    @f_2("removeInformationThumbUp")
    w_2<BaseResponse<EmptyResponse>> removeInformationThumbUp(@t_2("informationId") int articleId);

    /**
     * Takes no arguments. Its CollectIdResponse is a different type from the
     * CollectContentIdsResponse of getCollectContentIds.
     */
    @f_2("getCollectionId")
    w_2<BaseResponse<CollectIdResponse>> getCollectionId();
    
    /**
     * 移入回收站
     */
    @e_2
    @o_2("moveInRecycleBin")
    w_2<BaseResponse<EmptyResponse>> moveToRecycleBin(@c_2("type") int type, @c_2("contentId") int articleId);


    //回收站相关
    
    /**
     * 从回收站移出
     */
    @e_2
    @o_2("leaveRecycleBin")
    w_2<BaseResponse<EmptyResponse>> leaveRecycleBin(@c_2("type") int type, @c_2("contentId") int articleId);
    
    /**
     * 分页获取回收站内容
     */
    @f_2("listRecycleBinContent")
    w_2<BaseResponse<VipArticleListResponse>> listRecycleBinContent(@t_2("currentPage") int currentPage, @t_2("type") int status);
    /**
     * 购买商品
     * @param productId 商品id
     * @param specId    商品规格
     * @param addressId 用户收货地址
     * @param needScore 消耗数
     */
    @f_2("buyProd")
    w_2<BaseResponse<BuyGoodsResponse>> buyProduct(@t_2("productId") int productId, @t_2("specId") int specId, @t_2("addressId") int addressId, @t_2("ydAmt") int needScore);

    /**
     * 买断商品
     * @param productId 商品id
     * @param specId    商品规格
     * @param addressId 用户收货地址
     */
    @f_2("buyoutProd")
    w_2<BaseResponse<BuyGoodsResponse>> buyoutProduct(@t_2("productId") int productId, @t_2("specId") int specId, @t_2("addressId") int addressId);

    /**
     * 商品详情
     * @param productId 商品id
     */
    @f_2("getProductDetail")
    w_2<BaseResponse<GoodsDetailBean>> getProductDetail(@t_2("productId") int productId);
    
    /**
     * The addressId arguments of buyProduct, buyoutProduct, saveAddress and deleteAddress refer to
     * entries of this list.
     */
    @f_2("listUserAddress")
    w_2<BaseResponse<AddressBean>> listUserAddress();


    /**
     * Pages by lastId, whereas listJifenPics and listJifenVideos page by lastIndex.
     */
    @f_2("listJifenExchangeBatch")
    w_2<BaseResponse<VipAndPointListBean>> listJifenExchangeBatch(@t_2("lastId") int lastId);

    /**
     * 用用户的积分解锁内容
     *
     * @param contentId   内容Id
     * @param contentType 类型
     * @param source      来源
     */
    @f_2("unlockContentByJifen")
    w_2<BaseResponse<UnlockPointBean>> unlockContentByPoints(@t_2("contentId") int contentId, @t_2("contentType") int contentType, @t_2("source") int source);

    /**
     * Picture and video variants both page by lastIndex but return different payload types.
     */
    @f_2("listJifenPics")
    w_2<BaseResponse<ArticleListResponse>> listJifenPics(@t_2("lastIndex") int lastIndex);

    /**
     * Returns VideoListResponse, the same type as listVipVideos and listNewVideos.
     */
    @f_2("listJifenVideos")
    w_2<BaseResponse<VideoListResponse>> listJifenVideos(@t_2("lastIndex") int lastIndex);

    /**
     * @param currentPage 当前页
     */
    @f_2("pagePurchasedContent")
    w_2<BaseResponse<VipArticleListResponse>> pagePurchasedContent(@t_2("currentPage") int currentPage, @t_2("type") int type);

    /**
     * @param currentPage 当前页
     */
    @f_2("pageVipPic")
    w_2<BaseResponse<VipArticleListResponse>> pageVipPics(@t_2("currentPage") int currentPage);
    
    /**
     * Both selection lists always take currentPage and pageSize together. There is no variant
     * without pageSize.
     */
    @f_2("listSelectionContent")
    w_2<BaseResponse<ChosenListResponse>> listSelectionContent(@t_2("currentPage") int currentPage, @t_2("pageSize") int pageSize);

    /**
     * Same parameters and payload as listSelectionContent; only the path differs.
     */
    @f_2("listKnapsackSelectionContent")
    w_2<BaseResponse<ChosenListResponse>> listKnapsackSelectionContent(@t_2("currentPage") int currentPage, @t_2("pageSize") int pageSize);

    /**
     * Pages by page and returns HandPickResponse, unlike the lastIndex lists.
     */
    @f_2("listUserChoiceCollect")
    w_2<BaseResponse<HandPickResponse>> listUserChoiceCollect(@t_2("page") int page);


    /**
     * The type and choiceId pair names one entry. cancelChoiceCollect and cancelChoiceThumbUp take
     * the same pair.
     */
    @e_2
    @o_2("choiceCollect")
    w_2<BaseResponse<EmptyResponse>> choiceCollect(@c_2("type") int type, @c_2("choiceId") int choiceId);

    /**
     * The path keeps the spelling Recommand, so the method and path must be renamed separately.
     */
    @f_2("getRecommandStartupContent")
    w_2<BaseResponse<RecommandStartupContentResponse>> getRecommandStartupContent();

    /**
     * 获取个人中心的资料
     */
    @f_2("getMemberInfo")
    w_2<BaseResponse<MemberInfoResponse>> getMemberInfo();

    /**
     * 保存收货地址
     */
    @f_2("saveAddress")
    w_2<BaseResponse<EmptyResponse>> saveAddress(@t_2("addressId") int addressId, @t_2("userName") String userName, @t_2("mobile") String mobile,
                                                           @t_2("address") String address, @t_2("detailAddress") String detailAddress);

    /**
     * 删除收货地址
     */
    @f_2("delAddress")
    w_2<BaseResponse<EmptyResponse>> deleteAddress(@t_2("addressId") int addressId);


    /**
     * Takes no arguments. The method name adds a get prefix that the path lacks.
     */
    @f_2("noCrackBlacklist")
    w_2<BaseResponse<NoCrackBlacklistResponse>> getNoCrackBlacklist();

    /**
     * Pairs with getRecommandVideoList. The two paths differ in spelling, Recommend against
     * Recommand.
     */
    @f_2("getRecommendInfo")
    w_2<BaseResponse<RecommendResponse>> getRecommendInfo();

    /**
     * 推荐视频信息
     */
    @f_2("getRecommandVideoList")
    w_2<BaseResponse<VideoRecommendResponse>> getRecommandVideoList();

    /**
     * The method name drops the user prefix of the path. It takes nothing and expects
     * EmptyResponse.
     */
    @f_2("userOpenApp")
    w_2<BaseResponse<EmptyResponse>> openApp();

    /**
     * Counts come back in RewardTaskNumResponse, while receiveTaskRewards takes activityType and
     * taskId.
     */
    @f_2("getCompleteTaskNum")
    w_2<BaseResponse<RewardTaskNumResponse>> getCompleteTaskNum();

    /**
     * 获取紧急公告的相关信息
     */
    @f_2("getUrgentDesc")
    w_2<BaseResponse<UrgentDescResponse>> getUrgentDesc();

    //评论弹幕
    @f_2("getBulletScreenData")
    w_2<BaseResponse<BulletScreenDataResponse>> getBulletScreenData(@t_2("contentId") int contentId, @t_2("contentType") int contentType);


    /**
     * Single-item counterpart of the selection lists, keyed by contentId.
     */
    @f_2("getSelectionContentById")
    w_2<BaseResponse<ChosenResponse>> getSelectionContentById(@t_2("contentId") int contentId);

    /**
     * 获取评论区广告信息
     */
    @f_2("getCommentAreaAd")
    w_2<BaseResponse<CommentAreaAdResponse>> getCommentAreaAd();
    
    /**
     * Takes no paging argument, unlike the other picture lists.
     */
    @f_2("listRecommandPic")
    w_2<BaseResponse<ListRecommandPicResponse>> listRecommandPics();

}
