/*
 * Request to api/user/login sending a code, a loginType, an imei and a yzDeviceId, and reading
 * back a token and a userId in Bean.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;

/** 用户登录 */
public final class UserLoginApi implements IRequestApi {
    private String code;
    private String loginType;
    private String imei;
    private String yzDeviceId;

    @Override
    public String getApi() {
        return "api/user/login";
    }

    /**
     * All four setters return this for chaining; whatever is not set stays null.
     */
    public UserLoginApi setCode(String code) {
        this.code = code;
        return this;
    }

    public UserLoginApi setLoginType(String loginType) {
        this.loginType = loginType;
        return this;
    }

    public UserLoginApi setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public UserLoginApi setYzDeviceId(String yzDeviceId) {
        this.yzDeviceId = yzDeviceId;
        return this;
    }

    public static class Bean {
        private String token;
        private String userId;

        /**
         * Null when the reply carries no token.
         */
        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }
    }
}
