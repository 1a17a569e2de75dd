/*
 * Parameterless request to api/vip/config; the reply's Bean holds two PayPriceBean lists, list and
 * chatTimesList, each null if the reply leaves it out.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;
import com.lemon.playlet.bean.PayPriceBean;
import java.util.List;

/** VIP支付配置 */
public final class VipConfigApi implements IRequestApi {
    @Override
    public String getApi() {
        return "api/vip/config";
    }

    public static class Bean {
        private List<PayPriceBean> list;
        private List<PayPriceBean> chatTimesList;

        public List<PayPriceBean> getList() {
            return list;
        }

        public List<PayPriceBean> getChatTimesList() {
            return chatTimesList;
        }
    }
}
