/*
 * Request to api/tab/collect carrying a tabId and an actionType, set through chained setters; the
 * reply's Bean returns a list of tab ids.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/** 收藏短剧 */
public final class CollectTabApi implements IRequestApi {
    private String tabId;
    /**
     * Stays 0 when setActionType is never called, since int fields default to 0.
     */
    private int actionType;

    @Override
    public String getApi() {
        return "api/tab/collect";
    }

    public CollectTabApi setTabId(String tabId) {
        this.tabId = tabId;
        return this;
    }

    public CollectTabApi setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public static class Bean {
        private List<String> tabIds;

        public List<String> getTabIds() {
            return tabIds;
        }
    }
}
