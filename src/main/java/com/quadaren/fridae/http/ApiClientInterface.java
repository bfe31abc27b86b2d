/*
 * Declares the backend's REST endpoints for Retrofit, which APIClient turns into an implementation
 * whose relative paths resolve against getApiUrl(), so "login" becomes host:8080/login. Most calls
 * return an RxJava Observable, which sends the request only when subscribed and sends it again for
 * each new subscriber. Form fields and query values that are null are left out of the request.
 * Answers are parsed by the Gson built in APIClient.build, so every UserHTTP answer goes through
 * UserHTTPDeserializer.
 */
package com.quadaren.fridae.http;

import com.quadaren.fridae.model.ChatMessages;
import com.quadaren.fridae.model.ChatsHTTP;
import com.quadaren.fridae.model.GDPRData;
import com.quadaren.fridae.model.GridUsersHTTP;
import com.quadaren.fridae.model.HeartsHTTP;
import com.quadaren.fridae.model.LocationFilterHTTP;
import com.quadaren.fridae.model.LocationUpdateHTTP;
import com.quadaren.fridae.model.PerkHTTP;
import com.quadaren.fridae.model.PhotoHTTP;
import com.quadaren.fridae.model.Setting;
import com.quadaren.fridae.model.Sponsor;
import com.quadaren.fridae.model.StatusCode;
import com.quadaren.fridae.model.StudentHotspotsHTTP;
import com.quadaren.fridae.model.TracksCount;
import com.quadaren.fridae.model.UnreadCount;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.model.UserProfileHTTP;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The backend's REST calls. Every answer carries a status code: "0000" OK, "0005" log-in needed
 * (no valid "fridae_login" session cookie), others per call. Ids lists are comma-joined.
 */
public interface ApiClientInterface {

    // ---- account

    @FormUrlEncoded
    @POST("login")
    Observable<UserHTTP> loginUser(@Field("username") String username, @Field("password") String password,
                                   @Field("lang") String language, @Field("platform") String platform,
                                   @Field("brand") String brand, @Field("model") String model,
                                   @Field("sdk") String sdkInt, @Field("version") String appVersion);

    /**
     * Sends the same device fields as loginUser plus cpassword and email, and answers as UserHTTP,
     * so the caller gets the same statusCode, error and token fields as from a log-in.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<UserHTTP> registerUser(@Field("username") String username, @Field("password") String password,
                                      @Field("cpassword") String confirmPassword, @Field("email") String email,
                                      @Field("lang") String language, @Field("platform") String platform,
                                      @Field("brand") String brand, @Field("model") String model,
                                      @Field("sdk") String sdkInt, @Field("version") String appVersion);

    /**
     * Posts a token with the username and device details; unlike loginUser it sends no lang or
     * platform field.
     */
    @FormUrlEncoded
    @POST("register/token")
    Observable<UserHTTP> registerToken(@Field("username") String username, @Field("token") String token,
                                       @Field("brand") String brand, @Field("model") String model,
                                       @Field("sdk") String sdkInt, @Field("version") String appVersion);

    /**
     * Sends username, new password and token together in one form body; no lang or platform field
     * is sent.
     */
    @FormUrlEncoded
    @POST("password/new")
    Observable<UserHTTP> needNewPassword(@Field("username") String username, @Field("password") String password,
                                         @Field("token") String token, @Field("brand") String brand,
                                         @Field("model") String model, @Field("sdk") String sdkInt,
                                         @Field("version") String appVersion);

    /**
     * Answers only a StatusCode, not a UserHTTP, so the caller learns the status of the name with
     * no profile data.
     */
    @FormUrlEncoded
    @POST("username/check")
    Observable<StatusCode> checUserName(@Field("username") String username, @Field("lang") String language,
                                        @Field("brand") String brand, @Field("model") String model,
                                        @Field("sdk") String sdkInt, @Field("version") String appVersion);

    /**
     * A GET with no parameters; the user is known only from the session cookie that the shared
     * OkHttpClient's StoreCookieJar adds.
     */
    @GET("profile")
    Observable<UserHTTP> getOwnProfile();

    /**
     * A POST with no body fields; the session cookie alone says whose session ends.
     */
    @POST("logout")
    Observable<StatusCode> execLogOut();

    /**
     * The value goes out as the form field "password", though it is named passCode here and in
     * SettingsPresenter.deleteAccount.
     */
    @FormUrlEncoded
    @POST("account/delete")
    Observable<StatusCode> deleteAccount(@Field("password") String passCode);

    /**
     * Both token and provider are form fields; a null provider is simply left out of the body.
     */
    @FormUrlEncoded
    @POST("push/token")
    Observable<StatusCode> sendPushToken(@Field("token") String token, @Field("provider") String provider);

    /**
     * lat and lng travel as strings, so their text format, for example "1.3521", is decided by the
     * caller.
     */
    @FormUrlEncoded
    @POST("location")
    Observable<LocationUpdateHTTP> updateLocation(@Field("lat") String lat, @Field("lng") String lng,
                                                  @Field("lang") String language, @Field("platform") String platform);

    @GET("unread")
    Observable<UnreadCount> getUnreadCount();

    @GET("sponsor")
    Observable<Sponsor> getSponsor();

    /** The Perks offers (perkspages.PerksPagePresenter). */
    @GET("perks")
    Observable<PerkHTTP> getPerks();

    /** Mail subscriptions (app.mailsubs.MailSubsPresenter); saved as a JSON body. */
    @GET("mailsubs")
    Observable<GDPRData> getMailSubscriptions();

    @POST("mailsubs")
    Observable<StatusCode> saveMailSubscriptions(@Body GDPRData data);

    // ---- settings and own profile fields

    @GET("settings")
    Observable<Setting> getUserSettings();

    /**
     * Changes one setting per request, named by code; changing several settings takes several
     * calls.
     */
    @FormUrlEncoded
    @POST("settings/change")
    Observable<StatusCode> changeSettingValue(@Field("code") String code, @Field("value") String value);

    /** Free text or comma-joined indices, by field code. */
    @FormUrlEncoded
    @POST("profile/data")
    Observable<StatusCode> saveNewInfoData(@Field("code") String fieldCode, @Field("value") String value);

    /** One value (a spinner position or a location code), by field code. */
    @FormUrlEncoded
    @POST("profile/value")
    Observable<StatusCode> saveNewInfoValue(@Field("code") String fieldCode, @Field("value") String value);

    /**
     * user is a query value; when it is null Retrofit drops it and sends only lang.
     */
    @GET("countries")
    Observable<LocationFilterHTTP> getCountries(@Query("lang") String language, @Query("user") String user);

    /**
     * Narrows by a country ISO code; getCities below follows the same pattern with a region ISO
     * code.
     */
    @GET("regions")
    Observable<LocationFilterHTTP> getRegions(@Query("country") String countryIso, @Query("lang") String language,
                                              @Query("user") String user);

    @GET("cities")
    Observable<LocationFilterHTTP> getCities(@Query("region") String regionIso, @Query("lang") String language,
                                             @Query("user") String user);

    /** vault: "1" puts the photo in the vault, "0" among the public ones. */
    @Multipart
    @POST("photos/upload")
    Observable<StatusCode> uploadPhoto(@Part MultipartBody.Part file, @Part("vault") RequestBody vault);

    @GET("photos")
    Observable<PhotoHTTP> getOwnPhotos();

    /** Makes one of the own public photos the main picture (own profile). */
    @FormUrlEncoded
    @POST("photos/main")
    Observable<StatusCode> setMainPic(@Field("id") String photoId);

    /** Deletes one of the own photos (own profile). */
    @FormUrlEncoded
    @POST("photos/delete")
    Observable<StatusCode> deletePic(@Field("id") String photoId);

    // ---- users

    @GET("radar")
    Observable<GridUsersHTTP> getGridRadar(@Query("lat") String lat, @Query("lng") String lng,
                                           @Query("online") boolean onlineOnly, @Query("lang") String language,
                                           @Query("platform") String platform);

    /** lat/lng may instead come as "latitude"/"longitude" in the filter map; query matches names. */
    @GET("radar/filter")
    Observable<GridUsersHTTP> getFilterRadar(@Query("lat") String lat, @Query("lng") String lng,
                                             @Query("q") String query, @QueryMap Map<String, String> filter,
                                             @Query("lang") String language, @Query("platform") String platform);

    /**
     * The hot, favorites and blocked lists take no parameters and all parse into GridUsersHTTP.
     */
    @GET("hot")
    Observable<GridUsersHTTP> getMyHotList();

    /**
     * Unlike getMyHotList, this call sends a user id as the query value id.
     */
    @GET("hot/me")
    Observable<GridUsersHTTP> getWhoFindsMeHot(@Query("id") String userId);

    @GET("favorites")
    Observable<GridUsersHTTP> getFavoriteList();

    @GET("blocked")
    Observable<GridUsersHTTP> getBlockedList();

    /**
     * Returns counts only; the users of each day come from getTrackList.
     */
    @GET("tracks/count")
    Observable<TracksCount> getTracksCount();

    /** section: the day, 0 = today. */
    @GET("tracks")
    Observable<GridUsersHTTP> getTrackList(@Query("day") String section);

    /**
     * id is a query value, so a null userId would request "user" with no id at all.
     */
    @GET("user")
    Observable<UserProfileHTTP> getUserData(@Query("id") String userId);

    @GET("user/photos")
    Observable<PhotoHTTP> getAllPhotos(@Query("id") String userId);

    /**
     * Each add and delete pair below differs only in path; each posts one user id as form field id
     * and answers a StatusCode.
     */
    @FormUrlEncoded
    @POST("hot/add")
    Observable<StatusCode> setHotAdd(@Field("id") String userId);

    @FormUrlEncoded
    @POST("hot/delete")
    Observable<StatusCode> setHotDelete(@Field("id") String userId);

    @FormUrlEncoded
    @POST("favorites/add")
    Observable<StatusCode> setFavoriteAdd(@Field("id") String userId);

    @FormUrlEncoded
    @POST("favorites/delete")
    Observable<StatusCode> setFavoriteDelete(@Field("id") String userId);

    @FormUrlEncoded
    @POST("blocked/add")
    Observable<StatusCode> setBlockAdd(@Field("id") String userId);

    @FormUrlEncoded
    @POST("blocked/delete")
    Observable<StatusCode> setBlockDelete(@Field("id") String userId);

    /**
     * Like the pairs above: one id as a form field and a StatusCode answer.
     */
    @FormUrlEncoded
    @POST("heart/send")
    Observable<StatusCode> sendHeart(@Field("id") String userId);

    /** "0000" request sent, "0600" the account may not ask (unpaid). */
    @FormUrlEncoded
    @POST("access/hidden")
    Observable<StatusCode> requestHiddenAccess(@Field("id") String userId);

    /**
     * Sends the target user's id in the form; approveRequest and ignoreRequest post the same id
     * field.
     */
    @FormUrlEncoded
    @POST("access/vault")
    Observable<StatusCode> requestVaultAccess(@Field("id") String userId);

    /**
     * Takes a user id of the kind listed by getVaultRequests.
     */
    @FormUrlEncoded
    @POST("access/vault/approve")
    Observable<StatusCode> approveRequest(@Field("id") String userId);

    /** The vault access requests sent to me and not yet answered; User.getSentDate() = when asked. */
    @GET("access/vault/requests")
    Observable<GridUsersHTTP> getVaultRequests();

    @FormUrlEncoded
    @POST("access/vault/ignore")
    Observable<StatusCode> ignoreRequest(@Field("id") String userId);

    // ---- chats and hearts

    /** start: offset; sortBy "latest" or "unread"; query matches user names. */
    @GET("chats")
    Observable<ChatsHTTP> getChatList(@Query("start") int start, @Query("sort") String sortBy,
                                      @Query("q") String query);

    /** The page before beforeMessageId, or the latest page when it is empty. */
    @GET("chat")
    Observable<ChatMessages> getChatWith(@Query("id") String userId, @Query("before") String beforeMessageId);

    /**
     * Fetches the messages after lastMsgId, the forward counterpart of getChatWith, which pages
     * backwards with before.
     */
    @GET("chat/new")
    Observable<ChatMessages> getNewMessagesWith(@Query("id") String userId, @Query("after") String lastMsgId);

    /**
     * chatUserIds is the comma-joined id string passed to ChatListPresenter2.deleteChat2; for
     * example "12,34" deletes two chats in one request.
     */
    @FormUrlEncoded
    @POST("chat/delete")
    Observable<StatusCode> deleteChat(@Field("ids") String chatUserIds);

    /**
     * offset is a primitive int, so start is always sent, 0 for the first page.
     */
    @GET("hearts")
    Observable<HeartsHTTP> getAllHearts(@Query("start") int offset);

    /**
     * heartIds are Heart ids joined with commas; for example "5,9" covers two hearts in one
     * request.
     */
    @FormUrlEncoded
    @POST("hearts/read")
    Observable<StatusCode> heartRead(@Field("ids") String heartIds);

    /**
     * Takes the same comma-joined ids format as heartRead.
     */
    @FormUrlEncoded
    @POST("hearts/delete")
    Observable<StatusCode> heartDelete(@Field("ids") String heartIds);

    // ---- hotspots

    @FormUrlEncoded
    @POST("hotspots")
    Observable<StudentHotspotsHTTP> getStudentHotspots(@Field("username") String username, @Field("password") String password);

    /**
     * Unlike every other call here, this returns a Call rather than an Observable, so nothing is
     * sent until the caller runs execute() or enqueue(). The ResponseBody is not parsed by Gson;
     * the caller reads it and must close it. The double coordinates are sent in their string form,
     * for example 1.3521 as "1.3521".
     */
    @FormUrlEncoded
    @POST("hotspots/suggest")
    Call<ResponseBody> suggestNewHotspot(@Field("lat") double latitude, @Field("lng") double longitude,
                                         @Field("title") String title, @Field("category") String category,
                                         @Field("type") String type, @Field("address") String address,
                                         @Field("description") String description);
}
