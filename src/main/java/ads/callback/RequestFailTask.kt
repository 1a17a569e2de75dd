/*
 * Logs a failed request with errorCode and msg, then hands adId and msg to the event listener. It
 * then reports the failure with adType, but only if a report listener is configured.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdEventListener
import ads.util.AdLogger

class RequestFailTask(
    val adId: String,
    val errorCode: Int?,
    val msg: String?,
    val listener: AdEventListener,
    val adType: String
) : Runnable {
    override fun run() {
        AdLogger.error("$adId: 请求失败了：$errorCode $msg")
        // The listener sees only msg, which may be null, and never errorCode.
        listener.onAdFailed(adId, msg)
        val reportListener = AdManager.AdConfig.getReportListener()
        reportListener?.onRequestFailed(adId, adType, msg)

    }

}
