/*
 * Holds a user's account data as Gson decodes it from snake_case keys, with plain getters and
 * setters and no logic of its own. Numbers and flags are primitives, so a key missing from the
 * JSON leaves 0, 0.0 or false rather than null. For example, a missing is_vip reads as not VIP.
 * Strings and source stay null when their key is absent.
 */
package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName("duration")
    private double duration;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("name")
    private String name;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    /**
     * A missing key leaves false, which callers cannot tell apart from a real false sent by the
     * server.
     */
    @SerializedName("not_set_name")
    private boolean notSetName; //是否未设置昵称
    @SerializedName("not_set_pwd")
    private boolean notSetPwd; //是否未设置密码
    @SerializedName("is_vip")
    private boolean isVip; //是否是VIP
    @SerializedName("is_bind_wx")
    private boolean isBindWx; //是否绑定微信
    @SerializedName("wx_img")
    private String wxImg; //微信图片
    @SerializedName("wx_name")
    private String wxName; //微信昵称
    @SerializedName("is_bind_apple")
    private boolean isBindApple; //是否绑定苹果
    @SerializedName("apple_id")
    private String appleId;
    @SerializedName("apple_email")
    private String appleEmail; //苹果EMAIL
    @SerializedName("open_id")
    private String openId; //微信ID
    @SerializedName("union_id")
    private String unionId; //微信union ID
    /**
     * ossMaxSize is an int, while ossSize, usedSpace and totalSpace are doubles. A fractional
     * maximum such as 1.5 therefore fails to decode instead of being rounded.
     */
    @SerializedName("oss_max_size")
    private int ossMaxSize; //用户最大内存
    /**
     * An int field, so Gson throws JsonSyntaxException if the value has a fraction or exceeds the
     * int range, such as 3000000000. The long field user accepts a value that size.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("oss_size")
    private double ossSize; //oss已使用大小
    @SerializedName("first_login")
    private boolean firstLogin;
    @SerializedName("duration_vip")
    private double durationVip;
    @SerializedName("total_space")
    private double totalSpace;
    /**
     * A long under the key "user", separate from the int id and from the two string ids below. The
     * class ties none of them together.
     */
    @SerializedName("user")
    private long user;
    @SerializedName("used_space")
    private double usedSpace;
    /**
     * created_at and modified_at are kept as raw strings, with no parsing or format check here.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("modified_at")
    private String modifiedAt;
    /**
     * vipExpirationTime is a long number and vipEndAt a string. They come from different keys and
     * are stored as they arrive, with no check that they agree.
     */
    @SerializedName("vip_expiration_time")
    private long vipExpirationTime;
    @SerializedName("vipend_at")
    private String vipEndAt;
    /**
     * Declared as Object, so Gson decodes whatever arrives under this key into its generic types:
     * a map for an object, a list for an array, a Double for any number, or a String, Boolean or
     * null. Check the runtime type before casting it.
     */
    @SerializedName("source")
    private Object source;
    /**
     * user_id and userID are two different keys held in two fields, and their getters getUserId
     * and getUserID differ only in letter case. Gson fills each field from its own key alone.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("userID")
    private String userID;
    @SerializedName("country_code")
    private String countryCode;

    public String getAppleEmail() {
        return appleEmail;
    }

    public String getAppleId() {
        return appleId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public double getDuration() {
        return duration;
    }

    public double getDurationVip() {
        return durationVip;
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public int getOssMaxSize() {
        return ossMaxSize;
    }

    public double getOssSize() {
        return ossSize;
    }

    public Object getSource() {
        return source;
    }

    public double getTotalSpace() {
        return totalSpace;
    }

    public String getUnionId() {
        return unionId;
    }

    public double getUsedSpace() {
        return usedSpace;
    }

    public long getUser() {
        return user;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipEndAt() {
        return vipEndAt;
    }

    public long getVipExpirationTime() {
        return vipExpirationTime;
    }

    public String getWxImg() {
        return wxImg;
    }

    public String getWxName() {
        return wxName;
    }

    public boolean isBindApple() {
        return isBindApple;
    }

    public boolean isBindWx() {
        return isBindWx;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public boolean isNotSetName() {
        return notSetName;
    }

    public boolean isNotSetPwd() {
        return notSetPwd;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAppleEmail(String appleEmail) {
        this.appleEmail = appleEmail;
    }

    public void setAppleId(String appleId) {
        this.appleId = appleId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindApple(boolean bindApple) {
        isBindApple = bindApple;
    }

    public void setBindWx(boolean bindWx) {
        isBindWx = bindWx;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setDurationVip(double durationVip) {
        this.durationVip = durationVip;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotSetName(boolean notSetName) {
        this.notSetName = notSetName;
    }

    public void setNotSetPwd(boolean notSetPwd) {
        this.notSetPwd = notSetPwd;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Takes an int, so a size above Integer.MAX_VALUE cannot be stored here.
     */
    public void setOssMaxSize(int ossMaxSize) {
        this.ossMaxSize = ossMaxSize;
    }

    public void setOssSize(double ossSize) {
        this.ossSize = ossSize;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public void setTotalSpace(double totalSpace) {
        this.totalSpace = totalSpace;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUsedSpace(double usedSpace) {
        this.usedSpace = usedSpace;
    }

    public void setUser(long user) {
        this.user = user;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipEndAt(String vipEndAt) {
        this.vipEndAt = vipEndAt;
    }

    public void setVipExpirationTime(long vipExpirationTime) {
        this.vipExpirationTime = vipExpirationTime;
    }

    public void setWxImg(String wxImg) {
        this.wxImg = wxImg;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }
}
