/*
 * Runnable that logs adId and adType, passes adId to onAdStartRequest, then both to
 * onRequestStart.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdShowListener
import ads.util.AdLogger

internal class StartRequestForInteractionTask(
    private val adId: String,
    private val adType: String,
    private val listener: AdShowListener
) : Runnable {

    override fun run() {
        AdLogger.info("$adId,$adType: 开始请求")
        listener.onAdStartRequest(adId)

        // Nothing is reported here when getReportListener returns null.
        AdManager.AdConfig.getReportListener()?.onRequestStart(adId, adType)
    }
}
