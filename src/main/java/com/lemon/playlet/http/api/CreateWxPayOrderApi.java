/*
 * Request to api/pay/wechat/order that sends a vipLevel, a type and a deviceId; the reply's Bean
 * holds an order id plus the prepay id, nonce, timestamp and sign strings that a WeChat Pay client
 * call is built from.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;

/** 创建微信订单 */
public final class CreateWxPayOrderApi implements IRequestApi {
    private int vipLevel;
    private int type;
    private String deviceId;

    @Override
    public String getApi() {
        return "api/pay/wechat/order";
    }

    /**
     * Setters return this so a request can be built in one chain, e.g. new
     * CreateWxPayOrderApi().setVipLevel(1).setType(2).setDeviceId(id).
     */
    public CreateWxPayOrderApi setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public CreateWxPayOrderApi setType(int type) {
        this.type = type;
        return this;
    }

    public CreateWxPayOrderApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public static class Bean {
        private String orderId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getOrderId() {
            return orderId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
