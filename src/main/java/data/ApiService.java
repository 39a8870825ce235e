package data;

import com.ws.bravovo.data.bean.AliAutoOrder;
import com.ws.bravovo.data.bean.AlipayInfo;
import com.ws.bravovo.data.bean.ConfigInfo;
import com.ws.bravovo.data.bean.DeviceLimitInfo;
import com.ws.bravovo.data.bean.Login;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.RecordingFileDownloadLink;
import com.ws.bravovo.data.bean.RecordingFileForm;
import com.ws.bravovo.data.bean.RecordingFileUploadInfo;
import com.ws.bravovo.data.bean.SuggestionsAndFeedback;
import com.ws.bravovo.data.bean.ToTextResult;
import com.ws.bravovo.data.bean.TranslationResult;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.data.bean.UserSignStatusResult;
import com.ws.bravovo.data.bean.VIPProduct;
import com.ws.bravovo.data.bean.VersionUpdate;
import com.ws.bravovo.data.bean.WechatAccessToken;
import com.ws.bravovo.data.bean.WechatUserInfo;
import com.ws.bravovo.data.bean.WxpayInfo;
import com.ws.bravovo.data.http.response.XResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's backend. Paths are relative to the API base address; the client sends the session
 * token in the "token" header. An answer's code 200 is success, 401 an expired session.
 */
public interface ApiService {

    // Accounts

    /**
     * type: "login", "register" (also bind / verify a phone) or "forget".
     */
    @FormUrlEncoded
    @POST("sms/code")
    Observable<XResponse<Object>> sendVerificationCode(@Field("phone") String phone, @Field("app") String app,
                                                       @Field("type") String type);

    @FormUrlEncoded
    @POST("user/login/password")
    Observable<XResponse<Login>> loginByPassword(@Field("phone") String phone, @Field("password") String password,
                                                 @Field("app") String app);

    @FormUrlEncoded
    @POST("user/login/code")
    Observable<XResponse<Login>> loginByCode(@Field("app") String app, @Field("phone") String phone,
                                             @Field("code") String code);

    /**
     * One-key login with the token of the carrier's number authentication.
     */
    @FormUrlEncoded
    @POST("user/login/onekey")
    Observable<XResponse<Login>> loginByCode(@Field("token") String token, @Field("app") String app);

    @FormUrlEncoded
    @POST("user/login/wechat")
    Observable<XResponse<Login>> loginWithWechat(@Field("unionid") String unionId, @Field("openid") String openId,
                                                 @Field("nickname") String nickName,
                                                 @Field("headimgurl") String headImgUrl);

    @FormUrlEncoded
    @POST("user/register")
    Observable<XResponse<Login>> register(@Field("phone") String phone, @Field("code") String code,
                                          @Field("password") String password, @Field("app") String app);

    @FormUrlEncoded
    @POST("user/password/reset")
    Observable<XResponse<Object>> resetPassword(@Field("phone") String phone, @Field("code") String code,
                                                @Field("password") String password);

    @GET("user/info")
    Observable<XResponse<UserInfo>> getUserInfo();

    @FormUrlEncoded
    @POST("user/name")
    Observable<XResponse<UserInfo>> updateUsername(@Field("name") String name);

    @FormUrlEncoded
    @POST("user/phone/bind")
    Observable<XResponse<UserInfo>> bindPhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * Checks a code sent to the user's own phone.
     */
    @FormUrlEncoded
    @POST("user/phone/verify")
    Observable<XResponse<Object>> verifySyncCode(@Field("code") String code);

    @FormUrlEncoded
    @POST("user/wechat/bind")
    Observable<XResponse<UserInfo>> bindWechat(@Field("unionid") String unionId, @Field("openid") String openId,
                                               @Field("nickname") String nickName,
                                               @Field("headimgurl") String headImgUrl);

    @POST("user/wechat/unbind")
    Observable<XResponse<UserInfo>> unbindWechat();

    @FormUrlEncoded
    @POST("user/remove")
    Observable<XResponse<Object>> removeAccount(@Field("reason") String reason);

    // Device use counters

    @GET("device/limit")
    Observable<XResponse<DeviceLimitInfo>> getDeviceLimit(@Query("device_id") String deviceId);

    @POST("device/limit")
    Observable<XResponse<DeviceLimitInfo>> syncDeviceLimit(@Body DeviceLimitInfo info);

    @FormUrlEncoded
    @POST("device/register")
    Observable<XResponse<DeviceLimitInfo>> queryDeviceLimit(@Field("device_id") String deviceId,
                                                            @Field("manufacturer") String manufacturer,
                                                            @Field("serial") String serialNumber,
                                                            @Field("model") String model,
                                                            @Field("language") String language,
                                                            @Field("release") String release,
                                                            @Field("user_id") String userId,
                                                            @Field("android") boolean android);

    // Products and payment

    /**
     * type: "VIP" or "TRANS" (transcription hours).
     */
    @GET("products")
    Observable<XResponse<List<VIPProduct>>> getProducts(@Query("type") String type);

    @FormUrlEncoded
    @POST("pay/wxpay/order")
    Observable<XResponse<WxpayInfo>> createWxpayOrder(@Field("key") String key, @Field("type") String type);

    @FormUrlEncoded
    @POST("pay/alipay/order")
    Observable<XResponse<AlipayInfo>> createAlipayOrder(@Field("key") String key, @Field("type") String type);

    /**
     * An Alipay auto-renew contract order.
     */
    @FormUrlEncoded
    @POST("pay/alipay/auto")
    Observable<XResponse<AliAutoOrder>> createAliAutoOrder(@Field("key") String key);

    /**
     * The state of the user's latest auto-renew contract on the channel ("ali").
     */
    @GET("pay/sign/status")
    Observable<XResponse<UserSignStatusResult>> querySignResult(@Query("channel") String channel);

    // App

    @GET("app/version")
    Observable<XResponse<VersionUpdate>> getVersionUpdate();

    @GET("app/config")
    Observable<XResponse<ConfigInfo>> getConfig();

    @FormUrlEncoded
    @POST("feedback")
    Observable<XResponse<SuggestionsAndFeedback>> submitFeedback(@Field("content") String content,
                                                                 @Field("contact") String contact);

    // Cloud sync: groups and file metadata

    /**
     * All of the user's files; with all, also the ones deleted on the server (is_active false).
     */
    @GET("files")
    Observable<XResponse<List<RecordingFile>>> syncGroups(@Query("all") boolean all);

    @GET("files")
    Call<XResponse<List<RecordingFile>>> listAllFiles(@Query("all") boolean all);

    /**
     * The files whose metadata changed at the server since the last sync (the newest
     * lastNetworkTime of the local rows, "yyyy-MM-dd HH:mm:ss"), deleted ones included.
     */
    @GET("files/changed")
    Observable<XResponse<List<RecordingFile>>> syncRecordings(@Query("since") String lastNetworkTime);

    @GET("files/changed")
    Call<XResponse<List<RecordingFile>>> listGroupFiles(@Query("since") String lastNetworkTime);

    @GET("files/link")
    Call<XResponse<RecordingFileDownloadLink>> getDownloadLink(@Query("uuid") String uuid);

    /**
     * Stores the file's metadata and answers the key and token to upload its audio with.
     */
    @POST("files/upload")
    Call<XResponse<RecordingFileUploadInfo>> getUploadInfo(@Body RecordingFileForm form);

    @POST("files/update")
    Call<XResponse<Object>> updateFile(@Body RecordingFileForm form);

    @POST("files/delete")
    Call<XResponse<Object>> deleteRemoteFiles(@Body List<String> uuids);

    // Server speech to text and translation

    /**
     * Answers the key and token to upload the audio for conversion with; code 201 when it is
     * uploaded already, 223 when it is converted already.
     */
    @FormUrlEncoded
    @POST("totext/upload")
    Observable<XResponse<RecordingFileUploadInfo>> uploadRemote(@Field("uuid") String uuid,
                                                                @Field("file_name") String fileName,
                                                                @Field("duration") int duration,
                                                                @Field("size") String size,
                                                                @Field("language") int language);

    @FormUrlEncoded
    @POST("totext/upload")
    Call<XResponse<RecordingFileUploadInfo>> getRecordingFileUploadInfo(@Field("uuid") String uuid,
                                                                        @Field("file_name") String fileName,
                                                                        @Field("duration") int duration,
                                                                        @Field("size") String size,
                                                                        @Field("user_id") String userId);

    /**
     * Code 204 while the conversion is still running: ask again.
     */
    @FormUrlEncoded
    @POST("totext/convert")
    Observable<XResponse<ToTextResult>> convertToText(@Field("uuid") String uuid, @Field("language") int language);

    @FormUrlEncoded
    @POST("totext/convert")
    Call<XResponse<ToTextResult>> syncGetRecordingFileToText(@Field("uuid") String uuid,
                                                             @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("totext/delete")
    Observable<XResponse<Object>> deleteRemote(@Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("translate")
    Observable<XResponse<List<TranslationResult>>> translate(@Field("from") String from, @Field("to") String to,
                                                             @Field("text") String text);

    // WeChat's OAuth web API (full address: the WeChat API base + path and query)

    @GET
    Observable<WechatAccessToken> getWechatAccessToken(@Url String url);

    @GET
    Observable<WechatUserInfo> getWechatUserInfo(@Url String url);
}
