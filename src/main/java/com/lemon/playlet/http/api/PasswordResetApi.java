/*
 * Request to api/user/password/reset sending a phone, a code and the new password, all set by
 * chained setters; Bean declares no fields, so no reply data is read.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;

/** 重置密码 */
public final class PasswordResetApi implements IRequestApi {
    private String phone;
    private String code;
    private String password;

    @Override
    public String getApi() {
        return "api/user/password/reset";
    }

    public PasswordResetApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PasswordResetApi setCode(String code) {
        this.code = code;
        return this;
    }

    public PasswordResetApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public static class Bean {
    }
}
