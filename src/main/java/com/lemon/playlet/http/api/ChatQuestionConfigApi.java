/*
 * Describes a parameterless request to api/chat/config; its reply data, Bean, carries question
 * texts and a chat-times count, both read only through getters.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/** 智能问答配置 */
public final class ChatQuestionConfigApi implements IRequestApi {
    @Override
    public String getApi() {
        return "api/chat/config";
    }

    public static class Bean {
        private List<String> questions;
        private int chatTimes;

        public List<String> getQuestions() {
            return questions;
        }

        public int getChatTimes() {
            return chatTimes;
        }
    }
}
