/*
 * Gson bean for a configuration response. The top level holds an AppKey block, an XfKey block and
 * a loosely typed list, and each nested class maps its own JSON keys to descriptive field names. A
 * nested block stays null when its key is missing, so callers must check getAppKey and getXfKey
 * before reading through them.
 */
package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigInfo {

    @SerializedName("app_key")
    private AppKey appKey;
    @SerializedName("ws_ad_info")
    private List<?> wsAdInfo;
    @SerializedName("xf_key")
    private XfKey xfKey;

    public AppKey getAppKey() {
        return appKey;
    }

    public List<?> getWsAdInfo() {
        return wsAdInfo;
    }

    public XfKey getXfKey() {
        return xfKey;
    }

    public void setAppKey(AppKey appKey) {
        this.appKey = appKey;
    }

    public void setWsAdInfo(List<?> wsAdInfo) {
        this.wsAdInfo = wsAdInfo;
    }

    public void setXfKey(XfKey xfKey) {
        this.xfKey = xfKey;
    }

    /**
     * Maps the opaque keys key1, key2 and key3 to the three named string fields. Only these
     * mappings tie each value to its meaning.
     */
    public static class AppKey {
        @SerializedName("key1")
        private String aliyunOneKeyLoginKey;
        @SerializedName("key2")
        private String wechatAppId;
        @SerializedName("key3")
        private String wechatAppSecret;

        public String getAliyunOneKeyLoginKey() {
            return aliyunOneKeyLoginKey;
        }

        public String getWechatAppId() {
            return wechatAppId;
        }

        public String getWechatAppSecret() {
            return wechatAppSecret;
        }

        public void setAliyunOneKeyLoginKey(String aliyunOneKeyLoginKey) {
            this.aliyunOneKeyLoginKey = aliyunOneKeyLoginKey;
        }

        public void setWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
        }

        public void setWechatAppSecret(String wechatAppSecret) {
            this.wechatAppSecret = wechatAppSecret;
        }
    }

    /**
     * Its fields keep the JSON key names, except t2vKey, which is read from a differently named
     * key.
     */
    public static class XfKey {
        @SerializedName("AipOcrServiceKey")
        private String aipOcrServiceKey;
        @SerializedName("AipOcrServiceSecretKey")
        private String aipOcrServiceSecretKey;
        @SerializedName("MaximumNumberOfTranslations")
        private int maximumNumberOfTranslations;
        @SerializedName("microsoft_t2v")
        private String t2vKey;

        public String getAipOcrServiceKey() {
            return aipOcrServiceKey;
        }

        public String getAipOcrServiceSecretKey() {
            return aipOcrServiceSecretKey;
        }

        public int getMaximumNumberOfTranslations() {
            return maximumNumberOfTranslations;
        }

        public String getT2vKey() {
            return t2vKey;
        }

        public void setAipOcrServiceKey(String aipOcrServiceKey) {
            this.aipOcrServiceKey = aipOcrServiceKey;
        }

        public void setAipOcrServiceSecretKey(String aipOcrServiceSecretKey) {
            this.aipOcrServiceSecretKey = aipOcrServiceSecretKey;
        }

        public void setMaximumNumberOfTranslations(int maximumNumberOfTranslations) {
            this.maximumNumberOfTranslations = maximumNumberOfTranslations;
        }

        public void setT2vKey(String t2vKey) {
            this.t2vKey = t2vKey;
        }
    }
}
