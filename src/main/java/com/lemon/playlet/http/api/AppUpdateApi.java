/*
 * Describes the update-check request for the HTTP library. getApi gives the path, the four fields
 * carry the request parameters, and the nested Bean holds the response data. Each setter returns
 * this, so a request is built in one chain.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;

/** 检测app新版本 */
public final class AppUpdateApi implements IRequestApi {
    private String channel;
    private String subChannel;
    private String packageName;
    private String versionCode;

    @Override
    public String getApi() {
        // A relative path, added to the server URL set through EasyConfig in AppApplication.
        return "api/app/update";
    }

    public AppUpdateApi setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AppUpdateApi setSubChannel(String subChannel) {
        this.subChannel = subChannel;
        return this;
    }

    public AppUpdateApi setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AppUpdateApi setVersionCode(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public static class Bean {
        private boolean hasUpdate;
        /**
         * The response's versionCode is an int, while the request sends its versionCode as a
         * String.
         */
        private int versionCode;
        private String versionName;
        private String downloadUrl;

        public boolean hasUpdate() {
            return hasUpdate;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
