package app.recording;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.RecordingFileToTextStatus;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.data.bean.WechatAccessToken;
import com.ws.bravovo.data.bean.WechatUserInfo;
import com.ws.bravovo.data.http.response.XResponse;

import java.io.File;
import java.util.List;

import app.di.NetworkModule;
import app.recording.db.DbHelper;
import data.FileRepository;
import holder.PreferencesHelper;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import user.UserRepository;

/**
 * The one place the presenters and workers reach data through: the backend (httpHelper), the
 * preferences (preferencesHelper), the Room database (recordingDb), the file client and the
 * upload manager. The getters read the user's settings with their defaults.
 */
public class RecordingDataManager {

    public static final String DEFAULT_GROUP_UUID = "111111111-2222-3333-4444-555555666666";

    public final Context context;
    public final UserRepository httpHelper;
    public final PreferencesHelper preferencesHelper;
    public final DbHelper recordingDb;
    public final OkHttpClient httpClient;
    public final UploadManager uploadManager;

    public RecordingDataManager(Context context, UserRepository httpHelper, PreferencesHelper preferencesHelper,
                                DbHelper recordingDb, FileRepository fileRepository, UploadManager uploadManager) {
        this.context = context;
        this.httpHelper = httpHelper;
        this.preferencesHelper = preferencesHelper;
        this.recordingDb = recordingDb;
        this.httpClient = fileRepository.httpClient;
        this.uploadManager = uploadManager;
    }

    /**
     * The stored user, or an empty one when nobody has logged in.
     */
    public UserInfo getUserInfo() {
        String json = preferencesHelper.preferences.getString("USER_INFO");
        if (StringUtils.isEmpty(json)) {
            return new UserInfo();
        }
        return GsonUtils.fromJson(json, UserInfo.class);
    }

    public Observable<XResponse<UserInfo>> fetchUserInfo() {
        return httpHelper.apiService.getUserInfo();
    }

    public void setSyncing(boolean syncing) {
        preferencesHelper.preferences.put("IS_SYNCING", syncing);
    }

    public String getGroupUuid() {
        return preferencesHelper.preferences.getString("CURRENT_GROUP_UUID", DEFAULT_GROUP_UUID);
    }

    public void setGroupUUID(String uuid) {
        preferencesHelper.preferences.put("CURRENT_GROUP_UUID", uuid);
    }

    public String getGroupName() {
        return preferencesHelper.preferences.getString("CURRENT_GROUP_NAME", StringUtils.getString(R.string.global_90));
    }

    public void setGroupName(String name) {
        preferencesHelper.preferences.put("CURRENT_GROUP_NAME", name);
    }

    public String getFromLanguage() {
        return preferencesHelper.preferences.getString("FROM_TRANSLATION_LANGUAGE", StringUtils.getString(R.string.language_zh));
    }

    public String getFromLanguageValue() {
        return preferencesHelper.preferences.getString("FROM_TRANSLATION_LANGUAGE_VALUE", "zh");
    }

    public String getToLanguage() {
        return preferencesHelper.preferences.getString("TO_TRANSLATION_LANGUAGE", StringUtils.getString(R.string.language_en));
    }

    public String getToLanguageValue() {
        return preferencesHelper.preferences.getString("TO_TRANSLATION_LANGUAGE_VALUE", "en");
    }

    /**
     * 0 Chinese, 1 English.
     */
    public int getToTextRecognitionLanguage() {
        return preferencesHelper.preferences.getInt("TO_TEXT_RECOGNITION_LANGUAGE", 0);
    }

    /**
     * 0 Chinese, 1 English.
     */
    public int getTextToAudioLanguage() {
        return preferencesHelper.preferences.getInt("TEXT_TO_AUDIO_LANGUAGE", 0);
    }

    public String getWechatAppId() {
        return preferencesHelper.preferences.getString("WECHAT_APP_ID");
    }

    public String getWechatAppSecret() {
        return preferencesHelper.preferences.getString("WECHAT_APP_SECRET");
    }

    /**
     * WeChat's OAuth step: the code from the WeChat app for an access token.
     */
    public Observable<WechatAccessToken> getWechatAccessToken(String appId, String secret, String code) {
        String url = wechatApiBaseUrl() + "sns/oauth2/access_token?appid=" + appId + "&secret=" + secret
                + "&code=" + code + "&grant_type=authorization_code";
        return httpHelper.apiService.getWechatAccessToken(url);
    }

    public Observable<WechatUserInfo> fetchWechatUserInfo(String accessToken, String openId) {
        String url = wechatApiBaseUrl() + "sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        return httpHelper.apiService.getWechatUserInfo(url);
    }

    private String wechatApiBaseUrl() {
        return NetworkModule.setting(context, "WECHAT_API_BASE_URL", R.string.setting_wechat_api_base_url);
    }

    public void saveRecording(RecordingFile file) {
        recordingDb.database.recordingDao().insertFile(file);
    }

    /**
     * Writes the changed row back (recycled, restored, renamed, converted, ...).
     */
    public void updateRecording(RecordingFile file) {
        recordingDb.database.recordingDao().updateFile(file);
    }

    public void updateRecordings(List<RecordingFile> files) {
        recordingDb.database.recordingDao().updateFiles(files);
    }

    /**
     * The signed-in user's id as the backend's form calls name it ("user_id").
     */
    public String getUserId() {
        return getUserInfo().getUserId();
    }

    /**
     * The row of that UUID (deleted ones included), or null.
     */
    public RecordingFile getRecordingFileByUUID(String uuid) {
        for (RecordingFile file : recordingDb.database.recordingDao().getAllFiles()) {
            if (file.getUUID().equals(uuid)) {
                return file;
            }
        }
        return null;
    }

    /**
     * Writes back what the to-text job changed: the text, the sync flag and the time. The job's
     * state is not a column (WorkManager keeps it). In a Room transaction so observers refresh.
     */
    public void updateRecordingFileToTextStatus(RecordingFileToTextStatus status) {
        recordingDb.database.runInTransaction(() -> recordingDb.database.getOpenHelper().getWritableDatabase().execSQL(
                "UPDATE RecordingFileTB SET content = ?, isSynced = ?, modifyTime = ? WHERE UUID = ?",
                new Object[]{status.getContent(), status.isSynced() ? 1 : 0, status.getModifyTime(), status.getUUID()}));
    }

    /**
     * Uploads a file under key with the server's upload token; blocks until the answer.
     */
    public ResponseInfo uploadFile(File file, String key, String token) {
        return uploadManager.syncPut(file, key, token, null);
    }
}
