/*
 * Runnable that logs code and message as an error; listeners get only the nullable message, never
 * the code.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdBidResultListener
import ads.util.AdLogger

internal class RequestFailForExpressTask(
    private val adId: String,
    private val code: Int?,
    private val message: String?,
    private val listener: AdBidResultListener,
    private val adType: String
) : Runnable {

    override fun run() {
        AdLogger.error("$adId: 请求失败了：$code $message")
        listener.onAdFailed(adId, message)

        // Skipped when no report listener is set; adType is passed only here.
        AdManager.AdConfig.getReportListener()?.onRequestFailed(adId, adType, message)
    }
}
