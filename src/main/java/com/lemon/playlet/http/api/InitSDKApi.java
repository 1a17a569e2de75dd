/*
 * Request to api/sdk/init that sends one InitSDKInfoParam, the apk and device description, and
 * gets back a deviceId in Bean.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;
import com.lemon.playlet.http.model.InitSDKInfoParam;

/** 初始化sdk服务 */
public final class InitSDKApi implements IRequestApi {
    /**
     * Null until setParam is called.
     */
    private InitSDKInfoParam param;

    @Override
    public String getApi() {
        return "api/sdk/init";
    }

    public InitSDKApi setParam(InitSDKInfoParam param) {
        this.param = param;
        return this;
    }

    public static class Bean {
        private String deviceId;

        public String getDeviceId() {
            return deviceId;
        }
    }
}
