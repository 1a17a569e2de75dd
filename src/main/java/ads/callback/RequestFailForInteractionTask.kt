/*
 * Runnable that reports a failed interaction ad request. It logs the error, then tells the show
 * listener and then the global report listener, both with the message.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdShowListener
import ads.util.AdLogger

internal class RequestFailForInteractionTask(
    private val adId: String,
    private val code: Int?,
    private val message: String?,
    private val listener: AdShowListener,
    private val adType: String
) : Runnable {

    override fun run() {
        // A null code is logged as the text "null"; listeners never receive code.
        AdLogger.error("$adId: 请求失败了：$code $message")
        listener.onAdFailed(adId, message)

        AdManager.AdConfig.getReportListener()?.onRequestFailed(adId, adType, message)
    }
}
