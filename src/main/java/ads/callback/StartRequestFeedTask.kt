/*
 * Logs the start of a request for adId and adType, then tells the listener using adId only. It
 * then reports the start with both values if a report listener exists.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdEventListener
import ads.util.AdLogger

class StartRequestFeedTask(val adId: String, val adType: String, val listener: AdEventListener) :
    Runnable {
    override fun run() {
        AdLogger.info("$adId,$adType: 开始请求")
        listener.onAdStartRequest(adId)
        val reportListener = AdManager.AdConfig.getReportListener()
        reportListener?.onRequestStart(adId, adType)
    }

}
