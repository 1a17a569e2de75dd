/*
 * Logs a failed request with errorCode and msg, then hands adId and msg to the listener. It then
 * reports the failure with adType, but only if AdConfig returns a report listener.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdStatusListener
import ads.util.AdLogger

class RequestFailFeedTask(
    val adId: String,
    val errorCode: Int?,
    val msg: String?,
    val listener: AdStatusListener,
    val adType: String
) : Runnable {
    override fun run() {
        AdLogger.error("$adId: 请求失败了：$errorCode $msg")
        // errorCode reaches only the log line above, and msg may be null here.
        listener.onAdFailed(adId, msg)
        val reportListener = AdManager.AdConfig.getReportListener()
        reportListener?.onRequestFailed(adId, adType, msg)

    }

}
