/*
 * Request to api/user/info that sends one GetUserInfoParam and reads back a Bean of two parts:
 * UserInfo with the user id and nickname, and VipInfo with a VIP flag and a bought chat-times
 * count.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;
import com.lemon.playlet.bean.GetUserInfoParam;

/** 获取用户信息 */
public final class UserInfoApi implements IRequestApi {
    private GetUserInfoParam param;

    @Override
    public String getApi() {
        return "api/user/info";
    }

    public UserInfoApi setParam(GetUserInfoParam param) {
        this.param = param;
        return this;
    }

    public static class Bean {
        private UserInfo userInfo;
        private VipInfo vipInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public VipInfo getVipInfo() {
            return vipInfo;
        }
    }

    public static class UserInfo {
        private String userId;
        private String nickName;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }
    }

    public static class VipInfo {
        private boolean isVip;
        private int buyChatTimes;

        public boolean isVip() {
            return isVip;
        }

        public int getBuyChatTimes() {
            return buyChatTimes;
        }

        /**
         * The only setter on the reply side, so the count can be changed in memory after parsing;
         * nothing in this class sends the change to the server.
         */
        public void setBuyChatTimes(int buyChatTimes) {
            this.buyChatTimes = buyChatTimes;
        }
    }
}
