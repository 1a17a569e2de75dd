/*
 * Provides one shared helper that opens the protocol pages in BrowserActivity and turns an order
 * request into a WeChat pay order.
 */
package lib.core.common.helper

import app.ad.ActivityManager
import app.ad.WXPayManager
import com.lemon.playlet.bean.PayPriceBean
import com.lemon.playlet.other.Constans
import com.lemon.playlet.ui.activity.BrowserActivity

/** Opens the protocol pages and places orders. */
class AdHelper private constructor() {

    companion object {
        /**
         * Created once when the companion is first used, and shared by every caller.
         */
        private val helper = AdHelper()

        fun getInstance(): AdHelper = helper
    }

    fun openServiceAgreement() {
        open(Constans.PROTOCOL_PAY_URL)
    }

    fun openUserAgreement() {
        open(Constans.PROTOCOL_USER_URL)
    }

    fun openPrivacyPolicy() {
        open(Constans.PROTOCOL_PRIVACY_URL)
    }

    /** Orders [bean] through WeChat pay; [type] is WXPayManager.ORDER_TYPE_VIP or ORDER_TYPE_CHAT_NUM. */
    fun createOrder(type: String, bean: PayPriceBean) {
        // The server counts order types as 1 (VIP) and 2 (chat questions).
        val orderType = if (type == WXPayManager.ORDER_TYPE_VIP) 1 else 2
        // Any type other than ORDER_TYPE_VIP, including an unknown string, becomes 2. The price
        // option is identified by its vipLevel.
        WXPayManager.instance.createOrder(orderType, bean.vipLevel)
    }

    /** In the activity in front, else as a new task. */
    private fun open(url: String) {
        val manager = ActivityManager.instance()
        // With no activity in front, the application context is used instead.
        BrowserActivity.start(manager.currentActivity ?: manager.app, url)
    }
}
