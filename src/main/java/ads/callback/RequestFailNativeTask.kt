/*
 * Logs a failed list request with errorCode and msg, then hands adId and msg to the listener. It
 * then reports the failure with adType, but only if AdConfig returns a report listener.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdListLoadListener
import ads.util.AdLogger

class RequestFailNativeTask(
    val adId: String,
    val errorCode: Int?,
    val msg: String?,
    val listener: AdListLoadListener,
    val adType: String
) : Runnable {
    override fun run() {
        AdLogger.error("$adId: 请求失败了：$errorCode $msg")
        // errorCode is only logged, and a null msg is passed on as is.
        listener.onAdFailed(adId, msg)
        val reportListener = AdManager.AdConfig.getReportListener()
        reportListener?.onRequestFailed(adId, adType, msg)

    }

}
