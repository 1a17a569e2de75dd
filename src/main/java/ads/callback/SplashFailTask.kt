/*
 * Logs a failed request with errorCode and msg, then notifies the bidding listener with adId and
 * msg. It then reports the failure with adType, but only when AdConfig supplies a report listener.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdBiddingListener
import ads.util.AdLogger

class SplashFailTask(
    val adId: String,
    val errorCode: Int?,
    val msg: String?,
    val listener: AdBiddingListener,
    val adType: String
) :
    Runnable {
    override fun run() {
        AdLogger.error("$adId: 请求失败了：$errorCode $msg")
        listener.onAdFailed(adId, msg)
        // Runs after onAdFailed, so reporting depends on that callback returning normally.
        val reportListener = AdManager.AdConfig.getReportListener()
        reportListener?.onRequestFailed(adId, adType, msg)

    }

}
