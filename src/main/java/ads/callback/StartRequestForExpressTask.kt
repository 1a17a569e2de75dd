/*
 * Runnable that marks the start of an express request. It logs it, calls onAdStartRequest on the
 * listener, and then calls onRequestStart on the global report listener if one is set.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdBidResultListener
import ads.util.AdLogger

internal class StartRequestForExpressTask(
    private val adId: String,
    private val adType: String,
    private val listener: AdBidResultListener
) : Runnable {
    override fun run() {
        AdLogger.info("$adId,$adType: 开始请求")
        listener.onAdStartRequest(adId)
        AdManager.AdConfig.getReportListener()?.onRequestStart(adId, adType)
    }
}
