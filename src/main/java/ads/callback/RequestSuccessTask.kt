/*
 * Logs a successful load and calls the listener's onAdLoaded. It then reports success with adType,
 * so the listener is always told before the report listener.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdEventListener
import ads.util.AdLogger

class RequestSuccessTask(val adId: String, val listener: AdEventListener, val adType: String) :
    Runnable {
    override fun run() {
        AdLogger.info("$adId: 请求成功了")
        listener.onAdLoaded(adId)
        val reportListener = AdManager.AdConfig.getReportListener()
        // Reporting is skipped when no report listener is set.
        reportListener?.onRequestSuccess(adId, adType)

    }

}
