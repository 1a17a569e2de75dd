/*
 * Logs the start of a list request for adId and adType, then tells the listener using adId only.
 * It then reports the start with both values if a report listener exists.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdListLoadListener
import ads.util.AdLogger

class StartRequestNativeTask(val adId: String, val adType: String, val listener: AdListLoadListener) :
    Runnable {
    override fun run() {
        AdLogger.info("$adId,$adType: 开始请求")
        listener.onAdStartRequest(adId)
        val reportListener = AdManager.AdConfig.getReportListener()
        reportListener?.onRequestStart(adId, adType)
    }

}
