/*
 * Runnable that logs adId, calls onBidEnd(adId), then forwards adId and adType to the report
 * listener.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdBidResultListener
import ads.util.AdLogger

internal class RequestSuccessForExpressTask (
    private val adId: String,
    private val listener: AdBidResultListener,
    private val adType: String
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 请求成功了")
        listener.onBidEnd(adId)

        // Skipped silently when no report listener is set.
        AdManager.AdConfig.getReportListener()?.onRequestSuccess(adId, adType)
    }
}
