/*
 * Request to api/chat/send that sends the question text with a tabId; the reply's Bean gives the
 * answer and a chatTimes count, the same field ChatQuestionConfigApi's Bean carries.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;

/** 提问 */
public final class SendChatProblemApi implements IRequestApi {
    private String textStr;
    private String tabId;

    @Override
    public String getApi() {
        return "api/chat/send";
    }

    public SendChatProblemApi setTextStr(String textStr) {
        this.textStr = textStr;
        return this;
    }

    public SendChatProblemApi setTabId(String tabId) {
        this.tabId = tabId;
        return this;
    }

    public static class Bean {
        private String answer;
        /**
         * An int, so a missing value reads as 0.
         */
        private int chatTimes;

        public String getAnswer() {
            return answer;
        }

        public int getChatTimes() {
            return chatTimes;
        }
    }
}
