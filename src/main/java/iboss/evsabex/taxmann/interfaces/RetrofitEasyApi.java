/*
 * Declares the service's HTTP endpoints for Retrofit, which builds an implementation of this
 * interface at run time. Each method returns a Call that sends one request when executed or
 * enqueued, then converts the reply into the named model type. Values reach the server as path
 * segments, query parameters, headers or a JSON body, and fixed @Headers are added alongside any
 * @Header arguments. Paths that start with "/" resolve from the host root, while the others are
 * appended to the base URL's path, so the base URL given to Retrofit decides where the relative
 * ones land.
 */
package iboss.evsabex.taxmann.interfaces;

import iboss.evsabex.taxmann.model.AdvertiseResponse;
import iboss.evsabex.taxmann.model.Budget;
import iboss.evsabex.taxmann.model.ChangePasswordRequest;
import iboss.evsabex.taxmann.model.ChangePasswordResponse;
import iboss.evsabex.taxmann.model.DetailContent;
import iboss.evsabex.taxmann.model.FilterResponse;
import iboss.evsabex.taxmann.model.FilterTypeResponse;
import iboss.evsabex.taxmann.model.FootnoteResponse;
import iboss.evsabex.taxmann.model.GeneralResponse;
import iboss.evsabex.taxmann.model.GetAreaOfInterest;
import iboss.evsabex.taxmann.model.GetSearchResultRequest;
import iboss.evsabex.taxmann.model.LoginResponse;
import iboss.evsabex.taxmann.model.MenuListResponse;
import iboss.evsabex.taxmann.model.NotificationPageResponse;
import iboss.evsabex.taxmann.model.PostRequest;
import iboss.evsabex.taxmann.model.QueryAuthorResponse;
import iboss.evsabex.taxmann.model.QueryListResponse;
import iboss.evsabex.taxmann.model.QueryReplyResponse;
import iboss.evsabex.taxmann.model.RegistrationInputs;
import iboss.evsabex.taxmann.model.RegistrationResponse;
import iboss.evsabex.taxmann.model.SearchResponse;
import iboss.evsabex.taxmann.model.SocialFreshUser;
import iboss.evsabex.taxmann.model.SocialLoginResponse;
import iboss.evsabex.taxmann.model.Story;
import iboss.evsabex.taxmann.model.TitleId;
import iboss.evsabex.taxmann.model.TokenRequest;
import iboss.evsabex.taxmann.model.TokenResponse;
import iboss.evsabex.taxmann.model.TopStoryResponse;
import iboss.evsabex.taxmann.model.UserInterest;
import iboss.evsabex.taxmann.model.validateAPKResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A Call returned by any method here can be run only once; clone() gives a fresh one for a retry.
 */
public interface RetrofitEasyApi {
    /**
     * Sends the fixed appid header and a JSON Content-Type, with the TokenRequest serialised as
     * the body.
     */
    @Headers({
            "appid: APP_ID_PLACEHOLDER",
            "Content-Type: application/json"
    })
    @POST("AllInOneService/AllInOneService.svc/GetNewToken")
    Call<TokenResponse> getTokenResponse(@Body TokenRequest tokenRequest);

    /**
     * Both values go into the path and are URL-encoded, so mobile "123" and id "45" request
     * .../confirmotp/123/45.
     */
    @Headers({
            "appid: APP_ID_PLACEHOLDER",
    })
    @GET("AllInOneService/AllInOneService.svc/confirmotp/{mobile_no}/{otp_id}")
    Call<GeneralResponse> getOTPSentResponse(@Path("mobile_no") String mobile_no, @Path("otp_id") String otpId);

    /**
     * Takes no arguments; the reply is parsed as MenuListResponse, whose menuList holds the
     * entries.
     */
    @GET("AllInOneService/AllInOneService.svc/GetAllinOneMenus")
    Call<MenuListResponse> getMenuList();

    @POST("AllInOneService/AllInOneService.svc/DeviceRegistraion")
    Call<GeneralResponse> getDeviceRegistrationResponse(@Header("deviceToken") String deviceToken,
                                                        @Header("appVersion") String appVersion,
                                                        @Header("userName") String userEmailid,
                                                        @Header("deviceType") String deviceType,
                                                        @Header("status") String status);

    /**
     * The leading slash makes this path start at the host root, whatever path the base URL has.
     */
    @GET("/allinoneservice/AllInOneService.svc/GetAndroidAppUserAreaOfInterest/{user_id}")
    Call<GetAreaOfInterest> getAreaOfInterest(@Path("user_id") String userId);

    /**
     * The trailing 1 is fixed in the path, and the reply must be a top-level JSON array to parse
     * as a List.
     */
    @GET("/allinoneservice/AllInOneService.svc/GetAndroidAppAdvertisements/1")
    Call<List<AdvertiseResponse>> getAdvertiseResponse();

    /**
     * The caller supplies appid, Content-Type and Token as header values; no body is sent.
     */
    @POST("AllInOneService/AllInOneService.svc/Login")
    Call<LoginResponse> getLoginResponse(@Header("appid") String appid,
                                         @Header("Content-Type") String ContentType,
                                         @Header("Token") String token);

    /**
     * The value goes into the query string after the trailing slash, so v "abc" requests
     * .../ForgotPassword/?v=abc.
     */
    @GET("AllInOneService/AllInOneService.svc/ForgotPassword/")
    Call<GeneralResponse> getForgotPassword(@Query("v") String v);

    /**
     * Query parameters follow declaration order, e.g. .../ResendOTP/?email=a&mobile=b.
     */
    @GET("AllInOneService/AllInOneService.svc/ResendOTP/")
    Call<GeneralResponse> getResentOTPResponse(@Query("email") String email,
                                               @Query("mobile") String mobile_no);

    /**
     * The int page is written as decimal text, so category "5" and page 2 request
     * .../GetTopStoriesLatest/5/2.
     */
    @GET("AllInOneService/AllInOneService.svc/GetTopStoriesLatest/{categoryId}/{pageNumber}")
    Call<TopStoryResponse> getTopStories(@Path("categoryId") String categoryId, @Path("pageNumber") int pageNumber);

    /**
     * Maps a title id in the path to the PageNumber field of a NotificationPageResponse.
     */
    @GET("AllInOneService/AllInOneService.svc/GetTopStoryPageNoLatest/{title_id}")
    Call<NotificationPageResponse> getNotificationPageNo(@Path("title_id") String title_id);

    /**
     * First of three ways to fetch DetailContent: here the title id is a path segment of a GET.
     */
    @GET("/AllInOneService/AllInOneService.svc/GetDetailContent/{title_id}")
    Call<DetailContent> getDetailContent(@Path("title_id") String title_id);

    /**
     * Second way: the id travels inside a JSON TitleId body.
     */
    @Headers("Content-Type: application/json")
    @POST("/AllInOneService/AllInOneService.svc/GetFileContent")
    Call<DetailContent> getFileContent(@Body TitleId titleId);


    /**
     * Third way: the title id, appid, Content-Type and Token are all headers of a POST with no
     * body.
     */
    @POST("/AllInOneService/AllInOneService.svc/GetSecureContent")
    Call<DetailContent> getSecureContent(@Header("titleid") String titleId,
                                         @Header("appid") String appId,
                                         @Header("Content-Type") String Content_Type,
                                         @Header("Token") String token);


    /**
     * No service prefix and no leading slash, so this resolves directly under the base URL; the
     * reply is a JSON array of filter types.
     */
    @GET("GetFilterListByMenu/{menuId}/")
    Call<List<FilterTypeResponse>> getFilterType(@Path("menuId") String menuId);

    /**
     * The reply is a FilterResponse, which can then be parcelled together with its two category
     * lists.
     */
    @GET("AllInOneService/AllInOneService.svc/GetFilters")
    Call<FilterResponse> getFilterResponse();

    /**
     * Serialises UserInterest as the JSON body; the reply is only a code and a message.
     */
    @Headers("Content-Type: application/json")
    @POST("allinoneservice/AllInOneService.svc/PostUserAdvertisementInterest")
    Call<GeneralResponse> postUserInterest(@Body UserInterest userInterest);

    /**
     * The reply carries the budget URL and its two flags.
     */
    @GET("allinoneservice/allinoneservice.svc/getbudgeturl")
    Call<Budget> getBudgetResponse();

    //Code to retrieve footnote

    @GET("allinoneservice/AllInOneService.svc/GetFootnoteContent/{title_id}/{footnote}")
    Call<FootnoteResponse> getFootnoteResponse(@Path("title_id") String title_id,
                                               @Path("footnote") String footnote);

    //Code to get Search result
    @GET("AllInOneService/AllInOneService.svc/SearchResultByCategory/{category}/{subCategory}/{keyWords}/{sortingOrder}/{orderBy}/{pageNumber}")
    Call<SearchResponse> getSearchResponse(@Path("category") String category,
                                           @Path("subCategory") String subCategory,
                                           @Path("keyWords") String keyWords,
                                           @Path("sortingOrder") String sortingOrder,
                                           @Path("orderBy") String orderBy,
                                           @Path("pageNumber") int pageNumber);

    /**
     * The body is the passed GetSearchResultRequest, whose current field values become the JSON;
     * the reply must be a JSON array of Story.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("GetSearchResult")
    Call<ArrayList<Story>> getSearchResult(@Body GetSearchResultRequest getSearchResultRequest);


    //Code to register a new user

    @Headers({
            "Content-Type: application/json"
    })
    @POST("AllInOneService/AllInOneService.svc/NewRegistration")
    Call<RegistrationResponse> newRegistration(@Body RegistrationInputs registrationInputs);

    /**
     * All provider details and the token go as headers of a POST without a body.
     */
    @POST("/AllInOneService/AllInOneService.svc/SocialLoginRegisteration")
    Call<SocialLoginResponse> getSocialLoginResponse(@Header("Content-Type") String Content_Type,
                                                     @Header("providername") String providername,
                                                     @Header("provideruserid") String provideruserid,
                                                     @Header("providerusername") String providerusername,
                                                     @Header("token") String token);

    /**
     * Sends the same five headers as the social login call, plus a SocialFreshUser serialised as
     * the body.
     */
    @POST("/AllInOneService/AllInOneService.svc/SocialUserFreshRegisteration")
    Call<SocialLoginResponse> getSocialUserFreshResponse(@Header("Content-Type") String Content_Type,
                                                         @Header("providername") String providername,
                                                         @Header("provideruserid") String provideruserid,
                                                         @Header("providerusername") String providerusername,
                                                         @Header("token") String token,
                                                         @Body SocialFreshUser socialFreshUser);


    //Code to change Password
    @POST("changepassword")
    Call<ChangePasswordResponse> changePassword(@Body ChangePasswordRequest changePasswordRequest);

    //Code to post a query

    @Headers({
            "Content-Type: application/json"
    })
    @POST("PostQuery")
    Call<GeneralResponse> postQuery(@Body PostRequest postRequest);

    //Code to get List Of query for author

    @GET("GetQPAuthors")
    Call<List<QueryAuthorResponse>> getAuthorIDs();

    //Code to get Query List
    @GET("GetQueries/{authorId}/{from_date}/{to_date}")
    Call<List<QueryListResponse>> getQueryList(@Path("authorId") Integer authorId,
                                               @Path("from_date") String from_date,
                                               @Path("to_date") String to_date);

    /**
     * Integer ids are written as text, so query 12 and author 3 request GetQueryResponse/12/3
     * under the base URL.
     */
    @GET("GetQueryResponse/{queryId}/{authorId}")
    Call<QueryReplyResponse> getQueryReplyResponse(@Path("queryId") Integer queryId,
                                                   @Path("authorId") Integer authorId);


    //Code to update APK
    @POST("/AllInOneService/AllInOneService.svc/ValidateAppVersion")
    Call<validateAPKResponse> updateAPK(@Header("DeviceSupported") String DeviceSupported,
                                        @Header("AppVersion") String AppVersion,
                                        @Header("Content-Type") String Content_Type);


}
