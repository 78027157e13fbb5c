/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation at
 * runtime, and each abstract method maps one path, verb and parameter set onto an RxJava
 * Observable. Relative paths resolve against the base URL of the Retrofit instance, except
 * fetchByUrl, whose @Url argument names the target itself. With Retrofit's RxJava adapter nothing
 * is sent until the Observable is subscribed, and each new subscription sends the request again.
 * The methods share no state, and the interface itself imposes no call order. Several server paths
 * are reached by more than one method with different parameter sets.
 */
package api2;

import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.bean.FreeTimeModelBean;
import com.synofen.app.bean.OwnerGalleyBean;
import com.synofen.app.bean.response.BackWindowInfoBean;
import com.synofen.app.bean.response.InsufficientBalanceResponse;
import com.synofen.app.bean.response.UserBackpackResponse;
import com.synofen.app.bean.ymresponse.ActivityBean;
import com.synofen.app.bean.ymresponse.AddLiveRoomFollowResponse;
import com.synofen.app.bean.ymresponse.AllGiftNamingResponse;
import com.synofen.app.bean.ymresponse.AllSpecialFreeBean;
import com.synofen.app.bean.ymresponse.ApplyMikeResponse;
import com.synofen.app.bean.ymresponse.AudioLiveResponse;
import com.synofen.app.bean.ymresponse.AutoSayHiResponse;
import com.synofen.app.bean.ymresponse.ChatActionResponse;
import com.synofen.app.bean.ymresponse.ChatCheckResponse;
import com.synofen.app.bean.ymresponse.ChatGiftInfoResponse;
import com.synofen.app.bean.ymresponse.ChatInfoResponse;
import com.synofen.app.bean.ymresponse.CheckDownloadResponse;
import com.synofen.app.bean.ymresponse.CheckSendWxGiftResponse;
import com.synofen.app.bean.ymresponse.CloseFloatScreenResponse;
import com.synofen.app.bean.ymresponse.CloseVideoChatResponse;
import com.synofen.app.bean.ymresponse.CouponsResponse;
import com.synofen.app.bean.ymresponse.DefendModelResponse;
import com.synofen.app.bean.ymresponse.DrawRotaryTableResponse;
import com.synofen.app.bean.ymresponse.EmojiListResponse;
import com.synofen.app.bean.ymresponse.ExpiredInfoResponse;
import com.synofen.app.bean.ymresponse.FanClubInfoResponse;
import com.synofen.app.bean.ymresponse.FanClubMembersResponse;
import com.synofen.app.bean.ymresponse.FansCardResponse;
import com.synofen.app.bean.ymresponse.FollowAndFansResponse;
import com.synofen.app.bean.ymresponse.FollowBatchResponse;
import com.synofen.app.bean.ymresponse.GetDoMainResponse;
import com.synofen.app.bean.ymresponse.GetVideoShowResponse;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.bean.ymresponse.GiftNamingRankResponse;
import com.synofen.app.bean.ymresponse.GiftWallResponse;
import com.synofen.app.bean.ymresponse.HeartModelResponse;
import com.synofen.app.bean.ymresponse.ImGiftRecordStatusResponse;
import com.synofen.app.bean.ymresponse.JoinFensGroupResponse;
import com.synofen.app.bean.ymresponse.JoinRedPacketResponse;
import com.synofen.app.bean.ymresponse.JoinRoomNotifyResponse;
import com.synofen.app.bean.ymresponse.LaunchVideoChatResponse;
import com.synofen.app.bean.ymresponse.ListAnckorMayLikeResponse;
import com.synofen.app.bean.ymresponse.ListAudioLiveUpAndDownResponse;
import com.synofen.app.bean.ymresponse.ListAvailablePaySubPackageResponse;
import com.synofen.app.bean.ymresponse.ListChatUserInfosResponse;
import com.synofen.app.bean.ymresponse.ListExpressionResponse;
import com.synofen.app.bean.ymresponse.ListForbidWordsResponse;
import com.synofen.app.bean.ymresponse.ListGoodsResponse;
import com.synofen.app.bean.ymresponse.ListLiveUsersResponse;
import com.synofen.app.bean.ymresponse.ListMikeAnchorsResponse;
import com.synofen.app.bean.ymresponse.ListMikeWaitUsersResponse;
import com.synofen.app.bean.ymresponse.ListNewGiftIdResponse;
import com.synofen.app.bean.ymresponse.ListOpenedRedPacketUserResponse;
import com.synofen.app.bean.ymresponse.ListOrderRecordResponse;
import com.synofen.app.bean.ymresponse.ListPartyCareResponse;
import com.synofen.app.bean.ymresponse.ListPrivilegeCardSendUserReposne;
import com.synofen.app.bean.ymresponse.ListRecallMessageResponse;
import com.synofen.app.bean.ymresponse.ListRecommendVoiceAnckorResponse;
import com.synofen.app.bean.ymresponse.ListSweetBoxResponse;
import com.synofen.app.bean.ymresponse.ListTopVoiceModelsResponse;
import com.synofen.app.bean.ymresponse.ListUserConsume4liveResponse;
import com.synofen.app.bean.ymresponse.LiveBaseInfoResponse;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.bean.ymresponse.LiveInfoResponse;
import com.synofen.app.bean.ymresponse.LoginVisitorResponse;
import com.synofen.app.bean.ymresponse.MainLiveResponse;
import com.synofen.app.bean.ymresponse.MessagePaymentResponse;
import com.synofen.app.bean.ymresponse.ModelIndexDynamicsResponse;
import com.synofen.app.bean.ymresponse.ModelInfoResponse;
import com.synofen.app.bean.ymresponse.ModelOnlineStatusResponse;
import com.synofen.app.bean.ymresponse.NewComerRecResponse;
import com.synofen.app.bean.ymresponse.NoticeModelSelectListResponse;
import com.synofen.app.bean.ymresponse.OfficialBgListResponse;
import com.synofen.app.bean.ymresponse.OnMikeResponse;
import com.synofen.app.bean.ymresponse.OpenPreciousBoxResponse;
import com.synofen.app.bean.ymresponse.OpenRedBagBean;
import com.synofen.app.bean.ymresponse.OpenRedPacketResponse;
import com.synofen.app.bean.ymresponse.PageAllRotaryTableDrawRecordResponse;
import com.synofen.app.bean.ymresponse.PagePublishedRedPacketResponse;
import com.synofen.app.bean.ymresponse.PartyEnableResponse;
import com.synofen.app.bean.ymresponse.PartyFastGiftResponse;
import com.synofen.app.bean.ymresponse.PartyInviteResponse;
import com.synofen.app.bean.ymresponse.PartyNoticeInfoResponse;
import com.synofen.app.bean.ymresponse.PayChannelsByIdResponse;
import com.synofen.app.bean.ymresponse.PayListResponse;
import com.synofen.app.bean.ymresponse.PlayCenterInfoResponse;
import com.synofen.app.bean.ymresponse.PrePayResponse;
import com.synofen.app.bean.ymresponse.PrivacySettingsResponse;
import com.synofen.app.bean.ymresponse.PrivateChatDoTaskResponse;
import com.synofen.app.bean.ymresponse.PrivilegeCardResponse;
import com.synofen.app.bean.ymresponse.PublishRedPacketResponse;
import com.synofen.app.bean.ymresponse.RandomIdelModelResponse;
import com.synofen.app.bean.ymresponse.RedBagDetailBean;
import com.synofen.app.bean.ymresponse.RedBagListBean;
import com.synofen.app.bean.ymresponse.ReportResponse;
import com.synofen.app.bean.ymresponse.RoomAdminInfoResponse;
import com.synofen.app.bean.ymresponse.RoomAndModelInfoResponse;
import com.synofen.app.bean.ymresponse.RotaryTableInfoResponse;
import com.synofen.app.bean.ymresponse.SaveFollowResponse;
import com.synofen.app.bean.ymresponse.SaveRemarkResponse;
import com.synofen.app.bean.ymresponse.SearchContentResponse;
import com.synofen.app.bean.ymresponse.SearchRecommendResponse;
import com.synofen.app.bean.ymresponse.SendActionResponse;
import com.synofen.app.bean.ymresponse.SendGiftResponse;
import com.synofen.app.bean.ymresponse.SendPrivilegeCardResponse;
import com.synofen.app.bean.ymresponse.SendWorldMessageResponse;
import com.synofen.app.bean.ymresponse.SpecialFreeBean;
import com.synofen.app.bean.ymresponse.SvgaFilesResponse;
import com.synofen.app.bean.ymresponse.SweetBoxInfoResponse;
import com.synofen.app.bean.ymresponse.TargetUserInfo;
import com.synofen.app.bean.ymresponse.TodayGiftResponse;
import com.synofen.app.bean.ymresponse.TradeVerifyResponse;
import com.synofen.app.bean.ymresponse.TriggerAutoCallbackResponse;
import com.synofen.app.bean.ymresponse.UploadFileResponse;
import com.synofen.app.bean.ymresponse.UploadNoticeModelPicResponse;
import com.synofen.app.bean.ymresponse.UserFensCardInfoResponse;
import com.synofen.app.bean.ymresponse.UserPrivateChatContentResponse;
import com.synofen.app.bean.ymresponse.VideoChatNoticeResponse;
import com.synofen.app.bean.ymresponse.VideoFeedReasonResponse;
import com.synofen.app.bean.ymresponse.VipPayHintBean;
import com.synofen.app.bean.ymresponse.VipRechargeListResponse;
import com.synofen.app.bean.ymresponse.VipRechargeSuccessBean;
import com.synofen.app.bean.ymresponse.VoiceAnckorStarResponse;
import com.synofen.app.bean.ymresponse.YXAccidAndTokenResponse;
import com.synofen.app.bean.ymresponse.YdBalanceResponse;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.bean.ymresponse.YmLoginResponse;
import com.synofen.app.bean.ymresponse.YmMobileInfoResponse;
import com.synofen.app.bean.ymresponse.YmUserInfoResponse;

import java.util.Map;

import com.synofen.app.bean.ymresponse.BaseResponse2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

/**
 * Endpoint declarations for the app's HTTP client; each method builds one request. Only the names
 * inside the annotations are sent, never the Java parameter names. Every int argument is always
 * sent, zero included, so a primitive cannot be left out. Responses wrapped in YmBaseResponse
 * carry a typed payload. The methods returning Observable<String> (the api/, manager/ and
 * Uploadlog paths) get the raw body text with no envelope, so their callers parse it themselves.
 */
public interface ApiService {
    /**
     * Shares AudioLiveResponse with listPartyRoomFootprints, listAudioLiveByType and
     * listAudioLiveByAll, so all four room lists are parsed into one payload class, and a change
     * to that class affects every one of them.
     */
    @GET("listTopPartyRoom")
    Observable<YmBaseResponse<AudioLiveResponse>> listTopPartyRooms();

    /**
     * The id goes out as redPacketId, as in openRedPacketV2 and notifySatisfied, while
     * joinRedPacket, openRedPacket and listOpenedRedPacketUsers name it redId. The same packet id
     * must be passed under whichever name each endpoint declares. Example: getRedPacketInfo(42)
     * requests getRedPacketInfo?redPacketId=42.
     */
    @GET("getRedPacketInfo")
    Observable<YmBaseResponse<RedBagDetailBean>> getRedPacketInfo(@Query("redPacketId") int redId);

    /**
     * Pages draw records without a tab; pageAllRotaryTableDrawRecord adds tab and decodes into the
     * same response class. Example: page 2 with size 20 requests
     * pageRotaryTableDrawRecord?currentPage=2&pageSize=20, and keeping the page size steady across
     * calls is the caller's job.
     */
    @GET("pageRotaryTableDrawRecord")
    Observable<YmBaseResponse<PageAllRotaryTableDrawRecordResponse>> pageRotaryTableDrawRecords(@Query("currentPage") int page, @Query("pageSize") int pageSize);

    @GET("getPartyEntranceSwitchForMM131")
    Observable<YmBaseResponse<PartyEnableResponse>> getPartyEnable();

    /**
     * cancelVideoChat, refuseVideoChat and closeVideoChat all key on chatId, but only
     * closeVideoChat and closeVideoChatWithException decode a payload beyond BaseResponse2.
     */
    @GET("cancelVideoChat")
    Observable<YmBaseResponse<BaseResponse2>> cancelVideoChat(@Query("chatId") int chatId);

    /**
     * Sends the reply to acceptMikeNotify as whatever integer is passed for oprType; this
     * interface does not check its range, and both values are sent even when they are zero.
     */
    @GET("acceptMikeNotify")
    Observable<YmBaseResponse<BaseResponse2>> replyInviteMike(@Query("applyId") int applyId, @Query("oprType") int oprType);

    @GET("searchPageModelForMM131")
    Observable<YmBaseResponse<LiveGroundResponse>> searchPageModels();

    @GET("getRoomAdminInfo")
    Observable<YmBaseResponse<RoomAdminInfoResponse>> getRoomAdminInfo(@Query("roomId") int roomId);

    /**
     * Query names are case-sensitive: this path receives goodstype in lower case next to
     * camel-case recScene. listRecommendedPackages268 reaches a separate path with no parameters
     * and decodes into AllSpecialFreeBean instead of SpecialFreeBean.
     */
    @GET("listRecgPackage")
    Observable<YmBaseResponse<SpecialFreeBean>> listRecommendedPackages(@Query("goodstype") int type, @Query("recScene") int recScene);

    @GET("closeFloatScreen")
    Observable<YmBaseResponse<CloseFloatScreenResponse>> closeFloatScreen();

    /**
     * Decodes into the same ListAnckorMayLikeResponse as getMayLikeAnchors, so both anchor lists
     * share one item class; type is passed through unchanged.
     */
    @GET("listFollowAnckorByType")
    Observable<YmBaseResponse<ListAnckorMayLikeResponse>> getFocusAnchors(@Query("type") int type);

    /**
     * A form POST on an api/point path whose gid argument is sent under the field name type, next
     * to uid. Example: submitTradePage(7, 3) posts uid=7&type=3 and hands back the raw reply text.
     */
    @POST("api/point/tradepage")
    @FormUrlEncoded
    Observable<String> submitTradePage(@Field("uid") int uid, @Field("type") int gid);

    @GET("listNewGiftId")
    Observable<YmBaseResponse<ListNewGiftIdResponse>> listNewGiftIds();

    @FormUrlEncoded
    @POST("joinRedPacket")
    Observable<YmBaseResponse<JoinRedPacketResponse>> joinRedPacket(@Field("redId") int redId);

    /**
     * Pairs with cancelLiveSponsor, whose path is cancelLiveSponser; only this call sends uid,
     * while the cancel sends liveId alone.
     */
    @GET("addLiveSponsor")
    Observable<YmBaseResponse<BaseResponse2>> addLiveSponsor(@Query("liveId") int liveId, @Query("uid") int uid);

    @GET("listGiftNamingRankAll")
    Observable<YmBaseResponse<AllGiftNamingResponse>> listGiftNamingRankAll();

    /**
     * One of four calls keyed by triggerId, with refuseTriggerChat, ignoreTriggerChat and
     * launchVideoChatByTrigger. Only the last decodes a chat payload; the other three return only
     * BaseResponse2.
     */
    @GET("notifyTriggerTimeout")
    Observable<YmBaseResponse<BaseResponse2>> notifyTriggerTimeout(@Query("triggerId") int triggerId);

    /**
     * Pages footprints with currentPage and also sends roomId, so a zero room id is still
     * transmitted as roomId=0 rather than left out.
     */
    @GET("listPartyRoomFootprints")
    Observable<YmBaseResponse<AudioLiveResponse>> listPartyRoomFootprints(@Query("currentPage") int currentPage, @Query("roomId") int roomId);

    @GET("listRecommendVoiceAnckor")
    Observable<YmBaseResponse<ListRecommendVoiceAnckorResponse>> listRecommendVoiceAnchors();

    /**
     * giftWall sends the same uid to a different path and decodes into the same GiftWallResponse,
     * so one parser serves both views.
     */
    @GET("giftWallForSend")
    Observable<YmBaseResponse<GiftWallResponse>> giftWallForSend(@Query("uid") int uid);

    /**
     * Belongs with leaveFensGroup, getFensGroupIndex and listFensGroupMembers, which are all keyed
     * by mid; only this join also carries scene.
     */
    @GET("joinFensGroup")
    Observable<YmBaseResponse<JoinFensGroupResponse>> joinFensGroup(@Query("mid") int mid, @Query("scene") int scene);

    @GET("listAvailablePaySubPackage")
    Observable<YmBaseResponse<ListAvailablePaySubPackageResponse>> listAvailablePaySubPackages();

    @GET("getUserInfoNew")
    Observable<YmBaseResponse<YmUserInfoResponse>> getUserInfoNew(@Query("version") int version);

    /**
     * Decodes into FreeTimeModelBean, the same class modelRecommendList4Coupon returns, although
     * the two reach different paths.
     */
    @GET("modelRecommendList4VideoChat")
    Observable<YmBaseResponse<FreeTimeModelBean>> listVideoChatRecommendModels();

    @GET("getPartyPlayRecommendInfo")
    Observable<YmBaseResponse<PartyNoticeInfoResponse>> getPartyPlayRecommendInfo(@Query("roomId") int roomId);

    @GET("listEmoji")
    Observable<YmBaseResponse<EmojiListResponse>> listEmoji();

    /**
     * Reads listPartyPlayRecommendModel for one room. The same room's list is changed through
     * modifyPartyPlayRecommendModelList, and its entries through
     * modifyPartyPlayRecommendModelInfo.
     */
    @GET("listPartyPlayRecommendModel")
    Observable<YmBaseResponse<NoticeModelSelectListResponse>> getNoticeModelList(@Query("roomId") int roomId);

    @GET("listRecgPackage268")
    Observable<YmBaseResponse<AllSpecialFreeBean>> listRecommendedPackages268();

    /**
     * getModelBaseInfo and visitModelPage both take mid and decode into ModelInfoResponse; only
     * the path differs between them.
     */
    @GET("getModelBaseInfo")
    Observable<YmBaseResponse<ModelInfoResponse>> getModelBaseInfo(@Query("mid") int mid);

    @GET("loginOrRegVisitor")
    Observable<YmBaseResponse<LoginVisitorResponse>> loginOrRegVisitor();


    @GET("visitModelPage")
    Observable<YmBaseResponse<ModelInfoResponse>> visitModelPage(@Query("mid") int mid);

    @GET("getDomainName")
    Observable<YmBaseResponse<GetDoMainResponse>> getDomainName();

    /**
     * Takes the same activityType integer as getActivityInfoNew but decodes into TodayGiftResponse
     * instead of ActivityBean.
     */
    @GET("getActivityTaskInfo")
    Observable<YmBaseResponse<TodayGiftResponse>> getActivityTaskInfo(@Query("activityType") int activityType);

    /**
     * Takes no filter. listRecharge passes a rechargeType, and listRecByChannel returns the same
     * PayListResponse keyed by a channel string and a recType.
     */
    @GET("listRecharge4vip")
    Observable<YmBaseResponse<VipRechargeListResponse>> listVipRechargeOptions();

    @GET("listRecharge")
    Observable<YmBaseResponse<PayListResponse>> listRecharge(@Query("rechargeType") int rechargeType);

    @GET("getGiftExpiredInfo")
    Observable<YmBaseResponse<ExpiredInfoResponse>> getGiftExpiredInfo();

    @GET("getChatAction")
    Observable<YmBaseResponse<ChatActionResponse>> getChatAction(@Query("chatId") int chatId);

    /**
     * Visitor counterpart of getAccidAndToken; both decode into YXAccidAndTokenResponse and take
     * no arguments.
     */
    @GET("getAccidAndToken4Visitor")
    Observable<YmBaseResponse<YXAccidAndTokenResponse>> getAccidAndTokenForVisitor();

    @GET("listSweetBox")
    Observable<YmBaseResponse<ListSweetBoxResponse>> listSweetBox(@Query("roomId") int roomId);

    @GET("partyInvite")
    Observable<YmBaseResponse<PartyInviteResponse>> partyInvite();

    @GET("useTimeCountForMM131")
    Observable<YmBaseResponse<BaseResponse2>> useTimeCount(@Query("roomId") int roomId);

    @GET("listSvgaFiles")
    Observable<YmBaseResponse<SvgaFilesResponse>> listSvgaFiles();

    /**
     * Sends its page index as currentPage, while modelSquareLabelList and modelSquareFollowList
     * name it page; all three decode into LiveGroundResponse.
     */
    @GET("listRecommendModel")
    Observable<YmBaseResponse<LiveGroundResponse>> modelSquareRecommendList(@Query("currentPage") int currentPage);

    @GET("pageGiftNamingRank")
    Observable<YmBaseResponse<GiftNamingRankResponse>> pageGiftNamingRank(@Query("giftId") int giftId);

    @GET("refuseVideoChat")
    Observable<YmBaseResponse<BaseResponse2>> refuseVideoChat(@Query("chatId") int chatId);

    @GET("getModelOnlineStatus")
    Observable<YmBaseResponse<ModelOnlineStatusResponse>> getModelOnlineStatus(@Query("mid") int mid);

    @GET("checkSendWxGift")
    Observable<YmBaseResponse<CheckSendWxGiftResponse>> checkSendWxGift(@Query("uid") int uid);

    @GET("noticeCopyKeFuWeiXin")
    Observable<YmBaseResponse<BaseResponse2>> noticeCopyKeFuWeiXin(@Query("kfPayId") int kfPayId);

    /**
     * Posts redId and decodes into OpenRedPacketResponse, whereas openRedPacketV2 posts
     * redPacketId and decodes into OpenRedBagBean. Both the field name and the payload class
     * differ, so the two cannot stand in for each other.
     */
    @POST("openRedPacket")
    @FormUrlEncoded
    Observable<YmBaseResponse<OpenRedPacketResponse>> openRedPacket(@Field("redId") int redId);

    @GET("getLiveInfo")
    Observable<YmBaseResponse<LiveInfoResponse>> getLiveInfo(@Query("roomId") int roomId);

    @GET("listOrderRecord")
    Observable<YmBaseResponse<ListOrderRecordResponse>> listOrderRecords(@Query("page") int page);

    @GET("testVisit")
    Observable<YmBaseResponse<BaseResponse2>> testVisit();

    @GET("refuseTriggerChat")
    Observable<YmBaseResponse<BaseResponse2>> refuseTriggerChat(@Query("triggerId") int triggerId);

    /**
     * 流程埋点
     */
    @FormUrlEncoded
    @POST("api/ma/effective")
    Observable<String> setMaEffective(@Field("id") int id, @Field("value") int value);

    /**
     * All three integers are always sent, so a subType of zero still appears as subType=0 in the
     * URL.
     */
    @GET("exceptionReport")
    Observable<YmBaseResponse<BaseResponse2>> exceptionReport(@Query("scene") int scene, @Query("exType") int exType, @Query("subType") int subType);

    /**
     * listLiveUsersByPage reaches the same path without filterType, so there the server receives
     * no filterType at all rather than a zero. Example: listLiveUsers(5, 1, 2, 0) requests
     * listLiveUsers?liveId=5&type=1&page=2&filterType=0.
     */
    @GET("listLiveUsers")
    Observable<YmBaseResponse<ListLiveUsersResponse>> listLiveUsers(@Query("liveId") int liveId, @Query("type") int type, @Query("page") int page, @Query("filterType") int filterType);

    /**
     * The Java names differ from the wire names: gNum goes out as num, sendType as type, bizId as
     * id, toUid as uid and type as giftCategory. sendGiftPrivateChatByTypeWithPosition posts to
     * the same path with an extra position field.
     */
    @POST("sendGiftPrivateChatByType")
    @FormUrlEncoded
    Observable<YmBaseResponse<SendGiftResponse>> sendGiftPrivateChatByType(@Field("num") int gNum, @Field("type") int sendType, @Field("id") int bizId, @Field("uid") int toUid, @Field("giftCategory") int type);

    /**
     * Sends six query integers, and the first, named uid in Java, goes out as mid.
     * launchVideoChatByTrigger uses the same path with only mid and triggerId, so confirm, scene
     * and the rest are absent there, not zero.
     */
    @GET("launchVideoChat")
    Observable<YmBaseResponse<LaunchVideoChatResponse>> launchVideoChat(@Query("mid") int uid, @Query("confirm") int confirm, @Query("scene") int scene, @Query("setId") int setId, @Query("fromChat") int fromChat, @Query("supportFreeVideoVersion") int supportFreeVideoVersion);

    /**
     * Single-target form: toUid names one receiver. continueSendGiftWithUids reaches the same path
     * with sceneType, sceneId, inviteId and a toUidList string in place of toUid, and that variant
     * never sends toUid.
     */
    @GET("continueSendGift")
    Observable<YmBaseResponse<BaseResponse2>> continueSendGift(@Query("toUid") int toUid, @Query("bizId") int bizId, @Query("sendType") int sendType, @Query("giftNum") int giftNum, @Query("continueNum") int continueNum, @Query("backYd") int backYd, @Query("luckyType") int luckyType);

    /**
     * toUidList is one String, so the caller builds the text form of several ids. A null toUidList
     * is dropped from the URL, while every int here is still sent, inviteId 0 included.
     */
    @GET("continueSendGift")
    Observable<YmBaseResponse<BaseResponse2>> continueSendGiftWithUids(@Query("sceneType") int sceneType, @Query("sceneId") int sceneId, @Query("bizId") int bizId, @Query("sendType") int sendType, @Query("giftNum") int giftNum, @Query("continueNum") int continueNum, @Query("toUidList") String toUidList, @Query("backYd") int backYd, @Query("luckyType") int luckyType, @Query("inviteId") int inviteId);


    /**
     * Posts to sendRedPacket. The second argument, named androidUid in Java, goes out as type, and
     * amount goes out as ydAmt. A null danmu is left out of the body because Retrofit skips null
     * field values. publishRedPacket posts a different field set to its own path.
     */
    @POST("sendRedPacket")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> sendRedBag(@Field("roomId") int roomId, @Field("type") int androidUid, @Field("auth") int auth, @Field("ydAmt") int amount, @Field("num") int num, @Field("danmu") String danmu);

    /**
     * remark is an int and reason a String; a null reason is omitted while chatId, remark and
     * choice always go. getChatRemarkConfig posts the same chatId to a separate path.
     */
    @FormUrlEncoded
    @POST("saveChatRemark")
    Observable<YmBaseResponse<SaveRemarkResponse>> saveChatRemark(@Field("chatId") int chatId, @Field("remark") int remark, @Field("choice") int choice, @Field("reason") String reason);

    /**
     * pageSize is an Integer, so null leaves it out: listAudioLiveByType(1, 3, null) requests
     * listAudioLiveByType?page=1&type=3, while page and type, being int, are always present.
     */
    @GET("listAudioLiveByType")
    Observable<YmBaseResponse<AudioLiveResponse>> listAudioLiveByType(@Query("page") int page, @Query("type") int type, @Query("pageSize") Integer pageSize);

    /**
     * One of three calls on modifyPartyPlayRecommendModelInfo. This form POST sends describe text,
     * uploadNoticeModelPic sends a picture as a multipart part with roomId and uid in the query
     * string, and deletePartyPlayRecommendPic sends deletePicUrl.
     */
    @POST("modifyPartyPlayRecommendModelInfo")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> updateModelDescribe(@Field("roomId") int roomId, @Field("uid") int uid, @Field("describe") String describe);


    @POST("uploadFile")
    @Multipart
    Observable<YmBaseResponse<UploadFileResponse>> uploadFile(@Query("fileType") int type, @Query("upType") int upType, @Part MultipartBody.Part body);

    /**
     * chatMessageReport is posted by two methods: this one sends chatId and content, and
     * reportChatMessageScene adds sceneType.
     */
    @POST("chatMessageReport")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> chatMessageReport(@Field("chatId") int chatId, @Field("content") String content);

    /**
     * Reporting call that returns raw text. platform is an int and always sent, and a null
     * attachment is omitted from the body.
     */
    @POST("api/ma/record")
    @FormUrlEncoded
    Observable<String> recordMa(@Field("type") int type, @Field("attachment") String attachment, @Field("platform") int platform);

    /**
     * Nine fields, most renamed on the wire: bizId goes as batter, charmId as gid, uid as mid,
     * guardUid as chatId and gsType as giftCategory, while num, type, sendType and toUid keep
     * their names. A null bizId drops batter from the body.
     */
    @POST("sendGiftByType")
    @FormUrlEncoded
    Observable<YmBaseResponse<SendGiftResponse>> sendGiftByType(@Field("num") int gNum, @Field("batter") String bizId, @Field("gid") int charmId, @Field("mid") int uid, @Field("chatId") int guardUid, @Field("type") int type, @Field("sendType") int sendType, @Field("toUid") int toUid, @Field("giftCategory") int gsType);

    /**
     * Posts to manager/blockWordRecord and returns raw text; uid, content and keyword all go in
     * the form body, and null strings are left out.
     */
    @POST("manager/blockWordRecord")
    @FormUrlEncoded
    Observable<String> reportEvent(@Field("uid") int uid, @Field("content") String content, @Field("keyword") String keyword);

    /**
     * Form variant of mmModifyUserInfo. Null String arguments are left out of the body, but sex is
     * an int and is always sent, so this call cannot omit it. The background argument travels as a
     * plain String field.
     */
    @POST("mmModifyUserInfo")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> modifyUserInfo(@Field("sex") int sex, @Field("nickname") String nickname, @Field("city") String city,
                                             @Field("height") String height, @Field("weight") String weight, @Field("background") String backgroundBase64);

    /**
     * Both coordinates are boxed Double, so a null one is omitted: notifyLocation(null, 121.5)
     * posts only lng=121.5. Values are written with Double.toString, so 30 goes out as 30.0.
     */
    @POST("notifyLocation")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> notifyLocation(@Field("lat") Double lat, @Field("lng") Double lng);

    /**
     * uid is an Integer and may be null, which leaves uid out while page and
     * supportFreeVideoVersion are still sent.
     */
    @GET("listFollowUser")
    Observable<YmBaseResponse<FollowAndFansResponse>> listFollowUser(@Query("uid") Integer uid, @Query("page") int page, @Query("supportFreeVideoVersion") int supportFreeVideoVersion);

    /**
     * A null roomId omits roomId. recordIds is one String, the same field name that
     * tipsPrivilegeCardUser posts.
     */
    @GET("listPrivilegeCardSendUser")
    Observable<YmBaseResponse<ListPrivilegeCardSendUserReposne>> listPrivilegeCardSendUser(@Query("roomId") Integer roomId, @Query(value = "recordIds") String recordIds);

    /**
     * mid is a String here, as in saveFollow, whereas most endpoints take mid as an int; a null id
     * sends removeFollow with no parameter.
     */
    @GET("removeFollow")
    Observable<YmBaseResponse<BaseResponse2>> cancelFollow(@Query(value = "mid") String id);

    /**
     * Narrow form variant of mmModifyUserInfo that sends only nickname and sex.
     * modifyNicknameAndSexMultipart sends the same two values as query parameters alongside an
     * opaque body.
     */
    @POST("mmModifyUserInfo")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> modifyNicknameAndSex(@Field("nickname") String name, @Field("sex") int gender);

    @GET("chatCheck")
    Observable<YmBaseResponse<ChatCheckResponse>> chatCheck(@Query("accid") String accId, @Query("type") int type, @Query("chatType") int chatType);

    /**
     * Sends accids as one String plus three ints. listChatUserInfosByType reaches the same path
     * with only accids and userType, so version and supportFreeVideoVersion are absent there.
     */
    @GET("listChatUserInfos")
    Observable<YmBaseResponse<ListChatUserInfosResponse>> listChatUserInfos(@Query("accids") String accIds, @Query("userType") int androidUid, @Query("version") int version, @Query("supportFreeVideoVersion") int supportFreeVideoVersion);

    /**
     * toUid is always sent, even as 0, while a null msg, toNickname or emojiUrl is left out of the
     * body.
     */
    @POST("sendWorldMessage")
    @FormUrlEncoded
    Observable<YmBaseResponse<SendWorldMessageResponse>> sendWorldMessage(@Field("msg") String msg, @Field("toUid") int toUid, @Field("toNickname") String toNickname, @Field("emojiUrl") String emojiUrl);

    /**
     * @param reason   举报原因
     * @param accuseId 被举报的房间id
     */
    @Multipart
    @POST("addAccusation")
    Observable<YmBaseResponse<ReportResponse>> reportRoomWithPics(@Query("reason") String reason, @Query("roomId") int accuseId, @PartMap Map<String, RequestBody> file);

    /**
     * addAccusation takes four shapes: a form with accuseUid as a String, a form with roomId as an
     * int, and multipart versions of each. In the multipart ones, reason and the target id ride in
     * the query string and the pictures go through a PartMap.
     */
    @POST("addAccusation")
    @FormUrlEncoded
    Observable<YmBaseResponse<ReportResponse>> reportUser(@Field("reason") String content, @Field("accuseUid") String uid);

    /**
     * Each PartMap key becomes a part name and each RequestBody its content. Retrofit throws on a
     * null key or value, and an empty map leaves OkHttp with a multipart body of no parts, which
     * it refuses to build.
     */
    @Multipart
    @POST("addAccusation")
    Observable<YmBaseResponse<ReportResponse>> reportUserWithPics(@Query("reason") String reason, @Query("accuseUid") String accuseId, @PartMap Map<String, RequestBody> file);

    /**
     * Each map entry becomes one form field named by its key, with the value's toString. A null
     * value makes Retrofit throw, so optional fields must be left out of the map rather than set
     * to null. sendGiftV2 and sendPrivilegeCard take their parameters the same way.
     */
    @POST("generalSendGift")
    @FormUrlEncoded
    Observable<YmBaseResponse<SendGiftResponse>> sendGift(@FieldMap Map<String, Object> params);


    /**
     * Sends an opaque RequestBody as the payload while the profile values ride in the query
     * string; the content type is whatever the caller gave the RequestBody. Retrofit throws on a
     * null body, null Strings are omitted from the URL, and sex is always present.
     */
    @POST("mmModifyUserInfo")
    Observable<YmBaseResponse<BaseResponse2>> modifyUserInfoMultipart(
            @Body RequestBody body,
            @Query("sex") int sex,
            @Query("nickname") String nickname,
            @Query("city") String city,
            @Query("height") String height,
            @Query("weight") String weight,
            @Query("background") String backgroundUrl
    );

    /**
     * Same split as modifyUserInfoMultipart, limited to nickname and sex in the query string.
     */
    @POST("mmModifyUserInfo")
    Observable<YmBaseResponse<BaseResponse2>> modifyNicknameAndSexMultipart(@Body RequestBody body, @Query("nickname") String nickname, @Query("sex") int gender);


    @POST("Uploadlog")
    Observable<String> uploadLog(@Body MultipartBody info);

    /**
     * The Java id goes out as redPacketId, matching getRedPacketInfo rather than the redId used by
     * joinRedPacket.
     */
    @POST("sendDanMu4RedPacket")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> sendDanMu4RedPacket(@Field("redPacketId") int id);

    @GET("initData")
    Observable<YmBaseResponse<YmInitResponse>> getYmInit();

    @GET("getRoomAndModelInfo")
    Observable<YmBaseResponse<RoomAndModelInfoResponse>> getRoomAndModelInfo(@Query("roomId") int roomId);

    /**
     * getPayChannelsById and getPayChannels both decode into PayChannelsByIdResponse. This one
     * selects by rechargeId and sends customNum, which still goes out as customNum=0 when zero is
     * passed.
     */
    @GET("getPayChannelsById")
    Observable<YmBaseResponse<PayChannelsByIdResponse>> getPayChannelsById(@Query("rechargeId") int rechargeId, @Query("customNum") int customNum);

    /**
     * A GET on an api/point path that returns raw text; triggerType goes out in snake case as
     * trigger_type.
     */
    @GET("api/point/payFail")
    Observable<String> reportPayFail(@Query("uid") int uid, @Query("type") int type, @Query("trigger_type") int triggerType);

    /**
     * Sends four ints, all always present, so a fromInviteId of 0 is transmitted; getSweetBoxInfo
     * takes a single inviteId.
     */
    @GET("inviteJoinSweetBox")
    Observable<YmBaseResponse<BaseResponse2>> inviteJoinSweetBox(@Query("roomId") int roomId, @Query("sweetBoxId") int sweetBoxId, @Query("inviteUid") int inviteUid, @Query("fromInviteId") int fromInviteId);

    /**
     * Like sendGiftPrivateChatByType with a position field added; Retrofit writes form fields in
     * parameter order, so position comes between uid and giftCategory in the body.
     */
    @POST("sendGiftPrivateChatByType")
    @FormUrlEncoded
    Observable<YmBaseResponse<SendGiftResponse>> sendGiftPrivateChatByTypeWithPosition(@Field("num") int gNum, @Field("type") int sendType, @Field("id") int bizId, @Field("uid") int toUid, @Field("position") int position, @Field("giftCategory") int type);

    /**
     * giftId goes out as joinGiftId and joinType as joinUserType, and a null wishText is omitted.
     * Example: publishRedPacket(10, 500, 5, 3, 1, null) posts
     * roomId=10&totalAmount=500&num=5&joinGiftId=3&joinUserType=1.
     */
    @POST("publishRedPacket")
    @FormUrlEncoded
    Observable<YmBaseResponse<PublishRedPacketResponse>> publishRedPacket(@Field("roomId") int roomId, @Field("totalAmount") int totalAmount, @Field("num") int num, @Field("joinGiftId") int giftId, @Field("joinUserType") int joinType, @Field("wishText") String wishText);

    @POST("chatMessageReport")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> reportChatMessageScene(@Field("sceneType") int scene, @Field("chatId") int chatId, @Field("content") String content);

    /**
     * Multipart twin of the describe and delete calls on this path: roomId and uid go in the URL,
     * the picture is the only part, and the reply decodes into UploadNoticeModelPicResponse
     * instead of BaseResponse2.
     */
    @POST("modifyPartyPlayRecommendModelInfo")
    @Multipart
    Observable<YmBaseResponse<UploadNoticeModelPicResponse>> uploadNoticeModelPic(@Query("roomId") int roomId, @Query("uid") int uid, @Part MultipartBody.Part file);

    /**
     * Posts roomId and the message content to a check path; a null content drops that field,
     * leaving only roomId.
     */
    @POST("audioLiveChatCheck")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> audioLiveChatCheck(@Field("roomId") int roomId, @Field("content") String content);

    /**
     * chatIds is one String, so several ids must already be joined by the caller; the payload is a
     * single ChatInfoResponse.
     */
    @GET("getChatById")
    Observable<YmBaseResponse<ChatInfoResponse>> getChatById(@Query(value = "chatIds") String chatIds);

    @POST("addAccusation")
    @FormUrlEncoded
    Observable<YmBaseResponse<ReportResponse>> reportRoom(@Field("reason") String reason, @Field("roomId") int roomId);


    @POST("tipsPrivilegeCardUser")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> tipsPrivilegeCardUser(@Field(value = "recordIds") String recordIds, @Field("reason") String reason);

    /**
     * keywords and contentType are Strings and dropped when null, while subType and page always
     * go. Query values are percent-encoded, so a keyword with spaces is sent encoded.
     */
    @GET("searchContent")
    Observable<YmBaseResponse<SearchContentResponse>> searchContent(@Query("keywords") String keywords, @Query("contentType") String contentType, @Query("subType") int subType, @Query("page") int page);

    @POST("sendGiftV2")
    @FormUrlEncoded
    Observable<YmBaseResponse<SendGiftResponse>> sendGiftV2(@FieldMap Map<String, Object> params);

    @GET("setAutoRechargeVip")
    Observable<YmBaseResponse<BaseResponse2>> updateAutoRenew(@Query("switchOn") int switchOn);

    @GET("getAutoSayHiMessage")
    Observable<YmBaseResponse<AutoSayHiResponse>> getAutoSayHiMessage();

    @GET("getNewComerRec4freeChat")
    Observable<YmBaseResponse<NewComerRecResponse>> getNewComerRec4freeChat(@Query("chatId") int chatId);

    @GET("userBackpack")
    Observable<YmBaseResponse<UserBackpackResponse>> listUserBackpack(@Query("type") int type, @Query("page") int page);

    /**
     * rechargeVipWithOrigin adds originType to the rechargeId and autoRecharge that
     * rechargeVipWithAutoRecharge sends; both reach rechargeVip and decode into
     * VipRechargeSuccessBean.
     */
    @GET("rechargeVip")
    Observable<YmBaseResponse<VipRechargeSuccessBean>> rechargeVipWithOrigin(@Query("rechargeId") int rechargeId, @Query("autoRecharge") int autoRecharge, @Query("originType") int originType);

    /**
     * Sends four ints, including apiVersion, and names its page index page, unlike
     * modelSquareRecommendList.
     */
    @GET("modelSquareLabelList")
    Observable<YmBaseResponse<LiveGroundResponse>> modelSquareLabelList(@Query("labelId") int labelId, @Query("page") int page, @Query("supportFreeVideoVersion") int supportFreeVideoVersion, @Query("apiVersion") int apiVersion);

    /**
     * uids is one String of ids, sent with type unchanged; the current list for the same room is
     * read back through getNoticeModelList.
     */
    @POST("modifyPartyPlayRecommendModelList")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> modifyPartyPlayRecommendModelList(@Field("roomId") int roomId,
                                                                                   @Field("type") int type,
                                                                                   @Field("uids") String uids);

    /**
     * saveRoomNotice is a GET, so the notice text is percent-encoded into the URL and adds to its
     * length; a null notice drops the parameter.
     */
    @GET("saveRoomNotice")
    Observable<YmBaseResponse<BaseResponse2>> updateNotice(@Query("roomId") int roomId, @Query("notice") String notice);

    /**
     * lastId is a String, and null omits it, which sends listFollowBatch with no parameters at
     * all.
     */
    @GET("listFollowBatch")
    Observable<YmBaseResponse<FollowBatchResponse>> listFollowBatch(@Query("lastId") String lastId);

    @GET("listRecByChannel")
    Observable<YmBaseResponse<PayListResponse>> listRecByChannel(@Query("channel") String channel, @Query("recType") int recType);

    @POST("sendPrivilegeCard")
    @FormUrlEncoded
    Observable<YmBaseResponse<SendPrivilegeCardResponse>> sendPrivilegeCard(@FieldMap Map<String, Object> params);

    @GET("setAutoSwitchFensCard")
    Observable<YmBaseResponse<BaseResponse2>> setAutoSwitch(@Query("autoSwitch") int autoSwitch);

    @GET("getRandomIdelModel")
    Observable<YmBaseResponse<RandomIdelModelResponse>> getRandomIdleModel();

    /**
     * The path is acceptChatRquest exactly as written, so the server route must match that
     * spelling.
     */
    @GET("acceptChatRquest")
    Observable<YmBaseResponse<BaseResponse2>> acceptChatRequest(@Query("chatId") int chatId);

    @GET("listFensGroupMembers")
    Observable<YmBaseResponse<FanClubMembersResponse>> listFensGroupMembers(@Query("mid") int mid, @Query("page") int page);

    /**
     * blockUser and muteUser send the same uid, type and liveId triple to blackUserByType and
     * muteUserByType; kickUser sends only liveId and uid.
     */
    @GET("blackUserByType")
    Observable<YmBaseResponse<BaseResponse2>> blockUser(@Query("uid") int uid, @Query("type") int type, @Query("liveId") int liveId);

    /**
     * The wire names here are snake case, live_id and room_id, unlike the camel-case names on most
     * other endpoints.
     */
    @POST("api/point/partroomonline")
    @FormUrlEncoded
    Observable<String> reportPartRoomOnline(@Field("uid") int uid, @Field("live_id") int live_id, @Field("room_id") int room_id, @Field("platform") int platform);

    @POST("modifyPartyPlayRecommendModelInfo")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> deletePartyPlayRecommendPic(@Field("roomId") int id, @Field("uid") int uid, @Field("deletePicUrl") String url);

    @GET("saveFollow")
    Observable<YmBaseResponse<SaveFollowResponse>> saveFollow(@Query("mid") String id);

    /**
     * The argument named androidUid in Java goes out as accids, with userType as the only other
     * parameter.
     */
    @GET("listChatUserInfos")
    Observable<YmBaseResponse<ListChatUserInfosResponse>> listChatUserInfosByType(@Query("accids") String androidUid, @Query("userType") int userType);

    @GET("ignoreTriggerChat")
    Observable<YmBaseResponse<BaseResponse2>> ignoreTriggerChat(@Query("triggerId") int triggerId);

    @GET("getAccidAndToken")
    Observable<YmBaseResponse<YXAccidAndTokenResponse>> getAccidAndToken();

    @GET("getFensGroupIndex")
    Observable<YmBaseResponse<FanClubInfoResponse>> getFensGroupIndex(@Query("mid") int mid);

    /**
     * The argument named id goes out as mid, and the one named page goes out as oprType.
     */
    @GET("wearFensCard")
    Observable<YmBaseResponse<BaseResponse2>> wearFensCard(@Query("mid") int id, @Query("oprType") int page);

    /**
     * inviteToMike and downMike send the same roomId, mikeId and uid triple to putUserMike and
     * offMike.
     */
    @GET("putUserMike")
    Observable<YmBaseResponse<BaseResponse2>> inviteToMike(@Query("roomId") int roomId, @Query("mikeId") int mikeId, @Query("uid") int uid);

    /**
     * password travels as a query parameter, and a null password leaves it out while roomId and
     * mid are always sent.
     */
    @GET("joinPartyCheck")
    Observable<YmBaseResponse<BaseResponse2>> joinPartyCheck(@Query("roomId") int roomId, @Query("mid") int mid, @Query("password") String password);

    @GET("getInfo")
    Observable<YmBaseResponse<BackWindowInfoBean>> getBackWindowInfo(@Query("service") String service);

    /**
     * tradeVerify and prePay each take a ready-made paramsSign string; this interface only
     * forwards it, so building it is the caller's job.
     */
    @GET("tradeVerify")
    Observable<YmBaseResponse<TradeVerifyResponse>> tradeVerify(@Query("paramsSign") String paramsSign, @Query("version") int version);

    @GET("getActivityInfoNew")
    Observable<YmBaseResponse<ActivityBean>> getActivityInfoNew(@Query("activityType") int type);

    @GET("userPrivateChatContent")
    Observable<YmBaseResponse<UserPrivateChatContentResponse>> getUserPrivateChatContent();

    /**
     * The argument named androidUid in Java goes out as applyId, the same name acceptMikeNotify
     * and agreeMikeApply use.
     */
    @GET("cancelMikeApply")
    Observable<YmBaseResponse<BaseResponse2>> cancelMikeApply(@Query("applyId") int androidUid);

    /**
     * followType goes out as type and switchCode as status; the current settings are read through
     * getSecrecySettings.
     */
    @POST("setSecrecy")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> setSecrecy(@Field("type") int followType, @Field("status") int switchCode);

    /**
     * The third argument, named androidUid in Java, goes out as roomId, after tab and type.
     */
    @POST("drawRotaryTable")
    @FormUrlEncoded
    Observable<YmBaseResponse<DrawRotaryTableResponse>> drawRotaryTable(@Field("tab") int tab, @Field("type") int type, @Field("roomId") int androidUid);

    /**
     * error_warn is a String and is left out when null, while chatId and exceptionId are always
     * sent.
     */
    @GET("errorNotify")
    Observable<YmBaseResponse<BaseResponse2>> errorNotify(@Query("chatId") int chatId,
                                          @Query("exceptionId") int exceptionId,
                                          @Query("error_warn") String error_warn);

    @GET("listPrivateChatGiftRecordStatus")
    Observable<YmBaseResponse<ImGiftRecordStatusResponse>> listPrivateChatGiftRecordStatus(@Query("giftRecordIdStr") String giftRecordIdStr);


    /**
     * joinRoomNotify sends roomId alone, while leaveRoomNotify adds mikeId.
     */
    @GET("joinRoomNotify")
    Observable<YmBaseResponse<JoinRoomNotifyResponse>> joinRoomNotify(@Query("roomId") int roomId);

    @GET("getRotaryTableInfo")
    Observable<YmBaseResponse<RotaryTableInfoResponse>> getRotaryTableInfo();

    @GET("modelList4coupon")
    Observable<YmBaseResponse<LiveGroundResponse>> listModelsForCoupon(@Query("page") int page);

    @GET("listForbidWordsByUser")
    Observable<YmBaseResponse<ListForbidWordsResponse>> listForbidWordsByUser(@Query("version") int version, @Query("roomId") int roomId);

    @GET("offMike")
    Observable<YmBaseResponse<BaseResponse2>> downMike(@Query("roomId") int roomId, @Query("mikeId") int mikeId, @Query("uid") int uid);

    /**
     * @param phoneNumber 手机号码
     */
    @GET("getInfoByMobile")
    Observable<YmBaseResponse<YmMobileInfoResponse>> getInfoByMobile(@Query("mobile") String phoneNumber);

    /**
     * The argument named androidUid in Java goes out as roomId.
     */
    @GET("listRedPacket")
    Observable<YmBaseResponse<RedBagListBean>> listRedPackets(@Query("roomId") int androidUid);

    @GET("listMM131VipFreeModel")
    Observable<YmBaseResponse<LiveGroundResponse>> getLiveGround();

    @GET("getSweetBoxInfo")
    Observable<YmBaseResponse<SweetBoxInfoResponse>> getSweetBoxInfo(@Query("inviteId") int inviteId);

    /**
     * A form POST to mm131PrivateChatNotify whose modelUid argument goes out as toUid; num is
     * always posted.
     */
    @POST("mm131PrivateChatNotify")
    @FormUrlEncoded
    Observable<YmBaseResponse<GetVideoShowResponse>> reportAndGetVideoShow(@Field("toUid") int modelUid, @Field("num") int num);

    @GET("triggerAutoCallback4Mm")
    Observable<YmBaseResponse<TriggerAutoCallbackResponse>> triggerAutoCallback4Mm(@Query("mid") int mid, @Query("scene") int scene, @Query("bizId") int bizId);

    @GET
    Observable<ResponseBody> fetchByUrl(@Url String url);

    @GET("getRec4ydUseUp")
    Observable<YmBaseResponse<InsufficientBalanceResponse>> getRec4ydUseUp(@Query("chatId") int chatId);

    @GET("listRecallMessage")
    Observable<YmBaseResponse<ListRecallMessageResponse>> listRecallMessages();

    @GET("listOpenedRedPacketUser")
    Observable<YmBaseResponse<ListOpenedRedPacketUserResponse>> listOpenedRedPacketUsers(@Query("redId") int id);

    /**
     * The first argument, named pageSize in Java, goes out as currentPage, and pageCount goes out
     * as pageSize. Example: mmIndexLiveList(1, 20) requests
     * mmIndexLiveList?currentPage=1&pageSize=20.
     */
    @GET("mmIndexLiveList")
    Observable<YmBaseResponse<MainLiveResponse>> mmIndexLiveList(@Query("currentPage") int pageSize, @Query("pageSize") int pageCount);

    @GET("muteUserByType")
    Observable<YmBaseResponse<BaseResponse2>> muteUser(@Query("uid") int uid, @Query("type") int type, @Query("liveId") int liveId);

    @GET("listUserPrivilegeCard")
    Observable<YmBaseResponse<PrivilegeCardResponse>> listPrivilegeCards(@Query("type") int type);

    @GET("getDayImpressGoddessInfo")
    Observable<YmBaseResponse<HeartModelResponse>> getDayImpressGoddessInfo();

    @GET("listGoods")
    Observable<YmBaseResponse<ListGoodsResponse>> listGoods(@Query("page") int page);

    @GET("leaveRoomNotify")
    Observable<YmBaseResponse<BaseResponse2>> leaveRoomNotify(@Query("roomId") int roomId, @Query("mikeId") int mikeId);

    /**
     * Sends state, type and page, all ints and always present, so a zero state is still filtered
     * on as state=0.
     */
    @GET("listUserCoupon")
    Observable<YmBaseResponse<CouponsResponse>> listUserCoupons(@Query("state") int state, @Query("type") int type, @Query("page") int page);

    @GET("closeVideoChat")
    Observable<YmBaseResponse<CloseVideoChatResponse>> closeVideoChat(@Query("chatId") int chatId);

    @GET("vipExpireInfo4mm")
    Observable<YmBaseResponse<VipPayHintBean>> vipExpireInfo4mm();

    @GET("listPartyCare")
    Observable<YmBaseResponse<ListPartyCareResponse>> listPartyCare(@Query("status") int status);

    /**
     * Trigger-based launch on the same path as launchVideoChat, sending only mid and triggerId.
     */
    @GET("launchVideoChat")
    Observable<YmBaseResponse<LaunchVideoChatResponse>> launchVideoChatByTrigger(@Query("mid") int mid, @Query("triggerId") int triggerId);

    @GET("listUserConsume4live")
    Observable<YmBaseResponse<ListUserConsume4liveResponse>> listUserConsume4live(@Query("type") int type, @Query("roomId") int roomId, @Query("page") int page);

    /**
     * Form POST that sends redPacketId and decodes into OpenRedBagBean; see openRedPacket for the
     * redId variant.
     */
    @POST("openRedPacketV2")
    @FormUrlEncoded
    Observable<YmBaseResponse<OpenRedBagBean>> openRedPacketV2(@Field("redPacketId") int id);

    @GET("listTopVoiceModels")
    Observable<YmBaseResponse<ListTopVoiceModelsResponse>> listTopVoiceModels();

    /**
     * The argument named androidUid in Java goes out as roomId.
     */
    @GET("listMikeAnchors")
    Observable<YmBaseResponse<ListMikeAnchorsResponse>> listMikeAnchors(@Query("roomId") int androidUid);

    @GET("addLiveRoomFollow")
    Observable<YmBaseResponse<AddLiveRoomFollowResponse>> addLiveRoomFollow(@Query("roomId") int roomId, @Query("type") int type);

    /**
     * getTargetUserInfoByRoom reaches the same path without mid, so mid is absent there rather
     * than 0.
     */
    @GET("getTargetUserInfo")
    Observable<YmBaseResponse<TargetUserInfo>> getTargetUserInfo(@Query("roomId") int roomId, @Query("uid") int uid, @Query("mid") int mid);

    @GET("partyFastGift")
    Observable<YmBaseResponse<PartyFastGiftResponse>> getPartyFastGift();

    @GET("topModelRecommendList")
    Observable<YmBaseResponse<LiveGroundResponse>> modelSquareTopList(@Query("type") int type);

    @GET("onMikeSuccess")
    Observable<YmBaseResponse<BaseResponse2>> onMikeSuccess(@Query("roomId") int roomId, @Query("mikeId") int mikeId);

    /**
     * expressionId, mikeId and inviteId are all posted even when zero.
     */
    @POST("sendExpression")
    @FormUrlEncoded
    Observable<YmBaseResponse<BaseResponse2>> sendExpression(@Field("expressionId") int expressionId, @Field("mikeId") int mikeId, @Field("inviteId") int inviteId);

    @GET("chatGiftInfo")
    Observable<YmBaseResponse<ChatGiftInfoResponse>> chatGiftInfo();

    @GET("getPlayCenterInfo")
    Observable<YmBaseResponse<PlayCenterInfoResponse>> fetchPlayCenterInfo(@Query("roomId") int roomId);

    @GET("modelSquareFollowList")
    Observable<YmBaseResponse<LiveGroundResponse>> modelSquareFollowList(@Query("page") int page, @Query("supportFreeVideoVersion") int supportFreeVideoVersion);

    /**
     * listGiftByScene reaches the same path without sceneId, so sceneId is absent there rather
     * than 0.
     */
    @GET("listGift")
    Observable<YmBaseResponse<GiftListResponse>> listGift(@Query("type") int type, @Query("scene") int scene, @Query("sceneId") int sceneId);

    @GET("listFensCards")
    Observable<YmBaseResponse<FansCardResponse>> listFensCards();

    @GET("leaveFensGroup")
    Observable<YmBaseResponse<BaseResponse2>> leaveFensGroup(@Query("mid") int mid);

    @GET("getTargetUserInfo")
    Observable<YmBaseResponse<TargetUserInfo>> getTargetUserInfoByRoom(@Query("roomId") int roomId, @Query("uid") int uid);

    @GET("checkDownPic")
    Observable<YmBaseResponse<CheckDownloadResponse>> checkDownPic(@Query("contentId") int contentId, @Query("contentType") int contentType, @Query("downNum") int downNum);

    @GET("listExpression")
    Observable<YmBaseResponse<ListExpressionResponse>> listExpression();

    /**
     * Sends applyId to agreeMikeApply; cancelMikeApply and acceptMikeNotify also key on applyId.
     */
    @GET("agreeMikeApply")
    Observable<YmBaseResponse<BaseResponse2>> handleMikeApply(@Query("applyId") int applyId);

    @GET("listGift")
    Observable<YmBaseResponse<GiftListResponse>> listGiftByScene(@Query("type") int type, @Query("scene") int scene);

    /**
     * Same path as listLiveUsers without filterType.
     */
    @GET("listLiveUsers")
    Observable<YmBaseResponse<ListLiveUsersResponse>> listLiveUsersByPage(@Query("liveId") int liveId, @Query("type") int type, @Query("page") int page);

    @GET("prePay")
    Observable<YmBaseResponse<PrePayResponse>> prePay(@Query("paramsSign") String paramsSign);

    /**
     * Decodes into the same AutoSayHiResponse as getAutoSayHiMessage, with no parameters on either
     * call.
     */
    @GET("continueAutoSayHiMessage")
    Observable<YmBaseResponse<AutoSayHiResponse>> continueAutoSayHiMessage();

    @GET("listAudioLiveByAll")
    Observable<YmBaseResponse<AudioLiveResponse>> listAudioLiveByAll(@Query("page") int page);

    @GET("rechargeVip")
    Observable<YmBaseResponse<VipRechargeSuccessBean>> rechargeVipWithAutoRecharge(@Query("rechargeId") int rechargeId, @Query("autoRecharge") int autoRecharge);

    @GET("getLiveBaseInfo")
    Observable<YmBaseResponse<LiveBaseInfoResponse>> fetchLiveBaseInfo(@Query("roomId") int roomId, @Query("sceneType") int sceneType, @Query("sceneId") int sceneId);

    @GET("secrecySettings")
    Observable<YmBaseResponse<PrivacySettingsResponse>> getSecrecySettings();

    /**
     * The argument named androidUid in Java goes out as modelUid.
     */
    @GET("mm131PrivateChatPaymentModel")
    Observable<YmBaseResponse<MessagePaymentResponse>> mm131PrivateChatPaymentModel(@Query("modelUid") int androidUid);

    /**
     * Keyed by liveId and mikeId, unlike the other mike calls, which send roomId.
     */
    @GET("listMikeWaitUsers")
    Observable<YmBaseResponse<ListMikeWaitUsersResponse>> listMikeWaitUsers(@Query("liveId") int liveId, @Query("mikeId") int mikeId);

    @GET("pageAllRotaryTableDrawRecord")
    Observable<YmBaseResponse<PageAllRotaryTableDrawRecordResponse>> pageAllRotaryTableDrawRecord(@Query("tab") int tab, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * The path is getUserYd; it takes no parameters and decodes into YdBalanceResponse.
     */
    @GET("getUserYd")
    Observable<YmBaseResponse<YdBalanceResponse>> getBalance();

    @GET("getPayChannels")
    Observable<YmBaseResponse<PayChannelsByIdResponse>> getPayChannels(@Query("rechargeType") int type);

    /**
     * Adds exception to the chatId that closeVideoChat sends on the same path.
     */
    @GET("closeVideoChat")
    Observable<YmBaseResponse<CloseVideoChatResponse>> closeVideoChatWithException(@Query("chatId") int chatId, @Query("exception") int exception);

    @GET("pageModelPic")
    Observable<YmBaseResponse<ModelIndexDynamicsResponse>> pageModelPic(@Query("mid") int mid, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    @GET("listAnckorMayLike")
    Observable<YmBaseResponse<ListAnckorMayLikeResponse>> getMayLikeAnchors();

    /**
     * Form POST with mid as its only field, so the body is mid=<n>.
     */
    @POST("defendModel")
    @FormUrlEncoded
    Observable<YmBaseResponse<DefendModelResponse>> defendModel(@Field("mid") int mid);

    @POST("privateChatDoTask")
    @FormUrlEncoded
    Observable<YmBaseResponse<PrivateChatDoTaskResponse>> privateChatDoTask(@Field("toUid") int toUid, @Field("version") int version);

    @GET("pagePublishedRedPacket")
    Observable<YmBaseResponse<PagePublishedRedPacketResponse>> pagePublishedRedPacket(@Query("roomId") int roomId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    @GET("voiceAnckorStar")
    Observable<YmBaseResponse<VoiceAnckorStarResponse>> voiceAnchorStar();

    @GET("cancelLiveSponser")
    Observable<YmBaseResponse<BaseResponse2>> cancelLiveSponsor(@Query("liveId") int liveId);

    @GET("applyMike")
    Observable<YmBaseResponse<ApplyMikeResponse>> applyMike(@Query("mikeId") int mikeId, @Query("roomId") int roomId);

    @GET("listAudioLiveUpAndDown")
    Observable<YmBaseResponse<ListAudioLiveUpAndDownResponse>> listAudioLiveUpAndDown(@Query("roomId") int roomId, @Query("orderType") int orderType, @Query("placeType") int placeType);

    @GET("saveLastOpenApp")
    Observable<YmBaseResponse<BaseResponse2>> saveLastOpenApp();

    /**
     * Fetched with a form POST rather than a GET, so chatId travels in the body.
     */
    @POST("getChatRemarkConfig")
    @FormUrlEncoded
    Observable<YmBaseResponse<VideoFeedReasonResponse>> getChatRemarkConfig(@Field("chatId") int chatId);

    /**
     * id goes out as boxId and room_id goes out as roomId, reversing the snake case of the Java
     * name.
     */
    @POST("openPreciousBox")
    @FormUrlEncoded
    Observable<YmBaseResponse<OpenPreciousBoxResponse>> openPreciousBox(@Field("boxId") int id, @Field("roomId") int room_id);

    @GET("listHotLabelV2")
    Observable<YmBaseResponse<SearchRecommendResponse>> listHotLabelV2();

    @GET("listMM131FreeVideoChatModel")
    Observable<YmBaseResponse<LiveGroundResponse>> listFreeVideoChatModels(@Query("type") int type);

    /**
     * Raw-text reporting call; uid and time are both posted even when zero.
     */
    @POST("api/ma/chatTime")
    @FormUrlEncoded
    Observable<String> recordMaChatTime(@Field("uid") int uid, @Field("time") int time);

    @GET("getMmUserOfficialBackgroundList")
    Observable<YmBaseResponse<OfficialBgListResponse>> getMmUserOfficialBackgroundList();

    @GET("deleteModelChatBefore")
    Observable<YmBaseResponse<BaseResponse2>> deleteModelChatBefore(@Query("mid") int id);

    /**
     * The argument named uid in Java goes out as bizId, after type.
     */
    @GET("getUserFensCardInfo")
    Observable<YmBaseResponse<UserFensCardInfoResponse>> getUserFensCardInfo(@Query("type") int type, @Query("bizId") int uid);

    @GET("VideoChatBulletin")
    Observable<YmBaseResponse<VideoChatNoticeResponse>> getVideoChatBulletin();

    @GET("giftWall")
    Observable<YmBaseResponse<GiftWallResponse>> giftWall(@Query("uid") int uid);

    /**
     * The argument named mikeId in Java goes out as applyId, next to roomId.
     */
    @GET("onMikeCheck")
    Observable<YmBaseResponse<OnMikeResponse>> onMikeCheck(@Query("roomId") int roomId, @Query("applyId") int mikeId);

    @GET("modelRecommendList4Coupon")
    Observable<YmBaseResponse<FreeTimeModelBean>> modelRecommendList4Coupon();

    /**
     * Raw-text reporting call on an api/point path with type as its only field.
     */
    @POST("api/point/chat")
    @FormUrlEncoded
    Observable<String> reportPointChat(@Field("type") int type);

    /**
     * The argument named action goes out as actionId, next to chatId.
     */
    @GET("sendChatAction")
    Observable<YmBaseResponse<SendActionResponse>> sendChatAction(@Query("chatId") int chatId, @Query("actionId") int action);

    /**
     * YM member login or registration for an MM account; the arguments go out as mobile,
     * nickname, icon and platformUid.
     */
    @GET("loginOrRegYm4Mm")
    Observable<YmBaseResponse<YmLoginResponse>> ymLogin(@Query("mobile") String mobile, @Query("nickname") String nickname, @Query("icon") String icon, @Query("platformUid") String platformUid);

    @GET("checkLogin")
    Observable<YmBaseResponse<BaseResponse2>> checkLogin();

    @GET("modelNotInterested")
    Observable<YmBaseResponse<BaseResponse2>> modelNotInterested(@Query("mid") int mid);

    @GET("notifySatisfied")
    Observable<YmBaseResponse<BaseResponse2>> notifySatisfied(@Query("redPacketId") int redPacketId);

    /**
     * uid is a String here, unlike most uid parameters; a null keywords or uid is left out, while
     * currentPage and pageSize always go.
     */
    @GET("pageMM131Pic")
    Observable<YmBaseResponse<OwnerGalleyBean>> pageMM131Pic(@Query("keywords") String keywords, @Query("uid") String uid, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * Sends liveId and uid only, without the type that blockUser and muteUser include.
     */
    @GET("kickUser")
    Observable<YmBaseResponse<BaseResponse2>> kickUser(@Query("liveId") int liveId, @Query("uid") int uid);
}
