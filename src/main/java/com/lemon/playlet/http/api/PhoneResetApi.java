/*
 * Request to api/user/phone/reset sending a code and the new phone; its empty Bean means nothing
 * is read from the reply's data.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;

/** 更换手机号 */
public final class PhoneResetApi implements IRequestApi {
    private String code;
    private String phone;

    @Override
    public String getApi() {
        return "api/user/phone/reset";
    }

    public PhoneResetApi setCode(String code) {
        this.code = code;
        return this;
    }

    public PhoneResetApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public static class Bean {
    }
}
