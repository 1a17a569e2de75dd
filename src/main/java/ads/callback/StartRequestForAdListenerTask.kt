package ads.callback

import ads.AdManager
import ads.listener.AdStatusListener
import ads.util.AdLogger

internal class StartRequestForAdListenerTask (
    private val adId: String,
    private val source: String,
    private val listener: AdStatusListener
) : Runnable {

    override fun run() {
        AdLogger.info("$adId,$source: 开始请求")
        listener.onAdLoadStart(adId)

        // Source goes only to the global listener; the per-ad listener gets just adId.
        AdManager.AdConfig.getReportListener()?.onRequestStart(adId, source)
    }
}
