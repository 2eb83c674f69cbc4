/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit turns each abstract method
 * into a request: the relative path comes from its @GET or @POST annotation, and the parameters
 * come from @Query, @Field or @Body arguments. Every method returns an RxJava Observable of
 * BaseHttpResult wrapping a typed entity, so a caller subscribes to run the request and receives
 * the parsed payload or an error. @Query values go into the URL query string, @FormUrlEncoded
 * posts send key-value form fields in the body, and @Body posts send a caller-built OkHttp
 * RequestBody as is. The methods keep no state of their own; the ids, tokens and cursors that link
 * calls are all passed in by the caller.
 */
package com.belledex.data.api;

import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.AccountBindInfo;
import com.belledex.data.entity.AccountInfo;
import com.belledex.data.entity.AlPayInfoBean;
import com.belledex.data.entity.AliAccountInfo;
import com.belledex.data.entity.AliWithdrawInfo;
import com.belledex.data.entity.AllRemark;
import com.belledex.data.entity.AppVersion;
import com.belledex.data.entity.BannerData;
import com.belledex.data.entity.BeWatchListBean;
import com.belledex.data.entity.BillBean;
import com.belledex.data.entity.BlackList;
import com.belledex.data.entity.CustomerUserInfo;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.data.entity.DynamicConfig;
import com.belledex.data.entity.DynamicDetail;
import com.belledex.data.entity.DynamicInfo;
import com.belledex.data.entity.DynamicLikeList;
import com.belledex.data.entity.DynamicReviewList;
import com.belledex.data.entity.FootPrintBean;
import com.belledex.data.entity.HomeData;
import com.belledex.data.entity.HomePageData;
import com.belledex.data.entity.InitConfigBean;
import com.belledex.data.entity.InitCustomerInfo;
import com.belledex.data.entity.InviteInfo;
import com.belledex.data.entity.InvitedListBean;
import com.belledex.data.entity.JuvenileStatusBean;
import com.belledex.data.entity.LikeResultBean;
import com.belledex.data.entity.MyFans;
import com.belledex.data.entity.MyFollows;
import com.belledex.data.entity.NanshenBean;
import com.belledex.data.entity.NewDynamicBean;
import com.belledex.data.entity.NewDynamicCount;
import com.belledex.data.entity.NewVisitCount;
import com.belledex.data.entity.OSSConfig;
import com.belledex.data.entity.PrivateInfoSetting;
import com.belledex.data.entity.PrivateStatus;
import com.belledex.data.entity.RankBean;
import com.belledex.data.entity.RankInviteBean;
import com.belledex.data.entity.RealVerifyResult;
import com.belledex.data.entity.RechargeModule;
import com.belledex.data.entity.RecommendUser;
import com.belledex.data.entity.RemarkList;
import com.belledex.data.entity.ReportType;
import com.belledex.data.entity.ResultSaveRemark;
import com.belledex.data.entity.SayContent;
import com.belledex.data.entity.SearchResult;
import com.belledex.data.entity.SendGiftListBean;
import com.belledex.data.entity.ShareUrlBean;
import com.belledex.data.entity.UpdateUserInfoResult;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.data.entity.UserInfo;
import com.belledex.data.entity.UserToken;
import com.belledex.data.entity.VerificationPhoneStatus;
import com.belledex.data.entity.VisitedListBean;
import com.belledex.data.entity.appraisal.AppraisalImageResult;
import com.belledex.data.entity.appraisal.AppraisalTextImResult;
import com.belledex.data.entity.appraisal.AppraisalVideoResult;
import com.belledex.data.entity.chat.ChatInfo;
import com.belledex.data.entity.chat.ChatViewConfig;
import com.belledex.data.entity.chat.SendChat;
import com.belledex.data.entity.gift.GiftModel;
import com.belledex.data.entity.gift.SendGiftResult;
import com.belledex.data.entity.req.MsgResult;
import com.belledex.data.entity.video.CancelSession;
import com.belledex.data.entity.video.GetSession;
import com.belledex.data.entity.video.OverSession;
import com.belledex.data.entity.video.SessionToken;
import com.belledex.data.entity.video.StartSession;
import com.belledex.data.entity.video.VideoFees;
import com.belledex.data.entity.video.VideoRecordBean;
import com.belledex.im.IMToken;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * As an interface it gets its implementation at runtime from Retrofit.create, which resolves each
 * path against the base URL of the Retrofit instance. With the RxJava 2 call adapter the returned
 * Observable is cold: nothing is sent until subscription, and each new subscription issues a fresh
 * HTTP call, so subscribing twice sends the request twice.
 */
public interface ApiService {

    /**
     * 获取用户信息
     * @return
     */
    @GET("api/user/customer/center/customer")
    Observable<BaseHttpResult<UserInfo>> getUserInfo();

    /**
     * 添加黑名单
     * @return
     */
    @GET("api/user/customer/add/blackList")
    Observable<BaseHttpResult<Object>> addBlackList(@Query("customerId") String customerId,@Query("targetCustomerId") String targetCustomerId);
    /**
     * 添加关注
     * @return
     */
    @GET("api/user/customer/add/follow")
    Observable<BaseHttpResult<Object>> addFollow(@Query("customerId") String customerId,@Query("targetCustomerId") String targetCustomerId);

    /**
     * 动态列表(关注)
     * @param beginId
     * @return
     */
    @GET("api/dynamic/list/like")
    Observable<BaseHttpResult<DynamicInfo>> getFollowDynamic(@Query("beginId") Integer beginId,
                                                             @Query("cityQueryType") Integer cityQueryType,
                                                             @Query("province") String province,
                                                             @Query("city") String city,
                                                             @Query("topicId") Integer topicId,
                                                             @Query("keyWordId") Integer keyWordId);
    /**
     * 动态列表(全部)
     * @param beginId
     * @return
     */
    @GET("api/dynamic/list/all")
    Observable<BaseHttpResult<DynamicInfo>> getAllDynamic(@Query("beginId") Integer beginId,
                                                          @Query("cityQueryType") Integer cityQueryType,
                                                          @Query("province") String province,
                                                          @Query("city") String city,
                                                          @Query("topicId") Integer topicId,
                                                          @Query("keyWordId") Integer keyWordId);
    /**
     * 动态列表(自己的)
     * @param customerId
     * @return
     */
    @GET("api/dynamic/list/own")
    Observable<BaseHttpResult<DynamicInfo>> ownDynamicList(@Query("beginId") int beginId, @Query("customerId") String customerId);
    /**
     * 周边的男神列表
     * @return
     */
    @GET("api/user/customer/search/local/tyrant/list")
    Observable<BaseHttpResult<NanshenBean>>  getBoyList(@Query("page") int page, @Query("pageSize") int pageSize);
    /**
     * 魅力值排行
     * @param rankType
     * @return
     */
    @GET("api/ranking/charm/list")
    Observable<BaseHttpResult<RankBean>> getCharmRank(@Query("type") int rankType);
    /**
     * 赠送礼物排行
     * @param rankType
     * @return
     */
    @GET("api/ranking/gift/list")
    Observable<BaseHttpResult<RankBean>> getGiftRank(@Query("type") int rankType);
    /**
     * 钻石排行
     * @param rankType
     * @return
     */
    @GET("api/ranking/diamond/list")
    Observable<BaseHttpResult<RankBean>> getDiamondRank(@Query("type") int rankType);
    /**
     * 地区富豪排行
     * @param rankType
     * @return
     */
    @GET("api/ranking/localTycoon/list")
    Observable<BaseHttpResult<RankBean>> getLocalTycoon(@Query("type") int rankType);
    /**
     * 我的贡献值排行
     * @param rankType
     * @return
     */
    @GET("api/ranking/guard/list")
    Observable<BaseHttpResult<RankBean>> getGuardRank(@Query("type") int rankType);

    /**
     * 女用户打招呼
     * @return
     */
    @POST("api/user/customer/call/female")
    Observable<BaseHttpResult<Object>> femaleSayHello(@Body RequestBody body);
    /**
     * 男用户打招呼
     * @return
     */
    @POST("api/user/customer/call/male")
    Observable<BaseHttpResult<Object>> maleSayHello(@Body RequestBody body);

    /**
     * The single argument is sent as the price query parameter, and the reply is parsed into
     * VideoFees.
     */
    @GET("api/app/updateVideoFees")
    Observable<BaseHttpResult<VideoFees>> updateVideoFees(@Query("price") String id);

    /**
     * Both beginId and pageSize are sent on every call, because primitive ints cannot be null and
     * are never dropped from the URL; for example (0, 20) yields ?beginId=0&pageSize=20.
     */
    @GET("api/video/call/records")
    Observable<BaseHttpResult<VideoRecordBean>> getVideoRecord(@Query("beginId") int beginId,
                                                               @Query("pageSize") int pageSize);
    /**
     * 搜索
     * @return
     */
    @GET("api/user/customer/search/friends/Keywords")
    Observable<BaseHttpResult<SearchResult>> searchFriends(@Query("page") int page,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("keywords") String keywords);
    /**
     * 我关注列表
     * @return
     */
    @GET("api/user/customer/find/myFollows")
    Observable<BaseHttpResult<MyFollows>> getMyFollows(@Query("beginId") int beginId );

    /**
     * 粉丝列表
     * @return
     */
    @GET("api/user/customer/find/myFans")
    Observable<BaseHttpResult<MyFans>> getMyFans(@Query("beginId") int beginId );
    /**
     * 黑名单列表
     * @return
     */
    @GET("api/user/customer/find/myBlackList")
    Observable<BaseHttpResult<BlackList>> getMyBlackList(@Query("beginId") int beginId );
    /**
     * 保存动态
     * @return
     */
    @POST("api/dynamic/save")
    Observable<BaseHttpResult<Object>> save(@Body RequestBody body );

    /**
     * 保存回复
     * @return
     */
    @POST("api/dynamic/review/save")
    Observable<BaseHttpResult<Object>> reviewSave(@Body RequestBody body );

    /**
     * 获取初始化配置
     * @return
     */
    @GET("api/app/initialization")
    Observable<BaseHttpResult<InitConfigBean>> initialization();

    @FormUrlEncoded
    @POST("api/dynamic/delete")
    Observable<BaseHttpResult<Object>> reviewSave(@Field("dynamicId") int dynamicId);

    /**
     * 删除动态
     * @return
     */
    @FormUrlEncoded
    @POST("api/dynamic/delete")
    Observable<BaseHttpResult<Object>> delete(@Field("dynamicId") int id );

    /**
     * 点赞动态
     * @return
     */
    @FormUrlEncoded
    @POST("api/dynamic/like")
    Observable<BaseHttpResult<LikeResultBean>> like(@Field("dynamicId") int id );

    /**
     * Deletes one comment by id, sent as the reviewId form field in the POST body rather than in
     * the URL.
     */
    @FormUrlEncoded
    @POST("api/dynamic/review/delete")
    Observable<BaseHttpResult<Object>> deleteReview(@Field("reviewId") int id );

    /**
     * 获取初始化动态相关的数据
     * @return
     */
    @GET("api/dynamic/config")
    Observable<BaseHttpResult<DynamicConfig>> getDynamicConfig();

    /**
     * 获取动态详情
     * @return
     */
    @GET("api/dynamic/detail")
    Observable<BaseHttpResult<DynamicDetail>> getDynamicDetail(@Query("dynamicId") int dynamicId);

    /**
     * 获取点赞列表
     * @return
     */
    @GET("api/dynamic/like/list")
    Observable<BaseHttpResult<DynamicLikeList>> getDynamicLikeList(@Query("beginId") int beginId,@Query("dynamicId") int dynamicId);

    /**
     * Sends both a beginId cursor and a page number on each request, and the reply is parsed as
     * NewDynamicBean.
     */
    @GET("api/dynamic/news/list")
    Observable<BaseHttpResult<NewDynamicBean>> newDynamicList(@Query("beginId") int beginId, @Query("page") int page);

    /**
     * Takes no arguments and returns the count of new feed notices as NewDynamicCount.
     */
    @GET("api/dynamic/news/number")
    Observable<BaseHttpResult<NewDynamicCount>> getDynamicNewCount();
    /**
     * 获取回复列表
     * @return
     */
    @GET("api/dynamic/review/list")
    Observable<BaseHttpResult<DynamicReviewList>> getDynamicReviewList(@Query("beginId") int beginId, @Query("dynamicId") int dynamicId);

    /**
     * 获取是否可以发布动态
     * @return
     */
    @GET("api/dynamic/saveable")
    Observable<BaseHttpResult<Object>> saveable();

    /**
     * Sends customerId, an int onoff flag and a type string as query parameters; unlike setting
     * below, it names the customer explicitly.
     */
    @GET("api/system/systemSetting")
    Observable<BaseHttpResult<Object>> systemSettings(@Query("customerId") String customerId,@Query("onoff") int onoff,@Query("type") String type);

    /**
     * Changes a setting with only onoff and type in the query; onoff is an int and is always
     * present, while a null type is left out by Retrofit.
     */
    @GET("api/user/customer/customer/setting")
    Observable<BaseHttpResult<Object>> setting(@Query("onoff") int onoff,@Query("type") String type);
    /**
     * 注册
     * @return
     */
    @POST("api/user/customer/reg")
    Observable<BaseHttpResult<UserToken>> register(@Body RequestBody body);

    /**
     * Posts a caller-built body to the customer init path; the reply payload is declared as
     * Object, so callers get no typed fields back and can only check the outcome.
     */
    @POST("api/user/customer/init")
    Observable<BaseHttpResult<Object>> initUserInfo(@Body RequestBody body);
    /**
     * 更新用户信息
     * @param body
     * @return
     */
    @POST("api/user/customer/anchor/update/data")
    Observable<BaseHttpResult<MsgResult>> updateTalkerInfo(@Body RequestBody body);
    /**
     * 主播认证
     * @param body
     * @return
     */
    @POST("api/user/customer/anchor/authentication")
    Observable<BaseHttpResult<MsgResult>> talkerAuth(@Body RequestBody body);

    /**
     * Profile update on the ordinary path, posting a caller-built body; its reply is parsed as
     * UpdateUserInfoResult, while the anchor variant above returns MsgResult.
     */
    @POST("api/user/customer/ordinary/update/data")
    Observable<BaseHttpResult<UpdateUserInfoResult>> updateNormalUserInfo(@Body RequestBody body);
    /**
     * 第三方登录
     * @param unionId
     * @return
     */
    @GET("api/user/customer/otherChannel/loginAndRegister")
    Observable<BaseHttpResult<UserCacheInfo>> loginAndRegister(@Query("unionId") String unionId, @Query("nickName") String nickName,
                                                               @Query("channelType") int channelType, @Query("accessToken") String token
                                                                ,@Query("deviceModel") String deviceModel);
    /**
     * 手机号登录
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/customer/mobile/login")
    Observable<BaseHttpResult<UserCacheInfo>> phoneLogin(@Field("mobile") String mobile, @Field("password") String password,@Field("deviceModel") String deviceModel);

    /**
     * Requests an SMS code for a mobile number, with type sent as is alongside it; both are query
     * parameters, and a null type is dropped from the URL.
     */
    @GET("api/system/sendSmsCode")
    Observable<BaseHttpResult<Object>> sendCode(@Query("mobile") String mobile, @Query("type") String type);

    @FormUrlEncoded
    @POST("api/user/customer/mobile/binding")
    Observable<BaseHttpResult<Object>> bindingPhone(@Field("mobile") String mobile,
                                                    @Field("code") String code,
                                                    @Field("password") String password);

    /**
     * Reads visit counts for the given customerId, returned as NewVisitCount.
     */
    @GET("api/user/customer/customerVisitCountInfo")
    Observable<BaseHttpResult<NewVisitCount>> customerVisitCountInfo(@Query("customerId") String customerId);

    /**
     * POST with no parameters; for a POST that has no body argument, Retrofit sends an empty
     * request body.
     */
    @POST("api/user/customer/customerVisitCountInfo/fresh")
    Observable<BaseHttpResult<Object>> customerVisitCountRefresh();

    /**
     * 获取账户信息
     * @return
     */
    @GET("api/coin/capital/account/info")
    Observable<BaseHttpResult<AccountInfo>> getAccountInfo();

    /**
     * 设置支付宝信息
     * @return
     */
    @FormUrlEncoded
    @POST("api/coin/set/capital/account")
    Observable<BaseHttpResult<AliAccountInfo>> setAccount(@Field("accountName") String accountName, @Field("accountNo") String accountNo);
    /**
     * 提现
     * @return
     */
    @FormUrlEncoded
    @POST("api/coin/withdraw")
    Observable<BaseHttpResult<AliWithdrawInfo>> withdraw(@Field("price") String price);

    /**
     * Pages the bill list from a beginId cursor; walletBillType is a string filter sent as is, and
     * a null value would be left out of the query.
     */
    @GET("api/coin/bill/list")
    Observable<BaseHttpResult<BillBean>> getBillList(@Query("beginId") int beginId, @Query("walletBillType") String walletBillType);

    /**
     * 生成orderNo
     * @param productId
     * @return
     */
    @GET("api/alipay/create/order")
    Observable<BaseHttpResult<AlPayInfoBean>> getOrderNo(@Query("goodsId") int productId);


    /**
     * Sends the order number as the form field out_trade_no; the reply payload is a plain String
     * rather than an entity.
     */
    @FormUrlEncoded
    @POST("api/alipay/checkResultAsync")
    Observable<BaseHttpResult<String>> checkResultAsync(@Field("out_trade_no") String orderId);


    /**
     * Loads the recharge options for one payType, which is sent as an int query parameter.
     */
    @GET("api/coin/recharge/list")
    Observable<BaseHttpResult<RechargeModule>> getRechargeList(@Query("payType") int payType);

    /**
     * Both category and type go into the query string; Retrofit drops a null category, while type,
     * being an int, is always sent.
     */
    @GET("api/app/getRankingList")
    Observable<BaseHttpResult<RankInviteBean>> getInviteRanking(@Query("category") String category, @Query("type") int type);

    /**
     * Takes no arguments and returns the invite summary as InviteInfo.
     */
    @GET("api/app/my/invited/info")
    Observable<BaseHttpResult<InviteInfo>> getInviteInfo();

    /**
     * Requests a messaging token; the nickname argument maps to the nickname key and the argument
     * named avatar maps to the key photo.
     */
    @GET("api/rongcloud/getToken")
    Observable<BaseHttpResult<IMToken>> getImToken(@Query("nickname") String nickname, @Query("photo") String avatar);

    /**
     * Sends feedback as a caller-built RequestBody; the content type and encoding come from that
     * body, not from this method.
     */
    @POST("api/user/customer/feedback")
    Observable<BaseHttpResult<Object>> feedback(@Body RequestBody body);

    /**
     * Takes no arguments and returns the invited people in one InvitedListBean, with no paging
     * parameter.
     */
    @GET("api/app/my/invited/people/list")
    Observable<BaseHttpResult<InvitedListBean>> getInviteList();

    /**
     * 获取好友信息
     * @return
     */
    @GET("api/user/customer/get/customerInfo")
    Observable<BaseHttpResult<CustomerUserInfo>> getImUserInfo(@Query("customerId") String customerId);
    /**
     * 发送聊天消息
     * @return
     */
    @GET("api/send/chat")
    Observable<BaseHttpResult<SendChat>> chat(@Query("receiver") long customerId, @Query("msgContent") String msgContent, @Query("sourceType") int sourceType, @Query("msgType") int msgType);

    /**
     * Fetches the chat screen configuration as ChatViewConfig, with no arguments.
     */
    @GET("api/chat/config")
    Observable<BaseHttpResult<ChatViewConfig>> getChatViewConfig();


    /**
     * Pages the visitors of the given customerId, starting from a beginId cursor.
     */
    @GET("api/app/visitor/my/list")
    Observable<BaseHttpResult<VisitedListBean>> getMyVisitedList(@Query("customerId") String customerId,@Query("beginId") int beginId);

    /**
     * Pages the footprint list with beginId and pageSize, both always present in the URL because
     * they are primitives.
     */
    @GET("api/app/my/footprint/List")
    Observable<BaseHttpResult<FootPrintBean>> getMyFootprintList(@Query("beginId") int beginId,@Query("pageSize") int pageSize);

    /**
     * 获取我的轮播图
     * @return
     */
    @GET("api/banner/myBanner")
    Observable<BaseHttpResult<BannerData>> getPosterList();

    /**
     * 获取首页轮播图
     * @return
     */
    @GET("api/banner/home/page")
    Observable<BaseHttpResult<BannerData>> getBannerList();

    /**
     * Takes page and size, not pageSize, plus an int sent under the exact key enterTheMouth; all
     * four values go into the query string.
     */
    @GET("api/user/customer/get/beWatch/list")
    Observable<BaseHttpResult<BeWatchListBean>> getBeWatchList(@Query("customerId") String customerId,@Query("page") int page,@Query("size") int size, @Query("enterTheMouth") int enterTheMouth);

    /**
     * Sends askCustomerId, answerCustomerId and videoType as query strings and parses the reply as
     * SessionToken; the later session calls take a sessionNo and sessionToken from the caller.
     */
    @GET("api/video/getToken")
    Observable<BaseHttpResult<SessionToken>> getVideoSessionToken(@Query("askCustomerId") String askCustomerId,
                                                                  @Query("answerCustomerId") String answerCustomerId,
                                                                  @Query("videoType") String videoType);


    /**
     * Shares askCustomerId, answerCustomerId, sessionNo and sessionToken with updateSession,
     * overSession, cancelSession and getSession, adds customerId, and parses the reply as
     * StartSession.
     */
    @GET("api/video/startSession")
    Observable<BaseHttpResult<StartSession>> startSession(@Query("askCustomerId") String askCustomerId,
                                                          @Query("answerCustomerId") String answerCustomerId,
                                                          @Query("sessionNo") String sessionNo,
                                                          @Query("sessionToken") String sessionToken,
                                                          @Query("customerId") String customerId
                                                          );

    /**
     * Has the same five parameters as startSession and parses into the same StartSession type, so
     * the two calls differ only by path.
     */
    @GET("api/video/updateSession")
    Observable<BaseHttpResult<StartSession>> updateSession(@Query("askCustomerId") String askCustomerId,
                                                          @Query("answerCustomerId") String answerCustomerId,
                                                          @Query("sessionNo") String sessionNo,
                                                          @Query("sessionToken") String sessionToken,
                                                          @Query("customerId") String customerId
                                                           );

    /**
     * Uses the same five parameters as startSession, with the reply parsed as OverSession.
     */
    @GET("api/video/overSession")
    Observable<BaseHttpResult<OverSession>> overSession(@Query("askCustomerId") String askCustomerId,
                                                        @Query("answerCustomerId") String answerCustomerId,
                                                        @Query("sessionNo") String sessionNo,
                                                        @Query("sessionToken") String sessionToken,
                                                        @Query("customerId") String customerId
    );
    /**
     * Adds a cancelType string to the five session parameters; a null String argument drops that
     * key from the query instead of sending an empty value.
     */
    @GET("api/video/cancelSession")
    Observable<BaseHttpResult<CancelSession>> cancelSession(@Query("askCustomerId") String askCustomerId,
                                                            @Query("answerCustomerId") String answerCustomerId,
                                                            @Query("sessionNo") String sessionNo,
                                                            @Query("sessionToken") String sessionToken,
                                                            @Query("customerId") String customerId,
                                                            @Query("cancelType") String cancelType);

    /**
     * Reads session state with the same five parameters, returning GetSession.
     */
    @GET("api/video/getSession")
    Observable<BaseHttpResult<GetSession>> getSession(@Query("askCustomerId") String askCustomerId,
                                                      @Query("answerCustomerId") String answerCustomerId,
                                                      @Query("sessionNo") String sessionNo,
                                                      @Query("sessionToken") String sessionToken,
                                                      @Query("customerId") String customerId);


    /**
     * Rates a session with an int score and free text, identifying it only by sessionNo and
     * sessionToken, with no customer ids; Retrofit URL-encodes the text, so spaces and non-ASCII
     * characters are escaped in the query.
     */
    @GET("api/video/evaluate")
    Observable<BaseHttpResult<Object>> evaluate(@Query("score") int score, @Query("evaluate") String evaluate,
                                                @Query("sessionNo") String sessionNo,
                                                @Query("sessionToken") String sessionToken);

    /**
     * The payload is a list of GiftModel, so the generic type nests three levels deep: Observable,
     * then BaseHttpResult, then List.
     */
    @GET("api/app/getGifts")
    Observable<BaseHttpResult<List<GiftModel>>> getGifts();

    @GET("api/dynamic/pageview/add")
    Observable<BaseHttpResult<Object>> addPageView(@Query("dynamicIds") Object[] dynamicIds);

    /**
     * 通过验证码关闭青少年模式
     * @return
     */
    @GET("api/juvenile/checkCode")
    Observable<BaseHttpResult<Object>> byPwdCloseMinor(@Query("mobile") String mobile, @Query("verificationCode") String verificationCode);

    /**
     * 取消黑名单
     * @return
     */
    @GET("api/user/customer/cancel/blackList")
    Observable<BaseHttpResult<Object>> cancelBlackList(@Query("customerId") String customerId, @Query("targetCustomerId") String targetCustomerId);

    /**
     * 取消关注
     * @return
     */
    @GET("api/user/customer/cancel/follow")
    Observable<BaseHttpResult<Object>> cancelFollow(@Query("customerId") String customerId, @Query("targetCustomerId") String targetCustomerId);

    /**
     * 青少年模式是否开启
     * @return
     */
    @GET("api/juvenile/is/open")
    Observable<BaseHttpResult<JuvenileStatusBean>> checkMinorIsOpen();

    /**
     * Sends the password and customerId as form fields in the POST body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("api/user/customer/check/password")
    Observable<BaseHttpResult<Object>> checkPassword(@Field("password") String password, @Field("customerId") String customerId);

    /**
     * Checks an SMS code against a phone number; the keys here are phone and smsCode, not mobile
     * and code as in the form posts.
     */
    @GET("api/customer/check/checkPhoneCode")
    Observable<BaseHttpResult<Object>> checkPhoneCode(@Query("phone") String phone, @Query("smsCode") String smsCode);

    /**
     * 检查版本更新
     * @return
     */
    @GET("api/app/upgrade")
    Observable<BaseHttpResult<AppVersion>> checkUpgrade();

    /**
     * Takes no arguments and sends a bare GET; the reply payload is untyped.
     */
    @GET("api/user/customer/clear/call/records")
    Observable<BaseHttpResult<Object>> clearCallRecord();

    /**
     * Files a complaint about a video session with the two customer ids, sessionNo and
     * sessionToken, without the customerId that the session calls add.
     */
    @GET("api/video/complain")
    Observable<BaseHttpResult<Object>> complain(@Query("askCustomerId") String askCustomerId,
                                                @Query("answerCustomerId") String answerCustomerId,
                                                @Query("sessionNo") String sessionNo,
                                                @Query("sessionToken") String sessionToken);

    /**
     * sessionNos is a single String query value, unlike the array form in addPageView, so several
     * session numbers have to be joined into one string before the call.
     */
    @GET("api/user/customer/delete/call/records")
    Observable<BaseHttpResult<Object>> deleteCallRecord(@Query("sessionNos") String sessionNos);

    /**
     * Returns every remark in one AllRemark reply, whereas getMyRemarkList pages through remarks
     * with page and pageSize.
     */
    @GET("api/remark/all")
    Observable<BaseHttpResult<AllRemark>> getAllRemark();

    /**
     * Takes no arguments and returns the account binding info as AccountBindInfo.
     */
    @GET("api/user/customer/get/account/binding/info")
    Observable<BaseHttpResult<AccountBindInfo>> getBindInfo();

    /**
     * Loads the chat info for the given customerId as ChatInfo.
     */
    @GET("api/chat/info")
    Observable<BaseHttpResult<ChatInfo>> getChatInfo(@Query("customerId") String customerId);

    /**
     * Takes no arguments and returns DiamondConfigBean.
     */
    @GET("api/diamond/diamondConfig")
    Observable<BaseHttpResult<DiamondConfigBean>> getDiamondConfig();

    /**
     * Pages the greeting content on the female path with page and pageSize; getMaleSayContent is
     * its counterpart on the male path.
     */
    @GET("api/user/customer/call/content/female")
    Observable<BaseHttpResult<SayContent>> getFemaleSayContent(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * The four home list calls (follow, hot, new and recommend) share this signature and differ
     * only by path. All six values are primitive ints and are always sent, so a filter cannot be
     * omitted. For example, (1, 20, 18, 30, 0, 100) yields
     * page=1&pageSize=20&startAge=18&endAge=30&startVideoCollectFees=0&endVideoCollectFees=100.
     */
    @GET("api/home/page/follow")
    Observable<BaseHttpResult<HomeData>> getFollowList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                       @Query("startAge") int startAge, @Query("endAge") int endAge,
                                                       @Query("startVideoCollectFees") int startVideoCollectFees,
                                                       @Query("endVideoCollectFees") int endVideoCollectFees);

    /**
     * customerId is an int here, while most other calls pass customer ids as String; either way it
     * reaches the query as decimal text.
     */
    @GET("api/user/customer/homepage")
    Observable<BaseHttpResult<HomePageData>> getHomePage(@Query("customerId") int customerId);

    /**
     * Has the same parameters and HomeData reply as getFollowList, on the hot path.
     */
    @GET("api/home/page/hot")
    Observable<BaseHttpResult<HomeData>> getHotList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                    @Query("startAge") int startAge, @Query("endAge") int endAge,
                                                    @Query("startVideoCollectFees") int startVideoCollectFees,
                                                    @Query("endVideoCollectFees") int endVideoCollectFees);

    /**
     * Male counterpart of getFemaleSayContent, with the same paging parameters and SayContent
     * reply.
     */
    @GET("api/user/customer/call/content/male")
    Observable<BaseHttpResult<SayContent>> getMaleSayContent(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Pages the remark list with page and pageSize, returned as RemarkList.
     */
    @GET("api/remark/list")
    Observable<BaseHttpResult<RemarkList>> getMyRemarkList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Has the same shape as getFollowList, on the new path.
     */
    @GET("api/home/page/new")
    Observable<BaseHttpResult<HomeData>> getNewList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                    @Query("startAge") int startAge, @Query("endAge") int endAge,
                                                    @Query("startVideoCollectFees") int startVideoCollectFees,
                                                    @Query("endVideoCollectFees") int endVideoCollectFees);

    /**
     * Fetches the upload configuration, parsed as OSSConfig; it takes no arguments.
     */
    @GET("api/upload/sts/oss")
    Observable<BaseHttpResult<OSSConfig>> getOssConfig();

    /**
     * Takes no arguments and reads the private info settings as PrivateInfoSetting.
     */
    @GET("api/user/customer/get/private/info")
    Observable<BaseHttpResult<PrivateInfoSetting>> getPrivateInfo();

    /**
     * Lists the gifts received for customerId; getSendGiftList uses the same SendGiftListBean type
     * on the send path.
     */
    @GET("api/user/customer/list/receiveGift")
    Observable<BaseHttpResult<SendGiftListBean>> getReceiveGiftList(@Query("customerId") String customerId);

    /**
     * Has the same shape as getFollowList, on the recommend path.
     */
    @GET("api/home/page/recommend")
    Observable<BaseHttpResult<HomeData>> getRecommendList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                          @Query("startAge") int startAge, @Query("endAge") int endAge,
                                                          @Query("startVideoCollectFees") int startVideoCollectFees,
                                                          @Query("endVideoCollectFees") int endVideoCollectFees);

    /**
     * Takes no arguments and returns one RecommendUser.
     */
    @GET("api/home/recommend/customer")
    Observable<BaseHttpResult<RecommendUser>> getRecommendUser();

    /**
     * Loads the report configuration as ReportType; it takes no arguments.
     */
    @GET("api/user/customer/accusation/config")
    Observable<BaseHttpResult<ReportType>> getReportConfig();

    /**
     * Counterpart of getReceiveGiftList on the send path, with the same reply type.
     */
    @GET("api/user/customer/list/sendGift")
    Observable<BaseHttpResult<SendGiftListBean>> getSendGiftList(@Query("customerId") String customerId);

    /**
     * Takes no arguments and returns the share link data as ShareUrlBean.
     */
    @GET("api/app/getShareUrl")
    Observable<BaseHttpResult<ShareUrlBean>> getShareUrl();

    /**
     * Loads the initial customer info as InitCustomerInfo; it takes no arguments.
     */
    @GET("api/user/customer/load/initCustomerInfo")
    Observable<BaseHttpResult<InitCustomerInfo>> initCustomerInfo();

    /**
     * 实名认证
     * @param body
     * @return
     */
    @POST("api/realNameVerified/normalCertify")
    Observable<BaseHttpResult<Object>> normalCertify(@Body RequestBody body);

    /**
     * 关闭青少年模式
     * @return
     */
    @GET("api/juvenile/off")
    Observable<BaseHttpResult<Object>> offMinor(@Query("password") String password);

    /**
     * 开启青少年模式
     * @return
     */
    @GET("api/juvenile/open")
    Observable<BaseHttpResult<Object>> onMinor(@Query("password") String password);

    /**
     * POST with no parameters, so Retrofit sends an empty body; the reply is a PrivateStatus, the
     * same type privateSettings returns.
     */
    @POST("api/user/customer/private/info")
    Observable<BaseHttpResult<PrivateStatus>> privateHomeInfo();

    /**
     * Sends one int type as a form field and gets back the same PrivateStatus type as
     * privateHomeInfo.
     */
    @FormUrlEncoded
    @POST("api/user/customer/consumption/private/info")
    Observable<BaseHttpResult<PrivateStatus>> privateSettings(@Field("type") int type);

    /**
     * Each appraisal image call posts a caller-built body and differs only by path and reply type;
     * this one targets the album path.
     */
    @POST("api/appraisal/image/album")
    Observable<BaseHttpResult<AppraisalImageResult>> raisalAlbum(@Body RequestBody body);

    /**
     * Follows the same appraisal pattern on the certification path, with an AppraisalImageResult
     * reply.
     */
    @POST("api/appraisal/image/certification")
    Observable<BaseHttpResult<AppraisalImageResult>> raisalCertification(@Body RequestBody body);

    /**
     * Follows the same appraisal pattern on the dynamic path, with an AppraisalImageResult reply.
     */
    @POST("api/appraisal/image/dynamic")
    Observable<BaseHttpResult<AppraisalImageResult>> raisalDynamic(@Body RequestBody body);

    /**
     * Follows the same appraisal pattern on the headImg path, with an AppraisalImageResult reply.
     */
    @POST("api/appraisal/image/headImg")
    Observable<BaseHttpResult<AppraisalImageResult>> raisalHeadImg(@Body RequestBody body);

    /**
     * Follows the same appraisal pattern on the im path, with an AppraisalImageResult reply.
     */
    @POST("api/appraisal/image/im")
    Observable<BaseHttpResult<AppraisalImageResult>> raisalIm(@Body RequestBody body);

    @POST("api/appraisal/image/video")
    Observable<BaseHttpResult<AppraisalTextImResult>> raisalImText(@Body RequestBody body);

    /**
     * Posts a caller-built body and reads the reply as AppraisalVideoResult.
     */
    @POST("api/appraisal/image/video")
    Observable<BaseHttpResult<AppraisalVideoResult>> raisalVideo(@Body RequestBody body);

    /**
     * Takes no arguments and returns the real-name verification state as RealVerifyResult.
     */
    @GET("api/realNameVerified/index")
    Observable<BaseHttpResult<RealVerifyResult>> realnameVerified();

    /**
     * Removes the remark on markCustomerId; saveRemark takes the same key.
     */
    @GET("api/remark/remove")
    Observable<BaseHttpResult<Object>> removeRemark(@Query("markCustomerId") String markCustomerId);

    /**
     * 举报
     * @param body
     * @return
     */
    @POST("api/user/customer/accusation")
    Observable<BaseHttpResult<Object>> report(@Body RequestBody body);

    /**
     * 重置密码
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/customer/reset/password")
    Observable<BaseHttpResult<Object>> resetPwd(@Field("mobile") String mobile, @Field("code") String code,
                                                @Field("newPassword") String newPassword);

    /**
     * Saves remark text for markCustomerId; both values go in the URL query, so Retrofit
     * URL-encodes the text, and the reply is ResultSaveRemark.
     */
    @GET("api/remark/save")
    Observable<BaseHttpResult<ResultSaveRemark>> saveRemark(@Query("markCustomerId") String markCustomerId,
                                                            @Query("remark") String remark);

    /**
     * Takes no arguments and sends a bare GET to the top path; the reply payload is untyped.
     */
    @GET("api/app/top")
    Observable<BaseHttpResult<Object>> selfTop();

    /**
     * Sends one gift, with giftId as an int and gainCustomerId as a String, both in the query; the
     * reply is SendGiftResult.
     */
    @GET("api/send/gift")
    Observable<BaseHttpResult<SendGiftResult>> sendChatRoomGift(@Query("giftId") int giftId,
                                                                @Query("gainCustomerId") String gainCustomerId);

    /**
     * Requests an SMS code on the juvenile path, which is separate from sendCode; only mobile is
     * passed.
     */
    @GET("api/juvenile/sendSmsCode")
    Observable<BaseHttpResult<Object>> sendSmsCode(@Query("mobile") String mobile);

    /**
     * Takes no arguments and sends a bare GET to the share success path.
     */
    @GET("api/app/shareSuccess")
    Observable<BaseHttpResult<Object>> shareSuccess();

    /**
     * Posts the current city, province, coordinates and phone as form fields. Doubles are written
     * as their decimal text, so a longitude of 116.40 is sent as 116.4.
     */
    @FormUrlEncoded
    @POST("api/user/customer/update/customerExtInfo/currentCity")
    Observable<BaseHttpResult<Object>> updateCurrentCity(@Field("currentCity") String currentCity,
                                                         @Field("currentProvince") String currentProvince,
                                                         @Field("longitude") double longitude,
                                                         @Field("latitude") double latitude,
                                                         @Field("phone") String phone);

    /**
     * Takes no arguments and reads the phone verification status as VerificationPhoneStatus.
     */
    @GET("api/customer/check/verificationPhone")
    Observable<BaseHttpResult<VerificationPhoneStatus>> verificationPhone();

}
