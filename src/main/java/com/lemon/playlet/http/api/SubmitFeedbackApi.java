/*
 * Request to api/feedback/submit sending the feedback text with a phone number, an app name and a
 * user id; the reply's Bean returns a feedbackId.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;

/** 上传用户反馈 */
public final class SubmitFeedbackApi implements IRequestApi {
    private String msg;
    private String phoneNum;
    private String appName;
    private String userId;

    @Override
    public String getApi() {
        return "api/feedback/submit";
    }

    /**
     * Each setter returns this for chaining; a field whose setter is not called stays null.
     */
    public SubmitFeedbackApi setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public SubmitFeedbackApi setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        return this;
    }

    public SubmitFeedbackApi setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public SubmitFeedbackApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public static class Bean {
        private String feedbackId;

        public String getFeedbackId() {
            return feedbackId;
        }
    }
}
