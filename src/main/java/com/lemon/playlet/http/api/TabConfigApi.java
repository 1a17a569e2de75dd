/*
 * Parameterless request to api/tab/config; the reply's Bean holds a list of Tab entries, each
 * pairing a tabId with a title.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/** 底部Tab配置 */
public final class TabConfigApi implements IRequestApi {
    @Override
    public String getApi() {
        return "api/tab/config";
    }

    public static class Bean {
        /**
         * Null, not empty, when the reply has no tabs field.
         */
        private List<Tab> tabs;

        public List<Tab> getTabs() {
            return tabs;
        }
    }

    public static class Tab {
        private String tabId;
        private String title;

        public String getTabId() {
            return tabId;
        }

        public String getTitle() {
            return title;
        }
    }
}
