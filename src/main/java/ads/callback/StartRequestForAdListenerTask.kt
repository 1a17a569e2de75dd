package ads.callback

import ads.AdManager
import ads.listener.AdStatusListener
import ads.util.AdLogger

internal class StartRequestForAdListenerTask (
    private val adId: String,
    private val adType: String,
    private val listener: AdStatusListener
) : Runnable {

    override fun run() {
        AdLogger.info("$adId,$adType: 开始请求")
        listener.onAdLoadStart(adId)

        // adType goes only to the global listener; the per-ad listener gets just adId.
        AdManager.AdConfig.getReportListener()?.onRequestStart(adId, adType)
    }
}
